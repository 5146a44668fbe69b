/*
 * Hosts FirstLayerFragment as the customer tab, index 2, in a bare FragmentActivity and checks it
 * against the stub server. The tests cover the list's rows and click targets, the empty state with
 * its import entry and the reload after an import result, and the error panel for a stopped server
 * or an empty answer. openPage sets host and page and commits the fragment synchronously, so its
 * view exists on return.
 */
package com.norbeto.ydw.customers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.fragment.FirstLayerFragment;
import com.norbeto.ydw.newbean.FindFriendResponseBeanNew;
import com.norbeto.ydw.ui.ClientDetailsActivity;
import com.norbeto.ydw.ui.InputCActivity;
import com.norbeto.ydw.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's third page (客户): the customer list, hosted here in a plain FragmentActivity. */
public class CustomerListTest extends StubServerTest {
    private FragmentActivity host;
    private FirstLayerFragment page;

    private View openPage() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = new FirstLayerFragment();
        Bundle args = new Bundle();
        args.putString(FirstLayerFragment.INTENT_STRING_TABNAME, "客户");
        args.putInt(FirstLayerFragment.INTENT_INT_INDEX, 2);
        page.setArguments(args);
        // commitNow attaches the fragment at once, so page.getView is not null when returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page.getView();
    }

    private String nextStarted() {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void listsRegisteredCustomersFirstAndOpensThem() throws Exception {
        loginAs("13800000001", "123456");
        ListView list = openPage().findViewById(R.id.listview_client);
        waitFor(() -> list.getAdapter() != null);
        // The seed data gives four customers. Row 0 is registered, and row 2 is not.
        assertEquals(4, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), unregistered = list.getAdapter().getView(2, null, list);
        assertEquals("李采购", ((TextView) first.findViewById(R.id.tv_item1_name)).getText().toString());
        assertEquals("仁和药房", ((TextView) first.findViewById(R.id.tv_item1_comany)).getText().toString());
        assertEquals("赵药师", ((TextView) unregistered.findViewById(R.id.tv_item1_name)).getText().toString());
        // tv_item2_line shows on row 2 and is gone on row 3.
        assertEquals(View.VISIBLE, unregistered.findViewById(R.id.tv_item2_line).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(3, null, list).findViewById(R.id.tv_item2_line).getVisibility());

        // A registered customer opens the details screen with their phone number as
        // customerUserLoginId. An unregistered one opens ShareActivity.
        list.performItemClick(first, 0, 0);
        Intent details = shadowOf(host).getNextStartedActivity();
        assertEquals(ClientDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("13800000002", details.getStringExtra("customerUserLoginId"));
        list.performItemClick(unregistered, 2, 2);
        assertEquals(ShareActivity.class.getName(), nextStarted());
    }

    @Test
    public void withNoCustomersOffersTheImportAndShowsWhatCameBack() throws Exception {
        loginAs("13800000001", "123456");
        // Adding under an existing name replaces the seeded customers with an empty array, so the
        // page's first load comes back empty.
        server.db.add("customers", new JsonArray());
        View view = openPage();
        waitFor(() -> view.findViewById(R.id.ll_contacts_client).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_bg_client).getVisibility());
        view.findViewById(R.id.tv_contacts1_client).performClick();
        assertEquals(InputCActivity.class.getName(), nextStarted());

        // Adds one customer to the server before the result comes back, so the reload it triggers
        // finds exactly that one.
        server.db.getAsJsonArray("customers").add(JsonParser.parseString(
                "{owner:'13800000001',personName:'李采购',phoneNumber:'13800000002',createdStamp:'2026-12-01'}"));
        Bundle extras = new Bundle();
        extras.putSerializable("responseBean", new FindFriendResponseBeanNew());
        // Delivers RESULT_OK with an empty FindFriendResponseBeanNew under responseBean. The page
        // then reloads, lists the one new customer and hides its empty-state image.
        page.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtras(extras));
        ListView list = view.findViewById(R.id.listview_client);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, view.findViewById(R.id.iv_bg_client).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorOnce() throws Exception {
        loginAs("13800000001", "123456");
        // Stops the server so the page's request fails. Nulling the field makes the next test's
        // setup start a new server instead of resetting a stopped one.
        server.stop();
        server = null;
        View view = openPage();
        waitFor(() -> view.findViewById(R.id.in_error_bg).getVisibility() == View.VISIBLE);
        // The failure must raise exactly one toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void anEmptyAnswerShowsTheErrorPanel() throws Exception {
        loginAs("13800000001", "123456");
        // Makes the next findFriendList request answer with an empty body. The test expects the
        // error panel and the FAILED toast text.
        server.failNext("findFriendList", "");
        View view = openPage();
        waitFor(() -> view.findViewById(R.id.in_error_bg).getVisibility() == View.VISIBLE);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }
}
