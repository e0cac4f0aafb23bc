/*
 * Shows one DrawBean in a list row: the constructor fetches two TextViews through the inherited $
 * helper, and setData copies the bean's tvnO and tvinfo strings into them.
 */
package com.talrolio.ui.activity.holder;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrolio.R;
import com.talrolio.ui.vo.DrawBean;
import com.talrolio.view.recycle.DBaseRecyclerViewAdapter;
import com.talrolio.view.recycle.DBaseRecyclerViewHolder;

public class DrawHoder extends DBaseRecyclerViewHolder<DrawBean> {
    private TextView tvno, tvinfo;

    public DrawHoder(ViewGroup parent, @LayoutRes int res, DBaseRecyclerViewAdapter dBaseRecyclerViewAdapter) {
        super(parent, res, dBaseRecyclerViewAdapter);
        tvno = $(R.id.tvno);
        tvinfo = $(R.id.tvinfo);
    }

    /**
     * The position argument is ignored, and each call overwrites both views, so no text from an
     * earlier bind remains.
     */
    @Override
    public void setData(DrawBean data, int position) {
        tvno.setText(data.tvnO);
        tvinfo.setText(data.tvinfo);
    }
}
