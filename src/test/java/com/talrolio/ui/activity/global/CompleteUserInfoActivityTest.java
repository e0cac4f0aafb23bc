package com.talrolio.ui.activity.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.talrolio.AppTest;
import com.talrolio.R;
import com.talrolio.util.SPUtils;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;

public class CompleteUserInfoActivityTest extends AppTest {

    /**
     * The id of the account registered with this phone, looked up on the fake server because the
     * id is assigned there.
     */
    private int userId() {
        return server.userByPhone("13800000099").get("id").getAsInt();
    }

    @Test
    public void pickedAvatarIsUploadedAndServedBack() throws Exception {
        CompleteUserInfoActivity comp = register();
        click(comp, R.id.userPic_lay);
        // The avatar choice is offered in a popup window, reached through the application's
        // shadow.
        View popup = shadowOf(comp.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.select_pic).performClick();
        // Upload is asynchronous; the success toast marks when the server has stored the avatar
        // URL.
        waitFor(() -> comp.getString(R.string.uploadSuccess).equals(toast()));
        String avatar = server.user(userId()).get("avatar").getAsString();
        // The stored avatar is a URL that is fetched back, to prove the server really serves the
        // uploaded image.
        assertTrue(avatar.contains("/avatar/"));
        try (InputStream in = new URL(avatar).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            // A PNG file starts with one non-ASCII byte followed by the letters "PNG"; ISO-8859-1
            // maps each byte to one char, so bytes 1 to 3 read as that word.
            assertEquals("PNG", new String(head, 1, 3, "ISO-8859-1"));
        }
        // After a successful pick the chooser popup must be dismissed.
        assertFalse(shadowOf(comp.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void submittedProfileLeadsToLoginWithFormFilled() {
        CompleteUserInfoActivity comp = register();
        type(comp, R.id.reg_name, "新星");
        type(comp, R.id.userenounce, "我爱唱歌");
        click(comp, R.id.submit);
        waitForDialog(comp.getString(R.string.reg_success));
        assertEquals("新星", server.user(userId()).get("name").getAsString());
        assertEquals("我爱唱歌", server.user(userId()).get("enounce").getAsString());
        confirm();
        LoginActivity login = follow(nextStarted(comp));
        assertTrue(comp.isFinishing());
        assertEquals("13800000099", text(login, R.id.login_phone));
        assertEquals("abc123", text(login, R.id.login_pwd));
        assertFalse(SPUtils.getAll(login).containsValue("abc123"));
    }

    @Test
    public void emptyDeclarationIsRefused() {
        CompleteUserInfoActivity comp = register();
        type(comp, R.id.userenounce, "");
        assertFalse(comp.findViewById(R.id.submit).isEnabled());
        click(comp, R.id.submit);
        assertEquals("信息不能为空", toast());
        assertEquals("这个人很懒，什么都没有写", server.user(userId()).get("enounce").getAsString());
    }

    @Test
    public void leavingAsksFirst() {
        CompleteUserInfoActivity comp = register();
        click(comp, R.id.title_bar_back);
        assertEquals(comp.getString(R.string.alert_compleUserInfo), dialog().getTitleText());
        assertFalse(comp.isFinishing());
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Gives delayed work after the cancel time to run before checking that the screen is still
        // open.
        idleFor(600);
        assertFalse(comp.isFinishing());
        comp.onBackPressed();
        assertEquals(comp.getString(R.string.alert_compleUserInfo), dialog().getTitleText());
    }
}
