/*
 * Feeds a ViewPager from a list of Fragments held by reference: position n returns element n and
 * the count is the list size, so the list must be non-null and positions within range.
 */
package com.garnevia.seller_tstc.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager中Fragment的适配器
 */
public class BaseFragmentAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public BaseFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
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
}
