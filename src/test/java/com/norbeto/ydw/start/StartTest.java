/*
 * Checks where SplashActivity sends the user and how the guide behaves. afterSplash builds the
 * splash screen, advances the main looper by two seconds of time and returns the intent it
 * started. With firstEnter unset, the splash goes to the guide. With firstEnter false, it goes to
 * login when the stored version is "1.0" and to the guide when it is "0.9". Leaving the guide, by
 * skipping or because the server cannot be reached, stores firstEnter as false.
 */
package com.norbeto.ydw.start;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.GuideActivity;
import com.norbeto.ydw.ui.LoginActivity;
import com.norbeto.ydw.ui.SplashActivity;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Splash routing and the guide. */
public class StartTest extends StubServerTest {

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's delayed routing only runs when looper time is advanced, so the test
        // expects it to start its next screen within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheServersGuideImagesThenSkipGoesToLogin() {
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        waitFor(() -> pager.getAdapter() != null);
        // The guide's pager is expected to get its adapter once the server answers, with three
        // pages.
        assertEquals(3, pager.getAdapter().getCount());
        guide.findViewById(R.id.tv_tiaoguo).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The default passed is true, so the check only succeeds if false was actually stored.
        assertFalse((Boolean) SPUtils.get(App.getInstance(), "firstEnter", true));
    }

    @Test
    public void laterRunOfTheSameVersionGoesToLoginAndANewVersionToTheGuide() {
        SPUtils.put(App.getInstance(), "firstEnter", false);
        SPUtils.put(App.getInstance(), "version", "1.0");
        assertEquals(LoginActivity.class.getName(), afterSplash().getComponent().getClassName());
        SPUtils.put(App.getInstance(), "version", "0.9");
        assertEquals(GuideActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void guideWithoutServerGoesToLogin() {
        // With the server stopped, the guide is expected to finish by itself and start login.
        server.stop();
        try {
            GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            waitFor(guide::isFinishing);
            assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
            assertFalse((Boolean) SPUtils.get(App.getInstance(), "firstEnter", true));
        } finally {
            server = null;
        }
    }
}
