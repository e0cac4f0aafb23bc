/*
 * Flat holder for a title, an img state, a type and up to three sets of match details. The first
 * set has no suffix and the others end in 2 and 3; the third set has no groupDec or time field.
 */
package com.talrolio.ui.response;

import java.io.Serializable;
import java.util.List;

public class MyContestBean implements Serializable {
    public String groupDec;
    public String time;
    public String title;
    public int img;// 0 普通 1 灰 2 截稿
    public int type;

    public List<String> matchTime;
    public List<String> matchGroupDesc;
    public String matchContent;
    public String matchLink;


    public String groupDec2;
    public String time2;
    public List<String> matchTime2;
    public List<String> matchGroupDesc2;
    public String matchContent2;
    public String matchLink2;

    public List<String> matchTime3;
    public List<String> matchGroupDesc3;
    public String matchContent3;
    public String matchLink3;
}
