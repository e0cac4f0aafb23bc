package com.talrolio.ui.vo;

import java.io.Serializable;

/**
 * A contest banner on the discover page: its picture and the page it opens.
 */
public class FindContestBean implements Serializable {
    public String imageUrl;
    public String linkUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
