/*
 * Exercises the friend details screen, the remark editor it starts for a result, and the chat
 * screen it opens, all against the stub server with a logged-in session user. Details are reached
 * either by a real tap in the contacts list or through the details helper, which waits until the
 * name has been filled in. An edited remark is passed back through receiveResult. It must then
 * show on the reloaded details and in a freshly loaded contacts list. Refusals, empty answers and
 * error pages are checked by their toasts. The chat tests check the view intent, the resolved
 * screen and the conversation title.
 */
package com.norbeto.ydw.messages;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.ui.ConversationActivity;
import com.norbeto.ydw.ui.FriendDetailsActivity;
import com.norbeto.ydw.ui.UpdateRemarkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FriendDetailsTest extends StubServerTest {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    /** The details screen as the contacts list opens it, once its answer has been shown. */
    private static FriendDetailsActivity details(String friend, String name) {
        // friendUserLoginId and friendId get the same value here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailsActivity.class)
                .putExtra("friendUserLoginId", friend).putExtra("friendId", friend).putExtra("friendName", name);
        FriendDetailsActivity activity = Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup().get();
        // The name field matching the given name marks that the details answer was shown. The
        // remark and chat tests build on that state.
        waitFor(() -> text(activity, R.id.tv_details_name).equals(name));
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFriendTappedInContacts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Going through the contacts list shows that the intent it builds is enough for the
        // details screen.
        ExpandableListView list = ContactsTest.showContacts(host);
        list.expandGroup(2);
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(2, 1)), 0);
        // The tap is recorded in the host's shadow, and the details screen is then built from that
        // intent by hand.
        Intent next = shadowOf(host).getNextStartedActivity();
        FriendDetailsActivity activity = Robolectric.buildActivity(FriendDetailsActivity.class, next).setup().get();
        waitFor(() -> text(activity, R.id.tv_details_name).equals("赵药师"));
        assertEquals("百草堂大药房", text(activity, R.id.tv_details_comany));
        // The number line carries a label prefix, while the phone list's first item is the bare
        // number.
        assertEquals("药兜号：13900000011", text(activity, R.id.tv_details_num));
        assertEquals("浙江省宁波市海曙区", text(activity, R.id.tv_details_dress));
        assertEquals("13900000011", ((ListView) activity.findViewById(R.id.lv_details_phone)).getAdapter().getItem(0));
    }

    @Test
    public void friendOfNoOneIsRefusedAndTheRemarkRowStillOpens() {
        // 13900000012 is a friend of 13800000002, not of the session user
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailsActivity.class)
                .putExtra("friendUserLoginId", "13900000012");
        // Only the login id extra is given. The stub refuses this pair and the refusal comes back
        // as a toast.
        FriendDetailsActivity activity = Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup().get();
        waitFor(() -> "错误码:好友不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The remark row must still start the editor after the refusal.
        activity.findViewById(R.id.rl_details_des).performClick();
        assertEquals(UpdateRemarkActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyAnswerShowsTheFailure() {
        // An empty body for friendDetail must be reported with the shared FAILED toast.
        server.failNext("friendDetail", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendDetailsActivity.class)
                .putExtra("friendUserLoginId", "13800000002");
        Robolectric.buildActivity(FriendDetailsActivity.class, intent).setup();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editedRemarkShowsOnReloadAndInContacts() {
        FriendDetailsActivity activity = details("13800000002", "李老板");
        // The remark description from the fixture is checked here so the later reload can show it
        // was kept.
        assertEquals("仁和药房采购", text(activity, R.id.tv_details_des));
        activity.findViewById(R.id.rl_details_des).performClick();
        // The remark row starts the editor for a result, and the test builds the editor from the
        // recorded intent.
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        UpdateRemarkActivity update = Robolectric.buildActivity(UpdateRemarkActivity.class, edit.intent).setup().get();
        // The editor shows the friend's current name as the hint of the empty name field.
        assertEquals("李老板", ((EditText) update.findViewById(R.id.et_name)).getHint().toString());
        ((EditText) update.findViewById(R.id.et_name)).setText("李总");
        // Only the name is filled, so the description field is sent empty.
        update.findViewById(R.id.bt_confirm).performClick();
        waitFor(update::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // Handing the editor's own result intent back is what makes the details screen reload.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        waitFor(() -> text(activity, R.id.tv_details_name).equals("李总"));
        assertEquals("仁和药房采购", text(activity, R.id.tv_details_des)); // the empty detail left it as it was
        // A fresh contacts list reads the stub store again. Seeing the new name as member 0 of
        // group 2 shows the remark was saved, not just displayed.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals("李总", ContactsTest.text(ContactsTest.showContacts(host).getExpandableListAdapter()
                .getChildView(2, 0, false, null, null), R.id.tv_itmechild_name));
    }

    @Test
    public void emptyRemarkSendsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateRemarkActivity.class)
                .putExtra("friendUserLoginId", "13800000002");
        UpdateRemarkActivity update = Robolectric.buildActivity(UpdateRemarkActivity.class, intent).setup().get();
        // Confirming with both fields empty is stopped with a prompt toast, and the editor stays
        // open.
        update.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入备注姓名或备注信息", ShadowToast.getTextOfLatestToast());
        assertFalse(update.isFinishing());
    }

    @Test
    public void remarkAnsweredByAnErrorPageShowsTheFailureAndStays() {
        // With ERROR_PAGE for updateRemark, the editor must report FAILED, stay open and dismiss
        // its progress dialog.
        server.failNext("updateRemark", ERROR_PAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateRemarkActivity.class)
                .putExtra("friendUserLoginId", "13800000002");
        UpdateRemarkActivity update = Robolectric.buildActivity(UpdateRemarkActivity.class, intent).setup().get();
        ((EditText) update.findViewById(R.id.et_name)).setText("李总");
        update.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(update.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chatButtonOpensConversation() {
        FriendDetailsActivity activity = details("13900000011", "赵药师");
        activity.findViewById(R.id.bt_details_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // The chat button starts a view intent whose data URI names the friend as targetId.
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("13900000011", chat.getData().getQueryParameter("targetId"));
        // Resolving through the package manager checks that the manifest routes this URI to
        // ConversationActivity.
        assertEquals(ConversationActivity.class.getName(),
                chat.resolveActivity(activity.getPackageManager()).getClassName());
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        // The title shows the friend's name; the next test shows a URI lacking it leaves the title
        // empty.
        assertEquals("赵药师", text(conversation, R.id.tv_title));
        // The messaging client's currentUserInfo field, read by reflection, must name the session
        // user.
        assertEquals("13800000001", ((UserInfo) ReflectionHelpers.getField(RongIM.getInstance(), "currentUserInfo")).getUserId());
    }

    @Test
    public void conversationOpenedWithoutATitleShowsAnEmptyOne() {
        // A URI carrying only targetId, so the conversation title has nothing to show.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.norbeto.ydw/conversation/private?targetId=13900000011"));
        ConversationActivity conversation = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
        assertEquals("", text(conversation, R.id.tv_title));
    }
}
