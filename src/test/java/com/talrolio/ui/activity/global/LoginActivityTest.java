package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.util.PreferenceUtil;

import org.junit.Test;

public class LoginActivityTest extends AppTest {

    @Test
    public void rightPasswordSavesTokenAndOpensHome() {
        Activity home = login("13800000001", "123456");
        assertTrue(home instanceof MenuHomeActivity);
        assertTrue(server.hasToken(PreferenceUtil.getInstance(home).getToken()));
        assertEquals("1", PreferenceUtil.getInstance(home).getUid());
    }
}
