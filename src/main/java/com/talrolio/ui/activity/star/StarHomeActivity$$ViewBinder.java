/*
 * Connects a StarHomeActivity to its inflated layout. bind finds each view by id in the source,
 * casts it to the type of the matching field and stores it. It also gives six views click
 * listeners that forward to the target's onClick, and home_userAddAttention is both a field and
 * one of those click sources. unbind clears the fifteen fields but leaves the listeners on the
 * views, and bind must run after the layout exists.
 */
package com.talrolio.ui.activity.star;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class StarHomeActivity$$ViewBinder<T extends com.talrolio.ui.activity.star.StarHomeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: a missing id fails at once with an exception quoting the description
   * string, and castView fails the same way when the view has the wrong type. A layout change that
   * drops or retypes one of these ids therefore breaks binding at start-up, not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.home_user_pic, "field 'homeUserPic'");
    target.homeUserPic = finder.castView(view, R.id.home_user_pic, "field 'homeUserPic'");
    view = finder.findRequiredView(source, R.id.home_username, "field 'homeUsername'");
    target.homeUsername = finder.castView(view, R.id.home_username, "field 'homeUsername'");
    view = finder.findRequiredView(source, R.id.home_userenounce, "field 'homeUserenounce'");
    target.homeUserenounce = finder.castView(view, R.id.home_userenounce, "field 'homeUserenounce'");
    // This id is both a field and a click source, so its description names both, and the same view
    // reference is reused for the listener set just below.
    view = finder.findRequiredView(source, R.id.home_userAddAttention, "field 'homeUserAddAttention' and method 'onClick'");
    target.homeUserAddAttention = finder.castView(view, R.id.home_userAddAttention, "field 'homeUserAddAttention'");
    // The debouncing listener ignores clicks that arrive before its re-enable step has run on the
    // main thread, so a quick double tap on the follow button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_viewpager, "field 'homeViewpager'");
    target.homeViewpager = finder.castView(view, R.id.home_viewpager, "field 'homeViewpager'");
    view = finder.findRequiredView(source, R.id.num_video, "field 'numVideo'");
    target.numVideo = finder.castView(view, R.id.num_video, "field 'numVideo'");
    view = finder.findRequiredView(source, R.id.num_forward, "field 'numForward'");
    target.numForward = finder.castView(view, R.id.num_forward, "field 'numForward'");
    view = finder.findRequiredView(source, R.id.num_attention, "field 'numAttention'");
    target.numAttention = finder.castView(view, R.id.num_attention, "field 'numAttention'");
    view = finder.findRequiredView(source, R.id.num_funs, "field 'numFuns'");
    target.numFuns = finder.castView(view, R.id.num_funs, "field 'numFuns'");
    view = finder.findRequiredView(source, R.id.home_bg, "field 'homeBg'");
    target.homeBg = finder.castView(view, R.id.home_bg, "field 'homeBg'");
    view = finder.findRequiredView(source, R.id.tv_video, "field 'tvVideo'");
    target.tvVideo = finder.castView(view, R.id.tv_video, "field 'tvVideo'");
    view = finder.findRequiredView(source, R.id.tv_forward, "field 'tvForward'");
    target.tvForward = finder.castView(view, R.id.tv_forward, "field 'tvForward'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tv_funs, "field 'tvFuns'");
    target.tvFuns = finder.castView(view, R.id.tv_funs, "field 'tvFuns'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The four menu layouts and the back button are click sources only, so unbind has nothing to
    // clear for them. Each passes the clicked view itself, and onClick tells them apart by its id.
    view = finder.findRequiredView(source, R.id.menu_my_vide_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_forward_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_attention_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_funs_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must get the same target that was bound; afterwards any target code that reads these fields
   * sees null.
   */
  @Override public void unbind(T target) {
    target.homeUserPic = null;
    target.homeUsername = null;
    target.homeUserenounce = null;
    target.homeUserAddAttention = null;
    target.homeViewpager = null;
    target.numVideo = null;
    target.numForward = null;
    target.numAttention = null;
    target.numFuns = null;
    target.homeBg = null;
    target.tvVideo = null;
    target.tvForward = null;
    target.tvAttention = null;
    target.tvFuns = null;
    target.mRefreshLayout = null;
  }
}
