/*
 * Binds the search screen's input field and pager to SearchActivity, and makes the cancel view
 * call the activity's onClick. Both field lookups are required, so bind fails if either id is
 * missing. unbind clears only these two fields.
 */
package com.talrolio.ui.activity.global;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;
import com.talrolio.view.editext.ClearEditText;
import com.talrolio.view.viewPager.NoScrollViewPager;

public class SearchActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_ed, "field 'searchEd'");
    target.searchEd = finder.castView(view, R.id.search_ed, "field 'searchEd'");
    view = finder.findRequiredView(source, R.id.id_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.id_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.search_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        // The handler takes no view argument, which matches the activity's onClick() and fits
        // because only the cancel view is routed to it.
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchEd = null;
    target.viewPager = null;
  }
}
