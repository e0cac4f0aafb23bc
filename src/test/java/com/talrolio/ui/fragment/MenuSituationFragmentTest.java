/*
 * Robolectric tests of the trends feed on tab 3. openTrends logs in, keeps the fragment's list and
 * refresh layout, and waits for the first page of ten. refresh pulls down, idles briefly, and
 * waits for the layout to return to IDLE. Tests page through the feed to its end and open a
 * sharer's profile. They also check that likes and forwards change the server and show up after a
 * refresh.
 */
package com.talrolio.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.star.StarHomeActivity;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Before;
import org.junit.Test;

/**
 * The seeded feed holds 57 entries: 51 published videos and 6 forwards, newest first; the first is
 * 王乐乐's forward of 孙小悦's 星秀时刻：舞动青春 (126, hot 306), the sixth 朱晨曦's own video 150.
 */
public class MenuSituationFragmentTest extends AppTest {

    private Activity home;
    private View root;
    private RecyclerView list;
    /**
     * Refresh layout that drives both the pull-down refresh and the loading of more pages.
     */
    private BGARefreshLayout pull;

    @Before
    public void openTrends() {
        home = login("13800000001", "123456");
        tab(home, 3);
        root = fragment((FragmentActivity) home, MenuSituationFragment.class).getView();
        list = root.findViewById(R.id.recy_view);
        pull = root.findViewById(R.id.pull_lay);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private void refresh() {
        pull.beginRefreshing();
        // The short idle lets the refresh begin; without it, the IDLE check could match the state
        // before the refresh started.
        idleFor(100);
        waitFor(() -> pull.getCurrentRefreshStatus() == BGARefreshLayout.RefreshStatus.IDLE);
    }

    @Test
    public void feedPagesNewestFirstToItsEndAndRefreshes() {
        assertEquals("王乐乐", text(row(list, 0), R.id.user_name));
        assertEquals("孙小悦", text(row(list, 0), R.id.fromUserName));
        assertEquals("星秀时刻：舞动青春", text(row(list, 0), R.id.video_name));
        assertEquals("306", text(row(list, 0), R.id.item_video_hotNo));
        assertEquals("朱晨曦", text(row(list, 5), R.id.user_name));
        // Row 5 is the uploader's own video, so its original-uploader label is hidden.
        assertEquals(View.GONE, row(list, 5).findViewById(R.id.fromUserName).getVisibility());

        // Four loads reach at least 20, 30, 40 and 50 items; the >= check allows a load to bring
        // more than one page's worth before it is read.
        for (int n = 20; n <= 50; n += 10) {
            final int count = n;
            loadMore(pull);
            waitFor(() -> list.getAdapter().getItemCount() >= count);
        }
        // The next load brings the last seven, 57 in total; one further load only shows the
        // end-of-data toast and adds nothing.
        loadMore(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 57);
        loadMore(pull);
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(57, list.getAdapter().getItemCount());

        // A refresh resets the list to the first ten, and row 0's original-uploader label shows
        // again.
        refresh();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.fromUserName).getVisibility());
        assertEquals("孙小悦", text(row(list, 0), R.id.fromUserName));
    }

    @Test
    public void sharerOpensTheProfile() {
        clickInRow(list, 0, R.id.user_icon);
        Intent next = nextStarted(home);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        // The sharer of the first entry has user id 2.
        assertEquals("2", next.getStringExtra("userId"));
    }

    @Test
    public void likeCountsOnTheServerAndShowsInTheNextList() {
        clickInRow(list, 0, R.id.item_like);
        // Liking row 0 raises video 126's hot value from 306 to 307, which the first row shows
        // after a refresh.
        waitFor(() -> server.video(126).get("hot").getAsInt() == 307);
        waitForDialog("点赞成功");
        refresh();
        assertEquals("307", text(row(list, 0), R.id.item_video_hotNo));
    }

    @Test
    public void forwardIsRecordedAndLeadsTheFeed() {
        // Forwarding row 5, video 150, puts user 1's forward at the top after a refresh, naming
        // the original uploader and the video title.
        clickInRow(list, 5, R.id.item_froward);
        waitFor(() -> server.forwarded(1, 150));
        waitForDialog("转发成功");
        refresh();
        assertEquals("林小星", text(row(list, 0), R.id.user_name));
        assertEquals("朱晨曦", text(row(list, 0), R.id.fromUserName));
        assertEquals("专家点评：话剧台词功底", text(row(list, 0), R.id.video_name));
    }

    @Test
    public void shareReportsItsOutcome() {
        clickInRow(list, 0, R.id.item_share);
        // shareTo(2) picks the third share target.
        shareTo(2);
        waitFor(() -> "分享成功".equals(toast()));
    }
}
