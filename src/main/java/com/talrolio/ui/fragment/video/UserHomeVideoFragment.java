/*
 * Shows a paged vertical list of videos for the vid given in the fragment arguments, with refresh
 * and load-more spinners owned by the host StarHomeActivity. A first page can also be pushed in
 * from outside through setNewData, which holds it until the adapter exists. Refresh asks the
 * presenter for page 1 and load-more asks for the page after the last one received. onChanageUi
 * replaces the list for a first page, appends later pages and stops the spinners. Item buttons
 * share, forward or like a video, and a successful forward notifies the optional StarNumOnclick
 * listener.
 */
package com.talrolio.ui.fragment.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.star.StarHomeActivity;
import com.talrolio.ui.activity.star.StarNumOnclick;
import com.talrolio.ui.fragment.adapter.StarVideoAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.MyVideoPre;
import com.talrolio.ui.response.VideoRes;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.pow.SharePow;

import java.util.List;

/**
 * 视频列表
 */
public class UserHomeVideoFragment extends BaseFragment
        implements BaseView,
        BGAOnItemChildClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener {
    /**
     * Key under which getInstance stores vid in the arguments and onCreateView reads it back.
     */
    public static String TAG = "VID";
    MyVideoPre videoPresenter;
    @Bind(R.id.recy_view)
    RecyclerView recView;
    View layout;
    StarVideoAdapter adapter;
    public String vid;
    /**
     * Number of the last page received: 1 after a reset, then raised by one for each later page
     * that arrives.
     */
    int mMorePageNumber = 1;
    SharePow sharePopuWindow;
    public StarNumOnclick starNumOnclick;

    /**
     * Puts vid in the arguments so Android keeps it with the fragment; onCreateView copies it into
     * the vid field.
     */
    public static UserHomeVideoFragment getInstance(String vid) {
        UserHomeVideoFragment instance = new UserHomeVideoFragment();
        Bundle bund = new Bundle();
        bund.putString(TAG, vid);
        instance.setArguments(bund);
        return instance;
    }

    /** A first page that came before the adapter existed; setAdapter shows it. */
    private List<VideoBean> newData;

    /**
     * The adapter is created in onCreateView; a list that comes before the view exists is kept
     * and shown by setAdapter.
     */
    public void setNewData(List<VideoBean> videoList) {
        if (adapter == null) {
            newData = videoList;
        } else {
            adapter.addNewDatas(videoList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout and adapter are built once. When the view is recreated, only the binding is
        // redone, so the items already shown are kept.
        if (layout != null) {
            ButterKnife.bind(this, layout);
        } else {
            layout = inflater.inflate(R.layout.rec_nomal, container, false);
            ButterKnife.bind(this, layout);
            if (getArguments() != null) {
                vid = getArguments().getString(TAG);
            }
            setAdapter();
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests go through this presenter, which is given this fragment as its view; refresh,
        // load-more and clicks need it to exist.
        videoPresenter = new MyVideoPre(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        ButterKnife.unbind(this);
    }


    /**
     * Builds the vertical list and its adapter, which sends row and child clicks here, then shows
     * any page that setNewData held back.
     */
    public void setAdapter() {
        recView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new StarVideoAdapter(recView);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        recView.setAdapter(adapter);
        if (newData != null) {
            adapter.addNewDatas(newData);
        }
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        // Tag 100 carries a first page, 101 a further page, 119 a successful forward and 400 an
        // error message. The other listed tags only show a toast or a success note.
        switch (tag) {
            case 19:
                showToast("success!");
                break;
            case 100:
                endLoadingMore();
                VideoRes item = (VideoRes) msg;
                if (item.data.list == null) {
                    showToast(getString(R.string.search_no));
                    return;
                }
                // The old items and the paging state (page counter, inherited requestNo and
                // hasMore) are reset only when the list already has items; an empty list just
                // receives the page.
                if (adapter != null) {
                    if (adapter.getItemCount() > 0) {
                        adapter.clear();
                        mMorePageNumber = 1;
                        requestNo = 1;
                        hasMore = true;

                    }
                    adapter.addNewDatas(item.data.list);
                    // Scrolls back to the top only while the view is bound.
                    if (recView != null) {
                        recView.smoothScrollToPosition(0);
                    }
                }
                break;
            case 101:
                endLoadingMore();
                VideoRes item2 = (VideoRes) msg;
                // An empty list ends paging until a reset sets hasMore again. Otherwise the
                // counter rises, for example from 1 to 2, so the next load-more asks for page 3.
                if (item2.data.list != null && item2.data.list.size() == 0) {
                    hasMore = false;
                    noData();
                    return;
                }
                mMorePageNumber++;
                adapter.addMoreDatas(item2.data.list);
                break;

            case 116:
                showSuccess("点赞成功");
                break;
            case 118:
                showSuccess("点赞成功");
                break;
            case 119:
                // The optional listener is told first, so the shown forward count can change.
                updateForward();
                showSuccess("转发成功");
                break;
            case 121:

                showSuccess("转发成功");
                break;
            case 400:
                // On failure, the spinners and any loading dialog are stopped and the message is
                // shown as text.
                endLoadingMore();
                dismissLoadingDialog();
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
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts at page 1; the reply under tag 100 resets paging when there
        // are items.
        videoPresenter.loadNew(1, vid);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // After an empty page, load-more is stopped at once and false is returned, reporting that
        // no load-more began.
        if (!hasMore) {
            endLoadingMore();
            noData();
            return false;
        }
        // The counter starts at 1 and rises when a page arrives, so the first load-more asks for
        // page 2, the next for page 3, and a failed page is asked for again.
        videoPresenter.loadMore(mMorePageNumber + 1, vid);
        return true;
    }

    /**
     * Ends both spinners on the host, which must be a StarHomeActivity; results 100, 101 and 400
     * all stop the spinners through here.
     */
    public void endLoadingMore() {
        ((StarHomeActivity) getActivity()).endRefreshing();
        ((StarHomeActivity) getActivity()).endLoadingMore();
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        // Without a connection no request is sent; the loading action is shown, followed by the
        // network failure notice.
        if (!NetUtil.isConnected(App.app)) {
            showLoadingAction();
            showNetFail();
            return;
        }
        // The clicked item's id, as text, is what forward and like send.
        int videoId = adapter.getItem(position).id;
        switch (view.getId()) {
            case R.id.item_share:
                showShareSlectWindow(adapter.getItem(position));
                break;
            case R.id.item_froward:
                showLoadingAction();
                videoPresenter.videoForwardAction(String.valueOf(videoId));
                break;
            case R.id.item_like:
                showLoadingAction();
                videoPresenter.videoFavourAction(String.valueOf(videoId));
                break;
        }
    }

    private void showShareSlectWindow(VideoBean videoBean) {
        String[] titles = getResources().getStringArray(R.array.share_datas);
        sharePopuWindow = new SharePow(getActivity(), titles, videoBean);
        // The popup is anchored to the recycler and placed at the bottom centre of the window with
        // no offset.
        sharePopuWindow.showAtLocation(layout.findViewById(R.id.recy_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void updateForward() {
        // Without a listener, a forward only shows the success message.
        if (starNumOnclick != null) {
            starNumOnclick.forwardNumberUpdate();
        }
    }

    public StarNumOnclick getStarNumOnclick() {
        return starNumOnclick;
    }

    public void setStarNumOnclick(StarNumOnclick starNumOnclick) {
        this.starNumOnclick = starNumOnclick;
    }
}
