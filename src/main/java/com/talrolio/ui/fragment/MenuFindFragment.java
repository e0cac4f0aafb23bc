/*
 * Shows a discovery screen: four contest banners, a grid of star categories and a pull-to-refresh
 * list of pushed videos. A pull-down calls the presenter, whose results come back through
 * onChanageUi under numeric tags; a result that arrives while the list is empty also fills the
 * banners and the grid and stores contestList, bdList and starBDTitleList, which the click
 * handlers read later. Views are bound with ButterKnife in onCreateView, and the inflated layout
 * is kept and reused when the view is recreated. The presenter exists only after
 * onActivityCreated, so loading must not start before that.
 */
package com.talrolio.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.global.SearchActivity;
import com.talrolio.ui.activity.star.StarBDListActivity;
import com.talrolio.ui.activity.star.StarNumOnclick;
import com.talrolio.ui.fragment.adapter.MenuFindRecommendAdapter;
import com.talrolio.ui.fragment.adapter.MenuFindStarAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.ContestPre;
import com.talrolio.ui.response.MenuFindRes;
import com.talrolio.ui.vo.FindContestBean;
import com.talrolio.ui.vo.FindStarBean;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.pow.SharePow;
import com.umeng.analytics.MobclickAgent;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuFindFragment extends BaseFragment implements BaseView,
        BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener, BGAOnRVItemClickListener {
    /**
     * Inflated once and kept across view recreation; onCreateView reuses it instead of inflating
     * again.
     */
    View layout;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.recom_star_gridview)
    GridView recomStarGridview;
    @Bind(R.id.title_bar_search)
    ImageView titleBarSearch;
    @Bind(R.id.find_top_p1)
    SimpleDraweeView findTopP1;
    @Bind(R.id.find_top_p2)
    SimpleDraweeView findTopP2;
    @Bind(R.id.find_top_p3)
    SimpleDraweeView findTopP3;
    @Bind(R.id.find_top_p4)
    SimpleDraweeView findTopP4;
    @Bind(R.id.recy_view)
    RecyclerView rvRecyclerviewData;
    /**
     * Kept in step with bdList by getBDlist: the title at index i names the star entry whose id is
     * at index i in bdList.
     */
    ArrayList<String> starBDTitleList = new ArrayList<>();
    ArrayList<String> bdList = new ArrayList<>();
    ContestPre presenter;
    @Bind(R.id.rl_recyclerview_refresh)
    BGARefreshLayout mRefreshLayout;
    private MenuFindRecommendAdapter pushVideoAdapter;
    /**
     * Null until a result arrives while the list is empty; the banner clicks check it before
     * reading links.
     */
    List<FindContestBean> contestList = null;
    SharePow sharePopuWindow;
    /**
     * Reset to 1 when a new result replaces items already shown.
     */
    private int mMorePageNumber = 1;
    /**
     * Optional; notified only when the forward result under tag 119 arrives.
     */
    public StarNumOnclick starNumOnclick;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused layout is only rebound, without initView, so the divider decoration and the
        // adapter are set up once rather than added again on each view recreation.
        if (layout != null) {
            ButterKnife.bind(this, layout);
            return layout;
        } else {
            // attachToRoot is false because the fragment framework attaches the returned view to
            // the container itself.
            layout = inflater.inflate(R.layout.menu_find, container, false);
            ButterKnife.bind(this, layout);
            initView();
            return layout;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is null until this runs, so the refresh delegate and initLoadData depend
        // on this having been called first.
        presenter = new ContestPre(this);
    }

    private void initView() {
        titleBarTitle.setText(R.string.menu_find);
        initRecommendView();
        setAdapter();
    }

    void initRecommendView() {
        // The divider color is read through getActivity(), so this must run while the fragment is
        // attached.
        rvRecyclerviewData.addItemDecoration(new HorizontalDividerItemDecoration.Builder(App.getContext()).color(ContextCompat.getColor(getActivity(), R.color.diver_bg2)).sizeResId(R.dimen.divider_bg).build());
        LinearLayoutManager magStyl = new LinearLayoutManager(getActivity());
        magStyl.setOrientation(LinearLayoutManager.VERTICAL);
        rvRecyclerviewData.setLayoutManager(magStyl);
        // With the delegate set, a pull-down calls onBGARefreshLayoutBeginRefreshing. The
        // loading-more view is shown, but the load-more callback ends it at once.
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setPullDownRefreshEnable(true);
    }

    public void setAdapter() {
        // The fragment listens for both row and child clicks; only child clicks do anything, in
        // onItemChildClick.
        pushVideoAdapter = new MenuFindRecommendAdapter(rvRecyclerviewData);
        pushVideoAdapter.setOnRVItemClickListener(this);
        pushVideoAdapter.setOnItemChildClickListener(this);
        rvRecyclerviewData.setAdapter(pushVideoAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeLay(layout);
        // The fields are cleared here, but layout is kept, so the next onCreateView only has to
        // rebind them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDataChanage(int dataId) {

    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        initChanageUi(tag, msg, mRefreshLayout);
        switch (tag) {
            // Tag 100 is a new-data result. If the list already has items, they are cleared and
            // paging restarts at page 1, and the banners and grid keep their earlier content. If
            // it is empty, the banners and the grid are filled first. Either way the new videos
            // are added and the list scrolls to the top.
            case 100:
                MenuFindRes menuRes = (MenuFindRes) msg;
                if (menuRes.data != null && menuRes.data.pushVideoList != null) {
                    if (pushVideoAdapter.getItemCount() > 0) {
                        pushVideoAdapter.clear();
                        mMorePageNumber = 1;
                        requestNo = 1;
                        hasMore = true;
                    } else {
                        contestList = menuRes.data.matchList;
                        initContestAdapter(contestList);
                        initContestStarAdapter(menuRes.data.starList);
                    }
                    pushVideoAdapter.addNewDatas(menuRes.data.pushVideoList);
                    rvRecyclerviewData.scrollToPosition(0);
                }
                // Runs even when the result has no data, so the refresh spinner always stops.
                endRefreshing(mRefreshLayout);
                break;
            // Tag 101 is a next-page result; only an empty list ends paging, and any other list is
            // appended.
            case 101:
                mRefreshLayout.endLoadingMore();
                MenuFindRes menuMoreRes = (MenuFindRes) msg;
                if (menuMoreRes.data.pushVideoList != null && menuMoreRes.data.pushVideoList.size() == 0) {
                    hasMore = false;
                    noData();
                } else {
                    pushVideoAdapter.addMoreDatas(menuMoreRes.data.pushVideoList);
                }
                break;
            // Tags 116 and 118 show the like-success message, 119 and 121 the forward-success
            // message; other tags fall through with no action here.
            case 116:
                showSuccess("点赞成功");
                break;
            case 118:
                showSuccess("点赞成功");
                break;
            case 119:
                if (starNumOnclick != null) {
                    starNumOnclick.forwardNumberUpdate();
                }
                showSuccess("转发成功");
                break;
            case 121:
                showSuccess("转发成功");
                break;
        }
    }

    /**
     * Needs at least four entries; a shorter list throws IndexOutOfBoundsException. Entries 0 to 3
     * map to banners p1 to p4, and onClick reads links by the same indices.
     */
    private void initContestAdapter(List<FindContestBean> contestInfoList) {
        findTopP1.setImageURI(Uri.parse(contestInfoList.get(0).getImageUrl()));
        findTopP2.setImageURI(Uri.parse(contestInfoList.get(1).getImageUrl()));
        findTopP3.setImageURI(Uri.parse(contestInfoList.get(2).getImageUrl()));
        findTopP4.setImageURI(Uri.parse(contestInfoList.get(3).getImageUrl()));
    }

    private void initContestStarAdapter(final List<FindStarBean> userInfoList) {
        // Fills bdList and starBDTitleList before the grid shows, so the all-stars link has the
        // ids and names.
        getBDlist(userInfoList);
        MenuFindStarAdapter gdAdapter = new MenuFindStarAdapter(App.getContext(), userInfoList);
        recomStarGridview.setAdapter(gdAdapter);
        recomStarGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // When offline, a tap only shows the network failure and does nothing else.
                if (!NetUtil.isConnected(App.app)) {
                    showLoadingAction();
                    showNetFail();
                    return;
                }
                FindStarBean itemBean = userInfoList.get(position);
                // An entry with no user ids shows a message instead of opening a profile.
                if (StringUtils.isEmpty(itemBean.userIds)) {
                    showLoadingDialog();
                    showSuccess("该比赛正在筹划中！");
                } else {
                    String userIds = itemBean.userIds;
                    if (!StringUtils.isEmpty(userIds)) {
                        // Only the first id of a comma-separated list is used; for example "12,34"
                        // opens user 12. A non-numeric id makes parseInt throw
                        // NumberFormatException.
                        String userId = userIds.split(",")[0];
                        shotUserInfo(Integer.parseInt(userId));
                        // The analytics category comes from the grid position, so it depends on
                        // the server order of the star list.
                        umTongJiStar(position);
                    }
                }

            }
        });
    }

    /**
     * Appends the id and name of each entry with non-empty userIds to the two lists and returns
     * bdList; null input returns bdList as it is. For example, entries (id 5, name "A", userIds
     * "3") and (id 6, userIds "") add "5" and "A" only.
     */
    public List<String> getBDlist(List<FindStarBean> userInfoList) {
        if (userInfoList == null) {
            return bdList;
        } else {
            int size = userInfoList.size();
            for (int i = 0; i < size; i++) {
                FindStarBean item = userInfoList.get(i);
                if (!StringUtils.isEmpty(item.userIds)) {
                    bdList.add(String.valueOf(item.id));
                    starBDTitleList.add(item.name);
                }
            }
            return bdList;
        }
    }

    @OnClick({R.id.find_top_p1, R.id.find_top_p2, R.id.find_top_p3,
            R.id.find_top_p4, R.id.tv_all_star_list, R.id.title_bar_search})
    public void onClick(View view) {
        // When offline, a tap only shows the network failure and does nothing else.
        if (!NetUtil.isConnected(App.app)) {
            showLoadingAction();
            showNetFail();
            return;
        }
        switch (view.getId()) {
            case R.id.find_top_p1:
                // contestList is the list stored on the first refresh; the index must match the
                // banner. Until it is stored, a banner has no link and shows the invalid-page note.
                showWebView(contestList != null ? contestList.get(0).getLinkUrl() : null);
                umTongJiMatch(getString(R.string.um_match_English));
                break;
            case R.id.find_top_p2:
                showWebView(contestList != null ? contestList.get(1).getLinkUrl() : null);
                umTongJiMatch(getString(R.string.um_match_Song));
                break;
            case R.id.find_top_p3:
                showWebView(contestList != null ? contestList.get(2).getLinkUrl() : null);
                umTongJiMatch(getString(R.string.um_match_Theatre));
                break;
            case R.id.find_top_p4:
                showWebView(contestList != null ? contestList.get(3).getLinkUrl() : null);
                umTongJiMatch(getString(R.string.um_match_International));
                break;
            // Passes the two lists in step, so the list screen can pair each id with its title by
            // index.
            case R.id.tv_all_star_list:
                StarBDListActivity.showBDList(getActivity(), bdList, starBDTitleList);
                MobclickAgent.onEvent(getActivity(), "click_allstar");
                break;
            case R.id.title_bar_search:
                startActivity(new Intent(App.getContext(), SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The result comes back through onChanageUi under tag 100.
        presenter.loadNew();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Ending the load at once and returning false means scrolling to the bottom never starts a
        // next-page request.
        refreshLayout.endLoadingMore();
        return false;
    }


    /**
     * Taps on a row itself do nothing; only its child views are handled.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (!NetUtil.isConnected(App.app)) {
            showLoadingAction();
            showNetFail();
            return;
        }
        // Read before the switch; the forward and like actions both send it to the presenter as a
        // string.
        int videoId = pushVideoAdapter.getItem(position).id;
        switch (childView.getId()) {
            case R.id.user_icon:
                shotUserInfo(pushVideoAdapter.getItem(position).userId);
                break;
            case R.id.item_share:
                showShareSlectWindow(pushVideoAdapter.getItem(position));
                MobclickAgent.onEvent(getActivity(), "click_find_share");
                break;
            case R.id.item_froward: // 转发
                // The loading indicator stays up while the presenter request runs.
                showLoadingAction();
                presenter.videoForwardAction(String.valueOf(videoId));
                MobclickAgent.onEvent(getActivity(), "click_find_repost");
                break;
            case R.id.item_like: // 点赞
                showLoadingAction();
                presenter.videoFavourAction(String.valueOf(videoId));
                MobclickAgent.onEvent(getActivity(), "click_find_like");
                break;
        }
    }

    /**
     * The popup is anchored to the main view inside the kept layout, centered at the bottom, with
     * share titles from a string-array resource.
     */
    private void showShareSlectWindow(VideoBean videoBean) {
        String[] titles = getResources().getStringArray(R.array.share_datas);
        sharePopuWindow = new SharePow(getActivity(), titles, videoBean);
        sharePopuWindow.showAtLocation(layout.findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化加载数据
     */
    public void initLoadData() {
        // Loads only when the adapter exists and is empty, so repeated calls do not refetch once
        // the list has data; presenter must already exist.
        if (pushVideoAdapter != null && pushVideoAdapter.getItemCount() == 0) {
            presenter.loadNew();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sends one analytics event with the match type under a single key.
     */
    public void umTongJiMatch(String type) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("比赛项目", type);
        MobclickAgent.onEvent(getActivity(), "click_find_match", map);
    }

    /**
     * Positions 0 to 3 map to the four star categories; any other position sends the event with an
     * empty map.
     */
    public void umTongJiStar(int positioin) {
        HashMap<String, String> map = new HashMap<String, String>();
        switch (positioin) {
            case 0:
                map.put("明星类别", getString(R.string.um_star_English));
                break;
            case 1:
                map.put("明星类别", getString(R.string.um_star_Song));
                break;
            case 2:
                map.put("明星类别", getString(R.string.um_star_Theatre));
                break;
            case 3:
                map.put("明星类别", getString(R.string.um_star_International));
                break;
        }
        MobclickAgent.onEvent(getActivity(), "click_star", map);
    }

    public StarNumOnclick getStarNumOnclick() {
        return starNumOnclick;
    }

    public void setStarNumOnclick(StarNumOnclick starNumOnclick) {
        this.starNumOnclick = starNumOnclick;
    }
}
