/*
 * Robolectric tests of the video detail screen, reached the way a user would reach it: log in,
 * search, tap the first result, and follow the started intent. Each test then checks the player,
 * the uploader block and the two video lists, or one action: recommended and uploader videos,
 * follow, like, forward, share, or opening the profile. Results are confirmed on the screen, in
 * the test server's state or in the next started intent. watch must run first in every test
 * because it sets the home and screen fields that playing and the text lookups read.
 */
package com.talrolio.ui.activity.video;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.global.SearchActivityTest;
import com.talrolio.ui.activity.star.StarHomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Pins the device configuration to a 360x640 dp screen, so grid and list children are laid out at
 * the same size on every run.
 */
@Config(qualifiers = "w360dp-h640dp")
public class VideoDetailActivityTest extends AppTest {

    /**
     * Logged-in home activity, kept so a test can switch its tabs after acting on the detail
     * screen.
     */
    private Activity home;
    /**
     * Decor view of the detail window, set by watch and read by playing and by every text lookup.
     */
    private View screen;

    /** Logged in as user 1, video 124 (杨光's) opened from the search results, once loaded. */
    private VideoDetailActivity watch() {
        // Gives every media source a 15000 ms duration, so the shadow player has media info for
        // whatever address the detail screen loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        home = login("13800000001", "123456");
        Activity search = SearchActivityTest.openSearch(home);
        SearchActivityTest.search(search, "平凡之路");
        row(search, R.id.rv_recyclerview_data, 0).findViewById(R.id.video_icon).performClick();
        VideoDetailActivity detail = follow(nextStarted(search));
        screen = detail.getWindow().getDecorView();
        // The uploader name fills only once the detail data has arrived, so a non-empty name marks
        // the screen as loaded before anything is asserted.
        waitFor(() -> text(screen, R.id.user_name).length() > 0);
        return detail;
    }

    /**
     * A visible bottom control bar on the player is taken as the sign that playback has started.
     */
    private boolean playing() {
        return screen.findViewById(R.id.jc_bottom_bar).getVisibility() == View.VISIBLE;
    }

    @Test
    public void watchShowsPlayerUploaderAndLists() {
        watch();
        assertEquals("吉他弹唱《平凡之路》", text(screen, R.id.jc_title));
        waitFor(this::playing);
        assertEquals("杨光", text(screen, R.id.user_name));
        assertEquals("少儿英语达人", text(screen, R.id.user_enounce));
        assertEquals("+关注", text(screen, R.id.attention));
        assertEquals("热度：171", text(screen, R.id.user_hot_num));
        // The uploader's own grid holds three videos, while the recommended list below holds ten.
        assertEquals(3, ((GridView) screen.findViewById(R.id.user_videolist)).getAdapter().getCount());
        assertEquals("原创诗歌《远方》", text(row(screen, R.id.rec_view, 0), R.id.video_tv_vname));
        assertEquals(10, ((RecyclerView) screen.findViewById(R.id.rec_view)).getAdapter().getItemCount());
    }

    @Test
    public void recommendedVideoLoadsOnTheScreen() {
        watch();
        // The same screen field then shows the recommended video's uploader and title, so the
        // detail content is replaced in place.
        row(screen, R.id.rec_view, 0).performClick();
        waitFor(() -> text(screen, R.id.user_name).equals("赵星辰"));
        assertEquals("原创诗歌《远方》", text(screen, R.id.jc_title));
        assertEquals("热度：1048", text(screen, R.id.user_hot_num));
        // The button already reads as cancel, so user 1 follows this recommended uploader in the
        // seed data.
        assertEquals("取消", text(screen, R.id.attention));
    }

    @Test
    public void uploadersVideoPlaysInPlace() {
        watch();
        GridView theirs = screen.findViewById(R.id.user_videolist);
        // Simulates a tap on the second grid cell; the title is checked right away, without
        // waiting, to be that cell's label.
        theirs.performItemClick(theirs.getChildAt(1), 1, 1);
        assertEquals(text(theirs.getChildAt(1), R.id.user_video_info), text(screen, R.id.jc_title));
        waitFor(this::playing);
    }

    @Test
    public void followAndUnfollowUploader() {
        VideoDetailActivity detail = watch();
        click(detail, R.id.attention);
        // Both the server's record of user 1 following user 15, the uploader whose id the profile
        // test reads, and the button label must change.
        waitFor(() -> server.follows(1, 15) && text(screen, R.id.attention).equals("取消"));
        // The home activity's me tab then shows the follow count rising to 5, so the follow
        // reaches that counter too.
        tab(home, 4);
        waitFor(() -> text(home, R.id.num_attention).equals("5"));
        click(detail, R.id.attention);
        waitFor(() -> !server.follows(1, 15) && text(screen, R.id.attention).equals("+关注"));
    }

    @Test
    public void likeForwardAndShare() {
        VideoDetailActivity detail = watch();
        click(detail, R.id.mylike);
        // A like adds one to the video's hot value on the server: 171 becomes 172 for video 124.
        waitFor(() -> server.video(124).get("hot").getAsInt() == 172);
        click(detail, R.id.forward);
        waitFor(() -> server.forwarded(1, 124));
        click(detail, R.id.share);
        // shareTo(0) picks the first share target, and the short idle gives the share callback
        // time to post its toast before it is read.
        shareTo(0);
        idleFor(100);
        assertEquals("分享成功", toast());
    }

    @Test
    public void uploaderOpensProfile() {
        VideoDetailActivity detail = watch();
        click(detail, R.id.user_icon);
        Intent profile = nextStarted(detail);
        assertEquals(StarHomeActivity.class.getName(), profile.getComponent().getClassName());
        // The uploader id travels to the profile screen as a string extra, 15 here.
        assertEquals("15", profile.getStringExtra(StarHomeActivity.TAG_USERID));
    }
}
