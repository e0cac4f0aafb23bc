// Small working replacement for FlycoTabLayout's SegmentTabLayout: a rounded segmented control of text tabs.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR_RED = 0xFFE8454B;

    /** Frame, selected fill and unselected text; white on a dark bar, red on a light one. */
    private int accentColor = COLOR_RED;
    /** Text of the selected segment, drawn on the accent fill. */
    private int selectedTextColor = Color.WHITE;

    private final ArrayList<TextView> tabs = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int pad = dp(1);
        setPadding(pad, pad, pad, pad);
        updateFrame();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        pickColors();
        updateFrame();
        updateTabStyles();
    }

    /** Picks the palette from the colour behind the control (the nearest ancestor with a plain colour). */
    private void pickColors() {
        // The colours here are guessed from the nearest ancestor's colour background.
        // FlycoTabLayout's SegmentTabLayout takes its indicator, bar and text colours from tl_
        // attributes, which this stub never reads.
        ViewParent p = getParent();
        while (p instanceof View) {
            Drawable bg = ((View) p).getBackground();
            if (bg instanceof ColorDrawable && Color.alpha(((ColorDrawable) bg).getColor()) > 0) {
                int c = ((ColorDrawable) bg).getColor();
                double luminance = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
                if (luminance < 160) {
                    accentColor = Color.WHITE;
                    selectedTextColor = c | 0xFF000000;
                } else {
                    accentColor = COLOR_RED;
                    selectedTextColor = Color.WHITE;
                }
                return;
            }
            p = p.getParent();
        }
    }

    private void updateFrame() {
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(dp(4));
        frame.setStroke(dp(1), accentColor);
        frame.setColor(Color.TRANSPARENT);
        setBackgroundDrawable(frame);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        tabs.clear();
        // Null titles leave the control empty here, while FlycoTabLayout throws
        // IllegalStateException for null or empty titles.
        if (titles != null) {
            for (int i = 0; i < titles.length; i++) {
                TextView tv = new TextView(getContext());
                tv.setText(titles[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setSingleLine(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setPadding(dp(12), dp(4), dp(12), dp(4));
                final int position = i;
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTabClicked(position);
                    }
                });
                addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
                tabs.add(tv);
            }
        }
        if (currentTab >= tabs.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /** Selects a segment without calling the listener (as a tap does). */
    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabs.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return currentTab;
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
            TextView tv = tabs.get(i);
            boolean selected = i == currentTab;
            tv.setSelected(selected);
            tv.setTextColor(selected ? selectedTextColor : accentColor);
            // The fill jumps to the new segment at once, whereas FlycoTabLayout's SegmentTabLayout
            // draws a sliding indicator.
            if (selected) {
                GradientDrawable fill = new GradientDrawable();
                fill.setColor(accentColor);
                fill.setCornerRadius(dp(3));
                tv.setBackgroundDrawable(fill);
            } else {
                tv.setBackgroundDrawable(null);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
