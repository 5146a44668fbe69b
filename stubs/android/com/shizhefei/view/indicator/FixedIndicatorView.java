/*
 * Stand-in for FixedIndicatorView of the shizhefei ViewPagerIndicator library (not served by any registry): tabs of
 * equal width in a row, the selected one styled by the transition listener and underlined by the scroll bar.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout implements Indicator {
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private int current;
    private final Paint paint = new Paint();

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        setCurrentItem(current);
    }

    @Override
    public void setTabs(View[] tabs, final OnTabClickListener listener) {
        removeAllViews();
        for (int i = 0; i < tabs.length; i++) {
            final int position = i;
            addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTabClick(position);
                }
            });
        }
        setCurrentItem(Math.min(current, Math.max(tabs.length - 1, 0)));
    }

    @Override
    public void setCurrentItem(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            // Colours switch at once here, while the library blends them by how far the pager has
            // scrolled.
            if (transitionListener != null) transitionListener.onTransition(getChildAt(i), i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(current);
        if (scrollBar != null && tab != null) {
            paint.setColor(scrollBar.getColor());
            canvas.drawRect(tab.getLeft(), getHeight() - scrollBar.getHeight(), tab.getRight(), getHeight(), paint);
        }
    }
}
