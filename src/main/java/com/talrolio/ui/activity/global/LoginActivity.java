/*
 * Login screen that signs in with phone and password or through a third-party account via
 * ShareSDK, then moves to the home menu. onCreate binds the views, sets up the title bar, field
 * validation and platform icons, and then creates the LgPre presenter. The click handler and the
 * third-party callback both call into that presenter. onClick drops double taps with isFastClick,
 * checks connectivity before network actions and routes by view id. Results come back through
 * onChanageUi as a numeric tag. regSuccess relaunches the screen with an extra that makes onResume
 * refill saved credentials.
 */
package com.talrolio.ui.activity.global;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.MenuHomeActivity;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.LgPre;
import com.talrolio.util.NetUtil;
import com.talrolio.util.QPUtils;
import com.talrolio.util.SPUtils;
import com.talrolio.util.share.LoginApi;
import com.talrolio.util.share.OnLoginListener;
import com.talrolio.util.share.UserInfo;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements BaseView {
    /**
     * Intent extra key; onResume only tests whether it is present, and nothing in this class reads
     * the token stored under it.
     */
    public static final String REG_SUCCESS = "REG_SUCCESS";
    private EditTextValidator editTextValidator;
    @Bind(R.id.login_phone)
    ClearEditText loginPhone;
    @Bind(R.id.login_pwd)
    ClearEditText loginPwd;
    @Bind(R.id.login_bt)
    TextView loginBt;
    @Bind(R.id.title_bar_right)
    TextView titleBarRight;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.login_wx)
    SimpleDraweeView imgWX;
    @Bind(R.id.login_QQ)
    SimpleDraweeView imgQQ;
    @Bind(R.id.login_wb)
    SimpleDraweeView imgXL;
    private static OnLoginListener tmpRegisterListener;
    public static void regSuccess(Activity activity, String token) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(REG_SUCCESS, token);
        activity.startActivity(intent);
    }
    LgPre pre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarCompat.compat(this);
        // Binding has to come before initView, because initView dereferences the bound fields
        // right away.
        ButterKnife.bind(this);
        initView();
        // pre is created last, so it is null while initView runs; it must exist before any click
        // reaches login or authLogin.
        pre = new LgPre(this);
    }

    private void initView() {
        titleBarTitle.setText(R.string.login_title);
        titleBarRight.setVisibility(View.VISIBLE);
        titleBarRight.setText(R.string.reg_title);
        // Adds an EmplyValidation to each input, labelled with the account and pass strings, and
        // attaches loginBt to the validator.
        editTextValidator = new EditTextValidator(appContext).setButton(loginBt)
                .add(new ValidationModel(loginPhone,
                        new EmplyValidation(getResources().getString(
                                R.string.account))))
                .add(new ValidationModel(loginPwd, new EmplyValidation(
                        getResources().getString(R.string.pass))))
                .execute();
        imgWX.setImageURI(Uri.parse("res://com.talrolio/" + R.mipmap.login_wx));
        imgQQ.setImageURI(Uri.parse("res://com.talrolio/" + R.mipmap.login_qq));
        imgXL.setImageURI(Uri.parse("res://com.talrolio/" + R.mipmap.login_wb));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume of an activity started by regSuccess, so returning to it later
        // overwrites whatever the user typed with the saved phone and password.
        if (getIntent().hasExtra(REG_SUCCESS)) {
            loginPhone.setText(SPUtils.getPhone(appContext));
            loginPwd.setText(SPUtils.getPasswd(appContext));
        }
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The loading dialog is closed for every tag, including ones no case matches.
        dismissLoadingDialog();
        // 23 shows msg and opens the home menu, 24 and 400 only show msg, and 25 opens the home
        // menu silently; msg must be a String for the toast cases.
        switch (tag) {
            case 23:
                showToast((String) msg);
                comeHomeMenuActivity();
                break;
            case 24:
                showToast((String) msg);
                break;
            case 25:
                comeHomeMenuActivity();
                break;
            case 400:
                showToast((String) msg);
                break;
        }
    }

    public void comeHomeMenuActivity() {
        QPUtils.initAuth(appContext);
        Intent intent = new Intent(appContext,
                MenuHomeActivity.class);
        startActivity(intent);
        // Finishing removes the login screen from the back stack, so Back from the home menu does
        // not return here.
        finish();
    }

    @OnClick({R.id.login_bt, R.id.link1, R.id.link2, R.id.login_tv_forgetPassword, R.id.btn_login_wb
            , R.id.btn_login_QQ, R.id.btn_login_wx, R.id.title_bar_back, R.id.title_bar_right})
    public void onClick(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.login_bt:
                // The dialog appears before the network check, so it is already showing when
                // showNetFail runs on the offline path.
                showLoadingDialog("正在登录...");
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    // Only the online path makes the dialog cancelable while the request runs.
                    mLoadingDialog.setCancelable(true);
                    String phone = loginPhone.getText().toString().trim();
                    String passwd = loginPwd.getText().toString().trim();
                    pre.login(phone, passwd);
                }
                break;
            case R.id.link1:
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    showWebView("http://cdn.app.example/html/service.html");
                }
                break;
            case R.id.link2:
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    showWebView("http://cdn.app.example/html/privacy.html");
                }
                break;
            case R.id.login_tv_forgetPassword:
                startActivity(new Intent(appContext,
                        ForgPassActivity.class));
                break;
            // Each third-party button starts the platform sign-in first and then records the
            // analytics event with the matching localized label.
            case R.id.btn_login_wb:
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    login(SinaWeibo.NAME);
                    umTongJi(getString(R.string.lg_wb));
                }
                break;
            case R.id.btn_login_QQ:
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    login(QQ.NAME);
                    umTongJi(getString(R.string.lg_qq));
                }
                break;
            case R.id.btn_login_wx:
                if (NetUtil.getNetworkState(App.getContext()) == 0) {
                    showNetFail();
                } else {
                    login(Wechat.NAME);
                    umTongJi(getString(R.string.lg_wx));
                }
                break;
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.title_bar_right:
                startActivity(new Intent(appContext,
                        RegActivity.class));
                break;
        }
    }

    /**
     * Sends one custom analytics event, "click_vendorlog", with a single attribute that holds the
     * platform label passed in.
     */
    public void umTongJi(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("类型",type);
        MobclickAgent.onEvent(appContext,"click_vendorlog",map);
    }

    /**
     * The listener lives in a static field shared by all instances, so it stays set after an
     * activity finishes until it is replaced.
     */
    public static void setOnLoginListener(OnLoginListener login) {
        tmpRegisterListener = login;
    }

    /**
     * The callback passed to LoginApi does the work: on success it reads the platform's stored
     * profile and hands it to the presenter.
     */
    private void login(String platformName) {
        LoginApi api = new LoginApi();
        api.setPlatform(platformName);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String tmpPlatform, HashMap<String,
                    Object> res) {
                showLoadingDialog();
                // The name passed to the callback, not platformName, picks which ShareSDK
                // platform's database is read for the icon, user id and user name.
                Platform dbData = ShareSDK.getPlatform(tmpPlatform);
                String avatar = dbData.getDb().getUserIcon();
                String uid = dbData.getDb().getUserId();
                String platUserName = dbData.getDb().getUserName();
                // The argument order is platform, user name, avatar, uid, which differs from the
                // order of the reads above.
                pre.authLogin(tmpPlatform, platUserName, avatar, uid);
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                // Returns true without reading info, so registration data from the platform is
                // ignored.
                return true;
            }
        });
        api.login(this);
    }

    /**
     * It starts at 0, so the first click always counts as an old enough gap.
     */
    private long lastClickTime;

    /**
     * A click is accepted only if 500 ms or more have passed since the last accepted click. For
     * clicks at 1000, 1300 and 1600 ms, 1300 is rejected because 300 < 500, and 1600 is accepted
     * because 600 ≥ 500. A rejected click does not move lastClickTime.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
