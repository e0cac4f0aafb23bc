// Stand-in for the Qupai SDK's UploadService (com.duanqu.qupai.upload): sends a task's video and cover
// to the video cloud, which here is the replacement server (POST http://127.0.0.1:18086/qupai/upload,
// multipart parts "video" and "thumb", query uuid/space/accessToken...; answer {"id":"<id>"}). Runs on
// a background thread; the QupaiUploadListener hears progress, errors and completion on the main thread.
package com.duanqu.qupai.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duanqu.qupai.bean.QupaiUploadTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class UploadService {

    /** The video cloud's upload address. */
    static final String UPLOAD_URL = "http://127.0.0.1:18086/qupai/upload";

    private static final long CHUNK = 8 * 1024;
    private static final UploadService INSTANCE = new UploadService();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "qupai-upload");
            t.setDaemon(true);
            return t;
        }
    });
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();
    private volatile QupaiUploadListener listener;

    private UploadService() {
    }

    public static UploadService getInstance() {
        return INSTANCE;
    }

    /** The listener that hears every task from now on (it replaces the previous one). */
    public void setQupaiUploadListener(QupaiUploadListener listener) {
        this.listener = listener;
    }

    public QupaiUploadTask createTask(Context context, String uuid, File video, File thumbnail, String accessToken,
                                      String space, int shareType, String tags, String description) {
        return new QupaiUploadTask(uuid, video, thumbnail, accessToken, space, shareType, tags, description);
    }

    public void startUpload(final QupaiUploadTask task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                upload(task);
            }
        });
    }

    private void upload(final QupaiUploadTask task) {
        final String uuid = task.getUuid();
        File video = task.getVideo();
        File thumb = task.getThumbnail();
        if (video == null || !video.isFile() || video.length() == 0) {
            postError(uuid, -1, "video file not found: " + video);
            return;
        }
        boolean hasThumb = thumb != null && thumb.isFile();
        final long total = video.length() + (hasThumb ? thumb.length() : 0);
        final long[] sent = {0};
        ProgressSink progress = new ProgressSink() {
            @Override
            public void onBytes(long count) {
                sent[0] += count;
                postProgress(uuid, Math.min(sent[0], total), total);
            }
        };

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        body.addFormDataPart("video", video.getName(),
                new FileBody(MediaType.parse("video/mp4"), video, progress));
        if (hasThumb) {
            body.addFormDataPart("thumb", thumb.getName(),
                    new FileBody(MediaType.parse("image/png"), thumb, progress));
        }

        HttpUrl.Builder url = HttpUrl.parse(UPLOAD_URL).newBuilder();
        addQuery(url, "uuid", uuid);
        addQuery(url, "space", task.getSpace());
        addQuery(url, "accessToken", task.getAccessToken());
        addQuery(url, "shareType", String.valueOf(task.getShareType()));
        addQuery(url, "tags", task.getTags());
        addQuery(url, "description", task.getDescription());

        Request request = new Request.Builder().url(url.build()).post(body.build()).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            int code = response.code();
            String text = response.body().string();
            if (!response.isSuccessful()) {
                postError(uuid, code, text);
                return;
            }
            String id = readId(text);
            if (id == null || id.length() == 0) {
                postError(uuid, code, "no id in answer: " + text);
                return;
            }
            postComplete(uuid, code, id);
        } catch (IOException | RuntimeException e) {
            postError(uuid, -1, String.valueOf(e.getMessage()));
        } finally {
            if (response != null) {
                response.body().close();
            }
        }
    }

    private static void addQuery(HttpUrl.Builder url, String name, String value) {
        if (value != null) {
            url.addQueryParameter(name, value);
        }
    }

    private static String readId(String json) {
        JsonElement root = new JsonParser().parse(json);
        if (!root.isJsonObject()) {
            return null;
        }
        JsonObject obj = root.getAsJsonObject();
        JsonElement id = obj.get("id");
        return id == null || id.isJsonNull() ? null : id.getAsString();
    }

    private void postProgress(final String uuid, final long uploaded, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QupaiUploadListener l = listener;
                if (l != null) {
                    l.onUploadProgress(uuid, uploaded, total);
                }
            }
        });
    }

    private void postError(final String uuid, final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QupaiUploadListener l = listener;
                if (l != null) {
                    l.onUploadError(uuid, code, message);
                }
            }
        });
    }

    private void postComplete(final String uuid, final int code, final String id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                QupaiUploadListener l = listener;
                if (l != null) {
                    l.onUploadComplte(uuid, code, id);
                }
            }
        });
    }

    private interface ProgressSink {
        void onBytes(long count);
    }

    /** A file part that reports each chunk as it is written to the connection. */
    private static class FileBody extends RequestBody {
        private final MediaType type;
        private final File file;
        private final ProgressSink progress;

        FileBody(MediaType type, File file, ProgressSink progress) {
            this.type = type;
            this.file = file;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return type;
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            Source source = Okio.source(file);
            try {
                long read;
                while ((read = source.read(sink.buffer(), CHUNK)) != -1) {
                    sink.flush();
                    progress.onBytes(read);
                }
            } finally {
                source.close();
            }
        }
    }
}
