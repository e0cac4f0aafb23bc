package com.talrolio.final_mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;
import com.talrolio.application.App;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.util.LogUtils;
import com.talrolio.util.PreferenceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of every model. A model runs the requests for one presenter and hands each reply back
 * to it under the request's tag: changeData/initchangeData -> onModelCallBack, error and Volley
 * failures -> onModelErrorBack. Delivery is always on the main thread.
 */
public abstract class BaseModel implements Response.ErrorListener {
    /** Server result codes that mean the session token is no longer valid */
    private static final int TOKEN_OUT = 212;
    private static final int TOKEN_OUT2 = 213;

    /** This model's view of the app's one queue, so cancelAll(tag) only touches this screen's requests */
    protected RequestQueue mVolleyQueue;
    /** The app's one request queue and its threads */
    private static RequestQueue sharedQueue;
    /** The logged-in uid, as stored in PreferenceUtil; refreshed by getUserId() */
    protected String userId;

    private BasePresenter presenter;

    public BaseModel() {
        mVolleyQueue = new ModelQueue();
        userId = getUserId();
    }

    /** Entry point from BasePresenter.loadData; 518 = cancel this model's requests. */
    public abstract void loadData(int tag, Object data);

    /** Called by BasePresenter right after initModel(). */
    public void setPresenter(BasePresenter presenter) {
        this.presenter = presenter;
    }

    protected String getUserId() {
        userId = PreferenceUtil.getInstance(App.getContext()).getUid();
        return userId;
    }

    protected String getToken() {
        return PreferenceUtil.getInstance(App.getContext()).getToken();
    }

    /** url with the session params (userId, token). */
    protected String getUrl(String url) {
        return buildUrl(url, null, true);
    }

    /** url with the session params and every entry of params. */
    protected String getUrl(Map<String, ?> params, String url) {
        return buildUrl(url, params, true);
    }

    /** url with the session params and key=value. */
    protected String getUrl(String key, Object value, String url) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(key, value);
        return buildUrl(url, params, true);
    }

    /** url with only the given params (third-party login, verify code). */
    protected String getRegUrl(Map<String, ?> params, String url) {
        return buildUrl(url, params, false);
    }

    private String buildUrl(String url, Map<String, ?> params, boolean withSession) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = !url.contains("?");
        if (withSession) {
            first = append(sb, first, "userId", getUserId());
            first = append(sb, first, "token", getToken());
        }
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                first = append(sb, first, entry.getKey(), entry.getValue());
            }
        }
        return sb.toString();
    }

    private static boolean append(StringBuilder sb, boolean first, String key, Object value) {
        sb.append(first ? '?' : '&').append(encode(key)).append('=');
        if (value != null) {
            sb.append(encode(String.valueOf(value)));
        }
        return false;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /** Hands data to the presenter unchanged. */
    protected void changeData(final int tag, final Object data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onModelCallBack(tag, data);
                }
            }
        });
    }

    /** Like changeData, but a reply whose result says the token is gone becomes a token-out. */
    protected void initchangeData(int tag, Object data) {
        if (data instanceof BaseResponse) {
            final BaseResponse response = (BaseResponse) data;
            if (response.result == TOKEN_OUT || response.result == TOKEN_OUT2) {
                runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        if (presenter != null) {
                            presenter.onTokenOut(response.msg);
                        }
                    }
                });
                return;
            }
        }
        changeData(tag, data);
    }

    protected void error(final int tag, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (presenter != null) {
                    presenter.onModelErrorBack(tag, msg);
                }
            }
        });
    }

    /** Volley failure: no connection -> 404, anything else -> 400. */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        LogUtils.e("volley error: " + volleyError);
        if (volleyError instanceof NoConnectionError) {
            error(404, "网络连接失败，请检查网络");
        } else {
            error(400, "请求失败，请稍后重试");
        }
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // Qupai upload callbacks and other worker threads.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static synchronized RequestQueue sharedQueue() {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(App.getContext());
        }
        return sharedQueue;
    }

    /**
     * A queue that starts no threads of its own: add() sends through the shared queue, and
     * cancelAll(tag) cancels only the requests that this model added with that tag.
     */
    private static class ModelQueue extends RequestQueue {
        private final Set<Request<?>> mine = Collections.newSetFromMap(new WeakHashMap<Request<?>, Boolean>());

        ModelQueue() {
            super(new NoCache(), new BasicNetwork(new HurlStack()));
        }

        @Override
        public <T> Request<T> add(Request<T> request) {
            mine.add(request);
            return sharedQueue().add(request);
        }

        @Override
        public void cancelAll(final Object tag) {
            sharedQueue().cancelAll(new RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return mine.contains(request) && tag.equals(request.getTag());
                }
            });
        }
    }
}
