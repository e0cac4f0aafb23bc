/*
 * Groups the area, video, advert and contest lists that make up one home payload.
 */
package com.talrolio.ui.vo;

import java.io.Serializable;
import java.util.List;

public class HomeContestBean implements Serializable {

    public List<AreaBean> matchAreaList;
    public List<VideoBean> videoList;
    public List<ADBean> advertList;
    public List<ContestBean> matchList;
}
