/*
 * Binds UserBean search results to rows that show the user's name and avatar, and the avatar
 * reports taps as an item-child click.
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

public class SearchResultUserAdapter extends BGARecyclerViewAdapter<UserBean> {


    public SearchResultUserAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_search_reslult_user_item);
    }


    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        // Only the avatar is a clickable child here; the name label gets no listener.
        viewHolderHelper.setItemChildClickListener(R.id.adapter_search_userPic);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, UserBean user) {
        bgaViewHolderHelper.setText(R.id.adapter_search_userName, user.name);
        SimpleDraweeView avgImg = bgaViewHolderHelper.getView(R.id.adapter_search_userPic);
        // The avatar loads only when its URL is non-empty; otherwise the drawee is left as it was.
        if (!StringUtils.isEmpty(user.avatar)) {
            avgImg.setImageURI(Uri.parse(user.avatar));
        }
    }

}
