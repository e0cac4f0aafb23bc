package com.talrolio.ui.fragment.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.global.WebViewActivity;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.activity.video.VideoDetailActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;

public class HomeContestFragmentTest extends AppTest {

    private Activity home;
    private View root;
    private RecyclerView list;

    @Before
    public void openHome() {
        // Every test starts from a list that already holds its first page of ten rows, so later
        // counts such as 20 or 24 build on that page.
        home = login("13800000001", "123456");
        root = fragment((FragmentActivity) home, HomeContestFragment.class).getView();
        list = root.findViewById(R.id.recy_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private void waitForItems(int n) {
        waitFor(() -> list.getAdapter().getItemCount() == n);
    }

    /** Each page asked for shows; at the end of a page the list may go on to the next by itself. */
    @Test
    public void pagesToTheEndAndRefreshStartsOver() {
        BGARefreshLayout pull = root.findViewById(R.id.pull_lay);
        loadMore(pull);
        // The test waits for at least 20 rather than exactly 20 because, per the javadoc, the list
        // may fetch the following page by itself when it reaches the end.
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        loadMore(pull);
        // the 24 contest videos end on the third page
        waitForItems(24);
        loadMore(pull);
        // A third load-more finds nothing further. The test waits for that toast, then checks the
        // count is still 24, so nothing was appended or duplicated.
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(24, list.getAdapter().getItemCount());

        // A refresh must drop the loaded rows and start again from page one. The count falls back
        // to 10 and row 0 is the first video again.
        pull.beginRefreshing();
        waitForItems(10);
        assertEquals("吉他弹唱《平凡之路》", text(row(list, 0), R.id.video_dec));
        loadMore(pull);
        waitFor(() -> list.getAdapter().getItemCount() >= 20);
        // Index 10 is the first item of the second page, so paging after the refresh must resume
        // from page 2 and not continue from where the old list ended.
        assertEquals("拉丁舞《恰恰》", text(row(list, 10), R.id.video_dec));
    }

    @Test
    public void videoOpensItsDetail() {
        // Tapping the thumbnail of row 1 must pass that row's id, playable path and title as
        // string extras.
        clickInRow(list, 1, R.id.video_icon);
        Intent next = nextStarted(home);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("123", next.getStringExtra("videoId"));
        assertEquals("http://127.0.0.1:18086/v/seed123.mp4", next.getStringExtra("videoPath"));
        assertEquals("英语短剧《三只小猪》", next.getStringExtra("videoName"));
    }

    @Test
    public void uploaderOpensTheProfile() {
        // The avatar in the same row opens the uploader's profile, keyed by the uploader's user id
        // rather than the video id.
        clickInRow(list, 1, R.id.user_icon);
        Intent next = nextStarted(home);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("14", next.getStringExtra("userId"));
    }

    /** The page the banner shows now, once drawn (drawing moves a turning pager on). */
    private static View shown(ViewPager pager) {
        ((View) pager.getParent()).draw(new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        // The visible page is the child whose left edge equals the pager's scrollX. ViewPager
        // children are not kept in page order, so the code searches for it rather than indexing by
        // position.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // No match means no page is aligned with the scroll position, so the test fails here
        // instead of clicking some other page.
        throw new AssertionError("no page shown");
    }

    @Test
    public void bannerTurnsByItselfAndEachAdOpensItsTarget() {
        // The banner view holds its ViewPager as child 0.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) root.findViewById(R.id.adBanner)).getChildAt(0);
        shown(pager).findViewById(R.id.mPlayImage).performClick();
        Intent next = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18086/html/ad1.html", next.getStringExtra("webUrl"));

        // Each idle wait of 5600 ms must move the banner on by exactly one page. The second ad
        // opens a profile and the third opens a video.
        idleFor(5600);
        shown(pager).findViewById(R.id.mPlayImage).performClick();
        next = nextStarted(home);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("userId"));

        idleFor(5600);
        shown(pager).findViewById(R.id.mPlayImage).performClick();
        next = nextStarted(home);
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("125", next.getStringExtra("videoId"));
        // This ad carries only a video id, unlike a list row, so the detail screen is started
        // without a videoPath extra.
        assertFalse(next.hasExtra("videoPath"));
    }
}
