/*
 * Builds the provider's main screen (MeActivity) and works on its page 0, which holds the products
 * and orders tabs and a funnel button. home() logs in, clears the static fragment fields, sets up
 * MeActivity and finds page 0's fragment by the tag ViewPager adapters give their pages, then
 * waits for the first 20 products. choose() opens the funnel's popup and taps a category, after
 * which the tests check the filtered products, the funnel's visibility on each tab and that
 * repeated choices leave the orders tab without duplicates.
 */
package com.norbeto.ydw.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.OrderFragment;
import com.norbeto.ydw.fragment.SaleFragment;
import com.norbeto.ydw.ui.MeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static com.norbeto.ydw.home.HomeProductsTest.row;
import static com.norbeto.ydw.home.HomeProductsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Page 0 of the main screen: the funnel's category filter, and the funnel shown on the products tab only. */
public class HomeMainScreenTest extends StubServerTest {

    /** Page 0 of a provider's main screen, its products in. */
    private static View home() throws Exception {
        loginAs("13800000001", "123456");
        // Both static fragment fields are cleared so the screen does not pick up fragments left by
        // an earlier test.
        SaleFragment.saleFragment = null;
        OrderFragment.orderFragment = null;
        MeActivity main = Robolectric.buildActivity(MeActivity.class).setup().get();
        // Fragment pager adapters tag each page "android:switcher:<pager id>:<position>", so
        // position 0 yields page 0's fragment.
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewPager + ":0").getView();
        waitFor(() -> rows(saleList(home)) == 20);
        return home;
    }

    /** Opens the funnel's popup and taps the category; the popup closes. */
    private static void choose(View home, int category) {
        home.findViewById(R.id.iv_popu_message).performClick();
        // The popup is fetched from the application shadow because it is not part of the
        // activity's view tree.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(category).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void funnelFiltersTheProductsAndShowsOnTheProductsTabOnly() throws Exception {
        View home = home();
        View funnel = home.findViewById(R.id.iv_popu_message);
        choose(home, R.id.tv_qixie_popu);
        // The chosen category leaves two products, the second being the blood glucose meter.
        waitFor(() -> rows(saleList(home)) == 2);
        assertEquals("血糖仪 GA-3型", row(saleList(home), 1));

        ViewPager kinds = home.findViewById(R.id.fragment_tabmain_viewPager);
        kinds.setCurrentItem(1);
        // Idling the main looper runs the page change callbacks that set the funnel's visibility.
        ShadowLooper.idleMainLooper();
        assertEquals(View.INVISIBLE, funnel.getVisibility());
        kinds.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, funnel.getVisibility());
    }

    @Test
    public void ordersTabShowsEachOrderOnceAfterCategoryChoices() throws Exception {
        View home = home();
        // Six choices in a row, each waiting for every OkHttp call to finish and its posted answer
        // to run, so the orders tab receives several reloads; it must end with 10 rows, one per
        // order.
        for (int i = 0; i < 6; i++) {
            choose(home, R.id.tv_qixie_popu);
            waitFor(() -> App.getOkHttpClient().dispatcher().runningCallsCount() == 0);  // each choice's answers in
            ShadowLooper.idleMainLooper();
        }
        ListView orders = ((PullToRefreshListView) home.findViewById(R.id.pulllist_order)).getRefreshableView();
        assertEquals(10, rows(orders));
    }

    private static ListView saleList(View home) {
        return ((PullToRefreshListView) home.findViewById(R.id.pulllist_sale)).getRefreshableView();
    }
}
