/*
 * Binds the title and list views of the user search result screen and routes the back button,
 * debounced, to the activity's onClick. unbind nulls the two view fields but leaves the back
 * button's listener in place.
 */
package com.talrolio.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class SearchStarListActivity$$ViewBinder<T extends com.talrolio.ui.activity.star.SearchStarListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    // The field is named differently from the shared recy_view id, so the quoted description uses
    // the field name that a missing-view error would report.
    view = finder.findRequiredView(source, R.id.recy_view, "field 'rvRecyclerviewData'");
    target.rvRecyclerviewData = finder.castView(view, R.id.recy_view, "field 'rvRecyclerviewData'");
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

  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
    target.rvRecyclerviewData = null;
  }
}
