/*
 * Shows a pull-to-refresh, two-column list of videos under a header holding an ad banner and a
 * title. HomeContestPre loads pages and reports back through onChanageUi: tag 100 fills or
 * replaces the first page, tag 101 appends the next page, and BaseFragment handles the shared
 * error tags first. The root view is inflated and set up only once and is reused when the
 * fragment's view is created again; onDestroyView detaches it from its parent. The match, group
 * and area filters set by refresh go with every later page request.
 */
package com.talrolio.ui.fragment.contest;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.global.WebViewActivity;
import com.talrolio.ui.fragment.adapter.HomeContestAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.HomeContestPre;
import com.talrolio.ui.response.HomeContestRes;
import com.talrolio.ui.vo.ADBean;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.viewPager.ADViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeContestFragment extends BaseFragment implements BaseView,
        BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    @Bind(R.id.recy_view)
    RecyclerView homeContestRec;
    HomeContestAdapter adapter;
    @Bind(R.id.pull_lay)
    BGARefreshLayout rlRecyclerviewRefresh;

    HomeContestPre presenter;
    @Bind(R.id.emplay)
    TextView empLay;
    /**
     * Cached root view. It outlives onDestroyView, so the adapter, header and loaded items survive
     * view recreation.
     */
    View layout;
    /**
     * The three filter ids start at 0 and are replaced only by refresh.
     */
    private int matchId = 0;
    private int matchGroupId = 0;
    private int matchAreaId = 0;
    /**
     * Page 1 is the fresh load, so the first loadMore requests page 2. It rises only when a page
     * arrives, so a failed page is asked for again.
     */
    private int mMorePageNumber = 1;
    /**
     * Created in initHeadView, so onResume, onPause and onDestroy depend on the header having been
     * inflated.
     */
    ConvenientBanner banner;
    TextView homeContestTitle;
    List<String> localImages = new ArrayList<>();
    private ADViewPager viewPager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a cached layout only the fields are bound again. initRecy is not rerun, so no
        // second adapter or header is created.
        if (layout != null) {
            ButterKnife.bind(this, layout);
        } else {
            layout = inflater.inflate(R.layout.rec_view2, container, false);
            ButterKnife.bind(this, layout);
            initRecy();
        }
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new presenter is created before beginRefreshing, because the refresh callback sends
        // its first request through it.
        presenter = new HomeContestPre(this);
        rlRecyclerviewRefresh.beginRefreshing();
    }

    private void initRecy() {
        // The header containing the banner and the title is inflated here, once for the cached
        // layout.
        rlRecyclerviewRefresh.setCustomHeaderView(initHeadView(), true);
        rlRecyclerviewRefresh.setDelegate(this);
        rlRecyclerviewRefresh.setRefreshViewHolder(new BGANormalRefreshViewHolder(getActivity(), true));
        StaggeredGridLayoutManager manger = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        homeContestRec.setLayoutManager(manger);
        homeContestRec.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        rlRecyclerviewRefresh.setIsShowLoadingMoreView(true);
        setAdapter();
    }

    /**
     * Child clicks, on the video and user icons, go to onItemChildClick. Whole-row clicks go to
     * onRVItemClick, which does nothing.
     */
    public void setAdapter() {
        adapter = new HomeContestAdapter(homeContestRec);
        adapter.setOnRVItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        homeContestRec.setAdapter(adapter);
    }


    @Override
    public void onChanageUi(int tag, Object msg) {
        // The base class acts first on the shared error tags. Those tags match no case below, so
        // only 100 and 101 are handled here.
        initChanageUi(tag, msg, rlRecyclerviewRefresh);
        switch (tag) {
            case 100:
                HomeContestRes res = (HomeContestRes) msg;
                // With no data or a null video list, the empty label is shown and the existing
                // items, page number and hasMore stay as they were.
                if (res.data == null || res.data.videoList ==null) {
                    empLay.setVisibility(View.VISIBLE);
                } else {
                    empLay.setVisibility(View.GONE);
                    // Every first page starts paging over. A non-empty adapter means this is a
                    // reload, so it clears the list. requestNo is reset to 1, not 0: with
                    // maxQequestNo 3, only one more "no more data" toast can appear.
                    mMorePageNumber = 1;
                    hasMore = true;
                    if (adapter.getItemCount() > 0) {
                        adapter.clear();
                        requestNo = 1;
                    } else {
                        // The banner and the area and match lists are passed on only while the
                        // adapter is empty, so a reload of a filled list keeps the banner and the
                        // saved lists from the first load.
                        iniADdViewapter(res.data.advertList);//广告数据
                        presenter.saveAreaData(res.data.matchAreaList);
                        presenter.saveMatchData(res.data.matchList);
                    }
                    adapter.addNewDatas(res.data.videoList);
                    // Jumps back to the top so the replaced first page is seen from its first
                    // item.
                    homeContestRec.scrollToPosition(0);
                }
                endRefreshing(rlRecyclerviewRefresh);
                break;
            case 101:
                HomeContestRes res2 = (HomeContestRes) msg;
                // Only an empty, non-null list ends paging. A null list goes to addMoreDatas, which
                // ignores it, and a missing data section leaves the list as it is.
                if (res2.data != null && res2.data.videoList != null && res2.data.videoList.size() == 0) {
                    hasMore = false;
                    noData();
                } else if (res2.data != null) {
                    // After pages 2 and 3 have arrived it holds 3, so the next loadMore asks for
                    // page 4.
                    mMorePageNumber++;
                    adapter.addMoreDatas(res2.data.videoList);
                }
                endRefreshing(rlRecyclerviewRefresh);
                break;
        }
    }


    @Override
    public void onDataChanage(int dataId) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) layout.getParent();
        if (parent != null) {
            parent.removeView(layout);
        }
        // The bound fields are released, and the presenter is asked to cancel its requests so that
        // no result arrives for the destroyed view.
        ButterKnife.unbind(this);
        if (null != presenter)
            presenter.cancleRequest();
    }

    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        // Offline clicks show the loading-then-warning dialog and open nothing.
        if (!NetUtil.isConnected(App.app)) {
            showLoadingAction();
            showNetFail();
        } else {
            int videoId = adapter.getItem(position).id;
            int userId = adapter.getItem(position).userId;
            String url = adapter.getItem(position).videoUrl;
            VideoBean item = adapter.getItem(position);
            // The video icon opens the detail screen with the item's URL, thumbnail and name. The
            // user icon opens that user's page. Other child views are ignored.
            switch (view.getId()) {
                case R.id.video_icon:
                    showVideoInfo(item.id, item.videoUrl, item.thumbUrl, item.name);
                    break;
                case R.id.user_icon:
                    shotUserInfo(item.userId);
                    break;
            }
        }

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The adapter is created in initRecy before the first refresh. A refresh always asks for
        // page 1 with the current filters.
        if (adapter != null) {
            presenter.loadNew(1, matchId, matchGroupId, matchAreaId);
        }
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Once a page has come back empty, the load-more spinner is stopped at once and false is
        // returned, and each attempt counts toward noData's toast limit.
        if (!hasMore) {
            rlRecyclerviewRefresh.endLoadingMore();
            noData();
            return false;
        } else {
            // Returning true keeps the load-more view showing until endRefreshing runs in
            // onChanageUi.
            presenter.loadMore(mMorePageNumber + 1, matchId, matchGroupId, matchAreaId);
            return true;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
    }


    /**
     * Also stores the title view that refresh writes to.
     */
    public View initHeadView() {
        View headerView = View.inflate(getActivity(), R.layout.home_contest_header, null);
        initAdView(headerView);
        homeContestTitle = (TextView) headerView.findViewById(R.id.home_contest_title);
        return headerView;
    }


    private void initAdView(View parentView) {
        banner = (ConvenientBanner) parentView.findViewById(R.id.adBanner);
        // Banner height is the screen width times 4/7 in integer maths. For example, a width of
        // 1080 gives 4320 / 7 = 617.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                App.width_w * 4 / 7);
        banner.setLayoutParams(params);
    }


    /**
     * An empty list leaves the banner without pages. Otherwise each ad gets a holder built by
     * LocalImageHolderView, and a centred blur/focus indicator is added.
     */
    public void iniADdViewapter(List<ADBean> data) {
        int adSize = data.size();
        if (adSize > 0) {
            banner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
                @Override
                public LocalImageHolderView createHolder() {
                    return new LocalImageHolderView();
                }
            }, data);
            banner.setPageIndicator(new int[]{R.mipmap.ad_indicator_blur,
                    R.mipmap.ad_indicator_focus})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        }
    }

    /**
     * Inner class so the click handler can call the fragment's dialog and navigation methods.
     * createView sets mPlayImage, which UpdateUI then fills with the ad's image.
     */
    class LocalImageHolderView implements Holder<ADBean> {
        SimpleDraweeView mPlayImage;

        @Override
        public View createView(Context mContext) {
            View mPlayView = LayoutInflater.from(mContext).inflate(R.layout.ad_imgview_item, null);
            mPlayImage = (SimpleDraweeView) mPlayView.findViewById(R.id.mPlayImage);
            return mPlayView;
        }

        @Override
        public void UpdateUI(Context context, int position, final ADBean data) {
            mPlayImage.setImageURI(Uri.parse(data.imageUrl));
            mPlayImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A network state of 0 gives the loading-then-warning dialog. Otherwise the
                    // ad's target opens and a click_banner analytics event is logged with the ad's
                    // description.
                    if (NetUtil.getNetworkState(getContext()) == 0) {
                        showLoadingAction();
                        showNetFail();
                    } else {
                        showADInfo(data);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("banner名称", data.desc);
                        MobclickAgent.onEvent(getActivity(), "click_banner", map);
                    }
                }
            });
        }
    }

    /**
     * Values of ADBean.category. showADInfo opens a web page, a user page or a video for these
     * three, and ignores any other category.
     */
    public final int AD_H5 = 1;
    public final int AD_USER = 2;
    public final int AD_VIDEO = 3;

    private void showADInfo(ADBean item) {
        switch (item.category) {
            case AD_H5:
                showH5Detail(item.h5Url);
                break;
            case AD_USER:
                shotUserInfo(item.userId);
                break;
            case AD_VIDEO:
                showVideoInfo(item.videoId);
                break;
        }
    }

    /**
     * An empty URL gives a toast instead of opening a blank web view.
     */
    private void showH5Detail(String h5Url) {
        if (StringUtils.isEmpty(h5Url)) {
            showToast(getString(R.string.webUrlFail));
        } else {
            WebViewActivity.show(getActivity(), h5Url);
        }
    }


    /**
     * Sets the header title and reloads the first page for the given match filter.
     */
    public void refresh(int _matchId, int _matchGroupId, int _matchAreaId, String hotContextInfo) {
        // The filters are stored before loading, so later loadMore calls ask for pages of the same
        // filtered list.
        homeContestTitle.setText(hotContextInfo);
        matchAreaId = _matchAreaId;
        matchGroupId = _matchGroupId;
        matchId = _matchId;
        presenter.loadNew(1, matchId, matchGroupId, matchAreaId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Banner auto-scroll runs only while the fragment is resumed. It turns every 5000 ms and
        // is stopped on pause and on destroy.
        banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        banner.stopTurning();
    }

    /**
     * Lets outside callers stop both spinners on this fragment's refresh layout.
     */
    public void endRef() {
        endRefreshing(rlRecyclerviewRefresh);
    }
}
