/*
 * Generated ButterKnife binder for MenuHomeActivity. It finds the required menu_tab and
 * tv_upload_process views and assigns them to the activity's fields. It also routes clicks on
 * menu_add to onClick through a debouncing listener, which drops a second click arriving in quick
 * succession.
 */
package com.talrolio.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.talrolio.R;

/**
 * butterknife注入
 */
public class MenuHomeActivity$$ViewBinder<T extends MenuHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.menu_tab, "field 'menuTab'");
    target.menuTab = finder.castView(view, R.id.menu_tab, "field 'menuTab'");
    view = finder.findRequiredView(source, R.id.tv_upload_process, "field 'tvUploadProcess'");
    target.tvUploadProcess = finder.castView(view, R.id.tv_upload_process, "field 'tvUploadProcess'");
    view = finder.findRequiredView(source, R.id.menu_add, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the two view fields; the click listener attached in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.menuTab = null;
    target.tvUploadProcess = null;
  }
}
