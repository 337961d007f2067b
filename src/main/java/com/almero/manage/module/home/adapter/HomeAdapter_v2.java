/*
 * Pages a ViewPager over a list of WrapperCarFragment that can grow with addAdapterFragment and
 * shrink to minPageCount with removeAdapterFragment. With getItemPosition fixed at POSITION_NONE,
 * each notifyDataSetChanged rebuilds every page. setPrimaryItem stores the visible page index
 * returned by getCurrentPosition.
 */
package com.almero.manage.module.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.almero.manage.module.home.v2.WrapperCarFragment;

import java.util.List;

public class HomeAdapter_v2 extends FragmentPagerAdapter {

    FragmentManager fm;
    private List<WrapperCarFragment> list;
    private int position;
    public final int maxPageCount = 5;
    public final int minPageCount = 2;

    public HomeAdapter_v2(FragmentManager fm, List<WrapperCarFragment> list) {
        super(fm);
        this.fm = fm;
        // Keeps the caller's list itself, so addAdapterFragment and removeAdapterFragment change
        // that list too; a null list yields zero pages.
        this.list = list;
    }

    public void setList(List<WrapperCarFragment> list) {
        if (this.list != null) {
            // Removes the old fragments and runs the transaction at once, so FragmentPagerAdapter
            // cannot reattach them by their position tags once the new list is in place.
            FragmentTransaction transaction = fm.beginTransaction();
            for (Fragment fragment : this.list) {
                transaction.remove(fragment);
            }
            transaction.commit();

            fm.executePendingTransactions();
        }
        this.list = list;
        notifyDataSetChanged();
    }

    public WrapperCarFragment getItemFragment(int position) {
        if (list != null) {
            return list.get(position);
        } else {
            return null;
        }
    }

    public void removeAdapterFragment() {
        // Runs only at exactly maxPageCount: with 5 pages it removes indices 4, 3 and 2, leaving
        // 2. Going from the top down keeps the remaining indices valid.
        if (list != null && list.size() == maxPageCount) {
            FragmentTransaction transaction = fm.beginTransaction();
            for (int i = maxPageCount - 1; i >= minPageCount; i--) {
                WrapperCarFragment fragment = list.get(i);
                list.remove(fragment);
                transaction.remove(fragment);
            }
            transaction.commit();
        }
        notifyDataSetChanged();
    }

    public void addAdapterFragment(WrapperCarFragment... fragments) {
        if (fragments != null && fragments.length > 0) {
            for (int i = 0; i < fragments.length; i++) {
                list.add(fragments[i]);
            }
        }
        notifyDataSetChanged();
    }

    public int getCurrentPosition() {
        return position;
    }

    public List<WrapperCarFragment> getList() {
        return list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        this.position = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
