/*
 * Fills each video row with the name, the hot count as text and a thumbnail. Fresco's
 * SimpleDraweeView loads the thumbnail from the thumb URL.
 */
package com.talrolio.ui.activity.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;

public class VideoDetailAdapter extends BGARecyclerViewAdapter<VideoBean> {
    public VideoDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_video_detail_item);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        viewHolderHelper.setText(R.id.video_tv_vname, model.getName());
        // getHot is turned into decimal text before it is shown; a hot value of 1520 shows as
        // "1520".
        viewHolderHelper.setText(R.id.video_tv_hotNum, String.valueOf(model.getHot()));
        SimpleDraweeView simpleDraweeView = viewHolderHelper.getView(R.id.video_icon);
        simpleDraweeView.setImageURI(Uri.parse(model.getThumbUrl()));
    }
}
