/*
 * Fills the views of a VideoUpdateActivity. Each bind looks up a required view by id and casts it
 * into the target's field. It also routes clicks on the back and right title-bar buttons to the
 * target's onClick. ButterKnife.bind calls bind with the activity as the source, and unbind clears
 * the four fields again.
 */
package com.talrolio.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class VideoUpdateActivity$$ViewBinder<T extends VideoUpdateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id; the right
    // title button is both the submit field and a click source.
    view = finder.findRequiredView(source, R.id.title_bar_right, "field 'submit' and method 'onClick'");
    target.submit = finder.castView(view, R.id.title_bar_right, "field 'submit'");
    // DebouncingOnClickListener drops a second click arriving before the first has been handled,
    // so one quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
    target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
    view = finder.findRequiredView(source, R.id.video_nam, "field 'videoNam'");
    target.videoNam = finder.castView(view, R.id.video_nam, "field 'videoNam'");
    view = finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
    target.videoIcon = finder.castView(view, R.id.video_icon, "field 'videoIcon'");
    // The back button gets a click handler but no field.
    view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.submit = null;
    target.titleBarTitle = null;
    target.videoNam = null;
    target.videoIcon = null;
  }
}
