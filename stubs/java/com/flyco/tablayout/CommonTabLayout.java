// Small working replacement for FlycoTabLayout's CommonTabLayout: a row of icon+title tabs that can
// switch the fragments it was given (show/hide) and show a red dot on a tab.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    /**
     * Colours here are fixed. FlycoTabLayout's CommonTabLayout takes its text colours, indicator
     * and icon settings from tl_ attributes in the layout XML, but this stub passes the
     * AttributeSet to LinearLayout and reads nothing from it.
     */
    private static final int COLOR_SELECTED = 0xFFE8454B;
    private static final int COLOR_UNSELECTED = 0xFF888888;

    private final ArrayList<CustomTabEntity> entities = new ArrayList<>();
    private final ArrayList<Tab> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    private FragmentManager fragmentManager;
    private int containerViewId;
    private ArrayList<Fragment> fragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        entities.clear();
        // A null list here just leaves no tabs, while FlycoTabLayout throws IllegalStateException
        // for a null or empty tab list.
        if (tabEntitys != null) {
            entities.addAll(tabEntitys);
        }
        buildTabs();
    }

    /** Tabs plus the fragments they switch: fragment i is shown in containerViewId while tab i is selected. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa, int containerViewId,
                           ArrayList<Fragment> fragments) {
        this.fragmentManager = fa.getSupportFragmentManager();
        this.containerViewId = containerViewId;
        this.fragments = new ArrayList<>(fragments);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments the activity restored into the container (after a recreation) give way to the new ones.
        for (Fragment old : fragmentManager.getFragments()) {
            if (old != null && old.getId() == containerViewId && !this.fragments.contains(old)) {
                ft.remove(old);
            }
        }
        for (Fragment f : this.fragments) {
            if (!f.isAdded()) {
                ft.add(containerViewId, f);
            }
            ft.hide(f);
        }
        // This stub commits allowing state loss and removes fragments restored into the container.
        // FlycoTabLayout's fragment manager instead adds every fragment with plain commit calls,
        // which throw once the activity has saved its state.
        ft.commitAllowingStateLoss();
        setTabData(tabEntitys);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a tab without calling the listener (as a tap does). */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
        showFragment(currentTab);
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public ImageView getIconView(int tab) {
        return tabs.get(tab).icon;
    }

    public TextView getTitleView(int tab) {
        return tabs.get(tab).title;
    }

    /** Shows a small red dot at the top right of the tab's icon (or title). */
    public void showDot(int position) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).dot.setVisibility(View.VISIBLE);
        }
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < tabs.size()) {
            tabs.get(position).dot.setVisibility(View.GONE);
        }
    }

    private void buildTabs() {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entities.size(); i++) {
            Tab tab = new Tab(getContext(), entities.get(i));
            final int position = i;
            tab.root.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(position);
                }
            });
            addView(tab.root, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabStyles();
        showFragment(currentTab);
    }

    private void onTabClicked(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselect(position);
            }
        } else {
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == currentTab);
        }
    }

    private void showFragment(int position) {
        if (fragmentManager == null || fragments == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == position) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commitAllowingStateLoss();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** One tab: icon over title (icon hidden for text-only entities), a red dot and, for text-only tabs, an underline. */
    private class Tab {
        final FrameLayout root;
        final ImageView icon;
        final TextView title;
        final View dot;
        final View underline;
        final CustomTabEntity entity;
        final boolean hasIcon;

        Tab(Context context, CustomTabEntity entity) {
            this.entity = entity;
            // This stub hides the icon when both icon ids are 0, whereas FlycoTabLayout decides
            // icon visibility from its tl_iconVisible attribute.
            hasIcon = entity.getTabSelectedIcon() != 0 || entity.getTabUnselectedIcon() != 0;
            root = new FrameLayout(context);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(VERTICAL);
            content.setGravity(Gravity.CENTER);
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams iconLp = new LayoutParams(dp(24), dp(24));
            content.addView(icon, iconLp);
            title = new TextView(context);
            title.setText(entity.getTabTitle());
            title.setGravity(Gravity.CENTER);
            title.setSingleLine(true);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, hasIcon ? 11 : 14);
            LayoutParams titleLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (hasIcon) {
                titleLp.topMargin = dp(2);
            } else {
                icon.setVisibility(GONE);
            }
            content.addView(title, titleLp);
            root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

            dot = new View(context);
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setShape(GradientDrawable.OVAL);
            dotBg.setColor(Color.RED);
            dot.setBackgroundDrawable(dotBg);
            dot.setVisibility(GONE);
            FrameLayout.LayoutParams dotLp = new FrameLayout.LayoutParams(dp(8), dp(8),
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            dotLp.topMargin = dp(4);
            dotLp.leftMargin = dp(hasIcon ? 24 : 28);
            root.addView(dot, dotLp);

            underline = new View(context);
            underline.setBackgroundColor(COLOR_SELECTED);
            underline.setVisibility(GONE);
            FrameLayout.LayoutParams lineLp = new FrameLayout.LayoutParams(dp(24), dp(2),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            root.addView(underline, lineLp);
        }

        void setSelected(boolean selected) {
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            if (hasIcon) {
                int res = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
                if (res != 0) {
                    icon.setImageResource(res);
                } else {
                    icon.setImageDrawable(null);
                }
            } else {
                underline.setVisibility(selected ? VISIBLE : GONE);
            }
            root.setSelected(selected);
        }
    }
}
