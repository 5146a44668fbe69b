package com.norbeto.ydw.money;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.customview.PasswordView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the money screens' tests: open a screen, follow to the next one, read and type. */
abstract class MoneyScreens extends StubServerTest {

    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the activity starts (once the answer is in), opened in turn; fails if it is not of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, next(from, screen)).setup().get();
    }

    /** What the activity starts (once the answer is in); fails if it is not the given screen. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static Intent started(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The list's rows once the answer has filled it. */
    static RecyclerView rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Types digits on the pay password box as the keyboard does, then presses confirm. */
    static void enterPassword(Activity a, String digits) {
        PasswordView box = a.findViewById(R.id.passwordview);
        for (char c : digits.toCharArray()) box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + c - '0'));
        click(a, R.id.bt_confirm);
    }

    /** After a failed call: the failed request's message shows and no loading dialog is left open. */
    static void failureShown() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.server_net_error);
        waitFor(() -> message.equals(toast()) && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        ShadowToast.reset();
    }
}
