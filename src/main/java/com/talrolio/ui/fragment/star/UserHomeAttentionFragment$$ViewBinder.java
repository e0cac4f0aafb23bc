/*
 * Binds the fragment's single RecyclerView field to recy_view in its layout, failing if that view
 * is missing or not a RecyclerView, and sets the field back to null on unbind.
 */
package com.talrolio.ui.fragment.star;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talrolio.R;

public class UserHomeAttentionFragment$$ViewBinder<T extends com.talrolio.ui.fragment.star.UserHomeAttentionFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
		target.recView = (RecyclerView) finder.castView(view, R.id.recy_view, "field 'recView'");
	}

	@Override
	public void unbind(T target) {
		target.recView = null;
	}
}
