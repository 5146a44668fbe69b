/*
 * Checks ClientDetailsActivity and AllOrderActivity against the stub server's seed data for
 * customer 13800000002, logged in as 13800000001. The details test reads the bound name, company
 * and member count. It then clicks three entries and checks each intent that starts. The order
 * tests open AllOrderActivity with an fType extra, find the tab's fragment by class, wait for its
 * list and lay it out so rows exist.
 */
package com.norbeto.ydw.customers;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.AllFagment;
import com.norbeto.ydw.fragment.PayFragment;
import com.norbeto.ydw.fragment.SendFragment;
import com.norbeto.ydw.ui.AllNeedActivity;
import com.norbeto.ydw.ui.AllOrderActivity;
import com.norbeto.ydw.ui.ClientDetailsActivity;
import com.norbeto.ydw.ui.OrderDetailsActivity;
import com.norbeto.ydw.ui.ZhiShuActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A registered customer's details, and the customer's orders by status. */
public class CustomerDetailsTest extends StubServerTest {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    private static String text(android.view.View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * fType chooses the starting tab. For example, isDF selects tab position 2, as the status test
     * asserts.
     */
    private static AllOrderActivity orders(String fType) {
        Intent intent = new Intent(App.getInstance(), AllOrderActivity.class)
                .putExtra("fType", fType).putExtra("customerUserLoginId", "13800000002");
        return Robolectric.buildActivity(AllOrderActivity.class, intent).setup().get();
    }

    private static RecyclerView list(AllOrderActivity activity, Class<? extends Fragment> page) {
        // The pager adds its fragments through the fragment manager, so the test waits until one
        // of the wanted class is present before taking it.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(page::isInstance));
        Fragment fragment = activity.getSupportFragmentManager().getFragments().stream().filter(page::isInstance).findFirst().get();
        RecyclerView rv = fragment.getView().findViewById(R.id.recycler_view);
        // The fragment's list gets its adapter only after the server answers.
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        // A 4000 px height lets more rows lay out, so getChildCount counts every row the test
        // expects.
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    @Test
    public void showsTheCustomerAndOpensOrdersNeedsAndIndex() {
        Intent intent = new Intent(App.getInstance(), ClientDetailsActivity.class).putExtra("customerUserLoginId", "13800000002");
        ClientDetailsActivity details = Robolectric.buildActivity(ClientDetailsActivity.class, intent).setup().get();
        RecyclerView needs = details.findViewById(R.id.recycler_view);
        waitFor(() -> needs.getAdapter() != null);
        assertEquals("李采购", text(details.getWindow().getDecorView(), R.id.tv_clientdetails_name));
        assertEquals("仁和药房", text(details.getWindow().getDecorView(), R.id.tv_clientdetails_comany));
        // The member view shows the seeded value 1 as text.
        assertEquals("1", text(details.getWindow().getDecorView(), R.id.tv_clientdetails_huiyuan));
        assertEquals(2, needs.getAdapter().getItemCount());

        ShadowActivity shadow = shadowOf(details);
        details.findViewById(R.id.tv_daifahuo).performClick();
        // Each getNextStartedActivity call removes the intent it returns. Each following click is
        // therefore checked against only the intent that click started.
        Intent next = shadow.getNextStartedActivity();
        assertEquals(AllOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("isDF", next.getStringExtra("fType"));
        assertEquals("13800000002", next.getStringExtra("customerUserLoginId"));
        details.findViewById(R.id.tv_allneed).performClick();
        assertEquals(AllNeedActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.tv_shizhu).performClick();
        assertEquals(ZhiShuActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheChosenStatusAndOpensAnOrder() {
        AllOrderActivity activity = orders("isDF");
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabLayout)).getSelectedTabPosition());
        RecyclerView rv = list(activity, SendFragment.class);
        // In the seed data, one order of this customer awaits shipment. It lays out as the only
        // row, showing 待发货.
        assertEquals(1, rv.getChildCount());
        assertEquals("待发货", text(rv.getChildAt(0), R.id.tv_status));
        rv.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The row click must pass both the order id and its creator to the order details screen.
        assertEquals("DD20171016104", next.getStringExtra("orderId"));
        assertEquals("13800000002", next.getStringExtra("createdBy"));
    }

    @Test
    public void theAllTabListsEveryStatusWhateverTabWasChosen() {
        AllOrderActivity activity = orders("isPay");
        assertEquals(1, list(activity, PayFragment.class).getAdapter().getItemCount());
        // Starting on the isPay tab, the pay page lists one order. The All page still lists all
        // four of the customer's orders.
        assertEquals(4, list(activity, AllFagment.class).getAdapter().getItemCount());
    }

    @Test
    public void theAllTabListsMoreThanTenOrders() {
        // Links every homeOrders order not yet linked to this customer as a completed order of
        // theirs. The test expects 15 in the All page, more than ten.
        JsonArray links = server.db.getAsJsonArray("customerOrders");
        for (JsonElement order : server.db.getAsJsonArray("homeOrders")) {
            String id = order.getAsJsonObject().get("orderId").getAsString();
            // Matches on the serialized array's text, so an id already present anywhere in it is
            // not added twice.
            if (!links.toString().contains(id)) {
                // Gson's lenient parsing accepts the unquoted names and single quotes in this
                // literal.
                links.add(JsonParser.parseString("{orderId:'" + id + "',createdBy:'13800000002',statusId:'ORDER_COMPLETED'}"));
            }
        }
        assertEquals(15, list(orders("all"), AllFagment.class).getAdapter().getItemCount());
    }
}
