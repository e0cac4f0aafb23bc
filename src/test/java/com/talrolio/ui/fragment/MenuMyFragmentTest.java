/*
 * Robolectric tests of the me tab. The first test builds home with its own ActivityController from
 * the intent the login screen starts, so home can be paused, stopped and later restarted around a
 * trip to other screens. It checks the profile fields and the four counts against the server's
 * user 1 record, and that the follow count reloads when home comes back. The second test runs a
 * table of entries through one loop, checking each click's target class, request code and type
 * extra.
 */
package com.talrolio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.ui.activity.contest.MyContestActivity;
import com.talrolio.ui.activity.global.FeedBackActivity;
import com.talrolio.ui.activity.global.LoginActivity;
import com.talrolio.ui.activity.global.MessageActivity;
import com.talrolio.ui.activity.global.SettingActivity;
import com.talrolio.ui.activity.star.StarListActivity;
import com.talrolio.ui.activity.star.UpdateUserInfoActivity;
import com.talrolio.ui.activity.video.VideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MenuMyFragmentTest extends AppTest {

    private static View tabDot(Activity home) {
        // Child 1 of the fifth bottom tab is taken as its unread dot, so this lookup is tied to
        // that tab's layout.
        return ((ViewGroup) ((ViewGroup) home.findViewById(R.id.menu_tab)).getChildAt(4)).getChildAt(1);
    }

    private static RecyclerView rows(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.recy_view);
        // Waits until the list has an adapter and at least one child view, so getChildAt(0)
        // returns a row.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > 0);
        return rv;
    }

    @Test
    public void showsMyProfileCountsAndUnreadDotAndRefreshesAfterAFollowElsewhere() {
        LoginActivity login = submitLogin("13800000001", "123456");
        // Home is built from the intent that login started, rather than through login(), so that a
        // controller is kept for the lifecycle steps.
        ActivityController<MenuHomeActivity> c = Robolectric.buildActivity(MenuHomeActivity.class, nextStarted(login)).setup();
        Activity home = c.get();
        waitFor(() -> tabDot(home).getVisibility() == View.VISIBLE);
        View me = meTab(home);
        JsonObject u = server.user(1);
        assertEquals("林小星", text(me, R.id.user_name));
        assertEquals(u.get("enounce").getAsString(), text(me, R.id.user_enounce));
        // All four counts are compared as one joined string, in the order video, forward, follow,
        // fans, against the matching server fields.
        assertEquals(u.get("videoTotal") + " " + u.get("shareTotal") + " " + u.get("followTotal") + " " + u.get("fansTotal"),
                text(me, R.id.num_video) + " " + text(me, R.id.num_forward) + " " + text(me, R.id.num_attention) + " "
                        + text(me, R.id.num_funs));
        assertEquals(View.VISIBLE, me.findViewById(R.id.my_msg_unread).getVisibility());

        // My forwards (136) -> a forwarded video -> follow its owner -> back, with no result.
        me.findViewById(R.id.menu_my_forward_lay).performClick();
        // The forwards list is started for a result, and home is paused and stopped as it would be
        // behind that screen.
        IntentForResult forwards = shadowOf(home).getNextStartedActivityForResult();
        c.pause().stop();
        Activity list = follow(forwards.intent);
        rows(list).getChildAt(0).performClick();
        Activity detail = follow(nextStarted(list));
        // Waits for the detail screen to load and confirms that its owner is not yet followed.
        waitFor(() -> !text(detail, R.id.user_name).isEmpty() && text(detail, R.id.attention).equals("+关注"));
        click(detail, R.id.attention);
        // The expected follow total is the server's earlier value plus one.
        int follows = u.get("followTotal").getAsInt() + 1;
        waitFor(() -> server.user(1).get("followTotal").getAsInt() == follows);
        // Both screens finish with no result; after home is restarted and resumed its follow count
        // must still update, so this test expects the refresh from the return to the foreground
        // alone.
        detail.finish();
        list.finish();
        c.restart().start().resume();
        waitFor(() -> text(me, R.id.num_attention).equals(String.valueOf(follows)));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        Activity home = login("13800000001", "123456");
        View me = meTab(home);
        // entry, screen, request code, VIDEO_TYPE / USER_TYPE extra
        Object[][] entries = {
                {R.id.my_edit_lay, UpdateUserInfoActivity.class, 135, null},
                {R.id.menu_my_vide_lay, VideoListActivity.class, 136, 0},
                {R.id.menu_my_forward_lay, VideoListActivity.class, 136, 1},
                {R.id.menu_my_attention_lay, StarListActivity.class, 137, 0},
                {R.id.menu_my_funs_lay, StarListActivity.class, 137, 1},
                {R.id.my_message_lay, MessageActivity.class, 138, null},
                {R.id.my_contest_lay, MyContestActivity.class, -1, null},
                {R.id.my_setting_lay, SettingActivity.class, -1, null},
                {R.id.my_feedback_lay, FeedBackActivity.class, -1, null}};
        // A request code of -1 is what a plain startActivity records, so the last three entries
        // open without asking for a result.
        for (Object[] e : entries) {
            me.findViewById((Integer) e[0]).performClick();
            // A 600 ms idle lets any delayed start run before the started intent is read.
            idleFor(600);
            IntentForResult next = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(((Class<?>) e[1]).getName(), next.intent.getComponent().getClassName());
            assertEquals(e[2], next.requestCode);
            if (e[3] != null) {
                // The type extra is VIDEO_TYPE for the video list and USER_TYPE for the star list;
                // the default of -1 makes a missing extra fail the check.
                assertEquals(e[3], next.intent.getIntExtra(e[1] == VideoListActivity.class ? "VIDEO_TYPE" : "USER_TYPE", -1));
            }
            // Each started screen is created and then finished, so that the next entry is clicked
            // from home again.
            follow(next.intent).finish();
        }
    }
}
