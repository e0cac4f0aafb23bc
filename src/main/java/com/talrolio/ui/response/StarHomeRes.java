/*
 * Response whose data is a DataUserBean from the pres package.
 */
package com.talrolio.ui.response;

import com.talrolio.ui.pres.DataUserBean;

public class StarHomeRes extends BaseResponse {

    public DataUserBean data;
}
