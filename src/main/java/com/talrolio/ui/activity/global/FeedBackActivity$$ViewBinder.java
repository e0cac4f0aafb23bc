/*
 * Connects FeedBackActivity to its layout. bind finds each view by id, casts it into the matching
 * field, and routes taps on submit and the back arrow to the activity's onClick. unbind nulls the
 * four fields.
 */
package com.talrolio.ui.activity.global;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class FeedBackActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_content, "field 'feedbackContent'");
    target.feedbackContent = finder.castView(view, R.id.feedback_content, "field 'feedbackContent'");
    view = finder.findRequiredView(source, R.id.feedback_phone, "field 'feedbackPhone'");
    target.feedbackPhone = finder.castView(view, R.id.feedback_phone, "field 'feedbackPhone'");
    // Submit is both stored in a field and given a debounced listener, so a rapid second tap does
    // not call onClick again.
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    // Although no field stores the back arrow, findRequiredView still fails, naming method
    // 'onClick', when the layout lacks it.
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
    target.feedbackContent = null;
    target.feedbackPhone = null;
    target.submit = null;
    target.titleBarTitle = null;
  }
}
