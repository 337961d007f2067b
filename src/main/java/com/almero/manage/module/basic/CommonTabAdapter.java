/*
 * Pages through a list of fragments and records which page is currently shown. setList first
 * removes the old fragments from the FragmentManager, and getItemPosition's POSITION_NONE then
 * makes the pager drop and rebuild every page, so the new fragments appear instead of cached ones.
 */
package com.almero.manage.module.basic;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.easyder.wrapper.base.view.WrapperMvpFragment;

import java.util.List;

public class CommonTabAdapter extends FragmentPagerAdapter {

    private List<WrapperMvpFragment> list;
    /**
     * Index of the primary page as reported by setPrimaryItem; it stays 0 until the pager reports
     * one.
     */
    private int position;
    private FragmentManager fm;

    public CommonTabAdapter(FragmentManager fm, List<WrapperMvpFragment> list) {
        super(fm);
        this.fm = fm;
        this.list = list;
    }

    public WrapperMvpFragment getCurrentFragment() {
        return list.get(position);
    }

    public void setList(List<WrapperMvpFragment> list) {
        if(this.list != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f: this.list) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removals at once, so the old fragments are gone before notifyDataSetChanged
            // lets the pager add the new ones.
            fm.executePendingTransactions();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        return list.get(i);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object fragment) {
        super.setPrimaryItem(container, position, fragment);
        this.position = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
