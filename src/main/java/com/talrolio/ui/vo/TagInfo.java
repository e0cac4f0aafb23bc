package com.talrolio.ui.vo;

import org.litepal.crud.DataSupport;

/**
 * A local search-history entry, kept with LitePal.
 */
public class TagInfo extends DataSupport {
    public String title;

    public TagInfo() {
    }

    public TagInfo(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
