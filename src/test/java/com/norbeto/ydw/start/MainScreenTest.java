/*
 * Checks the main MeActivity's four tab pages after a user of each role logs in. page taps a tab,
 * runs pending main-looper work, then finds that tab's fragment by the tag FragmentPagerAdapter
 * gives it, "android:switcher:<pager id>:<position>". For the provider, each page is expected to
 * hold its own native views. The purchaser and supplier instead get WebViews on tabs 0 and 2,
 * whose last loaded URL carries the session id.
 */
package com.norbeto.ydw.start;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.ui.MeActivity;

import io.rong.imkit.fragment.ConversationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's four pages, for each role. */
public class MainScreenTest extends StubServerTest {

    private MeActivity open(String user) throws Exception {
        loginAs(user, "123456");
        return Robolectric.buildActivity(MeActivity.class).setup().get();
    }

    /** Taps the tab and returns that page's view. */
    static View page(MeActivity main, int index) {
        ViewGroup tabs = main.findViewById(R.id.main_indicator);
        tabs.getChildAt(index).performClick();
        // Idling the main looper runs the work the tab click posted, so the pager has switched and
        // the fragment has its view before the tag lookup.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_viewPager + ":" + index).getView();
    }

    private String webPage(MeActivity main, int index) {
        WebView web = page(main, index).findViewById(R.id.wv_main3);
        // Robolectric's WebView shadow records the URL passed to loadUrl, so no page has to load.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void providerSeesFourTabsEachPageOpening() throws Exception {
        MeActivity main = open("13800000001");
        ViewGroup tabs = main.findViewById(R.id.main_indicator);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(3)).getText().toString());
        assertNotNull(page(main, 0).findViewById(R.id.iv_popu_message));
        assertNotNull(page(main, 1).findViewById(R.id.fragment_tabmain_indicator));
        assertNotNull(page(main, 2).findViewById(R.id.ll_contacts_client));
        assertNotNull(page(main, 3).findViewById(R.id.tv_me_total));
    }

    @Test
    public void messagesPageShowsTheConversationListFirstThenContacts() throws Exception {
        MeActivity main = open("13800000001");
        ViewGroup tabs = page(main, 1).findViewById(R.id.fragment_tabmain_indicator);
        assertEquals("消息", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("通讯录", ((TextView) tabs.getChildAt(1)).getText().toString());
        Fragment messages = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewPager + ":1");
        // The messages page holds its own pager inside the fragment, so its pages are found
        // through that fragment's child fragment manager, under the inner pager's id.
        Fragment first = messages.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.fragment_tabmain_viewPager + ":0");
        assertTrue(first instanceof ConversationListFragment);
        // The conversation list must be the first inner page and visible on screen, not just
        // created.
        assertTrue(first.getView().isShown());
    }

    @Test
    public void purchaserAndSupplierGetWebPagesOnTheirFirstAndThirdTabs() throws Exception {
        MeActivity purchaser = open("13800000002");
        assertTrue(webPage(purchaser, 0).contains("/drugstore;sessionId="));
        // Only tab 0's URL is checked for https.
        assertTrue(webPage(purchaser, 0).startsWith("https://"));
        assertTrue(webPage(purchaser, 2).contains("/shoppingMall;sessionId="));
        // A second open logs in again as the supplier.
        MeActivity supplier = open("13800000003");
        assertTrue(webPage(supplier, 0).contains("/flow;sessionId="));
        assertTrue(webPage(supplier, 2).contains("/marketing;sessionId="));
    }
}
