/*
 * Amount entry screen shared by recharge and withdrawal. The state extra picks the mode, and the
 * balance extra is shown and serves as the withdrawal limit. On confirm, dealData validates the
 * amount and forwards the entered text and state to CheckPdActivity for a withdrawal or
 * ChooseCZActivity for a recharge. It then finishes this screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.KeyBoardUtils;
import com.norbeto.ydw.utils.T;

import okhttp3.MediaType;

public class ChongZhiActivity extends Activity implements View.OnClickListener {
    public static final MediaType JSON= MediaType.parse("application/json; charset=utf-8");
    private ImageView iv_left_bar;
    private TextView tv_title;
    private RelativeLayout rl_title;
    private TextView tv_balance;
    private Button bt_confirm;
    private EditText et_money;
    private TextView tv_moneydes;
    private String balance;
    private String state;
    private TextView tv_tips_1,tv_tips_2;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_chongzhi);
        // Both extras are needed by init, so they are read first. A missing state makes the equals
        // check in init throw.
        state = getIntent().getStringExtra("state");
        balance = getIntent().getStringExtra("balance");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.view_title_line);
        rl_title = (RelativeLayout) findViewById(R.id.in_title);

        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        et_money = (EditText) findViewById(R.id.et_money);
        tv_moneydes = (TextView) findViewById(R.id.tv_moneydes);

        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);

        tv_balance = (TextView) findViewById(R.id.tv_balance);
        // Shown exactly as received with a ¥ prefix and no number formatting.
        tv_balance.setText("¥"+balance);
        // Only "withdraw" switches the labels and hint. Any other value keeps the recharge title.
        if (state.equals("withdraw")){
            tv_title.setText("提现");
            tv_moneydes.setText("提现金额：");
            et_money.setHint("金额不高于账户余额");
        }else {
            tv_title.setText("充值");

        }

        iv_left_bar.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_bar:
                // Hides the soft keyboard from the amount field before leaving.
                KeyBoardUtils.closeKeybord(et_money, App.getInstance());
                finish();
                break;
            case R.id.bt_confirm:
                dealData();
                break;

        }
    }

    private void dealData() {
        // The balance extra must be numeric text. Float.parseFloat throws NumberFormatException
        // otherwise, and throws on null as well.
        float accountBalance = Float.parseFloat(this.balance.trim());

        String money = et_money.getText().toString().trim();
        float currMoney;
        // The text is trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(money)){
            T.showLong(this,"请输入金额");
            return;
        }else {
            currMoney = Float.parseFloat(money.trim());
            if (state.equals("withdraw")){
                // An equal amount is allowed. With a balance of "50.00", an input of "50" passes,
                // while "50.01" is rejected.
                if (currMoney>accountBalance){
                    T.showShort(App.getInstance(),"提现金额不可高于当前余额 ");
                    return;
                }else {
                    Intent intent = new Intent(this,CheckPdActivity.class);
                    // Forwards the trimmed text rather than the parsed float, so an input like
                    // "50.00" keeps its form.
                    intent.putExtra("money",money);
                    intent.putExtra("state",state);
                    startActivity(intent);
                    finish();
                }
            }else {
                // Recharges have a floor of 100 and no upper limit. For example, 99.9 is rejected
                // and 100 goes on to ChooseCZActivity.
                if (currMoney<100){
                    T.showShort(App.getInstance(),"充值金额不低于100 ");
                    return;
                }else {
                    Intent intent = new Intent(this,ChooseCZActivity.class);
                    intent.putExtra("money",money);
                    intent.putExtra("state",state);
                    startActivity(intent);
                    finish();
                }

            }

        }
    }
}
