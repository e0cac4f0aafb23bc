/*
 * Connects LoginActivity's layout to its fields and its click handler. bind looks up each view by
 * id from source through the finder, casts it into the matching field of target, and where needed
 * attaches a debouncing listener that forwards to target.onClick. unbind nulls the fields again.
 * Eight views fill fields and nine get listeners, with two views doing both, so bind must run
 * before the activity reads any of these fields.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;

/**
 * T only has to extend LoginActivity, so the same binder fills a subclass's inherited fields.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // missing layout view stops binding at the first gap instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.login_phone, "field 'loginPhone'");
    target.loginPhone = (ClearEditText) finder.castView(view, R.id.login_phone, "field 'loginPhone'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = (ClearEditText) finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    // This id is used both as a field and as a click source, so one lookup serves the cast below
    // and the listener.
    view = finder.findRequiredView(source, R.id.login_bt, "field 'loginBt' and method 'onClick'");
    target.loginBt = (TextView) finder.castView(view, R.id.login_bt, "field 'loginBt'");
    // Every listener in bind calls the same target.onClick, which tells the sources apart by
    // view.getId(); a new clickable id therefore also needs a case in that switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_right, "field 'titleBarRight' and method 'onClick'");
    target.titleBarRight = (TextView) finder.castView(view, R.id.title_bar_right, "field 'titleBarRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = (TextView) finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.login_wx, "field 'imgWX'");
    target.imgWX = (SimpleDraweeView) finder.castView(view, R.id.login_wx, "field 'imgWX'");
    view = finder.findRequiredView(source, R.id.login_QQ, "field 'imgQQ'");
    target.imgQQ = (SimpleDraweeView) finder.castView(view, R.id.login_QQ, "field 'imgQQ'");
    view = finder.findRequiredView(source, R.id.login_wb, "field 'imgXL'");
    target.imgXL = (SimpleDraweeView) finder.castView(view, R.id.login_wb, "field 'imgXL'");
    // From here the views are found only to receive listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.link1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.link2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_tv_forgetPassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_wx, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_QQ, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login_wb, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the eight fields are cleared; listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.loginPhone = null;
    target.loginPwd = null;
    target.loginBt = null;
    target.titleBarRight = null;
    target.titleBarTitle = null;
    target.imgWX = null;
    target.imgQQ = null;
    target.imgXL = null;
  }
}
