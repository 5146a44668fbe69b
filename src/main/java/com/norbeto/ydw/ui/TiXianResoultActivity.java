/*
 * Shows the result of a withdrawal request using values passed in the launching Intent. onCreate
 * copies the extras into fields, init binds the views and picks the success or failure layout from
 * the result string, and onListener then wires the buttons. init must run before onListener,
 * because the listeners are attached to views that init looks up.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.L;

public class TiXianResoultActivity extends Activity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private TextView tv_tianxian;
    private TextView tv_card;
    private Button bt_confirm;
    private TextView tv_account_des;
    private ImageView iv_accountdetails;
    private RelativeLayout rl_item;
    private RelativeLayout rl_record;
    private String result;
    /**
     * This initial value is replaced on every onCreate by the "amount" extra.
     */
    private String amount = "0000";
    private String createdStamp = "";
    private TextView tv_money;
    private String paymentId="",money="";
    private String withdrawalId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixianreult);
        // Callers must supply the "result" extra, because init calls equals on it without a null
        // check.
        result = getIntent().getStringExtra("result");
        L.e("result",result);
        amount = getIntent().getStringExtra("amount");
        createdStamp = getIntent().getStringExtra("createdStamp");
        paymentId=getIntent().getStringExtra("paymentId");
        withdrawalId=getIntent().getStringExtra("withdrawalId");
        money=getIntent().getStringExtra("money");
        init();
        onListener();
    }

    private void onListener() {
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The record row becomes visible only in the failure branch. Tapping it opens
        // RecordActivity and finishes this screen, so pressing back from the record list does not
        // return here.
        rl_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TiXianResoultActivity.this, RecordActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewById.setVisibility(View.GONE);
        tv_tianxian = (TextView) findViewById(R.id.tv_tianxian);
        tv_card = (TextView) findViewById(R.id.tv_card);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_account_des = (TextView) findViewById(R.id.tv_account_des);
        iv_accountdetails = (ImageView) findViewById(R.id.iv_accountdetails);
        rl_item = (RelativeLayout) findViewById(R.id.rl_item);
        rl_record = (RelativeLayout) findViewById(R.id.rl_record);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // Only the exact string "succeed" counts as success. Any other value, such as "fail",
        // hides the amount row and the confirm button and shows the record row and the money text
        // instead, so back and the record row are the only ways out.
        if (result.equals("succeed")) {
            tv_title.setText("提现成功");
            tv_account_des.setText("提现申请已提交，等等等审核");
            // The amount is shown with a currency sign in front, so "100.00" becomes "¥100.00".
            tv_tianxian.setText("¥"+amount);
            tv_card.setText(createdStamp);
        } else {
            tv_title.setText("提现失败");
            tv_account_des.setText("提现失败");
            iv_accountdetails.setImageResource(R.mipmap.tixian_fail);
            rl_item.setVisibility(View.GONE);
            rl_record.setVisibility(View.VISIBLE);
            tv_money.setVisibility(View.VISIBLE);
            bt_confirm.setVisibility(View.GONE);
            // The failure screen shows the separate "money" extra, not "amount".
            tv_money.setText(money);
        }
    }
}
