/*
 * Checks the contacts page, a ContactsFragment hosted in a bare FragmentActivity, against the stub
 * server. It covers the grouped friend list, the error panel after an offline or empty first load,
 * and the refresh that clears it. It also covers a reload refused for an ended session and how the
 * list adapter renders a null member. A login before each test gives the page a session.
 * FriendDetailsTest reuses showContacts and text to reach and read the same list.
 */
package com.norbeto.ydw.messages;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.adapter.MyExpandableListAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.ContactsFragment;
import com.norbeto.ydw.newbean.GetfriendListResponseBeanNew;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends StubServerTest {
    /**
     * Built anew by each test; it only hosts the fragment.
     */
    private FragmentActivity host;

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    /** Hosts the 通讯录 page; returns its list once the answer has been handled. */
    static ExpandableListView showContacts(FragmentActivity host) {
        // commitNow adds the fragment synchronously, so its views can be looked up on the very
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactsFragment()).commitNow();
        // The list sits inside the pull-to-refresh wrapper; getRefreshableView gives the inner
        // ExpandableListView that gets the adapter.
        ExpandableListView list = ((PullToRefreshExpandableListView) host.findViewById(R.id.expand_contacts)).getRefreshableView();
        // The adapter is only set once the friend list answer has been handled, so a non-null
        // adapter marks the load as done.
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsFriendsByGroup() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExpandableListAdapter adapter = showContacts(host).getExpandableListAdapter();
        // The stub fixture has four groups. Group 2 holds two members, and member 1 of it is the
        // one FriendDetailsTest also opens.
        assertEquals(4, adapter.getGroupCount());
        View group = adapter.getGroupView(2, false, null, null);
        assertEquals("采购商", text(group, R.id.label_expand_group));
        assertEquals("2", text(group, R.id.tv_itmegroup_count));
        View member = adapter.getChildView(2, 1, true, null, null);
        assertEquals("赵药师", text(member, R.id.tv_itmechild_name));
        assertEquals("百草堂大药房", text(member, R.id.tv_itmechild_comany));
        assertEquals("13900000011", text(member, R.id.tv_itmechild_phone));
    }

    @Test
    public void retryAfterFailedLoadShowsList() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be put back before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactsFragment()).commitNow();
        View error = host.findViewById(R.id.in_error_bg);
        // Checked right after commitNow without waiting: with no active network the panel is
        // already visible once the fragment is added.
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network restored, the refresh tap must load the list and hide the panel.
        host.findViewById(R.id.tv_refresh).performClick();
        ExpandableListView list = ((PullToRefreshExpandableListView) host.findViewById(R.id.expand_contacts)).getRefreshableView();
        waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void anEmptyAnswerShowsTheErrorPanel() {
        // An empty body for getfriendList must count as a failure: the panel shows and the shared
        // FAILED toast appears.
        server.failNext("getfriendList", "");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactsFragment()).commitNow();
        View error = host.findViewById(R.id.in_error_bg);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedReloadKeepsTheShownFriendsTappable() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ExpandableListView list = showContacts(host);
        // Replacing the stored sessionId with an ended one makes the next request be refused with
        // the session toast.
        SPUtils.put(App.getInstance(), "sessionId", "ended");
        // Result code 2 for request 0 triggers the reload the page does on return from a friend's
        // details, now with the ended session.
        host.getSupportFragmentManager().getFragments().get(0).onActivityResult(0, 2, null);  // back from a friend's details
        waitFor(() -> "错误码:登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // A child only has a flat position while its group is expanded. So the group is expanded
        // first, and the packed position is converted for performItemClick.
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1)), 0);
        // The rows shown before the refused reload still answer taps, and the started intent
        // carries the member's login id.
        assertEquals("13900000011", shadowOf(host).getNextStartedActivity().getStringExtra("friendUserLoginId"));
    }

    @Test
    public void aNullMemberShowsAsAnEmptyRow() {
        // Gson's fromJson reads this lenient JSON with single quotes and bare names.
        // groupMemberList holds one null entry.
        GetfriendListResponseBeanNew friends = new Gson().fromJson(
                "{successCode:'1000',data:[{groupName:'服务商',countMember:'1',groupMemberList:[null]}]}", GetfriendListResponseBeanNew.class);
        View member = new MyExpandableListAdapter(friends).getChildView(0, 0, true, null, null);
        // The null member renders as an empty name instead of failing.
        assertEquals("", text(member, R.id.tv_itmechild_name));
    }
}
