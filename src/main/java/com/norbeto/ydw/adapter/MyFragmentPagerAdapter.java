/*
 * Supplies four order-status tabs, titled from mTitles, each backed by a fragment chosen by
 * position.
 */
package com.norbeto.ydw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norbeto.ydw.fragment.AllFagment;
import com.norbeto.ydw.fragment.FinishFragment;
import com.norbeto.ydw.fragment.PayFragment;
import com.norbeto.ydw.fragment.SendFragment;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    private String[] mTitles = {"全部", "待付款", "待发货", "已完成"};

    private String customerUserLoginId;
    private String fType;

    public MyFragmentPagerAdapter(FragmentManager fm , String fType,String customerUserLoginId) {
        super(fm);
        this.fType = fType;
        this.customerUserLoginId = customerUserLoginId;
    }



    /**
     * 得到第几个fragment
     * @param position
     * @return
     */
    @Override
    public Fragment getItem(int position) {
        // Maps 1, 2 and 3 to the pay, send and finish fragments; position 0 and any other value
        // fall through to AllFagment. A new fragment is built on each call, and
        // FragmentPagerAdapter calls this only when it has no fragment saved for that position.
        return  position == 1?new PayFragment():position == 2?new SendFragment():position == 3?new FinishFragment():new AllFagment();
    }

    @Override
    public int getCount() {
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

}
