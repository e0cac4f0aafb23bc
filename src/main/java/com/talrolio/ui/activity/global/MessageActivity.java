/*
 * Shows the user's message list with pull-to-refresh, paging and swipe-to-delete, plus an edit
 * mode that swaps in a multi-select adapter for marking messages read or deleting them. User
 * actions go to the MessagePre presenter. Each result comes back through onChanageUi, whose
 * integer tag selects how the list, the empty view and the title-bar buttons are updated. Both
 * adapters are given the datas field, and the delete and read-all requests hand datas to the
 * presenter. mMorePageNumber and hasMore carry paging state between refresh and load-more, and
 * MODE_UPDATE records which adapter is on screen.
 */
package com.talrolio.ui.activity.global;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talrolio.R;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.activity.adapter.MessageMulitSelectAdapter;
import com.talrolio.ui.activity.adapter.SwipeRecyclerViewAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.activity.holder.MessageHolder;
import com.talrolio.ui.pres.MessagePre;
import com.talrolio.ui.response.MessageRes;
import com.talrolio.ui.vo.MessageBean;
import com.talrolio.util.NetUtil;
import com.talrolio.view.StatusBarCompat;
import com.talrolio.view.pow.MessagePow;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息界面
 */
public class MessageActivity extends BaseActivity implements MessageHolder.MessageListener, BaseView,
        BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnRVItemClickListener, BGAOnItemChildClickListener,
        View.OnClickListener {
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.title_bar_back)
    ImageView titleBarBack;
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.title_bar_right)
    TextView updateTv;
    @Bind(R.id.data)
    RecyclerView recView;
    @Bind(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @Bind(R.id.readAll)
    TextView readAll;
    @Bind(R.id.deleteAll)
    TextView deleteAll;
    @Bind(R.id.toolLay)
    LinearLayout toolLay;
    @Bind(R.id.emp_lay)
    TextView empLay;

    /**
     * 消息请求presenter
     */
    MessagePre messagePresenter;
    /**
     * 消息多选适配器
     */
    MessageMulitSelectAdapter mulitSelectAdapter;
    /**
     * 消息正常adapter
     */
    private SwipeRecyclerViewAdapter swipeAdapter;
    /**
     * 总的消息集合
     */
    List<MessageBean> datas = new ArrayList<MessageBean>();
    /**
     * 多选集合
     */
    List<MessageBean> selectDatas = new ArrayList<MessageBean>();
    /**
     * 加载更多页面
     */
    private int mMorePageNumber = 1;
    /**
     * Row index saved by onItemChildClick; the tag-107 handler removes the row at this index after
     * the delete succeeds.
     */
    int currentPosition = 0;// 当前删除的postion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.global_message);
        StatusBarCompat.compat(this);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout; the titleBarTitle call below needs the bound field.
        ButterKnife.bind(this);
        messagePresenter = new MessagePre(this);
        titleBarTitle.setText(R.string.myNews);
        initView();
    }

    /**
     * ui初始化
     */
    private void initView() {
        initListView();
        setAdapter();
    }

    /**
     * 初始化recylerView
     */
    private void initListView() {
        recView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(appContext)
                .color(ContextCompat.getColor(appContext, R.color.diver_bg)).sizeResId(R.dimen.divider)
                .build());
        LinearLayoutManager magStyl = new LinearLayoutManager(appContext);
        magStyl.setOrientation(LinearLayoutManager.VERTICAL);
        recView.setLayoutManager(magStyl);
        mRefreshLayout.setDelegate(this);
        // With the load-more footer shown, scrolling to the end calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setIsShowLoadingMoreView(true);
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(appContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
    }

    /**
     * 加载adapter
     */
    private void setAdapter() {
        swipeAdapter = new SwipeRecyclerViewAdapter(recView);
        recView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // An open swipe row is closed as soon as the user starts dragging the list.
                if (RecyclerView.SCROLL_STATE_DRAGGING == newState) {
                    swipeAdapter.closeOpenedSwipeItemLayoutWithAnim();
                }
            }
        });
        swipeAdapter.setOnRVItemClickListener(this);
        swipeAdapter.setOnItemChildClickListener(this);
        recView.setAdapter(swipeAdapter);
        swipeAdapter.setDatas(datas);
        // Starting a refresh here makes the layout call onBGARefreshLayoutBeginRefreshing, which
        // asks for page 1, so the delegate set in initListView must already be in place.
        mRefreshLayout.beginRefreshing();
    }

    // 刷新请求
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Any row left swiped open is closed first. The request always asks for page 1 whatever
        // mMorePageNumber holds; that counter is reset only in the tag-100 handler.
        swipeAdapter.closeOpenedSwipeItemLayoutWithAnim();
        messagePresenter.loadNew(1);
    }

    // 加载更多
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // After an empty page, hasMore is false: the footer is ended at once, and returning false
        // tells the layout no load is running. Otherwise the page number is raised before the
        // request, e.g. from 1 to 2 on the first load-more. The tag-400 handler lowers it again if
        // that load fails.
        if (!hasMore) {
            refreshLayout.endLoadingMore();// 拉到低，但是没有更多
            noData();
            return false;
        } else {
            mMorePageNumber++;
            messagePresenter.loadMore(mMorePageNumber);
            return true;
        }
    }

    // item点击事件处理
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        MessageBean msgItem = swipeAdapter.getItem(position);
        if (msgItem != null) {
            //  如果没有读
            if (msgItem.status == 0) {
                // The server is told only when a network is connected. The local status is still
                // set to 1 and the row redrawn in both cases before the detail popup opens.
                if (NetUtil.isConnected(appContext)) {
                    messagePresenter.readItemMsg(msgItem.id);
                }
                swipeAdapter.getItem(position).status = 1;
                swipeAdapter.notifyItemChanged(position);
            }
            showMessageDetail(msgItem.title, msgItem.body);
        } else {
            showFail(getString(R.string.fail));
        }
    }

    MessagePow msgPow;

    /**
     * 显示消息详情框
     */
    private void showMessageDetail(String title, String dec) {
        // A new popup is built on every click and shown anchored to the title bar view with zero
        // offsets.
        msgPow = new MessagePow(this, title, dec);
        msgPow.showAtLocation(findViewById(R.id.title_bar), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    // item子控件点击
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Only the swipe delete button acts here; clicks on other child views of the row are
        // ignored.
        if (childView.getId() == R.id.tv_item_swipe_delete && swipeAdapter != null) {
            showLoadingAction();
            int videoId = swipeAdapter.getItem(position).getId();
            // The position is stored before the request because the tag-107 handler removes the
            // row at currentPosition rather than looking the item up again.
            currentPosition = position;
            messagePresenter.deleteItemMessages(String.valueOf(videoId));
        }
    }

    @Override
    public void onDataChanage(int dataId) {
    }

    @Override
    public void onChanageUi(int tag, Object msg) {
        initChanageUi(tag, msg, null);
        switch (tag) {
            // First-page result: an empty list drops the old rows, shows the empty view and hides
            // the edit button; otherwise the empty view is hidden, the old rows and paging state
            // are reset and the list jumps to the top.
            case 100:
                endRefreshing(mRefreshLayout);
                MessageRes item = (MessageRes) msg;
                if (item.data.list == null || item.data.list.size() == 0) {
                    swipeAdapter.clear();
                    empLay.setVisibility(View.VISIBLE);
                    updateTv.setVisibility(View.GONE);
                } else {
                    // Paging state is reset only when rows were already shown. For example, a
                    // refresh after loading page 3 sets mMorePageNumber back to 1, so the next
                    // load-more asks for page 2.
                    if (swipeAdapter.getItemCount() > 0) { // 如果之前有数据就清空
                        swipeAdapter.clear();
                        mMorePageNumber = 1;
                        requestNo = 1;
                        hasMore = true;
                    }
                    empLay.setVisibility(View.GONE);
                    updateTv.setVisibility(View.VISIBLE);
                    updateTv.setText("编辑");
                    swipeAdapter.addNewDatas(item.data.list);
                    recView.scrollToPosition(0);
                }

                break;
            case 107:
                showToast("删除成功!");
                dismissLoadingDialog();
                if (swipeAdapter != null) {
                    // The stored index is removed only while it is still in range. If the list has
                    // shrunk, say to 2 rows with currentPosition 4, a full refresh reloads page 1
                    // instead.
                    if (swipeAdapter.getItemCount() > currentPosition) {
                        swipeAdapter.removeItem(currentPosition);
                    } else
                        mRefreshLayout.beginRefreshing();
                }
                break;
            case 101:
                endRefreshing(mRefreshLayout);
                MessageRes moreRes = (MessageRes) msg;
                // An empty page clears hasMore, so the next pull-up ends at once in
                // onBGARefreshLayoutBeginLoadingMore; a non-empty page is appended. In edit mode
                // the select-all flag is also reset.
                if (moreRes.data.list == null || moreRes.data.list.size() == 0) {
                    hasMore = false;
                } else
                    swipeAdapter.addMoreDatas(moreRes.data.list);
                if (MODE_UPDATE)
                    tag_selectAll = false;
                break;
            // 删除成功
            case 104:
                dismissLoadingDialog();
                // Leaves edit mode step by step: restores the back button, re-enables pull-down,
                // puts the swipe adapter back and reloads page 1.
                MODE_UPDATE = false;
                updateTv.setText("编辑");
                toolLay.setVisibility(View.GONE);
                titleBarBack.setVisibility(View.VISIBLE);
                mRefreshLayout.setPullDownRefreshEnable(true);
                recView.setAdapter(swipeAdapter);
                showToast(getString(R.string.success));
                mRefreshLayout.beginRefreshing();
                break;
            // 设为已读
            case 110:
                showToast("操作成功!");
                // Runs only while a multi-select adapter exists. It updates read state in that
                // adapter, returns to the swipe adapter through nomalModel and reloads; the
                // loading dialog is dismissed in either case.
                if (mulitSelectAdapter != null) {
                    readAll.setVisibility(View.GONE);
                    mulitSelectAdapter.readAll();
                    recView.setAdapter(swipeAdapter);
                    showToast(getString(R.string.success));
                    titleBarBack.setVisibility(View.VISIBLE);
                    updateTv.setText(R.string.update);
                    selectDatas.clear();
                    readAllClickbale(false);
                    nomalModel();
                    mRefreshLayout.beginRefreshing();
                }
                dismissLoadingDialog();
                break;
            // Failure: both the refresh indicator and the loading dialog are ended so the screen
            // does not stay busy; a failed load-more asks for the same page next time.
            case 400:
                if (mRefreshLayout.isLoadingMore()) mMorePageNumber--;
                endRefreshing(mRefreshLayout);
                dismissLoadingDialog();
                showToast(String.valueOf(msg));
                break;
        }
    }

    /**
     * 销毁强制取消请求
     */
    @Override
    protected void onDestroy() {
        // The presenter is told to cancel its requests while its field is still set, so this call
        // must stay ahead of the null assignments.
        messagePresenter.cancleRequest();
        selectDatas = null;
        datas = null;
        messagePresenter = null;
        super.onDestroy();
    }

    @Override
    public void onDeleteItemClick(int position) {
        // Positions past the end of datas are ignored. Checking an item adds it to selectDatas and
        // makes delete the active button. Unchecking removes it, and once none remain, read-all
        // becomes active again; e.g. checking two rows and then unchecking one keeps delete
        // active.
        if (position < datas.size()) {
            MessageBean item = datas.get(position);
            item.isChecked = !item.isChecked;
            mulitSelectAdapter.notifyDataSetChanged();
            if (item.isChecked) {
                selectDatas.add(item);
                readAllClickbale(false);
            } else {
                selectDatas.remove(item);
                if (selectDatas.size() == 0) {
                    readAllClickbale(true);
                }
            }
        }
    }

    /**
     * 选择or反选
     */
    public void selectOrCancleAll(boolean isSelect) {
        // Nothing happens when datas is null or empty. Otherwise every entry gets the same flag
        // before a single redraw of the multi-select adapter.
        if (datas == null || datas.isEmpty()) {
        } else {
            int _size = datas.size();
            for (int i = 0; i < _size; i++) {
                MessageBean item = datas.get(i);
                item.isChecked = isSelect;
            }
            mulitSelectAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置编辑模式
     */
    public void updateModel() {
        MODE_UPDATE = true;
        // Pull-down refresh stays off while editing, and a new multi-select adapter is built each
        // time edit mode starts.
        mRefreshLayout.setPullDownRefreshEnable(false);
        toolLay.setVisibility(View.VISIBLE);
        mulitSelectAdapter = new MessageMulitSelectAdapter(datas, this);
        recView.setAdapter(mulitSelectAdapter);
        initReadAll();
    }

    /**
     * 如果有未读
     */
    private void initReadAll() {
        // INVISIBLE rather than GONE keeps the read-all button's space in the toolbar when there
        // is nothing unread.
        if (mulitSelectAdapter.haveUnreadMsg()) {
            readAll.setVisibility(View.VISIBLE);
        } else {
            readAll.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置正常模式
     */
    public void nomalModel() {
        // Leaving edit mode here always ends with a refresh of page 1, so callers need not start
        // one.
        MODE_UPDATE = false;
        toolLay.setVisibility(View.GONE);
        mRefreshLayout.setPullDownRefreshEnable(true);
        recView.setAdapter(swipeAdapter);
        mRefreshLayout.beginRefreshing();
    }

    // 删除选中的message
    public void delet() {
        // Nothing happens with an empty list. The request is sent only after the user confirms,
        // and the whole datas list, with its isChecked flags, is passed to the presenter.
        if (datas != null && datas.size() > 0) {
            final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("确认删除？");
            dialog.setCancelText(getString(R.string.alert_cancle));
            dialog.setConfirmText(getString(R.string.alert_sure));
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.dismiss();
                    messagePresenter.deleteMulitSelectMessages(datas);
                    showLoadingDialog("正在删除....");
                }
            });
            dialog.show();
        }
    }

    // 设为已读选中的message
    public void readAll() {
        // Same confirm-then-request flow as delet, passing datas to readMultMessages.
        if (datas != null && datas.size() > 0) {
            final SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText("确认全部已读？");
            dialog.setCancelText(getString(R.string.alert_cancle));
            dialog.setConfirmText(getString(R.string.alert_sure));
            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dialog.dismiss();
                    messagePresenter.readMultMessages(datas);
                    showLoadingDialog("正在操作....");
                }
            });
            dialog.show();
        }
    }

    /**
     * Set by updateModel and cleared by nomalModel and the tag-104 handler; onClick reads it to
     * decide whether the right title button enters or leaves edit mode.
     */
    public boolean MODE_UPDATE = false;// 是否是编辑模式
    public boolean tag_selectAll = false; // 是否全选

    @Override
    @OnClick({R.id.title_bar_back, R.id.title_bar_right, R.id.readAll, R.id.deleteAll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                this.finish();
                break;
            case R.id.title_bar_right:// 编辑
                // Entering edit mode hides the back button and makes read-all the active button
                // until an item is checked. Leaving clears the selection, restores the labels and
                // reloads through nomalModel.
                if (!MODE_UPDATE) {
                    updateTv.setText(R.string.cancle);
                    titleBarBack.setVisibility(View.INVISIBLE);
                    readAllClickbale(true);
                    updateModel();
                } else {
                    titleBarBack.setVisibility(View.VISIBLE);
                    updateTv.setText(R.string.update);
                    selectDatas.clear();
                    readAllClickbale(false);
                    nomalModel();
                }
                break;
            case R.id.readAll: // 已读
                readAll();
                break;
            case R.id.deleteAll:// 删除
                delet();
                break;
        }
    }

    /**
     * 设置编辑模式下的不可以点击状态
     */
    private void readAllClickbale(boolean flag) {
        // flag true makes read-all white and clickable and delete-all gray and unclickable; false
        // does the reverse, so only one of the two is active at a time.
        int whiteColor = ContextCompat.getColor(appContext, R.color.white);
        int grayColor = ContextCompat.getColor(appContext, R.color.gray);
        readAll.setTextColor(flag ? whiteColor : grayColor);
        deleteAll.setTextColor(flag ? grayColor : whiteColor);
        readAll.setClickable(flag);
        deleteAll.setClickable(!flag);
    }

    @Override
    public void finish() {
        // The result is set only when the swipe adapter exists. With new unread messages,
        // RESULT_OK is returned without data; otherwise an intent carrying messageUnread=true is
        // returned. This must run before super.finish(), which delivers the result.
        if (swipeAdapter != null) {
            if (swipeAdapter.hasNewUnReadMsg()) {
                setResult(RESULT_OK);
            } else {
                Intent intent = new Intent();
                intent.putExtra("messageUnread", true);
                setResult(RESULT_OK, intent);
            }
        }
        super.finish();
    }
}
