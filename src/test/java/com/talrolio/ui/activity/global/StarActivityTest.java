/*
 * Checks where the splash screen sends the user, depending on the stored login token, against the
 * test server. With no token the next screen is the login screen, and with a token the server
 * accepts it is the home screen with its tab bar. With a token the server has dropped, a dialog
 * appears, and confirming it returns to login and empties the stored token.
 */
package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class StarActivityTest extends AppTest {

    @Test
    public void withoutTokenRoutesToLogin() {
        // Only the target class of the intent the splash screen starts is compared, so its extras
        // are not checked here.
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void withTokenRoutesToHomeWithFiveTabs() {
        login("13800000001", "123456");
        Activity home = follow(routeAfterSplash());
        assertTrue(home instanceof MenuHomeActivity);
        // The tab container must hold exactly five children, so adding or removing a tab breaks
        // this check.
        assertEquals(5, ((ViewGroup) home.findViewById(R.id.menu_tab)).getChildCount());
    }

    @Test
    public void tokenTheServerRefusesLeadsBackToLogin() {
        Activity home = login("13800000001", "123456");
        server.reset(); // the server forgets every token it issued
        Activity again = follow(routeAfterSplash());
        // The refusal arrives asynchronously from the server, so the test waits until a dialog of
        // this type is actually showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // Gives the dialog 400 ms of idle time before its title is read.
        idleFor(400);
        assertEquals(again.getString(R.string.tokenOutTime), dialog().getTitleText());
        confirm();
        assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        // The token is read from the same preference store the login wrote to, and it must be
        // empty after the refused token logs the user out.
        assertEquals("", PreferenceUtil.getInstance(home).getToken());
    }
}
