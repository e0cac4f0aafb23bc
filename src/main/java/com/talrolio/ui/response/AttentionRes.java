package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;

/**
 * A page of users (follows, fans, star lists).
 */
public class AttentionRes extends BaseListResponse<UserBean> {
}
