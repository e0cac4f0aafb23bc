/*
 * A title-only tab for the flyco tab layout, with no icon resources.
 */
package com.talrolio.ui.vo;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A text-only tab.
 */
public class TabItem implements CustomTabEntity {
    public String title;

    public TabItem(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    /**
     * Both icon getters return 0, which is never a valid Android resource id.
     */
    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
