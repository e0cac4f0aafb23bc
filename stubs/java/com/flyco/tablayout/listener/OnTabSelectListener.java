// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): tab tap callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    /** A tap moved the selection to position. */
    void onTabSelect(int position);

    /** A tap hit the tab that was already selected. */
    void onTabReselect(int position);
}
