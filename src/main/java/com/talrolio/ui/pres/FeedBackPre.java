/*
 * Presenter for sending user feedback: setFeedBack packs the message and a phone number into a map
 * and sends it to FeedBackM under FEED_BACK. The reply arrives as a Retrofit Response whose body
 * is checked by reGsonBase. Network errors come back under the tag they were sent with.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.FeedBackM;
import com.talrolio.ui.response.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class FeedBackPre extends BasePresenter {

    /**
     * Used both to send the request and to pick out its reply in onModelCallBack.
     */
    public static final int FEED_BACK = 0x01;

    public FeedBackPre(BaseView view) {
        super(view);
    }

    @Override
    public BaseModel initModel() {
        return new FeedBackM();
    }

    @Override
    public void onModelCallBack(int tag, Object obj) {
        switch (tag) {
            case FEED_BACK:
                // Only a reply with result 1 reaches the view as 200; any other goes as 400.
                if (reGsonBase(((Response<BaseResponse>) obj).body())) {
                    // The whole Retrofit Response, not its body, is handed on.
                    chanageViewUi(200, obj);
                } else {
                    fail(msg);
                }
                break;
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

    public void setFeedBack(String feedBackMsg, String phone){
        Map<String, String> par = new HashMap<>();
        par.put("feedBackMsg", feedBackMsg);
        par.put("phone", phone);
        loadData(FEED_BACK, par);
    }
}
