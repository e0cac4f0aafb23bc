/*
 * Runs phone-number registration. The user requests a verification code, which starts a 60-second
 * countdown on the send-code view, and then submits phone, password and code through the RegPre
 * presenter. Two validators guard the two actions separately: sending a code needs only the phone,
 * while submitting needs all three inputs. Presenter results arrive in onChanageUi as integer
 * tags. On success the password, user id and token are saved and
 * CompleteUserInfoActivity.completeUserInfo is called with the returned user. On failure the
 * countdown stops and the password and code inputs are cleared.
 */
package com.talrolio.ui.activity.global;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.RegPre;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.util.NetUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

public class RegActivity extends BaseActivity implements BaseView {


    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;

    @Bind(R.id.reg_phone)
    ClearEditText regPhone;

    @Bind(R.id.reg_pwd)
    ClearEditText regPwd;

    @Bind(R.id.reg_vcode)
    ClearEditText regVcode;

    @Bind(R.id.reg_tv_sendVcode)
    TextView regTvSendVcode;

    @Bind(R.id.reg_tv_link)
    TextView regTvLink;

    @Bind(R.id.reg_bt_submit)
    TextView regBtSubmit;


    private static final int RETRY_INTERVAL = 60;

    /**
     * 表单Validator
     */
    private EditTextValidator editTextValidator;
    /**
     * 验证码表单Validator
     */
    private EditTextValidator vCodeValidator;

    RegPre registerPresenter;


    /**
     * 设置倒计时
     */
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_activity_register);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        initView();
        registerPresenter = new RegPre(this);
        // The timer runs 60000 ms with a tick every 1000 ms. It is created once and reused:
        // start() runs it again, and cancel() stops it without calling onFinish.
        timeCount = new TimeCount(60000, 1000);
    }

    private void initView() {
        titleBarTitle.setText(R.string.reg_title);
        //验证
        editTextValidator = new EditTextValidator(appContext)
                .setButton(regBtSubmit)
                .add(new ValidationModel(regPhone, new EmplyValidation("账号")))
                .add(new ValidationModel(regPwd, new EmplyValidation("密码")))
                .add(new ValidationModel(regVcode, new EmplyValidation("验证码")))
                .execute();
        // regPhone is checked by both validators. This one is attached to the send-code view and
        // checks nothing else.
        vCodeValidator = new EditTextValidator(appContext)
                .setButton(regTvSendVcode)
                .add(new ValidationModel(regPhone, new EmplyValidation("手机号")))
                .execute();

    }

    @Override
    public void onDataChanage(int dataId) {


    }

    /**
     * 注册处理
     */
    private void doRegister() {
        // A request is sent only when all three inputs pass validation; otherwise this method does
        // nothing.
        if (editTextValidator.validate()) {
            String phone = regPhone.getText().toString().trim();
            String paswd = regPwd.getText().toString().trim();
            String verCode = regVcode.getText().toString().trim();
            registerPresenter.register(phone, paswd, verCode);
        }

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // initChanageUi runs first for every tag, including the tags handled below.
        initChanageUi(tag, msg, null);
        switch (tag) {
            // Tag 11 is the success case. msg must be a UserBean, or the cast below throws.
            case 11:
                // 跳转，关闭对话框
                showToast("注册成功！ ");
                dismissLoadingDialog();
                // Phone and password are read from the inputs when the result arrives, so those
                // inputs must still hold what was submitted.
                registerPresenter.savePassWD(regPhone.getText().toString().trim(), regPwd.getText().toString().trim());
                UserBean userBean = (UserBean) msg;
                // The id is turned into a string by concatenation before it is saved.
                registerPresenter.saveUserid(userBean.id + "");
                registerPresenter.saveToken(userBean.token);
                // 带参数的登陆完善界面
                CompleteUserInfoActivity.completeUserInfo(this, userBean);
                // The registration screen closes right after the next screen is started, so going
                // back does not return here.
                finish();
                break;
            // Tag 15 closes the dialog and starts the resend countdown.
            case 15:
                dismissLoadingDialog();
                startCount();
                break;
            // Tag 12 stops the countdown, hides the keyboard and resets the form before showing
            // the message. Tag 16 below only resets and shows the message, though initCount also
            // cancels the timer.
            case 12:
                stopCount();
                KeyBoardUtils.closeKeybord(regVcode, appContext);
                initCount();
                showFail(String.valueOf(msg));
                break;
            case 16:
                showFail(String.valueOf(msg));
                initCount();
                break;


        }
    }

    /**
     * Clears the password and code and cancels the timer. The label and clickability are restored
     * here by hand, because cancel() does not run onFinish.
     */
    public void initCount() {
        // 清空输入框中的信息
        regPwd.setText("");
        regVcode.setText("");
        stopCount();
        regTvSendVcode.setText(R.string.reg_send_msg);
        regTvSendVcode.setClickable(true);

    }


    @OnClick({R.id.title_bar_back, R.id.reg_tv_sendVcode, R.id.reg_bt_submit, R.id.link1, R.id.link2})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.link1:
                // The network state is compared as a string, and a state of 0 is treated as
                // offline.
                String netwrok = String.valueOf(NetUtil.getNetworkState(App.getContext()));
                if (netwrok.equals("0")) {
                    showNetFail();
                    return;
                }
                showWebView("http://cdn.app.example/html/service.html");
                break;
            case R.id.link2:
                String netwrok1 = String.valueOf(NetUtil.getNetworkState(App.getContext()));
                if (netwrok1.equals("0")) {
                    showNetFail();
                    return;
                }
                showWebView("http://cdn.app.example/html/privacy.html");
                break;


            case R.id.title_bar_back:
                finish();
                break;

            case R.id.reg_tv_sendVcode:
                // The loading action is shown before the network check, so showNetFail has to
                // handle the offline case.
                showLoadingAction();
                String netwrok2 = String.valueOf(NetUtil.getNetworkState(App.getContext()));
                if (netwrok2.equals("0")) {
                    showNetFail();
                    return;
                }
                // The dialog is made cancelable here, so the user can dismiss it while the code
                // request is pending.
                mLoadingDialog.setCancelable(true);
                // The phone is trimmed before sending, and the second argument is fixed at "1".
                registerPresenter.senVerCode(regPhone.getText().toString().trim(), "1");
                break;
            case R.id.reg_bt_submit:
                //注册响应
                showLoadingDialog(getString(R.string.isloading));
                String netwrok3 = String.valueOf(NetUtil.getNetworkState(App.getContext()));
                if (netwrok3.equals("0")) {
                    showNetFail();
                    return;
                }
                // doRegister may send nothing when validation fails, but the keyboard is closed in
                // either case.
                doRegister();
                KeyBoardUtils.closeKeybord(regVcode, appContext);
                break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // The request is cancelled, the dialog dismissed and the timer cancelled before
        // super.onDestroy, so no further tick updates regTvSendVcode after that point.
        registerPresenter.cancleRequest();
        registerPresenter = null;
        dismissLoadingDialog();
        stopCount();
        super.onDestroy();

    }

    /**
     * 开始倒计时
     */
    public void startCount() {
        timeCount.start();
    }

    public void stopCount() {
        // timeCount is assigned only at the end of onCreate, and this guard covers any call made
        // before then.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }


    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        /**
         * The countdown ran out, so the send label and its clickability return to their starting
         * state.
         */
        @Override
        public void onFinish() {
            regTvSendVcode.setText(R.string.reg_send_msg);
            regTvSendVcode.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The view is disabled on every tick, so a new code can only be requested after
            // onFinish or initCount makes it clickable again.
            regTvSendVcode.setClickable(false);
            // Integer division gives whole seconds left: 59999 ms shows as "59s" and 999 ms as
            // "0s".
            regTvSendVcode.setText(millisUntilFinished / 1000 + "s");
        }
    }


}
