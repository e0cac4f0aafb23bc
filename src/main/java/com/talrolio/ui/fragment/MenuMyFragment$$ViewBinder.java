/*
 * Connects MenuMyFragment's header views and its nine clickable entries to the layout passed in as
 * source. bind looks up each id with findRequiredView, which fails with the given description when
 * the id is missing from the layout. It casts the header views into the fragment's fields and
 * gives every entry a DebouncingOnClickListener that forwards to the fragment's single onClick,
 * which tells the entries apart by view id. unbind only nulls the eight view fields, so the
 * fragment drops its references to the view tree. ButterKnife.bind and ButterKnife.unbind in the
 * fragment are what reach these two methods.
 */
package com.talrolio.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

/**
 * Binds MenuMyFragment's header views and the clicks of its entries (written by hand in the form
 * ButterKnife 7 generates).
 */
public class MenuMyFragment$$ViewBinder<T extends com.talrolio.ui.fragment.MenuMyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it is only a View until castView returns it as the
    // field's type.
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_enounce, "field 'userEnounce'");
    target.userEnounce = finder.castView(view, R.id.user_enounce, "field 'userEnounce'");
    view = finder.findRequiredView(source, R.id.num_video, "field 'numVideo'");
    target.numVideo = finder.castView(view, R.id.num_video, "field 'numVideo'");
    view = finder.findRequiredView(source, R.id.num_forward, "field 'numForward'");
    target.numForward = finder.castView(view, R.id.num_forward, "field 'numForward'");
    view = finder.findRequiredView(source, R.id.num_attention, "field 'numAttention'");
    target.numAttention = finder.castView(view, R.id.num_attention, "field 'numAttention'");
    view = finder.findRequiredView(source, R.id.num_funs, "field 'numFuns'");
    target.numFuns = finder.castView(view, R.id.num_funs, "field 'numFuns'");
    view = finder.findRequiredView(source, R.id.my_msg_unread, "field 'msgUnread'");
    target.msgUnread = finder.castView(view, R.id.my_msg_unread, "field 'msgUnread'");
    // The entries get no field, because nothing but their click listeners refers to them.
    view = finder.findRequiredView(source, R.id.my_edit_lay, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has run a posted reset. A quick double tap therefore starts the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_vide_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_forward_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_attention_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.menu_my_funs_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_message_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_contest_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_setting_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.my_feedback_lay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The click listeners are not removed. The fragment keeps its layout across onDestroyView, so
   * these same views get new listeners on the next bind.
   */
  @Override
  public void unbind(T target) {
    target.userIcon = null;
    target.userName = null;
    target.userEnounce = null;
    target.numVideo = null;
    target.numForward = null;
    target.numAttention = null;
    target.numFuns = null;
    target.msgUnread = null;
  }
}
