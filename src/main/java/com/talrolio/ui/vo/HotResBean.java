/*
 * The hot-search-words reply. It extends BaseResponse and has no getter, so callers read
 * data.hotWords directly.
 */
package com.talrolio.ui.vo;

import com.talrolio.ui.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Hot search words: {"result":1,"data":{"hotWords":["…"]}}.
 */
public class HotResBean extends BaseResponse {
    public DataBean data;

    public static class DataBean implements Serializable {
        public List<String> hotWords;
    }
}
