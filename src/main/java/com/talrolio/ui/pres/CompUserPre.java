/*
 * Presenter for the current user's profile, working through CompUserM. uploadUserPic sends a
 * picture path under 129, modifyUserInfo sends the two profile fields under 131, and
 * getApplyMatchInfo asks for contest application data under 141. onModelCallBack first runs
 * initCallBack, which fills the inherited result and msg, then routes by tag and result. Network
 * errors go back to the view under the tag they were sent with.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.CompUserM;
import com.talrolio.ui.response.ApplyMatchRes;
import com.talrolio.ui.response.AvatarUpdateRes;
import com.talrolio.ui.response.BaseObjRes;

import java.util.HashMap;
import java.util.Map;

public class CompUserPre extends BasePresenter {


    public CompUserPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new CompUserM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        initCallBack(tag, obj);
        switch (tag) {
            case 129:
                // result 0 sends msg through fail; any other value counts as success and the new
                // avatar URL goes to the view.
                if (result == 0) {
                    fail(msg);
                } else {
                    AvatarUpdateRes response = (AvatarUpdateRes) obj;
                    chanageViewUi(tag, response.data.avatar);
                }

                break;
            case 131:
                // Both outcomes pass the raw reply; only the code differs, 132 for failure and 131
                // for success.
                if (result == 0) {
                    chanageViewUi(132, obj);
                } else {
                    chanageViewUi(tag, obj);
                }
                break;
            case 141:
                // Failure goes to the view as 142 with msg; success hands on the applicant's
                // UserBean under 141.
                if (result == 0) {
                    chanageViewUi(142, msg);
                } else if (result == 1) {
                    chanageViewUi(tag, ((ApplyMatchRes) obj).data);
                }
                break;
        }
    }

    /**
     * A null reply goes to fail() with no message; a reply whose result is not 1 goes to fail with
     * its own msg.
     */
    private void doUploadPicResult(int tag, Object obj) {
        if (obj != null) {
            BaseObjRes<BaseObjRes.MyAvatar> response = (BaseObjRes) obj;
            if (response.result == 1) {
                chanageViewUi(tag, response.getData().avatar);
            } else {
                fail(response.msg);
            }
        } else {
            fail();
        }
    }


    @Override
    public void onModelErrorBack(int tag, String msg) {
        chanageViewUi(tag, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518,null);
    }

    public void uploadUserPic(String picPath) {
        loadData(129, picPath);
    }

    public void modifyUserInfo(String enouce, String name) {
        Map<String, String> par = new HashMap<>();
        par.put("enounce", enouce);
        par.put("name", name);
        loadData(131, par);
    }

    public void getApplyMatchInfo() {
        loadData(141,"");
    }
}
