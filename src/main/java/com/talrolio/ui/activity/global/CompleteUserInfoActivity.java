/*
 * Lets a user edit a display name, a short statement and an avatar, prefilled from a UserBean
 * passed in the launching Intent, and saves the changes through CompUserPre. The avatar area opens
 * a bottom picker whose photo is compressed, previewed and uploaded. Submit validates, then sends
 * both texts. The presenter answers through onChanageUi with integer tags, and tag 131 turns the
 * loading dialog into a success dialog. Views must be bound in onCreate before initView and
 * setUserInfo read them.
 */
package com.talrolio.ui.activity.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BasePicActivity;
import com.talrolio.ui.pres.CompUserPre;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;
import com.talrolio.view.pow.SelectImgPow;

import java.util.List;

public class CompleteUserInfoActivity extends BasePicActivity implements BaseView {

    CompUserPre presenter;

    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.reg_name)
    ClearEditText reg_name;
    @Bind(R.id.userenounce)
    ClearEditText userenounce;
    @Bind(R.id.user_icon)
    SimpleDraweeView userIcon;
    @Bind(R.id.submit)
    TextView submit;

    private EditTextValidator vCodeValidator;
    public static String USER_TAG = "USERID";

    UserBean userBean = null;

    /**
     * The cast requires UserBean to implement Parcelable; otherwise this call throws
     * ClassCastException at run time.
     */
    public static void completeUserInfo(Activity activity, UserBean userBean) {
        Intent intent = new Intent(activity, CompleteUserInfoActivity.class);
        intent.putExtra(USER_TAG, (Parcelable) userBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_activity_complete_user_info);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        initView();
        setUserInfo();
        presenter = new CompUserPre(this);
    }

    /**
     * Fills the form only when the extra is present; otherwise the fields keep their layout
     * defaults. The avatar string is handed to the image view as a parsed URI.
     */
    public void setUserInfo() {
        //获取用户数据
        if (getIntent().hasExtra(USER_TAG)) {
            UserBean userBean = getIntent().getParcelableExtra(USER_TAG);
            reg_name.setText(userBean.name);
            userenounce.setText(userBean.enounce);
            userIcon.setImageURI(Uri.parse(userBean.avatar));
        }

    }

    private void initView() {
        titleBarTitle.setText(R.string.compleUserInfo);
        // Only the statement field is registered with the validator, so validate() in onClick
        // checks it alone and the name is sent as typed.
        vCodeValidator = new EditTextValidator(appContext)
                .setButton(submit)
                .add(new ValidationModel(userenounce, new EmplyValidation("信息")))
                .execute();
    }


    @OnClick({R.id.title_bar_back, R.id.submit, R.id.userPic_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.userPic_lay://选择头像
                init();
                KeyBoardUtils.closeKeybord(reg_name, appContext);
                showSelectPicWindow();
                break;
            case R.id.submit://修改
                // When validation fails, nothing is sent and no dialog opens. When it passes, both
                // texts are trimmed, so " Ann " is sent as "Ann".
                if (vCodeValidator.validate()) {
                    showLoadingDialog();
                    presenter.modifyUserInfo(userenounce.getText().toString().trim(), reg_name.getText().toString().trim());
                }
                break;

            case R.id.title_bar_back:
                exit(getString(R.string.alert_compleUserInfo));
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // Tags 132 and 400 both close the loading dialog and toast msg cast to String, so the
        // presenter must pass a String with them. Tag 129 only toasts and leaves any dialog open.
        switch (tag) {
            case 129://上传头像
                showToast(getString(R.string.uploadSuccess));
                break;
            case 132:
                dismissLoadingDialog();
                showToast((String) msg);
                break;
            case 400:
                dismissLoadingDialog();
                showToast((String) msg);
                break;
            case 131://修改成功
                updateUserSuccess();
                break;

        }
    }

    /**
     * 更新成功
     */
    private void updateUserSuccess() {
        // Reuses the already open mLoadingDialog, queued on the UI thread with a delay of 200,
        // turning it into a success dialog. Only its confirm button opens LoginActivity with
        // "regSuccess", closes the dialog and finishes this screen.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                mLoadingDialog.setTitleText(getString(R.string.reg_success));
                mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        LoginActivity.regSuccess(CompleteUserInfoActivity.this, "regSuccess");
                        dismissLoadingDialog();
                        finish();
                    }
                });
            }
        }, 200);
    }


    SelectImgPow popuWindow;

    /**
     * 显示选择图片方式的pow(底部)
     */
    private void showSelectPicWindow() {
        // Each call builds a new popup. Camera and gallery both report to mOnHanlderResultCallback
        // with their own request codes.
        popuWindow = new SelectImgPow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.select_camera:
                        GalleryFinal.openCamera(1000, functionConfig, mOnHanlderResultCallback);
                        break;
                    case R.id.select_pic://图片选择
                        GalleryFinal.openGallerySingle(1001, functionConfig, mOnHanlderResultCallback);
                        break;
                }
            }
        });
        popuWindow.showAtLocation(findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList != null) {
                PhotoInfo item = resultList.get(0);
                String imgPath = compressPicture(item.getPhotoPath());
                userIcon.setImageURI(Uri.parse("file://" + imgPath));
                presenter.uploadUserPic(imgPath);//上传头像
            }
            popuWindow.dismiss();//隐藏pow
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            popuWindow.dismiss();
            showToast(errorMsg);
        }
    };

    @Override
    public void showAlert() {
        exit(getString(R.string.alert_compleUserInfo));
    }

    /**
     * Repeats the save: the loading dialog is closed and reopened, then both trimmed fields go to
     * modifyUserInfo as in onClick, without running the validator.
     */
    @Override
    public void cancleUpdateAction() {
        dismissLoadingDialog();
        showLoadingDialog();
        presenter.modifyUserInfo(userenounce.getText().toString().trim(), reg_name.getText().toString().trim());
    }
}
