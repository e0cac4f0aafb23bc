/*
 * Connects the registration screen's views to RegActivity's fields and sends taps on five views
 * (send-code, submit, back and two link views) to the activity's single onClick. Every lookup is
 * required, so bind fails when the layout lacks any of these ids. unbind nulls the seven fields
 * set here, and the click listeners stay on their views.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;

public class RegActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.RegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field follows the same two steps: the view is found by id, then cast to the field's
    // type. The quoted description names the field in the error raised if either step fails.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'regPhone'");
    target.regPhone = finder.castView(view, R.id.reg_phone, "field 'regPhone'");
    view = finder.findRequiredView(source, R.id.reg_pwd, "field 'regPwd'");
    target.regPwd = finder.castView(view, R.id.reg_pwd, "field 'regPwd'");
    view = finder.findRequiredView(source, R.id.reg_vcode, "field 'regVcode'");
    target.regVcode = finder.castView(view, R.id.reg_vcode, "field 'regVcode'");
    // The send-code view is both stored in a field and wired for clicks, so the same reference is
    // reused for the listener.
    view = finder.findRequiredView(source, R.id.reg_tv_sendVcode, "field 'regTvSendVcode' and method 'onClick'");
    target.regTvSendVcode = finder.castView(view, R.id.reg_tv_sendVcode, "field 'regTvSendVcode'");
    // The debouncing listener drops taps that follow each other too quickly, which keeps a double
    // tap from sending two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // regTvLink is only stored. No listener is attached to it here.
    view = finder.findRequiredView(source, R.id.reg_tv_link, "field 'regTvLink'");
    target.regTvLink = finder.castView(view, R.id.reg_tv_link, "field 'regTvLink'");
    view = finder.findRequiredView(source, R.id.reg_bt_submit, "field 'regBtSubmit' and method 'onClick'");
    target.regBtSubmit = finder.castView(view, R.id.reg_bt_submit, "field 'regBtSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // link1 and link2 have no fields and only forward clicks. The activity tells them apart by
    // view id.
    view = finder.findRequiredView(source, R.id.link1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // Same forwarding as link1. Because every view shares one onClick, adding a view here needs a
    // matching case there.
    view = finder.findRequiredView(source, R.id.link2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields bound above are cleared; the views that only carry listeners need nothing
   * here.
   */
  @Override public void unbind(T target) {
    target.titleBarTitle = null;
    target.regPhone = null;
    target.regPwd = null;
    target.regVcode = null;
    target.regTvSendVcode = null;
    target.regTvLink = null;
    target.regBtSubmit = null;
  }
}
