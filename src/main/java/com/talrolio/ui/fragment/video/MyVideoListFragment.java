/*
 * Shows the videos for the user id stored in preferences as a paged, swipeable list with
 * pull-to-refresh and load-more, where each row can be played, edited or deleted. The first
 * onCreateView binds the widgets, creates the presenter and starts a refresh. The refresh and
 * load-more callbacks request page 1 or the next page, and the presenter answers through
 * onChanageUi by tag. Tag 100 replaces the rows with a first page, 101 appends a later page, and
 * 19 removes the row whose delete was requested. currentPosition, mMorePageNumber and the
 * inherited hasMore and requestNo fields carry state from a request to its reply.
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
import com.talrolio.ui.activity.video.VideoUpdateActivity;
import com.talrolio.ui.fragment.adapter.MyVideoAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyVideoPre;
import com.talrolio.ui.response.VideoRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.util.PreferenceUtil;
import com.talrolio.view.RecycleViewDivider;
import com.talrolio.view.video.JCVideoPlayer;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCFullScreenActivity;

public class MyVideoListFragment extends BaseFragment implements BaseView, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnItemChildClickListener {
    /**
     * Kept past onDestroyView; a later onCreateView rebinds and returns it, so the adapter rows
     * and paging survive view recreation.
     */
    View layout;
    /**
     * Built once per fragment instance and cancelled only in onDestroy.
     */
    MyVideoPre presenter;
    MyVideoAdapter adapter;

    @Bind(R.id.pull_lay)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.recy_view)
    RecyclerView recView;
    @Bind(R.id.emplay)
    TextView empLay;
    @Bind(R.id.progress)
    ProgressBar progress;


    /**
     * currentPosition is the adapter row of the latest delete request, read when tag 19 arrives;
     * mMorePageNumber is the last page that arrived and goes back to 1 after each first page.
     */
    int currentPosition = 0, mMorePageNumber = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {

        // A returning view only rebinds the widget fields; the presenter, adapter and listeners
        // are reused, and no refresh is started.
        if (layout != null) {
            ButterKnife.bind(this, layout);
            return layout;
        }
        layout = inflater.inflate(R.layout.rec_view, container, false);

        ButterKnife.bind(this, layout);
        presenter = new MyVideoPre(this);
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
     * The delegate and adapter must exist before setAdapter calls beginRefreshing, since the
     * refresh callback uses both.
     */
    private void initView() {
        setProgressVisable(true);
        initListView();
        setAdapter();
    }

    /**
     * Exactly one of the spinner and the refresh layout is visible at a time.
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
        // A second divider decoration in white is drawn in addition to the one above.
        recView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(getActivity(), R.color.white)));
        LinearLayoutManager magStyl = new LinearLayoutManager(getActivity());
        magStyl.setOrientation(LinearLayoutManager.VERTICAL);
        recView.setLayoutManager(magStyl);
        // This fragment receives the begin-refresh and begin-load-more callbacks below.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }


    public void setAdapter() {
        adapter = new MyVideoAdapter(recView);
        // Starting a drag closes any row left swiped open.
        recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    adapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }

        });
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recView.setAdapter(adapter);
        // Triggers onBGARefreshLayoutBeginRefreshing, so page 1 is requested as soon as the list
        // is set up.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        initChanageUi(tag, msg, mRefreshLayout);
        switch (tag) {
            case 100:
                VideoRes item = (VideoRes) msg;
                if (item.data != null && item.data.list != null) {
                    if (adapter != null) {
                        // Every first page resets paging. A refresh after pages 1 to 4 sets
                        // mMorePageNumber to 1, so the next load-more asks for page 2.
                        if (adapter.getItemCount() > 0) {
                            adapter.clear();
                            requestNo = 1;
                        }
                        mMorePageNumber = 1;
                        hasMore = true;

                        if (item.data.list.size() == 0) {
                            empLay.setVisibility(View.VISIBLE);
                        } else {
                            empLay.setVisibility(View.GONE);
                            adapter.addNewDatas(item.data.list);
                            recView.smoothScrollToPosition(0);
                        }

                    }
                }
                // A reply without data or list changes no rows and leaves the empty text as it
                // was, yet still reaches this point, so the spinner is hidden and refreshing ends.
                setProgressVisable(false);
                endRefreshing(mRefreshLayout);
                break;

            case 101:
                VideoRes items = (VideoRes) msg;
                // An empty page turns off load-more until the next refresh. A reply without data (a
                // failed one) adds nothing.
                if (items.data != null && items.data.list != null && items.data.list.size() == 0) {
                    hasMore = false;
                    noData();
                } else if (items.data != null) {
                    mMorePageNumber++;
                    adapter.addMoreDatas(items.data.list);
                }
                // The same inherited helper ends the load-more state too, whether or not the page
                // came back with data.
                endRefreshing(mRefreshLayout);
                break;


            case 19:
                dismissLoadingDialog();
                // Removes the stored row instead of reloading. For example, deleting row 3 sets
                // currentPosition to 3 and this removes row 3; if no rows remain, the empty text
                // appears.
                adapter.removeItem(currentPosition);
                if (adapter.getDatas().size() == 0) {
                    empLay.setVisibility(View.VISIBLE);
                }
                showToast(getString(R.string.success));
                // Only receivers registered in this app's process get the videoNo_update action.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("videoNo_update"));
                break;

        }
    }


    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        // Offline clicks send nothing and just close the swiped row.
        if (!NetUtil.isConnected(App.app)) {
            showNetFail();
            adapter.closeOpenedSwipeItemLayoutWithAnim();
        } else if (adapter.getItem(position).status == 0) {
            showLoadingAction();
            showFail(getString(R.string.videoIsChecking));
            adapter.closeOpenedSwipeItemLayoutWithAnim();
        } else {
            // Only the update and delete views start an action; other child views just close the
            // row.
            switch (view.getId()) {
                case R.id.tv_item_swipe_update:
                    updateVideo(position);
                    break;
                case R.id.tv_item_swipe_delete:
                    showLoadingAction();
                    deleteVideoItem(position);
                    break;
                default:
                    break;
            }
            adapter.closeOpenedSwipeItemLayoutWithAnim();
        }
    }


    public void deleteVideoItem(int position) {
        // The numeric id is sent as a string. currentPosition is set before the request so that
        // the tag 19 reply can find the row.
        int videoId = adapter.getItem(position).getId();
        currentPosition = position;
        presenter.delteVideoItem(String.valueOf(videoId));
    }

    public void updateVideo(int position) {
        VideoBean videoBean = adapter.getItem(position);
        // Opens the update screen with this row's whole bean.
        VideoUpdateActivity.updateMyVideo(getActivity(), videoBean);
    }

    @Override
    public void onDestroy() {
        presenter.cancleRequest();
        super.onDestroy();
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
        VideoBean videoBean = adapter.getItem(position);
        // Status 2 shows a notice, but the full-screen player still opens with the row's URL and
        // name.
        if (videoBean.status == 2) {
            showToast(getString(R.string.video_delete));
        }
        JCFullScreenActivity.toActivity(getActivity(), videoBean.videoUrl, JCVideoPlayer.class, videoBean.name);
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        adapter.closeOpenedSwipeItemLayoutWithAnim();
        // Always requests page 1, with the stored uid passed as a string; the reply arrives as tag
        // 100.
        presenter.loadNew(1, String.valueOf(PreferenceUtil.getInstance(getActivity()).getUid()));
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that no load started, after endLoadingMore has reset
        // its footer.
        if (!hasMore) {
            refreshLayout.endLoadingMore();
            noData();
            return false;
        } else {
            adapter.closeOpenedSwipeItemLayoutWithAnim();
            // The page number rises when the page arrives, so a failed page is asked for again.
            presenter.loadMore(mMorePageNumber + 1, String.valueOf(PreferenceUtil.getInstance(getActivity()).getUid()));
        }
        return true;
    }

    public void refreshData() {
        // Lets other code reload the list; going through beginRefreshing reuses the refresh
        // callback and the tag 100 handling.
        mRefreshLayout.beginRefreshing();
    }
}
