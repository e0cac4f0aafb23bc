package com.talrolio.ui.vo;

import java.io.Serializable;

/**
 * The newest app version the server offers, and where to download it.
 */
public class VersionBean implements Serializable {
    public int versionCode;
    public String versionName;
    public String title;
    public String url;
}
