/*
 * Presenter for registration. register sends phone, password and code under key 10, and senVerCode
 * asks for a verification code under key 13, both to RegM. On a good register reply the token is
 * saved and the user goes to the view under key 11, otherwise under 12. A good code reply shows
 * the code as a string under 15, otherwise under 16. Model errors always become key 400, and the
 * class also stores phone, password and user id in local preferences.
 */
package com.talrolio.ui.pres;

import android.content.Context;

import cn.finalteam.toolsfinal.StringUtils;

import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.RegM;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.VerifyCodeRes;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class RegPre extends BasePresenter {
    /**
     * Application context taken in the constructor and used by savePassWD.
     */
    Context context;
    public RegPre(BaseView baseView) {
        super(baseView);
        this.context=App.getContext();
    }

    @Override
    public BaseModel initModel() {
        return new RegM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        initCallBack(tag,obj);
        switch (tag){
            case 10:
                doRegisterAction(obj);
                break;
            case 13://发送验证码
               doSenVerCodeAction(obj);
                break;
        }

    }

    private void doRegisterAction(Object obj) {
        if (reGsonBase(obj)) {
            // getUser runs before the view update, so the token is stored before the view receives
            // key 11.
            chanageViewUi(11,getUser(obj));
        } else {
            chanageViewUi(12,msg);
        }
    }

    private UserBean getUser(Object obj){
        // Treats the register reply as a LoginRes whose data holds both the token and the user.
        LoginRes res= (LoginRes) obj;
        saveToken(res.data.token);
        return res.data.user;
    }

    private void doSenVerCodeAction(Object obj) {
        if (reGsonBase(obj)) {
            // The returned code is turned into a string for the view.
            chanageViewUi(15,String.valueOf(((VerifyCodeRes) obj).getData().getCode()));
        } else {
            chanageViewUi(16,msg);
        }
    }

    /**
     * 保存登陆账号、密码
     * @param phone
     * @param passwd
     */
    public void savePassWD(String phone,String passwd){
        SPUtils.savePhone(context,phone);
        SPUtils.savePasswd(context, passwd);
    }

    public void saveUserid(String userId){
        PreferenceUtil.getInstance(App.app).setUid(userId);
    }

    public void saveToken(String token){

        // An empty token is skipped, so any token already stored is kept.
        if(!StringUtils.isEmpty(token)){
            PreferenceUtil.getInstance(App.app).setToken(token);
        }
    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        chanageViewUi(400, msg);
    }

    /**
     * 获取注册
     * @param phone
     * @param password
     * @param code
     */
    public void register(String phone, String password,String code) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("passwd", password);
        params.put("code", code);
        loadData(10, params);
    }

    /**
     * 获取验证码
     * @param phone
     * @param operation
     */
    public void senVerCode(String phone,String operation) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("operation", operation);
        loadData(13, params);
    }

    @Override
    public void cancleRequest() {
        // Passes an empty string here, where the other presenters pass null.
        loadData(518, "");
    }
}
