/*
 * Pages a ViewPager over a caller-supplied fragment list and names each page from a parallel
 * titles list; both lists are kept by reference, not copied.
 */
package com.talrolio.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over fragments, with one title per page (titles.get(i) for page i).
 */
public class StarListFAdapter extends FragmentPagerAdapter {
    private List<String> titles;
    private List<Fragment> fragments;

    public StarListFAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from fragments, so titles needs at least as many entries; a shorter
        // titles list throws IndexOutOfBoundsException when a missing title is asked for.
        return titles.get(position);
    }
}
