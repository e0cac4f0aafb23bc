// Small working replacement for ConvenientBanner (com.bigkoo.convenientbanner): a looping ViewPager of
// pages made by Holders, with a dot indicator and timed auto-turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Copies of the list laid end to end, so turning and swiping can go on past the last page. */
    private static final int LOOP_FACTOR = 300;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> datas = new ArrayList<>();
    private final ArrayList<ImageView> dots = new ArrayList<>();
    private CBViewHolderCreator holderCreator;
    private BannerAdapter adapter;
    private int[] indicatorIds;

    private long autoTurningTime;
    private boolean canTurn;
    private boolean turningScheduled;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            turningScheduled = false;
            if (!canTurn) {
                return;
            }
            if (adapter != null && datas.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = adapter.startPosition();
                    viewPager.setCurrentItem(next, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            scheduleTurn();
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(dp(10), dp(10), dp(10), dp(10));
        addView(indicatorLayout, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    /** Sets the pages: one page per item of datas, each made by a Holder from holderCreator. */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        // The items are copied here, so later changes to the caller's list never reach the pages,
        // unlike the library, which keeps the list it is given and shows changes to it after
        // notifyDataSetChanged.
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(adapter.startPosition(), false);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        return this;
    }

    /** ids[0] is the dot of an unselected page, ids[1] the dot of the current page. */
    public ConvenientBanner setPageIndicator(int[] ids) {
        indicatorIds = ids;
        indicatorLayout.removeAllViews();
        dots.clear();
        if (ids == null || ids.length < 2) {
            return this;
        }
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(dp(4), 0, dp(4), 0);
            indicatorLayout.addView(dot);
            dots.add(dot);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    /** Turns to the next page every autoTurningTime ms until stopTurning. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        this.autoTurningTime = autoTurningTime;
        canTurn = true;
        handler.removeCallbacks(turnTask);
        turningScheduled = false;
        scheduleTurn();
        return this;
    }

    public void stopTurning() {
        canTurn = false;
        turningScheduled = false;
        handler.removeCallbacks(turnTask);
    }

    private void scheduleTurn() {
        if (canTurn && !turningScheduled && autoTurningTime > 0) {
            turningScheduled = true;
            handler.postDelayed(turnTask, autoTurningTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold the turning while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(turnTask);
            turningScheduled = false;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleTurn();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnTask);
        turningScheduled = false;
        super.onDetachedFromWindow();
    }

    private void updateIndicator() {
        if (indicatorIds == null || dots.isEmpty() || datas.isEmpty()) {
            return;
        }
        int real = viewPager.getCurrentItem() % datas.size();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == real ? indicatorIds[1] : indicatorIds[0]);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        int startPosition() {
            int size = datas.size();
            if (size <= 1) {
                return 0;
            }
            int middle = getCount() / 2;
            return middle - middle % size;
        }

        @Override
        public int getCount() {
            int size = datas.size();
            return size <= 1 ? size : size * LOOP_FACTOR;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, int position) {
            int real = position % datas.size();
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(getContext());
            holder.UpdateUI(getContext(), real, datas.get(real));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
