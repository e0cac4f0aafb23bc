/*
 * Tests the profile screen of another user, opened from the search results while logged in as user
 * 1. openProfile logs in, searches, taps the first result's picture and waits until the username
 * is filled. It keeps the home activity in a field so tests can check its "me" tab or whether it
 * is finishing. The screen's pager pages are reached through the fragment fields videoF, forwardF,
 * attentionF and funsF, and tab clicks and swipes switch between them. The tests cover the counts
 * and first rows, unfollowing and following again against the test server, inline playback with
 * like, forward and share, and back closing every stacked profile.
 */
package com.talrolio.ui.activity.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.global.SearchActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StarHomeActivityTest extends AppTest {

    /**
     * Set by openProfile, so every test that reads it must call openProfile first.
     */
    private Activity home;

    /** Logged in as user 1, the profile of user 2 (王乐乐), opened from the search results. */
    private StarHomeActivity openProfile() {
        home = login("13800000001", "123456");
        Activity search = SearchActivityTest.openSearch(home);
        SearchActivityTest.search(search, "王乐乐");
        // Only the picture inside the first result row is clicked.
        row(search, R.id.search_result_userlist, 0)
                .findViewById(R.id.adapter_search_userPic).performClick();
        StarHomeActivity profile = follow(nextStarted(search));
        // A non-empty username shows the profile has loaded; the checks that follow assume its
        // data is already on screen.
        waitFor(() -> text(profile, R.id.home_username).length() > 0);
        return profile;
    }

    private static View row(Fragment page, int pos) {
        // getView is null until the fragment has created its view, so the page must already exist
        // before a row is read.
        return row(page.getView(), R.id.recy_view, pos);
    }

    @Test
    public void profileShowsUserCountsAndFirstVideos() {
        StarHomeActivity p = openProfile();
        View v = p.getWindow().getDecorView();
        assertEquals("我是乐乐，最喜欢跳舞~", text(v, R.id.home_userenounce));
        assertEquals("4", text(v, R.id.num_video));
        assertEquals("1", text(v, R.id.num_forward));
        assertEquals("2", text(v, R.id.num_attention));
        assertEquals("1", text(v, R.id.num_funs));
        // The follow button shows the cancel label because user 1 already follows user 2 on the
        // server.
        assertEquals("取消", text(v, R.id.home_userAddAttention));
        assertEquals("童声合唱《童年》", text(row(p.videoF, 0), R.id.jc_title));
        RecyclerView videos = p.videoF.getView().findViewById(R.id.recy_view);
        // Four rows, matching the video count shown above.
        assertEquals(4, videos.getAdapter().getItemCount());
        // pulling up asks for page 2, which is empty
        loadMoreAndSettle(p.findViewById(R.id.refreshLayout));
        // The count stays at four, so an empty page neither clears nor duplicates rows.
        assertEquals(4, videos.getAdapter().getItemCount());
    }

    @Test
    public void unfollowAndFollowAgain() {
        StarHomeActivity p = openProfile();
        click(p, R.id.home_userAddAttention);
        // The test waits for the server state before the label, because the label changes only
        // after the server answers.
        waitFor(() -> !server.follows(1, 2));
        waitFor(() -> text(p, R.id.home_userAddAttention).equals("+关注"));
        // the "me" tab shows the server's new count
        tab(home, 4);
        waitFor(() -> text(home, R.id.num_attention).equals("3"));

        click(p, R.id.home_userAddAttention);
        waitFor(() -> server.follows(1, 2));
        waitFor(() -> text(p, R.id.home_userAddAttention).equals("取消"));
    }

    @Test
    public void tabsAndSwipeSwitchPages() {
        StarHomeActivity p = openProfile();
        ViewPager pages = p.findViewById(R.id.home_viewpager);
        // The selected color is read from resources, so the check does not depend on its actual
        // value.
        int selected = ContextCompat.getColor(p, R.color.tv_color);
        click(p, R.id.menu_my_forward_lay);
        // Clicking the forward entry moves the pager to page 1, the page after the videos.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(selected, ((TextView) p.findViewById(R.id.tv_forward)).getCurrentTextColor());
        assertEquals("星秀时刻：舞动青春", text(row(p.forwardF, 0), R.id.jc_title));
        click(p, R.id.menu_my_attention_lay);
        assertEquals("孙小悦", text(row(p.attentionF, 0), R.id.adapter_userlist_name));
        click(p, R.id.menu_my_funs_lay);
        assertEquals("林小星", text(row(p.funsF, 0), R.id.adapter_userlist_name));
        pages.setCurrentItem(0);
        // Swiping back to page 0 must restyle the tab text as well, not only a tab click.
        assertEquals(selected, ((TextView) p.findViewById(R.id.tv_video)).getCurrentTextColor());
    }

    @Test
    public void pageLeftBeforeItsAnswerShowsItsRowsWhenBack() {
        StarHomeActivity p = openProfile();
        ViewPager pages = p.findViewById(R.id.home_viewpager);
        // the follows and fans pages ask, and lose their views before the answers come
        pages.setCurrentItem(2, false);
        pages.setCurrentItem(0, false);
        // Half a second of wall-clock time lets the answers for the pages just left arrive while
        // those pages have no views.
        long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        click(p, R.id.menu_my_funs_lay);
        // The fans page shows its rows on return, so an answer that arrives while the page has no
        // view must not be lost.
        assertEquals("林小星", text(row(p.funsF, 0), R.id.adapter_userlist_name));
    }

    @Test
    public void videosPlayInlineAndAreLikedForwardedShared() {
        // Every media source reports a 15000 ms duration, so the player can prepare and start
        // inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(15000, 0));
        StarHomeActivity p = openProfile();
        View video = row(p.videoF, 0);
        video.findViewById(R.id.jc_start).performClick();
        waitFor(() -> video.findViewById(R.id.jc_bottom_bar).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.item_like).performClick();
        // The like is confirmed on the server, where video 120's hot value must reach 424.
        waitFor(() -> server.video(120).get("hot").getAsInt() == 424);
        video.findViewById(R.id.item_froward).performClick();
        waitFor(() -> server.forwarded(1, 120));
        video.findViewById(R.id.item_share).performClick();
        // Picks entry 0 of the share choices.
        shareTo(0);
        idleFor(100);
        assertEquals("分享成功", toast());
    }

    @Test
    public void forwardRowShowsNameAndIsLiked() {
        StarHomeActivity p = openProfile();
        click(p, R.id.menu_my_forward_lay);
        View forward = row(p.forwardF, 0);
        forward.performClick();
        // Tapping a forward row shows its title as a toast rather than opening a screen.
        assertEquals("星秀时刻：舞动青春", toast());
        forward.findViewById(R.id.item_like).performClick();
        waitFor(() -> server.video(126).get("hot").getAsInt() == 307);
    }

    @Test
    public void followsAndFansOpenTheirProfiles() {
        StarHomeActivity p = openProfile();
        click(p, R.id.menu_my_attention_lay);
        row(p.attentionF, 0).performClick();
        // Each row passes its user's id under TAG_USERID as a string.
        assertEquals("7", nextStarted(p).getStringExtra(StarHomeActivity.TAG_USERID));
        click(p, R.id.menu_my_funs_lay);
        row(p.funsF, 0).performClick();
        assertEquals("1", nextStarted(p).getStringExtra(StarHomeActivity.TAG_USERID));
    }

    @Test
    public void backClosesEveryOpenProfile() {
        StarHomeActivity p = openProfile();
        click(p, R.id.menu_my_attention_lay);
        row(p.attentionF, 0).performClick();
        StarHomeActivity next = follow(nextStarted(p));
        waitFor(() -> text(next, R.id.home_username).equals("孙小悦"));
        click(next, R.id.title_bar_back);
        // One back tap finishes both profiles, the new one and the one beneath it, while home
        // stays open.
        assertTrue(next.isFinishing());
        assertTrue(p.isFinishing());
        assertFalse(home.isFinishing());
    }
}
