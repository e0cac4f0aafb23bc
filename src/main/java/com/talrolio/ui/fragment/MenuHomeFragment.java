/*
 * Drives the home screen. A two-tab title bar switches a five-page ViewPager between a contest
 * page at index 0 and four show pages at indices 1 to 4, and a second tab strip, shown only for
 * the show pages, picks among those four. Selecting a page loads that page's data and logs an
 * analytics event. A filter icon opens a popup with area, contest and second-level contest lists
 * decoded from JSON in shared preferences. The chosen ids and names are kept in fields and, on
 * submit, passed with a summary label to the contest page's refresh. The inflated layout is cached
 * and reused when the view is recreated.
 */
package com.talrolio.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.finalteam.toolsfinal.StringUtils;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.ui.fragment.adapter.MenuHomeViewpagerAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.fragment.contest.HomeContestFragment;
import com.talrolio.ui.fragment.contest.HomeShowFragment;
import com.talrolio.ui.vo.AreaBean;
import com.talrolio.ui.vo.ContestBean;
import com.talrolio.ui.vo.TabItem;
import com.talrolio.util.LogUtils;
import com.talrolio.util.SPUtils;
import com.talrolio.view.pow.HomeContestSelectMenuPow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 首页赛区
 */
public class MenuHomeFragment extends BaseFragment {


    /**
     * Title tab 0 stands for the contest page and any other index for the show pages; its labels
     * come from R.array.menu_home_tags.
     */
    @Bind(R.id.title_bar_tag)
    SegmentTabLayout titleBarTag;

    private MenuHomeViewpagerAdapter adapter;
    public static final String Tag = "MenuHomeFragment";

    /**
     * These are created in initViewPager, and the page listener calls them directly, so they must
     * be set before any page change arrives.
     */
    private HomeContestFragment homeContestFragment = null;
    private HomeShowFragment hotFragment = null;
    private HomeShowFragment starFragment = null;
    private HomeShowFragment origFragment = null;
    private HomeShowFragment expertFragment = null;

    @Bind(R.id.comm_tablayout)
    CommonTabLayout commTablayout;
    @Bind(R.id.menu_viewpager)
    ViewPager menuViewpager;

    /**
     * Kept after onDestroyView, so a later onCreateView reuses this root instead of inflating
     * again, and initView runs only for the first inflation.
     */
    View layout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // On reuse the views are bound again because unbind nulled the fields, while initView is
        // skipped: the listeners and adapter already set on these same view objects stay in place.
        if (layout != null) {
            // 复用缓存的布局
            ButterKnife.bind(this, layout);
            return layout;
        } else {
            layout = inflater.inflate(R.layout.menu_home_viewpager, container, false);
            LogUtils.i("home", "onCreateView...");
            ButterKnife.bind(this, layout);
            initView();
            return layout;
        }


    }

    private void initView(){
        // Starts hidden because the pager starts on page 0, the contest page.
        commTablayout.setVisibility(View.GONE);

        titleBarTag.setTabData(getResources().getStringArray(R.array.menu_home_tags));
        commTablayout.setTabData(getTabData());

        titleBarTag.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only title tab 0 maps to the contest page. Any other title tab opens page 1, the
                // hot list, and shows the sub-tab strip.
                if(position == 0){
                    menuViewpager.setCurrentItem(0);
                    commTablayout.setVisibility(View.GONE);
                    MobclickAgent.onEvent(getActivity(), "click_ds");
                }else{
                    menuViewpager.setCurrentItem(1);
                    commTablayout.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(getActivity(), "click_wx");
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });


        commTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Sub-tab i opens page i + 1 because page 0 is the contest page; for example, the
                // third sub-tab (i = 2) opens page 3. The null checks skip the jump while the
                // pager or adapter is not set.
                if (menuViewpager != null && adapter != null
                        && adapter.getItem(position + 1) != null) {
                    menuViewpager.setCurrentItem(position + 1);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        initViewPager();

    }

    /**
     * Last page index reported by onPageSelected.
     */
    int currentPagePosition = 0;

    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<>();

        // The order of adding below fixes the page indices. Page 0 is the contest page, and pages
        // 1 to 4 pass SHOW_HOT (1) to SHOW_EXPERT (4), so each argument equals its page index.
        homeContestFragment = new HomeContestFragment();
        hotFragment = HomeShowFragment.newInstance(HomeShowFragment.SHOW_HOT);
        starFragment = HomeShowFragment.newInstance(HomeShowFragment.SHOW_STAR);
        origFragment = HomeShowFragment.newInstance(HomeShowFragment.SHOW_ORIGINAL);
        expertFragment = HomeShowFragment.newInstance(HomeShowFragment.SHOW_EXPERT);

        fragments.add(homeContestFragment);
        fragments.add(hotFragment);
        fragments.add(starFragment);
        fragments.add(origFragment);
        fragments.add(expertFragment);

        adapter =
                new MenuHomeViewpagerAdapter(getChildFragmentManager(),
                        fragments);
        menuViewpager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive.
        menuViewpager.setOffscreenPageLimit(1);

        menuViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                currentPagePosition = position;

                // Page 0 switches the title bar back to contest and calls endRef on the contest
                // page. Pages 1 to 4 move the sub-tab strip to position - 1, load the page's data
                // with its own index and log its category name. Only page 1 calls
                // showTabLayout(true, …), and a swipe from page 0 reaches pages 2 to 4 only by way
                // of page 1, by which time the strip and title tab are already set.
                switch (position) {
                    case 0:
                        showTabLayout(false, position);
                        homeContestFragment.endRef();
                        break;
                    case 1:
                        showTabLayout(true, position);
                        commTablayout.setCurrentTab(position - 1);
                        hotFragment.initLoadData(position);
                        umTongJi("热门");
                        break;
                    case 2:
                        commTablayout.setCurrentTab(position - 1);
                        starFragment.initLoadData(position);
                        umTongJi("星秀");
                        break;
                    case 3:
                        commTablayout.setCurrentTab(position - 1);
                        origFragment.initLoadData(position);
                        umTongJi("原创");
                        break;
                    case 4:
                        commTablayout.setCurrentTab(position - 1);
                        expertFragment.initLoadData(position);
                        umTongJi("专家");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Logs a "click_sort" event carrying the category name under the key 分类类型.
     */
    public void umTongJi(String type){
        HashMap<String ,String> map = new HashMap<>();
        map.put("分类类型",type);
        MobclickAgent.onEvent(getActivity(), "click_sort", map);
    }

    /**
     * Keeps the title tab, the sub-tab strip and the filter icon in step: the filter icon is shown
     * only for the contest page and the strip only for the show pages. The false branch also moves
     * the pager to page 0, which is already current when this is called from onPageSelected.
     */
    public void showTabLayout(boolean isShow, int position) {

        if (isShow) {
            titleBarSelecMenu.setVisibility(View.INVISIBLE);
            titleBarTag.setCurrentTab(1);
            commTablayout.setVisibility(View.VISIBLE);
        } else {
            titleBarTag.setCurrentTab(0);
            commTablayout.setVisibility(View.GONE);
            menuViewpager.setCurrentItem(0);
            titleBarSelecMenu.setVisibility(View.VISIBLE);
        }
    }

    @Bind(R.id.title_bar_selecMenu)
    ImageView titleBarSelecMenu;


    /**
     * Builds one tab per string in R.array.menu_home_tab_items, in array order. That order has to
     * match pages 1 to 4, since sub-tab i opens page i + 1.
     */
    public ArrayList<CustomTabEntity> getTabData() {
        String[] mTabItems = App.getInstance().getResources().getStringArray(R.array.menu_home_tab_items);
        ArrayList<CustomTabEntity> mTabList = new ArrayList<>();
        int _size = mTabItems.length;
        for (int i = 0; i < _size; i++) {

            mTabList.add(new TabItem(mTabItems[i]));

        }
        return mTabList;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        removeLay(layout);

        // This nulls the bound view fields, while the layout field keeps the root for reuse in
        // onCreateView.
        ButterKnife.unbind(this);

        LogUtils.d("home-------onDestroyView...........................");
    }

    /**
     * Reached through the ViewBinder's debounced listener. It opens the filter popup, then logs
     * "click_filter".
     */
    @OnClick(R.id.title_bar_selecMenu)
    public void onClick() {

        showSelectMenuWindow();
        MobclickAgent.onEvent(getActivity(), "click_filter");

    }


    /**
     * These are the lists the popup shows. areaList and matchList are reloaded from preferences
     * each time the popup opens, and childList is rebuilt whenever the popup's third tab is
     * chosen.
     */
    List<AreaBean> areaList = new ArrayList<>();
    List<AreaBean> matchList = new ArrayList<>();
    List<AreaBean> childList = new ArrayList<>();


    /**
     * 地区一级栏目未选时显示的内容
     */
    public String areaNomal = "全国";
    /**
     * 赛事一级栏目未选时显示的内容
     */
    public String matchNomal = "全部";
    /**
     * 赛事二级栏目未选时显示的内容
     */
    public String matchChildNomal = "全部";
    /**
     * An id of 0 means no filter at that level. The "全国" and "全部" rows carry id 0, and
     * getHotContextInfo leaves a level out of the label when its id is 0.
     */
    public int areaNomalId = 0;
    public int matchNomalId = 0;
    public int matchChildNomalId = 0;

    /**
     * 当前地区选中的position
     */
    public int areaNomalPosition = 0;
    /**
     * 当前赛事选中的position
     */
    public int matchNomalPosition = 0;

    /**
     * 当前赛事子栏目选中的position
     */
    public int matchChildPosition = 0;

    /**
     * A new popup is built on each open. submitAction and the listeners read its areaPosition,
     * groupPosition and childPosition.
     */
    HomeContestSelectMenuPow popuWindow;


    //获取地区数据
    public List<AreaBean> getAreaList() {
        // This returns an empty list when no area data is stored. Otherwise, a "全国" entry with id
        // 0 is put at index 0, so every stored area moves down by one position.
        String lAreaGsonData = (String) SPUtils.get(App.getContext(), "AREA_DATA", "");
        List<AreaBean> areaList = new ArrayList<>();
        if (!StringUtils.isEmpty(lAreaGsonData)) {
            areaList = new Gson().fromJson(lAreaGsonData, new TypeToken<List<AreaBean>>() {
            }.getType());
            //添加 全国
            areaList.add(0, new AreaBean(0, "全国", true));
        }

        return areaList;
    }

    //获取赛事数据
    public List<AreaBean> getAreaMatchList() {

        // Like getAreaList, this never returns null. It is empty without stored data, and
        // otherwise starts with a "全部" entry with id 0, so row i holds contest i - 1.
        List<ContestBean> matList = getMatchList();
        List<AreaBean> areaBeanList = new ArrayList<>();

        // matList is null when MATCH_DATA is empty, which leaves this list empty with no "全部" row.
        if (matList != null) {
            int lsize = matList.size();
            //添加  全部
            areaBeanList.add(new AreaBean(0, "全部", true));
            for (int i = 0; i < lsize; i++) {

                ContestBean mitem = matList.get(i);
                // Only id, name and isSelect are copied. The contest's child list is not carried
                // over, so getChildList decodes preferences again.
                AreaBean item = new AreaBean(mitem.id, mitem.name, mitem.isSelect);

                areaBeanList.add(item);
            }
        }

        return areaBeanList;
    }

    //根据groud_position 来获取 对应得child 数据
    public List<AreaBean> getChildList(int groupPosition) {

        // groupPosition counts the leading "全部" row, so group 3 reads contest index 2. It needs
        // stored MATCH_DATA and groupPosition of at least 1, because getMatchList returns null
        // when nothing is stored. Each call decodes a fresh list, so prepending "全部" to the result
        // leaves the stored JSON unchanged.
        List<AreaBean> childList = getMatchList().get(groupPosition - 1).list;
        return childList;
    }

    //获取赛事数据
    public List<ContestBean> getMatchList() {
        // Unlike the two list builders above, this returns null rather than an empty list when
        // nothing is stored.
        String lAreaGsonData = (String) SPUtils.get(App.getContext(), "MATCH_DATA", "");
        List<ContestBean> areaBeanList = null;
        if (!StringUtils.isEmpty(lAreaGsonData)) {
            areaBeanList = new Gson().fromJson(lAreaGsonData, new TypeToken<List<ContestBean>>() {
            }.getType());
        }

        return areaBeanList;
    }


    /**
     * 初始化弹框数据
     */
    private void initPopuData() {

        // The popup opens on its first tab, so only the area list is handed over here; matchList
        // waits for the second tab.
        areaList = getAreaList();
        matchList = getAreaMatchList();

        popuWindow.setData(areaList);
    }

    /**
     * 提交赛事
     */
    private void submitAction() {


        // Copies the popup's positions so that the next popup opens with them preselected. The ids
        // and names were already updated as rows were tapped.
        areaNomalPosition = popuWindow.areaPosition;
        matchNomalPosition = popuWindow.groupPosition;
        matchChildPosition = popuWindow.childPosition;

        // Passes the contest id, child id and area id, plus the summary label, in that order.
        homeContestFragment.refresh(matchNomalId, matchChildNomalId, areaNomalId, getHotContextInfo());
    }


    /**
     * 显示选择弹框
     */
    private void showSelectMenuWindow() {

        // Positions saved at the last submit preselect the popup's rows. The confirm listener
        // dismisses the popup before submitting.
        popuWindow = new HomeContestSelectMenuPow(getActivity(), areaNomalPosition, matchNomalPosition, matchChildPosition, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popuWindow.dismiss();
                submitAction();
            }
        });
        // The popup is anchored to the bottom centre of the view with id R.id.main inside the
        // cached layout.
        popuWindow.showAtLocation(layout.findViewById(R.id.main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // This has to run before the initSelectLay calls at the end of this method, which mark
        // rows in the lists it loads.
        initPopuData();

        popuWindow.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // Records which list is shown, so that the row-click listener knows which list a
                // row index refers to.
                popuWindow.setCurrentPosition(position);

                switch (position) {
                    case 0:
                        popuWindow.setData(areaList);
                        initSelectLay(areaList, popuWindow.areaPosition);

                        break;
                    case 1:
                        popuWindow.setData(matchList);
                        initSelectLay(matchList, popuWindow.groupPosition);

                        break;
                    case 2:
                        // Contest row 0 is "全部", which has no children, so the child list is only
                        // the "全部" row. Otherwise the children are decoded fresh and "全部" is
                        // prepended, which moves child k to row k + 1.
                        if (popuWindow.groupPosition == 0) {
                            childList.clear();
                            childList.add(0, new AreaBean(0, "全部", true));
                        } else {
                            childList = getChildList(popuWindow.groupPosition);
                            childList.add(0, new AreaBean(0, "全部", true));
                        }

                        popuWindow.setData(childList);
                        initSelectLay(childList, popuWindow.childPosition);

                        break;
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        popuWindow.setOnitemClick(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {

                // Tab 0 rows index areaList, tab 1 rows index matchList and tab 2 rows index
                // childList.
                switch (popuWindow.getCurrentPosition()) {
                    case 0:
                        popuWindow.areaPosition = position;
                        areaNomal = areaList.get(position).name;
                        areaNomalId = areaList.get(position).id;
                        initSelectLay(areaList, position);

                        break;
                    case 1:
                        // Another contest drops the age group chosen under the last one.
                        if (popuWindow.groupPosition != position) {
                            popuWindow.childPosition = 0;
                            matchChildNomal = "全部";
                            matchChildNomalId = 0;
                        }
                        popuWindow.groupPosition = position;
                        matchNomal = matchList.get(position).name;
                        matchNomalId = matchList.get(position).id;


                        initSelectLay(matchList, position);

                        break;
                    case 2:
                        popuWindow.childPosition = position;
                        // Row 0 of childList is "全部" with id 0, so picking it clears the
                        // second-level filter.
                        matchChildNomal = childList.get(position).name;
                        matchChildNomalId = childList.get(position).id;

                        initSelectLay(childList, position);
                        break;
                }


            }
        });


        //初始化 默认数据
        initSelectLay(areaList, areaNomalPosition);
        // The child list is not marked here; it is marked when the third tab is opened.
        initSelectLay(matchList, matchNomalPosition);
    }


    /**
     * Marks only the row at the given index as selected and clears every other row, then redraws
     * the popup. For example, for [全国, A, B] with index 2 the flags become false, false, true, and
     * an index outside the list leaves every row unselected. The parameter is a row index in
     * dataList, not the pager page.
     */
    public void initSelectLay(List<AreaBean> dataList, int currentPagePosition) {

        int size = dataList.size();

        for (int i = 0; i < size; i++) {
            AreaBean item = dataList.get(i);
            if (currentPagePosition == i) {
                item.isSelect = true;
            } else {
                item.isSelect = false;
            }
        }

        // This uses popuWindow, so it is only valid after showSelectMenuWindow has created it.
        popuWindow.notifyDataSetChanged();
    }


    /**
     * Builds the label handed to refresh. With area "全国": both ids 0 gives "全国"; contest id 5
     * named X with child id 0 gives "全国 - X"; adding child id 7 named Y gives "全国 - X - Y";
     * contest id 0 with child id 7 gives "全国 - Y".
     */
    public String getHotContextInfo() {

        String contextInfo = "";

        if (matchNomalId == 0 && matchChildNomalId == 0) {
            contextInfo = areaNomal;
        } else {

            StringBuffer buffer = new StringBuffer();

            buffer.append(areaNomal).append(" - ");

            // The separator before the child name is added only when a child follows, so the label
            // never ends in " - " after the contest.
            if (matchNomalId != 0) {
                buffer.append(matchNomal);
                if (matchChildNomalId != 0) {
                    buffer.append(" - ");
                }
            }
            if (matchChildNomalId != 0) {
                buffer.append(matchChildNomal);
            }

            contextInfo = buffer.toString();

        }

        return contextInfo;
    }


}
