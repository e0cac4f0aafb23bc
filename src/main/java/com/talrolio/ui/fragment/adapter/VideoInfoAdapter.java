/*
 * Binds VideoBean cards with a name, an uploader name, an avatar and a cover image; the avatar and
 * the cover report taps as item-child clicks. The cover's size is computed once per item and
 * stored on the item.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.MeasureUtil;

import java.util.Random;

public class VideoInfoAdapter extends BGARecyclerViewAdapter<VideoBean> {
    Random random = null;

    public VideoInfoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_homecontest_adapter_item);
        random = new Random();
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.user_icon);
        viewHolderHelper.setItemChildClickListener(R.id.video_icon);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean item) {
        viewHolderHelper.setText(R.id.video_dec, item.name);
        viewHolderHelper.setText(R.id.video_tv_username, item.userName);
        // The hot count is not read from the item: Math.random() * 900 cast to int gives 0 to 899,
        // so the text is a space followed by a number from 10000 to 10899, drawn again on every
        // bind.
        viewHolderHelper.setText(R.id.video_tv_hotNum, " " + String.valueOf((int) (Math.random() * 900) + 10000));
        SimpleDraweeView userImg = viewHolderHelper.getView(R.id.user_icon);
        if (!StringUtils.isEmpty(item.userAvatar)) {
            userImg.setImageURI(Uri.parse(item.userAvatar));
        }
        SimpleDraweeView videoImg = viewHolderHelper.getView(R.id.video_icon);
        if (!StringUtils.isEmpty(item.getThumbUrl())) {
            videoImg.setImageURI(Uri.parse(item.getThumbUrl()));
        }
        ViewGroup.LayoutParams params = videoImg.getLayoutParams();
        // A width and height of -1 mark an item not yet sized; the computed values are written
        // back into the item, so a rebind after scrolling reuses the same size.
        if (item.picWidth == -1 && item.picHeight == -1) {
            // For example, with a screen x of 1080 and dip2px returning 12 and 6, the width is 540
            // - 24 - 6 = 510.
            item.picWidth = MeasureUtil.getScreenSize(mContext).x / 2 - MeasureUtil.dip2px(mContext, 4) * 2 - MeasureUtil.dip2px(mContext, 2);
            // The factor nextFloat()/6 + 0.9 lies between 0.9 and just under 1.067, so a width of
            // 510 gives a height from 459 to 543.
            item.picHeight = (int) ((float) item.picWidth * (random.nextFloat() / 6 + 0.9));
        }
        params.width = item.picWidth;
        params.height = item.picHeight;
        videoImg.setLayoutParams(params);
    }
}
