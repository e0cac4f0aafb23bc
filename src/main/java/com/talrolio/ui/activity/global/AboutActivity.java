/*
 * Shows the installed version name and, when the check button is pressed, asks UserPre for the
 * newest version, guarded by a network check and a loading dialog. The reply comes back to
 * onChanageUi. Tag 150 compares the server's versionCode with the installed one and either offers
 * the update or toasts that this is the newest, while tag 400 only closes the loading dialog.
 * Confirming the offer starts UpdateService with the download URL, and leaving the screen cancels
 * the pending request.
 */
package com.talrolio.ui.activity.global;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.service.UpdateService;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.UserPre;
import com.talrolio.ui.vo.VersionBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.StatusBarCompat;

/**
 * 关于我们: the app's version, and a check for a newer one (UserPre tag 150) that offers to
 * download it through UpdateService.
 */
public class AboutActivity extends BaseActivity implements BaseView, View.OnClickListener {

    UserPre presenter;
    String versionName = "";
    int versionCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_about);
        StatusBarCompat.compat(this);
        // If the package lookup fails, versionName stays empty and versionCode stays 0, so any
        // server versionCode above 0 is offered as an update.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.title_bar_title)).setText(R.string.about_title);
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, versionName));
        findViewById(R.id.title_bar_back).setOnClickListener(this);
        findViewById(R.id.about_check_update).setOnClickListener(this);
        presenter = new UserPre(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.about_check_update:
                // With no network the request is never sent, so no loading dialog is opened that a
                // reply would have to close.
                if (!NetUtil.isConnected(appContext)) {
                    showNetFail();
                } else {
                    showLoadingAction();
                    presenter.checkVersion(versionName);
                }
                break;
        }
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // Every tag passes through initChanageUi first; only 150 and 400 are handled further here.
        initChanageUi(tag, msg, null);
        switch (tag) {
            case 150:
                dismissLoadingDialog();
                VersionBean bean = (VersionBean) msg;
                // Only a strictly higher code counts: installed 12 against server 12 shows the
                // newest toast, while server 13 opens the dialog; a null reply also shows the
                // toast.
                if (bean != null && bean.versionCode > versionCode) {
                    showUpdateAlert(bean);
                } else {
                    showToast(getString(R.string.about_newest));
                }
                break;
            case 400:
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * Offers the new version; confirming downloads it in UpdateService.
     */
    private void showUpdateAlert(final VersionBean bean) {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        dialog.setTitleText(getString(R.string.about_new_version, bean.versionName));
        if (bean.title != null && bean.title.length() > 0) {
            dialog.setContentText(bean.title);
        }
        dialog.setCancelText(getString(R.string.alert_cancle));
        dialog.setConfirmText(getString(R.string.about_update_now));
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent(AboutActivity.this, UpdateService.class);
                // The service receives the app name's string resource id as titleId and the
                // reply's download URL as sourceFilePath.
                intent.putExtra("titleId", R.string.app_name);
                intent.putExtra("sourceFilePath", bean.url);
                startService(intent);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy sends tag 518 to the model, so requests still pending
        // for this screen are dropped.
        presenter.cancleRequest();
        super.onDestroy();
    }
}
