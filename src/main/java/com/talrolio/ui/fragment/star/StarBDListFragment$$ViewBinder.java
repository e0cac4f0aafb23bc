/*
 * Connects the list fragment's four view fields to views in its inflated layout, and later clears
 * them. ButterKnife calls bind with a finder and the root view as the source. Each id is looked up
 * as a required view, cast to the field's type and stored on the target. unbind sets the same four
 * fields back to null.
 */
package com.talrolio.ui.fragment.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class StarBDListFragment$$ViewBinder<T extends com.talrolio.ui.fragment.star.StarBDListFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The quoted text names the field in the error raised when the id is absent or the view
		// has another type.
		view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
		target.recView = (RecyclerView) finder.castView(view, R.id.recy_view, "field 'recView'");
		view = finder.findRequiredView(source, R.id.pull_lay, "field 'mRefreshLayout'");
		target.mRefreshLayout = (BGARefreshLayout) finder.castView(view, R.id.pull_lay, "field 'mRefreshLayout'");
		view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
		target.empLay = (TextView) finder.castView(view, R.id.emplay, "field 'empLay'");
		view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
		target.progress = (ProgressBar) finder.castView(view, R.id.progress, "field 'progress'");
	}

	@Override
	public void unbind(T target) {
		target.recView = null;
		target.mRefreshLayout = null;
		target.empLay = null;
		target.progress = null;
	}
}
