/*
 * Generic list wrapper with its own code and msg fields; it does not extend BaseResponse.
 */
package com.talrolio.ui.response;

import java.io.Serializable;
import java.util.List;

public class SearchBaseData<T> implements Serializable{
    public int code;
    public String msg;
    public List<T> datas;
}
