/*
 * Shows a read-only settlement summary: onCreate takes the amount, bank type and card tail from
 * the launching intent, setData writes them into two text views, and both the back icon and the
 * confirm button just close the screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

public class AccountDetailsActivity extends Activity {

	private ImageView iv_left_bar;
	private TextView tv_title;
	private TextView tv_tianxian;//提现金额
	private TextView tv_card;//银行名称，银行卡号
	private Button bt_confirm;
	/**
	 * These defaults are always overwritten in onCreate before setData reads them; getStringExtra
	 * returns null for a missing extra, which then shows as the text "null".
	 */
	private String totalAmount="0000";
	private String bankTypeId="XXXX";
	private String cardNumberStr="XXXX";
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountetails);
		// init must come before setData, which writes into the views it looks up.
		init();
		totalAmount = getIntent().getStringExtra("totalAmount");
		bankTypeId = getIntent().getStringExtra("bankTypeId");
		cardNumberStr = getIntent().getStringExtra("cardNumberStr");
		setData();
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
	}

	private void setData() {
		// With totalAmount "100.00", bankTypeId "B1" and cardNumberStr "6789", the views show
		// "¥100.00" and "B1 尾号6789".
		tv_tianxian.setText("¥"+totalAmount);
		tv_card.setText(bankTypeId+" 尾号"+cardNumberStr);
	}

	private void init() {
		iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
		tv_title = (TextView) findViewById(R.id.tv_title);
		View view_title_line = findViewById(R.id.view_title_line);
		tv_title.setText("结算详情");
		tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
		iv_left_bar.setImageResource(R.mipmap.black_back_icon);
		view_title_line.setVisibility(View.GONE);

		tv_tianxian = (TextView) findViewById(R.id.tv_tianxian);
		tv_card = (TextView) findViewById(R.id.tv_card);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
	}
}
