/*
 * Custom view that collects a six-digit numeric code and draws it as dots in six boxes. A tap
 * focuses the view and asks the input method to show. The view declares itself a text editor and
 * hands the keyboard a BaseInputConnection, so digits and deletes reach onKeyDown, which edits the
 * buffer and redraws. onDraw then paints one box per slot and a dot for each digit entered.
 */
package com.norbeto.ydw.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

/**
 * 6位支付密码输入框：点击弹出数字键盘，输入的数字以圆点显示在方框中
 */
public class PasswordView extends View {

    public enum Mode {
        RECT
    }

    public interface PasswordListener {
        void passwordChange(String changeText);

        void passwordComplete();

        void keyEnterPress(String password, boolean isComplete);
    }

    /**
     * Maximum number of digits kept, and the number of boxes drawn.
     */
    private static final int LENGTH = 6;
    /**
     * Digits typed so far, never longer than LENGTH; getPassword returns a String snapshot of it.
     */
    private final StringBuilder password = new StringBuilder();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Mode mode = Mode.RECT;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    public String getPassword() {
        return password.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP, so focus and the keyboard request come once per tap, after the
        // finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a numeric, password-style keyboard whose action key is Done.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // 非完整编辑器：键盘输入的数字转成按键事件交给 onKeyDown
        return new BaseInputConnection(this, false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 appends 7; digits
            // after the sixth are dropped silently.
            if (password.length() < LENGTH) password.append(keyCode - KeyEvent.KEYCODE_0);
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete on an empty buffer does nothing.
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        } else {
            // Other keys, including Enter, go to the default handling and skip the redraw.
            return super.onKeyDown(keyCode, event);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Splits the width into six equal columns; a 600 by 100 view gives 100-pixel columns.
        float w = getWidth() / (float) LENGTH, h = getHeight();
        for (int i = 0; i < LENGTH; i++) {
            if (mode == Mode.RECT) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.GRAY);
                // Each box is inset 2 pixels on every side, leaving a 4-pixel gap between
                // neighbours; column 1 runs from x 102 to 198.
                canvas.drawRect(i * w + 2, 2, (i + 1) * w - 2, h - 2, paint);
            }
            if (i < password.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.BLACK);
                // The dot sits at the cell centre with a radius of one eighth of the cell's
                // smaller side, 12.5 pixels for the 100 by 100 cells above.
                canvas.drawCircle(i * w + w / 2, h / 2, Math.min(w, h) / 8, paint);
            }
        }
    }
}
