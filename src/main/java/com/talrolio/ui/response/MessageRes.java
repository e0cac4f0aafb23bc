package com.talrolio.ui.response;

import com.talrolio.ui.vo.MessageBean;

/**
 * A page of my messages.
 */
public class MessageRes extends BaseListResponse<MessageBean> {
}
