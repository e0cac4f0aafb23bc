/*
 * Connects the views of SettingActivity's inflated layout to the activity. bind stores the title
 * text view in the target's field and gives six views a debouncing click listener. Each of those
 * listeners forwards to the one target.onClick, which tells the tapped views apart by id. unbind
 * clears only the stored field; the listeners stay on their views. bind has to run after the
 * activity has set its content view, because each lookup is by id in that layout.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class SettingActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is the strict lookup: a layout without this id makes binding fail instead
    // of leaving the field null.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    // The back button and the five setting rows all get the same kind of listener, so adding a row
    // means a new id here and a new case in SettingActivity.onClick.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_rePassword, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_clearImgCache, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_exit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field needs clearing; listeners hold the target but live on views that go away with
   * the layout.
   */
  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
  }
}
