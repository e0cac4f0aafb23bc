/*
 * Connects the password-change screen's layout views to the activity's fields and sends taps on
 * the submit view and the title-bar back view to the activity's single onClick handler. Every
 * lookup is required, so bind fails if the given layout lacks one of these ids. unbind clears only
 * the fields that bind set, and the click listeners stay attached to their views.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;

public class ModifyPasswordActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is filled in two steps: findRequiredView locates the view, and castView casts it
    // to the field's declared type. The description string names the field in the error if either
    // step fails.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.pwd_nomal, "field 'pwdNomal'");
    target.pwdNomal = finder.castView(view, R.id.pwd_nomal, "field 'pwdNomal'");
    view = finder.findRequiredView(source, R.id.pwd_new, "field 'pwdNew'");
    target.pwdNew = finder.castView(view, R.id.pwd_new, "field 'pwdNew'");
    view = finder.findRequiredView(source, R.id.pwd_new_confirm, "field 'pwdNewConfirm'");
    target.pwdNewConfirm = finder.castView(view, R.id.pwd_new_confirm, "field 'pwdNewConfirm'");
    // The submit view is both stored and wired for clicks, so the same looked-up reference is
    // reused for setOnClickListener just below.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener ignores repeated taps that arrive in quick succession, so a double
    // tap on submit reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back view is looked up only to attach a listener. No field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBarTitle = null;
    target.pwdNomal = null;
    target.pwdNew = null;
    target.pwdNewConfirm = null;
    target.submit = null;
  }
}
