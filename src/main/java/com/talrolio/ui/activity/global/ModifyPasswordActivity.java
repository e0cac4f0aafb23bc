/*
 * Lets the user change the login password. Three inputs (current, new and confirmation) must each
 * pass their EmplyValidation rule, and the new pair must match before the presenter sends the
 * change. Results come back through onChanageUi as integer tags. Depending on the tag, the loading
 * dialog turns into a success dialog, a failure is shown and every input is cleared, or a toast
 * appears. The presenter's pending request is cancelled in onDestroy.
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
import com.talrolio.ui.pres.ModifyPasswordPre;
import com.talrolio.util.NetUtil;
import com.talrolio.util.ThreadUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.editext.tool.EditTextValidator;
import com.talrolio.view.editext.tool.EmplyValidation;
import com.talrolio.view.editext.tool.ValidationModel;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements BaseView {
	@Bind(R.id.title_bar_title)
	TextView titleBarTitle;
	@Bind(R.id.pwd_nomal)
	// 当前登录密码
	ClearEditText pwdNomal;
	@Bind(R.id.pwd_new)
	// 新登录密码
	ClearEditText pwdNew;
	@Bind(R.id.pwd_new_confirm)
	// 确认登录密码
	ClearEditText pwdNewConfirm;
	@Bind(R.id.submit)
	TextView submit;
	private EditTextValidator editTextValidator;
	ModifyPasswordPre presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, or the required view lookups find
		// nothing and binding fails.
		setContentView(R.layout.global_modify_password);
		StatusBarCompat.compat(this);
		ButterKnife.bind(this);
		titleBarTitle.setText(R.string.global_rePassword);
		// Each input is paired with an EmplyValidation rule built from its hint string, and the
		// submit view is attached through setButton. onClick calls validate() on this object
		// before any request is sent.
		editTextValidator = new EditTextValidator(appContext).setButton(submit)
				.add(new ValidationModel(pwdNomal, new EmplyValidation(getString(R.string.hint_nomal_pass))))
				.add(new ValidationModel(pwdNew, new EmplyValidation(getString(R.string.hint_new_pass))))
				.add(new ValidationModel(pwdNewConfirm, new EmplyValidation(getString(R.string.hint_re_pass))))
				.execute();
		// The presenter gets this activity as its BaseView, which is how results reach
		// onChanageUi.
		presenter = new ModifyPasswordPre(this);
	}

	@Override
	public void onDataChanage(int dataId) {

	}

	@Override
	public void onChanageUi(int tag, Object msg) {
		// Tag 104 leads to the success dialog, 105 to a failure message taken from msg, and 400 to
		// a toast of msg. Any other tag is ignored.
		switch (tag) {
		case 104:
			// The dialog changes are handed to ThreadUtil.runInUIThread, so this case does not
			// rely on onChanageUi being called on the main thread.
			ThreadUtil.runInUIThread(new Runnable() {

				@Override
				public void run() {
					// The loading dialog opened at submit is reused: it becomes a success dialog
					// whose confirm button dismisses it and closes the screen.
					mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
					mLoadingDialog.setTitleText(getString(R.string.modifyPasswdSuccess));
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
		case 105:
			showFail(String.valueOf(msg));
			// After a failure all three inputs are emptied, so the user has to type the current
			// password and both new ones again.
			pwdNomal.setText("");
			pwdNew.setText("");
			pwdNewConfirm.setText("");
			break;
		case 400:
			showToast(String.valueOf(msg));
			break;
		default:
			break;

		}
	}

	@Override
	protected void onDestroy() {
		// The request is cancelled while the presenter reference still exists; nulling it first
		// would make this call throw.
		presenter.cancleRequest();
		editTextValidator = null;
		presenter = null;
		super.onDestroy();
	}

	@OnClick({ R.id.submit, R.id.title_bar_back })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_back:
			// 点击事件
			finish();
			break;

		case R.id.submit:
			// 请求网络，显示加载对话框
			showLoadingDialog(getString(R.string.isloading));
			if (!NetUtil.isConnected(appContext)) {
				showNetFail();
				return;
			}
			// 相应编辑框的校验
			if (editTextValidator.validate()) {
				String pwdnomal = pwdNomal.getText().toString().trim();
				String pwdnew = pwdNew.getText().toString().trim();
				String pwdnewConfirm = pwdNewConfirm.getText().toString().trim();
				// Both values are trimmed before they are compared, so "abc " and "abc" count as a
				// match. Only the current and new passwords are passed to the presenter.
				if (pwdnew.equals(pwdnewConfirm)) {
					presenter.modifyPwd(pwdnomal, pwdnew);
				} else {
					showFail(getString(R.string.alert_pass));
				}

			}
			break;

		default:
			break;
		}

	}
}
