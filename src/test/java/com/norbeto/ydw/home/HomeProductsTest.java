/*
 * Tests SaleFragment, the product list on a provider's home page, and ProductDetailsActivity
 * against the stub server, and holds the static helpers the other home tests import. Each test
 * logs in, clears the static saleFragment and gets a fresh FragmentActivity host; showSale adds
 * the fragment with commitNow and waits for its adapter. rows counts data rows only, pullUp and
 * pullDown call the list's refresh listener through reflection, failedPulls makes an offline pull
 * and an error-page pull, and answersIn waits for OkHttp's calls to end and then runs the main
 * looper so their posted callbacks take effect.
 */
package com.norbeto.ydw.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.adapter.KindAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.OrderFragment;
import com.norbeto.ydw.fragment.SaleFragment;
import com.norbeto.ydw.ui.ProductDetailsActivity;

import com.shizhefei.view.indicator.IndicatorViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Products on sale (paged, pulled, failed, their view made again), their details and the category filter, against the stub server. */
public class HomeProductsTest extends StubServerTest {
    /**
     * A new host is set up after login in every test, so each starts from an empty activity.
     */
    private FragmentActivity host;

    @Before
    public void logIn() throws Exception {
        loginAs("13800000001", "123456");
        SaleFragment.saleFragment = null;
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The products list as SaleFragment shows it, once its answer has arrived. */
    private ListView showSale() {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SaleFragment.getInstance()).commitNow();
        ListView list = ((PullToRefreshListView) host.findViewById(R.id.pulllist_sale)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    public static int rows(ListView list) {
        // Header and footer views are not data, so they are taken off the adapter's count, and a
        // null adapter counts as 0 so waitFor can poll before the first answer; an adapter of 22
        // with one header and one footer gives 20.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void productsLoadPageByPageAndOpenTheTappedOne() throws Exception {
        ListView list = showSale();
        // The first page holds 20 products, the second the remaining 4, and a third pull must
        // toast and leave 24.
        assertEquals(20, rows(list));
        pullUp(host.findViewById(R.id.pulllist_sale));
        waitFor(() -> rows(list) == 24);
        pullUp(host.findViewById(R.id.pulllist_sale));
        waitFor(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(24, rows(list));

        // Row 21 counted from zero is the 22nd product, whose id PD022 must travel in the intent.
        list.performItemClick(null, list.getHeaderViewsCount() + 21, 0);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("PD022", next.getStringExtra("productId"));
    }

    @Test
    public void aPullDownReloadsTheFirstPage() throws Exception {
        ListView list = showSale();
        pullUp(host.findViewById(R.id.pulllist_sale));
        waitFor(() -> rows(list) == 24);
        pullDown(host.findViewById(R.id.pulllist_sale));
        waitFor(() -> rows(list) == 20);
    }

    @Test
    public void aPageNotLoadedIsAskedAgainByTheNextPull() throws Exception {
        ListView list = showSale();
        PullToRefreshListView pull = host.findViewById(R.id.pulllist_sale);
        // Neither failed pull may advance the page, so the next pull must still bring the list to
        // 24.
        failedPulls(pull, "productList");
        pullUp(pull);
        waitFor(() -> rows(list) == 24);
    }

    /** A pull up while offline, then one whose answer is an error page. */
    static void failedPulls(PullToRefreshListView pull, String interfaceName) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back once the offline pull is done.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        pullUp(pull);
        // The toast is checked straight after the pull, so the offline case must be handled before
        // any request is sent.
        assertEquals("网络不可用，请检查网络连接", ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        server.failNext(interfaceName, ERROR_PAGE);
        pullUp(pull);
        answersIn();
    }

    /** Waits for the calls under way to end and runs what their answers posted. */
    static void answersIn() {
        // runningCallsCount reaching 0 only means responses have arrived; idling the main looper
        // then runs whatever the callbacks posted to the UI thread.
        waitFor(() -> App.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEmptyAnswerShowsTheFailure() {
        // An empty body must be treated as a failure: a toast and the error background.
        server.failNext("productList", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, SaleFragment.getInstance()).commitNow();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, host.findViewById(R.id.in_error_bg).getVisibility());
    }

    @Test
    public void theListIsMadeOnceWhenItsViewIsMadeAgainMidAnswer() {
        SaleFragment sale = SaleFragment.getInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sale).commitNow();
        // Detaching destroys the view while the first request is under way, and the answer then
        // lands with no view; after attach the list must hold 20 rows, not a doubled 40.
        host.getSupportFragmentManager().beginTransaction().detach(sale).commitNow();
        answersIn();
        host.getSupportFragmentManager().beginTransaction().attach(sale).commitNow();
        ListView list = saleList();
        waitFor(() -> list.getAdapter() != null);
        // A second answersIn lets any further request or posted update settle before the count is
        // checked.
        answersIn();
        assertEquals(20, rows(list));
    }

    @Test
    public void aReusedRowShowsNoRebateForAProductWithout() {
        // The second stored product loses its rebate, so the first product's row reused for it
        // must show neither the 1.43 text nor a background.
        server.db.getAsJsonArray("homeProducts").get(1).getAsJsonObject().remove("rebatesAmount");
        ListView list = showSale();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView rebate = row.findViewById(R.id.zhishu_tv_item);
        assertEquals("1.43", rebate.getText().toString());
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, row, list);
        assertEquals("", rebate.getText().toString());
        assertNull(rebate.getBackground());
    }

    @Test
    public void chosenCategoryReachesTheListAndAllShowsEveryProduct() {
        host.setContentView(R.layout.frament_kind);  // page 0 of the main screen, joined as FirstLayerFragment joins it
        IndicatorViewPager kinds = new IndicatorViewPager(host.findViewById(R.id.fragment_tabmain_indicator),
                host.findViewById(R.id.fragment_tabmain_viewPager));
        OrderFragment.orderFragment = null;
        List<Fragment> pages = Arrays.asList(SaleFragment.getInstance(), OrderFragment.getInstance());
        // The category given to KindAdapter reaches SaleFragment: "ylqx" leaves two products, and
        // "all" on a new adapter brings back the full first page of 20.
        kinds.setAdapter(new KindAdapter(host.getSupportFragmentManager(), host.getLayoutInflater(), pages, "ylqx"));
        waitFor(() -> rows(saleList()) == 2);
        assertEquals("电子血压计 HEM-7121", row(saleList(), 0));
        kinds.setAdapter(new KindAdapter(host.getSupportFragmentManager(), host.getLayoutInflater(), pages, "all"));
        waitFor(() -> rows(saleList()) == 20);
        assertEquals("六味地黄丸 200丸/瓶", row(saleList(), 0));
    }

    private ListView saleList() {
        return ((PullToRefreshListView) host.findViewById(R.id.pulllist_sale)).getRefreshableView();
    }

    /** The name and spec shown in row i. */
    static String row(ListView list, int i) {
        // Passing null builds a fresh view, so no earlier row's text can show through.
        View v = list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
        return ((TextView) v.findViewById(R.id.medicines_tv_item)).getText().toString();
    }

    @Test
    public void detailsShowTheProductWithItsWholesalePrice() {
        ProductDetailsActivity details = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("productId", "PD003")).setup().get();
        TextView price = details.findViewById(R.id.tv_price);
        // Details arrive asynchronously, so the test waits until the price text is filled before
        // checking every field.
        waitFor(() -> price.getText().length() > 0);
        assertEquals("¥ 21.44", price.getText().toString());
        assertEquals("¥ 26.80/盒", text(details, R.id.tv_retail_praice));
        assertEquals("连花清瘟胶囊", text(details, R.id.tv_normalname));
        assertEquals("¥ 1.34", text(details, R.id.tv_zhishu));
        assertEquals("石家庄以岭药业股份有限公司", text(details, R.id.tv_production));
        assertEquals("康宁医药供应链有限公司", text(details, R.id.tv_gongying));
    }

    @Test
    public void anErrorPageForDetailsShowsTheFailure() {
        server.failNext("productDetail", ERROR_PAGE);
        Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("productId", "PD003")).setup();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unknownProductIsRefused() {
        // PD999 is not in the stub's data, so the server answers with error 1001 and the screen
        // toasts it.
        Robolectric.buildActivity(ProductDetailsActivity.class, new Intent().putExtra("productId", "PD999")).setup();
        waitFor(() -> "错误码:1001".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** What the user's pull up (a drag past the list's end) sets off: the list's OnRefreshListener2.onPullUpToRefresh. */
    @SuppressWarnings("unchecked")
    static void pullUp(PullToRefreshListView pull) throws Exception {
        // The listener is a private field declared on PullToRefreshBase, so it is looked up on
        // that class, not on PullToRefreshListView; calling onPullUpToRefresh directly skips touch
        // handling and fires the same load a real drag would.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullUpToRefresh(pull);
    }

    /** What the user's pull down at the list's top sets off: onPullDownToRefresh. */
    @SuppressWarnings("unchecked")
    static void pullDown(PullToRefreshListView pull) throws Exception {
        // Same reflective lookup as pullUp, this time firing onPullDownToRefresh, which the tests
        // expect to reload the first page.
        Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        listener.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) listener.get(pull)).onPullDownToRefresh(pull);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
