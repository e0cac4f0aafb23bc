/*
 * A plain ViewPager subclass with no behaviour of its own; its one constructor passes the context
 * and XML attributes to ViewPager.
 */
package com.talrolio.view.viewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager for ad banners.
 */
public class ADViewPager extends ViewPager {

    public ADViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
