/*
 * Renders a MessageBean as a row with a title, a body and a checkbox, and reports taps through a
 * MessageListener. The checkbox and the whole row share one click handler, so a tap on either
 * sends the same callback.
 */
package com.talrolio.ui.activity.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeView;

import com.talrolio.R;
import com.talrolio.ui.vo.MessageBean;

public class MessageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CheckBox mCheckbox;
    private TextView mTv_title;
    private TextView mTv_detail;
    /**
     * bindData never sets the badge, so its content is left to whoever holds this public field.
     */
    public BGABadgeView badgeView;
    MessageListener messageListener;

    public MessageHolder(View itemView,MessageListener messageListener) {
        super(itemView);
        this.messageListener = messageListener;
        mCheckbox = (CheckBox) itemView.findViewById(R.id.checkbox);
        mTv_title = (TextView) itemView.findViewById(R.id.tv_title);
        mTv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
        badgeView = (BGABadgeView)itemView.findViewById(R.id.item_badgeview);
        mCheckbox.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }
    public void bindData(MessageBean item) {
        mTv_title.setText(item.getTitle());
        mTv_detail.setText(item.getBody());
        mCheckbox.setChecked(item.isChecked);
    }

    /**
     * With a null listener a tap does nothing. The position is read at click time, so it can be
     * RecyclerView.NO_POSITION when the row no longer has an adapter position, for example after
     * it was removed.
     */
    @Override
    public void onClick(View v) {
        if (messageListener != null) {
            messageListener.onDeleteItemClick(getAdapterPosition());
        }
    }
    public interface MessageListener{
        void onDeleteItemClick(int layoutPosition);
    }
}
