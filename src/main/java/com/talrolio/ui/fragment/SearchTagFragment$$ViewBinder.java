/*
 * Binds four views from the search tag layout into the fields of a SearchTagFragment, and sends
 * clicks on two of them to its onClick. unbind clears the same fields again.
 */
package com.talrolio.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

import me.gujun.android.taggroup.TagGroup;

public class SearchTagFragment$$ViewBinder<T extends com.talrolio.ui.fragment.SearchTagFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted description when the id is absent from source, so
   * a layout missing any of these four ids cannot be bound. Both clickable views share the
   * target's single onClick, which branches on the view id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tag_group, "field 'tagGroup'");
    target.tagGroup = finder.castView(view, R.id.tag_group, "field 'tagGroup'");
    view = finder.findRequiredView(source, R.id.search_local_recy, "field 'searchLocalRecy'");
    target.searchLocalRecy = finder.castView(view, R.id.search_local_recy, "field 'searchLocalRecy'");
    view = finder.findRequiredView(source, R.id.has_more_hots, "field 'thas_more_hots' and method 'onClick'");
    target.thas_more_hots = finder.castView(view, R.id.has_more_hots, "field 'thas_more_hots'");
    // The debouncing listener drops a click that arrives before the previous one is handled, so a
    // fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_local_delte, "field 'tsearch_local_delte' and method 'onClick'");
    target.tsearch_local_delte = finder.castView(view, R.id.search_local_delte, "field 'tsearch_local_delte'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields lets the fragment drop its view references. The fragment calls this from
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.tagGroup = null;
    target.searchLocalRecy = null;
    target.thas_more_hots = null;
    target.tsearch_local_delte = null;
  }
}
