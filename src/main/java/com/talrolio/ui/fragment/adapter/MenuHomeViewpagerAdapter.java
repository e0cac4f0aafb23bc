package com.talrolio.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The home tab's pages: the contest page, then the four show pages.
 */
public class MenuHomeViewpagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MenuHomeViewpagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * null for a position past the last page (the caller checks before switching).
     */
    @Override
    public Fragment getItem(int position) {
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
