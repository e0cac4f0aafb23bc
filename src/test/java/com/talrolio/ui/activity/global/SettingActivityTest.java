package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class SettingActivityTest extends AppTest {

    /**
     * Settings screen opened from the "me" tab of the given home screen.
     */
    private static SettingActivity settings(Activity home) {
        return fromMe(home, R.id.my_setting_lay);
    }

    @Test
    public void bindPhoneWithCodeStoresItAndThenOnlyAlerts() {
        // A QQ login has no phone bound, so the bind screen opens rather than an alert.
        Activity home = fromLogin(R.id.btn_login_QQ);
        SettingActivity set = settings(home);
        click(set, R.id.global_setting);
        BoundPhoneActivity bind = follow(nextStarted(set));
        requestCode(bind, "13800000088");
        // The issued code is saved before the wrong one is typed, since only the correct one may
        // be reused.
        String code = server.lastCode("13800000088");
        type(bind, R.id.reg_pwd, "abc123");
        type(bind, R.id.reg_vcode, wrongCode("13800000088"));
        click(bind, R.id.forg_bt_submit);
        waitForDialog("验证码错误");

        // Only the code field is retyped; the password typed earlier is still in place.
        type(bind, R.id.reg_vcode, code);
        click(bind, R.id.forg_bt_submit);
        waitForDialog(bind.getString(R.string.success));
        confirm();
        assertTrue(bind.isFinishing());
        // After binding, the phone is stored both in preferences and on the server user for the
        // saved uid.
        assertEquals("13800000088", PreferenceUtil.getInstance(bind).getPhone());
        int uid = Integer.parseInt(PreferenceUtil.getInstance(bind).getUid());
        assertEquals("13800000088", server.user(uid).get("phone").getAsString());

        // With a phone bound, the entry only shows the "already bound" alert.
        click(set, R.id.global_setting);
        assertEquals(set.getString(R.string.alert_haveBindPhone), dialog().getTitleText());
    }

    @Test
    public void changedPasswordLogsInAfterMismatchAndWrongOldAreRefused() {
        SettingActivity set = settings(login("13800000003", "123456"));
        click(set, R.id.global_rePassword);
        ModifyPasswordActivity mod = follow(nextStarted(set));
        type(mod, R.id.pwd_nomal, "123456");
        type(mod, R.id.pwd_new, "654321");
        // A mismatched confirmation is caught at once, with no server call, so no wait is needed
        // for its dialog.
        type(mod, R.id.pwd_new_confirm, "654320");
        click(mod, R.id.submit);
        assertEquals(mod.getString(R.string.alert_pass), dialog().getTitleText());

        // A wrong old password gets the server's message and clears the old-password field.
        type(mod, R.id.pwd_nomal, "111111");
        type(mod, R.id.pwd_new_confirm, "654321");
        click(mod, R.id.submit);
        waitForDialog("原密码错误");
        assertEquals("", text(mod, R.id.pwd_nomal));

        type(mod, R.id.pwd_nomal, "123456");
        type(mod, R.id.pwd_new, "654321");
        type(mod, R.id.pwd_new_confirm, "654321");
        click(mod, R.id.submit);
        waitForDialog(mod.getString(R.string.modifyPasswdSuccess));
        confirm();
        assertTrue(mod.isFinishing());
        // The changed password now logs in.
        assertTrue(login("13800000003", "654321") instanceof MenuHomeActivity);
    }

    @Test
    public void clearImageCacheAsksThenReportsSuccess() {
        SettingActivity set = settings(login("13800000001", "123456"));
        click(set, R.id.global_clearImgCache);
        // Clearing asks first; confirming turns the same dialog into a success alert.
        assertEquals(set.getString(R.string.alert_cleache), dialog().getTitleText());
        confirm();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlerType());
        assertEquals(set.getString(R.string.success), dialog().getTitleText());
    }

    @Test
    public void logoutDropsTheTokenClosesEveryScreenAndNextStartShowsLogin() {
        Activity home = login("13800000001", "123456");
        String token = PreferenceUtil.getInstance(home).getToken();
        SettingActivity set = settings(home);
        click(set, R.id.global_exit);
        assertEquals(set.getString(R.string.alert_exitApp), dialog().getTitleText());
        confirm();
        // Logout is done when the server has dropped the token and settings is finishing; home
        // closes too and both saved values become empty.
        waitFor(() -> !server.hasToken(token) && set.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals("", PreferenceUtil.getInstance(set).getToken());
        assertEquals("", PreferenceUtil.getInstance(set).getUid());
        // The exit toast appears only after a short delay.
        idleFor(300);
        assertEquals(set.getString(R.string.exitAppSuccess), toast());

        // With no token saved, the splash screen routes to login.
        assertEquals(LoginActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void logoutOfflineClearsLocally() {
        Activity home = login("13800000001", "123456");
        String token = PreferenceUtil.getInstance(home).getToken();
        SettingActivity set = settings(home);
        ConnectivityManager cm = (ConnectivityManager) set.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so logout clears locally while the server
        // keeps the token.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(set, R.id.global_exit);
        confirm();
        assertTrue(set.isFinishing() && home.isFinishing());
        assertEquals("", PreferenceUtil.getInstance(set).getToken());
        assertTrue(server.hasToken(token));
    }
}
