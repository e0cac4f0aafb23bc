/*
 * Binds recommended videos into rows that show the hot count, upload time, user name, avatar,
 * cover image and an embedded JCVideoPlayer. Taps on like, forward, share, cover and avatar are
 * reported as child clicks for the list's listener to handle.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.VideoBean;
import com.talrolio.view.video.JCVideoPlayer;

public class MenuFindRecommendAdapter extends BGARecyclerViewAdapter<VideoBean> {


    public MenuFindRecommendAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_menfind_item);
    }
    /**
     * Each registered id is reported through the adapter's child click listener, together with the
     * row position.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.item_like);
        viewHolderHelper.setItemChildClickListener(R.id.item_froward);
        viewHolderHelper.setItemChildClickListener(R.id.item_share);
        viewHolderHelper.setItemChildClickListener(R.id.item_situation_coverPic);
        viewHolderHelper.setItemChildClickListener(R.id.user_icon);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, VideoBean model) {
        SimpleDraweeView coverPic = viewHolderHelper.getView(R.id.item_situation_coverPic);
        SimpleDraweeView headPic = viewHolderHelper.getView(R.id.user_icon);
        viewHolderHelper.setText(R.id.item_video_hotNo, String.valueOf(model.hot));
        viewHolderHelper.setText(R.id.user_uploadTime, model.createdTime);
        viewHolderHelper.setText(R.id.user_name, model.userName);
        if(!StringUtils.isEmpty(model.userAvatar)){
            headPic.setImageURI(Uri.parse(model.userAvatar));
        }
        if(!StringUtils.isEmpty(model.getThumbUrl())){
            coverPic.setImageURI(Uri.parse(model.getThumbUrl()));
        }
        // The player is set up with the video URL and name on every bind. The same thumbnail shown
        // as the cover is also loaded into the player's own thumbnail view.
        JCVideoPlayer videoPlayer = viewHolderHelper.getView(R.id.video_player);
        videoPlayer.setUp(model.videoUrl,model.name);
        if(!StringUtils.isEmpty(model.getThumbUrl())){
            Uri uri = Uri.parse(model.getThumbUrl());
            videoPlayer.ivThumb.setImageURI(uri);
        }
    }

}
