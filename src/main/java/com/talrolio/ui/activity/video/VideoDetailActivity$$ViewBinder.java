/*
 * Connects the activity's view fields to its inflated layout and sends clicks on selected views to
 * the activity's onClick handler. bind looks up each view by id through the Finder, casts it to
 * the field's type and stores it on the target. For six of the views (mylike, myshow, share,
 * forward, attention and user_icon) it also attaches a DebouncingOnClickListener. That listener
 * calls target.onClick, which picks the action by view id. bind must run before the activity reads
 * any of these fields, and unbind drops the same fourteen references.
 */
package com.talrolio.ui.activity.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.view.video.JCVideoPlayer;

/**
 * The generic bound lets the binder work on the activity or a subclass of it; because it writes
 * the fields directly, they cannot be private.
 */
public class VideoDetailActivity$$ViewBinder<T extends com.talrolio.ui.activity.video.VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener goes onto the view found just before
    // it: find, then cast, then attach.
    View view;
    // A required lookup fails with an error naming this field and method if the id is absent from
    // the layout, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.mylike, "field 'mylike' and method 'onClick'");
    target.mylike = finder.castView(view, R.id.mylike, "field 'mylike'");
    // The debouncing listener ignores rapid repeat taps, so a double tap does not send two like or
    // follow requests through onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.myshow, "field 'myshow' and method 'onClick'");
    target.myshow = finder.castView(view, R.id.myshow, "field 'myshow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forward, "field 'forward' and method 'onClick'");
    target.forward = finder.castView(view, R.id.forward, "field 'forward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here most views are only stored; only attention and user_icon still get a click
    // listener.
    view = finder.findRequiredView(source, R.id.video_player, "field 'videoPlayer'");
    target.videoPlayer = finder.castView(view, R.id.video_player, "field 'videoPlayer'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomLayout'");
    target.mBottomLayout = finder.castView(view, R.id.bottom_layout, "field 'mBottomLayout'");
    view = finder.findRequiredView(source, R.id.user_hot_num, "field 'userHotNum'");
    target.userHotNum = finder.castView(view, R.id.user_hot_num, "field 'userHotNum'");
    view = finder.findRequiredView(source, R.id.attention, "field 'attentionTv' and method 'onClick'");
    target.attentionTv = finder.castView(view, R.id.attention, "field 'attentionTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClick'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_enounce, "field 'userEnounce'");
    target.userEnounce = finder.castView(view, R.id.user_enounce, "field 'userEnounce'");
    view = finder.findRequiredView(source, R.id.user_videolist, "field 'userVideolist'");
    target.userVideolist = finder.castView(view, R.id.user_videolist, "field 'userVideolist'");
    view = finder.findRequiredView(source, R.id.rec_view, "field 'recView'");
    target.recView = finder.castView(view, R.id.rec_view, "field 'recView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Setting every bound field to null drops the activity's references to its views; the listeners
   * stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mylike = null;
    target.myshow = null;
    target.share = null;
    target.forward = null;
    target.videoPlayer = null;
    target.mBottomLayout = null;
    target.userHotNum = null;
    target.attentionTv = null;
    target.userIcon = null;
    target.userName = null;
    target.userEnounce = null;
    target.userVideolist = null;
    target.recView = null;
    target.refreshLayout = null;
  }
}
