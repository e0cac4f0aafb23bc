/*
 * Fills the fragment's progress bar, list, refresh layout and empty-state text from views looked
 * up by resource id in the given source, casting each to its field type; unbind nulls the same
 * four fields.
 */
package com.talrolio.ui.fragment.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class MyVideoListFragment$$ViewBinder<T extends com.talrolio.ui.fragment.video.MyVideoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent from the layout, so
    // a layout missing any of these views cannot be bound.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
    target.recView = finder.castView(view, R.id.recy_view, "field 'recView'");
    view = finder.findRequiredView(source, R.id.pull_lay, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.pull_lay, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
    target.empLay = finder.castView(view, R.id.emplay, "field 'empLay'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references lets the old view tree go while the fragment itself is kept.
    target.progress = null;
    target.recView = null;
    target.mRefreshLayout = null;
    target.empLay = null;
  }
}
