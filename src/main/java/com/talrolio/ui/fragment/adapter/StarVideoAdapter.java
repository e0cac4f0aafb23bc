/*
 * Binds VideoBean rows for a video feed whose like, forward and share buttons report item-child
 * clicks. Each row hides its name label, shows the hot count and loads the uploader's avatar into
 * item_videoPic. It then prepares an embedded JCVideoPlayer with the video URL, the video name as
 * title, and the thumbnail.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.view.video.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class StarVideoAdapter extends BGARecyclerViewAdapter<VideoBean> {

    private List<BGASwipeItemLayout> mOpenedSil = new ArrayList<>();

    public StarVideoAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_star_video_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.item_like);
        viewHolderHelper.setItemChildClickListener(R.id.item_froward);
        viewHolderHelper.setItemChildClickListener(R.id.item_share);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        // The name label is hidden on every bind, and the name is passed to the player as its
        // title instead.
        viewHolderHelper.getView(R.id.video_name).setVisibility(View.GONE);

        viewHolderHelper.setText(R.id.item_video_hotNo, String.valueOf(model.hot));

        SimpleDraweeView videoPic = viewHolderHelper.getView(R.id.item_videoPic);
        //防止没数据，用户没更新头像的
        if (!StringUtils.isEmpty(model.userAvatar)) {
            videoPic.setImageURI(Uri.parse(model.userAvatar));
        }

        JCVideoPlayer videoPlayer = viewHolderHelper.getView(R.id.video_player);
        videoPlayer.setUp(model.videoUrl, model.name);
        // The thumbnail is read straight from the thumbUrl field, and an empty value leaves the
        // player's thumbnail unchanged.
        if (!StringUtils.isEmpty(model.thumbUrl)) {
            Uri uri = Uri.parse(model.thumbUrl);
            videoPlayer.ivThumb.setImageURI(uri);
        }
    }

}
