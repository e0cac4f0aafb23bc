/*
 * Robolectric tests of the home tab's two segments: the contest page at pager index 0 with its
 * filter popup, and the show pages from index 1 on, chosen through a tab strip. openHome logs in
 * and keeps the fragment root and its ViewPager. Tests click through press, which idles 300 ms
 * after each click so that posted work runs before the next assertion. The filter test walks the
 * popup's three tabs of choices, then checks both the title built from them and the reloaded
 * contest list.
 */
package com.talrolio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MenuHomeFragmentTest extends AppTest {

    private View root;
    private ViewPager pager;

    /** Logs in; the home tab shows first. */
    @Before
    public void openHome() {
        FragmentActivity home = (FragmentActivity) login("13800000001", "123456");
        root = fragment(home, MenuHomeFragment.class).getView();
        pager = root.findViewById(R.id.menu_viewpager);
    }

    /**
     * Reads a row's description label, which these lists use for the video name.
     */
    private static String name(RecyclerView list, int position) {
        return text(row(list, position), R.id.video_dec);
    }

    /**
     * Each click is followed by a 300 ms idle, so the pager switch or popup has reacted before the
     * next lookup.
     */
    private static void press(View view) {
        view.performClick();
        idleFor(300);
    }

    @Test
    public void segmentsSwitchBetweenContestAndShow() {
        ViewGroup segments = root.findViewById(R.id.title_bar_tag);
        // Waits for the contest page's first load before switching segments.
        waitFor(() -> pageList(pager, 0).getAdapter().getItemCount() == 10);

        press(segments.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        // The show segment shows the category tab strip and hides the filter button with
        // INVISIBLE; the contest segment brings them back to GONE and VISIBLE respectively.
        assertEquals(View.VISIBLE, root.findViewById(R.id.comm_tablayout).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.title_bar_selecMenu).getVisibility());
        // the hot page: every show video, the hottest first
        waitFor(() -> pageList(pager, 1).getAdapter().getItemCount() == 10);
        assertEquals("原创诗歌《远方》", name(pageList(pager, 1), 0));

        press(segments.getChildAt(0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, root.findViewById(R.id.comm_tablayout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.title_bar_selecMenu).getVisibility());
    }

    @Test
    public void categoryTabOpensItsShowPage() {
        press(((ViewGroup) root.findViewById(R.id.title_bar_tag)).getChildAt(1));

        // The fourth tab, child 3, selects pager page 4, because page 0 is the contest page and
        // the show pages start at 1.
        press(((ViewGroup) root.findViewById(R.id.comm_tablayout)).getChildAt(3));
        assertEquals(4, pager.getCurrentItem());
        // the expert page: the six expert videos, the newest first
        waitFor(() -> pageList(pager, 4).getAdapter().getItemCount() == 6);
        // Six items, newest first, so index 0 is the newest and index 5 the oldest.
        assertEquals("专家点评：话剧台词功底", name(pageList(pager, 4), 0));
        assertEquals("专家点评：如何唱好高音", name(pageList(pager, 4), 5));
    }

    @Test
    public void filterReloadsContestVideosWithTheChosenIds() {
        waitFor(() -> pageList(pager, 0).getAdapter().getItemCount() == 10);

        press(root.findViewById(R.id.title_bar_selecMenu));
        // The popup is outside the activity's view tree, so it is fetched as the latest popup
        // window the application shadow recorded.
        PopupWindow pow = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = pow.getContentView();
        ViewGroup tabs = content.findViewById(R.id.pow_select_tab);
        RecyclerView rows = content.findViewById(R.id.pow_select_recy);
        // areas: 全国 then the areas the first page carried
        assertEquals(5, rows.getAdapter().getItemCount());
        // Passing 0 as the view id taps the row itself; row 1 is the first real area after the
        // leading all-areas row.
        clickInRow(rows, 1, 0);
        press(tabs.getChildAt(1));
        // The second tab then lists three contests for the chosen area.
        assertEquals(3, rows.getAdapter().getItemCount());
        clickInRow(rows, 1, 0);
        press(tabs.getChildAt(2));
        // the age groups of contest 1, after 全部
        assertEquals(4, rows.getAdapter().getItemCount());
        // Row 2 is the second age group, row 0 being the all-groups entry; submit applies area,
        // contest and group together.
        clickInRow(rows, 2, 0);
        press(content.findViewById(R.id.pow_select_submit));

        // The title joins area, contest and group with " - ", and the contest page reloads to the
        // four matching videos.
        assertEquals("北京赛区 - 希望之星全国才艺大赛 - 少年组", text(root, R.id.home_contest_title));
        waitFor(() -> pageList(pager, 0).getAdapter().getItemCount() == 4);
        assertEquals("武术《少年拳》", name(pageList(pager, 0), 0));
        assertEquals("《茉莉花》独唱", name(pageList(pager, 0), 3));

        // another contest drops the age group of the first
        press(root.findViewById(R.id.title_bar_selecMenu));
        content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows = content.findViewById(R.id.pow_select_recy);
        // The area chosen in the first pass is kept, and only the contest tab is changed to its
        // other contest in row 2.
        press(((ViewGroup) content.findViewById(R.id.pow_select_tab)).getChildAt(1));
        clickInRow(rows, 2, 0);
        press(content.findViewById(R.id.pow_select_submit));

        assertEquals("北京赛区 - 希望之星英语风采大赛", text(root, R.id.home_contest_title));
        waitFor(() -> name(pageList(pager, 0), 0).equals("吉他弹唱《平凡之路》"));
        // The other contest also yields four videos, checked by first and last name.
        assertEquals(4, pageList(pager, 0).getAdapter().getItemCount());
        assertEquals("小品《我的同桌》", name(pageList(pager, 0), 3));
    }
}
