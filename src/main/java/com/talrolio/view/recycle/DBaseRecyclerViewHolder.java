package com.talrolio.view.recycle;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Row holder for DBaseRecyclerViewAdapter: inflates its layout and binds one item in setData.
 */
public abstract class DBaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public DBaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int res, DBaseRecyclerViewAdapter adapter) {
        super(LayoutInflater.from(parent.getContext()).inflate(res, parent, false));
    }

    /** findViewById on the row, typed by the assignment. */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(@IdRes int id) {
        return (V) itemView.findViewById(id);
    }

    public abstract void setData(T data, int position);
}
