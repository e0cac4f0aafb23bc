/*
 * A search panel that shows hot search tags, which can be extended page by page, above a list of
 * local search history that supports deleting one entry or all of them. Loads and deletes go to
 * the SearchPre presenter, which answers through onChanageUi with a code; the fragment branches on
 * that code to update views. Taps on a hot tag or a history entry are handed to the
 * SearchTagItemClick set by the host. The inflated layout is kept in a field and reused when the
 * view is recreated, so hotList, the page counter and the shown data survive.
 */
package com.talrolio.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.application.App;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.fragment.adapter.SearchTagAdapter;
import com.talrolio.ui.fragment.base.BaseFragment;
import com.talrolio.ui.pres.SearchPre;
import com.talrolio.ui.response.SearchBaseData;
import com.talrolio.ui.vo.HotResBean;
import com.talrolio.ui.vo.TagInfo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

public class SearchTagFragment extends BaseFragment implements BaseView,BGAOnItemChildClickListener {

    /**
     * 热搜标签
     */
    @Bind(R.id.tag_group)
    TagGroup tagGroup;

    /**
     * 加载更多热搜标签
     */
    @Bind(R.id.has_more_hots)
    TextView thas_more_hots;

    /**
     * 本地收索历史纪录列表区域
     */
    @Bind(R.id.search_local_recy)
    RecyclerView searchLocalRecy;

    /**
     * 删除本地搜索历史记录
     */
    @Bind(R.id.search_local_delte)
    TextView tsearch_local_delte;


    /**
     * Kept between onCreateView calls; the tag group and history list inside it keep their
     * contents when the fragment's view is rebuilt.
     */
    View layout = null;
     SearchTagAdapter adapter;
     SearchPre searchPresenter;
    //点击列表监听
    SearchTagItemClick searchTagItemClick;
    SweetAlertDialog alertDialog;
    //热搜列表
    List<String> hotList = new ArrayList<>();
    /**
     * Next page to request for more hot tags, starting at 1.
     */
    public int loadHotMoreNo = 1; //加载更多页面的序号
    //是否还有更多热搜
    public boolean loadMoreHots = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reuse path: unbind in onDestroyView cleared the fields, so they are bound again to the
        // kept layout. initView is skipped so the divider and a fresh empty adapter are not added
        // a second time.
        if(layout != null){
            ButterKnife.bind(this,layout);
            return layout;
        }else{
            layout = inflater.inflate(R.layout.search_tag, container, false);
            ButterKnife.bind(this,layout);
            initView();
            return layout;
        }
    }

    /**
     * The presenter is created here, so it is null before this point; the hot tags load first, and
     * their result (what == 1) then triggers loading local history. A kept layout already shows
     * both, so they load only while no hot tag has come.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchPresenter = new SearchPre(this);
        if (hotList.isEmpty()) {
            searchPresenter.loadHotTags();
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        thas_more_hots.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        thas_more_hots.getPaint().setAntiAlias(true);// 抗锯齿
        tsearch_local_delte.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tsearch_local_delte.getPaint().setAntiAlias(true);// 抗锯齿
        searchLocalRecy.addItemDecoration(new HorizontalDividerItemDecoration.Builder(App.getContext()).color(ContextCompat.getColor(getActivity(), R.color.diver_bg)).sizeResId(R.dimen.divider).build());
        searchLocalRecy.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        setLoclAdapter();
    }
    /**
     * Installs a new adapter, which replaces any earlier list contents. The fragment registers
     * itself for child clicks inside rows; these are handled in onItemChildClick.
     */
    public void setLoclAdapter() {
      adapter = new SearchTagAdapter(searchLocalRecy);
        searchLocalRecy.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept layout must be detached from its old container so the next onCreateView can
        // return it into a new one, since a view can have only one parent.
        ViewGroup viewGroup = (ViewGroup) layout.getParent();// 如果不为空的话 就需要从父容器中删除mview
        if (layout != null && viewGroup != null) {
            viewGroup.removeView(layout);
        }
        ButterKnife.unbind(this);
    }

    /**
     * 数据改变
     *
     * @param dataId
     */
    @Override
    public void onDataChanage(int dataId) {
    }

    /**
     * 更新ui
     *
     * @param what
     * @param msg
     */
    @Override
    public void onChanageUi(int what, Object msg) {

        // Presenter codes arrive here. Initial hot tags (setHotagsAdapter) chain the local history
        // load, so history shows only after the hot tags return.
        switch (what) {
            case SearchPre.SEARCH_GET_LOCALTAGS: //加载到本地历史记录
                setLocalTagsNewData(msg);
                break;

            case SearchPre.SEARCH_LOAD_HOTTAGS_MORE: //添加更多热搜
                dismissLoadingDialog();
                addHotTags(msg);
                break;
            case SearchPre.SEARCH_LOAD_HOTTAGS: //初始时加载到热搜标签
                dismissLoadingDialog();
                setHotagsAdapter(msg);
                break;

            // The row was already removed from the adapter in onItemChildClick; this only
            // refreshes the list.
            case SearchPre.SEARCH_DELTE_ITEM: //删除本地热搜单条
                adapter.notifyDataSetChanged();
                break;

            // Reuses the confirmation dialog built in deleAllLocalHistoryTag and turns it into a
            // success notice, so this code must follow that dialog being created.
            case SearchPre.SEARCH_DELETE_LOCALTAGS: //删除全部历史记录
                adapter.clear();
                dismissLoadingDialog();
                alertDialog.setTitleText("操作成功！")//更改文本
                        .setContentText("")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                alertDialog.dismissWithAnimation();//对话框消失
                            }
                        })
                        .showCancelButton(false)
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
        }
    }

    /**
     * 添加更多热搜
     * @param msg
     */
    private void addHotTags(Object msg) {
       // A missing hotWords list and an empty one both end paging. A non-empty page is appended to
       // hotList, and the whole list is set on the tag group again.
       HotResBean response  = (HotResBean)msg;
        if(response.data.hotWords != null){
            if(response.data.hotWords.size() == 0){
                loadMoreHots = false;
            }else{
                hotList.addAll(response.data.hotWords);
                tagGroup.setTags(hotList);
            }
        }else{
            loadMoreHots = false;
        }
    }

    /**
     * 初始热搜标签数据
     * @param msg
     */
    public void setHotagsAdapter(Object msg) {
        // The tag listener reads searchTagItemClick at tap time, so setSearchTagItemClick has to
        // be called before the user taps a tag.
        HotResBean response = (HotResBean)msg;
        hotList.addAll(response.data.hotWords);
        tagGroup.setTags(hotList);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                searchTagItemClick.onHotTagItemClick(tag);
            }
        });
        searchPresenter.loadLocalTags();
    }

    /**
     * 初始化本地搜索历史标签数据
     * @param msg
     */
    public void setLocalTagsNewData(Object msg) {
        // Unchecked cast. The presenter must send a SearchBaseData of TagInfo for this code.
        SearchBaseData<TagInfo> respnose = (SearchBaseData<TagInfo>)msg;
        adapter.addNewDatas(respnose.datas);
    }

    /**
     * 为列表设置点击监听
     * @param viewGroup
     * @param view
     * @param position
     */
    @Override
    public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
        switch (view.getId()){
            case R.id.item_tag: //点击搜索历史单条
                searchTagItemClick.onLocalTagItemClick(adapter.getItem(position).getTitle());
                break;
            case R.id.item_delete:
                // The item is read and handed to the presenter before removeItem, because removing
                // the row shifts the positions after it.
                searchPresenter.deleteItemById(adapter.getItem(position));
                adapter.removeItem(position);
                break;
        }
    }


    /**
     * 删除本地全部搜索历史记录
     */
    private void  deleAllLocalHistoryTag(){
        // The adapter is null until the view is first created. With no rows, only a toast is shown
        // and no dialog opens.
        if(adapter != null){
            if(adapter.getItemCount() == 0){
                showToast("历史记录为空");
                return;
            }
            alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getString(R.string.search_hot_clear_alert));
            alertDialog.setContentText("");
            alertDialog.setCancelText("  "+getString(R.string.cancle)+"  ");
            alertDialog.setConfirmText(" "+getString(R.string.submit)+"  ");
            // Confirming leaves the dialog open with a loading indicator. The clear-all result
            // later rewrites it as a success message.
            alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    showLoadingDialog("正在处理");
                    searchPresenter.deleteLocalTagItem();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 设置标签点击监听
     * @param searchTagItemClick
     */
    public void setSearchTagItemClick(SearchTagItemClick searchTagItemClick) {
        this.searchTagItemClick = searchTagItemClick;
    }
    /************************************************************局部控制器**************************************************/
    @OnClick({R.id.has_more_hots, R.id.search_local_delte})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.has_more_hots: //点击获取更多热搜
                if(loadMoreHots){
                    showLoadingDialog();
                    // Post-increment: the first tap requests page 1 and the next requests page 2,
                    // whether or not the earlier page added any words.
                    searchPresenter.loadHotTagsMore(loadHotMoreNo++);
                }else{
                    showToast("没有更多热搜!");
                }
                break;
            case R.id.search_local_delte: //点击删除本地搜索历史记录
                deleAllLocalHistoryTag();
                break;

        }
    }

    /**
     * Implemented by the host to run a search for the tapped title, from either the hot tags or
     * the history.
     */
    public  interface  SearchTagItemClick{

                 void onHotTagItemClick(String title);

                void onLocalTagItemClick(String title);

    }

    /**
     * 增加到本地历史纪录
     * @param tagInfo
     */
    public void addLocalHistory(TagInfo tagInfo) {
        // Puts the new record at the top of the history. It is ignored when the view has not been
        // created yet.
        if(adapter != null){
            adapter.addFirstItem(tagInfo);
        }
    }
}
