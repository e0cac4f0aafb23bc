package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.star.SearchStarListActivity;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.activity.video.VideoDetailActivity;
import com.talrolio.ui.vo.TagInfo;

import org.junit.Test;
import org.litepal.crud.DataSupport;

import me.gujun.android.taggroup.TagGroup;

public class SearchActivityTest extends AppTest {

    /** From the home screen's discover tab: the search screen, once its hot words have come. */
    public static Activity openSearch(Activity home) {
        tab(home, 1);
        click(home, R.id.title_bar_search);
        Activity search = follow(nextStarted(home));
        waitFor(() -> tags(search).length > 0);
        return search;
    }

    /** Types the keyword and presses the keyboard's search key; waits for the results. */
    public static void search(Activity search, String keyword) {
        // Sets the text and fires the editor's search action the way the keyboard key would. The
        // wait ends on results or on the "no video" note.
        TextView box = search.findViewById(R.id.search_ed);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(search, R.id.rv_recyclerview_data) > 0
                || search.findViewById(R.id.no_video).getVisibility() == View.VISIBLE);
    }

    static String[] tags(Activity search) {
        return ((TagGroup) search.findViewById(R.id.tag_group)).getTags();
    }

    /**
     * Text of the history entry at that position in the local history list.
     */
    static String history(Activity search, int pos) {
        return text(row(search, R.id.search_local_recy, pos), R.id.item_tag);
    }

    /**
     * The logged-in home screen, kept so search can be opened again after the first screen
     * finishes.
     */
    private Activity home;

    private Activity openSearch() {
        home = login("13800000001", "123456");
        return openSearch(home);
    }

    /** Pulls up for more videos and waits until the list has handled the answer. */
    static void more(Activity search) {
        // Settles after each pull, so repeated calls are sequential.
        loadMoreAndSettle(search.findViewById(R.id.rl_recyclerview_refresh));
    }

    @Test
    public void hotWordsThenMoreUntilNoneLeft() {
        Activity search = openSearch();
        // The first page holds 10 hot words.
        assertEquals(10, tags(search).length);
        assertEquals("街舞", tags(search)[0]);
        // The first "more" asks for page 1 again (the code's own count), then pages 2 and 3.
        click(search, R.id.has_more_hots);
        // The counts go 10, 20, then 25. The third click brings nothing new and clears
        // loadMoreHots, and a fourth click only toasts.
        waitFor(() -> tags(search).length == 20);
        click(search, R.id.has_more_hots);
        waitFor(() -> tags(search).length == 25);
        click(search, R.id.has_more_hots);
        waitFor(() -> !((SearchActivity) search).searchTagFragment.loadMoreHots);
        click(search, R.id.has_more_hots);
        assertEquals("没有更多热搜!", toast());
    }

    @Test
    public void historyIsKeptNewestFirst() {
        Activity search = openSearch();
        search(search, "钢琴");
        search(search, "星");
        // Finishing and reopening shows history read back from storage, newest first.
        search.finish();
        Activity again = openSearch(home);
        assertEquals("星", history(again, 0));
        assertEquals("钢琴", history(again, 1));
        // an entry searches again
        row(again, R.id.search_local_recy, 1).findViewById(R.id.item_tag).performClick();
        waitFor(() -> count(again, R.id.rv_recyclerview_data) == 2);
        assertEquals("钢琴", text(again, R.id.search_ed));
    }

    @Test
    public void keywordFindsUsersAndVideosAndJoinsHistory() {
        Activity search = openSearch();
        search(search, "星");
        View results = search.getWindow().getDecorView();
        assertEquals("林小星", text(row(results, R.id.search_result_userlist, 0), R.id.adapter_search_userName));
        // The first page of video results holds 10, and the pager moves to page 1, the results
        // page.
        assertEquals(10, count(search, R.id.rv_recyclerview_data));
        assertEquals(1, ((ViewPager) search.findViewById(R.id.id_viewpager)).getCurrentItem());
        assertEquals("星", history(search, 0));
        // A single search adds exactly one TagInfo row.
        assertEquals(1, DataSupport.findAll(TagInfo.class).size());

        // a hot word searches too; a word nothing matches shows both "none" notes
        ((TagGroup) search.findViewById(R.id.tag_group)).getChildAt(2).performClick();
        waitFor(() -> count(search, R.id.rv_recyclerview_data) == 2);
        assertEquals("钢琴", text(results, R.id.search_ed));
        search(search, "没有这个词");
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_user).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.no_video).getVisibility());
    }

    @Test
    public void moreVideosComeOnPagesTwoToFour() {
        Activity search = openSearch();
        search(search, "星");
        more(search);
        // Page 2 adds 3 videos, making 13. Later pulls add nothing and end with the "no more data"
        // toast.
        assertEquals(13, count(search, R.id.rv_recyclerview_data));
        more(search);
        more(search);
        more(search);
        assertEquals("没有更多数据了", toast());
        assertEquals(13, count(search, R.id.rv_recyclerview_data));
    }

    @Test
    public void resultVideoAndResultUserOpen() {
        Activity search = openSearch();
        search(search, "梦中的婚礼");
        View video = row(search, R.id.rv_recyclerview_data, 0);
        // The video icon opens the video detail with the video's id, and the user icon opens that
        // user's page with uid "1".
        video.findViewById(R.id.video_icon).performClick();
        Intent detail = nextStarted(search);
        assertEquals(VideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("107", detail.getStringExtra(VideoDetailActivity.TAG));
        video.findViewById(R.id.user_icon).performClick();
        assertEquals("1", nextStarted(search).getStringExtra(StarHomeActivity.TAG_USERID));

        search(search, "王乐乐");
        // The user picture in the result list opens that user's page.
        row(search, R.id.search_result_userlist, 0)
                .findViewById(R.id.adapter_search_userPic).performClick();
        assertEquals("2", nextStarted(search).getStringExtra(StarHomeActivity.TAG_USERID));
    }

    @Test
    public void allMatchingUsersListOpensProfile() {
        Activity search = openSearch();
        search(search, "星");
        // "More" opens the full list of matching users; row 1 opens the page of uid "6".
        click(search, R.id.search_result_more);
        Activity users = follow(nextStarted(search));
        assertTrue(users instanceof SearchStarListActivity);
        View list = users.getWindow().getDecorView();
        assertEquals("林小星", text(row(list, R.id.recy_view, 0), R.id.adapter_userlist_name));
        assertEquals("赵星辰", text(row(list, R.id.recy_view, 1), R.id.adapter_userlist_name));
        row(list, R.id.recy_view, 1).performClick();
        assertEquals("6", nextStarted(users).getStringExtra(StarHomeActivity.TAG_USERID));

        search(search, "没有这个词");
        // With no matching users, "more" only toasts.
        click(search, R.id.search_result_more);
        assertEquals("没有更多用户！", toast());
    }

    @Test
    public void deleteOneHistoryEntryThenClearAll() {
        Activity search = openSearch();
        search(search, "钢琴");
        search(search, "星");
        search(search, "古筝");
        // History shows newest first, so index 1 is the middle search. Storage keeps the other two
        // in insertion order.
        row(search, R.id.search_local_recy, 1).findViewById(R.id.item_delete).performClick();
        idleFor(100);
        assertEquals(2, count(search, R.id.search_local_recy));
        assertEquals("钢琴", DataSupport.findAll(TagInfo.class).get(0).getTitle());
        assertEquals("古筝", DataSupport.findAll(TagInfo.class).get(1).getTitle());

        click(search, R.id.search_local_delte);
        // The dialog is kept, because confirming turns it into a success alert whose title is read
        // afterwards.
        Dialog alert = dialog();
        confirm();
        assertEquals("操作成功！", text(alert.getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text));
        assertEquals(0, count(search, R.id.search_local_recy));
        assertEquals(0, DataSupport.findAll(TagInfo.class).size());
        // With history already empty, clearing only toasts.
        click(search, R.id.search_local_delte);
        assertEquals("历史记录为空", toast());
    }

    @Test
    public void backReturnsToHotWordsThenLeaves() {
        Activity search = openSearch();
        search(search, "星");
        ViewPager pages = search.findViewById(R.id.id_viewpager);
        // The first back key returns from results to hot words and clears the box; the second
        // finishes the screen.
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, pages.getCurrentItem());
        assertEquals("", text(search, R.id.search_ed));
        search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(search.isFinishing());

        Activity again = openSearch(home);
        // The cancel button also finishes the screen.
        click(again, R.id.search_cancle);
        assertTrue(again.isFinishing());
    }
}
