/*
 * Fills a single-block contest card whose group descriptions and times take up to four slots,
 * depending on how many group entries the bean holds. setData picks a branch by the size of
 * matchGroupDesc and reads matchTime at the same indices, so matchTime needs at least as many
 * items as the branch uses. Times are cut to the five characters before the last colon, and group
 * labels are normalised to end in a single "号".
 */
package com.talrolio.ui.activity.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.R;
import com.talrolio.ui.response.MyContestBean;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

public class StudentContestHoder extends DBaseRecyclerViewHolder<MyContestBean> {
    private TextView item_title, tv_matchLink, tv_matchContent,
            tv_matchGroupDesc, tv_matchGroupDesc2, tv_matchGroupDesc3, tv_matchGroupDesc4,
            tv_matchTime, tv_matchTime2, tv_matchTime3, tv_matchTime4;
    public StudentContestHoder(ViewGroup parent, @LayoutRes int res, DBaseRecyclerViewAdapter dBaseRecyclerViewAdapter) {
        super(parent, res, dBaseRecyclerViewAdapter);
        item_title = $(R.id.item_title);
        tv_matchLink = $(R.id.a);
        tv_matchContent = $(R.id.a2);
        tv_matchGroupDesc = $(R.id.a31);
        tv_matchGroupDesc2 = $(R.id.a32);
        tv_matchGroupDesc3 = $(R.id.a33);
        tv_matchGroupDesc4 = $(R.id.a34);
        tv_matchTime = $(R.id.a41);
        tv_matchTime2 = $(R.id.a42);
        tv_matchTime3 = $(R.id.a43);
        tv_matchTime4 = $(R.id.a44);
    }

    @Override
    public void setData(MyContestBean data, int position) {
        item_title.setText(data.title);
        tv_matchLink.setText(data.matchLink);
        tv_matchContent.setText(data.matchContent);
        // With one or two entries, the unused slots are set to empty text, so a later bind of this
        // holder does not show entries left from an earlier bean.
        if (data.matchGroupDesc.size() == 1) {
            setmatchGroupDesc(tv_matchGroupDesc, data.matchGroupDesc.get(0));
            setMatchTime(tv_matchTime, data.matchTime.get(0));
            tv_matchGroupDesc3.setText("");
            tv_matchGroupDesc4.setText("");
            tv_matchGroupDesc2.setText("");
            tv_matchTime4.setText("");
            tv_matchTime3.setText("");
            tv_matchTime2.setText("");
        } else if (data.matchGroupDesc.size() == 2) {
            setmatchGroupDesc(tv_matchGroupDesc, data.matchGroupDesc.get(0));
            setMatchTime(tv_matchTime, data.matchTime.get(0));
            setMatchTime(tv_matchTime2, data.matchTime.get(1));
            setmatchGroupDesc(tv_matchGroupDesc2, data.matchGroupDesc.get(1));
            tv_matchGroupDesc3.setText("");
            tv_matchGroupDesc4.setText("");
            tv_matchTime4.setText("");
            tv_matchTime3.setText("");
        } else if (data.matchGroupDesc.size() == 4) {
            setMatchTime(tv_matchTime, data.matchTime.get(0));
            setMatchTime(tv_matchTime2, data.matchTime.get(1));
            setMatchTime(tv_matchTime4, data.matchTime.get(3));
            setMatchTime(tv_matchTime3, data.matchTime.get(2));
            setmatchGroupDesc(tv_matchGroupDesc, data.matchGroupDesc.get(0));
            setmatchGroupDesc(tv_matchGroupDesc2, data.matchGroupDesc.get(1));
            setmatchGroupDesc(tv_matchGroupDesc3, data.matchGroupDesc.get(2));
            setmatchGroupDesc(tv_matchGroupDesc4, data.matchGroupDesc.get(3));
        }
    }
    /**
     * Keeps the five characters before the last colon, so "xx 14:30:00" becomes "14:30". A string
     * without a colon, or with fewer than five characters before it, throws.
     */
    public void setMatchTime(TextView tv, String item) {
        int index = item.lastIndexOf(":");
        tv.setText(item.substring(index - 5, index));
    }

    public void setmatchGroupDesc(TextView tv, String matchGroupDesc) {
        tv.setText(matchGroupDesc.replace("选手", "").replace("号", "") + "号");
    }
}
