// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): one sign-in/sharing platform. Authorising
// completes with a local account for the platform (id and name derived from the platform and this
// install, a generated avatar image), kept in its PlatformDb; a share completes at once. The
// PlatformActionListener hears every result on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.finalteam.galleryfinal.PngWriter;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String name;
    private final String displayName;
    private final PlatformDb db;
    private PlatformActionListener listener;

    /** name: as in the subclasses' NAME constants; displayName: as users know it (the local account's nickname). */
    protected Platform(Context context, String name, String displayName) {
        this.context = context;
        this.name = name;
        this.displayName = displayName;
        this.db = new PlatformDb(context, name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public boolean isAuthValid() {
        // In this stub any non-empty token counts as valid. ShareSDK also checks the token's
        // expiry time.
        return db.getToken().length() > 0;
    }

    /** Signs in if needed, then reports the account's profile through onComplete(ACTION_USER_INFOR). */
    public void showUser(String account) {
        final HashMap<String, Object> res;
        try {
            // No network call is made. The account is built locally from a hash of the platform
            // name and a per-install id, so it is the same on every run for the same install.
            res = ensureAccount();
        } catch (IOException e) {
            postError(ACTION_USER_INFOR, e);
            return;
        }
        if (account != null && account.length() > 0 && !account.equals(db.getUserId())) {
            postError(ACTION_USER_INFOR, new IllegalArgumentException("unknown account " + account));
            return;
        }
        postComplete(ACTION_USER_INFOR, res);
    }

    /** Shares params on this platform; onComplete(ACTION_SHARE) carries what was shared. */
    public void share(ShareParams params) {
        if (params == null || (TextUtils.isEmpty(params.getText()) && TextUtils.isEmpty(params.getUrl())
                && TextUtils.isEmpty(params.getImageUrl()))) {
            postError(ACTION_SHARE, new IllegalArgumentException("nothing to share"));
            return;
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("platform", getName());
        res.put("title", params.getTitle());
        res.put("text", params.getText());
        res.put("imageUrl", params.getImageUrl());
        res.put("url", params.getUrl());
        // The share completes at once without contacting any platform. The result map just echoes
        // the params.
        postComplete(ACTION_SHARE, res);
    }

    private HashMap<String, Object> ensureAccount() throws IOException {
        if (!isAuthValid()) {
            String hash = hash(getName() + "|" + installId());
            String userId = hash.substring(0, 16);
            String userName = displayName + "用户" + hash.substring(16, 20).toUpperCase();
            File icon = new File(new File(context.getFilesDir(), "sharesdk"), getName() + "_" + userId + ".png");
            writeAvatar(icon, hash);
            String token = hash(userId + "|" + System.currentTimeMillis()).substring(0, 32);
            db.saveAccount(userId, userName, "file://" + icon.getAbsolutePath(), token);
        }
        HashMap<String, Object> res = new HashMap<>();
        res.put("id", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        return res;
    }

    /** A random id made once per install and kept, so the accounts stay the same across runs. */
    private String installId() {
        SharedPreferences prefs = context.getSharedPreferences("sharesdk", Context.MODE_PRIVATE);
        String id = prefs.getString("install_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("install_id", id).apply();
        }
        return id;
    }

    /** A 64x64 avatar: a 5x5 symmetric block pattern in a colour, both taken from the hash. */
    private static void writeAvatar(File file, String hash) throws IOException {
        int size = 64;
        int color = 0xFF000000 | (Integer.parseInt(hash.substring(0, 6), 16) & 0x7F7F7F) + 0x404040;
        int[] px = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int bx = (x - 7) / 10;
                int by = (y - 7) / 10;
                boolean on = false;
                if (x >= 7 && y >= 7 && bx < 5 && by < 5) {
                    int col = bx < 3 ? bx : 4 - bx;
                    on = Character.digit(hash.charAt(6 + by * 3 + col), 16) % 2 == 0;
                }
                px[y * size + x] = on ? color : 0xFFF0F0F0;
            }
        }
        PngWriter.write(file, size, size, px);
    }

    private static String hash(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void postComplete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener l = listener;
        // Listeners run on the main thread here. ShareSDK itself is known to call
        // PlatformActionListener from a worker thread.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    private void postError(final int action, final Throwable t) {
        final PlatformActionListener l = listener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (l != null) {
                    l.onError(Platform.this, action, t);
                }
            }
        });
    }

    /** What one share carries. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imageUrl;
        private String url;

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
