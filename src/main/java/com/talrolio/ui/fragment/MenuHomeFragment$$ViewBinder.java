/*
 * Wires a MenuHomeFragment to its layout. bind looks up four required views by id and casts each
 * into the matching fragment field, then hooks a debounced click on the filter icon to the
 * fragment's onClick. unbind nulls the same four fields so the fragment keeps no view references
 * after teardown.
 */
package com.talrolio.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.talrolio.R;

public class MenuHomeFragment$$ViewBinder<T extends com.talrolio.ui.fragment.MenuHomeFragment> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_bar_tag, "field 'titleBarTag'");
        target.titleBarTag = finder.castView(view, R.id.title_bar_tag, "field 'titleBarTag'");
        view = finder.findRequiredView(source, R.id.comm_tablayout, "field 'commTablayout'");
        target.commTablayout = finder.castView(view, R.id.comm_tablayout, "field 'commTablayout'");
        view = finder.findRequiredView(source, R.id.menu_viewpager, "field 'menuViewpager'");
        target.menuViewpager = finder.castView(view, R.id.menu_viewpager, "field 'menuViewpager'");
        // A single lookup serves both the field and the click listener, so the description names
        // both for the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.title_bar_selecMenu, "field 'titleBarSelecMenu' and method 'onClick'");
        target.titleBarSelecMenu = finder.castView(view, R.id.title_bar_selecMenu, "field 'titleBarSelecMenu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fragment reaches this through ButterKnife.unbind in onDestroyView; each field stays
        // null until the next bind.
        target.titleBarTag = null;
        target.commTablayout = null;
        target.menuViewpager = null;
        target.titleBarSelecMenu = null;
    }
}
