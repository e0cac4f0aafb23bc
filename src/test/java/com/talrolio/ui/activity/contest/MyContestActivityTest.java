/*
 * Tests for the "my contest" screen, opened from the "me" tab after login. Three seeded accounts
 * are used: 13800000001 already holds player number 1, while 13800000002 (child group) and
 * 13800000003 (another group) hold none. The tests check the header texts, the schedule row counts
 * and the draw button's countdown. They also cover drawing a number through a screen started for
 * result (request 300, result 200) and the refusal of a second draw.
 */
package com.talrolio.ui.activity.contest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MyContestActivityTest extends AppTest {

    /** Logs in and opens "my contest" from the "me" tab; waits for the schedule. */
    private MyContestActivity open(String phone) {
        MyContestActivity contest = fromMe(login(phone, "123456"), R.id.my_contest_lay);
        // The screen reveals the schedule list only after the server has answered, so visibility
        // marks the end of loading.
        waitFor(() -> contest.findViewById(R.id.rv_recyclerview).getVisibility() == View.VISIBLE);
        return contest;
    }

    /** Row i of the schedule (the header is row 0), laid out. */
    private static View row(Activity contest, int i) {
        // This overload scrolls the schedule list to row i and waits until it is laid out, through
        // AppTest's RecyclerView row helper.
        return row((RecyclerView) contest.findViewById(R.id.rv_recyclerview), i);
    }

    private static int rowCount(Activity contest) {
        return count(contest, R.id.rv_recyclerview);
    }

    @Test
    public void playerSeesNumberStateAndScheduleRows() {
        MyContestActivity contest = open("13800000001");
        assertEquals("赛事：希望之星全国才艺大赛", text(contest, R.id.contest_name));
        assertEquals("组别：少年组", text(contest, R.id.contest_groupinfo));
        assertEquals("选手编号：1", text(contest, R.id.tv_drawno));
        assertEquals("晋级复赛", text(contest, R.id.tv_status));
        assertEquals(View.GONE, contest.findViewById(R.id.bt_draw).getVisibility());
        // The count is one header row, eleven schedule rows and one more row at the end.
        assertEquals(1 + 11 + 1, rowCount(contest));
        View first = row(contest, 1);
        assertEquals("2025-08-11 上午", text(first, R.id.item_title));
        assertEquals("1-20号", text(first, R.id.c));
        assertEquals("09:00", text(first, R.id.d));
    }

    @Test
    public void childGroupNonPlayerSeesTimetableAndDrawButtonAfterCountdown() {
        MyContestActivity contest = open("13800000002");
        assertEquals("组别：少儿组", text(contest, R.id.contest_groupinfo));
        TextView draw = contest.findViewById(R.id.bt_draw);
        assertEquals(View.VISIBLE, draw.getVisibility());
        assertFalse(draw.isClickable());
        // During the countdown the button is unclickable and its text ends with the seconds suffix
        // "s".
        assertTrue(draw.getText().toString().endsWith("s"));
        assertEquals(1 + 3 + 1, rowCount(contest));
        assertEquals("2025-08-09 上午", text(row(contest, 1), R.id.item_title));
        assertEquals("2025-08-10 下午", text(row(contest, 4), R.id.item4title));
        // Advancing the looper clock by 3500 ms runs the countdown to its end, after which the
        // button becomes clickable and reads 抽签.
        idleFor(3500);
        assertTrue(draw.isClickable());
        assertEquals("抽签", draw.getText().toString());
    }

    @Test
    public void otherGroupNonPlayerSeesItsTimetable() {
        MyContestActivity contest = open("13800000003");
        assertEquals("组别：少年组", text(contest, R.id.contest_groupinfo));
        assertEquals(1 + 5 + 1, rowCount(contest));
        View first = row(contest, 1);
        assertEquals("2025-08-11 上午", text(first, R.id.item_title));
        assertEquals("21-40号", text(first, R.id.a32));
        assertEquals("2025-08-13 上午", text(row(contest, 5), R.id.item_title));
    }

    /**
     * This waits out the countdown, presses draw and stores the started intent in the caller's
     * array, so the caller can later deliver the result back to the contest screen.
     */
    private MyContestDrawActivity drawScreen(MyContestActivity contest, IntentForResult[] started) {
        idleFor(3500);
        click(contest, R.id.bt_draw);
        started[0] = shadowOf(contest).getNextStartedActivityForResult();
        assertEquals(300, started[0].requestCode);
        return follow(started[0].intent);
    }

    @Test
    public void drawingGivesTheNextFreeNumberAndTheScheduleShowsIt() {
        MyContestActivity contest = open("13800000002");
        IntentForResult[] started = new IntentForResult[1];
        MyContestDrawActivity draw = drawScreen(contest, started);
        assertEquals(1 + 4, count(draw, R.id.rv_recyclerview));
        click(draw, R.id.drawImg);
        // Number 2 is the next free number, because account 13800000001 already holds 1.
        waitFor(() -> text(draw, R.id.showNo).equals("您抽到的号码是：2"));
        // The server's user 2 record stores the drawn number, so the draw was saved and not only
        // displayed.
        assertEquals(2, server.user(2).get("matchDrawNum").getAsInt());
        click(draw, R.id.title_bar_back);
        assertEquals(200, shadowOf(draw).getResultCode());
        // Robolectric does not deliver the result by itself. Passing result 200 here makes the
        // contest screen reload, show number 2 and hide the draw button.
        shadowOf(contest).receiveResult(started[0].intent, 200, null);
        waitFor(() -> text(contest, R.id.tv_drawno).equals("选手编号：2"));
        assertEquals(View.GONE, contest.findViewById(R.id.bt_draw).getVisibility());
    }

    @Test
    public void drawingAgainIsRefused() {
        MyContestDrawActivity draw = drawScreen(open("13800000002"), new IntentForResult[1]);
        click(draw, R.id.drawImg);
        waitFor(() -> text(draw, R.id.showNo).equals("您抽到的号码是：2"));
        // Idling 400 ms lets the first draw's delayed posts run before the second press.
        idleFor(400);
        click(draw, R.id.drawImg);
        // The refusal appears as a dialog title, and the stored number stays at 2.
        assertEquals("您已经抽过签了", dialog().getTitleText());
        assertEquals(2, server.user(2).get("matchDrawNum").getAsInt());
    }
}
