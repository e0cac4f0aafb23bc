/*
 * Fills the five view fields of a MenuSituationFragment from the views in source, and clears them
 * again on unbind. findRequiredView fails if an id is absent, and castView converts each found
 * View to the type declared for its field.
 */
package com.talrolio.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.talrolio.R;

public class MenuSituationFragment$$ViewBinder<T extends MenuSituationFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // Each lookup passes a description such as field 'titleBarTitle', which names the missing
        // view in the failure message.
        view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
        target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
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
    public void unbind(T target)
    {
        // Only the field references are cleared, so the target keeps no views after unbind.
        target.titleBarTitle = null;
        target.progress = null;
        target.recView = null;
        target.mRefreshLayout = null;
        target.empLay = null;
    }

}
