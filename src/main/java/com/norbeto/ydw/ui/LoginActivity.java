/*
 * Login screen that posts the typed id and password as JSON and handles the reply on the main
 * thread. A button click calls doLogin, which shows a loading dialog and enqueues the request on
 * the shared OkHttp client. The callback runs on a background thread and turns the outcome into a
 * Message for handler. handler closes the dialog. It then either shows an error toast or, on
 * success code 1000 with data, saves the session and user fields through SPUtils, opens MeActivity
 * and closes this screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.LoginRequestBeanNew;
import com.norbeto.ydw.newbean.LoginResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 登录界面：登录成功后保存会话与用户信息，进入主界面
 */
public class LoginActivity extends Activity {
    /**
     * Message codes sent from the network callback to handler: one for a network or parse failure,
     * one for a parsed reply.
     */
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private EditText et_login_id, et_login_password;
    private Dialog mDialog;
    /**
     * Id captured in doLogin, so handler saves the value that was actually sent and not whatever
     * the field holds later.
     */
    private String userLoginId;

    /**
     * Built on the main thread with the no-argument constructor, so it is bound to the main looper
     * and its messages run where views and toasts may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message comes from a request started in doLogin after mDialog was shown, so
            // dismissing first closes the dialog on every outcome.
            mDialog.dismiss();
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    LoginResponseBeanNew obj = (LoginResponseBeanNew) msg.obj;
                    // Success needs both code 1000 and a data block; any other reply shows the
                    // server's errorMessage instead.
                    if ("1000".equals(obj.successCode) && obj.data != null) {
                        SPUtils.put(App.getInstance(), "sessionId", obj.data.sessionId);
                        SPUtils.put(App.getInstance(), "userLoginId", userLoginId);
                        SPUtils.put(App.getInstance(), "partyId", obj.data.partyId);
                        SPUtils.put(App.getInstance(), "partyType", obj.data.partyType);
                        SPUtils.put(App.getInstance(), "firstName", obj.data.firstName);
                        SPUtils.put(App.getInstance(), "orgName", obj.data.orgName);
                        // finish removes the login screen from the back stack, so Back from the
                        // main screen does not return here.
                        startActivity(new Intent(LoginActivity.this, MeActivity.class));
                        finish();
                    } else {
                        T.showShort(App.getInstance(), obj.errorMessage);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_login_id = (EditText) findViewById(R.id.et_login_id);
        et_login_password = (EditText) findViewById(R.id.et_login_password);
        Button bt_login = (Button) findViewById(R.id.bt_login);
        TextView tv_register_login = (TextView) findViewById(R.id.tv_register_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is trimmed, but the password is sent exactly as typed, spaces included.
                doLogin(et_login_id.getText().toString().trim(), et_login_password.getText().toString());
            }
        });
        tv_register_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterChooseActivity.class));
            }
        });
    }

    private void doLogin(String id, String password) {
        userLoginId = id;
        mDialog = CustomProgressDialog.createLoadingDialog(this, "登录中.....");
        mDialog.show();
        // Gson builds the JSON body from the request bean, with the id and password inside its
        // parameters object.
        String parameters = new Gson().toJson(new LoginRequestBeanNew(new LoginRequestBeanNew.ParametersBean(id, password)));
        Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(RequestBody.create(JSON, parameters))
                .build();
        // enqueue runs the call off the main thread, so both callbacks only post to handler and
        // never touch views.
        App.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse also runs for HTTP error statuses, so error bodies are parsed too;
                // body().string() reads the whole body at once.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    Message message = new Message();
                    message.what = UPDATE_TEXT;
                    message.obj = new Gson().fromJson(res, LoginResponseBeanNew.class);
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    // Malformed or mismatched JSON is reported the same way as a network failure.
                    handler.sendEmptyMessage(REQUEST_Fail);
                }
            }
        });
    }
}
