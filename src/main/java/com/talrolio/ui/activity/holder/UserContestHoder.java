/*
 * Binds one SchedulesBean from MyContestRes into a row of five TextViews. The title, link and
 * content are copied as they are, the group description is normalised to end in a single "号", and
 * the time is cut down to the five characters before its last colon.
 */
package com.talrolio.ui.activity.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.R;
import com.talrolio.ui.response.MyContestRes;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

public class UserContestHoder extends DBaseRecyclerViewHolder<MyContestRes.DataBean.SchedulesBean> {
    private TextView item_title, tv_matchLink, tv_matchContent, tv_matchGroupDesc, tv_matchTime;
    public UserContestHoder(ViewGroup parent, @LayoutRes int res, DBaseRecyclerViewAdapter dBaseRecyclerViewAdapter) {
        super(parent, res, dBaseRecyclerViewAdapter);
        item_title = $(R.id.item_title);
        tv_matchLink = $(R.id.a);
        tv_matchContent = $(R.id.b);
        tv_matchGroupDesc = $(R.id.c);
        tv_matchTime = $(R.id.d);
    }

    @Override
    public void setData(MyContestRes.DataBean.SchedulesBean data, int position) {
        item_title.setText(data.title);
        tv_matchLink.setText(data.matchLink);
        tv_matchContent.setText(data.matchContent);
        setmatchGroupDesc(tv_matchGroupDesc, data.matchGroupDesc);
        setMatchTime(tv_matchTime, data.matchTime);
    }

    /**
     * For "xx 14:30:00" the last colon is at index 8, so substring(3, 8) yields "14:30". matchTime
     * must contain a colon with at least five characters before it, or the call throws.
     */
    public void setMatchTime(TextView tv, String item) {
        int index = item.lastIndexOf(":");
        tv.setText(item.substring(index - 5, index));
    }

    public void setmatchGroupDesc(TextView tv, String matchGroupDesc) {
        tv.setText(matchGroupDesc.replace("选手", "").replace("号", "") + "号");
    }

}
