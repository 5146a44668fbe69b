/*
 * Drives InputCActivity under Robolectric against a fake contacts provider and the stub server,
 * logged in as one user. setUp registers PhoneContacts under the contacts authority and builds a
 * fresh activity controller, but leaves setup() to each test, so a test can grant READ_CONTACTS
 * first through open() or set up without it. rows() lays the list out so its row views exist, and
 * confirm() taps the confirm button, waits for the activity to finish and unpacks the returned
 * bean, whose statusY and statusN lists most tests check.
 */
package com.norbeto.ydw.customers;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.FindFriendResponseBeanNew;
import com.norbeto.ydw.ui.InputCActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 导入: the phone's contacts in an A-Z list, ticked ones sent to the server, the new lists handed back. */
public class ImportContactsTest extends StubServerTest {

    /** The phone's contacts (id, name, number), as the device's contacts provider gives them. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Each row is id, name and number. The names mix Latin, Chinese and digits so grouping and
         * sorting are exercised, and the third number carries a country prefix, spaces and
         * hyphens, yet the first test expects it to match a registered user.
         */
        static final String[][] PEOPLE = {{"1", "张三", "13900000031"}, {"2", "Alice", "13900000032"},
                {"3", "李采购", "+86 138-0000-0002"}, {"4", "王五", "13900000034"}, {"5", "123", "13900000035"}, {"6", "Amy", "13900000036"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Two kinds of query are answered: any URI under Phone.CONTENT_URI gets one NUMBER
            // column holding only the person whose id closes the selection, and every other URI
            // gets _ID and DISPLAY_NAME for all six people.
            boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
            MatrixCursor cursor = new MatrixCursor(phones ? new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}
                    : new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            for (String[] p : PEOPLE) {
                // The phone match needs "=" directly before the id, so a selection ending
                // "contact_id=3" returns just "+86 138-0000-0002", and one ending "=11" would
                // match nobody rather than id 1.
                if (!phones) cursor.addRow(new Object[]{p[0], p[1]});
                else if (selection.endsWith("=" + p[0])) cursor.addRow(new Object[]{p[2]});
            }
            // Projection, arguments and sort order are ignored and rows come in PEOPLE order, so
            // any A-Z order the list shows is produced by the activity.
            return cursor;
        }

        /**
         * onCreate returns true so the provider counts as started; the write methods are inert
         * because the tests only query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Built anew in setUp for each test and not yet set up, so the permission can be granted
     * before the activity is created.
     */
    private ActivityController<InputCActivity> controller;

    @Before
    public void setUp() throws Exception {
        loginAs("13800000003", "123456");
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        controller = Robolectric.buildActivity(InputCActivity.class);
    }

    private InputCActivity open() {
        // Granting before setup() means the permission check made while the activity is created
        // already passes and the contacts are read at once.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        return controller.setup().get();
    }

    private static RecyclerView rows(InputCActivity activity, int height) {
        RecyclerView rv = activity.findViewById(R.id.rv_userList);
        // A RecyclerView makes child views only for rows that fit, so the height decides how many
        // appear: 4000 holds all six, 100 only the top few, which the side bar test uses to read
        // the scroll position.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private FindFriendResponseBeanNew.DataBean confirm(InputCActivity activity) {
        activity.findViewById(R.id.bt_confirm).performClick();
        // The result is set before finishing, so once isFinishing is true the code -1
        // (Activity.RESULT_OK) and the "responseBean" extra can be read.
        waitFor(activity::isFinishing);
        assertEquals(-1, shadowOf(activity).getResultCode());
        return ((FindFriendResponseBeanNew) shadowOf(activity).getResultIntent().getSerializableExtra("responseBean")).data;
    }

    @Test
    public void ticksContactsSortedByLetterAndImportsThem() {
        InputCActivity activity = open();
        activity.findViewById(R.id.tv_tip_client).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bt_confirm).getVisibility());
        RecyclerView rv = rows(activity, 4000);
        List<String> names = new ArrayList<>(), letters = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            names.add(text(row, R.id.tv_user_name));
            letters.add(row.findViewById(R.id.tv_letter).getVisibility() == View.VISIBLE ? text(row, R.id.tv_letter) : "");
        }
        // Latin names come first under A, the Chinese names follow by the initial of their pinyin
        // (L, W, Z), and the all-digit name is last under "#".
        assertEquals(List.of("Alice", "Amy", "李采购", "王五", "张三", "123"), names);
        // Only the first row of a group shows its letter, which is why Amy's is empty.
        assertEquals(List.of("A", "", "L", "W", "Z", "#"), letters);

        // Ticks Alice (row 0) and 李采购 (row 2); 王五 (row 3) is tapped twice, so it is ticked and
        // then unticked and only two contacts go out.
        rv.getChildAt(0).performClick();
        rv.getChildAt(2).performClick();
        rv.getChildAt(3).performClick();
        rv.getChildAt(3).performClick();
        FindFriendResponseBeanNew.DataBean lists = confirm(activity);
        assertEquals(1, lists.statusY.size());  // 李采购, written +86 138-0000-0002 on the phone, is user 13800000002
        assertEquals("13800000002", lists.statusY.get(0).customerUserLoginId);
        assertEquals(1, lists.statusN.size());
        assertEquals("Alice", lists.statusN.get(0).personName);
    }

    @Test
    public void theSideBarShowsTheLetterAndJumpsToItsFirstContact() {
        InputCActivity activity = open();
        RecyclerView rv = rows(activity, 100);
        View bar = activity.findViewById(R.id.side_bar);
        TextView hint = activity.findViewById(R.id.tv_hint);
        // The bar is split into 27 equal slots and y is the middle of slot 22, which the test
        // expects to be W.
        float y = bar.getHeight() * (22 + 0.5f) / 27;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals("W", hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Laying out again applies the scroll the touch asked for; position 3 is 王五, the first W
        // contact in the order the first test asserts.
        rows(activity, 100);
        assertEquals(3, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void contactsAreReadOnlyOnceThePermissionIsGranted() {
        // Set up without the grant: the activity must ask for READ_CONTACTS and show no rows until
        // the result comes back granted.
        InputCActivity activity = controller.setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, rows(activity, 4000).getChildCount());
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The test sends request code 123 with a granted result, after which all six contacts must
        // appear.
        activity.onRequestPermissionsResult(123, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(6, rows(activity, 4000).getChildCount());
    }

    @Test
    public void confirmingAgainSendsTheTickedContactsOnce() {
        InputCActivity activity = open();
        // Ticks row 1 (Amy), then taps confirm twice without waiting; two requests are logged
        // under "request contacts" and the second begins "1 ", so it still carries one ticked
        // contact.
        rows(activity, 4000).getChildAt(1).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        activity.findViewById(R.id.bt_confirm).performClick();
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("request contacts");
        assertEquals(2, sent.size());
        assertTrue(sent.get(1).msg.startsWith("1 "));
        assertEquals("Amy", confirm(activity).statusN.get(0).personName);
    }

    @Test
    public void confirmingWithoutTheContactsReadImportsNothing() {
        // Without the permission no contacts were read, so the import returns an empty statusN.
        FindFriendResponseBeanNew.DataBean lists = confirm(controller.setup().get());
        assertTrue(lists.statusN.isEmpty());
    }

    @Test
    public void anErrorPageOnImportShowsTheFailureAndClosesTheDialog() {
        InputCActivity activity = open();
        // The stub server answers the next inputPhoneList call with ERROR_PAGE; the test expects a
        // toast, the dialog closed and the activity left open.
        server.failNext("inputPhoneList", ERROR_PAGE);
        activity.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void importingWithNothingTickedLeavesTheListsAsTheyWere() {
        // Confirming with nothing ticked still finishes with RESULT_OK and returns both lists
        // empty.
        FindFriendResponseBeanNew.DataBean lists = confirm(open());
        assertTrue(lists.statusY.isEmpty());
        assertTrue(lists.statusN.isEmpty());
    }
}
