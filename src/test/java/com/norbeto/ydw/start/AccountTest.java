/*
 * Exercises registration, login and logout against the stub server. Each helper builds an activity
 * from the intent started by the one before it, so extras carry over from one screen to the next,
 * as they would on a device. register returns the toast each attempt produces. A successful login
 * stores the user's id, party type, party id and session in SPUtils. The final test logs in as two
 * providers in turn and checks that the main screen's order and contact lists show only the second
 * user's rows.
 */
package com.norbeto.ydw.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.fragment.ContactsFragment;
import com.norbeto.ydw.fragment.OrderFragment;
import com.norbeto.ydw.fragment.SaleFragment;
import com.norbeto.ydw.ui.LoginActivity;
import com.norbeto.ydw.ui.MeActivity;
import com.norbeto.ydw.ui.MyDetailsActivity;
import com.norbeto.ydw.ui.RegisterActivity;
import com.norbeto.ydw.ui.RegisterChooseActivity;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norbeto.ydw.home.HomeProductsTest.rows;
import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static com.norbeto.ydw.messages.ContactsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register and log in. */
public class AccountTest extends StubServerTest {

    /**
     * Only fills in the form and clicks; callers then wait on isFinishing or on a toast.
     */
    private LoginActivity logIn(String id, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_id)).setText(id);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    private RegisterActivity registerScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen's register link starts the chooser, and the chooser's
        // bt_provision_choose button starts the register form. The test below expects registration
        // from this form to produce a SERVICE_PROVIDER.
        login.findViewById(R.id.tv_register_login).performClick();
        Intent choose = shadowOf(login).getNextStartedActivity();
        RegisterChooseActivity chooser = Robolectric.buildActivity(RegisterChooseActivity.class, choose).setup().get();
        chooser.findViewById(R.id.bt_provision_choose).performClick();
        return Robolectric.buildActivity(RegisterActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
    }

    private String register(RegisterActivity register, String phone, String invite) {
        ((EditText) register.findViewById(R.id.et_phone_register)).setText(phone);
        ((EditText) register.findViewById(R.id.et_invite_register)).setText(invite);
        // Clearing the toast first means the wait at 262 can only end on this click's toast. This
        // matters in the test at 281, where three attempts run on the same screen.
        ShadowToast.reset();
        register.findViewById(R.id.bt_reg_register).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registeredProviderLogsInAndReachesTheMainScreen() {
        RegisterActivity register = registerScreen();
        assertEquals("注册成功", register(register, "13911112222", "SP10001"));
        // Successful registration sends the user back to the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The test logs in with 112222, the new phone number's last six digits.
        LoginActivity login = logIn("13911112222", "112222");
        waitFor(login::isFinishing);
        assertEquals(MeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        App app = App.getInstance();
        assertEquals("13911112222", SPUtils.get(app, "userLoginId", ""));
        // partyType, partyId ("P" followed by the phone number) and a 32-character sessionId are
        // all expected to be saved after login.
        assertEquals("SERVICE_PROVIDER", SPUtils.get(app, "partyType", ""));
        assertEquals("P13911112222", SPUtils.get(app, "partyId", ""));
        assertEquals(32, ((String) SPUtils.get(app, "sessionId", "")).length());
    }

    @Test
    public void registerRefusesMissingFieldsUnknownInviteAndTakenPhone() {
        RegisterActivity register = registerScreen();
        // An empty invite, an unknown invite and an already registered phone each give their own
        // toast.
        assertEquals("请输入手机号和邀请码", register(register, "13911113333", ""));
        assertEquals("注册失败 :邀请码无效", register(register, "13911113333", "NOPE"));
        assertEquals("注册失败 :该手机号已注册", register(register, "13800000002", "SP10001"));
        assertNull(shadowOf(register).getNextStartedActivity());
        // None of the three attempts starts a screen or creates the user on the stub server.
        assertNull(server.user("13911113333"));
    }

    @Test
    public void registrationAnsweredByAnErrorPageShowsTheFailure() {
        server.failNext("createUserLogin", ERROR_PAGE);
        RegisterActivity register = registerScreen();
        assertEquals(FAILED, register(register, "13911112222", "SP10001"));
        // An error-page reply and an empty reply (299) both end with the shared FAILED toast and
        // no loading dialog left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void registrationAnsweredByNothingShowsTheFailure() {
        server.failNext("createUserLogin", "");
        RegisterActivity register = registerScreen();
        assertEquals(FAILED, register(register, "13911112222", "SP10001"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        ShadowToast.reset();
        Activity login = logIn("13800000001", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The "" default comes back, so a failed login stores no session.
        assertEquals("", SPUtils.get(App.getInstance(), "sessionId", ""));
    }

    /** Logs in on the login screen and opens the main screen it starts, its four pages made. */
    private MeActivity mainScreen(String id) {
        LoginActivity login = logIn(id, "123456");
        waitFor(login::isFinishing);
        MeActivity main = Robolectric.buildActivity(MeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // Tapping every tab makes each page's fragment and its view. Going from 3 down to 0 leaves
        // the first tab selected.
        for (int i = 3; i >= 0; i--) MainScreenTest.page(main, i);
        return main;
    }

    private static ListView orders(MeActivity main) {
        View home = MainScreenTest.page(main, 0);
        // The pull-to-refresh widgets wrap the real list, and getRefreshableView returns the inner
        // ListView or ExpandableListView for reading rows.
        return ((PullToRefreshListView) home.findViewById(R.id.pulllist_order)).getRefreshableView();
    }

    private static ExpandableListView contacts(MeActivity main) {
        View messages = MainScreenTest.page(main, 1);
        return ((PullToRefreshExpandableListView) messages.findViewById(R.id.expand_contacts)).getRefreshableView();
    }

    @Test
    public void logOutThenLogInAsAnotherShowsOnlyTheNewUsersRows() {
        server.user("13800000003").addProperty("partyType", "SERVICE_PROVIDER");  // a second provider, with 2 orders
        server.db.getAsJsonArray("msgFriends").add(JsonParser.parseString("{userLoginId:'13800000003',friendUserLoginId:'13900000012'}"));
        SaleFragment.saleFragment = null;  // none left by another test's screens
        OrderFragment.orderFragment = null;
        ContactsFragment.contactsFragment = null;
        MeActivity first = mainScreen("13800000001");
        // The first provider is expected to have 10 order rows. Waiting on the contacts adapter as
        // well makes sure both lists are filled before logging out.
        waitFor(() -> rows(orders(first)) == 10 && contacts(first).getExpandableListAdapter() != null);

        // The settings screen is opened from page 3's right title, and bt_exist logs the user out.
        MainScreenTest.page(first, 3).findViewById(R.id.tv__right_title).performClick();
        MyDetailsActivity settings = Robolectric.buildActivity(MyDetailsActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.bt_exist).performClick();
        waitFor(settings::isFinishing);
        Intent toLogin = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);  // the old main screen goes

        MeActivity second = mainScreen("13800000003");
        // The second provider is expected to have 2 orders.
        waitFor(() -> rows(orders(second)) == 2 && contacts(second).getExpandableListAdapter() != null);
        // The ListView's adapter counts header views too, so the first order row sits at index
        // getHeaderViewsCount().
        assertEquals("订单号：DD20171007113", text(orders(second).getAdapter().getView(orders(second).getHeaderViewsCount(), null, null), R.id.number_tv_item));
        ExpandableListView friends = contacts(second);
        // Passing null as convertView and parent makes the adapter build new group and child rows.
        // The test reads them to expect one contact in group 1, named 钱经理.
        assertEquals("1", text(friends.getExpandableListAdapter().getGroupView(1, false, null, null), R.id.tv_itmegroup_count));
        assertEquals("钱经理", text(friends.getExpandableListAdapter().getChildView(1, 0, true, null, null), R.id.tv_itmechild_name));
    }
}
