/*
 * Binds a phone number to the account: the user enters a phone number, a password and an SMS code,
 * then submits them through BoundPhonePre. The presenter reports back through onChanageUi. Tag 15
 * means the code was sent and starts a 60-second countdown that keeps the send-code button
 * unclickable. Tag 16 stops the countdown and shows the error. Tag 136 saves the phone number and
 * turns the dialog into a success message. Tag 400 shows an error. onDestroy cancels the pending
 * request and the timer so that neither acts on a finished activity.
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
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.BoundPhonePre;
import com.talrolio.util.KeyBoardUtils;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

/***
 * 绑定手机号码activity
 */
public class BoundPhoneActivity extends BaseActivity implements BaseView {
    private static final int RETRY_INTERVAL = 60;//验证码重试间隔时间
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.reg_phone)
    ClearEditText regPhone;
    @Bind(R.id.reg_pwd)
    ClearEditText regPwd;
    @Bind(R.id.reg_vcode)
    ClearEditText regVcode;
    @Bind(R.id.forg_bt_submit)
    TextView submit;
    @Bind(R.id.reg_tv_sendVcode)
    TextView regTvSendVcode;

    BoundPhonePre presenter;

    private EditTextValidator editTextValidator;
    private EditTextValidator vCodeValidator;
    TimeCount timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_bound_phone);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        initView();
        presenter = new BoundPhonePre(this);
        // 60000 ms in total, ticking every 1000 ms, so the send-code button stays locked for 60
        // seconds after a code is sent.
        timeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
    }

    private void initView() {
        titleBarTitle.setText(R.string.title_boundphone);
        // The submit validator requires the phone, password and code fields to be non-empty. The
        // send-code validator below needs only the phone number, so a code can be requested before
        // the other fields are filled.
        editTextValidator = new EditTextValidator(appContext)
                .setButton(submit)
                .add(new ValidationModel(regPhone, new EmplyValidation(getString(R.string.account))))
                .add(new ValidationModel(regPwd, new EmplyValidation(getString(R.string.pass))))
                .add(new ValidationModel(regVcode, new EmplyValidation(getString(R.string.regCode))))
                .execute();
        vCodeValidator = new EditTextValidator(appContext)
                .setButton(regTvSendVcode)
                .add(new ValidationModel(regPhone, new EmplyValidation(getString(R.string.account))))
                .execute();
    }

    @OnClick({R.id.reg_tv_sendVcode, R.id.forg_bt_submit, R.id.title_bar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reg_tv_sendVcode:
                showLoadingAction();
                if (!NetUtil.isConnected(appContext)) {
                    showNetFail();
                    return;
                }
                // Only the trimmed phone number is sent with the code request. The second argument
                // is passed as given.
                String phoneNo = regPhone.getText().toString().trim();
                presenter.sendVerCode(phoneNo,"3");
                break;
            case R.id.forg_bt_submit://提交
                showLoadingAction();
                // The keyboard is closed before the network check, so it hides even when
                // submission stops for lack of a connection.
                KeyBoardUtils.closeKeybord(regVcode, appContext);
                if (!NetUtil.isConnected(appContext)) {
                    showNetFail();
                    return;
                }
                submit();
                break;
            case R.id.title_bar_back:
                finish();
                break;
        }
    }

    /**
     * 提交绑定手机
     */
    public void submit() {
        // No request is made unless every field in editTextValidator passes its check.
        if (editTextValidator.validate()) {
            String phone = regPhone.getText().toString().trim();
            String paswd = regPwd.getText().toString().trim();
            String verCode = regVcode.getText().toString().trim();
            // The presenter takes the phone, the code and then the password, an order that differs
            // from the field order above.
            presenter.boundPhone(phone,verCode,paswd);
        }

    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        switch (tag) {
            case 15: {
                dismissLoadingDialog();
                //开始等待计时
                startCount();//开始重试的间隔计时
            }break;
            case 16: {//验证码出错
                //停止
                stopCount();
                String errorStr = String.valueOf(msg);
                showFail(errorStr);
            }break;
            case 136:{
                boundPhoneSuccess(String.valueOf(msg));
            }break;
            case 400:{
                //抛错
                showFail(String.valueOf(msg));
            }break;


        }
    }
    private void boundPhoneSuccess(final String showMessage){
        // The trimmed phone number is saved to preferences before the dialog appears, so it is
        // stored even if the user never confirms.
        PreferenceUtil.getInstance(App.getContext()).setPhone(regPhone.getText().toString().trim());

        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
            //进行成功弹框提示
            mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
            mLoadingDialog.setTitleText(showMessage);
            mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // Confirming is the only path here that closes the dialog and leaves the
                    // screen.
                    dismissLoadingDialog();
                    finish();
                }
            });
            }
        },400);

    }

    @Override
    protected void onDestroy() {
        // The request is cancelled before the presenter reference is cleared, since afterwards it
        // can no longer be reached.
        presenter.cancleRequest();
        presenter = null;
        dismissLoadingDialog();
        // Cancelling the timer stops onTick and onFinish from touching the send-code button after
        // the activity is gone.
        stopCount();
        super.onDestroy();
    }

    /*
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            regTvSendVcode.setText(R.string.reg_send_msg);
            regTvSendVcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            regTvSendVcode.setClickable(false);
            // Integer division truncates: 42500 ms left shows as "42s".
            regTvSendVcode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /*
    * 开启计时器
    * 
    * */
    public void startCount() {
        timeCount.start();
    }

    /*
    * 取消计时器
    * 
    * */
    public void stopCount() {
        // CountDownTimer.cancel does not call onFinish, so the button's text and clickability are
        // restored here by hand.
        timeCount.cancel();
        regTvSendVcode.setText(R.string.reg_send_msg);
        regTvSendVcode.setClickable(true);

    }
}
