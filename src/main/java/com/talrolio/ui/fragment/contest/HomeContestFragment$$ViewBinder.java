/*
 * Binds the fragment's recycler view, refresh layout and empty-state label to their view ids,
 * failing if any is missing from the layout. unbind sets all three fields back to null once the
 * view is torn down.
 */
package com.talrolio.ui.fragment.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;

public class HomeContestFragment$$ViewBinder<T extends HomeContestFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recy_view, "field 'homeContestRec'");
        target.homeContestRec = finder.castView(view, R.id.recy_view, "field 'homeContestRec'");
        view = finder.findRequiredView(source, R.id.pull_lay, "field 'rlRecyclerviewRefresh'");
        target.rlRecyclerviewRefresh = finder.castView(view, R.id.pull_lay, "field 'rlRecyclerviewRefresh'");
        view = finder.findRequiredView(source, R.id.emplay, "field 'empLay'");
        target.empLay = finder.castView(view, R.id.emplay, "field 'empLay'");
    }

    @Override
    public void unbind(T target) {
        // HomeContestFragment.onDestroyView reaches this through ButterKnife.unbind, so the fields
        // are null until the next bind.
        target.homeContestRec = null;
        target.rlRecyclerviewRefresh = null;
        target.empLay = null;
    }
}
