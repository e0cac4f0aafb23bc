package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class FeedBackActivityTest extends AppTest {

    @Test
    public void feedbackNeedsTextAndReachesTheServer() {
        FeedBackActivity fb = fromMe(login("13800000001", "123456"), R.id.my_feedback_lay);
        type(fb, R.id.feedback_phone, "13800000001");
        // A phone alone leaves submit disabled; clicking anyway gives the "cannot be empty" toast
        // and records nothing on the server.
        assertFalse(fb.findViewById(R.id.submit).isEnabled());
        click(fb, R.id.submit);
        assertEquals(fb.getString(R.string.myFeedBack) + "不能为空", toast());
        assertTrue(server.feedback().isEmpty());

        type(fb, R.id.feedback_content, "视频加载有点慢");
        click(fb, R.id.submit);
        waitForDialog(fb.getString(R.string.success));
        // The dialog switches to the success type once the server answers.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlerType());
        // Entry 0 is the only feedback recorded, since the earlier attempt sent nothing.
        JsonObject sent = server.feedback().get(0);
        assertEquals("视频加载有点慢", sent.get("feedBackMsg").getAsString());
        assertEquals("13800000001", sent.get("phone").getAsString());
        confirm();
        assertTrue(fb.isFinishing());
    }
}
