/*
 * One contest entry with a name, image, link and list of areas, plus an isSelect flag that starts
 * false.
 */
package com.talrolio.ui.vo;

import java.io.Serializable;
import java.util.List;

public class ContestBean implements Serializable {

    public int id;
    public String name;
    public String imageUrl;
    public String linkUrl;

    public List<AreaBean> list;

    public boolean isSelect = false;
}
