/*
 * Combines a SideBar with a hint TextView from the hint_side_bar layout. The inner bar reports
 * touches to this view, which shows the chosen letter while a finger is down, hides it when the
 * gesture ends, and passes both events on to an optional outer listener.
 */
package com.norbeto.ydw.contactslist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbeto.ydw.R;

/**
 * 字母索引栏加屏幕中间的字母提示
 */
public class HintSideBar extends RelativeLayout implements SideBar.OnChooseLetterChangedListener {
    private TextView tv_hint;
    private SideBar.OnChooseLetterChangedListener listener;

    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates hint_side_bar into this layout first so the hint and inner bar can be found;
        // the view then registers itself with the inner bar, which leaves
        // setOnChooseLetterChangedListener free for outside callers.
        LayoutInflater.from(context).inflate(R.layout.hint_side_bar, this);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        ((SideBar) findViewById(R.id.side_bar)).setOnChooseLetterChangedListener(this);
    }

    public void setOnChooseLetterChangedListener(SideBar.OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onChooseLetter(String s) {
        tv_hint.setText(s);
        tv_hint.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onChooseLetter(s);
        }
    }

    @Override
    public void onNoChooseLetter() {
        tv_hint.setVisibility(View.GONE);
        if (listener != null) {
            listener.onNoChooseLetter();
        }
    }
}
