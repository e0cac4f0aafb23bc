// Small working replacement for JieCao's JCFullScreenActivity (fm.jiecao.jcvideoplayer_lib): a
// full-screen activity that hosts the player class it is given, sets it up with the URL and title
// and starts it, all through the player's own public members.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JCFullScreenActivity extends Activity {

    private static final String EXTRA_URL = "jc.fullscreen.url";
    private static final String EXTRA_PLAYER_CLASS = "jc.fullscreen.player_class";
    private static final String EXTRA_TITLE = "jc.fullscreen.title";

    private View player;
    private Class<?> playerClass;

    /**
     * Opens the video at url full screen in a new playerClass (a View with a public (Context)
     * constructor and setUp(String url, String title)). objects[0], if given, is the title.
     */
    public static void toActivity(Context context, String url, Class playerClass, Object... objects) {
        Intent intent = new Intent(context, JCFullScreenActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_PLAYER_CLASS, playerClass.getName());
        String title = objects != null && objects.length > 0 && objects[0] != null ? String.valueOf(objects[0]) : "";
        intent.putExtra(EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        setContentView(root);
        try {
            playerClass = Class.forName(getIntent().getStringExtra(EXTRA_PLAYER_CLASS));
            Constructor<?> ctor = playerClass.getConstructor(Context.class);
            player = (View) ctor.newInstance(this);
        } catch (Exception e) {
            throw new IllegalStateException("cannot create the player view", e);
        }
        root.addView(player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        invoke("setUp", new Class[]{String.class, String.class}, url, title);
        offerBackButton();
        startPlayback();
    }

    /** Shows the player's back button, if it has one, and lets it close this page. */
    private void offerBackButton() {
        invoke("setBackVisable", new Class[]{boolean.class}, true);
        for (Method m : playerClass.getMethods()) {
            Class<?>[] params = m.getParameterTypes();
            if (m.getName().equals("setBackOnclick") && params.length == 1 && params[0].isInterface()) {
                Object callback = Proxy.newProxyInstance(params[0].getClassLoader(), new Class[]{params[0]},
                        new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                if (method.getDeclaringClass() == Object.class) {
                                    if (method.getName().equals("equals")) {
                                        return proxy == args[0];
                                    }
                                    return method.getName().equals("hashCode")
                                            ? System.identityHashCode(proxy) : "JCFullScreenBack";
                                }
                                finish();
                                return null;
                            }
                        });
                try {
                    m.invoke(player, callback);
                } catch (Exception ignored) {
                    // no back button then
                }
                return;
            }
        }
    }

    /** Presses the player's start button (its public ivStart view). */
    private void startPlayback() {
        try {
            Field start = playerClass.getField("ivStart");
            Object button = start.get(player);
            if (button instanceof View) {
                ((View) button).performClick();
            }
        } catch (Exception ignored) {
            // a player without a start button starts by itself
        }
    }

    private void invoke(String name, Class<?>[] types, Object... args) {
        try {
            playerClass.getMethod(name, types).invoke(player, args);
        } catch (NoSuchMethodException ignored) {
            // optional member
        } catch (Exception e) {
            throw new IllegalStateException("player." + name + " failed", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            releasePlayers();
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayers();
        super.onDestroy();
    }

    /** Stops playback through the player class's static releaseAllVideos(), if it has one. */
    private void releasePlayers() {
        if (playerClass == null) {
            return;
        }
        try {
            playerClass.getMethod("releaseAllVideos").invoke(null);
        } catch (Exception ignored) {
            // nothing to release
        }
    }
}
