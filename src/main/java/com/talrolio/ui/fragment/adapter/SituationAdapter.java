/*
 * Binds SituationBean feed rows, each showing a shared video with its hot count, name and upload
 * time, the sharer's name and avatar, a cover image and an embedded JCVideoPlayer. Six child views
 * report taps through the item-child click listener. Every video field is read through
 * model.video, so each bound item needs that object set.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.SituationBean;
import com.talrolio.view.video.JCVideoPlayer;

public class SituationAdapter extends BGARecyclerViewAdapter<SituationBean> {

    public SituationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_situation_item);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.item_like);
        viewHolderHelper.setItemChildClickListener(R.id.item_froward);
        viewHolderHelper.setItemChildClickListener(R.id.item_share);
        viewHolderHelper.setItemChildClickListener(R.id.item_situation_coverPic);
        viewHolderHelper.setItemChildClickListener(R.id.user_icon);
        viewHolderHelper.setItemChildClickListener(R.id.fromUserName);
    }

    @Override
    public void fillData(BGAViewHolderHelper viewHolderHelper, int position, SituationBean model) {
        SimpleDraweeView videoPic = viewHolderHelper.getView(R.id.item_situation_coverPic);
        SimpleDraweeView userIcon = viewHolderHelper.getView(R.id.user_icon);
        viewHolderHelper.setText(R.id.item_video_hotNo, String.valueOf(model.video.hot));
        // A dynamicStatus of 1 shows fromUserName; any other value hides it with GONE, which also
        // removes its space from the layout.
        if (model.dynamicStatus == 1) {
            viewHolderHelper.setText(R.id.fromUserName, model.fromUserName);
            viewHolderHelper.getView(R.id.fromUserName).setVisibility(View.VISIBLE);
        } else {
            viewHolderHelper.getView(R.id.fromUserName).setVisibility(View.GONE);
        }
        viewHolderHelper.setText(R.id.video_name, model.video.name);
        viewHolderHelper.setText(R.id.user_uploadTime, model.video.createdTime);
        viewHolderHelper.setText(R.id.user_name, model.shareUserName);
        //防止没数据，用户没更新头像的
        if (!StringUtils.isEmpty(model.shareUserAvatar)) {
            userIcon.setImageURI(Uri.parse(model.shareUserAvatar));
        }
        // The same thumbnail URL fills both the cover image and, below, the player's own
        // thumbnail.
        if (!StringUtils.isEmpty(model.video.getThumbUrl())) {
            videoPic.setImageURI(Uri.parse(model.video.getThumbUrl()));
        }
        JCVideoPlayer videoPlayer = viewHolderHelper.getView(R.id.video_player);
        // The player is given the video URL and an empty title.
        videoPlayer.setUp(model.video.videoUrl, "");
        if (!StringUtils.isEmpty(model.video.getThumbUrl())) {
            Uri uri = Uri.parse(model.video.getThumbUrl());
            videoPlayer.ivThumb.setImageURI(uri);
        }
    }

}
