/*
 * Drives the payout-card settings screen against the stub server: binding a card through the bind
 * screen it starts for a result, unbinding it, and the refused, failed-load and failed-unbind
 * cases. Every test logs in first. Most then wait until the first load has settled into either the
 * add-card row or the card row. Some seed or remove a card in the stub's spFinances store to set
 * up, or break, what the screen then shows.
 */
package com.norbeto.ydw.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.ui.BoundCardActivity;
import com.norbeto.ydw.ui.PaySettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Payout card: the add-card row, binding a card through BoundCardActivity, unbinding it. */
public class PayCardTest extends StubServerTest {

    /**
     * Waiting for either row means the card lookup has been answered, whichever way it went.
     * Assertions made before that would race the load.
     */
    private PaySettingActivity openPaySetting() {
        PaySettingActivity activity = Robolectric.buildActivity(PaySettingActivity.class).setup().get();
        waitFor(() -> shown(activity, R.id.rl_nocard) || shown(activity, R.id.rl_1));
        return activity;
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void bindShowsTheCardAndUnbindBringsBackTheAddRow() throws Exception {
        loginAs("13800000001", "123456");
        PaySettingActivity paySetting = openPaySetting();
        assertTrue(shown(paySetting, R.id.rl_nocard));

        paySetting.findViewById(R.id.rl_nocard).performClick();
        // The add-card row starts the bind screen for a result, so the test takes that recorded
        // intent and builds the bind screen from it by hand.
        ShadowActivity.IntentForResult forResult = shadowOf(paySetting).getNextStartedActivityForResult();
        assertEquals(BoundCardActivity.class.getName(), forResult.intent.getComponent().getClassName());
        BoundCardActivity bound = Robolectric.buildActivity(BoundCardActivity.class, forResult.intent).setup().get();
        ((EditText) bound.findViewById(R.id.tv_card_name)).setText("张三");
        ((EditText) bound.findViewById(R.id.tv_card_num)).setText("6222020200001234");
        ((EditText) bound.findViewById(R.id.tv_card_type)).setText("工商银行");
        bound.findViewById(R.id.bt_confirm).performClick();
        waitFor(bound::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Result code 1 is the code fed back to the settings screen below. Any other code here
        // would mean the bind screen did not report the bind as done.
        assertEquals(1, shadowOf(bound).getResultCode());

        // Delivering the bind screen's result is what makes the settings screen reload and switch
        // from the add-card row to the card row.
        shadowOf(paySetting).receiveResult(forResult.intent, 1, new Intent());
        waitFor(() -> shown(paySetting, R.id.rl_1));
        assertEquals("张三", text(paySetting, R.id.tv_card_name));
        assertEquals("6222020200001234", text(paySetting, R.id.tv_card_num));
        assertEquals("工商银行", text(paySetting, R.id.tv_card_type));
        // With a card shown, bt_confirm acts as the unbind button, so it must be visible only in
        // this state.
        assertTrue(!shown(paySetting, R.id.rl_nocard) && shown(paySetting, R.id.bt_confirm));

        paySetting.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> shown(paySetting, R.id.rl_nocard));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!shown(paySetting, R.id.rl_1) && !shown(paySetting, R.id.bt_confirm));
        // Unbinding must also empty the stub's store, not just change the screen.
        assertEquals(0, server.db.getAsJsonArray("spFinances").size());
    }

    /** The settings screen of a user with a bound card. */
    private PaySettingActivity openWithACard() throws Exception {
        loginAs("13800000001", "123456");
        // The card record goes into the stub store before the screen opens, so its first load
        // already returns it.
        JsonObject card = new JsonObject();
        card.addProperty("financeId", "F1");
        card.addProperty("userLoginId", "13800000001");
        card.addProperty("firstName", "张医生");
        card.addProperty("cardNumber", "6222");
        card.addProperty("bankName", "建设银行");
        server.db.getAsJsonArray("spFinances").add(card);
        return openPaySetting();
    }

    @Test
    public void unbindOfACardNoLongerThereIsRefusedAndTheCardStays() throws Exception {
        PaySettingActivity paySetting = openWithACard();
        assertTrue(shown(paySetting, R.id.rl_1));

        // Removing the record after it is shown makes the unbind refer to a card the server no
        // longer holds.
        server.db.getAsJsonArray("spFinances").remove(0);
        paySetting.findViewById(R.id.bt_confirm).performClick();
        // The progress dialog closing marks that the unbind answer was handled. Only then is the
        // unchanged card row checked.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shown(paySetting, R.id.rl_1) && !shown(paySetting, R.id.rl_nocard));
        assertNotEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cardsAnsweredByAnErrorPageShowTheFailure() throws Exception {
        loginAs("13800000001", "123456");
        // Priming findSPFinance with ERROR_PAGE makes the first load fail. That is why
        // openPaySetting is not used here: neither row may become visible.
        server.failNext("findSPFinance", ERROR_PAGE);
        Robolectric.buildActivity(PaySettingActivity.class).setup();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog must be dismissed on failure too, or the screen would stay blocked
        // behind it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unbindAnsweredByAnErrorPageShowsTheFailureAndTheCardStays() throws Exception {
        PaySettingActivity paySetting = openWithACard();
        // Here the unbind call gets the error page. The card row must survive it and the dialog
        // must close.
        server.failNext("delSPFinance", ERROR_PAGE);
        paySetting.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(paySetting, R.id.rl_1) && !ShadowDialog.getLatestDialog().isShowing());
    }
}
