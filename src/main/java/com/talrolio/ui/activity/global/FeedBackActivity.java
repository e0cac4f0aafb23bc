/*
 * Collects feedback text and a contact phone and sends both through FeedBackPre after the text
 * field passes validation. The presenter answers through onChanageUi. Tag 200 turns the loading
 * dialog into a success dialog whose confirm closes the screen, and tag 400 toasts the message and
 * closes the dialog.
 */
package com.talrolio.ui.activity.global;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.pres.FeedBackPre;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity implements BaseView {

    FeedBackPre feedBackPresenter;

    @Bind(R.id.feedback_content)
    ClearEditText feedbackContent;
    @Bind(R.id.feedback_phone)
    ClearEditText feedbackPhone;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;

    private EditTextValidator editTextValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_feed_back);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        titleBarTitle.setText(R.string.myFeedBack);
        // Only feedbackContent is registered, so an empty phone still passes validate() and is
        // sent as an empty string.
        editTextValidator = new EditTextValidator(appContext)
                .setButton(submit)
                .add(new ValidationModel(feedbackContent, new EmplyValidation(getString(R.string.myFeedBack))))
                .execute();
        feedBackPresenter = new FeedBackPre(this);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        switch (tag) {
            case 200://发送意见反馈返回
                // The success change is queued on the UI thread with a delay of 400 and reuses
                // mLoadingDialog opened by showLoadingAction in onClick. Tapping confirm is the
                // only way this path finishes the activity.
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        mLoadingDialog.setTitleText(getString(R.string.success));
                        mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                dismissLoadingDialog();
                                finish();
                            }
                        });
                    }
                }, 400);

                break;
            case 400:
                // String.valueOf turns a null msg into the text "null" instead of throwing.
                showToast(String.valueOf(msg));
                dismissLoadingDialog();
                break;

        }
    }


    /**
     * Leaving the screen dismisses the dialog; the request goes on, so feedback sent just before
     * the screen stops still arrives.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingDialog();
    }

    /**
     * A request still pending when the screen is gone is cancelled.
     */
    @Override
    protected void onDestroy() {
        feedBackPresenter.cancleRequest();
        super.onDestroy();
    }

    @OnClick({R.id.title_bar_back, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit://发送
                // The loading dialog opens only after validation passes. Both texts are trimmed
                // before they reach setFeedBack.
                if (editTextValidator.validate()) {
                    showLoadingAction();
                    String feedBackMsg = feedbackContent.getText().toString().trim();
                    String phone = feedbackPhone.getText().toString().trim();
                    feedBackPresenter.setFeedBack(feedBackMsg, phone);
                }
                break;
            case R.id.title_bar_back:
                finish();
                break;
        }
    }
}
