/*
 * Presenter for signing in and out, working through LoginM: login sends phone and password under
 * 22, authLogin sends a third-party platform identity under 25, and loginOut sends 146. On a
 * successful login the reply's token, counters and user are written to PreferenceUtil and SPUtils
 * before the view is told, so any screen reading them afterwards sees the new account. Password
 * login maps to view codes 23 or 24, and platform login to 25 or 26. Codes 146 and 400 pass
 * through with empty text, and network errors always reach the view as 400.
 */
package com.talrolio.ui.pres;

import android.content.Context;

import cn.finalteam.toolsfinal.StringUtils;

import com.google.gson.Gson;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.LoginM;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.LogUtils;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class LgPre extends BasePresenter {

    /**
     * Application context, used for string resources and for every preference write.
     */
    Context context = App.getContext();

    public LgPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new LoginM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {

        initCallBackBase(tag, obj);
        switch (tag) {
            case 22:
                // Password login reads result itself in doLoginAction instead of relying on
                // initCallBackBase.
                doLoginAction(obj);
                break;
            case 25:
                if (reGsonBase(obj)) {
                    LoginRes loginRes = (LoginRes) obj;
                    saveAccountInfo(loginRes);
                    chanageViewUi(tag, "登录成功!");
                } else {
                    chanageViewUi(26, context.getString(R.string.fail));
                }
                break;
            case 146:
                chanageViewUi(tag, "");
                break;
            case 400:
                chanageViewUi(400, "");
                break;
        }
    }

    private void doLoginAction(Object obj) {
        if (obj != null) {
            // A reply of another type is treated as a failure and logged; a null reply produces no
            // view update at all.
            if (obj instanceof LoginRes) {
                LoginRes loginRes = (LoginRes) obj;
                // result 1 is success, 0 means the phone and password did not match, and any other
                // value shows the server's msg.
                if (loginRes.result == 1) {
                    saveAccountInfo(loginRes);
                    chanageViewUi(23, "登录成功!");
                } else if (loginRes.result == 0) {
                    chanageViewUi(24, "账号密码不匹配!");
                } else {
                    chanageViewUi(24, loginRes.msg);
                }
            } else {
                chanageViewUi(24, "登录失败！");
                LogUtils.e(obj.toString());
            }
        }
    }

    public void saveAccountInfo(LoginRes res) {
        // Expects data and data.user to be present. phone is stored only when non-empty, so a
        // phone stored earlier survives a login that returns none.
        PreferenceUtil.getInstance(context).setToken(res.data.token);
        SPUtils.saveNewMsgCount(context, res.data.newMessageCount);
        PreferenceUtil.getInstance(context).setMatchid(res.data.user.matchId);
        String phone = res.data.user.phone;
        if (!StringUtils.isEmpty(phone)) {
            PreferenceUtil.getInstance(context).setPhone(phone);
        }
        saveUser(res.data.user);
    }

    private void saveUser(UserBean user) {
        // Stores the follow and share counts, the id, the user as JSON and the bound phone; the id
        // is written to both SPUtils and PreferenceUtil.
        if (user != null) {
            SPUtils.saveAttNoCount(context, user.followTotal);
            SPUtils.saveForwardCount(context, user.shareTotal);
            SPUtils.saveUid(context, String.valueOf(user.id));
            SPUtils.saveUser(context, new Gson().toJson(user));
            SPUtils.setBindePhone(context, user.phone);
            PreferenceUtil.getInstance(context).setUid(String.valueOf(user.id));
        }


    }

    private void saveAccount(String phone, String passwd) {
        SPUtils.savePhone(context, phone);
        SPUtils.savePasswd(context, passwd);
    }

    @Override
    public void onModelErrorBack(int tag, String msg) {
        chanageViewUi(400, msg);
    }

    public void login(String phone, String passwd) {
        Map<String, String> par = new HashMap<>();
        par.put("phone", phone);
        par.put("passwd", passwd);
        loadData(22, par);
    }

    public void authLogin(String platName, String platUserName, String platUserAvatar, String platUserId) {
        Map<String, String> par = new HashMap<>();
        par.put("platName", platName);
        par.put("platUserName", platUserName);
        par.put("platUserAvatar", platUserAvatar);
        par.put("platUserId", platUserId);
        loadData(25, par);
    }

    public void loginOut() {
        loadData(146, null);
    }

}
