/*
 * Shows a pull-to-refresh, pageable list of the stars the signed-in user follows and opens a
 * profile when a row is tapped. A refresh or load-more gesture asks the presenter for a page with
 * the stored user id, and results return through onChanageUi: tag 100 replaces the list and resets
 * paging, tag 101 appends a page or ends paging. A local broadcast only sets a flag, and that flag
 * later makes onStart reload page 1 and makes finish report RESULT_OK. The receiver is registered
 * in onCreate and removed in onDestroy.
 */
package com.talrolio.ui.activity.star;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.adapter.MyAttentionAdapter;
import com.talrolio.ui.pres.MyAttentionPre;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.view.StatusBarCompat;

/**
 * 我关注的明星
 */
public class MyAttentionListActivity extends BaseActivity implements BaseView,
        BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener,BGAOnRVItemClickListener{
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;

    @Bind(R.id.recy_view)
    RecyclerView recView;
    View layout;
    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;

    private MyAttentionAdapter adapter;
    MyAttentionPre presenter;
    /**
     * Set by the local broadcast receiver and never reset in this class, so once set every later
     * onStart reloads and finish returns RESULT_OK.
     */
    private boolean attention_update = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before they are used, and the presenter must
        // exist before beginRefreshing fires the delegate callback, which calls presenter.loadNew.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_myattention_list);
        ButterKnife.bind(this);
        StatusBarCompat.compat(this);
        titleBarTitle.setText(R.string.my_attention);
        presenter = new MyAttentionPre(this);
        initListView();
        setAdapter();
        mRefreshLayout.beginRefreshing();
        regAttentionUpdateBrocast();
    }

    /**
     * Swaps the spinner and the refresh layout so that only one of them is visible at a time.
     */
    public void setProgressVisable(boolean isflag) {
        if (isflag) {
            progress.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        } else {
            progress.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListView() {
        recView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        // The delegate must be set before beginRefreshing in setAdapter, or that refresh would
        // reach no listener.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(App.getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    private void setAdapter() {
        adapter = new MyAttentionAdapter(recView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnRVItemClickListener(this);
        recView.setAdapter(adapter);
        mRefreshLayout.beginRefreshing();
    }

    @OnClick(R.id.title_bar_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    /**
     * Holds the number of the last page that arrived. A page-1 result resets it to 1, so the next
     * load-more asks for page 2.
     */
    int mMorePageNumber = 1;

    @Override
    public void onChanageUi(int tag, Object msg) {
        // Every result goes to the shared handler first; the switch then handles only tags 100 and
        // 101 and ignores any other tag.
        initChanageUi(tag,msg,mRefreshLayout);
        switch (tag) {
            case 100:
                // The cast expects an AttentionRes; any other payload under tag 100 throws
                // ClassCastException.
                AttentionRes item = (AttentionRes) msg;
                // With no data or no list, the empty label is shown but rows already in the
                // adapter are kept, and the spinner and refresh are still ended below.
                if (item.data==null||item.data.list==null){
                    empLay.setVisibility(View.VISIBLE);
                }else{
                    if (adapter != null) {
                        // Old rows are cleared when rows exist, and paging state is reset, so a
                        // reload always starts again from page 1.
                        if (adapter.getItemCount() > 0) {
                            adapter.clear();
                        }
                        mMorePageNumber = 1;
                        requestNo = 1;
                        hasMore = true;
                        if (item.getData().list.size() == 0) {
                            // 暂无关注的人
                            empLay.setVisibility(View.VISIBLE);
                        } else {
                            empLay.setVisibility(View.GONE);
                            adapter.addNewDatas(item.data.list);
                            // A fresh first page scrolls back to the top, so a reload never leaves
                            // the view partway down the new list.
                            recView.smoothScrollToPosition(0);
                        }
                    }
                }
                // Reached for every tag-100 result, including the empty and null ones, so the
                // spinner from the first load always gives way to the list.
                setProgressVisable(false);
                endRefreshing(mRefreshLayout);
                break;
            case 101:
                endRefreshing(mRefreshLayout);
                // Unlike tag 100, this branch assumes the adapter exists and that msg is an
                // AttentionRes.
                AttentionRes list = (AttentionRes) msg;
                // An empty page, or one without data or list, stops further load-more requests.
                if (list.data == null || list.data.list == null || list.data.list.size() == 0) {
                    hasMore = false;
                    noData();
                } else {
                    // Example: page 1 leaves the counter at 1; page 2 arrives and it becomes 2, so
                    // the next load-more asks for page 3.
                    mMorePageNumber++;
                    adapter.addMoreDatas(list.data.list);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {

    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The tapped row's user id is turned into a string and passed to showUserInfo together
        // with this activity.
        UserBean userBean = adapter.getItem(position);
        showUserInfo(this,String.valueOf(userBean.id));
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A pull-to-refresh always asks for page 1 with the uid stored in preferences, and its
        // result returns under tag 100.
        presenter.loadNew(1, PreferenceUtil.getInstance(appContext).getUid());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once an empty page has cleared hasMore, load-more closes its footer at once and returns
        // false without asking the presenter.
        if (!hasMore) {
            refreshLayout.endLoadingMore();
            noData();
            return false;
        } else {
            // The counter advances when a page arrives: after page 1, the first load-more asks for
            // page 2, and a failed page is asked for again.
            // 加载列表数据
            presenter.loadMore(mMorePageNumber + 1, PreferenceUtil.getInstance(appContext).getUid());
        }
        return true;
    }

    BroadcastReceiver attentionBrocast;
    @Override
    protected void onStart() {
        // Runs before super.onStart, so after any attention broadcast, returning to this screen
        // reloads page 1.
        if (attention_update){
            presenter.loadNew(1, PreferenceUtil.getInstance(appContext).getUid());
        }
        super.onStart();
    }

    /**
     * The receiver listens on the local broadcast manager for the "attention_update" action and
     * only sets the flag, so the reload waits until the next onStart.
     */
    public void regAttentionUpdateBrocast() {
        attentionBrocast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                attention_update = true;
            }
        };
        IntentFilter filter = new IntentFilter("attention_update");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(attentionBrocast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (attentionBrocast != null) {
            // The field is nulled after unregistering, so a second onDestroy pass skips the
            // unregister.
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(attentionBrocast);
            attentionBrocast = null;
        }
    }
    @Override
    public void finish() {
        // Without the flag the activity keeps the default RESULT_CANCELED, so a caller waiting for
        // a result sees RESULT_OK only after an attention change.
        if (attention_update){
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
