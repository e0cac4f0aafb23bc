/*
 * Binds TagInfo entries to rows that show the tag title, and both the tag text and a delete
 * control report taps as item-child clicks.
 */
package com.talrolio.ui.fragment.adapter;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.talrolio.R;
import com.talrolio.ui.vo.TagInfo;

public class SearchTagAdapter extends BGARecyclerViewAdapter<TagInfo> {


    public SearchTagAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.adapter_search_hottag_item);
    }


    @Override
    public void setItemChildListener(BGAViewHolderHelper viewHolderHelper) {
        viewHolderHelper.setItemChildClickListener(R.id.item_delete);
        // item_tag is both a click target and the text view that fillData fills with the title.
        viewHolderHelper.setItemChildClickListener(R.id.item_tag);
    }

    @Override
    protected void fillData(BGAViewHolderHelper bgaViewHolderHelper, int position, TagInfo tagInfo) {
        bgaViewHolderHelper.setText(R.id.item_tag, tagInfo.title);

    }


}
