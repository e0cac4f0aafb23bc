/*
 * Drives the recording and upload path started from the home screen's centre button. record opens
 * the recording page that home started and taps its controls by their visible text. It records for
 * over a second and hands the recorder's result back to home by hand. recordAndUpload then follows
 * the publish screen that home opens after the upload. The tests check the uploaded clip's URLs
 * and that the served file starts like an MP4. They also check that cancelling hides the upload
 * bar, that recording is refused without a network, and that publishing needs a title and adds a
 * video under review.
 */
package com.talrolio.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

/** Recording and uploading from the home screen's centre button, then publishing. */
public class RecordUploadTest extends AppTest {

    /** Taps the view showing this text on the screen. */
    private static void tap(Activity activity, String label) {
        // Buttons are found by label, not id; if find returns null, performClick throws and the
        // test fails.
        View found = find(activity.getWindow().getDecorView(), label);
        found.performClick();
    }

    /**
     * Searches depth-first from v and returns the first TextView whose text equals label, or null
     * if none matches.
     */
    private static View find(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // The condition also ends the loop at once for views that are not ViewGroups, so a leaf
        // ends its branch.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Records a clip on the Qupai page that from has opened (start, over a second, finish) and hands its result back. */
    static void record(Activity from) {
        Intent page = nextStarted(from);
        Activity recorder = follow(page);
        tap(recorder, "开始录制");
        // Recording runs for 1200 ms, over a second, before it is finished.
        idleFor(1200);
        tap(recorder, "完成");
        idleFor(200);
        assertTrue(recorder.isFinishing());
        // The result is delivered by hand because the recorder was followed outside home's own
        // stack.
        shadowOf(from).receiveResult(page, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
    }

    /** From the home screen: record, upload, and the publish screen that opens. */
    private Activity recordAndUpload() {
        Activity home = login("13800000001", "123456");
        // the camera is an install-time permission here (target SDK 22)
        click(home, R.id.menu_add);
        record(home);
        // Home opens the publish screen only after the upload, so this follows that screen.
        Activity publish = follow(nextStarted(home));
        // the upload bar under the tabs is gone once the upload is done
        assertEquals(View.GONE, home.findViewById(R.id.tv_upload_process).getVisibility());
        return publish;
    }

    @Test
    public void recordedClipIsUploadedAndServedBack() throws Exception {
        Activity publish = recordAndUpload();
        VideoBean video = (VideoBean) publish.getIntent().getSerializableExtra(UploadVideoActivity.tag);
        // The video URL must point to the local test server, with an mp4 name made only of word
        // characters.
        assertTrue(video.getVideoUrl().matches("http://127\\.0\\.0\\.1:18086/v/\\w+\\.mp4"));
        // The thumbnail URL is the video URL with its extension changed to jpg.
        assertEquals(video.getVideoUrl().replace(".mp4", ".jpg"), video.getThumbUrl());
        byte[] head = new byte[8];
        try (InputStream in = new URL(video.getVideoUrl()).openStream()) {
            // A single read must return all eight bytes; a short read fails here rather than at
            // the next check.
            assertEquals(8, in.read(head));
        }
        // Bytes 4 to 7 of an MP4 file hold the ftyp box type, which shows a real video was served
        // back.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
    }

    @Test
    public void cancelledRecordingHidesTheUploadBar() {
        Activity home = login("13800000001", "123456");
        click(home, R.id.menu_add);
        Intent page = nextStarted(home);
        Activity recorder = follow(page);
        tap(recorder, "取消");
        // The cancel result goes back to home, which must then hide the upload bar.
        shadowOf(home).receiveResult(page, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        assertEquals(View.GONE, home.findViewById(R.id.tv_upload_process).getVisibility());
    }

    @Test
    public void recordingIsRefusedWithoutNetwork() {
        Activity home = login("13800000001", "123456");
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        click(home, R.id.menu_add);
        waitForDialog("网络不可用，请检查网络设置");
        // A null next activity shows that no recording page was started.
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void titleBackLeavesThePublishScreen() {
        Activity publish = recordAndUpload();
        click(publish, R.id.title_bar_back);
        assertTrue(publish.isFinishing());
    }

    @Test
    public void publishWithTitleAddsToMyVideos() {
        Activity publish = recordAndUpload();
        click(publish, R.id.title_bar_right);
        // Publishing without a title shows a toast and leaves the server's video count at 7.
        assertEquals("视频名称不能为空", toast());
        assertEquals(7, server.user(1).get("videoTotal").getAsInt());

        type(publish, R.id.video_nam, "我的第一支舞");
        click(publish, R.id.title_bar_right);
        Activity mine = follow(nextStarted(publish));
        assertTrue(publish.isFinishing());
        View first = row(mine, R.id.recy_view, 0);
        assertEquals("我的第一支舞", text(first, R.id.video_tv_vname));
        assertEquals("审核中", text(first, R.id.video_tv_status));
        // After publishing, the count rises by one to 8, and the new video tops the list with the
        // under-review status.
        assertEquals(8, server.user(1).get("videoTotal").getAsInt());
    }
}
