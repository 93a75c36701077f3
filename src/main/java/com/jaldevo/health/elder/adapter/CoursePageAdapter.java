/*
 * Serves a fixed list of fragments as pager pages. getItem returns the fragment at the page index
 * and getCount returns the list size, so the page order is the list order.
 */
package com.jaldevo.health.elder.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CoursePageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public CoursePageAdapter(FragmentManager fm, List<Fragment> fragments) {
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
