/*
 * Tests OrderFragment and OrderDetailsActivity against the stub server, logged in as one provider
 * with the static orderFragment cleared before each test. The fragment is added to a bare
 * FragmentActivity with commitNow so its view exists at once, and paging is driven by
 * HomeProductsTest's pullUp and pullDown, which call the list's refresh listener directly. Other
 * tests cover failed pulls, an empty answer, an answer that lands while the view is detached, row
 * reuse with missing fields, the details screen's fields and dialog, an error page and a foreign
 * order.
 */
package com.norbeto.ydw.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.fragment.OrderFragment;
import com.norbeto.ydw.ui.OrderDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.norbeto.ydw.home.HomeProductsTest.answersIn;
import static com.norbeto.ydw.home.HomeProductsTest.failedPulls;
import static com.norbeto.ydw.home.HomeProductsTest.pullDown;
import static com.norbeto.ydw.home.HomeProductsTest.pullUp;
import static com.norbeto.ydw.home.HomeProductsTest.rows;
import static com.norbeto.ydw.home.HomeProductsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The user's latest orders (paged, pulled, failed, their view made again) and an order's details, against the stub server. */
public class HomeOrdersTest extends StubServerTest {

    @Before
    public void logIn() throws Exception {
        loginAs("13800000001", "123456");
        // Cleared so OrderFragment.getInstance() cannot hand this test a fragment left by an
        // earlier one.
        OrderFragment.orderFragment = null;
    }

    @Test
    public void ordersLoadPageByPageAndOpenTheTappedOne() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction synchronously, so the fragment's view and its pull list
        // can be found right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.getInstance()).commitNow();
        PullToRefreshListView pull = host.findViewById(R.id.pulllist_order);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list) == 10);
        pullUp(pull);
        waitFor(() -> rows(list) == 13);  // the user's 13 orders, none of another's
        pullUp(pull);
        // A third page has nothing, so the fragment must toast instead of adding rows.
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));

        // Positions count the list's header views, so the last of the 13 orders is at headers +
        // 12; its intent must carry that order's id.
        list.performItemClick(null, list.getHeaderViewsCount() + 12, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD20171008112", next.getStringExtra("orderId"));
    }

    private static ListView showOrders(FragmentActivity host) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.getInstance()).commitNow();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pulllist_order)).getRefreshableView();
        waitFor(() -> rows(list) == 10);
        return list;
    }

    @Test
    public void aPullDownReloadsTheFirstPage() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = showOrders(host);
        pullUp(host.findViewById(R.id.pulllist_order));
        waitFor(() -> rows(list) == 13);
        // A pull down must replace the 13 loaded rows with the first page of 10 rather than add to
        // them.
        pullDown(host.findViewById(R.id.pulllist_order));
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void aPageNotLoadedIsAskedAgainByTheNextPull() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = showOrders(host);
        PullToRefreshListView pull = host.findViewById(R.id.pulllist_order);
        // An offline pull and a pull answered by an error page are both made first; the next pull
        // must still bring in the second page, so neither failure may move the page counter on.
        failedPulls(pull, "orderList");
        pullUp(pull);
        waitFor(() -> rows(list) == 13);
    }

    @Test
    public void anEmptyAnswerShowsTheFailure() {
        // An empty body counts as a failure: a toast appears and the error background is shown.
        server.failNext("orderList", "");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.getInstance()).commitNow();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.in_error_bg).getVisibility());
    }

    @Test
    public void anAnswerAfterTheViewIsGoneWaitsForTheViewMadeAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderFragment orders = OrderFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        // Detaching destroys the view while the first request is in flight, and answersIn then
        // delivers the answer with no view; after attach the new view must still get its 10 rows.
        host.getSupportFragmentManager().beginTransaction().detach(orders).commitNow();
        answersIn();
        host.getSupportFragmentManager().beginTransaction().attach(orders).commitNow();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pulllist_order)).getRefreshableView();
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void anUndatedOrderShowsNoDateInAReusedRow() {
        // The second stored order loses its date, so rebinding a row first filled by the first
        // order must blank the date instead of keeping the old one.
        server.db.getAsJsonArray("homeOrders").get(1).getAsJsonObject().remove("orderDate");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, OrderFragment.getInstance()).commitNow();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pulllist_order)).getRefreshableView();
        waitFor(() -> rows(list) == 10);
        // Passing null builds a fresh row, and passing that row back as convertView for the next
        // position makes the adapter reuse it, as scrolling would.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView date = row.findViewById(R.id.tv_time_item);
        assertEquals("2017-10-20 09:00:00", date.getText().toString());
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("", date.getText().toString());
    }

    @Test
    public void detailsFromAnOrderTabAskOnceAndCloseTheirDialog() {
        // Opened with the extras an orders tab passes; the screen must show three items and the
        // header fields, and it must have shown exactly one dialog, now closed.
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class, new Intent()
                .putExtra("orderId", "DD20171018102").putExtra("fType", "all").putExtra("createdBy", "13800000002")).setup().get();
        ListView items = ((PullToRefreshListView) details.findViewById(R.id.pulllist_details)).getRefreshableView();
        waitFor(() -> items.getAdapter() != null);
        assertEquals(3, rows(items));
        assertEquals("老百姓大药房", text(details, R.id.storename_tv_details));
        assertEquals("DD20171018102", text(details, R.id.number_tv_details));
        assertEquals("2017-10-18 11:14:00", text(details, R.id.tv_time_details));
        assertEquals("合计:¥1087.60", text(details, R.id.tv_total_details));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(1, dialogs.size());
        assertFalse(dialogs.get(0).isShowing());
    }

    @Test
    public void aReusedDetailsRowShowsNoRebateForAnItemWithout() {
        // Removes the rebate from the second item of the third stored order, so the reused row
        // must lose both its text and its background.
        server.db.getAsJsonArray("homeOrders").get(2).getAsJsonObject().getAsJsonArray("itemList").get(1).getAsJsonObject().remove("rebatesAmount");
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("orderId", "DD20171018102")).setup().get();
        ListView items = ((PullToRefreshListView) details.findViewById(R.id.pulllist_details)).getRefreshableView();
        waitFor(() -> items.getAdapter() != null);
        View row = items.getAdapter().getView(items.getHeaderViewsCount(), null, items);
        TextView rebate = row.findViewById(R.id.zhishu_tv_item);
        assertEquals("2.25", rebate.getText().toString());
        items.getAdapter().getView(items.getHeaderViewsCount() + 1, row, items);
        assertEquals("", rebate.getText().toString());
        assertNull(rebate.getBackground());
    }

    @Test
    public void anErrorPageForDetailsShowsTheFailureAndClosesTheDialog() {
        // The next orderDetail call answers with ERROR_PAGE; the failure toast must appear and the
        // loading dialog be closed.
        server.failNext("orderDetail", ERROR_PAGE);
        Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", "DD20171018102")).setup();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherUsersOrderIsRefused() {
        // This order belongs to another user; the stub refuses it and the screen toasts error code
        // 1001.
        Robolectric.buildActivity(OrderDetailsActivity.class, new Intent().putExtra("orderId", "DD20171007113")).setup();
        waitFor(() -> "错误码:1001".equals(ShadowToast.getTextOfLatestToast()));
    }
}
