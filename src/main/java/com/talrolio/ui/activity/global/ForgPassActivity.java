/*
 * Resets a password in two steps: request a verification code for a phone number, then submit the
 * phone, a new password and the code. UserPre does the requests and reports through onChanageUi.
 * Tags 15 and 16 follow the code request, and 122 and 123 follow the submission. One shared
 * TimeCount keeps the send-code view unclickable while it runs, and stopCount restores the view
 * when a request fails or the screen is destroyed.
 */
package com.talrolio.ui.activity.global;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.UserPre;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

/**
 * 忘记密码
 *
 */
public class ForgPassActivity extends BaseActivity implements BaseView {

    private static final int RETRY_INTERVAL = 60;

    UserPre presenter;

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
    @Bind(R.id.forg_bt_submit)
    TextView forgBtSubmit;
    /**
     * Created once in onCreate with 60000 ms in total and 1000 ms steps. startCount and stopCount
     * reuse this same instance.
     */
    TimeCount timeCount;


    private EditTextValidator editTextValidator;
    private EditTextValidator vCodeValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_activity_forget_password);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        initView();
        presenter = new UserPre(this);
        timeCount = new TimeCount(60000, 1000);
    }

    private void initView() {
        titleBarTitle.setText(R.string.forgetPasswd);

        // The submit validator registers phone, password and code. vCodeValidator registers only
        // the phone, tied to the send-code view.
        editTextValidator = new EditTextValidator(appContext)
                .setButton(forgBtSubmit)
                .add(new ValidationModel(regPhone, new EmplyValidation("账号")))
                .add(new ValidationModel(regPwd, new EmplyValidation("密码")))
                .add(new ValidationModel(regVcode, new EmplyValidation("验证码")))
                .execute();

        vCodeValidator = new EditTextValidator(appContext)
                .setButton(regTvSendVcode)
                .add(new ValidationModel(regPhone, new EmplyValidation("手机号")))
                .execute();
    }



    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base handling runs for every tag before the switch below.
        initChanageUi(tag, msg, null);
        switch (tag) {
            // Once the code is sent, the dialog closes and the countdown starts, so the send-code
            // view stays unclickable until it finishes.
            case 15:
                dismissLoadingDialog();//移除dialog
                startCount();
                break;
            case 16:
                showFail(String.valueOf(msg));
                stopCount();
                break;

            // After a delay of 400 on the UI thread, the open loading dialog becomes a success
            // dialog. Only its confirm stores the trimmed phone and password through savePassWD,
            // closes the dialog and finishes.
            case 122:
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        mLoadingDialog.setTitleText(getString(R.string.success));
                        mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                presenter.savePassWD(regPhone.getText().toString().trim(),regPwd.getText().toString().trim());
                                dismissLoadingDialog();
                                finish();
                            }
                        });
                    }
                }, 400);
                break;
            // On failure the countdown is reset first, so a fresh code can be requested right
            // away, then the message is shown and the keyboard closed.
            case 123:
                stopCount();
                showFail(String.valueOf(msg));
                KeyBoardUtils.closeKeybord(regVcode, appContext);
                break;

        }
    }


    @OnClick({R.id.reg_tv_sendVcode, R.id.forg_bt_submit,R.id.title_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back:
                finish();
                break;
            case R.id.reg_tv_sendVcode://发送验证码
                showLoadingAction();
                presenter.senVerCode(regPhone.getText().toString().trim(), "2");
                break;

            case R.id.forg_bt_submit://提交

                // The dialog opens before submit() validates, and the keyboard is closed after the
                // request is started.
                showLoadingDialog("正在处理..");
                submit();
                KeyBoardUtils.closeKeybord(regVcode, appContext);
                break;
        }
    }


    /**
     * 提交
     */
    public void submit() {
        // Values are sent only when all three fields pass, each trimmed; a phone typed as " 555 "
        // is sent as "555".
        if (editTextValidator.validate()) {
            String phone = regPhone.getText().toString().trim();
            String paswd = regPwd.getText().toString().trim();
            String verCode = regVcode.getText().toString().trim();
            presenter.submitPassword(phone, paswd, verCode);
        }
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled and the presenter dropped first. Then the dialog closes
        // and the timer is cancelled, so no tick rewrites the view after destruction.
        presenter.cancleRequest();
        presenter = null;
        dismissLoadingDialog();
        stopCount();
        super.onDestroy();
    }


    public void startCount() {
        timeCount.start();
    }

    /**
     * Cancels the timer and puts the view back into its send label and clickable state, the same
     * state onFinish leaves.
     */
    public void stopCount() {
        timeCount.cancel();
        regTvSendVcode.setText(R.string.reg_send_msg);
        regTvSendVcode.setClickable(true);
    }


    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            regTvSendVcode.setClickable(false);
            // Integer division gives whole seconds: with 59400 ms left it shows "59s". The view is
            // made unclickable again on every tick.
            regTvSendVcode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            regTvSendVcode.setText(R.string.reg_send_msg);
            regTvSendVcode.setClickable(true);
        }
    }

}
