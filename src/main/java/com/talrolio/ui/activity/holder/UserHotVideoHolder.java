/*
 * Holds the views of one hot-video item, looked up once from the given layout, so callers fill
 * them directly through the public fields; the class has no binding method of its own.
 */
package com.talrolio.ui.activity.holder;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;

public class UserHotVideoHolder {
    public TextView videoHotNum;
    public TextView videoInfo;
    public SimpleDraweeView vidoPic;
    public View lay;

    public UserHotVideoHolder(View lay) {
        this.lay = lay;
        this.videoHotNum = (TextView)lay.findViewById(R.id.user_video_hotnum);
        this.videoInfo = (TextView)lay.findViewById(R.id.user_video_info);
        this.vidoPic = (SimpleDraweeView)lay.findViewById(R.id.user_video_pic);
    }
}
