/*
 * A list adapter for contest videos that shows the name, user, hot count, avatar and thumbnail.
 * Each thumbnail gets a column width and a randomly stretched height, which gives a staggered
 * look. Taps on the avatar and thumbnail are reported as child clicks.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.util.MeasureUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeContestAdapter extends BGARecyclerViewAdapter<VideoBean> {

    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    /**
     * 随机宽度和高度数
     */

    Random random = null;

    public HomeContestAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_homecontest_adapter_item);
        random = new Random();
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.user_icon);
        viewHolderHelper.setItemChildClickListener(R.id.video_icon);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        viewHolderHelper.setText(R.id.video_dec, model.name);
        viewHolderHelper.setText(R.id.video_tv_username, model.userName);
        viewHolderHelper.setText(R.id.video_tv_hotNum, String.valueOf(model.getHot()));
        SimpleDraweeView userIcon = viewHolderHelper.getView(R.id.user_icon);
        if (!StringUtils.isEmpty(model.userAvatar)) {
            userIcon.setImageURI(Uri.parse(model.userAvatar));
        }
        SimpleDraweeView vadioIcon = viewHolderHelper.getView(R.id.video_icon);
        if (!StringUtils.isEmpty(model.getThumbUrl())) {
            vadioIcon.setImageURI(Uri.parse(model.getThumbUrl()));
        }
        ViewGroup.LayoutParams vp = vadioIcon.getLayoutParams();
        // Width and height both equal to -1 mean the item has not been sized yet. The size is
        // stored on the model, so the item keeps the same random height when it is bound again.
        if ((model.picWidth == -1) && (model.picHeight == -1)) {
            //第一次随机获取图片高度
            model.picWidth = (MeasureUtil.getScreenSize(mContext).x / 2) - MeasureUtil.dip2px(mContext, 4) * 2 - MeasureUtil.dip2px(mContext, 2);
            // Height is between 0.9 and about 1.067 times the width. For example, with a screen
            // width of 1080 px, 4 dp = 12 px and 2 dp = 6 px: width = 540 - 24 - 6 = 510, and a
            // random value of 0.3 gives 510 * 0.95 = 484.5, cut to 484.
            model.picHeight = (int) (model.picWidth * (0.9 + random.nextFloat() / 6));
        }
        vp.width = model.picWidth;
        vp.height = model.picHeight;
        vadioIcon.setLayoutParams(vp);
    }
}
