/*
 * Binds ForgPassActivity's title, phone, password and code fields and its two buttons. Taps on the
 * send-code view, the submit button and the back arrow all go to the activity's onClick. unbind
 * nulls the six fields and leaves the listeners in place.
 */
package com.talrolio.ui.activity.global;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class ForgPassActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.ForgPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone'");
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    view = finder.findRequiredView(source, R.id.reg_vcode, "field 'regVcode'");
    target.regVcode = finder.castView(view, R.id.reg_vcode, "field 'regVcode'");
    // The send-code view is kept as a field as well as given a listener, because the activity's
    // countdown rewrites its text and clickability.
    view = finder.findRequiredView(source, R.id.reg_tv_sendVcode, "field 'regTvSendVcode' and method 'onClick'");
    target.regTvSendVcode = finder.castView(view, R.id.reg_tv_sendVcode, "field 'regTvSendVcode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Debouncing drops a rapid second tap on submit, so one quick double tap starts a single
    // submission.
    view = finder.findRequiredView(source, R.id.forg_bt_submit, "field 'forgBtSubmit' and method 'onClick'");
    target.forgBtSubmit = finder.castView(view, R.id.forg_bt_submit, "field 'forgBtSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Even with no field behind it, a layout lacking the back arrow makes findRequiredView fail,
    // naming method 'onClick'.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleBarTitle = null;
    target.regPhone = null;
    target.regPwd = null;
    target.regVcode = null;
    target.regTvSendVcode = null;
    target.forgBtSubmit = null;
  }
}
