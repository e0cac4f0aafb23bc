/*
 * Connects the fragment's recView field to the view with id recy_view when ButterKnife binds the
 * fragment, failing if that view is missing, and clears the field again on unbind.
 */
package com.talrolio.ui.fragment.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.talrolio.R;

public class UserHomeForwardVideoFragment$$ViewBinder<T extends UserHomeForwardVideoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.recy_view, "field 'recView'");
        target.recView = (RecyclerView) finder.castView(view, R.id.recy_view, "field 'recView'");
    }

    @Override
    public void unbind(T target) {
        target.recView = null;
    }
}
