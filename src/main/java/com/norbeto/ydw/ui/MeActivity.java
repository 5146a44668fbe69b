/*
 * Main screen with four tabs joined to a ViewPager through IndicatorViewPager. TabAdapter supplies
 * a text view for each tab, labelled from tabNames. For each page it supplies a new
 * FirstLayerFragment that gets its tab name and index as arguments. Tab count, labels and pages
 * all come from the one tabNames array, so adding a name adds a tab.
 */
package com.norbeto.ydw.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.fragment.FirstLayerFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 主界面：底部四个标签（首页、消息、客户、我的），每页一个FirstLayerFragment
 */
public class MeActivity extends FragmentActivity {
    /**
     * The order here sets the tab order and the index each page's fragment receives.
     */
    private String[] tabNames = {"首页", "消息", "客户", "我的"};
    private IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ViewPager viewPager = (ViewPager) findViewById(R.id.main_viewPager);
        Indicator indicator = (Indicator) findViewById(R.id.main_indicator);
        // Sets the two colors that tab titles move between as the selection changes.
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(getResources().getColor(R.color.praice_item), getResources().getColor(R.color.tab_dark)));
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild fragments.
        viewPager.setOffscreenPageLimit(tabNames.length);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new TabAdapter(getSupportFragmentManager()));
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Reuses a recycled tab view when one is given; the cast below needs tab_top's
                // root to be a TextView.
                convertView = LayoutInflater.from(MeActivity.this).inflate(R.layout.tab_top, container, false);
            }
            ((TextView) convertView).setText(tabNames[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            FirstLayerFragment fragment = new FirstLayerFragment();
            Bundle bundle = new Bundle();
            // Arguments carry the label and index; position 2 passes "客户" and 2.
            bundle.putString(FirstLayerFragment.INTENT_STRING_TABNAME, tabNames[position]);
            bundle.putInt(FirstLayerFragment.INTENT_INT_INDEX, position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
