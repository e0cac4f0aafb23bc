/*
 * Tests for the home screen that log in through the login screen and then drive its bottom tab bar
 * and back button. The first test checks the tab bar's layout. It then selects tabs and checks
 * that the previous fragment is hidden, the chosen one is shown, and the chosen one loads its data
 * from the in-process server. The second test checks the double-back exit, catching System.exit
 * with a temporary SecurityManager.
 */
package com.talrolio.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class MenuHomeActivityTest extends AppTest {

    /**
     * The fragment's view must already exist: an exception thrown inside a waitFor condition ends
     * the wait at once with an AssertionError instead of retrying.
     */
    private static int items(android.support.v4.app.Fragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recy_view);
        return list.getAdapter().getItemCount();
    }

    @Test
    public void fiveTabsSwitchFragmentsAndLoadTheirData() {
        final MenuHomeActivity home = (MenuHomeActivity) login("13800000001", "123456");
        CommonTabLayout tabs = home.findViewById(R.id.menu_tab);
        assertEquals(5, tabs.getChildCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("发现", tabs.getTitleView(1).getText().toString());
        assertEquals("动态", tabs.getTitleView(3).getText().toString());
        assertEquals("我的", tabs.getTitleView(4).getText().toString());
        // The middle tab (index 2) shows neither icon nor title, so the bar has five children but
        // only four labelled tabs.
        assertEquals(View.GONE, tabs.getIconView(2).getVisibility());
        assertEquals(View.GONE, tabs.getTitleView(2).getVisibility());
        // getCreatedFromResId identifies the drawable by its source resource, so selection is
        // checked by which mipmap is set: tab 0 starts selected and tab 4 unselected.
        assertEquals(R.mipmap.tab_home_select, shadowOf(tabs.getIconView(0).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.tab_more_unselect, shadowOf(tabs.getIconView(4).getDrawable()).getCreatedFromResId());
        assertFalse(home.homeContestFragment.isHidden());
        assertTrue(home.findFragment.isHidden());

        // The 100 ms of idling lets the fragment show/hide transaction run before the hidden
        // checks.
        tab(home, 1);
        idleFor(100);
        assertTrue(home.homeContestFragment.isHidden());
        assertFalse(home.findFragment.isHidden());
        waitFor(() -> items(home.findFragment) == 10);

        tab(home, 3);
        idleFor(100);
        assertTrue(home.findFragment.isHidden());
        assertFalse(home.situationF.isHidden());
        waitFor(() -> items(home.situationF) == 10);

        tab(home, 4);
        idleFor(100);
        assertFalse(home.myF.isHidden());
        // The profile name arrives asynchronously, so the test waits for it instead of asserting
        // at once.
        waitFor(() -> text(home.myF.getView(), R.id.user_name).equals("林小星"));
        assertEquals(R.mipmap.tab_more_select, shadowOf(tabs.getIconView(4).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MenuHomeActivity home = (MenuHomeActivity) login("13800000001", "123456");
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        // Waiting 2100 ms lets the 2 s window lapse, so the next press counts as a first press
        // again. Resetting toasts makes the next assertion see a new toast, not the old one.
        idleFor(2100);
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());

        // The second press within 2 s finishes and ends the process: System.exit is caught here.
        System.setSecurityManager(new SecurityManager() {
            // The empty check permits everything else, so only exiting is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turning the exit into an exception that carries the status lets the test assert
                // that the status is 0.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            home.onBackPressed();
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removing the manager keeps later tests free of the blocked exit.
            System.setSecurityManager(null);
        }
        assertTrue(home.isFinishing());
    }
}
