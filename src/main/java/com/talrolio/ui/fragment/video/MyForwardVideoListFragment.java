/*
 * Shows a paged, swipeable list of videos for the user id kept in preferences, with
 * pull-to-refresh and load-more. The first onCreateView binds the widgets, builds the presenter
 * and, through initView, sets up the list and starts a refresh. The refresh layout then calls back
 * into this fragment, which asks the presenter for page 1 or the next page. The presenter answers
 * through onChanageUi with a numeric tag: 100 for a first page, 101 for a later page, 19 to
 * trigger a reload and 21 to carry a message. mMorePageNumber and the inherited hasMore and
 * requestNo fields hold the paging state between a request and its reply.
 */
package com.talrolio.ui.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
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
import com.talrolio.ui.fragment.adapter.MyForwardVideoAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyForwardVideoPre;
import com.talrolio.ui.response.VideoRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class MyForwardVideoListFragment extends BaseFragment implements BaseView, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    /**
     * Kept after onDestroyView, so a later onCreateView rebinds and returns the same tree, keeping
     * the adapter, its rows and the paging state.
     */
    View layout;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;

    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.recy_view)
    RecyclerView recView;

    /**
     * Last page that arrived. Page 1 always comes from a refresh, so the first load-more asks for
     * page 2, and a failed page is asked for again.
     */
    int mMorePageNumber = 1;
    /**
     * Created in setAdapter and null before it; case 100 of onChanageUi checks for that.
     */
    MyForwardVideoAdapter adapterSipe;
    /**
     * Made once per fragment instance in the first onCreateView; its requests are cancelled only
     * in onDestroy, not when the view is torn down.
     */
    MyForwardVideoPre videoPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {

        // On a returning view only the widget fields are bound again; the presenter, listeners and
        // adapter from the first pass stay, and no new refresh starts.
        if (layout != null) {
            ButterKnife.bind(this, layout);
            return layout;
        }

        layout = inflater.inflate(R.layout.rec_view, container, false);
        ButterKnife.bind(this, layout);
        videoPresenter = new MyForwardVideoPre(this);
        initView();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        ButterKnife.unbind(this);
    }

    /**
     * Order matters: initListView sets the delegate, and setAdapter creates the adapter before
     * calling beginRefreshing, because the refresh callback uses both.
     */
    private void initView() {
        setProgressVisable(true);
        initListView();
        setAdapter();
    }

    /**
     * Exactly one of the spinner and the refresh layout is visible: true is used before the first
     * page arrives, false once it has been handled.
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

    public void initListView() {
        recView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(App.getContext())
                .color(ContextCompat.getColor(getActivity(), R.color.diver_bg))
                .sizeResId(R.dimen.divider)
                .build());
        LinearLayoutManager magStyl = new LinearLayoutManager(getActivity());
        magStyl.setOrientation(LinearLayoutManager.VERTICAL);
        recView.setLayoutManager(magStyl);
        // Routes the begin-refresh and begin-load-more callbacks below to this fragment.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    public void setAdapter() {

        adapterSipe = new MyForwardVideoAdapter(recView);
        // Starting a drag closes any row left swiped open.
        recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    adapterSipe.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });
        adapterSipe.setOnRVItemClickListener(this);
        adapterSipe.setOnItemChildClickListener(this);
        recView.setAdapter(adapterSipe);
        // Triggers onBGARefreshLayoutBeginRefreshing, which requests page 1.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // The inherited helper sees every tag first; tags not listed below pass through the switch
        // untouched.
        initChanageUi(tag, msg, mRefreshLayout);
        switch (tag) {
            case 100:
                VideoRes item = (VideoRes) msg;
                if (item.data != null && item.data.list != null) {
                    if (adapterSipe != null) {
                        // Every first page resets paging. For example, after pages 1 to 3
                        // mMorePageNumber is 3; a refresh sets it to 1, so the next load-more
                        // requests page 2.
                        if (adapterSipe.getItemCount() > 0) {
                            adapterSipe.clear();
                            requestNo = 1;
                        }
                        mMorePageNumber = 1;
                        hasMore = true;

                        if (item.data.list.size() == 0) {
                            empLay.setVisibility(View.VISIBLE);
                        } else {
                            empLay.setVisibility(View.GONE);
                            adapterSipe.addNewDatas(item.data.list);
                            recView.smoothScrollToPosition(0);
                        }
                    }
                } else {
                    // A reply without data or list shows the empty text but leaves earlier rows in
                    // place.
                    empLay.setVisibility(View.VISIBLE);
                }
                // Runs in both branches, so even a failed first page hides the spinner and ends
                // the refresh.
                setProgressVisable(false);
                mRefreshLayout.endRefreshing();

                break;
            case 101:
                VideoRes items = (VideoRes) msg;
                // An empty page stops further load-more calls until a refresh restores hasMore. A
                // reply without data adds nothing.
                if (items.data != null && items.data.list != null && items.data.list.size() == 0) {
                    hasMore = false;
                    noData();
                } else if (items.data != null) {
                    mMorePageNumber++;
                    adapterSipe.addMoreDatas(items.data.list);
                }
                // Ends the load-more state on every reply, failed ones included, as the true
                // return from onBGARefreshLayoutBeginLoadingMore requires.
                mRefreshLayout.endLoadingMore();
                break;


            case 19:
                // Rebuilds the list from page 1 through the refresh callback instead of editing
                // rows in place.
                mRefreshLayout.beginRefreshing();
                dismissLoadingDialog();
                showToast(getString(R.string.uploadSuccess));
                // Sent through LocalBroadcastManager, so only receivers registered in this app's
                // process get the videoNo_update action.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("videoNo_update"));

                break;

            case 21:
                // String.valueOf turns a null message into the text "null" instead of throwing.
                showToast(String.valueOf(msg));
                break;

        }
    }

    @Override
    public void onDestroy() {
        videoPresenter.cancleRequest();
        super.onDestroy();
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        // Offline, no request is sent and the swiped row closes. Online, a click on any child view
        // asks the presenter to delete that row's video by id.
        if (!NetUtil.isConnected(App.app)) {
            showNetFail();
            adapterSipe.closeOpenedSwipeItemLayoutWithAnim();
        } else {
            showLoadingAction();
            VideoBean videoBean = adapterSipe.getItem(position);
            videoPresenter.delteVideoItem(videoBean.id);
        }
    }


    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        // Opens video details with the row's id, video URL, thumbnail URL and name.
        VideoBean videoBean = adapterSipe.getItem(position);
        showVideoInfo(videoBean.id, videoBean.videoUrl, videoBean.thumbUrl,videoBean.name);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        adapterSipe.closeOpenedSwipeItemLayoutWithAnim();
        // A refresh always requests page 1; the reply comes back as tag 100.
        videoPresenter.loadNew(1, PreferenceUtil.getInstance(getActivity()).getUid());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout no load started, after endLoadingMore has reset its
        // footer.
        if (!hasMore) {
            refreshLayout.endLoadingMore();
            noData();
            return false;
        } else {

            adapterSipe.closeOpenedSwipeItemLayoutWithAnim();
            // Example: with pages 1 and 2 loaded, mMorePageNumber is 2, so page 3 is requested and
            // its reply arrives as tag 101.
            videoPresenter.loadMore(mMorePageNumber + 1, PreferenceUtil.getInstance(getActivity()).getUid());
        }
        return true;
    }
}
