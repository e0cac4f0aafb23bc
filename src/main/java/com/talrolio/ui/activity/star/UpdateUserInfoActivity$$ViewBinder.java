/*
 * Binds UpdateUserInfoActivity's annotated fields and click handlers to views found by id in a
 * source, through ButterKnife. bind looks up each required view, casts it to the field's type and
 * stores it, then wires three views to the target's onClick. unbind clears only the view fields.
 * Each description string names the field or method and appears in the error raised when a
 * required view is missing.
 */
package com.talrolio.ui.activity.star;

import android.view.View;
import android.view.ViewStub;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kyleduo.switchbutton.SwitchButton;
import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;

public class UpdateUserInfoActivity$$ViewBinder<T extends UpdateUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time with the given description if the id is absent, so the
    // screen cannot open on a layout lacking any of these ids.
    view = finder.findRequiredView(source, R.id.scro, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scro, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.reg_phone, "field 'updateName'");
    target.updateName = finder.castView(view, R.id.reg_phone, "field 'updateName'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.userenounce, "field 'updateEnounce'");
    target.updateEnounce = finder.castView(view, R.id.userenounce, "field 'updateEnounce'");
    view = finder.findRequiredView(source, R.id.title_contest_checkBox, "field 'titleContestCheckBox'");
    target.titleContestCheckBox = finder.castView(view, R.id.title_contest_checkBox, "field 'titleContestCheckBox'");
    view = finder.findRequiredView(source, R.id.user_contest, "field 'userContest'");
    target.userContest = finder.castView(view, R.id.user_contest, "field 'userContest'");
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    // The save button is both stored in submit and given a click handler, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.title_bar_right, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.title_bar_right, "field 'submit'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The avatar row and the back button get click handlers but no field, so unbind has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.userPic_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Listeners set in bind stay on the views; only the references the activity holds are dropped.
    target.scrollView = null;
    target.updateName = null;
    target.userIcon = null;
    target.updateEnounce = null;
    target.titleContestCheckBox = null;
    target.userContest = null;
    target.titleBarTitle = null;
    target.submit = null;
  }
}
