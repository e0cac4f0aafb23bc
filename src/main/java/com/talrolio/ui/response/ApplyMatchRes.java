package com.talrolio.ui.response;

import com.talrolio.ui.vo.UserBean;

/**
 * The user's contest registration (name, idNumber, phone) under data.
 */
public class ApplyMatchRes extends BaseObjRes<UserBean> {
}
