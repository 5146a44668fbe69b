/*
 * Backs a three-tab pager titled "tab1", "tab2" and "tab3". getItem returns
 * ContactsFragment.getInstance() for every position, so all three pages come from the same factory
 * call.
 */
package com.norbeto.ydw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.ContactsFragment;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Must not exceed the length of tabTitles, because getPageTitle indexes that array with
     * positions 0 to PAGE_COUNT - 1.
     */
    final int PAGE_COUNT = 3;
    private String tabTitles[] = new String[] { "tab1", "tab2", "tab3" };
    private Context context;

    public SimpleFragmentPagerAdapter(FragmentManager fm, App context) {
        super(fm);
        this.context = App.getInstance();
    }

    @Override
    public Fragment getItem(int position) {

        return ContactsFragment.getInstance();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
