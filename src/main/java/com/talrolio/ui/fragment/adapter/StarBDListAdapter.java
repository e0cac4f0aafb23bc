/*
 * Binds UserBean rows that show a name and an avatar, with no clickable child views.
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

public class StarBDListAdapter extends BGARecyclerViewAdapter<UserBean> {


    public StarBDListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_bd_star_item);
    }


    /**
     * Left empty, so no child view in these rows reports item-child clicks.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, UserBean user) {
        bgaViewHolderHelper.setText(R.id.adapter_userlist_name, user.name);
        SimpleDraweeView avgImg = bgaViewHolderHelper.getView(R.id.adapter_userlist_userPic);
        // An empty avatar URL skips loading and leaves the drawee as it was.
        if (!StringUtils.isEmpty(user.avatar)) {
            avgImg.setImageURI(Uri.parse(user.avatar));
        }
    }

}
