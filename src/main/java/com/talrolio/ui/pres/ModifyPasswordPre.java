/*
 * Presenter for changing the password. modifyPwd sends the current and new password to
 * ModifyPasswordM under key 104, and the callback reports success under 104 or failure under 105
 * with msg.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.ModifyPasswordM;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordPre extends BasePresenter {

    public ModifyPasswordPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new ModifyPasswordM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        switch (tag){
            case 104:
                // Here reGsonBase decides success instead of initCallBackBase; on failure, msg is
                // the text sent under key 105.
                boolean isSuccess = reGsonBase(obj);
                if (isSuccess) {
                    chanageViewUi(tag, obj);
                } else {
                    chanageViewUi(105, msg);
                }
                break;
            case 518:
                // A callback keyed 518 calls cancleRequest, which sends 518 to the model again.
                cancleRequest();
                break;
        }
    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        chanageViewUi(modelKey, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518, null);
    }

    /**
     * 修改密码
     * @param pwdNomal
     * @param pwdNew
     */
    public void modifyPwd(String pwdNomal,String pwdNew) {
        Map<String, String> params = new HashMap<>();
        // The request field names are passwd for the current password and newPasswd for the new
        // one.
        params.put("passwd", pwdNomal);
        params.put("newPasswd", pwdNew);
        loadData(104, params);
    }

}
