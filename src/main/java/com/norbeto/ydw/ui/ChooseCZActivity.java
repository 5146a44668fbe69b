/*
 * Shows the amount chosen on the previous screen with a ¥ prefix and labels it as a recharge or a
 * withdrawal from the state extra. The back arrow is its only action.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

import okhttp3.MediaType;

public class ChooseCZActivity extends Activity implements View.OnClickListener {
    public static final MediaType JSON= MediaType.parse("application/json; charset=utf-8");
    private ImageView iv_left_bar;
    private TextView tv_title;
    private RelativeLayout rl_title;
    private TextView tv_money;
    private String money;
    private String state;
    private TextView tv_moneydes;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_choosezc);
        // Both extras are read before init because init displays them. A missing money extra would
        // show as "¥null".
        state = getIntent().getStringExtra("state");
        money = getIntent().getStringExtra("money");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.view_title_line);
        rl_title = (RelativeLayout) findViewById(R.id.in_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_moneydes = (TextView) findViewById(R.id.tv_moneydes);

        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        iv_left_bar.setOnClickListener(this);
        tv_money.setText("¥"+money);
        // A null state makes equals throw. Any value other than "withdraw" is labelled as a
        // recharge.
        if (state.equals("withdraw")){
            tv_title.setText("提现");
            tv_moneydes.setText("提现金额");
        }else {
            tv_title.setText("充值");
            tv_moneydes.setText("充值金额");
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so it is the only id handled.
        switch (v.getId()){
            case R.id.iv_left_bar:
                finish();
                break;


        }
    }

}
