// Stand-in for the wrapper framework's TabAdapter (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.easyder.wrapper.base.view.WrapperMvpFragment;

import java.util.List;

/**
 * Pager over a fixed list of pages.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final List<? extends WrapperMvpFragment> fragments;

    public TabAdapter(FragmentManager fm, List<? extends WrapperMvpFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public WrapperMvpFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public WrapperMvpFragment getIndexItem(int position) {
        return fragments.get(position);
    }
}
