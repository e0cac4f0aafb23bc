/*
 * Shared fragment base that sends the user to web, video and user pages behind network checks, and
 * moves one reusable SweetAlertDialog through loading, success, failure, no-network and
 * session-expired states. All the dialog methods read and write the single mLoadingDialog field
 * and create it on first use, so the dialog's type, title and listener carry over between calls
 * until changed. Apart from showing the loading dialog, each change runs after a short delay on
 * the UI thread. A typical sequence is showLoadingAction followed by showNetFail or showFail,
 * which turns the progress dialog into a warning or error a moment later. initChanageUi maps
 * shared response tags to these dialogs and stops a BGARefreshLayout's spinners.
 */
package com.talrolio.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.toolsfinal.StringUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.application.SysApplication;
import com.talrolio.ui.activity.global.LoginActivity;
import com.talrolio.ui.activity.global.WebViewActivity;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.activity.video.VideoDetailActivity;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;
import com.talrolio.util.ThreadUtil;
import com.talrolio.util.ToastUtil;

public abstract class BaseFragment extends Fragment {
    /**
     * Subclasses read this to decide whether a load-more request is worth sending, and set it back
     * to true on a fresh first page.
     */
    public boolean hasMore = true;
    /**
     * noData counts its calls here and toasts only while the count is below maxQequestNo. Starting
     * from 0 with a limit of 3, the first two calls toast and every later call is silent.
     */
    public int requestNo = 0;
    public int maxQequestNo = 3;
    /**
     * One dialog instance is shared by the loading, success, fail, no-network and token methods.
     * Whichever of them runs first creates it, so its context is the activity current at that
     * moment.
     */
    public SweetAlertDialog mLoadingDialog;

    /**
     * The counter is never lowered here, so subclasses reset requestNo when they want the toast to
     * appear again.
     */
    public void noData() {
        requestNo++;
        if (requestNo < maxQequestNo) {
            showToast("没有更多数据了");
        }
    }

    /**
     * An empty URL or a missing connection shows the loading dialog first, so the delayed fail or
     * no-network change has a visible dialog to turn into an error or warning. The page opens only
     * when both checks pass.
     */
    public void showWebView(String webUrl) {
        if (StringUtils.isEmpty(webUrl)) {
            showLoadingAction();
            showFail(getString(R.string.webInviable));
        } else if (!NetUtil.isConnected(App.app)) {
            showLoadingAction();
            showNetFail();
        } else
            WebViewActivity.show(getActivity(), webUrl);
    }

    /**
     * A null layout is ignored. Both end calls are made, so whichever spinner is running, refresh
     * or load-more, stops.
     */
    public void endRefreshing(BGARefreshLayout mRefreshLayout) {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    /**
     * Detaches a view from its parent so it can be added elsewhere. A null view or a view with no
     * parent is left alone.
     */
    public void removeLay(View layout) {
        ViewGroup parent = layout != null ? (ViewGroup) layout.getParent() : null;
        if (layout != null && parent != null)
            parent.removeView(layout);
    }


    protected void showToast(String msg) {
        ToastUtil.show(msg);
    }


    /**
     * Uses the current activity as context and the global loading string as the title.
     */
    public void showLoadingDialog() {
        showLoadingDialog(getActivity(), App.getInstance().getResources().getString(R.string.global_loading));
    }


    /**
     * The colour is applied only when the dialog is first created. A reused dialog is turned back
     * into the progress type and given the title again, whatever a failure or dismiss left on it.
     */
    public void showLoadingDialog(String loadingMsg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
            mLoadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        if (loadingMsg != null) {
            mLoadingDialog.setTitleText(loadingMsg);
        }
        mLoadingDialog.show();
    }

    /**
     * The context is used only when the dialog is first built. An existing dialog keeps the
     * context it was created with.
     */
    public void showLoadingDialog(Context context, String loadingMsg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
            mLoadingDialog.getProgressHelper().setBarColor(ContextCompat.getColor(App.getInstance(), R.color.colorPrimary));
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
        if (loadingMsg != null) {
            mLoadingDialog.setTitleText(loadingMsg);
        }
        mLoadingDialog.show();
    }


    /**
     * A network state of 0 gets the offline toast. An empty video path gets its own toast. Only
     * when both checks pass does the detail screen open with the full video data.
     */
    public void showVideoInfo(int videoId, String videoPath, String thumbUrl, String videoName) {
        if (NetUtil.getNetworkState(getContext()) == 0) {
            showToast("暂无网络连接，请检查后重试！");
        } else {
            if (com.talrolio.util.StringUtils.isEmpty(videoPath))
                showToast(getString(R.string.videoPathFail));
            else
                VideoDetailActivity.showVideoDetail(getActivity(), videoId, videoPath, thumbUrl, videoName);
        }

    }

    /**
     * Same network check as the overload above, but with no path to validate; the detail screen
     * gets only the id.
     */
    public void showVideoInfo(int videoId) {
        if (NetUtil.getNetworkState(getContext()) == 0) {
            showToast("暂无网络连接，请检查后重试！");
        } else {
            VideoDetailActivity.showVideoDetail(getActivity(), videoId);
        }
    }

    /**
     * Offline is reported with the loading-then-warning dialog rather than a toast.
     */
    public void shotUserInfo(int userId) {
        if (NetUtil.getNetworkState(getContext()) == 0) {
            showLoadingAction();
            showNetFail();
        } else
            StarHomeActivity.showUserHomePage(getActivity(), userId);
    }


    /**
     * Dismissal runs 200 ms later on the UI thread. The title is cleared because the same instance
     * is reused.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mLoadingDialog.setTitleText("");
                    mLoadingDialog.dismiss();
                }
            }, 200);
        }
    }


    /**
     * Does nothing if no dialog was ever created. After 400 ms it turns the dialog into the
     * success type. Its confirm button calls dismissLoadingDialog, which waits a further 200 ms
     * before closing.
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
     * Creates a warning dialog if none exists and shows it at once. After 200 ms it becomes the
     * error type with the given text, and confirm dismisses it through the delayed dismiss.
     */
    public void showFail(final String subInfo) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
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
            }, 200);
        }
    }


    /**
     * Shows the progress dialog with the in-progress string; the delayed fail and warning methods
     * then reuse that same dialog.
     */
    public void showLoadingAction() {
        showLoadingDialog(getString(R.string.isloading));
    }


    /**
     * After 300 ms the dialog is shown again with the no-network text, whether it was just created
     * or already existed, unless the fragment has left its activity by then.
     */
    public void showNetFail() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.show();
        }
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                mLoadingDialog.show();
                mLoadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                mLoadingDialog.setTitleText(getActivity().getString(R.string.noNet));
                mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissLoadingDialog();
                    }
                });
            }
        }, 300);
    }


    /**
     * Session-expired dialog. A new dialog gets an empty title until the delayed step fills in the
     * expiry text.
     */
    public void showTokenOut() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            mLoadingDialog.setTitleText("");
            mLoadingDialog.show();
        }
        // Applied to a reused dialog as well as a new one, so the back key cannot close it and
        // only the confirm button or a dismiss call ends it.
        mLoadingDialog.setCancelable(false);
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                mLoadingDialog.show();
                mLoadingDialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                mLoadingDialog.setTitleText(getActivity().getString(R.string.tokenOutTime));
                mLoadingDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissLoadingDialog();
                        // Stored preferences are cleared and the token, uid and phone are set to
                        // empty strings before the login screen is started.
                        SPUtils.clear(App.app);
                        PreferenceUtil.getInstance(App.app).setToken("");
                        PreferenceUtil.getInstance(App.app).setUid("");
                        PreferenceUtil.getInstance(App.app).setPhone("");
                        SysApplication.getApplication().finish();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // CLEAR_TOP clears any activities above an existing login screen in the
                        // task, so the login screen ends up on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }
        }, 300);
    }

    /**
     * The loading dialog always appears. When offline, showNetFail turns it into the warning after
     * 300 ms. When online, it stays until the caller dismisses it or changes it.
     */
    public void checkNetStatu() {
        showLoadingAction();
        if (!NetUtil.isConnected(App.app)) {
            showNetFail();
        }
    }


    /**
     * Tag 404 gives the no-network dialog, 400 a request-failed toast, and 212 or 213 the
     * session-expired dialog. Each also ends the refresh spinners. Any other tag does nothing here
     * and is left to the subclass.
     */
    public void initChanageUi(int tag, Object msg, BGARefreshLayout mRefreshLayout) {
        switch (tag) {
            case 404:
                showNetFail();
                endRefreshing(mRefreshLayout);
                break;
            case 400:
                showToast(getString(R.string.requestFail));
                endRefreshing(mRefreshLayout);
                break;
            case 213:
                showTokenOut();
                endRefreshing(mRefreshLayout);
                break;
            case 212:
                endRefreshing(mRefreshLayout);
                showTokenOut();
                break;
        }
    }
}
