/*
 * Stand-in for the Indicator of the shizhefei ViewPagerIndicator library (not served by any registry): a row of tabs
 * that IndicatorViewPager fills from its adapter and keeps in step with the pager.
 */
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public interface Indicator {
    void setScrollBar(ColorBar scrollBar);

    void setOnTransitionListener(OnTransitionTextListener listener);

    /** Replaces the tabs; a click on tab i calls the listener with i. */
    void setTabs(View[] tabs, OnTabClickListener listener);

    void setCurrentItem(int position);

    interface OnTabClickListener {
        void onTabClick(int position);
    }
}
