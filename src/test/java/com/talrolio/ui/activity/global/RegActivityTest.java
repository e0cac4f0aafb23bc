package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;

public class RegActivityTest extends AppTest {

    @Test
    public void codeRequestCountsDownAndRefusesEmptyOrRegisteredPhone() {
        RegActivity reg = fromLogin(R.id.title_bar_right);
        // Sending a code is disabled until a phone is typed.
        assertFalse(reg.findViewById(R.id.reg_tv_sendVcode).isEnabled());
        type(reg, R.id.reg_phone, "13800000001");
        click(reg, R.id.reg_tv_sendVcode);
        // A registered phone gets the server's refusal and no code is issued.
        waitForDialog("该手机号已注册");
        assertNull(server.lastCode("13800000001"));

        requestCode(reg, "13800000099");
        assertNotNull(server.lastCode("13800000099"));
        // During the countdown the send label cannot be clicked again.
        assertFalse(reg.findViewById(R.id.reg_tv_sendVcode).isClickable());
        // Sixty seconds of idle time run the countdown out, and the label returns to its initial
        // text.
        idleFor(60000);
        assertEquals(reg.getString(R.string.reg_send_msg), text(reg, R.id.reg_tv_sendVcode));
    }

    @Test
    public void registerWithIssuedCodeOpensCompleteProfile() {
        // register() goes from registration to the profile screen for phone 13800000099 with
        // password "abc123".
        CompleteUserInfoActivity comp = register();
        JsonObject user = server.userByPhone("13800000099");
        assertEquals("abc123", user.get("passwd").getAsString());
        // The uid and token saved locally must match the new server account.
        assertEquals(user.get("id").getAsString(), PreferenceUtil.getInstance(comp).getUid());
        assertTrue(server.hasToken(PreferenceUtil.getInstance(comp).getToken()));
        // The name and declaration fields start with the values the server assigned.
        assertEquals(user.get("name").getAsString(), text(comp, R.id.reg_name));
        assertEquals(user.get("enounce").getAsString(), text(comp, R.id.userenounce));
    }

    @Test
    public void wrongCodeShowsServerMessageAndClearsFields() {
        RegActivity reg = fromLogin(R.id.title_bar_right);
        requestCode(reg, "13800000099");
        type(reg, R.id.reg_pwd, "abc123");
        type(reg, R.id.reg_vcode, wrongCode("13800000099"));
        click(reg, R.id.reg_bt_submit);
        waitForDialog("验证码错误");
        assertEquals("", text(reg, R.id.reg_pwd));
        assertEquals("", text(reg, R.id.reg_vcode));
        assertNull(server.userByPhone("13800000099"));
    }
}
