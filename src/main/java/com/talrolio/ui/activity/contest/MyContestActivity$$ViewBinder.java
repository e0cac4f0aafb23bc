/*
 * Wires the contest screen's views to the activity. Each required view is looked up in the source
 * by id and cast into its field, and the back button gets a listener that calls onClick(). unbind
 * clears only the three view fields and leaves the listener on the view.
 */
package com.talrolio.ui.activity.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class MyContestActivity$$ViewBinder<T extends MyContestActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is missing, and the message names the field or
        // method that needed the view.
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
        target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
        view = finder.findRequiredView(source, R.id.rv_recyclerview, "field 'rvRecyclerview'");
        target.rvRecyclerview = finder.castView(view, R.id.rv_recyclerview, "field 'rvRecyclerview'");
        view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
        // DebouncingOnClickListener drops taps that come too close together before it calls
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.progress = null;
        target.titleBarTitle = null;
        target.rvRecyclerview = null;
    }
}
