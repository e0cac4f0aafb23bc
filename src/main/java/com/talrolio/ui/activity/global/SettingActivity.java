/*
 * Settings screen: onCreate inflates and binds the layout, then every tap on the back button or
 * one of five rows goes through onClick. Depending on the row, onClick finishes the activity,
 * opens another screen or shows a confirmation dialog. Clearing the image cache shares the
 * clearCacheDialog field between alertCache and clearCacheAction: after a confirm, the delayed
 * task turns that same dialog into a success notice. Logging out calls the LgPre presenter when
 * the device is online, and otherwise calls exitApp directly. onChanageUi calls exitApp for tag
 * 146. exitApp wipes stored preferences, token, phone and uid, and asks the application object to
 * exit.
 */
package com.talrolio.ui.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.StringUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.application.SysApplication;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.LgPre;
import com.talrolio.util.FrescoUtil;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;

public class SettingActivity extends BaseActivity implements BaseView {

    /**
     * Kept as a field so the task scheduled in clearCacheAction changes the dialog that alertCache
     * showed; it is null until alertCache has run once.
     */
    SweetAlertDialog clearCacheDialog;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;

    /**
     * Built in onCreate with this activity as its view, and used here only for loginOut.
     */
    LgPre lgPre;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_setting);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        // This local hides the bound field, but both refer to the same view found by the same id.
        TextView titleBarTitle = (TextView) findViewById(R.id.title_bar_title);
        titleBarTitle.setText(R.string.mySetting);

        //初始化
        lgPre = new LgPre(this);
    }

    @OnClick({R.id.title_bar_back, R.id.global_setting, R.id.global_rePassword, R.id.global_clearImgCache, R.id.global_about, R.id.global_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;

            case R.id.global_setting:
              //绑定手机

                String bindPhone = PreferenceUtil.getInstance(appContext).getPhone();

                // An empty stored phone means none is bound yet, so the binding screen opens;
                // otherwise the user only gets a message that a phone is already bound.
                if (StringUtils.isEmpty(bindPhone)) {
                    Intent intent = new Intent(appContext, BoundPhoneActivity.class);
                    startActivity(intent);
                }else {
                    showLoadingAction();
                    showFail(getString(R.string.alert_haveBindPhone));
                }

                break;
            case R.id.global_rePassword:
                //修改登录密码
                Intent intent = new Intent(appContext, ModifyPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.global_clearImgCache:
                //清理缓存
                alertCache();
                break;
            case R.id.global_about:
                //关于我们
                Intent intent1 = new Intent(appContext, AboutActivity.class);
                startActivity(intent1);
                break;
            case R.id.global_exit:
                alertExitApp();
                break;
        }
    }

    private void alertExitApp(){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.alert_exitApp));
        sweetAlertDialog.setCancelText(getString(R.string.alert_cancle));
        sweetAlertDialog.setConfirmText(getString(R.string.alert_sure));
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Online, logout goes through the presenter, and exitApp runs later from
                // onChanageUi when tag 146 arrives; offline, only the local cleanup in exitApp
                // happens.
                if (NetUtil.isConnected(appContext)) {
                    lgPre.loginOut();
                } else {
                    exitApp();
                }
            }
        });
        sweetAlertDialog.show();
    }

    private void alertCache(){
        // Each tap builds a new dialog and replaces the field, so the delayed task always edits
        // the most recent one.
        clearCacheDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        clearCacheDialog.setTitleText(getString(R.string.alert_cleache));
        clearCacheDialog.setCancelText(getString(R.string.alert_cancle));
        clearCacheDialog.setConfirmText(getString(R.string.alert_sure));
        clearCacheDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                clearCacheAction();
            }
        });
        clearCacheDialog.show();
    }

    private void clearCacheAction(){
        // The task is posted with 200 as its delay argument. It first clears the Fresco caches and
        // then reworks the open dialog in place: success type, cancel button hidden, confirm now
        // just dismisses it.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                FrescoUtil.clearCaches();
                clearCacheDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                clearCacheDialog.setTitleText(getString(R.string.success));
                clearCacheDialog.showCancelButton(false);
                clearCacheDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        clearCacheDialog.dismissWithAnimation();
                    }
                });
            }
        }, 200);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base handling in initChanageUi runs first for every tag; the switch only adds the
        // exit case.
        initChanageUi(tag, msg, null);
        switch (tag){
            // The case has no break, but it falls into default, which only breaks, so nothing else
            // happens.
            case 146:
                exitApp();
            default:
                break;
        }
    }

    /**
     * Clears all SPUtils data and the stored token before asking the application to exit, then
     * blanks phone and uid; the toast is posted with 300 as its delay.
     */
    public void exitApp(){
        SPUtils.clear(appContext);
        PreferenceUtil.getInstance(appContext).setToken("");
        SysApplication.getApplication().exitApp();
        PreferenceUtil.getInstance(appContext).setPhone("");
        PreferenceUtil.getInstance(appContext).setUid("");
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.exitAppSuccess));
            }
        },300);
    }
}
