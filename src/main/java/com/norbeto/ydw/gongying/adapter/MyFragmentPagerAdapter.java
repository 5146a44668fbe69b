/*
 * Supplies the pages of a four-page pager: getCount and getPageTitle both read the title array,
 * and getItem builds the fragment for a position. The title order must therefore match the branch
 * order in getItem.
 */
package com.norbeto.ydw.gongying.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbeto.ydw.gongying.fragment.Fragment1;
import com.norbeto.ydw.gongying.fragment.Fragment2;
import com.norbeto.ydw.gongying.fragment.Fragment3;
import com.norbeto.ydw.gongying.fragment.Fragment4;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"首页", "发现", "进货单", "我的"};

    public MyFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position) {
        // Positions 1 to 3 map to Fragment2 to Fragment4, and every other value, including 0,
        // falls through to Fragment1. Each call builds a new instance.
        Fragment baseFragment = null;
        if (position == 1) {
            baseFragment = new Fragment2();
        } else if (position == 2) {
            baseFragment = new Fragment3();
        } else if (position == 3) {
            baseFragment = new Fragment4();
        } else {
            baseFragment = new Fragment1();
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return mTitles[position];
    }
}
