/*
 * Hosts a tabbed pager: its view links a TabLayout to a ViewPager whose pages come from
 * SimpleFragmentPagerAdapter on the child fragment manager. The fragment hides its whole view
 * whenever its menu visibility is turned off.
 */
package com.norbeto.ydw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.SimpleFragmentPagerAdapter;
import com.norbeto.ydw.app.App;

public class FindFagment extends Fragment {

    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.timeline_tablayout)
    TabLayout timelineTablayout;
    @BindView(R.id.timeline_viewpager)
    ViewPager timelineViewpager;
    Unbinder unbinder;
    SimpleFragmentPagerAdapter pagerAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the XML root are not resolved against a
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_find, null);
        unbinder = ButterKnife.bind(this, view);
        // The child fragment manager keeps the page fragments nested under this fragment's
        // lifecycle.
        pagerAdapter = new SimpleFragmentPagerAdapter(getChildFragmentManager(), App.getInstance());
        timelineViewpager.setAdapter(pagerAdapter);
        // Once linked, the tabs take their titles from the adapter's page titles and follow page
        // swipes.
        timelineTablayout.setupWithViewPager(timelineViewpager);
        timelineTablayout.setTabMode(TabLayout.MODE_FIXED);
        return view;
    }


    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Before onCreateView, getView is null and only the superclass call runs.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
