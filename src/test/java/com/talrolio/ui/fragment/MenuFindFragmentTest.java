/*
 * Robolectric tests of the discover tab. The @Before step logs in, selects tab 1, and keeps the
 * fragment's root view and video RecyclerView, waiting for ten items so that each test starts from
 * the loaded first answer. Tests check the star category grid, the contest pictures, and the
 * rankings and search entries. They also check the per-row like, forward, share, profile and
 * inline-play actions, confirming their effects on the test server or in the next started intent.
 * One test logs in a second time and taps before any answer has come back, to cover a contest
 * picture with no page address yet.
 */
package com.talrolio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.global.SearchActivity;
import com.talrolio.ui.activity.global.WebViewActivity;
import com.talrolio.ui.activity.star.StarBDListActivity;
import com.talrolio.ui.activity.star.StarHomeActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

public class MenuFindFragmentTest extends AppTest {

    private Activity home;
    private View root;
    private RecyclerView list;

    /** Logs in and opens the discover tab; its first answer holds the ten hottest videos, 原创诗歌《远方》 (140, hot 1048) first. */
    @Before
    public void openDiscover() {
        home = login("13800000001", "123456");
        tab(home, 1);
        // The fragment is looked up by class on home once tab 1 is shown, and its view is the root
        // for all later lookups.
        root = fragment((FragmentActivity) home, MenuFindFragment.class).getView();
        list = root.findViewById(R.id.recy_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void showsStarsAndRecommendedVideosAndRefreshes() {
        GridView stars = root.findViewById(R.id.recom_star_gridview);
        // Four categories sit in the grid; the first and the fourth are checked by their label.
        assertEquals(4, stars.getAdapter().getCount());
        assertEquals("英语之星", text(stars.getChildAt(0), R.id.adapter_contest_cname));
        assertEquals("国际之星", text(stars.getChildAt(3), R.id.adapter_contest_cname));
        assertEquals("原创诗歌《远方》", text(row(list, 0), R.id.jc_title));
        assertEquals("1048", text(row(list, 0), R.id.item_video_hotNo));
        assertEquals("赵星辰", text(row(list, 0), R.id.user_name));

        BGARefreshLayout pull = root.findViewById(R.id.rl_recyclerview_refresh);
        // A pull-to-refresh replaces the list rather than appending to it: after it settles back
        // to IDLE, the count is still ten.
        pull.beginRefreshing();
        waitFor(() -> pull.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void contestPictureOpensItsPage() {
        click(home, R.id.find_top_p2);
        Intent next = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The second contest picture opens the web view, with its page address in the webUrl
        // extra.
        assertEquals("http://127.0.0.1:18086/html/match2.html", next.getStringExtra("webUrl"));
    }

    @Test
    public void contestPictureBeforeTheFirstAnswerSaysItHasNoPage() {
        // A fresh login gives a new home instance that is tapped without waiting for data, so the
        // picture only warns with a dialog and starts nothing.
        Activity again = login("13800000001", "123456");
        tab(again, 1);
        again.findViewById(R.id.find_top_p1).performClick();
        waitForDialog("网页地址无效");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void offlineNoteThenTurningThePhoneKeepsTheAppRunning() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap shows an offline note; the activity is then recreated
        // while that note may still be pending, and the test requires only that the old instance
        // is destroyed without an exception.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.find_top_p1).performClick();
        home.recreate();
        idleFor(400);
        assertTrue(home.isDestroyed());
    }

    @Test
    public void starCategoryOpensItsFirstStarOrSaysItIsPlanned() {
        GridView stars = root.findViewById(R.id.recom_star_gridview);
        // Category 0 has stars, so the tap opens the profile of its first star, user id 6.
        stars.performItemClick(stars.getChildAt(0), 0, 0);
        Intent next = nextStarted(home);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("userId"));

        // Category 3 has none, so it shows a planned notice and starts nothing.
        stars.performItemClick(stars.getChildAt(3), 3, 3);
        waitForDialog("该比赛正在筹划中！");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void allStarsOpensTheRankingsOfTheCategoriesWithStars() {
        click(home, R.id.tv_all_star_list);
        Intent next = nextStarted(home);
        assertEquals(StarBDListActivity.class.getName(), next.getComponent().getClassName());
        // Only the categories with stars go to the rankings: three ids and their titles, both as
        // string lists in the same order.
        assertEquals(Arrays.asList("1", "2", "3"), next.getStringArrayListExtra("bdList"));
        assertEquals(Arrays.asList("英语之星", "歌唱之星", "戏剧之星"), next.getStringArrayListExtra("bdList_titles"));
    }

    @Test
    public void searchOpensFromTheTitleBar() {
        click(home, R.id.title_bar_search);
        assertEquals(SearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void likeCountsOnTheServerAndShowsInTheNextList() {
        // Liking row 0 raises the hot value of video 140 from 1048 to 1049; the success dialog is
        // confirmed so that the next like can show its own dialog.
        clickInRow(list, 0, R.id.item_like);
        waitFor(() -> server.video(140).get("hot").getAsInt() == 1049);
        waitForDialog("点赞成功");
        confirm();
        // the next like shows the loading dialog again
        row(list, 1).findViewById(R.id.item_like).performClick();
        // These checks run right after the click, while the request is still in flight, so the
        // shown dialog is the progress type.
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, dialog().getAlerType());
        assertEquals("正在加载…", dialog().getTitleText());
        waitForDialog("点赞成功");
        ((BGARefreshLayout) root.findViewById(R.id.rl_recyclerview_refresh)).beginRefreshing();
        // After a refresh, the first row shows the server's new hot value.
        waitFor(() -> text(row(list, 0), R.id.item_video_hotNo).equals("1049"));
    }

    @Test
    public void forwardIsRecordedAndTheMeTabCountsRefresh() {
        // The me tab is opened first so its forward count of 3 is loaded before the forward; going
        // back to tab 1 and idling shows the discover tab again.
        tab(home, 4);
        TextView forwards = home.findViewById(R.id.num_forward);
        waitFor(() -> forwards.getText().toString().equals("3"));
        tab(home, 1);
        idleFor(100);

        clickInRow(list, 0, R.id.item_froward);
        waitFor(() -> server.forwarded(1, 140));
        waitForDialog("转发成功");
        tab(home, 4);
        // Back on the me tab the count shows 4, so the forward reaches that counter.
        waitFor(() -> forwards.getText().toString().equals("4"));
    }

    @Test
    public void shareReportsItsOutcome() {
        clickInRow(list, 0, R.id.item_share);
        // shareTo(0) picks the first share target.
        shareTo(0);
        waitFor(() -> "分享成功".equals(toast()));
    }

    @Test
    public void uploaderOpensTheProfile() {
        clickInRow(list, 0, R.id.user_icon);
        Intent next = nextStarted(home);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("userId"));
    }

    @Test
    public void videoPlaysInlineUntilTheTabChanges() {
        // Registers a 10000 ms duration for the exact file address of video 140, so the inline
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1:18086/v/seed140.mp4")), new ShadowMediaPlayer.MediaInfo(10000, 0));
        clickInRow(list, 0, R.id.jc_start);
        View player = row(list, 0).findViewById(R.id.video_player);
        // Playing shows the bottom bar and hides the thumbnail.
        waitFor(() -> player.findViewById(R.id.jc_bottom_bar).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, player.findViewById(R.id.jc_thumb).getVisibility());

        // Leaving for tab 3 resets the inline player: the thumbnail and start button come back and
        // the bottom bar goes.
        tab(home, 3);
        assertEquals(View.VISIBLE, player.findViewById(R.id.jc_thumb).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.jc_bottom_bar).getVisibility());
        assertTrue(player.findViewById(R.id.jc_start).getVisibility() == View.VISIBLE);
    }
}
