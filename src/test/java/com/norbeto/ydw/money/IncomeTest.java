/*
 * Drives the income screens for the logged-in first user against the stub server. They are ticking
 * and settling income on the cash screen, binding a payout card first when none exists, and the
 * pending, settled and product income screens with the order screens they open. Amounts trace
 * through the fixture: the two settle rows are 45.0 and 60.0, and settling adds the ticked sum to
 * the account balance. Product income makes up the whole settled total. Error pages and an ended
 * session are checked through the shared failure and session toasts.
 */
package com.norbeto.ydw.money;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.AccountActivity;
import com.norbeto.ydw.ui.AccountDetailsActivity;
import com.norbeto.ydw.ui.BoundCardActivity;
import com.norbeto.ydw.ui.CashActivity;
import com.norbeto.ydw.ui.DaiShouYiActivity;
import com.norbeto.ydw.ui.HintActivity;
import com.norbeto.ydw.ui.MeProductActivity;
import com.norbeto.ydw.ui.OrderDetailsActivity;
import com.norbeto.ydw.ui.WithdrawalActivity;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settle income, pending income, settled income and product income (from the 我的 page's 结算, 待收益, 已结算). */
public class IncomeTest extends MoneyScreens {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    @Test
    public void settleTickedIncomeAfterBindingPayoutCard() {
        CashActivity cash = open(CashActivity.class);
        RecyclerView list = rows(cash);
        // The stub holds two unsettled rows, and the settle button must be enabled once they are
        // in.
        assertEquals(2, list.getChildCount());
        assertTrue("settle button usable once the list is in", cash.findViewById(R.id.tv_account).isEnabled());
        // Ticking row 1 alone gives 60.0. Row 0 is the other 45.0 of the 105.0 that select-all
        // shows.
        list.getChildAt(1).performClick();
        assertEquals("合计：¥60.0", text(cash, R.id.tv_total));
        // With no payout card bound, settling opens the bind screen with type 0 instead.
        click(cash, R.id.tv_account);
        Intent bind = next(cash, BoundCardActivity.class);
        assertEquals(0, bind.getIntExtra("type", -1));
        BoundCardActivity card = Robolectric.buildActivity(BoundCardActivity.class, bind).setup().get();
        ((EditText) card.findViewById(R.id.tv_card_name)).setText("张医生");
        ((EditText) card.findViewById(R.id.tv_card_num)).setText("6222020200001234");
        ((EditText) card.findViewById(R.id.tv_card_type)).setText("工商银行");
        click(card, R.id.bt_confirm);
        waitFor(card::isFinishing);

        // With the card bound, the same tap settles, opens the details screen and finishes the
        // cash screen.
        click(cash, R.id.tv_account);
        AccountDetailsActivity details = follow(cash, AccountDetailsActivity.class);
        assertTrue(cash.isFinishing());
        assertEquals("¥60.00", text(details, R.id.tv_tianxian));
        // The card label is the bank name plus the last four digits, 1234 from 6222020200001234.
        assertEquals("工商银行 尾号1234", text(details, R.id.tv_card));
        // The settled row is gone from a reopened list, leaving one.
        assertEquals(1, rows(open(CashActivity.class)).getChildCount());
        AccountActivity account = open(AccountActivity.class);
        // Worked: the balance rises from 320.50 by the settled 60.00 to 380.50.
        waitFor(() -> "380.50".equals(text(account, R.id.tv_balance)));
    }

    @Test
    public void payoutCardErrorPageOrRefusalIsShown() {
        BoundCardActivity card = open(BoundCardActivity.class);
        server.failNext("addSPFinance", ERROR_PAGE);
        // AccountTest.fillCard fills this bind form because its view ids match.
        AccountTest.fillCard(card, "6222020200001234");
        failureShown();
        assertFalse("card number kept out of the log", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("6222020200001234")));
        // With the session ended, confirming again with the fields still filled must draw the
        // session toast.
        SPUtils.put(App.getInstance(), "sessionId", "ended");
        click(card, R.id.bt_confirm);
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
    }

    @Test
    public void ticksTotalAndSettledAmountAgreeAfterUntickingARow() {
        // Adds two more rows for this user and a bound payout card, so settling goes straight to
        // the details screen.
        JsonArray incomes = server.db.getAsJsonObject("incomes").getAsJsonArray("13800000001");
        incomes.add(JsonParser.parseString("{orderId:'DD20171018102',orderItemSeqId:'00001',amount:'27.35',status:'M',orgName:'老百姓大药房'}"));
        incomes.add(JsonParser.parseString("{orderId:'DD20171014106',orderItemSeqId:'00001',amount:'25.40',status:'M',orgName:'海王星辰'}"));
        server.db.getAsJsonArray("spFinances").add(JsonParser.parseString("{userLoginId:'13800000001',cardNumber:'6222020200001234',bankName:'工商银行'}"));
        CashActivity cash = open(CashActivity.class);
        RecyclerView list = rows(cash);
        // Rows 1, 2 and 3 are ticked, then row 2 is unticked and ticked again. rows follows each
        // click, so the next click works on the redrawn list.
        for (int row : new int[]{1, 2, 3, 2, 2}) {
            list.getChildAt(row).performClick();
            rows(cash);
        }
        // Worked: 60.00 + 27.35 + 25.40 = 112.75, with row 0 left unticked.
        assertEquals("合计：¥112.75", text(cash, R.id.tv_total));
        // Row 2 was clicked three times, so it must end ticked.
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.cb_select)).isChecked());
        click(cash, R.id.tv_account);
        // The settled amount must match the total shown on the cash screen.
        assertEquals("¥112.75", text(follow(cash, AccountDetailsActivity.class), R.id.tv_tianxian));
    }

    @Test
    public void errorPagesShowTheFailureAndRefreshShowsTheList() {
        server.failNext("findIncomeList", ERROR_PAGE);
        CashActivity cash = open(CashActivity.class);
        // The failed first load must also show the error panel, which the refresh tap then clears.
        failureShown();
        View error = cash.findViewById(R.id.in_error_bg);
        assertEquals(View.VISIBLE, error.getVisibility());
        click(cash, R.id.tv_refresh);
        RecyclerView list = rows(cash);
        assertEquals(View.GONE, error.getVisibility());
        // A row is ticked so the settle tap reaches drawalMoney rather than the nothing-ticked
        // prompt.
        list.getChildAt(0).performClick();
        server.failNext("drawalMoney", ERROR_PAGE);
        click(cash, R.id.tv_account);
        failureShown();
        // A failed settle must not open the details screen.
        assertNull(started(cash));

        // The settled-income screen's load is primed with an error page as well.
        server.failNext("delayIncome", ERROR_PAGE);
        open(WithdrawalActivity.class);
        failureShown();
    }

    @Test
    public void selectAllAndNothingTicked() {
        CashActivity cash = open(CashActivity.class);
        rows(cash);
        CheckBox all = cash.findViewById(R.id.cb_allselect);
        // Select-all sums both rows, 45.0 + 60.0 = 105.0. The second tap unticks them all again.
        all.performClick();
        assertEquals("合计：¥105.0", text(cash, R.id.tv_total));
        all.performClick();
        click(cash, R.id.tv_account);
        // Settling with nothing ticked is stopped with a prompt and starts no screen.
        assertEquals("请选择结算金额", toast());
        assertNull(started(cash));
    }

    @Test
    public void pendingIncomeOpensOrder() {
        DaiShouYiActivity pending = open(DaiShouYiActivity.class);
        RecyclerView list = rows(pending);
        // The pending total shows two decimals, unlike the cash screen's 105.0.
        assertEquals("合计：¥105.00", text(pending, R.id.tv_total_daishouyi));
        list.getChildAt(1).performClick();
        // Row 1 opens its order, passed by orderId.
        assertEquals("DD20171019101", next(pending, OrderDetailsActivity.class).getStringExtra("orderId"));
    }

    @Test
    public void settledIncomeAndItsKinds() {
        WithdrawalActivity settled = open(WithdrawalActivity.class);
        // The cumulative total arrives after the screen is built, so it is waited for.
        waitFor(() -> "¥500.50".equals(text(settled, R.id.tv_leiji)));
        assertEquals("¥500.50", text(settled, R.id.tv_product));
        // Worked: 500.50 from products plus 0.00 from ads gives the 500.50 total.
        assertEquals("¥0.00", text(settled, R.id.tv_ad));
        click(settled, R.id.rl_service);
        // The service row leads to a hint screen rather than a list.
        assertEquals("服务收益", text(follow(settled, HintActivity.class), R.id.tv_title));

        click(settled, R.id.rl_product);
        MeProductActivity product = follow(settled, MeProductActivity.class);
        RecyclerView list = rows(product);
        // Three product rows add up to the same 500.50, and row 0 opens its order.
        assertEquals(3, list.getChildCount());
        assertEquals("合计：¥500.50", text(product, R.id.tv_total_daishouyi));
        list.getChildAt(0).performClick();
        assertEquals("DD20171017103", next(product, OrderDetailsActivity.class).getStringExtra("orderId"));
    }
}
