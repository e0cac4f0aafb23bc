/*
 * Logs in twice through the QQ button and checks the test server's user record. The first login
 * creates an account tied to the QQ platform and its user id, and it stores a token the server
 * accepts. The second login must resolve to the same uid, so a repeat login reuses the account
 * instead of creating another.
 */
package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

public class ThirdPartyLoginTest extends AppTest {

    @Test
    public void firstLoginCreatesTheAccountAndTheNextFindsIt() {
        Activity home = fromLogin(R.id.btn_login_QQ);
        assertTrue(home instanceof MenuHomeActivity);
        String uid = PreferenceUtil.getInstance(home).getUid();
        // The stored uid is a string, and parseInt throws if it is empty or not a number, which
        // fails the test.
        JsonObject user = server.user(Integer.parseInt(uid));
        assertEquals("QQ", user.get("platName").getAsString());
        // The expected id comes from ShareSDK's local QQ database, so it matches whatever the QQ
        // login in this test produced.
        assertEquals(ShareSDK.getPlatform(QQ.NAME).getDb().getUserId(), user.get("platUserId").getAsString());
        assertTrue(server.hasToken(PreferenceUtil.getInstance(home).getToken()));

        Activity again = fromLogin(R.id.btn_login_QQ);
        assertEquals(uid, PreferenceUtil.getInstance(again).getUid());
    }
}
