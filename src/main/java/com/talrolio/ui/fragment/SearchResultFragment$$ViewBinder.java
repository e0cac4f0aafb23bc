/*
 * Binds the six view fields of a SearchResultFragment from source and attaches a click handler to
 * the search_result_more view that calls target.onClick. unbind clears the six fields but leaves
 * that click listener on the view.
 */
package com.talrolio.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.no_user, "field 'noUser'");
        target.noUser = finder.castView(view, R.id.no_user, "field 'noUser'");
        view = finder.findRequiredView(source, R.id.no_video, "field 'noVideo'");
        target.noVideo = finder.castView(view, R.id.no_video, "field 'noVideo'");
        // userLay is declared as a plain View, so the found view is stored directly with no
        // castView step.
        target.userLay = finder.findRequiredView(source, R.id.search_userlist_lay, "field 'userLay'");
        view = finder.findRequiredView(source, R.id.search_result_userlist, "field 'searchResultUserlist'");
        target.searchResultUserlist = finder.castView(view, R.id.search_result_userlist, "field 'searchResultUserlist'");
        view = finder.findRequiredView(source, R.id.rv_recyclerview_data, "field 'rvRecyclerviewData'");
        target.rvRecyclerviewData = finder.castView(view, R.id.rv_recyclerview_data, "field 'rvRecyclerviewData'");
        view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'rlRecyclerviewRefresh'");
        target.rlRecyclerviewRefresh = finder.castView(view, R.id.rl_recyclerview_refresh, "field 'rlRecyclerviewRefresh'");
        // This view is looked up only to receive the listener and is stored in no field, which is
        // why unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.search_result_more, "method 'onClick'");
        // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so
        // a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.noUser = null;
        target.noVideo = null;
        target.userLay = null;
        target.searchResultUserlist = null;
        target.rvRecyclerviewData = null;
        target.rlRecyclerviewRefresh = null;
    }

}
