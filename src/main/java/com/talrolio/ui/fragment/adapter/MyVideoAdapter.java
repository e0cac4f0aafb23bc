/*
 * Binds a list of VideoBean rows, each inside a swipeable BGASwipeItemLayout with update and
 * delete buttons. fillData writes the name, upload time and thumbnail, then uses the item's status
 * to choose between a status label and a hot count. The swipe delegate attached to each view
 * holder keeps mOpenedSil in step with the rows that are open. Each open, and each start of an
 * open, first closes the recorded layouts through closeOpenedSwipeItemLayoutWithAnim.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

import java.util.ArrayList;
import java.util.List;

public class MyVideoAdapter extends BGARecyclerViewAdapter<VideoBean> {

    /**
     * Layouts currently swiped open: the opened callback adds to it, and both the closed callback
     * and closeOpenedSwipeItemLayoutWithAnim remove from it.
     */
    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public MyVideoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_myvideo_item);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        viewHolderHelper.setText(R.id.video_tv_vname, model.getName());
        TextView hotNumView = viewHolderHelper.getTextView(R.id.video_tv_hotNum);
        TextView statusView = viewHolderHelper.getTextView(R.id.video_tv_status);
        viewHolderHelper.setText(R.id.video_tv_uploadTime, model.getCreatedTime());

        SimpleDraweeView simpleDraweeView = viewHolderHelper.getView(R.id.video_icon);
        // An empty thumbnail URL skips the image call, so the drawee keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(model.getThumbUrl())) {
            simpleDraweeView.setImageURI(Uri.parse(model.getThumbUrl()));
        }

        // Status 0 and 2 show a text label and hide the hot count, and 1 shows the hot count
        // instead; any other value changes neither view, so a recycled row keeps its previous
        // state.
        if (model.status == 0){
            statusView.setVisibility(View.VISIBLE);
            hotNumView.setVisibility(View.INVISIBLE);
            statusView.setText(R.string.video_pass);
        }else if (model.status == 1){
            statusView.setVisibility(View.INVISIBLE);
            hotNumView.setVisibility(View.VISIBLE);
            hotNumView.setText(String.valueOf(model.hot));
        }else if (model.status == 2){
            statusView.setVisibility(View.VISIBLE);
            hotNumView.setVisibility(View.INVISIBLE);
            statusView.setText(R.string.video_noPass);
        }
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        BGASwipeItemLayout swipeItemLayout = viewHolderHelper.getView(R.id.sil_item_swipe_root);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing and clearing before the add leaves the list holding only the newly
                // opened layout.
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

        // Taps on the update and delete buttons are reported through the adapter's item-child
        // click listener.
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_update);
        viewHolderHelper.setItemChildClickListener(R.id.tv_item_swipe_delete);
    }

    public void closeOpenedSwipeItemLayoutWithAnim() {
        // An empty list returns at once; the clear after the loop drops the records without
        // waiting for the close animations.
        if (mOpenedSil == null || mOpenedSil.isEmpty()) {
            return;
        }
        for (BGASwipeItemLayout sil : mOpenedSil) {
            sil.closeWithAnim();
        }
        mOpenedSil.clear();
    }
}
