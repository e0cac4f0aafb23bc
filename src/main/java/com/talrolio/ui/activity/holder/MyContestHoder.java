/*
 * Fills a contest card with a title and three fixed blocks of match data, each with a link, a
 * content text, three group descriptions and three times. setData copies the link and content
 * strings as they are, and passes each group entry and time entry through a small formatter before
 * display. Each of the six lists in MyContestBean must hold at least three items, because indices
 * 0 to 2 are read without a size check.
 */
package com.talrolio.ui.activity.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.R;
import com.talrolio.ui.response.MyContestBean;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

public class MyContestHoder extends DBaseRecyclerViewHolder<MyContestBean> {
    /**
     * Twenty-five views in all, grouped by block through their ids: the first block uses a, a2,
     * a31 to a33 and a41 to a43, the second uses the b-prefixed ids and the third the c-prefixed
     * ones.
     */
    private TextView item_title, tv_matchLink, tv_matchLink2, tv_matchLink3, tv_matchContent, tv_matchContent2,
            tv_matchContent3, tv_matchGroupDesc, tv_matchGroupDesc2, tv_matchGroupDesc3, tv_matchGroupDesc4, tv_matchGroupDesc5,
            tv_matchGroupDesc6, tv_matchGroupDesc7, tv_matchGroupDesc8, tv_matchGroupDesc9, tv_matchTime, tv_matchTime2, tv_matchTime3,
            tv_matchTime4, tv_matchTime5, tv_matchTime6, tv_matchTime7, tv_matchTime8, tv_matchTime9;
    public MyContestHoder(ViewGroup parent, @LayoutRes int res, DBaseRecyclerViewAdapter dBaseRecyclerViewAdapter) {
        super(parent, res, dBaseRecyclerViewAdapter);
        item_title = $(R.id.item_title);
        tv_matchLink = $(R.id.a);
        tv_matchLink2 = $(R.id.b);
        tv_matchLink3 = $(R.id.c);
        tv_matchContent = $(R.id.a2);
        tv_matchContent2 = $(R.id.b2);
        tv_matchContent3 = $(R.id.c2);
        tv_matchGroupDesc = $(R.id.a31);
        tv_matchGroupDesc2 = $(R.id.a32);
        tv_matchGroupDesc3 = $(R.id.a33);
        tv_matchGroupDesc4 = $(R.id.b31);
        tv_matchGroupDesc5 = $(R.id.b32);
        tv_matchGroupDesc6 = $(R.id.b33);
        tv_matchGroupDesc7 = $(R.id.c31);
        tv_matchGroupDesc8 = $(R.id.c32);
        tv_matchGroupDesc9 = $(R.id.c33);
        tv_matchTime = $(R.id.a41);
        tv_matchTime2 = $(R.id.a42);
        tv_matchTime3 = $(R.id.a43);
        tv_matchTime4 = $(R.id.b41);
        tv_matchTime5 = $(R.id.b42);
        tv_matchTime6 = $(R.id.b43);
        tv_matchTime7 = $(R.id.c41);
        tv_matchTime8 = $(R.id.c42);
        tv_matchTime9 = $(R.id.c43);
    }

    @Override
    public void setData(MyContestBean data, int position) {
            item_title.setText(data.title);
            tv_matchLink.setText(data.matchLink);
            tv_matchLink2.setText(data.matchLink2);
            tv_matchLink3.setText(data.matchLink3);
            tv_matchContent.setText(data.matchContent);
            tv_matchContent2.setText(data.matchContent2);
            tv_matchContent3.setText(data.matchContent3);
            setmatchGroupDesc(tv_matchGroupDesc, data.matchGroupDesc.get(0));
            setmatchGroupDesc(tv_matchGroupDesc2, data.matchGroupDesc.get(1));
            setmatchGroupDesc(tv_matchGroupDesc3, data.matchGroupDesc.get(2));
            setmatchGroupDesc(tv_matchGroupDesc4, data.matchGroupDesc2.get(0));
            setmatchGroupDesc(tv_matchGroupDesc5, data.matchGroupDesc2.get(1));
            setmatchGroupDesc(tv_matchGroupDesc6, data.matchGroupDesc2.get(2));
            setmatchGroupDesc(tv_matchGroupDesc7, data.matchGroupDesc3.get(0));
            setmatchGroupDesc(tv_matchGroupDesc8, data.matchGroupDesc3.get(1));
            setmatchGroupDesc(tv_matchGroupDesc9, data.matchGroupDesc3.get(2));
            // Times are written from the last slot to the first. Each call touches a different
            // view, so this order has no effect on the result.
            setMatchTime(tv_matchTime9, data.matchTime3.get(2));
            setMatchTime(tv_matchTime8, data.matchTime3.get(1));
            setMatchTime(tv_matchTime7, data.matchTime3.get(0));
            setMatchTime(tv_matchTime6, data.matchTime2.get(2));
            setMatchTime(tv_matchTime5, data.matchTime2.get(1));
            setMatchTime(tv_matchTime4, data.matchTime2.get(0));
            setMatchTime(tv_matchTime3, data.matchTime.get(2));
            setMatchTime(tv_matchTime2, data.matchTime.get(1));
            setMatchTime(tv_matchTime, data.matchTime.get(0));
    }
    /**
     * Shows the five characters before the last colon, so "xx 14:30:00" gives "14:30". A string
     * with no colon, or with fewer than five characters before its last one, makes substring throw
     * StringIndexOutOfBoundsException.
     */
    public void setMatchTime(TextView tv, String item) {
        int index = item.lastIndexOf(":");
        tv.setText(item.substring(index - 5, index));
    }

    /**
     * Removes every "选手" and every "号", then appends one "号", so "选手3号" and "3" both display as
     * "3号".
     */
    public void setmatchGroupDesc(TextView tv, String matchGroupDesc) {
        tv.setText(matchGroupDesc.replace("选手", "").replace("号", "") + "号");
    }
}
