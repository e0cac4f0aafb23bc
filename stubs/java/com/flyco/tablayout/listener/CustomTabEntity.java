// Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener): one tab's title and icons.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {

    String getTabTitle();

    /** Drawable id shown while the tab is selected; 0 for a text-only tab. */
    int getTabSelectedIcon();

    /** Drawable id shown while the tab is not selected; 0 for a text-only tab. */
    int getTabUnselectedIcon();
}
