/*
 * Shows a recharge tips screen with two tappable tip texts. Tapping either tip sends the caller's
 * "state" and "balance" extras on to AddCardActivity and then closes this screen. The back icon
 * just closes the screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;

import okhttp3.MediaType;

public class TipsActivity extends Activity implements View.OnClickListener {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private ImageView iv_left_bar;
    private TextView tv_title;
    private RelativeLayout rl_title;
    private TextView tv_tips_1;
    private TextView tv_tips_2;
    /**
     * The state and balance values are read once in onCreate and are passed on without any change.
     */
    private String state;
    private String balance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        state = getIntent().getStringExtra("state");
        balance = getIntent().getStringExtra("balance");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        rl_title = (RelativeLayout) findViewById(R.id.in_title);
        tv_title.setText("充值");
        viewById.setVisibility(View.GONE);
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        tv_tips_1 = (TextView) findViewById(R.id.tv_tips_1);
        tv_tips_2 = (TextView) findViewById(R.id.tv_tips_2);
        // A single listener, this activity, handles all three views, and onClick tells them apart
        // by view id.
        iv_left_bar.setOnClickListener(this);
        tv_tips_1.setOnClickListener(this);
        tv_tips_2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_bar:
                finish();
                break;
            // Both tips start the same AddCardActivity with the same extras. finish() removes this
            // screen, so pressing back from the card screen skips it.
            case R.id.tv_tips_1:
                Intent intent = new Intent(this, AddCardActivity.class);
                intent.putExtra("state", state);
                intent.putExtra("balance", balance);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_tips_2:
                Intent intent2 = new Intent(this, AddCardActivity.class);
                intent2.putExtra("state", state);
                intent2.putExtra("balance", balance);
                startActivity(intent2);
                finish();
                break;
        }
    }
}
