/*
 * Connects MessageActivity to its inflated layout. bind looks up each required view by id and
 * casts it into the matching field of the target. For the read-all, delete-all, back and right
 * title-bar views it also attaches a click listener that forwards to the target's single onClick.
 * unbind later sets the same ten fields back to null.
 */
package com.talrolio.ui.activity.global;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class MessageActivity$$ViewBinder<T extends com.talrolio.ui.activity.global.MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the quoted field when the id is not
   * found in source, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.readAll, "field 'readAll' and method 'onClick'");
    target.readAll = finder.castView(view, R.id.readAll, "field 'readAll'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.deleteAll, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.deleteAll, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_back, "field 'titleBarBack' and method 'onClick'");
    target.titleBarBack = finder.castView(view, R.id.title_bar_back, "field 'titleBarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title_bar_right id fills the updateTv field, and R.id.data further down fills recView,
    // so field names and id names differ for these two.
    view = finder.findRequiredView(source, R.id.title_bar_right, "field 'updateTv' and method 'onClick'");
    target.updateTv = finder.castView(view, R.id.title_bar_right, "field 'updateTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.data, "field 'recView'");
    target.recView = finder.castView(view, R.id.data, "field 'recView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.toolLay, "field 'toolLay'");
    target.toolLay = finder.castView(view, R.id.toolLay, "field 'toolLay'");
    view = finder.findRequiredView(source, R.id.emp_lay, "field 'empLay'");
    target.empLay = finder.castView(view, R.id.emp_lay, "field 'empLay'");
  }

  /**
   * Clears every field set in bind; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.readAll = null;
    target.deleteAll = null;
    target.titleBarBack = null;
    target.updateTv = null;
    target.titleBarTitle = null;
    target.titleBar = null;
    target.recView = null;
    target.mRefreshLayout = null;
    target.toolLay = null;
    target.empLay = null;
  }
}
