package com.talrolio.ui.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data part of a list response: {"list":[…]}.
 */
public class DataBean<T> implements Serializable {
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
