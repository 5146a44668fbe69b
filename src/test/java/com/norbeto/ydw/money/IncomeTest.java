package com.norbeto.ydw.money;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.norbeto.ydw.R;
import com.norbeto.ydw.ui.AccountActivity;
import com.norbeto.ydw.ui.AccountDetailsActivity;
import com.norbeto.ydw.ui.BoundCardActivity;
import com.norbeto.ydw.ui.CashActivity;
import com.norbeto.ydw.ui.DaiShouYiActivity;
import com.norbeto.ydw.ui.HintActivity;
import com.norbeto.ydw.ui.MeProductActivity;
import com.norbeto.ydw.ui.OrderDetailsActivity;
import com.norbeto.ydw.ui.WithdrawalActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settle income, pending income, settled income and product income (from the 我的 page's 结算, 待收益, 已结算). */
public class IncomeTest extends MoneyScreens {

    @Before
    public void login() throws Exception {
        loginAs("13800000001", "123456");
    }

    @Test
    public void settleTickedIncomesWithCardBound() {
        CashActivity cash = open(CashActivity.class);
        RecyclerView list = rows(cash);
        assertEquals(3, list.getChildCount());
        assertTrue("settle button usable once the list is in", cash.findViewById(R.id.tv_account).isEnabled());
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        assertEquals("合计：¥62.3", text(cash, R.id.tv_total));
        click(cash, R.id.tv_account);
        waitFor(cash::isFinishing);
        Intent details = started(cash);
        assertEquals(AccountDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("62.30", details.getStringExtra("totalAmount"));
        AccountDetailsActivity shown = Robolectric.buildActivity(AccountDetailsActivity.class, details).setup().get();
        assertEquals("工商银行 尾号2334", text(shown, R.id.tv_card));

        assertEquals(1, rows(open(CashActivity.class)).getChildCount());
        AccountActivity account = open(AccountActivity.class);
        waitFor(() -> "582.30".equals(text(account, R.id.tv_balance)));
    }

    @Test
    public void selectAllNothingTickedAndNoCard() {
        CashActivity cash = open(CashActivity.class);
        rows(cash);
        CheckBox all = cash.findViewById(R.id.cb_allselect);
        all.performClick();
        assertEquals("合计：¥80.3", text(cash, R.id.tv_total));
        all.performClick();
        click(cash, R.id.tv_account);
        assertEquals("请选择结算金额", toast());
        assertNull(started(cash));

        server.db.getAsJsonObject("accounts").getAsJsonObject("13800000001").remove("card");
        all.performClick();
        click(cash, R.id.tv_account);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(cash)) != null);
        assertEquals(BoundCardActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(3, rows(open(DaiShouYiActivity.class)).getChildCount());
    }

    @Test
    public void pendingIncomeOpensOrder() {
        DaiShouYiActivity pending = open(DaiShouYiActivity.class);
        RecyclerView list = rows(pending);
        assertEquals("合计：¥80.30", text(pending, R.id.tv_total_daishouyi));
        list.getChildAt(1).performClick();
        assertEquals("WS10012", follow(pending, OrderDetailsActivity.class).getIntent().getStringExtra("orderId"));
    }

    @Test
    public void settledIncomeAndItsKinds() {
        WithdrawalActivity settled = open(WithdrawalActivity.class);
        waitFor(() -> "¥620.00".equals(text(settled, R.id.tv_leiji)));
        assertEquals("¥620.00", text(settled, R.id.tv_product));
        assertEquals("¥0.00", text(settled, R.id.tv_ad));
        click(settled, R.id.rl_service);
        assertEquals("服务收益", text(follow(settled, HintActivity.class), R.id.tv_title));

        click(settled, R.id.rl_product);
        MeProductActivity product = follow(settled, MeProductActivity.class);
        RecyclerView list = rows(product);
        assertEquals(3, list.getChildCount());
        assertEquals("合计：¥620.00", text(product, R.id.tv_total_daishouyi));
        list.getChildAt(0).performClick();
        assertEquals("WS10001", follow(product, OrderDetailsActivity.class).getIntent().getStringExtra("orderId"));
    }
}
