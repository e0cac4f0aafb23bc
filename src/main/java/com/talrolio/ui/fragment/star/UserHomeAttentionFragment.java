/*
 * Shows, as a paged list, the users that one user (vid) follows, in a view that is kept for the
 * fragment's lifetime. The fragment has no refresh layout of its own. Refresh and load-more arrive
 * through the delegate callbacks, and requests go through MyAttentionPre. Results come back
 * through onChanageUi, where every handled tag ends the host activity's refreshing and loading
 * states. The host must be a StarHomeActivity, because endRefreshing casts to it.
 */
package com.talrolio.ui.fragment.star;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.fragment.adapter.MyAttentionAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyAttentionPre;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.ui.vo.UserBean;

/**
 * 用户home页的关注
 */
public class UserHomeAttentionFragment extends BaseFragment implements BaseView, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    public static String TAG = "VID";
    @Bind(R.id.recy_view)
    RecyclerView recView;
    private MyAttentionAdapter adapter;
    public String vid;
    MyAttentionPre presenter;
    /**
     * The number of the last page added; load-more asks for the page after it.
     */
    int mMorePageNumber = 1; // 已加载的最后一页
    View layout;

    public static UserHomeAttentionFragment getInstance(String vid) {
        UserHomeAttentionFragment instance = new UserHomeAttentionFragment();
        Bundle bund = new Bundle();
        bund.putString(TAG, vid);
        instance.setArguments(bund);
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 让整个mainview只作为一个实例存在
        if (layout != null) {
            // A recreated view reuses the cached tree and adapter, and vid is not read again.
            ButterKnife.bind(this, layout);
            return layout;
        }
        layout = inflater.inflate(R.layout.rec_nomal, container, false);
        ButterKnife.bind(this, layout);
        Bundle bund = getArguments();
        // Expects the bundle that getInstance sets; vid is read only on the first inflation.
        vid = bund.getString(TAG);
        setAdapter();
        return layout;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MyAttentionPre(this);
        // The first page is requested directly, with no refresh gesture, and it answers as tag
        // 100.
        presenter.loadNew(1, vid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept layout is detached from its old container so that the next onCreateView can
        // hand it to a new one, since a view can have only one parent.
        ViewGroup parent = (ViewGroup) layout.getParent();
        parent.removeView(layout);
        ButterKnife.unbind(this);
    }

    private void setAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(mLayoutManager);
        adapter = new MyAttentionAdapter(recView);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnRVItemClickListener(this);
        recView.setAdapter(adapter);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int postion) {
        UserBean bean = adapter.getItem(postion);
        shotUserInfo(bean.id);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadNew(1, vid);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (hasMore) {
            // The counter rises only when a page arrives, so after page 1 this asks for page 2,
            // and again for page 2 if that request failed.
            presenter.loadMore(mMorePageNumber + 1, vid);
        } else {
            endRefreshing();
            noData();
            return false;
        }
        return true;
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        switch (tag) {
            case 100:
                endRefreshing();
                AttentionRes item = (AttentionRes) msg;
                // A null list only shows a toast and keeps the current items. An empty list still
                // clears the old items and adds nothing.
                if (item.data.list == null) {
                    showToast(getString(R.string.search_no));
                } else {
                    if (adapter != null) {
                        // 清空适配器中已有的数据
                        if (adapter.getItemCount() > 0) {
                            adapter.clear();
                            requestNo = 1;
                        }
                        // Every first page starts paging over.
                        mMorePageNumber = 1;
                        hasMore = true;
                        adapter.addNewDatas(item.data.list);
                        recView.smoothScrollToPosition(0);
                    }
                }
                break;

            case 101: // 加载更多
                endRefreshing();
                AttentionRes itemMore = (AttentionRes) msg;
                // An empty page turns hasMore off, so later load-more calls end at once. Any other
                // reply adds a page and moves the counter, for example from 1 to 2.
                if (itemMore.data.list != null && itemMore.data.list.size() == 0) { // 没有数据了
                    hasMore = false;
                    noData();
                } else {
                    mMorePageNumber++;
                    adapter.addMoreDatas(itemMore.data.list); // 添加数据
                }
                break;

            // Tag 400 only ends the loading states.
            case 400:
                endRefreshing();
                break;
        }
    }

    /**
     * Ends both states on the host activity, since one reply handler serves both the refresh
     * request and the load-more request.
     */
    public void endRefreshing() {
        ((StarHomeActivity)getActivity()).endRefreshing();
        ((StarHomeActivity)getActivity()).endLoadingMore();
    }
}
