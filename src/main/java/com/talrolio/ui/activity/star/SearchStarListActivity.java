/*
 * Shows a fixed list of users handed in through the launching Intent and opens a user's profile
 * when a row is tapped. showSearchUserList packs the list under INPUT_TAG, and onCreate reads it
 * back and fills the adapter once; there is no refresh or paging.
 */
package com.talrolio.ui.activity.star;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.talrolio.R;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.adapter.MyAttentionAdapter;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.view.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class SearchStarListActivity extends BaseActivity implements BGAOnItemChildClickListener,BGAOnRVItemClickListener {
    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;
    @Bind(R.id.recy_view)
    RecyclerView rvRecyclerviewData;

    MyAttentionAdapter adapter;
    /**
     * The Intent extra key shared by showSearchUserList, which writes the list, and onCreate,
     * which reads it.
     */
    public static final String INPUT_TAG= "USER_LIST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_star_list_lay);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        // Without the extra, initView never runs, so the title stays unset and the adapter stays
        // null.
        if (getIntent().hasExtra(INPUT_TAG)){
            // The list arrives as Parcelable UserBean objects, so UserBean must stay Parcelable
            // for this round trip to work.
            List<UserBean> users = getIntent().getExtras().getParcelableArrayList(INPUT_TAG);
            initView(users);
        }
    }

    private void initView(List<UserBean> users) {
        titleBarTitle.setText(R.string.search_result_user);
        // 设置LayoutManager为LinearLayoutManager
        rvRecyclerviewData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new MyAttentionAdapter(rvRecyclerviewData);
        // Only the row-click listener is registered; onItemChildClick is never registered with the
        // adapter in this class.
        adapter.setOnRVItemClickListener(this);
        rvRecyclerviewData.setAdapter(adapter);
        adapter.setDatas(users);
    }

    /**
     * The list is parcelled into the Intent, so the new activity receives its own list rebuilt
     * from the parcel.
     */
    public static void showSearchUserList(Activity activity,ArrayList<UserBean> userBeanList){
        Intent intent = new Intent(activity,SearchStarListActivity.class);
        intent.putParcelableArrayListExtra(INPUT_TAG, userBeanList);
        activity.startActivity(intent);
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        switch (childView.getId()) {
            case R.id.adapter_userlist_lay:
                showToast("item" + position);
                break;
            default:
                break;
        }
    }
    @OnClick(R.id.title_bar_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // The position indexes the adapter's data, which is exactly the list from the Intent.
        UserBean userBean = adapter.getItem(position);
        showUserInfo(this,String.valueOf(userBean.id));
    }
}
