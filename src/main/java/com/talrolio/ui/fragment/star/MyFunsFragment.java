/*
 * Lists the entries that MyFunsPre loads for the current user, one per row, using
 * MyAttentionAdapter, with pull-to-refresh and load-more. The first onCreateView inflates the
 * layout, shows the progress bar and starts a refresh. That refresh asks for page 1 with the id
 * from PreferenceUtil, and the replies are handled in onChanageUi: tag 100 is a first page and tag
 * 101 is a later page. Only whole-row taps open a user. The inflated layout is cached, so later
 * onCreateView calls only bind it again.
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

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.fragment.adapter.MyAttentionAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyFunsPre;
import com.talrolio.ui.response.AttentionRes;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.util.SPUtils;

public class MyFunsFragment extends BaseFragment implements BaseView,BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    @Bind(R.id.recy_view)
    RecyclerView recView;
    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;

    private MyAttentionAdapter adapter;
    MyFunsPre presenter;
    /**
     * Read from SPUtils when the layout is first built; the page requests read their id from
     * PreferenceUtil at each call instead.
     */
    String userId;
    View layout;
    /**
     * Page number of the last load-more that arrived.
     */
    int mMorePageNumber = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing the cached layout skips all setup, so the presenter, adapter and first refresh
        // are not created again.
        if(layout!=null){
            ButterKnife.bind(this,layout);
            return layout;
        }
        else {
            layout = inflater.inflate(R.layout.rec_view, container, false);
            ButterKnife.bind(this, layout);
            presenter = new MyFunsPre(this);
            userId = SPUtils.getUid(App.getContext());
            // The progress bar stands in for the list until the first-page reply hides it.
            setProgressVisable(true);
            initListView();
            // setAdapter starts the first refresh, so initListView must run before it to install
            // the delegate and the refresh view holder.
            setAdapter();
        }
        return layout;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        ButterKnife.unbind(this);

    }
    /**
     * Shows exactly one of the two views: the progress bar or the refresh layout with its list.
     */
    public void  setProgressVisable(boolean isflag){

        if(isflag){
            progress.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
        }else {
            progress.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
        }
    }
    private void initListView() {
        recView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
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
        // Starting a refresh calls back onBGARefreshLayoutBeginRefreshing, which asks for page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        shotUserInfo(adapter.getItem(position).id);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Each refresh asks for page 1 with the id PreferenceUtil returns at that moment.
        presenter.loadNew(1, PreferenceUtil.getInstance(getActivity()).getUid());
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasMore) {
            refreshLayout.endLoadingMore();
            noData();
            return false;
        } else {
            // Raised when a page arrives, so the first load-more asks for page 2 and a failed one
            // is asked for again.
            presenter.loadMore(mMorePageNumber + 1, PreferenceUtil.getInstance(getActivity()).getUid());
            return true;
        }
    }
    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base-class handling runs first for every tag, before the first-page and later-page
        // cases.
        initChanageUi(tag,msg,mRefreshLayout);
        switch (tag){
            case 100:
                endRefreshing(mRefreshLayout);
                AttentionRes item = (AttentionRes) msg;
                // A reply without data or without a list shows the empty text and leaves the rows
                // and paging state unchanged; the progress bar is still hidden below.
                if(item.data!=null&&item.data.list!=null){
                if(adapter!=null){
                    // requestNo goes back to 1 only when items were already shown. The page
                    // counter goes back to 1 and load-more is enabled again on every first page.
                    if(adapter.getItemCount() >0){
                        adapter.clear();
                        requestNo =1;
                    }
                    mMorePageNumber=1;
                    hasMore = true;
                    // Because hasMore was just set to true, an empty first page still lets one
                    // load-more be tried; that empty reply then turns load-more off.
                    if(item.data.list.size()==0){
                        empLay.setVisibility(View.VISIBLE);
                    }else {
                        empLay.setVisibility(View.GONE);
                    adapter.addNewDatas(item.data.list);
                    recView.smoothScrollToPosition(0);
                    }
                }
                }
                else {
                    empLay.setVisibility(View.VISIBLE);
                }
                setProgressVisable(false);
                break;
            case 101:
                // Tag 101 is a load-more reply. Each success raises the counter, so after page 2
                // arrives it goes from 1 to 2 and the next request asks for page 3.
                endRefreshing(mRefreshLayout);
                AttentionRes item2 = (AttentionRes) msg;
                // An empty page sets hasMore to false, so later load-more gestures return false at
                // once. A reply without data (a failed one) adds nothing.
                if (item2.data != null&&item2.data.list != null&&item2.data.list.size()== 0) {
                    hasMore=false;
                    noData();
                }else if (item2.data != null) {
                    mMorePageNumber++;
                    adapter.addMoreDatas(item2.data.list);
                }
                break;

        }
    }

}
