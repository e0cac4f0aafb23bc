/*
 * Shows a two-column grid of videos that HomeShowPre fills page by page, with pull-to-refresh and
 * load-more. initLoadData creates the presenter, sets the category and starts the first refresh.
 * The refresh layout then calls back here, and these callbacks ask the presenter for page 1 or for
 * the next page. The replies are handled in onChanageUi: tag 100 is a first page and tag 101 is a
 * further page. The inflated layout is kept after the view is destroyed, so the adapter and its
 * items survive when the fragment is shown again.
 */
package com.talrolio.ui.fragment.contest;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.fragment.adapter.HomeContestAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.HomeShowPre;
import com.talrolio.ui.response.HomeShowRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;

public class HomeShowFragment extends BaseFragment implements BaseView,BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    private static final String FRAGMENT_INDEX = "fragment_index";
    public static final int SHOW_HOT =1;
    public static final int SHOW_STAR =2;
    public static final int SHOW_ORIGINAL =3 ;
    public static final int SHOW_EXPERT=4;
    @Bind(R.id.recy_view)
    RecyclerView homeContestRec;
    @Bind(R.id.pull_lay)
    BGARefreshLayout rlRecyclerviewRefresh;
    /**
     * Page 1 always comes from loadNew. Each page that arrives raises this, so the first load-more
     * requests page 2 and a failed one is asked for again.
     */
    private int mMorePageNumber = 1;
    /**
     * Created once, by initView through setAdapter; the refresh callback treats a non-null adapter
     * as a sign that the view has been built.
     */
    HomeContestAdapter adapter;
    /**
     * Created only in initLoadData, so initLoadData must run before the refresh layout starts a
     * refresh or a load-more that reaches this presenter.
     */
    HomeShowPre presenter;
    /**
     * Category sent with every page request; initLoadData sets it to its index minus one, so index
     * 1 gives 0.
     */
    int xiuClass = 0;
    /**
     * Kept after onDestroyView, so onCreateView can return the same inflated tree instead of
     * inflating a new one.
     */
    View layout;
    /**
     * Set by every first-page reply, even one with an empty list; after that, initLoadData does
     * nothing.
     */
    boolean hasLoadData = false;
    /**
     * Stores the value in the arguments bundle under FRAGMENT_INDEX; xiuClass itself is set only
     * when initLoadData runs.
     */
    public static HomeShowFragment newInstance(int xiuClass) {
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_INDEX, xiuClass);
        HomeShowFragment fragment = new HomeShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached layout only needs its view fields bound again, because onDestroyView unbound
        // them. initView is skipped, so the existing adapter and its items stay.
        if(layout!=null){
            ButterKnife.bind(this,layout);
        }
        else {
            layout = inflater.inflate(R.layout.rec_view2, container, false);
            ButterKnife.bind(this, layout);
            initView();
        }
        return layout;
    }


    private void initView() {
        rlRecyclerviewRefresh.setDelegate(this);
        // Two columns that scroll vertically.
        homeContestRec.setLayoutManager  (new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
        rlRecyclerviewRefresh.setIsShowLoadingMoreView(true);
        // The true argument enables loading more on this holder, and the label set next is the
        // text its load-more footer shows.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshViewHolder.setLoadingMoreText("正在加载....");
        rlRecyclerviewRefresh.setRefreshViewHolder(refreshViewHolder);
        setAdapter();
    }
    public void setAdapter() {
        adapter=new HomeContestAdapter(homeContestRec);
        // Whole-row taps go to onRVItemClick, which does nothing here; only child views react.
        adapter.setOnRVItemClickListener(this);
        // 设置Item子控件的点击事件
        adapter.setOnItemChildClickListener(this);
        homeContestRec.setAdapter(adapter);
    }
    @Override
    public void onChanageUi(int tag, Object msg) {

        // The base-class handling runs first for every tag, before the first-page and further-page
        // cases below.
        initChanageUi(tag,msg,rlRecyclerviewRefresh);
        switch (tag){
            case 100:
                // Tag 100 is a first-page reply. The refresh indicator is ended whether or not the
                // page has items.
                endRefreshing(rlRecyclerviewRefresh);
                HomeShowRes item = (HomeShowRes) msg;
                // An empty or null list leaves the items already shown in place and keeps the
                // paging state.
                if(item.data.getVideoList()!=null&&item.data.getVideoList().size()!=0){
                    // Clearing first makes a refresh replace the items instead of adding to them,
                    // and paging starts over from page 2.
                    if(adapter.getItemCount()>0)
                        adapter.clear();
                    mMorePageNumber = 1;
                    hasMore = true;
                    adapter.addNewDatas(item.getData().getVideoList());
                    // Jumps back to the top so the fresh first page is seen from its start.
                    homeContestRec.scrollToPosition(0);
                }
                hasLoadData =true;
                break;
            case 101:
                // Tag 101 is a load-more reply. An empty list turns load-more off. Any other reply
                // appends its items and raises the counter: after page 2 arrives the counter goes
                // from 1 to 2, so the next request asks for page 3.
                endRefreshing(rlRecyclerviewRefresh);
                HomeShowRes item1 = (HomeShowRes) msg;
                if (item1.data.getVideoList() != null&&item1.data.getVideoList().size()== 0) {
                    hasMore=false;
                    noData();
                }else {
                    mMorePageNumber++;
                    adapter.addMoreDatas(item1.getData().getVideoList());
                }
                break;
        }
    }

    @Override
    public void onDataChanage(int dataId) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, but layout itself is kept for onCreateView to reuse.
        removeLay(layout);
        ButterKnife.unbind(this);
    }
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // Until initView has built the adapter, a refresh sends no request. A refresh always
            // asks for page 1.
            if(adapter!=null) {

                presenter.loadNew(1,xiuClass);
            }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the refresh layout to endRefreshing each time the fragment pauses.
        endRefreshing(rlRecyclerviewRefresh);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells BGARefreshLayout that no load-more started. Returning true means
        // one is under way and the tag 101 reply will end it.
        if (!hasMore) {
            rlRecyclerviewRefresh.endLoadingMore();
            noData();
            return false;
        } else {
            presenter.loadMore(mMorePageNumber + 1,xiuClass);
            return true;
        }
    }
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Without a connection no item is opened; the base-class loading and network-failure
        // helpers are called instead.
        if(!NetUtil.isConnected(App.app)){
            showLoadingAction();
            showNetFail();
            return;
        }
        VideoBean item = adapter.getItem(position);
        int id = adapter.getItem(position).id;
        int userId = adapter.getItem(position).userId;
        String videoUrl = adapter.getItem(position).videoUrl;
        // Only the video icon and the user icon lead anywhere; taps on other child views do
        // nothing.
        switch (childView.getId()) {
            case R.id.video_icon:
                showVideoInfo(item.id,item.videoUrl,item.thumbUrl,item.name);
                break;
            case R.id.user_icon:
                shotUserInfo(item.userId);
                break;
        }
    }

    /**
     * Called from outside with a one-based index. Once a first page has loaded, further calls do
     * nothing. If the view is not built yet, the presenter and category are still set, but no
     * refresh starts.
     */
    public void initLoadData(int curIndex) {
       if(hasLoadData == false) {
           presenter =new HomeShowPre(this);
           xiuClass =curIndex-1;
           if (rlRecyclerviewRefresh != null)
               rlRecyclerviewRefresh.beginRefreshing();
       }

    }
}
