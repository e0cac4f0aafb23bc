package com.talrolio.ui.response;

import com.talrolio.ui.vo.SituationBean;

/**
 * A page of the trends feed.
 */
public class SituationRes extends BaseListResponse<SituationBean> {
}
