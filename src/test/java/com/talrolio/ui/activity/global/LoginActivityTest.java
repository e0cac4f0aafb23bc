package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordSavesTokenAndOpensHomeClosingItsDialog() {
        LoginActivity login = submitLogin("13800000001", "123456");
        // The home intent is taken before the login screen is destroyed, so it can still be
        // followed afterwards.
        Intent next = nextStarted(login);
        // The system destroys the finished login screen: its "正在登录..." dialog goes with it.
        assertTrue(login.isFinishing());
        // Robolectric does not destroy a finishing activity by itself, so destruction is driven by
        // hand.
        new Instrumentation().callActivityOnDestroy(login);
        assertFalse(login.mLoadingDialog.isShowing());
        Activity home = follow(next);
        assertTrue(home instanceof MenuHomeActivity);
        // The stored token must be one the server knows, not just any non-empty string.
        assertTrue(server.hasToken(PreferenceUtil.getInstance(home).getToken()));
        // The first fixture account has uid "1".
        assertEquals("1", PreferenceUtil.getInstance(home).getUid());
    }

    @Test
    public void loggingInAgainKeepsTheNewUidThroughTheSplash() {
        login("13800000001", "123456");
        // The second login overwrites the first account's uid with "2", and the splash route then
        // opens home for that user.
        login("13800000002", "123456");
        MenuHomeActivity home = follow(routeAfterSplash());
        assertEquals("2", home.userId);
    }

    @Test
    public void wrongPasswordShowsMismatchAndSavesNoToken() {
        LoginActivity login = submitLogin("13800000001", "654321");
        waitFor(() -> "账号密码不匹配!".equals(toast()));
        // With no token saved, getToken yields an empty string.
        assertEquals("", PreferenceUtil.getInstance(login).getToken());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldLeavesLoginButtonDisabled() {
        // The button tracks both fields: it stays disabled with only the phone typed and is
        // enabled once the password is typed too.
        LoginActivity login = launch(LoginActivity.class);
        assertFalse(login.findViewById(R.id.login_bt).isEnabled());
        type(login, R.id.login_phone, "13800000001");
        assertFalse(login.findViewById(R.id.login_bt).isEnabled());
        type(login, R.id.login_pwd, "123456");
        assertTrue(login.findViewById(R.id.login_bt).isEnabled());
    }

    @Test
    public void titleBackLeavesLogin() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.title_bar_back);
        assertTrue(login.isFinishing());
    }
}
