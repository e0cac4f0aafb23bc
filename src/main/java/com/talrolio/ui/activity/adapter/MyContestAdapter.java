/*
 * Builds contest rows with one of two holder layouts for the whole list, chosen by the type field.
 * CHILD_GROUP (0) uses MyContestHoder with adapter_mycontest_item, and any other value uses
 * StudentContestHoder with the student layout. The two-argument constructor leaves type at 0.
 */
package com.talrolio.ui.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talrolio.R;
import com.talrolio.ui.activity.holder.MyContestHoder;
import com.talrolio.ui.activity.holder.StudentContestHoder;
import com.talrolio.ui.response.MyContestBean;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

import java.util.List;

public class MyContestAdapter extends DBaseRecyclerViewAdapter<MyContestBean> {
    public final int CHILD_GROUP=0;
    public final int STUDENT_GROUP=1;
    public int type=0;

    public MyContestAdapter(List<MyContestBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    public MyContestAdapter(List<MyContestBean> mDatas, Context mContext,int type) {
        super(mDatas, mContext);
        this.type=type;
    }

    @Override
    protected DBaseRecyclerViewHolder onCreateViewHolder1(ViewGroup parent, int viewType) {
        // viewType is not used, so every row of one adapter gets the same holder class. Set type
        // before any rows are created.
        return  type == CHILD_GROUP ? new MyContestHoder(parent, R.layout.adapter_mycontest_item, this) : new StudentContestHoder(parent,R.layout.adapter_mycontest_student_item, this);
    }

}
