/*
 * Lists UserBean rows loaded by MyAttentionPre for the stored user id, one per row, with
 * pull-to-refresh and load-more. The first onCreateView inflates the layout, reads the id, shows
 * the progress bar and starts a refresh. That refresh asks for page 1, and the replies are handled
 * in onChanageUi: tag 100 is a first page and tag 101 is a later page. Tapping a row, or a child
 * of a row, opens that user through shotUserInfo. The inflated layout is cached, so later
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
import cn.finalteam.toolsfinal.StringUtils;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.fragment.adapter.MyAttentionAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyAttentionPre;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.util.SPUtils;

public class MyAttentionFragment extends BaseFragment implements BaseView,BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    @Bind(R.id.recy_view)
    RecyclerView recView;
    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;
    private MyAttentionAdapter adapter;
    MyAttentionPre presenter;
    /**
     * Read once from SPUtils when the layout is first built, and sent with every page request.
     */
    String userId;
    /**
     * Page number of the last load-more that arrived; each load-more asks for one more than this.
     */
    int mMorePageNumber = 1;
    View layout;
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
            presenter = new MyAttentionPre(this);
            userId = SPUtils.getUid(App.getContext());
            // The progress bar stands in for the list until the first-page reply calls
            // setProgressVisable(false).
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
        // A child tap and a row tap both open the same user, taken from the item's id.
        shotUserInfo(adapter.getItem(position).id);
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        shotUserInfo(adapter.getItem(position).id);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadNew(1,userId);
    }

    /**
     * Reloads page 1 only after onCreateView has created the presenter and a non-empty user id was
     * read.
     */
    public void refeshData(){
        if(presenter!=null&& !StringUtils.isEmpty(userId))
            presenter.loadNew(1,userId);
    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!hasMore) {
            refreshLayout.endLoadingMore();
            noData();
            return false;
        } else {
            // The counter rises when a page arrives, so a failed page is asked for again.
            presenter.loadMore(mMorePageNumber + 1,userId);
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
                BaseListResponse<UserBean> item = (BaseListResponse<UserBean>) msg;
                // A reply without data or without a list shows the empty text and leaves any rows
                // already shown.
                if(item.data!=null&&item.data.getList()!=null){
                if(adapter!=null){
                    // The page counter, requestNo and hasMore go back to their start values only
                    // when rows were already shown. A first load into an empty list keeps their
                    // current values.
                    if(adapter.getItemCount() >0){
                        adapter.clear();
                        mMorePageNumber=1;
                        requestNo =1;
                        hasMore = true;
                    }
                    // An empty first page shows the empty text and adds nothing.
                    if(item.getData().getList().size()==0){
                        empLay.setVisibility(View.VISIBLE);
                    }else {
                        empLay.setVisibility(View.GONE);
                    adapter.addNewDatas(item.getData().getList());
                    recView.smoothScrollToPosition(0);
                    }
                }
                }
                else {
                    empLay.setVisibility(View.VISIBLE);
                }
                // Every first-page reply, empty or not, hides the progress bar and shows the list.
                setProgressVisable(false);
                break;
            case 101:
                // Tag 101 is a load-more reply. An empty list turns load-more off. Otherwise the
                // rows are appended and the counter rises: after page 2 arrives it goes from 1 to
                // 2.
                endRefreshing(mRefreshLayout);
                BaseListResponse<UserBean> item2 = (BaseListResponse<UserBean>) msg;
                if (item2.data.getList() != null&&item2.data.getList().size()== 0) {
                    hasMore = false;
                    noData();
                }else {
                    mMorePageNumber++;
                    adapter.addMoreDatas(item2.data.getList());
                }
                break;
        }
    }

}
