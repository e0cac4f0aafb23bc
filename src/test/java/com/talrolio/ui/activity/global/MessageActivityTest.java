package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.adapter.SwipeRecyclerViewAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;

import cn.bingoogolapple.badgeview.BGABadgeView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

/** A tall screen, so that a whole page of messages is laid out. */
@Config(qualifiers = "h1200dp")
public class MessageActivityTest extends AppTest {

    /**
     * Kept so the last test can read the tab dot and deliver the result to the same home screen.
     */
    private Activity home;
    /**
     * The intent that opened the list, needed to route the list's result back to home.
     */
    private Intent opened;

    /** Logs in, opens the "me" tab and its messages entry, and waits for the first page. */
    private MessageActivity messages(String phone) {
        home = login(phone, "123456");
        meTab(home);
        click(home, R.id.my_message_lay);
        opened = nextStarted(home);
        MessageActivity msg = follow(opened);
        // The first page has arrived when the list has rows or the empty view shows, and whichever
        // comes first ends the wait.
        waitFor(() -> list(msg).getAdapter().getItemCount() > 0
                || msg.findViewById(R.id.emp_lay).getVisibility() == View.VISIBLE);
        // Lets the rows and their badges finish laying out before the test reads them.
        idleFor(100);
        return msg;
    }

    private static RecyclerView list(Activity msg) {
        return msg.findViewById(R.id.data);
    }

    /**
     * Row at a position of the message list, found through the list view.
     */
    private static View row(Activity msg, int position) {
        return row(list(msg), position);
    }

    /** User 1's message with this id as the server holds it, or null. */
    private JsonObject stored(int id) {
        // Linear scan of the server copy; null means the message no longer exists, for example
        // after a delete.
        for (JsonObject m : server.messages(1)) {
            if (m.get("id").getAsInt() == id) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void listPagesAndMarksUnreadOnesEmptyListShowsEmptyView() {
        MessageActivity msg = messages("13800000001");
        // A page holds 10 of user 1's 12 messages; loading more adds the remaining 2.
        assertEquals(10, list(msg).getAdapter().getItemCount());
        assertEquals("活动通知", text(row(msg, 0), R.id.tv_item_swipe_title));
        // Row 0 is unread and shows a badge; row 4 is already read and shows none.
        assertTrue(((BGABadgeView) row(msg, 0).findViewById(R.id.item_badgeview)).isShowBadge());
        assertFalse(((BGABadgeView) row(msg, 4).findViewById(R.id.item_badgeview)).isShowBadge());
        ((BGARefreshLayout) msg.findViewById(R.id.refreshLayout)).beginLoadingMore();
        waitFor(() -> list(msg).getAdapter().getItemCount() == 12);

        // User 5 has no messages: the empty view shows and the edit button in the title bar is
        // hidden.
        MessageActivity empty = messages("13800000005");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emp_lay).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.title_bar_right).getVisibility());
    }

    @Test
    public void openingAMessageMarksItReadAndShowsIt() {
        MessageActivity msg = messages("13800000001");
        // Row 0 is message 12; clicking it shows the message in a popup and sets its server status
        // to 1.
        row(msg, 0).performClick();
        PopupWindow pow = shadowOf(msg.getApplication()).getLatestPopupWindow();
        assertTrue(pow.isShowing());
        assertEquals("活动通知", text(pow.getContentView(), R.id.pow_msg_title));
        assertEquals("本周六举办线上才艺直播，欢迎参加。", text(pow.getContentView(), R.id.pow_msg_body));
        waitFor(() -> stored(12).get("status").getAsInt() == 1);
    }

    @Test
    public void swipedMessageIsDeleted() {
        MessageActivity msg = messages("13800000001");
        // The row must be swiped open before its delete action can be clicked.
        BGASwipeItemLayout swipe = row(msg, 0).findViewById(R.id.sil_item_swipe_root);
        swipe.open();
        assertTrue(swipe.isOpened());
        swipe.findViewById(R.id.tv_item_swipe_delete).performClick();
        waitFor(() -> "删除成功!".equals(toast()));
        assertNull(stored(12));
        // Deleting one of ten leaves 9, and the next message moves up to row 0.
        assertEquals(9, list(msg).getAdapter().getItemCount());
        assertEquals("复赛须知", text(row(msg, 0), R.id.tv_item_swipe_title));
    }

    @Test
    public void editModeDeletesTheSelectedMessagesOnlyWithASelection() {
        MessageActivity msg = messages("13800000002");
        // The title bar's right button switches the list into edit mode.
        click(msg, R.id.title_bar_right);
        View deleteAll = msg.findViewById(R.id.deleteAll);
        // Without a selection the delete button is not clickable. A click still asks for
        // confirmation and then toasts, and both messages stay on the server.
        assertFalse(deleteAll.isClickable());
        deleteAll.performClick();
        confirm();
        assertEquals("请选择删除的消息!", toast());
        assertEquals(2, server.messages(2).size());

        // In edit mode a row click and a checkbox click each select a message, which makes delete
        // clickable.
        row(msg, 0).performClick();
        row(msg, 1).findViewById(R.id.checkbox).performClick();
        assertTrue(deleteAll.isClickable());
        click(msg, R.id.deleteAll);
        confirm();
        // Deleting the whole selection empties the server copy and the list, and edit mode closes.
        waitFor(() -> server.messages(2).isEmpty() && msg.findViewById(R.id.emp_lay).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, msg.findViewById(R.id.toolLay).getVisibility());
        assertEquals(0, list(msg).getAdapter().getItemCount());
    }

    @Test
    public void markAllReadThenLeavingHidesTheMeTabDot() {
        MessageActivity msg = messages("13800000001");
        // The dot is the second child of the fifth tab in the home screen's tab bar.
        View dot = ((ViewGroup) ((ViewGroup) home.findViewById(R.id.menu_tab)).getChildAt(4)).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        click(msg, R.id.title_bar_right);
        assertEquals(View.VISIBLE, msg.findViewById(R.id.readAll).getVisibility());
        click(msg, R.id.readAll);
        confirm();
        // Back in the normal list, with every message read.
        waitFor(() -> server.user(1).get("newMessageCount").getAsInt() == 0
                && msg.findViewById(R.id.toolLay).getVisibility() == View.GONE
                && list(msg).getAdapter() instanceof SwipeRecyclerViewAdapter
                && !((SwipeRecyclerViewAdapter) list(msg).getAdapter()).hasNewUnReadMsg());
        waitFor(() -> !((BGABadgeView) row(msg, 0).findViewById(R.id.item_badgeview)).isShowBadge());

        click(msg, R.id.title_bar_back);
        // Robolectric does not return a result to the caller by itself, so the list's result code
        // and intent are handed to home with the intent that opened it.
        shadowOf(home).receiveResult(opened, shadowOf(msg).getResultCode(), shadowOf(msg).getResultIntent());
        assertEquals(View.GONE, dot.getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.my_msg_unread).getVisibility());
    }
}
