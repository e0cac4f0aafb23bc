/*
 * Binds VideoBean items into grid cells along the usual BaseAdapter path. getView reuses a
 * recycled cell and its UserHotVideoHolder through the view tag. It then fills in the hot count,
 * name and thumbnail from the item at that position.
 */
package com.talrolio.ui.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrolio.R;
import com.talrolio.ui.activity.holder.UserHotVideoHolder;
import com.talrolio.ui.vo.VideoBean;

import java.util.List;

/**
 * The uploader's hot videos in the detail screen's grid. It keeps the caller's list, so the
 * caller changes that list and calls notifyDataSetChanged.
 */
public class UserHotVideoAdapter extends BaseAdapter {
    private List<VideoBean> datas;
    private Context context;

    public UserHotVideoAdapter(List<VideoBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reads as empty, so the grid shows no cells instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public VideoBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserHotVideoHolder holder;
        // A fresh cell gets its holder stored as its tag; a recycled cell takes that holder back
        // from the tag instead of looking its views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_user_hot_video_item, parent, false);
            holder = new UserHotVideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserHotVideoHolder) convertView.getTag();
        }
        VideoBean item = getItem(position);
        holder.videoHotNum.setText(String.valueOf(item.getHot()));
        holder.videoInfo.setText(item.getName());
        // A null thumbnail URL is mapped to an empty string, so Uri.parse never sees null and the
        // cell is still given a new image.
        holder.vidoPic.setImageURI(Uri.parse(item.getThumbUrl() == null ? "" : item.getThumbUrl()));
        return convertView;
    }
}
