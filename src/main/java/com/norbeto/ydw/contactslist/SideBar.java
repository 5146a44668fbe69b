/*
 * Draws the 26 capital letters plus '#' from top to bottom in equal slots and turns touches into
 * letter choices. The touch's vertical position picks a slot. A listener hears each new slot while
 * the finger is down or moving, and one "none" event when the gesture ends.
 */
package com.norbeto.ydw.contactslist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧字母索引栏，触摸时回调所选字母
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the slot last reported, or -1 when no gesture is active; it stops repeat callbacks
     * while the finger stays inside one slot.
     */
    private int choose = -1;
    private OnChooseLetterChangedListener listener;

    public interface OnChooseLetterChangedListener {
        void onChooseLetter(String s);

        void onNoChooseLetter();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnChooseLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits a quarter slot above each slot's bottom; a height of 540 gives
            // 20-pixel slots, so 'A' is drawn at y 15 and 'B' at y 35.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: with height 540 and 27 letters, y 130 gives 130/540*27 = 6.5, which
        // truncates to 6, "G"; indexes outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onChooseLetter(LETTERS[index]);
                    }
                }
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, ends the gesture and resets
            // choose, so the next touch reports again even on the same slot.
            default:
                choose = -1;
                if (listener != null) {
                    listener.onNoChooseLetter();
                }
                break;
        }
        return true;
    }
}
