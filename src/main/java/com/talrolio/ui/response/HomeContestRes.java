package com.talrolio.ui.response;

import com.talrolio.ui.vo.HomeContestBean;

/**
 * Contest page: videos, and on page 1 also the banners, areas and matches.
 */
public class HomeContestRes extends BaseResponse {
    public HomeContestBean data;
}
