/*
 * Binds BoundPhoneActivity's title, three input fields, submit button and send-code button, and
 * routes clicks on submit, send-code and the title back button to the activity's single onClick.
 * Each listener is a DebouncingOnClickListener, which drops repeated clicks that come in rapid
 * succession. onClick tells the three buttons apart by view id. unbind nulls the six fields but
 * leaves the click listeners attached.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;

public class BoundPhoneActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.BoundPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone'");
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    view = finder.findRequiredView(source, R.id.reg_vcode, "field 'regVcode'");
    target.regVcode = finder.castView(view, R.id.reg_vcode, "field 'regVcode'");
    view = finder.findRequiredView(source, R.id.forg_bt_submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.forg_bt_submit, "field 'submit'");
    // The listener forwards the clicked view itself, so onClick receives forg_bt_submit and can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.reg_tv_sendVcode, "field 'regTvSendVcode' and method 'onClick'");
    target.regTvSendVcode = finder.castView(view, R.id.reg_tv_sendVcode, "field 'regTvSendVcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
    target.regPhone = null;
    target.regPwd = null;
    target.regVcode = null;
    target.submit = null;
    target.regTvSendVcode = null;
  }
}
