/*
 * Walks the about screen's update flow end to end: from settings to the about screen, then the
 * update check, the update prompt and its confirmation, which starts the download service.
 * Robolectric only records that start, so the test replays the recorded intent into a service it
 * builds itself. It then polls the notification until the download reports completion. Last, it
 * checks that the saved file matches, byte for byte, what the intent's source URL serves.
 */
package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class AboutActivityTest extends AppTest {

    /**
     * Reads the whole body at the URL into memory, 8 KiB at a time, so it can be compared with the
     * downloaded file.
     */
    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // InputStream.read returns -1 at end of stream, and never 0 with a non-empty buffer,
            // so "> 0" ends the loop exactly at end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloadedWithNotification() throws Exception {
        SettingActivity set = fromMe(login("13800000001", "123456"), R.id.my_setting_lay);
        click(set, R.id.global_about);
        AboutActivity about = follow(nextStarted(set));
        assertEquals("版本 1.0", text(about, R.id.about_version));

        click(about, R.id.about_check_update);
        waitForDialog("发现新版本 1.1");
        confirm();
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // The download target lives under the external storage directory, so storage is reported
        // mounted before the service runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Starting the service with flags 0 and start id 1 runs the intent that the about screen
        // recorded.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) about.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 is polled until its text becomes the completion message; before the
        // service posts, getNotification(0) is null.
        waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(0);
            return n != null && "下载完成，点击安装！".equals(shadowOf(n).getContentText().toString());
        });
        // The expected path is the external storage directory, then a fixed folder name, then the
        // app name with ".apk".
        File apk = new File(new File(Environment.getExternalStorageDirectory(), "希望之星"),
                about.getString(R.string.app_name) + ".apk");
        assertArrayEquals(fetch(start.getStringExtra("sourceFilePath")), Files.readAllBytes(apk.toPath()));
    }
}
