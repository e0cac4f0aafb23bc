/*
 * Builds the contest filter popup from its layout: a segmented tab bar, a list of AreaBean rows
 * and a submit button whose clicks go straight to the host's listener. The host reacts to tab
 * changes through setOnTabSelectListener and to row clicks through setOnitemClick, then replaces
 * or edits the rows with setData and notifyDataSetChanged. currentPosition mirrors the tab the
 * host last chose, while the three public positions are plain fields the host reads and writes
 * itself.
 */
package com.talrolio.view.pow;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.talrolio.R;
import com.talrolio.ui.vo.AreaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Contest filter popup: tabs 0 area, 1 match, 2 match group; a list of the current tab's rows
 * (the selected one highlighted) and a submit button. The host fills the rows and keeps the
 * selected row of each tab in areaPosition, groupPosition and childPosition.
 */
public class HomeContestSelectMenuPow extends BasePow {
    public int areaPosition;
    public int groupPosition;
    public int childPosition;
    /**
     * Starts at 0 to match setCurrentTab(0) in the constructor.
     */
    private int currentPosition = 0;
    private SegmentTabLayout tabLayout;
    private SelectAdapter adapter;

    public HomeContestSelectMenuPow(Activity activity, int areaPosition, int groupPosition, int childPosition,
                                    View.OnClickListener onSubmit) {
        super(activity, R.layout.pow_home_contest_select);
        this.areaPosition = areaPosition;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        tabLayout = (SegmentTabLayout) layout.findViewById(R.id.pow_select_tab);
        tabLayout.setTabData(activity.getResources().getStringArray(R.array.contest_select_tabs));
        tabLayout.setCurrentTab(0);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.pow_select_recy);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
        layout.findViewById(R.id.pow_select_submit).setOnClickListener(onSubmit);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        tabLayout.setOnTabSelectListener(listener);
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        // Only moves the tab bar when it shows another tab, so asking for the tab already shown
        // does nothing to the bar.
        if (tabLayout.getCurrentTab() != position) {
            tabLayout.setCurrentTab(position);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Shows these rows; the list is kept, so flag changes show after notifyDataSetChanged. null
     * shows no rows.
     */
    public void setData(List<AreaBean> datas) {
        // A null list becomes an empty one, so the adapter never holds null.
        adapter.setDatas(datas != null ? datas : new ArrayList<AreaBean>());
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    public void setOnitemClick(BGAOnRVItemClickListener listener) {
        adapter.setOnRVItemClickListener(listener);
    }

    private static class SelectAdapter extends BGARecyclerViewAdapter<AreaBean> {

        SelectAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.pow_home_contest_select_item);
        }

        @Override
        protected void fillData(BGAViewHolderHelper helper, int position, AreaBean model) {
            helper.setText(R.id.pow_select_item_name, model.name);
            // Selected rows take colorPrimary and the rest a fixed colour, so the highlight
            // follows the isSelect flags the host sets.
            helper.setTextColor(R.id.pow_select_item_name, model.isSelect
                    ? ContextCompat.getColor(mContext, R.color.colorPrimary) : 0xFF333333);
            // INVISIBLE rather than GONE keeps the check mark's space, so the row text does not
            // shift when the selection moves.
            helper.getView(R.id.pow_select_item_check).setVisibility(model.isSelect ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
