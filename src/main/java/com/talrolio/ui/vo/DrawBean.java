/*
 * Holds two strings, tvnO and tvinfo, and has no behavior of its own.
 */
package com.talrolio.ui.vo;

import java.io.Serializable;

public class DrawBean implements Serializable {

    public String tvnO;
    public String tvinfo;
}
