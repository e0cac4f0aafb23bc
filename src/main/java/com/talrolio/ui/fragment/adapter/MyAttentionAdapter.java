/*
 * Shows followed users as rows with a name and an avatar loaded from its URL.
 */
package com.talrolio.ui.fragment.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.UserBean;

public class MyAttentionAdapter extends BGARecyclerViewAdapter<UserBean> {


    public MyAttentionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_star_item);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int i, UserBean user) {
        bgaViewHolderHelper.setText(R.id.adapter_userlist_name, user.name);
        SimpleDraweeView avgImg = bgaViewHolderHelper.getView(R.id.adapter_userlist_userPic);
        if (!StringUtils.isEmpty(user.avatar)) {
            avgImg.setImageURI(Uri.parse(user.avatar));
        }
    }

}
