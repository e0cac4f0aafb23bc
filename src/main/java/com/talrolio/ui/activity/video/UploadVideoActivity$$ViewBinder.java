/*
 * Wires UploadVideoActivity's layout views into its fields and routes clicks on the title bar's
 * right and back views to the activity's onClick. bind must run after the layout is set, because
 * each lookup requires its view to exist. unbind clears the four fields but leaves both click
 * listeners in place.
 */
package com.talrolio.ui.activity.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talrolio.R;

public class UploadVideoActivity$$ViewBinder<T extends UploadVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_right, "field 'submit' and method 'onClick'");
        target.submit = finder.castView(view, R.id.title_bar_right, "field 'submit'");
        // The debouncing listener ignores a click that arrives while a previous one is still being
        // handled, so a quick double tap on submit reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.title_bar_title, "field 'titleBarTitle'");
        target.titleBarTitle = finder.castView(view, R.id.title_bar_title, "field 'titleBarTitle'");
        view = finder.findRequiredView(source, R.id.video_nam, "field 'videoNam'");
        target.videoNam = finder.castView(view, R.id.video_nam, "field 'videoNam'");
        view = finder.findRequiredView(source, R.id.video_icon, "field 'videoIcon'");
        target.videoIcon = finder.castView(view, R.id.video_icon, "field 'videoIcon'");
        // The back view is looked up only to attach its listener, and no field holds it, so unbind
        // has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.submit = null;
        target.titleBarTitle = null;
        target.videoNam = null;
        target.videoIcon = null;
    }
}
