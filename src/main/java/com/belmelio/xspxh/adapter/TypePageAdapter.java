/*
 * Serves pages from a fixed fragment array: the page count is the array's length, and each
 * position returns the fragment at that index. As a FragmentPagerAdapter it detaches pages it
 * leaves rather than removing them, so each fragment instance stays in the manager. getPageTitle
 * is not overridden and so returns null.
 */
package com.belmelio.xspxh.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belmelio.xspxh.base.fragment.BaseFragment;

/**
 * One page per wash category; the tab titles live in the tab strip.
 */
public class TypePageAdapter extends FragmentPagerAdapter {
    private final BaseFragment[] fragments;

    public TypePageAdapter(FragmentManager fm, BaseFragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
