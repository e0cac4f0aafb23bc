/*
 * A ListView-style adapter that shows each FindStarBean as a name and an avatar image. It keeps
 * the list it was given, and recycles row views through a StarHolder stored in the view tag.
 */
package com.talrolio.ui.fragment.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.finalteam.toolsfinal.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talrolio.R;
import com.talrolio.ui.vo.FindStarBean;

import java.util.List;

public class MenuFindStarAdapter extends BaseAdapter {

    Context context;
    List<FindStarBean> datas;
    /**
     * The list is held by reference, so later changes to it show after the adapter is notified.
     */
    public MenuFindStarAdapter(Context context, List<FindStarBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // There are no stable ids; the position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        StarHolder starHolder = null;
        // A new row is inflated only when there is no view to recycle. A recycled view reuses the
        // holder from its tag and skips the findViewById lookups.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find_star_item,null,false);
            starHolder = new StarHolder(convertView);
            convertView.setTag(starHolder);
        }else{
            starHolder = (StarHolder)convertView.getTag();
        }

        FindStarBean bean = datas.get(position);
        starHolder.tname.setText(bean.name);
        // The avatar is loaded only when it is non-empty; otherwise the image view is left as it
        // was.
        if(!StringUtils.isEmpty(bean.avatar)){
            starHolder.img.setImageURI(Uri.parse(bean.avatar));
        }

        return convertView;
    }


    /**
     * Caches the name and picture views of one row.
     */
    static public class StarHolder{
        View layout;

        public  TextView  tname;

        public  SimpleDraweeView  img;

        public  StarHolder(View view){
            this.layout = view;
            tname = (TextView)layout.findViewById(R.id.adapter_contest_cname);
            img = (SimpleDraweeView)layout.findViewById(R.id.adapter_contest_pic);
        }
    }
}
