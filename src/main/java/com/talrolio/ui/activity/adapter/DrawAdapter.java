/*
 * Feeds DrawBean rows to a recycler list: the list and context are passed to
 * DBaseRecyclerViewAdapter, and this subclass only supplies the row holder.
 */
package com.talrolio.ui.activity.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.talrolio.R;
import com.talrolio.ui.activity.holder.DrawHoder;
import com.talrolio.ui.vo.DrawBean;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

import java.util.List;

/**
 * The numbered draw rules on the draw screen.
 */
public class DrawAdapter extends DBaseRecyclerViewAdapter<DrawBean> {

    public DrawAdapter(List<DrawBean> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    protected DBaseRecyclerViewHolder onCreateViewHolder1(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses DrawHoder on the adapter_draw_item layout, with
        // this adapter passed along to it.
        return new DrawHoder(parent, R.layout.adapter_draw_item, this);
    }
}
