/*
 * Shows MessageBean rows as swipe-to-reveal items with a title, body, time and unread dot, and
 * lets only one item stay open at a time. mOpenedSil records the layouts that open. Opening an
 * item, or starting to open one, first closes every recorded layout with animation and then clears
 * the list. The delete view is wired to the adapter's item-child click mechanism.
 * cuttentDeleteItemPosition is a slot the caller sets and reads around a delete.
 */
package com.talrolio.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.badgeview.BGABadgeView;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.talrolio.R;
import com.talrolio.ui.vo.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewAdapter extends BGARecyclerViewAdapter<MessageBean> {
    /**
     * Holds the layouts whose delegate reported them open. Entries leave when their item closes or
     * when closeOpenedSwipeItemLayoutWithAnim clears the list.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();
    private int cuttentDeleteItemPosition=0;


    public SwipeRecyclerViewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_swipe);
    }

    public int getCuttentDeleteItemPosition() {
        return cuttentDeleteItemPosition;
    }

    public void setCuttentDeleteItemPosition(int cuttentDeleteItemPosition) {
        this.cuttentDeleteItemPosition = cuttentDeleteItemPosition;
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, MessageBean model) {
        viewHolderHelper.setText(R.id.tv_item_swipe_title, model.title);
        viewHolderHelper.setText(R.id.tv_item_swipe_detail,model.body);
        viewHolderHelper.setText(R.id.tv_item_swipe_time,model.createdTime);
        BGABadgeView badgeView = viewHolderHelper.getView(R.id.item_badgeview);
        if(model.getStatus()==0){
            badgeView.showCirclePointBadge();
        }else{
            badgeView.hiddenBadge();
        }
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others before adding means the new item is not closed by its own
                // callback. Afterwards the list holds only this item.
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Other open items begin closing as soon as a swipe starts, not only once the new
                // one is fully open.
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });
        // Sends taps on the delete view to whatever item-child click listener the caller sets on
        // the adapter.
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_delete);
    }

    /**
     * 关闭所有打开了的SwipeItemLayout
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        if (mOpenedSil != null && !mOpenedSil.isEmpty()) {
            for (BGASwipeItemLayout sil : mOpenedSil) {
                sil.closeWithAnim();
            }
            mOpenedSil.clear();
        }
    }


    /**
     * Returns true at the first status-0 message. Null data, or no unread message, gives false.
     */
    public boolean hasNewUnReadMsg() {
        if (getDatas() != null) {
            int msize = getItemCount();
            for (int i = 0; i < msize; i++) {
                if (getDatas().get(i).status == 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Marks every row read with status 1 without notifying the adapter, so badges change only when
     * rows are bound again.
     */
    public void readAll() {
        int size = getItemCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                getDatas().get(i).setStatus(1);
            }
        }
    }
}
