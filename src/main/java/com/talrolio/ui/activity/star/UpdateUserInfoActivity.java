/*
 * Lets the user edit their name, enounce text and avatar, and show or hide match-registration
 * details with a switch. Requests go out to the CompUserPre presenter, and results come back
 * through onChanageUi as numeric case ids: an avatar upload result, save success or failure, and
 * match info found or refused. On a successful save the caller gets the name, enounce and avatar
 * with RESULT_OK; cancelling returns only an avatar that was already uploaded. ButterKnife must
 * bind the views before initView runs, because every setup step uses the bound fields.
 */
package com.talrolio.ui.activity.star;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.StringUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BasePicActivity;
import com.talrolio.ui.pres.CompUserPre;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;
import com.talrolio.view.pow.SelectImgPow;

import java.util.List;

/**
 * 修改用户资料
 */
public class UpdateUserInfoActivity extends BasePicActivity implements BaseView {
    /**
     * Intent extra key carrying the UserBean that prefills the form.
     */
    public static final String USER_TAG = "USER_UPDATE";
    @Bind(R.id.user_icon)
    SimpleDraweeView userIcon;
    @Bind(R.id.userenounce)
    ClearEditText updateEnounce;
    @Bind(R.id.title_contest_checkBox)
    SwitchButton titleContestCheckBox;
    EditTextValidator editTextValidator;
    @Bind(R.id.scro)
    ScrollView scrollView; //用于跳转
    @Bind(R.id.reg_phone)
    ClearEditText updateName;
    @Bind(R.id.user_contest)
    ViewStub userContest;
    View userContestInfoLay;
    TextView tname, tanumbType, tanumber, taphone;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.title_bar_right)
    TextView submit;
    /**
     * This holds the value from a finished avatar upload (case 129) and stays empty until then;
     * cancleUpdateAction checks for emptiness to decide whether to return it.
     */
    public String updateAvatar = "";
    CompUserPre presenter;

    /**
     * The activity starts with request code 135. On save, the caller's onActivityResult gets
     * RESULT_OK with the extras name, enounce and avatar; on cancel after an upload, it gets only
     * avatar.
     */
    public static void updateUserInfo(Activity activity, UserBean userBean) {
        Intent intent = new Intent(activity, UpdateUserInfoActivity.class);
        // The cast requires UserBean to implement Parcelable; setUserInfo reads it back with
        // getParcelableExtra.
        intent.putExtra(USER_TAG, (Parcelable) userBean);
        activity.startActivityForResult(intent, 135);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_update_user_info);
        StatusBarCompat.compat(this);
        // This must run before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
        // Creating this after initView still works, because the switch listener reads presenter
        // only when the user toggles it.
        presenter = new CompUserPre(this);
        init();
    }

    private void initView() {
        titleBarTitle.setText(R.string.userInfo);
        submit.setVisibility(View.VISIBLE);
        submit.setText(R.string.save);
        setUserInfo();
        titleContestCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A matchid of 0 means the user is not a formal player, so the switch is forced
                // back off; that reset calls here again unchecked, and shows no second alert.
                if (PreferenceUtil.getInstance(appContext).getMatchid() == 0) {
                    if (isChecked) {
                        showAlert(getString(R.string.noFormalPlayer));
                        titleContestCheckBox.setChecked(false);
                    }
                } else {
                    if (!isChecked) {
                        closeUserMathInfo();
                    } else {
                        // The match details arrive later through case 141, or a refusal arrives
                        // through case 142.
                        presenter.getApplyMatchInfo();
                    }
                }
            }
        });
        // Attaches empty checks on the name and enounce fields to the save button; onClick calls
        // validate before sending anything.
        editTextValidator = new EditTextValidator(appContext)
                .setButton(submit)
                .add(new ValidationModel(updateName, new EmplyValidation("用戶名")))
                .add(new ValidationModel(updateEnounce, new EmplyValidation("个性宣言")))
                .execute();
    }

    /**
     * 显示用户的比赛信息
     */
    public void showUserMatchInfo(UserBean userBean) {
        // A ViewStub can be inflated only once, so the inflated layout is kept and reused on later
        // calls.
        if (userContestInfoLay == null) {
            userContest.inflate();
            userContestInfoLay = findViewById(R.id.usercontest_info_lay);
        }
        tname = (TextView) userContestInfoLay.findViewById(R.id.aname);
        tanumbType = (TextView) userContestInfoLay.findViewById(R.id.anumbType);
        tanumber = (TextView) userContestInfoLay.findViewById(R.id.anumber);
        taphone = (TextView) userContestInfoLay.findViewById(R.id.aphone);
        tname.setText(userBean.name);
        // The ID type label is fixed text and is not taken from userBean.
        tanumbType.setText(getString(R.string.numberType));
        tanumber.setText(userBean.idNumber);
        taphone.setText(userBean.phone);
        userContestInfoLay.setVisibility(View.VISIBLE);
        // Posted so that the scroll runs after the newly visible block has been laid out;
        // scrolling at once would use the old content height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 关闭用户的比赛信息
     */
    public void closeUserMathInfo() {
        if (userContestInfoLay != null) {
            // INVISIBLE keeps the block's space in the layout, unlike GONE.
            userContestInfoLay.setVisibility(View.INVISIBLE);
        }
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void setUserInfo() {
        if (getIntent().hasExtra(USER_TAG)) {
            UserBean userBean = getIntent().getParcelableExtra(USER_TAG);
            updateName.setText(userBean.name);
            updateEnounce.setText(userBean.enounce);
            userIcon.setImageURI(Uri.parse(userBean.avatar));
        }
    }

    @OnClick({R.id.userPic_lay, R.id.title_bar_back, R.id.title_bar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_right:
                // Nothing is sent unless both fields pass. The loading dialog opened here is later
                // turned into a success dialog by case 131 or an error dialog by case 132.
                if (editTextValidator.validate()) {
                    showLoadingDialog();
                    String name = updateName.getText().toString().trim();
                    String encounce = updateEnounce.getText().toString().trim();
                    // The presenter takes enounce first, then name.
                    presenter.modifyUserInfo(encounce, name);
                }
                break;
            case R.id.userPic_lay:
                // Either edit field may hold focus, so the keyboard is closed for both before the
                // popup opens at the bottom of the screen.
                KeyBoardUtils.closeKeybord(updateEnounce, appContext);
                KeyBoardUtils.closeKeybord(updateName, appContext);
                showSelectPicWindow();
                break;
            case R.id.title_bar_back:
                exit();
                break;
        }
    }


    @Override
    public void onDataChanage(int caseId) {

    }

    @Override
    public void onChanageUi(int caseId, Object value) {
        // initChanageUi runs first for every case id, including ids this switch ignores.
        initChanageUi(caseId, value, null);
        switch (caseId) {
            case 129:
                // String.valueOf turns a null value into the text "null", which then counts as a
                // non-empty avatar.
                updateAvatar = String.valueOf(value);
                break;
            case 131:
                // The loading dialog switches to success only after a delay of 400 on the UI
                // thread.
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        mLoadingDialog.setTitleText(getString(R.string.uploadSuccess));
                        mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dismissLoadingDialog();
                                // This returns the trimmed field text as currently shown, together
                                // with any uploaded avatar.
                                Intent intent = new Intent();
                                intent.putExtra("name", updateName.getText().toString().trim());
                                intent.putExtra("enounce", updateEnounce.getText().toString().trim());
                                intent.putExtra("avatar", updateAvatar);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        });
                    }
                }, 400);
                break;

            case 132:
                // Confirming the error finishes without calling setResult here, so the caller gets
                // no new data from this path.
                mLoadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                mLoadingDialog.setTitleText(getString(R.string.uploadFail));
                mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissLoadingDialog();
                        finish();
                    }
                });
                break;
            case 141:

                // For this case value must be a UserBean; any other type throws
                // ClassCastException.
                UserBean userBean = (UserBean) value;
                setUserMatchInfo(userBean);
                break;
            case 142:
                // The switch is left on; only the details block is hidden.
                showToast(getString(R.string.checkUserIsApplyMatch));
                closeUserMathInfo();
                break;
        }

    }

    SelectImgPow popuWindow;

    //调用相机和相册并等到回调
    private void showSelectPicWindow() {
        // A new popup is built on each tap, and the field keeps the latest one so the gallery
        // callback can dismiss it.
        popuWindow = new SelectImgPow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.select_camera:
                        // Request codes 1000 (camera) and 1001 (gallery) go to the same callback,
                        // which does not look at the code.
                        GalleryFinal.openCamera(1000, functionConfig, mOnHanlderResultCallback);
                        break;
                    case R.id.select_pic:
                        GalleryFinal.openGallerySingle(1001, functionConfig, mOnHanlderResultCallback);
                        break;
                }
            }
        });
        // Anchored at the bottom centre of the view with id main.
        popuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                // Only the first photo is used; both entry points pick a single picture.
                PhotoInfo photoInfo = resultList.get(0);
                String imgPath = compressPicture(photoInfo.getPhotoPath());
                // The compressed local file is shown at once, before the upload finishes.
                userIcon.setImageURI(Uri.parse("file://" + imgPath));
                presenter.uploadUserPic(imgPath);
            }
            // The popup is dismissed on both success and failure, whichever source was used.
            popuWindow.dismiss();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            popuWindow.dismiss();
            showToast(errorMsg);
        }
    };

    @Override
    public void showAlert() {
        // Closing the alert leaves the screen the same way the back button does.
        exit();
    }

    @Override
    public void cancleUpdateAction() {
        // An avatar uploaded before cancelling is still returned, so the caller can show the new
        // picture even though name and enounce were not saved.
        if (!StringUtils.isEmpty(updateAvatar)) {
            Intent intent = new Intent();
            intent.putExtra("avatar", updateAvatar);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 显示用户的比赛信息
     *
     * @param userBean
     */
    public void setUserMatchInfo(UserBean userBean) {
        showUserMatchInfo(userBean);
    }
}
