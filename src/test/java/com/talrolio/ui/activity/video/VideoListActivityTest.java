/*
 * Robolectric tests of the video list screen in both modes chosen by the VIDEO_TYPE extra, 0 for
 * the user's own uploads and 1 for forwards. open builds the activity through an
 * ActivityController with the same intent shape the me tab uses, and it keeps the controller so
 * that recreate can be exercised. The row, count and swipe helpers all read the screen field, so
 * any test that replaces the activity, after a recreate or after following an intent, must
 * reassign it. Tests cover the row contents, paging past the end, playback, renaming, deleting and
 * removing forwards by swipe, recording and publishing, and passing results back to home.
 */
package com.talrolio.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** My videos (type 0) and my forwards (type 1), opened with the intent the "me" tab builds. */
public class VideoListActivityTest extends AppTest {

    /**
     * Home activity from login, used as the intent's context and, in one test, as the receiver of
     * the list's result.
     */
    private Activity home;
    private Activity screen;
    /**
     * Kept from open so recordAndPublish can recreate the list as a configuration change would.
     */
    private ActivityController<VideoListActivity> controller;

    private VideoListActivity open(int type) {
        home = login("13800000001", "123456");
        // Logs in first so a session exists, then drives the list through create, start and resume
        // with setup().
        controller = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(home, VideoListActivity.class).putExtra(VideoListActivity.VIDEO_TYPE, type)).setup();
        VideoListActivity list = controller.get();
        screen = list;
        return list;
    }

    private View row(int pos) {
        return row(screen, R.id.recy_view, pos);
    }

    private int count() {
        return count(screen, R.id.recy_view);
    }

    /** Swipes the row open and taps one of its actions. */
    private void swipe(int pos, int action) {
        ((BGASwipeItemLayout) row(pos)).open();
        // The row view is itself the swipe layout; it is opened first, as a user's swipe would,
        // before the action inside it is clicked.
        row(pos).findViewById(action).performClick();
    }

    @Test
    public void myVideosShowNameDateAndReviewState() {
        open(0);
        // Row 0 is under review: its name carries the review marker and its status column repeats
        // it, while row 1 was rejected.
        assertEquals("我的新舞蹈（审核中）", text(row(0), R.id.video_tv_vname));
        assertEquals("审核中", text(row(0), R.id.video_tv_status));
        assertEquals("未通过", text(row(1), R.id.video_tv_status));
        assertEquals("2024-06-20 19:30:00", text(row(2), R.id.video_tv_uploadTime));
        assertEquals("86", text(row(2), R.id.video_tv_hotNum));
        // Seven own videos arrive on the first page.
        assertEquals(7, count());
        // page 2 is empty: the list stays as it is
        loadMoreAndSettle(screen.findViewById(R.id.pull_lay));
        assertEquals(7, count());
    }

    @Test
    public void myVideoPlaysFullScreenAndRejectedOneWarns() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        VideoListActivity list = open(0);
        row(1).performClick();
        // A rejected video shows only a toast; draining the started-activity queue here lets
        // nextStarted see the player that row 2 opens.
        assertEquals("该视频已被删除", toast());
        shadowOf(list).getNextStartedActivity();
        row(2).performClick();
        // Row 2 is video 151, which opens a separate player activity that must reach playing
        // state.
        Activity player = follow(nextStarted(list));
        assertEquals("原创歌曲《小星星的梦》", text(player, R.id.jc_title));
        waitFor(() -> player.findViewById(R.id.jc_bottom_bar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void renameMyVideoButNotOneUnderReview() {
        VideoListActivity list = open(0);
        swipe(0, R.id.tv_item_swipe_update);
        // A video under review refuses edits with a dialog and starts no activity.
        waitForDialog("视频审核中，暂不能操作");
        assertNull(shadowOf(list).getNextStartedActivity());

        swipe(2, R.id.tv_item_swipe_update);
        Intent edit = nextStarted(list);
        Activity update = follow(edit);
        type(update, R.id.video_nam, "小星星的梦（新版）");
        click(update, R.id.title_bar_right);
        waitFor(update::isFinishing);
        // The new name is checked on the server record of video 151 before the list hears of it.
        assertEquals("小星星的梦（新版）", server.video(151).get("name").getAsString());
        // Robolectric does not pass results between activities by itself, so the update screen's
        // result code is handed to the list by receiveResult, after which row 2 is expected to
        // show the new name.
        shadowOf(list).receiveResult(edit, shadowOf(update).getResultCode(), null);
        waitFor(() -> text(row(2), R.id.video_tv_vname).equals("小星星的梦（新版）"));
    }

    @Test
    public void deleteMyVideoBySwiping() {
        open(0);
        // Deleting row 2 removes video 151 on the server; the rows above it stay, and the row that
        // was at index 3 moves up to index 2.
        swipe(2, R.id.tv_item_swipe_delete);
        waitFor(() -> count() == 6);
        assertNull(server.video(151));
        assertEquals("操作成功", toast());
        assertEquals("练习片段（未通过）", text(row(1), R.id.video_tv_vname));
        assertEquals("武术《少年拳》", text(row(2), R.id.video_tv_vname));
    }

    /**
     * From my videos: upload, record (with recreate, the list is recreated, as on a rotation, while
     * the recorder is open), publish, and the list refreshed on return; returns the publish intent.
     */
    private Intent recordAndPublish(boolean recreate) {
        VideoListActivity list = open(0);
        // The title bar's right button starts the upload and record flow.
        click(list, R.id.title_bar_right);
        if (recreate) {
            // recreate returns a new activity instance; screen must point at it, or count and row
            // would read the destroyed one.
            list = controller.recreate().get();
            screen = list;
        }
        // The recorder is driven from the current list instance, which is the recreated one when
        // recreate is true.
        RecordUploadTest.record(list);
        Intent upload = nextStarted(list);
        Activity publish = follow(upload);
        type(publish, R.id.video_nam, "新录的片段");
        click(publish, R.id.title_bar_right);
        waitFor(publish::isFinishing);
        // Handing back the publish result makes the list reload: eight rows, with the new clip
        // first.
        shadowOf(list).receiveResult(upload, shadowOf(publish).getResultCode(), null);
        waitFor(() -> count() == 8 && text(row(0), R.id.video_tv_vname).equals("新录的片段"));
        return upload;
    }

    @Test
    public void recordUploadAndPublishFromMyVideos() {
        Intent upload = recordAndPublish(false);
        VideoBean kept = DataSupport.findAll(VideoBean.class).get(0);
        // The locally stored VideoBean keeps the same video address that was passed to the publish
        // screen under UploadVideoActivity.tag.
        assertEquals(((VideoBean) upload.getSerializableExtra(UploadVideoActivity.tag)).getVideoUrl(), kept.getVideoUrl());
    }

    @Test
    public void listRecreatedWhileRecordingStillUploadsAndRefreshes() {
        recordAndPublish(true);
        // The recreated instance still carries its title after finishing the whole flow.
        assertEquals("我的视频", text(screen, R.id.title_bar_title));
    }

    @Test
    public void myForwardsOpenTheVideo() {
        VideoListActivity list = open(1);
        // Forward rows also show the original uploader's name, and there are three of them.
        assertEquals("古筝《春江花月夜》", text(row(0), R.id.video_tv_vname));
        assertEquals("张晓雨", text(row(0), R.id.video_username));
        assertEquals(3, count());
        row(0).performClick();
        Intent detail = nextStarted(list);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping a forward starts the detail screen with the video id, 103, as a string under
        // VideoDetailActivity.TAG.
        assertEquals("103", detail.getStringExtra(VideoDetailActivity.TAG));
    }

    @Test
    public void removeForwardBySwiping() {
        open(1);
        swipe(0, R.id.tv_item_swipe_delete);
        // Removing a forward deletes only user 1's forward record for video 103 and drops the row,
        // leaving two.
        waitFor(() -> !server.forwarded(1, 103) && count() == 2);
        assertEquals("星光舞台：双人舞", text(row(0), R.id.video_tv_vname));
    }

    @Test
    public void leavingAfterADeleteRefreshesTheMeTab() {
        // This test enters the list from the me tab rather than through open, so the request comes
        // from home and the result can be passed back to it.
        home = login("13800000001", "123456");
        tab(home, 4);
        // The me tab's own-video count starts at 7, matching the list size.
        waitFor(() -> text(home, R.id.num_video).equals("7"));
        click(home, R.id.menu_my_vide_lay);
        Intent mine = nextStarted(home);
        VideoListActivity list = follow(mine);
        screen = list;
        swipe(2, R.id.tv_item_swipe_delete);
        waitFor(() -> count() == 6);
        click(list, R.id.title_bar_back);
        assertTrue(list.isFinishing());
        // The list's result is passed back by hand; the count on home falling to 6 shows that home
        // reloads on that result.
        shadowOf(home).receiveResult(mine, shadowOf(list).getResultCode(), null);
        waitFor(() -> text(home, R.id.num_video).equals("6"));
    }
}
