/*
 * Wires the two views that HomeShowFragment marks with @Bind. bind finds the recycler and the
 * refresh layout by id in the given source and casts each one to its field's type. unbind sets
 * both fields back to null.
 */
package com.talrolio.ui.fragment.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class HomeShowFragment$$ViewBinder<T extends HomeShowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout being bound must contain both ids; the quoted text
    // names the field in the error raised when one is missing.
    view = finder.findRequiredView(source, R.id.recy_view, "field 'homeContestRec'");
    target.homeContestRec = finder.castView(view, R.id.recy_view, "field 'homeContestRec'");
    view = finder.findRequiredView(source, R.id.pull_lay, "field 'rlRecyclerviewRefresh'");
    target.rlRecyclerviewRefresh = finder.castView(view, R.id.pull_lay, "field 'rlRecyclerviewRefresh'");
  }

  @Override public void unbind(T target) {
    target.homeContestRec = null;
    target.rlRecyclerviewRefresh = null;
  }
}
