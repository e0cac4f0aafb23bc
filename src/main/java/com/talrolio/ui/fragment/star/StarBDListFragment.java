/*
 * Shows a paged list of users for one star id, with pull-to-refresh, load-more and a spinner shown
 * until the first page arrives. The view is inflated once and kept in layout, so a recreated view
 * gets the same tree and adapter. The refresh layout's delegate callbacks send requests through
 * the presenter, which answers through onChanageUi. Tag 100 replaces the list with a first page,
 * and tag 101 appends a further page. mMorePageNumber and the inherited hasMore flag decide which
 * page load-more asks for, and whether it asks at all.
 */
package com.talrolio.ui.fragment.star;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.fragment.adapter.StarBDListAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.StarBDListPre;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.ui.vo.UserBean;

public class StarBDListFragment extends BaseFragment implements BaseView, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final String TAG_STAR_ID = "starId";
    public String starId; // 明星id
    @Bind(R.id.recy_view)
    RecyclerView recView;
    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;

    StarBDListAdapter adapter;
    /**
     * Starts at 1 because a refresh always requests page 1.
     */
    int mMorePageNumber = 1; // 已加载的最后一页
    StarBDListPre starUserListPresenter;
    View layout;

    public static StarBDListFragment getInstance(String starId) {
        StarBDListFragment fragment = new StarBDListFragment();
        Bundle bund = new Bundle();
        bund.putString(TAG_STAR_ID, starId);
        fragment.setArguments(bund);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 让整个mainview只作为一个实例存在
        if (layout != null) {
            // On a later call the cached tree is only rebound; initView and the argument read are
            // skipped, so the adapter, its items and starId carry over.
            ButterKnife.bind(this, layout);
            return layout;
        }

        layout = inflater.inflate(R.layout.rec_view,
                container, false);
        ButterKnife.bind(this, layout);
        // Must follow bind, since initView uses recView and mRefreshLayout.
        initView();

        if (getArguments() != null) {
            starId = getArguments().getString(TAG_STAR_ID);
        }
        // The spinner stands in for the list until the tag 100 answer calls
        // setProgressVisable(false).
        setProgressVisable(true);
        return layout;
    }

    /**
     * Shows exactly one of the two views: true shows the spinner and hides the refresh layout,
     * false does the reverse.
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

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter has to exist before beginRefreshing, because starting a refresh leads to
        // the delegate callback that calls loadNew on it.
        starUserListPresenter = new StarBDListPre(this);
        mRefreshLayout.beginRefreshing();
    }

    private void initView() {
        // 初始化recyView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recView.setLayoutManager(mLayoutManager);

        // 初始化 全局布局刷新控件
        mRefreshLayout.setDelegate(this);
        // 初始化 recyView适配器
        adapter = new StarBDListAdapter(recView);
        adapter.setOnRVItemClickListener(this);
        // 设置是否显示加载更多
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(App.getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        ButterKnife.unbind(this);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        initChanageUi(tag, msg, mRefreshLayout);
        switch (tag) {
            case 100:
                AttentionRes item = (AttentionRes) msg;
                // A null or empty list leaves the adapter as it is, but the refreshing state still
                // ends and the spinner still hides below.
                if (item != null && item.data.list != null && item.data.list.size() > 0) {
                    if (adapter != null) {
                        // 清空适配器中已有的数据
                        if (adapter.getItemCount() > 0) {
                            // Paging is reset only when old items are cleared; on the very first
                            // load mMorePageNumber already holds 1.
                            adapter.clear();
                            mMorePageNumber = 1;
                            requestNo = 1;
                            hasMore = true;
                        }
                        adapter.addNewDatas(item.data.list);
                        recView.scrollToPosition(0);
                    }
                }
                endRefreshing(mRefreshLayout); // 停止刷新
                setProgressVisable(false);
                break;

            case 101: // 加载更多
                endRefreshing(mRefreshLayout); // 停止刷新
                AttentionRes itemMore = (AttentionRes) msg;
                // Only an empty list ends paging, and any other reply counts as a page. For
                // example, after pages 1 and 2 the counter is 2, so the next load-more asks for 3.
                if (itemMore.data.list != null && itemMore.data.list.size() == 0) { // 没有数据了
                    hasMore = false;
                    noData();
                } else {
                    mMorePageNumber++;
                    adapter.addMoreDatas(itemMore.data.list); // 添加数据
                }
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Every refresh asks for page 1, and its answer comes back as tag 100.
        starUserListPresenter.loadNew(starId, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once hasMore is off, the loading-more state is ended at once and false is returned.
        if (hasMore) {
            // The counter rises only when a page arrives, so after page 1 this asks for page 2,
            // and again for page 2 if that request failed.
            starUserListPresenter.loadMore(starId, mMorePageNumber + 1);
        } else {
            mRefreshLayout.endLoadingMore();
            noData();
            return false;
        }
        return true;
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // position indexes the adapter's current items, so the clicked user's id is the one passed
        // on.
        UserBean bean = adapter.getItem(position);
        shotUserInfo(bean.id);
    }


}
