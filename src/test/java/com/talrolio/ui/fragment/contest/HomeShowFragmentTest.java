/*
 * Tests the paged show lists under the home menu, signed in with a fixed account. After opening
 * the second title tab and a category, it pages that category's list from 10 to 12 items and
 * checks for the no-more-data toast. It then refreshes back to 10 items and pages to 12 again.
 * Finally it switches to the next category and checks that category's first page. After each tab
 * click the test idles 300 ms, so the pager has settled before its page list is read.
 */
package com.talrolio.ui.fragment.contest;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.fragment.MenuHomeFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;

public class HomeShowFragmentTest extends AppTest {

    @Test
    public void eachCategoryPagesToItsEndAndRefreshes() {
        FragmentActivity home = (FragmentActivity) login("13800000001", "123456");
        View root = fragment(home, MenuHomeFragment.class).getView();
        ViewPager pager = root.findViewById(R.id.menu_viewpager);
        ViewGroup categories = root.findViewById(R.id.comm_tablayout);
        ((ViewGroup) root.findViewById(R.id.title_bar_tag)).getChildAt(1).performClick();
        idleFor(300);
        // Category tab 1 shows on pager page 2 and category tab 2 on page 3, so tab and page
        // indexes differ by one here.
        categories.getChildAt(1).performClick();
        idleFor(300);
        RecyclerView list = pageList(pager, 2);
        // The pull-to-refresh layout is the list's direct parent, which lets the test refresh and
        // load more on it.
        BGARefreshLayout pull = (BGARefreshLayout) list.getParent();
        // star shows: twelve, the newest first
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("星光：无伴奏合唱", text(row(list, 0), R.id.video_dec));
        loadMore(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        loadMore(pull);
        waitFor(() -> "没有更多数据了".equals(toast()));
        // The extra load-more must add nothing, leaving exactly the twelve star shows.
        assertEquals(12, list.getAdapter().getItemCount());
        pull.beginRefreshing();
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // the refreshed list pages again from page 2
        loadMore(pull);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        categories.getChildAt(2).performClick();
        idleFor(300);
        RecyclerView original = pageList(pager, 3);
        // Nine items is less than one page of ten, so this category fits entirely on its first
        // page.
        waitFor(() -> original.getAdapter().getItemCount() == 9);
        assertEquals("原创短剧《作业风波》", text(row(original, 0), R.id.video_dec));
    }
}
