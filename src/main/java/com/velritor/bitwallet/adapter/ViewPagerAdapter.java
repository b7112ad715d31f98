/*
 * Supplies a fragment pager from two parallel arrays, so position i yields mFragments[i] as the
 * page and title[i] as its tab title.
 */
package com.velritor.bitwallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final String[] title;
    private final Fragment[] mFragments;

    public ViewPagerAdapter(FragmentManager fm, String[] title, Fragment[] mFragments) {
        super(fm);
        this.title = title;
        this.mFragments = mFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from title, so mFragments needs at least as many entries as title has.
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
