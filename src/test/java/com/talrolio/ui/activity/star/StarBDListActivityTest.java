/*
 * Walks from the home screen's second tab to the all-stars ranking screen and checks its category
 * tabs and paged lists. The ranking screen shows one ViewPager page per category, each holding a
 * RecyclerView inside a pull-to-refresh layout. The first page holds three rows and the second
 * holds ten. Loading more adds one row, and the next load only shows a toast. Tapping the row that
 * was added opens that star's profile, with the user id passed as a string extra.
 */
package com.talrolio.ui.activity.star;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.fragment.MenuFindFragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import org.junit.Test;

public class StarBDListActivityTest extends AppTest {

    @Test
    public void eachCategoryListsItsStarsPagedAndARowOpensTheProfile() {
        Activity home = login("13800000001", "123456");
        tab(home, 1);
        RecyclerView videos = fragment((FragmentActivity) home, MenuFindFragment.class).getView().findViewById(R.id.recy_view);
        // The all-stars link is clicked only after the find tab's video list has rows.
        waitFor(() -> videos.getAdapter().getItemCount() > 0);
        click(home, R.id.tv_all_star_list);
        Activity ranks = follow(nextStarted(home));

        TabLayout tabs = ranks.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("英语之星", tabs.getTabAt(0).getText().toString());
        assertEquals("戏剧之星", tabs.getTabAt(2).getText().toString());
        ViewPager pager = ranks.findViewById(R.id.tool_viewpager);
        waitFor(() -> pageList(pager, 0).getAdapter().getItemCount() == 3);
        assertEquals("赵星辰", text(row(pageList(pager, 0), 0), R.id.adapter_userlist_name));

        tabs.getTabAt(1).select();
        // The idle time lets the pager settle on the second page before its list is read.
        idleFor(300);
        RecyclerView singers = pageList(pager, 1);
        waitFor(() -> singers.getAdapter().getItemCount() == 10);
        BGARefreshLayout pull = (BGARefreshLayout) singers.getParent();
        loadMore(pull);
        // The second fetch returns a single item, so the adapter grows from 10 to 11.
        waitFor(() -> singers.getAdapter().getItemCount() == 11);
        loadMore(pull);
        // The third fetch adds nothing, and the screen reports this with a toast instead of new
        // rows.
        waitFor(() -> "没有更多数据了".equals(toast()));

        // Position 10 is the eleventh item, the one the second fetch added.
        clickInRow(singers, 10, 0);
        Intent next = nextStarted(ranks);
        assertEquals(StarHomeActivity.class.getName(), next.getComponent().getClassName());
        // The id travels as a String extra under the key userId, so a numeric extra would fail
        // this check.
        assertEquals("18", next.getStringExtra("userId"));
    }
}
