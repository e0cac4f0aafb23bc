package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.SPUtils;

import org.junit.Test;

public class ForgPassActivityTest extends AppTest {

    /** From the login screen to "forgot password", with a reset code requested for 13800000002. */
    private ForgPassActivity requestCode() {
        ForgPassActivity forg = fromLogin(R.id.login_tv_forgetPassword);
        requestCode(forg, "13800000002");
        return forg;
    }

    @Test
    public void newPasswordSetWithCodeLogsInAndOldOneNoLonger() {
        ForgPassActivity forg = requestCode();
        type(forg, R.id.reg_pwd, "654321");
        // The code the fake server last issued for this phone, so the test never needs to know how
        // codes are made.
        type(forg, R.id.reg_vcode, server.lastCode("13800000002"));
        click(forg, R.id.forg_bt_submit);
        waitForDialog(forg.getString(R.string.success));
        confirm();
        assertTrue(forg.isFinishing());
        // The new password must not be kept in shared preferences.
        assertFalse(SPUtils.getAll(forg).containsValue("654321"));

        // The old password is now refused with the mismatch toast.
        submitLogin("13800000002", "123456");
        waitFor(() -> "账号密码不匹配!".equals(toast()));
        assertTrue(login("13800000002", "654321") instanceof MenuHomeActivity);
    }

    @Test
    public void wrongCodeShowsServerMessage() {
        ForgPassActivity forg = requestCode();
        type(forg, R.id.reg_pwd, "654321");
        // A code the server is sure to reject for this phone.
        type(forg, R.id.reg_vcode, wrongCode("13800000002"));
        click(forg, R.id.forg_bt_submit);
        waitForDialog("验证码错误");
        // After the failure the send-code label is back to its initial text.
        assertEquals(forg.getString(R.string.reg_send_msg), text(forg, R.id.reg_tv_sendVcode));
        assertEquals("123456", server.userByPhone("13800000002").get("passwd").getAsString());
    }
}
