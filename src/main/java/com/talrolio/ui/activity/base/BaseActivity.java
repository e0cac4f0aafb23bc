/*
 * Gives every screen shared behaviour. On create the screen is added to the application's activity
 * list, and on destroy it is removed. Analytics are called on resume and pause. There are also
 * helpers for hiding the keyboard, stopping a refresh layout and running one reusable SweetAlert
 * dialog kept in mLoadingDialog. The loading, success, fail, alert, network and token helpers all
 * work on that field. So a dialog opened by showLoadingDialog is turned 400 ms later into a result
 * by showSuccess or showFail, and each confirm button leads back to dismissLoadingDialog.
 * initChanageUi maps request result codes onto these helpers.
 */
package com.talrolio.ui.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.toolsfinal.StringUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.application.SysApplication;
import com.talrolio.ui.activity.global.LoginActivity;
import com.talrolio.ui.activity.global.WebViewActivity;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;
import com.talrolio.util.ThreadUtil;
import com.talrolio.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity {
    public static final String ACTION_PUSH_DATA = "fm.data.push.action";
    public static final String ACTION_NEW_VERSION = "apk.update.action";
    public static final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    /**
     * Set in onCreate to the simple name of the running subclass, so getTag names the actual
     * screen. It is null before onCreate.
     */
    protected String TAG;
    public boolean hasMore=true;
    /**
     * requestNo counts noData calls and is never reset in this class. Together with maxQequestNo
     * of 3, it limits how often the no-more-data toast appears.
     */
    public int requestNo=0;
    public int maxQequestNo=3;//最大的请求无数据次数
    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * 提示没有更多数据了
     */
    public void noData(){
       // The counter rises before the check. Calls one and two give 1 and 2, which are below 3, so
       // they show the toast. The third call gives 3, and from then on no toast appears.
       requestNo++;
        if(requestNo<maxQequestNo)
        showToast("没有更多数据了");
    }

    /**
     * Set in onCreate from App.getInstance(). checkNetStatu sets it again if it is still null.
     * Loading and network messages read their strings from it.
     */
    protected App appContext;

    /**
     * 显示webView
     */
    public void showWebView(String webUrl){
       // An empty URL and an offline device both end in the error dialog. showLoadingAction first
       // opens a fresh dialog, which showFail or showNetFail turns into the message 400 ms later.
       // Only a non-empty URL with a connection opens the web screen.
       if(StringUtils.isEmpty(webUrl)){
           showLoadingAction();
           showFail(getString(R.string.webInviable));
       }else{
           if(!NetUtil.isConnected(App.app)){
               showLoadingAction();
               showNetFail();
           }else{
               WebViewActivity.show(this,webUrl);
           }
       }
    }

    public void comeToMenuHomeActivity(Activity activity,String userId) {

    }

    /**
     * 网络监听的广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_NETWORK_CHANGE.equals(action)) {//网络状态发生变化

            } else if (ACTION_PUSH_DATA.equals(action)) {

            } else if (ACTION_NEW_VERSION.equals(action)) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the concrete subclass, so each screen gets its own tag.
        TAG = this.getClass().getSimpleName();
        appContext = App.getInstance();
        // Paired with removeActivity in onDestroy, so the application-level list holds this screen
        // only while it exists.
        SysApplication.getApplication().addActivity(this);
    }

    public String getTag() {
        return TAG;
    }

    //显示加载提示框
    public SweetAlertDialog mLoadingDialog;

    @Override
    protected void onDestroy() {
        // A dialog still showing goes with the screen; a later dismiss of it does nothing.
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        super.onDestroy();
        ButterKnife.unbind(this);
        SysApplication.getApplication().removeActivity(this);
    }

    public void closeKeyBoxk() {
        // peekDecorView returns null while the window has no decor view yet, and then hiding the
        // keyboard is skipped.
        View view = BaseActivity.this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) BaseActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void endRefreshing(BGARefreshLayout mRefreshLayout) {
        if (mRefreshLayout != null) {
            // Both calls are made so that pull-to-refresh and load-more both stop, whichever was
            // running. A null layout is ignored.
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    /**
     * 加载动画
     */
    public void showLoadingDialog() {
        showLoadingDialog(appContext.getResources().getString(R.string.global_loading));
    }

    /**
     * Differs from showLoadingDialog() only in its message: the isloading string from this
     * activity instead of global_loading from the application context.
     */
    public void showLoadingAction() {
        showLoadingDialog(getString(R.string.isloading));
    }

    /**
     * 加载动画
     */
    public void showLoadingDialog(String loadingMsg) {
        // Each call closes the previous dialog and builds a new one; the field points to the
        // newest, which the show/dismiss helpers then act on. Cancelable is false, so back cannot
        // close it.
        if (mLoadingDialog != null) mLoadingDialog.dismiss();
        mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        mLoadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mLoadingDialog.setCancelable(false);
        // With a null message, the dialog keeps its default title.
        if (loadingMsg != null) mLoadingDialog.setTitleText(loadingMsg);
        mLoadingDialog.show();
    }

    /**
     * 取消加载动画
     */
    public void dismissLoadingDialog() {
        // The title is cleared at once, but the dialog closes 300 ms later on the UI thread; it is
        // this dialog that closes, not one opened in the meantime.
        if (mLoadingDialog != null) {
            final SweetAlertDialog dialog = mLoadingDialog;
            mLoadingDialog.setTitleText("");
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 300);
        }
    }

    /**
     * Does nothing unless a dialog already exists. The delayed block reads mLoadingDialog when it
     * runs, so it changes whichever dialog is current 400 ms later. It turns that dialog into a
     * success box whose confirm button calls dismissLoadingDialog.
     */
    public void showSuccess(final String subInfo) {
        if (mLoadingDialog != null) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    mLoadingDialog.setTitleText(subInfo);
                    mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissLoadingDialog();
                        }
                    });
                }
            }, 400);
        }
    }

    /**
     * Unlike showSuccess, this creates a warning dialog with an empty title when none exists. It
     * shows the current dialog at once, so one dismissed earlier appears again. After 400 ms it
     * switches that dialog to the error type with subInfo as the title.
     */
    public void showFail(final String subInfo) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.setTitleText("");
        }
        mLoadingDialog.show();

        if (mLoadingDialog != null) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    mLoadingDialog.setTitleText(subInfo);
                    mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissLoadingDialog();
                        }
                    });
                }
            }, 400);
        }
    }

    /**
     * Follows the same steps as showFail, but the dialog stays the warning type and shows the
     * caller's text.
     */
    public void showAlert(final String subInfo) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.setTitleText("");
        }
        mLoadingDialog.show();

        if (mLoadingDialog != null) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    mLoadingDialog.setTitleText(subInfo);
                    mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissLoadingDialog();
                        }
                    });
                }
            }, 400);
        }
    }



    /**
     * 显示网络异常提示
     */
    public void showNetFail() {

        // Follows the same steps as showAlert, but the text is the noNet string from the
        // application context rather than a caller's message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.setTitleText("");
        }
        mLoadingDialog.show();
        if (mLoadingDialog != null) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                    mLoadingDialog.setTitleText(appContext.getString(R.string.noNet));
                    mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            dismissLoadingDialog();
                        }
                    });
                }
            }, 400);
        }
    }

    /**
     * 检测网络连接状态
     */
    public void checkNetStatu() {
        // Falls back to the application instance in case this runs before onCreate has set
        // appContext. The network dialog opens only when NetUtil reports no connection; otherwise
        // nothing happens.
        if (appContext == null) {
            appContext = App.getInstance();
        }
        if (!NetUtil.isConnected(appContext)) {
            showNetFail();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Any exception thrown while restoring saved state is caught and dropped, so the screen
        // goes on with whatever state was restored before it.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        /**
         * 统计分析
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        /** 友盟统计*/
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * 登陆判断的函数
     */
    public boolean isLogin() {
        // Logged in here means only that a non-empty token is stored. Expiry is reported
        // separately, through codes 212 and 213 in initChanageUi.
        String token = PreferenceUtil.getInstance(App.getContext()).getToken();
        if (com.talrolio.util.StringUtils.isEmpty(token)) {
            return false;
        } else {
            return true;
        }
    }

    public void showUserInfo(Activity context, String userId) {
        // A network state of 0 counts as offline and only shows a toast. Any other value opens the
        // user's home page.
        int pstate = NetUtil.getNetworkState(App.getContext());
        if (pstate == 0) {
            showToast("暂无网络连接，请检查后重试！");
        } else {
            StarHomeActivity.showUserHomePage(context, userId);
        }
    }

    /**
     * 用户关注或取消关注时发送的Action
     * 刷新本地的数据
     */
    public void userAttentionAction() {
        Intent intent = new Intent();
        // The intent carries only the ATTENTION_ACTION string and no extras. Receivers must reload
        // their follow data themselves.
        intent.setAction("ATTENTION_ACTION");
        sendBroadcast(intent);
    }

    /**
     * token 过期跳转到登陆
     */
    public void showTokenOut() {
        // A dialog created here is shown twice, once now and again in the delayed block. An
        // existing dialog is only shown from the delayed block, unless the screen has finished by
        // then.
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.setTitleText("");
            mLoadingDialog.show();
        }

        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // Skips the dialog if the screen started finishing during the 300 ms wait, so
                // nothing is shown on a closing screen.
                if (isFinishing()) return;
                mLoadingDialog.show();
                mLoadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                mLoadingDialog.setTitleText(getString(R.string.tokenOutTime));
                mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Logs out in this order: close the dialog, clear SPUtils storage and the
                        // stored token, uid and phone, and finish the application's tracked
                        // activities. Then it opens LoginActivity with CLEAR_TOP and finishes this
                        // screen.
                        dismissLoadingDialog();
                        SPUtils.clear(App.app);
                        PreferenceUtil.getInstance(App.app).setToken("");
                        PreferenceUtil.getInstance(App.app).setUid("");
                        PreferenceUtil.getInstance(App.app).setPhone("");
                        SysApplication.getApplication().finish();
                        Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        BaseActivity.this.startActivity(intent);
                        BaseActivity.this.finish();
                    }
                });
            }
        }, 300);
    }

    /**
     * 请求失败是调用的方法
     */
    public void initChanageUi(int tag,Object msg,BGARefreshLayout mRefreshLayout){
       // Code 404 shows the network dialog, 400 shows the request-failed toast, and 212 and 213
       // both start the token-expiry dialog. Any other code does nothing, and the refresh layout
       // is not stopped either. msg is not read.
       switch (tag) {
              case 404:
                //没有网络
                showNetFail();
                endRefreshing(mRefreshLayout);
                break;
            case 400:
                showToast(getString(R.string.requestFail));
                endRefreshing(mRefreshLayout);
                break;
            case 212:
                endRefreshing(mRefreshLayout);
                showTokenOut();
                break;
            case 213:
                showTokenOut();
                endRefreshing(mRefreshLayout);
                break;

        }
    }
}
