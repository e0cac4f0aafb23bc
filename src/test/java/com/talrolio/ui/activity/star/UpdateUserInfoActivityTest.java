/*
 * Tests the profile edit screen, which the "me" tab opens for a result with request code 135.
 * openEdit logs in with the given phone and follows the captured intent. returnResult delivers the
 * finished edit screen's result back to home by hand, and the header checks rely on that step.
 * pickAvatar goes through the picture popup and waits for the uploaded URL, and save confirms the
 * success dialog. The tests cover saving the name and declaration, refusing a blank name,
 * uploading an avatar, leaving after a confirmation, and the contest switch for a registered
 * player and for a user who is not one.
 */
package com.talrolio.ui.activity.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.AppTest;
import com.talrolio.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class UpdateUserInfoActivityTest extends AppTest {

    private Activity home;
    private View me;
    /**
     * Kept so that returnResult can answer the same intent home started.
     */
    private IntentForResult started;

    /** Logs in, opens the "me" tab and its edit entry (request 135). */
    private UpdateUserInfoActivity openEdit(String phone) {
        home = login(phone, "123456");
        me = meTab(home);
        me.findViewById(R.id.my_edit_lay).performClick();
        started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(135, started.requestCode);
        // The edit screen is followed directly, so its lifecycle is not controlled here.
        return follow(started.intent);
    }

    /** Hands the edit screen's result back to the home screen, as the system does. */
    private void returnResult(Activity edit) {
        // Asserted first, so a result is passed back only once the screen has finished itself.
        assertTrue(edit.isFinishing());
        shadowOf(home).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    /** Picks a picture for the avatar and waits until the screen holds its uploaded URL. */
    private void pickAvatar(UpdateUserInfoActivity edit) {
        click(edit, R.id.userPic_lay);
        // The popup is looked up through the application shadow, which records the latest popup
        // window shown.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.select_pic).performClick();
        // updateAvatar is empty until the upload returns, so a non-empty value marks the end of
        // the upload.
        waitFor(() -> !edit.updateAvatar.isEmpty());
        // The screen's URL must equal the one the server stored for user 1.
        assertEquals(server.user(1).get("avatar").getAsString(), edit.updateAvatar);
    }

    /** Saves and confirms the success dialog (it turns up 400 ms after the answer). */
    private void save(Activity edit) {
        click(edit, R.id.title_bar_right);
        waitForDialog(edit.getString(R.string.uploadSuccess));
        // The dialog's type must be success, not only its title.
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog().getAlerType());
        confirm();
    }

    private String headerAvatar() {
        // The controller's string form is compared, and the tests expect it to contain the
        // uploaded URL.
        return String.valueOf(((SimpleDraweeView) me.findViewById(R.id.user_icon)).getController());
    }

    @Test
    public void savedNameAndDeclarationShowInTheHeader() {
        UpdateUserInfoActivity edit = openEdit("13800000001");
        // On this screen the field with id reg_phone holds the user name.
        assertEquals("林小星", text(edit, R.id.reg_phone));
        type(edit, R.id.reg_phone, "林星星");
        type(edit, R.id.userenounce, "今天也要好好练歌");
        save(edit);
        returnResult(edit);
        assertEquals("林星星", text(me, R.id.user_name));
        assertEquals("今天也要好好练歌", text(me, R.id.user_enounce));
        assertEquals("林星星", server.user(1).get("name").getAsString());
        assertEquals("今天也要好好练歌", server.user(1).get("enounce").getAsString());
    }

    @Test
    public void emptyNameIsRefused() {
        UpdateUserInfoActivity edit = openEdit("13800000001");
        // A single space counts as an empty name, so surrounding blanks are ignored in the check.
        type(edit, R.id.reg_phone, " ");
        // Even with save disabled, a click must show the empty-name toast, keep the screen open
        // and leave the server's name unchanged.
        assertFalse(edit.findViewById(R.id.title_bar_right).isEnabled());
        click(edit, R.id.title_bar_right);
        assertEquals("用戶名不能为空", toast());
        assertFalse(edit.isFinishing());
        assertEquals("林小星", server.user(1).get("name").getAsString());
    }

    @Test
    public void newAvatarIsUploadedAndShownInTheHeader() {
        UpdateUserInfoActivity edit = openEdit("13800000001");
        pickAvatar(edit);
        String avatar = server.user(1).get("avatar").getAsString();
        // The upload URL on the local test server carries the user id in its file name.
        assertTrue(avatar.startsWith("http://127.0.0.1:18086/avatar/u1-"));
        save(edit);
        returnResult(edit);
        assertTrue(headerAvatar(), headerAvatar().contains(avatar));
    }

    @Test
    public void leavingAsksFirstAndStillReturnsTheNewAvatar() {
        UpdateUserInfoActivity edit = openEdit("13800000001");
        pickAvatar(edit);
        String avatar = server.user(1).get("avatar").getAsString();
        click(edit, R.id.title_bar_back);
        assertEquals("资料尚未保存，确定退出吗？", dialog().getTitleText());
        // Back must not close the screen until the dialog is confirmed.
        assertFalse(edit.isFinishing());
        confirm();
        returnResult(edit);
        // Leaving without saving still returns RESULT_OK, because the avatar is already uploaded.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(headerAvatar(), headerAvatar().contains(avatar));
        // The name stays unchanged, since only the avatar reached the server.
        assertEquals("林小星", text(me, R.id.user_name));
    }

    @Test
    public void contestSwitchShowsMyRegistration() {
        UpdateUserInfoActivity edit = openEdit("13800000001");
        ((CompoundButton) edit.findViewById(R.id.title_contest_checkBox)).setChecked(true);
        // The contest section exists in the layout only after the switch turns on, so null means
        // it is not yet shown.
        waitFor(() -> edit.findViewById(R.id.usercontest_info_lay) != null);
        assertEquals("林小星", text(edit, R.id.aname));
        assertEquals("110101200801011234", text(edit, R.id.anumber));
        assertEquals("13800000001", text(edit, R.id.aphone));
    }

    @Test
    public void contestSwitchTurnsOffForANonPlayer() {
        UpdateUserInfoActivity edit = openEdit("13800000004");
        CompoundButton sw = edit.findViewById(R.id.title_contest_checkBox);
        sw.setChecked(true);
        // 400 ms lets the server's refusal arrive and the switch turn back off.
        idleFor(400);
        assertFalse(sw.isChecked());
        assertEquals("您还不是正式选手", dialog().getTitleText());
        // For a non-player the section is never added.
        assertEquals(null, edit.findViewById(R.id.usercontest_info_lay));
    }
}
