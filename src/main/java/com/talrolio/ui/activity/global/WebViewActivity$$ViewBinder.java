/*
 * Connects WebViewActivity's web view, title text, error text and progress bar to its fields,
 * looking each up by id in the inflated layout. A missing id makes binding fail. It also gives the
 * back button a debouncing listener that calls the activity's no-argument onClick. unbind sets all
 * four fields back to null, so later callbacks that touch them must check for null.
 */
package com.talrolio.ui.activity.global;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class WebViewActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.business, "field 'mBusiness'");
    target.mBusiness = finder.<WebView>castView(view, R.id.business, "field 'mBusiness'");
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.<TextView>castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = finder.<TextView>castView(view, R.id.error, "field 'mError'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.<ProgressBar>castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target's onClick takes no view, so the clicked view is dropped here.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All four bound fields are cleared, unlike the click listener, which stays on its view.
    target.mBusiness = null;
    target.titleBarTitle = null;
    target.mError = null;
    target.mProgress = null;
  }
}
