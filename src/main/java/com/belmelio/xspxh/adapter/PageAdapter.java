/*
 * Serves fragments and their tab titles from two lists that setData supplies together. The pager
 * sees 0 pages until then; after that, getItem and getPageTitle read the same position from each
 * list. As a state pager adapter it may destroy off-screen fragments and keep only their saved
 * state.
 */
package com.belmelio.xspxh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belmelio.xspxh.base.fragment.BaseFragment;

import java.util.List;

/**
 * Pages with titles, for a ViewPager shown with a TabLayout.
 */
public class PageAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;
    private List<String> titles;

    public PageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<BaseFragment> fragments, List<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
        // Without this call, a pager that is already attached would keep its old page count.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry at every fragment index, or this call throws.
        return titles.get(position);
    }
}
