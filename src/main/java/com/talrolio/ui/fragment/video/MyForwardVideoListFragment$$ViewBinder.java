/*
 * Fills the fragment's list, refresh layout, empty-state text and progress bar fields from views
 * found by resource id in the given source, casting each to its field's type; unbind sets the same
 * four fields back to null.
 */
package com.talrolio.ui.fragment.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class MyForwardVideoListFragment$$ViewBinder<T extends com.talrolio.ui.fragment.video.MyForwardVideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent from the
    // layout, so binding stops at the first missing view.
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
    target.recView = finder.castView(view, R.id.recy_view, "field 'recView'");
    view = finder.findRequiredView(source, R.id.pull_lay, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.pull_lay, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
    target.empLay = finder.castView(view, R.id.emplay, "field 'empLay'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the old view tree be released while the fragment instance lives on.
    target.recView = null;
    target.mRefreshLayout = null;
    target.empLay = null;
    target.progress = null;
  }
}
