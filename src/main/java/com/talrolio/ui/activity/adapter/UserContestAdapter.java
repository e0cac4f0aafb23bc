/*
 * Shows MyContestRes schedules, one per recycler row; the list and context go to
 * DBaseRecyclerViewAdapter, and this class only picks the row holder.
 */
package com.talrolio.ui.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talrolio.R;
import com.talrolio.ui.activity.holder.UserContestHoder;
import com.talrolio.ui.response.MyContestRes;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

import java.util.List;

/**
 * One schedule per row, for a player who already has a draw number.
 */
public class UserContestAdapter extends DBaseRecyclerViewAdapter<MyContestRes.DataBean.SchedulesBean> {

    public UserContestAdapter(List<MyContestRes.DataBean.SchedulesBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected DBaseRecyclerViewHolder onCreateViewHolder1(ViewGroup parent, int viewType) {
        // The viewType argument is ignored, so all rows share UserContestHoder with the
        // adapter_user_contest_item layout.
        return new UserContestHoder(parent, R.layout.adapter_user_contest_item, this);
    }
}
