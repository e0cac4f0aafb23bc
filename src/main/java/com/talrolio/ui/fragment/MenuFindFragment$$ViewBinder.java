/*
 * Wires the fragment's views to its fields and click handling: each required view is looked up by
 * id, cast to its field's type and stored on the target, and the four banners, the search icon and
 * the all-stars link get click listeners that forward to target.onClick. unbind clears the same
 * fields so the fragment stops holding views after its view is destroyed.
 */
package com.talrolio.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class MenuFindFragment$$ViewBinder<T extends com.talrolio.ui.fragment.MenuFindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is missing from the inflated
    // layout, so every id here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.recom_star_gridview, "field 'recomStarGridview'");
    target.recomStarGridview = finder.castView(view, R.id.recom_star_gridview, "field 'recomStarGridview'");
    view = finder.findRequiredView(source, R.id.title_bar_search, "field 'titleBarSearch' and method 'onClick'");
    target.titleBarSearch = finder.castView(view, R.id.title_bar_search, "field 'titleBarSearch'");
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double tap sends a single
    // onClick to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_top_p1, "field 'findTopP1' and method 'onClick'");
    target.findTopP1 = finder.castView(view, R.id.find_top_p1, "field 'findTopP1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_top_p2, "field 'findTopP2' and method 'onClick'");
    target.findTopP2 = finder.castView(view, R.id.find_top_p2, "field 'findTopP2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_top_p3, "field 'findTopP3' and method 'onClick'");
    target.findTopP3 = finder.castView(view, R.id.find_top_p3, "field 'findTopP3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.find_top_p4, "field 'findTopP4' and method 'onClick'");
    target.findTopP4 = finder.castView(view, R.id.find_top_p4, "field 'findTopP4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and refresh layout only get fields; their touch handling is set up by the fragment
    // itself, not here.
    view = finder.findRequiredView(source, R.id.recy_view, "field 'rvRecyclerviewData'");
    target.rvRecyclerviewData = finder.castView(view, R.id.recy_view, "field 'rvRecyclerviewData'");
    view = finder.findRequiredView(source, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.rl_recyclerview_refresh, "field 'mRefreshLayout'");
    // This view is found only to attach the click listener; it has no field, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.tv_all_star_list, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here; a field added to bind must also be cleared here, or
    // the fragment keeps that view after unbind.
    target.titleBarTitle = null;
    target.recomStarGridview = null;
    target.titleBarSearch = null;
    target.findTopP1 = null;
    target.findTopP2 = null;
    target.findTopP3 = null;
    target.findTopP4 = null;
    target.rvRecyclerviewData = null;
    target.mRefreshLayout = null;
  }
}
