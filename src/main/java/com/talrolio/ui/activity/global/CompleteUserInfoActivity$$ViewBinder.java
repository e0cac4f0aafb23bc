/*
 * Connects CompleteUserInfoActivity to its layout. bind finds each view by id, casts it into the
 * matching field, and sends taps on submit, the back arrow and the avatar area to the activity's
 * single onClick, which switches on the view id. unbind undoes only the field half.
 */
package com.talrolio.ui.activity.global;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class CompleteUserInfoActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.CompleteUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.reg_name, "field 'reg_name'");
    target.reg_name = finder.castView(view, R.id.reg_name, "field 'reg_name'");
    view = finder.findRequiredView(source, R.id.userenounce, "field 'userenounce'");
    target.userenounce = finder.castView(view, R.id.userenounce, "field 'userenounce'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // The debouncing listener drops a second tap that arrives right after the first, so a quick
    // double tap on submit calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The back arrow and avatar area only get listeners. No field holds them, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.userPic_lay, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the five view fields so the activity stops holding those views. The listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.titleBarTitle = null;
    target.reg_name = null;
    target.userenounce = null;
    target.userIcon = null;
    target.submit = null;
  }
}
