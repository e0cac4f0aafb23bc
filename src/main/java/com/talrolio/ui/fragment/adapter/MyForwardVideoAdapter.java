/*
 * An adapter for forwarded videos whose rows can be swiped open to reveal a delete button. It
 * tracks the opened rows so that starting to open one closes the others with animation. Taps on
 * the delete button are reported as child clicks.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class MyForwardVideoAdapter extends BGARecyclerViewAdapter<VideoBean> {

    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public MyForwardVideoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_myvideo_forward_item);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        viewHolderHelper.setText(R.id.video_tv_vname, model.getName());
        viewHolderHelper.setText(R.id.video_tv_hotNum, String.valueOf(model.getHot()));
        viewHolderHelper.setText(R.id.video_tv_uploadTime, model.createdTime);
        viewHolderHelper.setText(R.id.video_username, model.userName);
        SimpleDraweeView simpleDraweeView = viewHolderHelper.getView(R.id.video_icon);
        if (!StringUtils.isEmpty(model.getThumbUrl())) {
            simpleDraweeView.setImageURI(Uri.parse(model.getThumbUrl()));
        }
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        BGASwipeItemLayout swipeLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        // Starting to open a row closes any opened row. When the row finishes opening, it is
        // recorded, and closing it removes it again. For example, with A open, swiping B closes A
        // and empties the list; when B opens, the list is just B.
        swipeLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
                mOpenedSil.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                mOpenedSil.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                closeOpenedSwipeItemLayoutWithAnim();
            }
        });

        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_delete);
    }

    /**
     * Closes each tracked row with animation, then empties the list so that only rows opened later
     * are tracked.
     */
    public void closeOpenedSwipeItemLayoutWithAnim() {
        if (mOpenedSil == null || mOpenedSil.isEmpty()) {
            return;
        }
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }



}
