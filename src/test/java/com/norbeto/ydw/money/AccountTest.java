/*
 * Covers the account screen and the screens it leads to: balance and records, the record type
 * filter, and an offline start then refresh. It also covers showing or adding the bank card,
 * setting and changing the six-digit pay password, and the failure toasts for error pages and an
 * ended session. Each test logs in, then steps through screens with the MoneyScreens helpers open,
 * click and follow, each step working on the screen the previous one led to. fillCard is shared
 * with IncomeTest for the payout-card form, which uses the same view ids.
 */
package com.norbeto.ydw.money;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.AccountActivity;
import com.norbeto.ydw.ui.AccountPdActivity;
import com.norbeto.ydw.ui.AccountPdNextActivity;
import com.norbeto.ydw.ui.AddCardActivity;
import com.norbeto.ydw.ui.CheckPdActivity;
import com.norbeto.ydw.ui.RecordActivity;
import com.norbeto.ydw.ui.SafeActivity;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account screen (账户): balance, records, bank card and pay password. */
public class AccountTest extends MoneyScreens {

    @Test
    public void balanceAndRecords() throws Exception {
        loginAs("13800000001", "123456");
        AccountActivity account = open(AccountActivity.class);
        // The balance arrives after the screen is built, so it is waited for. IncomeTest expects
        // 380.50 here after settling 60.00.
        waitFor(() -> "320.50".equals(text(account, R.id.tv_balance)));
        click(account, R.id.rl_record);
        RecordActivity records = follow(account, RecordActivity.class);
        RecyclerView list = rows(records);
        // The stub holds two records: row 0 a 提现 of 180.00 and row 1 a 结算.
        assertEquals(2, list.getChildCount());
        assertEquals("提现", ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_status)).getText().toString());
        assertEquals("180.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_account)).getText().toString());
        assertEquals("结算", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_status)).getText().toString());
    }

    @Test
    public void recordsFilterShowsOnlyTheChosenType() throws Exception {
        loginAs("13800000001", "123456");
        RecordActivity records = open(RecordActivity.class);
        RecyclerView list = rows(records);
        // types and shown run in parallel: each filter entry, paired with the one record type it
        // should leave, or null for none.
        int[] types = {R.id.tv_popu_jisuan, R.id.tv_popu_tixian, R.id.tv_popu_chongzhi};
        String[] shown = {"结算", "提现", null};
        for (int i = 0; i < types.length; i++) {
            // The popup is reopened each round because picking an entry closes it, as the next
            // assertion checks.
            click(records, R.id.tv__right_title);
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(types[i]).performClick();
            assertFalse(popup.isShowing());
            rows(records);
            // Worked through the two stub records: 结算 leaves 1 row, 提现 leaves 1, and 充值 leaves 0,
            // so nothing is read in the last round.
            assertEquals(shown[i] == null ? 0 : 1, list.getChildCount());
            if (shown[i] != null) {
                assertEquals(shown[i], ((TextView) list.getChildAt(0).findViewById(R.id.tv_item_status)).getText().toString());
            }
        }
    }

    @Test
    public void recordsRefreshAfterStartingOffline() throws Exception {
        loginAs("13800000001", "123456");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored before the refresh tap.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        RecordActivity records = open(RecordActivity.class);
        View error = records.findViewById(R.id.in_error_bg);
        // With no network the error panel is already up right after open.
        assertEquals(View.VISIBLE, error.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        click(records, R.id.tv_refresh);
        // The refresh tap must load both records and hide the panel.
        assertEquals(2, rows(records).getChildCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void bankCardShownOrAdded() throws Exception {
        loginAs("13800000001", "123456");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.rl_card);
        AddCardActivity card = follow(account, AddCardActivity.class);
        // The first user already has a card, so the row shows its last four digits and its bank.
        assertEquals("2334", text(card, R.id.tv_card_number_4_type));
        assertEquals("工商银行", text(card, R.id.tv_card_name_type));

        // The second user has no card, so the same row opens the empty form instead.
        loginAs("13800000002", "123456");
        AccountActivity other = open(AccountActivity.class);
        click(other, R.id.rl_card);
        AddCardActivity form = follow(other, AddCardActivity.class);
        assertEquals("填写银行卡信息", text(form, R.id.tv_title));
        // A five-digit number must be refused with the format toast, and the form stays open for
        // the next try.
        fillCard(form, "62220");
        waitFor(() -> "银行卡号格式不正确".equals(toast()));
        fillCard(form, "6217001234567890");
        waitFor(form::isFinishing);
        assertEquals("添加银行卡成功", toast());
        // The full card number must not appear in any logged message.
        assertTrue("card number kept out of the log", ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("6217001234567890")));
        click(other, R.id.rl_card);
        // Reopening shows the new card's last four, 7890 from 6217001234567890, so the card was
        // stored.
        assertEquals("7890", text(follow(other, AddCardActivity.class), R.id.tv_card_number_4_type));
    }

    /**
     * Fills name, number and bank, then taps confirm. IncomeTest calls it on the payout-card form
     * too.
     */
    static void fillCard(Activity form, String number) {
        ((EditText) form.findViewById(R.id.tv_card_name)).setText("李采购");
        ((EditText) form.findViewById(R.id.tv_card_num)).setText(number);
        ((EditText) form.findViewById(R.id.tv_card_type)).setText("建设银行");
        click(form, R.id.bt_confirm);
    }

    @Test
    public void errorPagesShowTheFailureMessage() throws Exception {
        loginAs("13800000001", "123456");
        // Each call name is primed with ERROR_PAGE just before the step that makes that call.
        // failureShown is checked before the next one is primed.
        server.failNext("getAccountBalance", ERROR_PAGE);
        AccountActivity account = open(AccountActivity.class);
        failureShown();
        server.failNext("findPartyCard", ERROR_PAGE);
        click(account, R.id.rl_card);
        failureShown();
        server.failNext("checkPartyCard", ERROR_PAGE);
        click(account, R.id.rl_safe);
        failureShown();
        // None of the three failures may open another screen.
        assertNull(started(account));
        // A blank body for the balance must at least end with the progress dialog closed.
        server.failNext("getAccountBalance", " ");
        open(AccountActivity.class);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        server.failNext("creatCard", ERROR_PAGE);
        // The form screens are opened directly, each with the state or password_last extra it
        // needs.
        fillCard(open(AddCardActivity.class, "state", "card"), "6217001234567890");
        failureShown();
        server.failNext("createPayPassword", ERROR_PAGE);
        enterPassword(open(AccountPdNextActivity.class, "password_last", "246802"), "246802");
        failureShown();
        server.failNext("checkPartyPassword", ERROR_PAGE);
        enterPassword(open(CheckPdActivity.class, "state", "safe"), "135790");
        failureShown();

        // Ending the stored session makes both the password check and the safe row be refused with
        // the session toast.
        SPUtils.put(App.getInstance(), "sessionId", "ended");
        enterPassword(open(CheckPdActivity.class, "state", "safe"), "135790");
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        // Clearing the toasts keeps the second wait from being met by the first toast with the
        // same text.
        ShadowToast.reset();
        click(account, R.id.rl_safe);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void setPayPasswordTwiceAlike() throws Exception {
        // The second user has no pay password yet, so the safe row leads through SafeActivity to
        // the set-password screen.
        loginAs("13800000002", "123456");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.rl_safe);
        SafeActivity safe = follow(account, SafeActivity.class);
        click(safe, R.id.rl_safe);
        AccountPdActivity first = follow(safe, AccountPdActivity.class);
        assertEquals("设置密码", text(first, R.id.tv_title));
        // Four digits draw the too-short toast, but the entered digits are kept.
        enterPassword(first, "2468");
        assertEquals("输入密码位数不够", toast());
        // Two more digits complete 246802 together with the four kept, which moves on to the
        // confirm screen.
        enterPassword(first, "02"); // 246802
        AccountPdNextActivity again = follow(first, AccountPdNextActivity.class);
        // A differing second entry ends the confirm screen with a mismatch toast and starts the
        // first step over.
        enterPassword(again, "246801");
        waitFor(again::isFinishing);
        assertEquals("两次输入的密码不一致", toast());
        AccountPdActivity retry = follow(again, AccountPdActivity.class);
        assertEquals("设置密码", text(retry, R.id.tv_title));
        enterPassword(retry, "246802");
        AccountPdNextActivity confirm = follow(retry, AccountPdNextActivity.class);
        enterPassword(confirm, "246802");
        waitFor(confirm::isFinishing);
        assertEquals("密码设置成功", toast());
        // Success leads back to the account screen.
        follow(confirm, AccountActivity.class);

        // Now that a password exists, the safe row opens the check screen instead of the set
        // screen.
        click(account, R.id.rl_safe);
        follow(account, CheckPdActivity.class);
    }

    @Test
    public void changePayPasswordChecksCurrentOne() throws Exception {
        loginAs("13800000001", "123456");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.rl_safe);
        CheckPdActivity check = follow(account, CheckPdActivity.class);
        // The first user's password is 135790; four digits alone are too short.
        enterPassword(check, "1357");
        assertEquals("输入密码位数不够", toast());
        // The pause and an empty wait let any pending request finish. The toast still being the
        // too-short one then shows nothing was sent.
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals("short password is not sent", "输入密码位数不够", toast());
        // 135700 is six digits but wrong, so the check screen refuses it and starts nothing.
        enterPassword(check, "00"); // 135700
        waitFor(() -> "密码错误，请重新输入".equals(toast()));
        assertNull(started(check));

        // A fresh check screen given the right password leads to the password screen titled for
        // changing it.
        CheckPdActivity again = open(CheckPdActivity.class, "state", "safe");
        enterPassword(again, "135790");
        assertEquals("修改密码", text(follow(again, AccountPdActivity.class), R.id.tv_title));
    }
}
