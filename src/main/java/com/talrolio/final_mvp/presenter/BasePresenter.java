package com.talrolio.final_mvp.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.support.v4.app.Fragment;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseResponse;

/**
 * Base of every presenter: the view calls it, it calls loadData(tag, data) on its model, and the
 * model's replies come back through onModelCallBack/onModelErrorBack; chanageViewUi passes the
 * result on to the view's onChanageUi.
 */
public abstract class BasePresenter {
    /** Tag the views turn into showTokenOut() */
    private static final int TOKEN_OUT = 212;
    private static final String FAIL_MSG = "请求失败，请稍后重试";
    private static final String TOKEN_OUT_MSG = "登录已过期，请重新登录";

    private BaseView view;
    private BaseModel model;

    /** msg of the current reply */
    protected String msg;
    /** result of the current reply (1 = success) */
    protected int result;
    /** true when the current reply has result 1 (set by initCallBackBase) */
    protected boolean request_Success;

    public BasePresenter(BaseView view) {
        this.view = view;
        this.model = initModel();
        if (model != null) {
            model.setPresenter(this);
        }
    }

    public abstract BaseModel initModel();

    /** A reply from the model under its request tag (changeData / initchangeData). */
    public abstract void onModelCallBack(int tag, Object obj);

    /** A failure from the model: 400 request failed, 404 no network. */
    public abstract void onModelErrorBack(int tag, String msg);

    /** The model saw an expired/unknown token: the view shows the token dialog. */
    public void onTokenOut(String msg) {
        chanageViewUi(TOKEN_OUT, isEmpty(msg) ? TOKEN_OUT_MSG : msg);
    }

    /** Cancels this presenter's pending requests. */
    public void cancleRequest() {
        loadData(518, null);
    }

    protected void loadData(int tag, Object data) {
        if (model != null) {
            model.loadData(tag, data);
        }
    }

    protected void chanageViewUi(final int tag, final Object msg) {
        if (view == null || isGone(view)) {
            return;
        }
        if (view instanceof Fragment && ((Fragment) view).getView() == null) {
            // A pager page the user has moved away from has no view: the reply waits for the next one.
            final LiveData<LifecycleOwner> views = ((Fragment) view).getViewLifecycleOwnerLiveData();
            views.observeForever(new Observer<LifecycleOwner>() {
                @Override
                public void onChanged(LifecycleOwner owner) {
                    if (owner != null) {
                        views.removeObserver(this);
                        chanageViewUi(tag, msg);
                    }
                }
            });
            return;
        }
        view.onChanageUi(tag, msg);
    }

    /** A reply that arrives after its screen was destroyed is dropped. */
    private static boolean isGone(BaseView view) {
        if (view instanceof Activity) {
            return ((Activity) view).isDestroyed();
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).getActivity() == null;
        }
        return false;
    }

    /** Sets result and msg; list pages (100 first page, 101 next page) go on to the view. */
    protected void initCallBack(int tag, Object obj) {
        readBase(obj);
        if (tag == 100 || tag == 101) {
            chanageViewUi(tag, obj);
        }
    }

    /** Sets request_Success, result and msg; forwards nothing. */
    protected void initCallBackBase(int tag, Object obj) {
        readBase(obj);
    }

    /** True iff obj is a BaseResponse with result 1; sets result and msg either way. */
    protected boolean reGsonBase(Object obj) {
        return readBase(obj);
    }

    /** True iff obj is a successful list reply with a (possibly empty) list. */
    protected boolean baseListGason(Object obj) {
        if (!readBase(obj) || !(obj instanceof BaseListResponse)) {
            return false;
        }
        BaseListResponse response = (BaseListResponse) obj;
        return response.data != null && response.data.list != null;
    }

    protected void fail(String msg) {
        chanageViewUi(400, isEmpty(msg) ? FAIL_MSG : msg);
    }

    protected void fail() {
        fail(null);
    }

    private boolean readBase(Object obj) {
        if (obj instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) obj;
            result = response.result;
            msg = response.msg;
        } else {
            // null (e.g. a Retrofit body of a non-2xx reply) or not a server reply
            result = 0;
            msg = null;
        }
        request_Success = result == 1;
        return request_Success;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
