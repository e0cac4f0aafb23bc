/*
 * Binds MyContestDrawActivity's title text, progress bar and recycler list to their fields by
 * resource id, using ButterKnife's required-view lookup, which throws if an id is missing from the
 * layout. unbind only nulls those three fields, so the activity can drop its view references once
 * it is done with them.
 */
package com.talrolio.ui.activity.contest;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.talrolio.R;

public class MyContestDrawActivity$$ViewBinder<T extends com.talrolio.ui.activity.contest.MyContestDrawActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field is looked up and then cast to the field's declared type; the quoted text names
    // the field in any error the finder raises.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.rv_recyclerview, "field 'rvRecyclerview'");
    target.rvRecyclerview = finder.castView(view, R.id.rv_recyclerview, "field 'rvRecyclerview'");
  }

  @Override
  public void unbind(T target) {
    target.titleBarTitle = null;
    target.progress = null;
    target.rvRecyclerview = null;
  }
}
