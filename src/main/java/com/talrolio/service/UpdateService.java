/*
 * Downloads an APK from a URL into a folder on external storage and reports progress, success or
 * failure through a single status-bar notification with id 0. onStartCommand reads the file name
 * resource and URL from the intent, prepares the target file, posts a 0% notification and starts
 * an updateRunnable thread. That thread calls downloadUpdateFile, which updates the shared builder
 * as bytes arrive, then sends one message to updateHandler. The handler replaces the notification
 * with either an install action or a failure notice, then stops the service.
 */
package com.talrolio.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {

	 /**
	  * One builder is shared by onStartCommand, the download thread's progress updates and the
	  * handler, so each later call overwrites the title, text and content intent set before it.
	  */
	 Notification.Builder builder;

    // 下载状态
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;

    /**
     * Used both as the notification title and as the folder name under external storage.
     */
    public String appName = "希望之星";
    /**
     * String resource id taken from the start intent; that string plus ".apk" becomes the
     * downloaded file's name.
     */
    private int titleId = 0;
    // 创建文件
    private File updateDir = null;
    private File updateFile = null;

    // 通知栏
    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;
    // 通知栏跳转Intent
    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    /**
	 * 创建不跳转任何页面的PendingIntent
	 */
	public PendingIntent getDefalutIntent(int flag) {
		// Request code 1 keeps this empty-intent PendingIntent distinct from the code-0 ones built
		// elsewhere; it is only used as the notification's delete intent.
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flag);
		return pendingIntent;
	}
    // 下载句柄
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    // 点击安装文件
                    Uri uri = Uri.fromFile(updateFile);
                    // Tapping the finished notification opens the saved file with the
                    // package-installer MIME type.
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
                            installIntent, 0);

                 
                    builder.setDefaults(Notification.DEFAULT_SOUND);

                    builder.setDeleteIntent(getDefalutIntent(0));
                    builder.setAutoCancel(true);
                	builder.setContentTitle(appName);
       				builder.setContentText("下载完成，点击安装！");
       				builder.setSmallIcon(R.drawable.ic_launcher);
       				updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
               installIntent, 0);
       				builder.setContentIntent(updatePendingIntent);
       				updateNotification = builder.getNotification();
                    // Reusing id 0 replaces the progress notification instead of adding a second
                    // one.
                    updateNotificationManager.notify(0, updateNotification);

                    // 停止服务
                    stopSelf();
                    break;
                case DOWNLOAD_FAIL:
                    // 下载失败
                	builder.setContentTitle(appName);
       				builder.setContentText("下载失败，请稍后重试！");
       				builder.setSmallIcon(R.drawable.ic_launcher);

                    builder.setDeleteIntent(getDefalutIntent(0));
                    builder.setAutoCancel(true);
                    // On failure, tapping the notification opens MenuHomeActivity instead of the
                    // installer.
                    updateIntent = new Intent(UpdateService.this, MenuHomeActivity.class);
                    updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
                            updateIntent, 0);
                    builder.setContentIntent(updatePendingIntent);
                    updateNotification = builder.getNotification();
                    updateNotificationManager.notify(0, updateNotification);
                    // 停止服务
                    stopSelf();
                    break;
                default:
                    stopSelf();
                    break;
            }
        }
    };

	private String sourceFilePath = "";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        titleId = intent.getIntExtra("titleId", 0);
        // URL that downloadUpdateFile will fetch.
        sourceFilePath = intent.getStringExtra("sourceFilePath");
        // 创建文件
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            updateDir = new File(Environment.getExternalStorageDirectory(), appName);
            updateFile = new File(updateDir.getPath(), this.getResources().getString(titleId) + ".apk");

            // Removes any earlier copy; run() recreates the empty file before the download writes
            // to it.
            if (updateFile.exists())
				updateFile.delete();
        }

        // 创建通知
        updateNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        
       builder = new Notification.Builder(this);
       

		builder.setContentTitle(appName);
		builder.setContentText("0%");
		builder.setSmallIcon(R.drawable.ic_launcher);

       updateIntent = new Intent(this, MenuHomeActivity.class);
       updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
               updateIntent, 0);
       
       builder.setContentIntent(updatePendingIntent);
       
        updateNotification = builder.getNotification();
        // Posts the initial "0%" state under id 0; every later update reuses that id.
        updateNotificationManager.notify(0, updateNotification);

        // 开始下载
        new Thread(new updateRunnable()).start();
        // 进程被杀后重启时重新传入原来的intent，重新下载
        return START_REDELIVER_INTENT;
    }

    /***
     * 下载线程
     */
    class updateRunnable implements Runnable {
        /**
         * Obtained once when the runnable is built; run() sets what to the outcome and sends this
         * single message on every path.
         */
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {

                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                long downloadSize = downloadUpdateFile(sourceFilePath, updateFile);
                // A download that wrote zero bytes is reported as a failure, the same as an
                // exception.
                if (downloadSize > 0) {
                    // 下载成功
                    updateHandler.sendMessage(message);
                } else {
                    message.what = DOWNLOAD_FAIL;
                    updateHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Streams the response body into saveFile, overwriting it, and returns the number of bytes
     * written. It throws on a 404 or on any I/O error, and the finally block disconnects and
     * closes both streams.
     */
    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // getContentLength returns -1 when the server sends no length; the updateTotalSize > 0
            // guard then skips every progress update.
            updateTotalSize = httpConnection.getContentLength();
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            // The loop ends once read returns -1 at end of stream.
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增加后才通知一次
                if (updateTotalSize > 0 && (downloadCount == 0 || (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount)) {
                    downloadCount += 1;

                    builder.setContentTitle("正在下载");
    				builder.setContentText((int) (totalSize * 100 / updateTotalSize) + "%");
    				builder.setSmallIcon(R.drawable.ic_launcher);

                   updateIntent = new Intent(this, MenuHomeActivity.class);
                   updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0,
                           updateIntent, 0);
                   
                   builder.setContentIntent(updatePendingIntent);
                   
                    updateNotification = builder.getNotification();
                    updateNotificationManager.notify(0, updateNotification);
                }
            }
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }
}
