/*
 * Adds nothing to StarListFAdapter beyond requiring an ArrayList of titles; both lists go on
 * unchanged, so titles and fragments must pair by index.
 */
package com.talrolio.ui.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The star-ranking pages, one per category title.
 */
public class StarBDListFragmentAdapter extends StarListFAdapter {

    public StarBDListFragmentAdapter(FragmentManager fm, ArrayList<String> titles, List<Fragment> fragments) {
        super(fm, titles, fragments);
    }
}
