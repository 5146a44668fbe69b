/*
 * Drives the recharge and withdraw flows through the app's screens as a logged-in user, using the
 * MoneyScreens helpers to open a screen, follow the intent it starts, type an amount or pay
 * password and read texts or toasts. The tests expect user 13800000001 to start with a balance of
 * 320.50 and 13800000002 with 0.00, and several assertions rely on those numbers. The amount
 * screen's own checks are exercised first, then what the server answers once an amount passes
 * them.
 */
package com.norbeto.ydw.money;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.ui.AccountActivity;
import com.norbeto.ydw.ui.AddCardActivity;
import com.norbeto.ydw.ui.CheckPdActivity;
import com.norbeto.ydw.ui.ChongZhiActivity;
import com.norbeto.ydw.ui.ChooseCZActivity;
import com.norbeto.ydw.ui.RecordActivity;
import com.norbeto.ydw.ui.TiXianResoultActivity;
import com.norbeto.ydw.ui.TipsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recharge (充值) and withdraw (提现) from the account screen. */
public class PayTest extends MoneyScreens {

    /**
     * Recharge and withdraw both run on ChongZhiActivity, whose title tells the two apart, so one
     * helper serves both: it sets the amount field and presses confirm.
     */
    static void amount(ChongZhiActivity screen, String money) {
        ((EditText) screen.findViewById(R.id.et_money)).setText(money);
        click(screen, R.id.bt_confirm);
    }

    @Test
    public void rechargeAtLeast100() throws Exception {
        loginAs("13800000001", "123456");
        AccountActivity account = open(AccountActivity.class);
        waitFor(() -> "320.50".equals(text(account, R.id.tv_balance)));
        click(account, R.id.bt_pay);
        ChongZhiActivity recharge = follow(account, ChongZhiActivity.class);
        assertEquals("充值", text(recharge, R.id.tv_title));
        assertEquals("¥320.50", text(recharge, R.id.tv_balance));
        amount(recharge, "99");
        assertEquals("充值金额不低于100 ", toast());
        // started consumes the next started intent, so null here shows that the 99 amount stopped
        // on this screen.
        assertNull(started(recharge));
        amount(recharge, "200");
        // The amount appears as typed, "¥200", with no decimals added, unlike the balance, which
        // shows "320.50".
        assertEquals("¥200", text(follow(recharge, ChooseCZActivity.class), R.id.tv_money));
    }

    @Test
    public void rechargeWithoutCardAddsOneFirst() throws Exception {
        loginAs("13800000002", "123456");
        AccountActivity account = open(AccountActivity.class);
        waitFor(() -> "0.00".equals(text(account, R.id.tv_balance)));
        click(account, R.id.bt_pay);
        // This user is routed to a tips screen rather than straight to recharge, and tv_tips_1
        // leads to the card form.
        TipsActivity tips = follow(account, TipsActivity.class);
        click(tips, R.id.tv_tips_1);
        AddCardActivity form = follow(tips, AddCardActivity.class);
        AccountTest.fillCard(form, "6217001234567890");
        ChongZhiActivity recharge = follow(form, ChongZhiActivity.class);
        assertEquals("¥0.00", text(recharge, R.id.tv_balance));
        amount(recharge, "150");
        assertEquals("¥150", text(follow(recharge, ChooseCZActivity.class), R.id.tv_money));
    }

    @Test
    public void withdrawWithPayPassword() throws Exception {
        loginAs("13800000001", "123456");
        AccountActivity account = open(AccountActivity.class);
        waitFor(() -> "320.50".equals(text(account, R.id.tv_balance)));
        click(account, R.id.bt_withdraw);
        ChongZhiActivity withdraw = follow(account, ChongZhiActivity.class);
        assertEquals("提现", text(withdraw, R.id.tv_title));
        // 320.51 is one cent above the 320.50 balance, so the screen refuses it with a toast and
        // starts nothing.
        amount(withdraw, "320.51");
        assertEquals("提现金额不可高于当前余额 ", toast());
        assertNull(started(withdraw));
        amount(withdraw, "120.5");
        CheckPdActivity check = follow(withdraw, CheckPdActivity.class);
        enterPassword(check, "135790");
        TiXianResoultActivity result = follow(check, TiXianResoultActivity.class);
        assertEquals("提现成功", text(result, R.id.tv_title));
        // The result shows the typed "120.5" formatted to two decimals.
        assertEquals("¥120.50", text(result, R.id.tv_tianxian));
        assertTrue("no loading dialog left open", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        AccountActivity after = open(AccountActivity.class);
        // A new account screen is opened so the balance is fetched again: 320.50 - 120.50 =
        // 200.00.
        waitFor(() -> "200.00".equals(text(after, R.id.tv_balance)));
        click(after, R.id.rl_record);
        // Row 0 of the record list is expected to be this withdrawal, so the newest record comes
        // first.
        assertEquals("120.50", ((TextView) rows(follow(after, RecordActivity.class)).getChildAt(0)
                .findViewById(R.id.tv_account)).getText().toString());
    }

    @Test
    public void withdrawRefusedByServer() throws Exception {
        loginAs("13800000001", "123456");
        // The extras are key and value pairs, giving state=withdraw and money=600. Opening the
        // password screen directly skips the amount screen's balance check, so the over-balance
        // 600 reaches the server.
        CheckPdActivity check = open(CheckPdActivity.class, "state", "withdraw", "money", "600");
        enterPassword(check, "135790");
        TiXianResoultActivity result = follow(check, TiXianResoultActivity.class);
        assertEquals("提现失败", text(result, R.id.tv_title));
        assertEquals("600", text(result, R.id.tv_money));
        AccountActivity account = open(AccountActivity.class);
        // The refused withdrawal leaves the balance at 320.50.
        waitFor(() -> "320.50".equals(text(account, R.id.tv_balance)));
    }

    @Test
    public void withdrawErrorPageShowsTheFailureMessage() throws Exception {
        loginAs("13800000001", "123456");
        CheckPdActivity check = open(CheckPdActivity.class, "state", "withdraw", "money", "100");
        // The stub server answers the next checkPasswordAndPay call with the error page instead of
        // a normal reply, so the network-error toast is expected and no result screen is started.
        server.failNext("checkPasswordAndPay", ERROR_PAGE);
        enterPassword(check, "135790");
        failureShown();
        assertNull(started(check));
    }
}
