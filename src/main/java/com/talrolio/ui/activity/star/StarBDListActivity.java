/*
 * Shows a set of star lists as tabbed pages, one fragment per identifier string passed in through
 * the Intent. showBDList puts the identifier and title lists into the Intent. onCreate reads them,
 * builds one StarBDListFragment per identifier, gives both lists to a pager adapter and links the
 * tab strip to the pager.
 */
package com.talrolio.ui.activity.star;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrolio.R;
import com.talrolio.ui.activity.adapter.StarBDListFragmentAdapter;
import com.talrolio.ui.activity.base.BaseActivity;
import com.talrolio.ui.fragment.star.StarBDListFragment;
import com.talrolio.view.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

public class StarBDListActivity extends BaseActivity {

    @Bind(R.id.title_bar_title)
    TextView titleBarTitle;

    @Bind(R.id.tool_viewpager)
    ViewPager toolViewpager;
    @Bind(R.id.tablayout)
    TabLayout tablayout;
    ArrayList<String> bdList;
    /**
     * Extra keys shared by showBDList, which writes the lists, and onCreate, which reads them.
     */
    public static final String Tag_BD = "bdList";
    public static final String Tag_BD_TITLES = "bdList_titles";
    ArrayList<String> titles;
    StarBDListFragmentAdapter starUserListFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.star_bd_list);
        StatusBarCompat.compat(this);
        ButterKnife.bind(this);
        // Only the identifier extra is checked; if the titles extra is absent, titles is null when
        // it reaches the pager adapter.
        if (getIntent().hasExtra(Tag_BD)) {
            bdList = getIntent().getStringArrayListExtra(Tag_BD);
            titles = getIntent().getStringArrayListExtra(Tag_BD_TITLES);
            titleBarTitle.setText(R.string.starlist);
            initViewPagerAdapter(bdList);
        }
    }

    private void initViewPagerAdapter(ArrayList<String> list) {
        List<Fragment> fragments = new ArrayList<>();
        // One page per identifier: for example, three identifiers give three fragments in the same
        // order.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            fragments.add(StarBDListFragment.getInstance(list.get(i)));
        }
        starUserListFragmentAdapter = new StarBDListFragmentAdapter(getSupportFragmentManager(),
                titles, fragments);
        toolViewpager.setAdapter(starUserListFragmentAdapter);
        // Called after setAdapter, so the tab strip builds its tabs from the adapter that is
        // already in place.
        tablayout.setupWithViewPager(toolViewpager);
    }


    @OnClick(R.id.title_bar_back)
    public void onClick() {
        finish();
    }

    /**
     * Starts the activity with both string lists; they are expected to line up by index, one title
     * per identifier.
     */
    public static void showBDList(Context context, ArrayList<String> bdList, ArrayList<String> bdListTitles) {
        Intent intent = new Intent(context, StarBDListActivity.class);
        intent.putStringArrayListExtra(Tag_BD, bdList);
        intent.putStringArrayListExtra(Tag_BD_TITLES, bdListTitles);
        context.startActivity(intent);
    }
}
