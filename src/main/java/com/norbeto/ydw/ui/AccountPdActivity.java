/*
 * First of two password-entry screens. It reads a PIN from the PasswordView and checks that it is
 * non-empty and at least six characters long. It then passes the PIN and the origin tag to
 * AccountPdNextActivity and closes itself. The origin tag from the launching intent only chooses
 * the title here and is forwarded so the next screen can use it too.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.customview.PasswordView;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.T;

import okhttp3.MediaType;

/**
 * 设置支付密码界面
 */

public class AccountPdActivity extends Activity implements PasswordView.PasswordListener, View.OnClickListener {
    // 设置json传输编码格式
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private PasswordView passwordview;
    private Button bt_confirm;
    private TextView tv_title;
    private ImageView iv_left_bar;
    /**
     * Origin tag from the "witchActivity" extra. "SafeActivity" selects the set-password title and
     * "CheckPdActivity" the change-password title; any other value, including null, leaves the
     * title as the layout defines it.
     */
    private String witchActivity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountpd);
        //接收来源界面标识（“设置密码”或“修改密码”）
        witchActivity = getIntent().getStringExtra("witchActivity");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        passwordview = (PasswordView) findViewById(R.id.passwordview);

        // The literal is the receiver of equals, so a missing extra (null) just falls through both
        // branches.
        if ("SafeActivity".equals(witchActivity)) {
            tv_title.setText("设置密码");
        } else if ("CheckPdActivity".equals(witchActivity)) {
            tv_title.setText("修改密码");
        }

        iv_left_bar.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        passwordview.setOnClickListener(this);
        passwordview.setMode(PasswordView.Mode.RECT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_bar:
                finish();
                break;
            case R.id.bt_confirm:
                String password = passwordview.getPassword();
                // The empty check runs before the length check, so the user gets the more specific
                // toast. For example "12345" gets the not-enough-digits toast and "123456"
                // proceeds. Only a minimum length is enforced here.
                if (password == null || "".equals(password)) {
                    T.showShort(App.getInstance(), "请输入密码");
                } else if (password.length() < 6) {
                    T.showShort(App.getInstance(), "输入密码位数不够");
                } else {
                    Intent intent = new Intent(AccountPdActivity.this, AccountPdNextActivity.class);
                    //将输入的密码字符串传递给AccountPdNextActivity
                    intent.putExtra("password_last", password);
                    // The tag goes along so the confirm screen shows the same title and can
                    // restart this screen with the same tag if the server rejects the password.
                    intent.putExtra("witchActivity", witchActivity);
                    startActivity(intent);
                    // Finishing here means back from the confirm screen does not return to this
                    // entry. A retry starts a fresh instance instead.
                    finish();
                }
        }
    }

    @Override
    public void passwordChange(String changeText) {

    }

    /**
     * The listener callbacks only log. Moving to the next step happens only through the confirm
     * button in onClick.
     */
    @Override
    public void passwordComplete() {
        L.e("passwordxxx","passwordComplete");
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        L.e("passwrodxxx", "isComplete = " + isComplete);
    }


}
