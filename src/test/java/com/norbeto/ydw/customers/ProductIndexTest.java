/*
 * Exercises the product index screens against the stub server after a login before each test.
 * openIndex waits for the list's adapter and then lays the list out so rows exist;
 * openFirstProduct taps the first row of ZhiShuActivity and builds ZhiShuManageActivity from the
 * intent it started, because Robolectric records started intents instead of launching them. The
 * tests cover the plus and minus buttons, saving, an empty value, a server error page, and the
 * MeZhiShuActivity list with its keyboard search.
 */
package com.norbeto.ydw.customers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.ui.MeZhiShuActivity;
import com.norbeto.ydw.ui.ZhiShuActivity;
import com.norbeto.ydw.ui.ZhiShuManageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 产品指数: the index list, editing one product's index and saving it; 我的指数: the list and its search. */
public class ProductIndexTest extends StubServerTest {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    private static RecyclerView openIndex(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.recycler_view);
        // The adapter is set only once the server's answer arrives, so layout must wait for it or
        // no rows would be built.
        waitFor(() -> rv.getAdapter() != null);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static ZhiShuManageActivity openFirstProduct() {
        ZhiShuActivity index = Robolectric.buildActivity(ZhiShuActivity.class).setup().get();
        openIndex(index).getChildAt(0).performClick();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ZhiShuManageActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ZhiShuManageActivity.class, next).setup().get();
    }

    @Test
    public void raisingAnIndexSavesItAndTheListShowsIt() {
        ZhiShuManageActivity manage = openFirstProduct();
        assertEquals("阿莫西林胶囊 0.25g*24粒", ((TextView) manage.findViewById(R.id.medicines_tv_item)).getText().toString());
        TextView content = manage.findViewById(R.id.tv_content);
        assertEquals("3.0", content.getText().toString());
        // Starting from 3.0, plus, plus and minus step by one each: 3.0 → 4.0 → 5.0 → 4.0.
        manage.findViewById(R.id.tv_jia).performClick();
        manage.findViewById(R.id.tv_jia).performClick();
        manage.findViewById(R.id.tv_jian).performClick();
        assertEquals("4.0", content.getText().toString());
        manage.findViewById(R.id.bt_confirm).performClick();
        waitFor(manage::isFinishing);
        // The saved toast is matched exactly, including its trailing space.
        assertEquals("保存成功 ", ShadowToast.getTextOfLatestToast());

        // A freshly built index screen asks the server again, so 4.0 here shows the save reached
        // the stub server's data.
        RecyclerView rv = openIndex(Robolectric.buildActivity(ZhiShuActivity.class).setup().get());
        assertEquals("4.0", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_zhishu)).getText().toString());
    }

    @Test
    public void plusAndMinusStartFromTheTypedValue() {
        ZhiShuManageActivity manage = openFirstProduct();
        TextView content = manage.findViewById(R.id.tv_content);
        // The buttons read the field's current text, so typed 6 plus one gives 7.0 and typed 2.5
        // minus one gives 1.5.
        content.setText("6");
        manage.findViewById(R.id.tv_jia).performClick();
        assertEquals("7.0", content.getText().toString());
        content.setText("2.5");
        manage.findViewById(R.id.tv_jian).performClick();
        assertEquals("1.5", content.getText().toString());
    }

    @Test
    public void anEmptyIndexSendsNothing() {
        ZhiShuManageActivity manage = openFirstProduct();
        ((TextView) manage.findViewById(R.id.tv_content)).setText("");
        // The latest dialog is captured before the tap; getting the same one back afterwards shows
        // no progress dialog was opened, and the stored amount is still 3.00.
        Dialog shown = ShadowDialog.getLatestDialog();
        manage.findViewById(R.id.bt_confirm).performClick();
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertFalse(manage.isFinishing());
        assertTrue(server.db.toString().contains("\"rebatesAmount\":\"3.00\""));
    }

    @Test
    public void anErrorPageOnSavingShowsTheFailureAndClosesTheDialog() {
        ZhiShuManageActivity manage = openFirstProduct();
        // The next customerRebatesUpdate call answers with ERROR_PAGE; the screen must toast,
        // close its dialog and stay open.
        server.failNext("customerRebatesUpdate", ERROR_PAGE);
        manage.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "服务器连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(manage.isFinishing());
    }

    @Test
    public void myIndexListsTheFetchedProducts() {
        RecyclerView rv = openIndex(Robolectric.buildActivity(MeZhiShuActivity.class).setup().get());
        assertEquals(2, rv.getChildCount());
        assertEquals("阿莫西林胶囊 0.25g*24粒", ((TextView) rv.getChildAt(0).findViewById(R.id.medicines_tv_item)).getText().toString());
        // This list shows the amount with two decimals, while the edit screen shows one.
        assertEquals("3.00", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_zhishu)).getText().toString());
    }

    @Test
    public void myIndexSearchesOnTheKeyboardsSearchKey() {
        MeZhiShuActivity me = Robolectric.buildActivity(MeZhiShuActivity.class).setup().get();
        RecyclerView rv = openIndex(me);
        EditText search = me.findViewById(R.id.et_search);
        // setText and an IME_ACTION_SEARCH editor action stand in for typing and pressing the
        // keyboard's search key; the stub answers with a single match.
        search.setText("沐浴");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
    }
}
