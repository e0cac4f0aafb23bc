/*
 * Wires the four views that MyAttentionFragment marks with @Bind: the list, its refresh layout,
 * the empty-state text and the progress bar. bind finds each one by id in the given source and
 * casts it to its field's type. unbind sets all four fields to null so the fragment holds no views
 * once its view is gone.
 */
package com.talrolio.ui.fragment.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class MyAttentionFragment$$ViewBinder<T extends MyAttentionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout being bound must contain all four ids or binding
    // stops with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
    target.recView = finder.castView(view, R.id.recy_view, "field 'recView'");
    view = finder.findRequiredView(source, R.id.pull_lay, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.pull_lay, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
    target.empLay = finder.castView(view, R.id.emplay, "field 'empLay'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  @Override public void unbind(T target) {
    target.recView = null;
    target.mRefreshLayout = null;
    target.empLay = null;
    target.progress = null;
  }
}
