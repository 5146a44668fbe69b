/*
 * Logs in as the seeded user before each test, opens AllNeedActivity for a customer passed in the
 * customerUserLoginId extra, and waits for the server answer before checking. In the seed data,
 * customer 13800000002 has two needs and 13800000003 has none.
 */
package com.norbeto.ydw.customers;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.adapter.RecylerAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.AllNeedActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** 全部需求: a customer's needs, a tapped need, and a customer with none. */
public class AllNeedTest extends StubServerTest {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    private static AllNeedActivity open(String customer) {
        Intent intent = new Intent(App.getInstance(), AllNeedActivity.class).putExtra("customerUserLoginId", customer);
        return Robolectric.buildActivity(AllNeedActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheCustomersNeeds() {
        RecyclerView rv = open("13800000002").findViewById(R.id.recycler_view);
        // The adapter is set only once the answer arrives, so its presence marks the load as done.
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void aTappedNeedReachesTheItemClickListener() {
        RecyclerView rv = open("13800000002").findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null);
        // Measuring and laying out at a phone-sized frame makes the RecyclerView create child
        // views that can be clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        View[] tapped = new View[1];
        ((RecylerAdapter) rv.getAdapter()).setOnItemClickListener(view -> tapped[0] = view);
        rv.getChildAt(1).performClick();
        // The test expects the clicked row's tag to hold its position, 1 for the second row.
        assertEquals(1, tapped[0].getTag());
    }

    @Test
    public void aCustomerWithNoNeedsShowsNoData() {
        RecyclerView rv = open("13800000003").findViewById(R.id.recycler_view);
        // For a customer with no needs, the test waits for the 暂无数据 toast, since no adapter is
        // ever set.
        waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(rv.getAdapter());
    }
}
