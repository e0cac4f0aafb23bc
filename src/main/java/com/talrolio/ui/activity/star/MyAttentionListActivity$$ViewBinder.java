/*
 * Wires the views of the followed-stars list screen into its activity and routes the back button
 * to the activity's onClick. bind must run after the layout is set, and unbind clears the same
 * five view fields afterwards.
 */
package com.talrolio.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class MyAttentionListActivity$$ViewBinder<T extends com.talrolio.ui.activity.star.MyAttentionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
    target.recView = finder.castView(view, R.id.recy_view, "field 'recView'");
    view = finder.findRequiredView(source, R.id.pull_lay, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.pull_lay, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
    target.empLay = finder.castView(view, R.id.emplay, "field 'empLay'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    // The debouncing listener drops a click that comes right after another, so a double tap runs
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Only the view fields are cleared; the back button's listener stays attached to its view.
   */
  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
    target.recView = null;
    target.mRefreshLayout = null;
    target.empLay = null;
    target.progress = null;
  }
}
