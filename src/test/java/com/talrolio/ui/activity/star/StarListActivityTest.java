/*
 * Tests the follows and fans list screen, which the "me" tab opens for a result. openList logs in,
 * clicks an entry, checks request code 137 and builds the list activity by hand from the captured
 * intent, so the test can drive its lifecycle. unfollowFirstAndLeave stops the list while a
 * profile unfollows the first user. It then restarts the list, expects one row fewer and leaves
 * with RESULT_OK. The home tab's follow count refreshes once that result is delivered, and the
 * rotation test runs the same flow on a recreated activity.
 */
package com.talrolio.ui.activity.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class StarListActivityTest extends AppTest {

    /**
     * These fields are set by openList and read later by the tests.
     */
    private Activity home;
    private View me;
    private IntentForResult started;

    /** Opens the "me" tab's follows (0) or fans (1) entry: StarListActivity under request 137. */
    private ActivityController<StarListActivity> openList(int entry) {
        home = login("13800000001", "123456");
        me = meTab(home);
        me.findViewById(entry).performClick();
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(137, started.requestCode);
        // Built through Robolectric instead of followed, so the test holds the controller and can
        // pause, stop, restart or recreate the activity.
        return Robolectric.buildActivity(StarListActivity.class, started.intent).setup();
    }

    private static RecyclerView rows(Activity list, int count) {
        RecyclerView rv = list.findViewById(R.id.recy_view);
        // Waits for both the adapter count and laid-out children, because name reads views through
        // getChildAt.
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.getChildCount() > 0);
        return rv;
    }

    private static String name(RecyclerView rv, int i) {
        // getChildAt indexes laid-out views, not adapter positions, so this reads only rows
        // currently on screen.
        return ((TextView) rv.getChildAt(i).findViewById(R.id.adapter_userlist_name)).getText().toString();
    }

    /** From the follows list: unfollow the first one on their profile, come back (it reloads) and leave. */
    private void unfollowFirstAndLeave(ActivityController<StarListActivity> c) {
        StarListActivity list = c.get();
        assertEquals("我的关注", text(list, R.id.title_bar_title));
        RecyclerView rv = rows(list, 4);
        assertEquals("周杰", name(rv, 0));
        rv.getChildAt(0).performClick();
        Intent profile = nextStarted(list);
        assertEquals("8", profile.getStringExtra("userId"));
        // Pausing and stopping the list puts it in the background behind the profile, as the
        // system would.
        c.pause().stop();
        Activity star = follow(profile);
        waitFor(() -> text(star, R.id.home_userAddAttention).equals("取消"));
        click(star, R.id.home_userAddAttention);
        waitFor(() -> text(star, R.id.home_userAddAttention).equals("+关注"));
        assertFalse(server.follows(1, 8));
        star.finish();
        // Restarting the list must reload it, so the row count drops from 4 to 3.
        c.restart().start().resume();
        rows(list, 3);
        list.findViewById(R.id.title_bar_back).performClick();
        // Back must leave RESULT_OK so that the home screen refreshes its counts.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void followsListReloadsAfterAnUnfollowAndTheCountsRefresh() {
        unfollowFirstAndLeave(openList(R.id.menu_my_attention_lay));
        // The result is delivered by hand because the list was built outside home's own stack.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        waitFor(() -> text(me, R.id.num_attention).equals("3"));
    }

    @Test
    public void followsListRecreatedByARotationKeepsItsTitleAndReportsTheUnfollow() {
        // recreate replaces the activity before the flow runs, so the title and the intent must
        // survive recreation.
        unfollowFirstAndLeave(openList(R.id.menu_my_attention_lay).recreate());
    }

    @Test
    public void fansListOpensAFansProfile() {
        StarListActivity list = openList(R.id.menu_my_funs_lay).get();
        assertEquals("我的粉丝", text(list, R.id.title_bar_title));
        // The expected row count is user 1's fans total as stored on the server.
        RecyclerView rv = rows(list, server.user(1).get("fansTotal").getAsInt());
        String first = name(rv, 0);
        rv.getChildAt(0).performClick();
        Intent profile = nextStarted(list);
        assertEquals(StarHomeActivity.class.getName(), profile.getComponent().getClassName());
        Activity star = follow(profile);
        waitFor(() -> text(star, R.id.home_username).equals(first));
    }
}
