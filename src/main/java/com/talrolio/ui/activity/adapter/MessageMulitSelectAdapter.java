/*
 * Binds MessageBean rows into MessageHolder views for a multi-select message list, showing a dot
 * badge on rows whose status is 0 and hiding it for any other status. The adapter works on the
 * caller's own list, so selectOrCancleAll and readAll change the beans the caller holds. Only
 * selectOrCancleAll redraws the list afterwards.
 */
package com.talrolio.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrolio.R;
import com.talrolio.ui.activity.holder.MessageHolder;
import com.talrolio.ui.vo.MessageBean;

import java.util.List;

public class MessageMulitSelectAdapter extends RecyclerView.Adapter<MessageHolder> {
    List<MessageBean> datas;
    MessageHolder.MessageListener messageListener;


    public MessageMulitSelectAdapter(List<MessageBean> datas,MessageHolder.MessageListener messageListener) {
        this.datas=datas;
        this.messageListener=messageListener;
    }

    /**
     * Returns true at the first bean with status 0. A null list, or one with no status-0 entry,
     * gives false.
     */
    public boolean haveUnreadMsg() {
        boolean b = false;
        if (datas != null) {
            int lsize = datas.size();
            for (int i = 0; i < lsize; i++) {
                MessageBean item=datas.get(i);
                if(item.status==0){
                    return true;
                }
            }
        }
        return b;
    }


    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View pview = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_multselect_item, parent, false);
        // Every holder gets the one listener passed to the constructor.
        return new MessageHolder(pview,messageListener);
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageBean item = datas.get(position);
        if(item.getStatus()==0){
            holder.badgeView.showCirclePointBadge();
        }else{
            holder.badgeView.hiddenBadge();
        }
        holder.bindData(item);
    }

    @Override
    public int getItemCount() {
        // Needs a non-null list, unlike haveUnreadMsg and selectOrCancleAll, which accept null.
        return datas.size();
    }

    /**
     * 全选和全部不选中
     */
    public void selectOrCancleAll(boolean isSelect) {
        // A null or empty list returns without a redraw.
        if (datas != null && !datas.isEmpty()) {
            int _size = datas.size();
            for (int i = 0; i < _size; i++) {
                MessageBean item = datas.get(i);
                item.isChecked = isSelect;
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Sets every bean to status 1 but does not notify the adapter, so callers must notify it
     * themselves if badges on screen should change at once.
     */
    public void readAll() {
        int size = getItemCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                datas.get(i).setStatus(1);
            }
        }
    }
}
