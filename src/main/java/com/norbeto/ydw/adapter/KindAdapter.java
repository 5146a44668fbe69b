/*
 * Pager adapter for the top tab strip. Pages come straight from the supplied fragment list, and
 * each tab is a TextView inflated from tab_top. Constructing it also pushes productType into the
 * shared SaleFragment instance.
 */
package com.norbeto.ydw.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;
import com.norbeto.ydw.R;
import com.norbeto.ydw.fragment.SaleFragment;

import java.util.List;

//顶部横向切换适配器
public class KindAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private LayoutInflater inflate;
    private List<Fragment> kindFragment;
    private String productType;


    public KindAdapter(FragmentManager fragmentManager, LayoutInflater inflate, List<Fragment> kindFragment, String productType) {
        super(fragmentManager);
        this.inflate = inflate;
        this.kindFragment = kindFragment;
        this.productType = productType;
        // Runs on every construction, so the shared SaleFragment instance holds the type of the
        // most recently built adapter.
        SaleFragment.getInstance().setProductType(productType);
    }

    @Override
    public int getCount() {
        return kindFragment.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {

        if (convertView == null){
            convertView = inflate.inflate(R.layout.tab_top,container,false);
        }
        // The cast requires the root view of tab_top to be a TextView.
        TextView textView = (TextView) convertView;
        // Only position 0 gets the on-sale products label; every other position, however many
        // fragments there are, gets the latest orders label.
        if (position == 0){
            textView.setText("在售产品");
        }else {
            textView.setText("最新订单");
        }
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = kindFragment.get(position);
        return fragment;
    }
}
