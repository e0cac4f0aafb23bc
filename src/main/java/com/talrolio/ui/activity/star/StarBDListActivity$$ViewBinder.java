/*
 * Binds the title, view pager and tab strip of the star list screen and sends clicks on the back
 * button, debounced, to the activity's onClick. unbind nulls the three view fields.
 */
package com.talrolio.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class StarBDListActivity$$ViewBinder<T extends com.talrolio.ui.activity.star.StarBDListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    // findRequiredView throws if tool_viewpager is missing, and castView throws if the view found
    // is not the field's type.
    view = finder.findRequiredView(source, R.id.tool_viewpager, "field 'toolViewpager'");
    target.toolViewpager = finder.castView(view, R.id.tool_viewpager, "field 'toolViewpager'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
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
   * The pager's adapter and the tab links are left as they are; only this binder's references are
   * dropped.
   */
  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
    target.toolViewpager = null;
    target.tablayout = null;
  }
}
