/*
 * Presenter for binding a phone number: boundPhone and sendVerCode pack their arguments into a
 * String map and send it to UserM under tags 136 and 13. Replies come back to onModelCallBack,
 * which maps them onto view codes. A bind reply becomes 136 with a localized success text, or 400
 * with the inherited msg. A code reply becomes 15 with the received code, or 16 with msg. Any
 * network error reaches the view as 400 whatever its tag.
 */
package com.talrolio.ui.pres;

import android.content.Context;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.UserM;
import com.talrolio.ui.response.VerifyCodeRes;

import java.util.HashMap;
import java.util.Map;

public class BoundPhonePre extends BasePresenter {

    /**
     * Application context, read once per presenter and used only to look up string resources.
     */
    Context context = App.getContext();

    public BoundPhonePre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new UserM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        switch (tag) {
            case 136:
                doBindPhoneResult(tag, obj);
                break;
            case 13:
                doSenVerCodeAction(obj);
                break;
        }
    }

    private void doBindPhoneResult(int tag, Object obj) {
        if (reGsonBase(obj)) {
            chanageViewUi(tag, context.getString(R.string.success));
        } else {
            chanageViewUi(400, msg);
        }
    }

    private void doSenVerCodeAction(Object obj) {

        if (reGsonBase(obj)) {
            // Relies on getData() being non-null whenever reGsonBase accepts the reply; the
            // numeric code is turned into text before the view gets it.
            chanageViewUi(15,String.valueOf(((VerifyCodeRes) obj).getData().getCode()));
        }else{
            chanageViewUi(16,msg);
        }
    }

    @Override
    public void onModelErrorBack(int tag, String msg) {
        chanageViewUi(400,msg);
    }

    public void boundPhone(String phone, String code, String passwd) {
        Map<String, String> par = new HashMap<>();
        par.put("phone", phone);
        par.put("code", code);
        par.put("passwd", passwd);
        loadData(136, par);
    }

    public void sendVerCode(String phone, String operation) {
        Map<String, String> par = new HashMap<>();
        par.put("phone", phone);
        par.put("operation", operation);
        loadData(13, par);
    }

    @Override
    public void cancleRequest() {
        loadData(518,"");
    }
}
