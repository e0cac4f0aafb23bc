package com.talrolio.ui.vo;

import java.io.Serializable;

/**
 * An id/name row of the contest filter (area, match or match group); isSelect marks the chosen
 * row.
 */
public class AreaBean implements Serializable {
    public int id;
    public String name;
    public boolean isSelect;

    public AreaBean() {
    }

    public AreaBean(int id, String name, boolean isSelect) {
        this.id = id;
        this.name = name;
        this.isSelect = isSelect;
    }
}
