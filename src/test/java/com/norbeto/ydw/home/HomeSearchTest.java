/*
 * Drives the search screen in both its modes, products and orders, by typing into its field and
 * firing the keyboard's search action, then waits for the list built from the stub server's
 * answers. Each test logs in first, opens a fresh screen through open, and reads the list through
 * the pull-to-refresh widget's inner ListView, so clicked positions must skip its header views.
 * The tests check that a second search replaces earlier rows, that a row click starts the next
 * screen with the row's id, and that no-match and failed answers show their toasts.
 */
package com.norbeto.ydw.home;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.ui.ProductDetailsActivity;
import com.norbeto.ydw.ui.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.norbeto.ydw.home.HomeProductsTest.row;
import static com.norbeto.ydw.home.HomeProductsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Searching products and orders with the keyboard's search key, against the stub server. */
public class HomeSearchTest extends StubServerTest {

    @Before
    public void logIn() throws Exception {
        loginAs("13800000001", "123456");
    }

    /**
     * The searchType extra, "sale" or "order" in these tests, picks which kind of item the screen
     * searches.
     */
    private static SearchActivity open(String searchType) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchType", searchType)).setup().get();
    }

    /** Types the text and presses the keyboard's search key. */
    private static void search(SearchActivity screen, String text) {
        EditText field = screen.findViewById(R.id.et_search_sale);
        field.setText(text);
        // Fires the search action on the field directly, as pressing the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static ListView list(SearchActivity screen) {
        return ((PullToRefreshListView) screen.findViewById(R.id.pulllist_search)).getRefreshableView();
    }

    @Test
    public void productSearchListsMatchesAndASecondSearchReplacesThem() {
        SearchActivity screen = open("sale");
        search(screen, "同仁堂");
        ListView list = list(screen);
        waitFor(() -> rows(list) == 2);
        assertEquals("六味地黄丸 200丸/瓶", row(list, 0));
        search(screen, "颗粒");
        // Waits on the first row's text, so the wait ends only once the second search's rows are
        // in place.
        waitFor(() -> "板蓝根颗粒 10g*20袋".equals(row(list, 0)));
        assertEquals("感冒灵颗粒 10g*9袋", row(list, 1));

        // Positions count header views, so header count plus one is the second data row, which
        // carries product PD007.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PD007", next.getStringExtra("productId"));
    }

    @Test
    public void aSecondOrderSearchFindsTheNumberAndOpensIt() {
        SearchActivity screen = open("order");
        ListView list = list(screen);
        search(screen, "201710");
        waitFor(() -> rows(list) == 10);
        search(screen, "20171016");
        waitFor(() -> rows(list) == 1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals("DD20171016104", shadowOf(screen).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test
    public void searchWithoutMatchesSaysSoAndLeavesNoEarlierRow() {
        String[][] searches = {{"sale", "同仁堂"}, {"order", "20171016"}};
        for (String[] first : searches) {
            SearchActivity screen = open(first[0]);
            search(screen, first[1]);
            waitFor(() -> rows(list(screen)) > 0);
            // Clears earlier toasts so the wait below can only end on the toast from the no-match
            // search.
            ShadowToast.reset();
            search(screen, "没有这种药");
            waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, rows(list(screen)));
        }
    }

    @Test
    public void anErrorPageOrAnEmptyAnswerShowsTheFailure() {
        String[][] searches = {{"sale", "productList"}, {"order", "orderList"}};
        for (String page : new String[]{ERROR_PAGE, ""}) {
            for (String[] kind : searches) {
                ShadowToast.reset();
                // Makes the server answer the next request to this interface, productList or
                // orderList, with the given page: first an error page, then an empty body.
                server.failNext(kind[1], page);
                search(open(kind[0]), "同仁堂");
                waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
            }
        }
    }
}
