/*
 * Registers a new user from a phone number and an invitation code, under the account type passed
 * in the intent's "type" extra. The button handler checks both fields. doRegister then shows a
 * non-cancelable loading dialog and posts the data as JSON inside a form field. The OkHttp
 * callback parses the reply on a worker thread and hands the result to the main-thread handler.
 * The handler dismisses the dialog and either opens LoginActivity or shows the server's status
 * message.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.RegisterRequestBean;
import com.norbeto.ydw.bean.RegisterResponseBean;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegisterActivity extends Activity {

    /**
     * Handler message codes: UPDATE_TEXT carries a parsed RegisterResponseBean, and REQUEST_Fail
     * carries nothing.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.et_phone_register)
    EditText etPhoneRegister;
    @BindView(R.id.et_invite_register)
    EditText etInviteRegister;
    @BindView(R.id.bt_reg_register)
    Button btRegRegister;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    private String phone;
    private String invite;
    /**
     * Account type from the launching intent; RegisterChooseActivity sends PURCHASE, SUPPLIER or
     * SERVICE_PROVIDER.
     */
    private String type;
    private Dialog mDialog;
    /**
     * Created in the activity on the main thread, so the dialog and toast updates below run on the
     * main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    RegisterResponseBean obj = (RegisterResponseBean) msg.obj;
                    if (obj != null) {
                        mDialog.dismiss();
                        // Success is recognised only by this header status code; any other code
                        // keeps the user here and shows statusMsg in a toast.
                        if ("R0001".equals(obj.getHeader().getStatusCode())) {
                            Toast.makeText(App.getInstance(), "注册成功", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            // LoginActivity is started without finishing this screen, so back
                            // returns here.
                            startActivity(intent);
                        } else {
                            Log.e("response", "失败:" + obj.getHeader().getStatusCode());
                            T.showShort(App.getInstance(), "注册失败 :" + obj.getHeader().getStatusMsg());
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                case REQUEST_Fail:
                    // Covers both network failure and an unparsable or empty reply, since the
                    // callback sends REQUEST_Fail for each.
                    mDialog.dismiss();
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        rl_title.setBackgroundColor(App.getInstance().getResources().getColor(R.color.lucency));

        type = getIntent().getStringExtra("type");

        Log.e("type", type);
        btRegRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check uses the raw text while the values sent are trimmed, so input of only
                // spaces passes here and is sent as empty strings.
                if (TextUtils.isEmpty(etPhoneRegister.getText().toString()) || TextUtils.isEmpty(etInviteRegister
                        .getText().toString())) {
                    T.show(App.getInstance(), "请输入手机号和邀请码", 2000);
                } else {
                    phone = etPhoneRegister.getText().toString().trim();
                    invite = etInviteRegister.getText().toString().trim();
                    try {
                        doRegister(phone, invite);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void doRegister(final String userLoginId, final String invitationCode) throws IOException {
        // Not cancelable, so the user waits until handler receives a message and dismisses it.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "登陆中.....");
        mDialog.setCancelable(false);
        mDialog.show();
        RegisterRequestBean registerRequestBean = new RegisterRequestBean(new RegisterRequestBean.DataBean(type,
                userLoginId, invitationCode));
        Gson gson = new Gson();
        String requestJson = gson.toJson(registerRequestBean);
        L.e("requestJson", requestJson);
        OkHttpClient okHttpClient = App.getOkHttpClient();

        // The server receives the JSON as one form-encoded field named reqParams rather than as a
        // JSON body.
        RequestBody formBody = new FormBody.Builder()
                .add("reqParams", requestJson)
                .build();
        Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/createUserLogin")
                .post(formBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                L.e("okhttp", res);
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }
                RegisterResponseBean responseBean;
                try {
                    responseBean = new Gson().fromJson(res, RegisterResponseBean.class);
                    Message message = new Message();
                    // An empty body makes Gson return null, which becomes REQUEST_Fail so the
                    // dialog still closes.
                    message.what = responseBean != null ? UPDATE_TEXT : REQUEST_Fail;
                    message.obj = responseBean;
                    handler.sendMessage(message);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    // Malformed JSON also ends in REQUEST_Fail, giving the same toast as a network
                    // error.
                    L.e("okhttpResponse", "json解析异常");
                    handler.sendEmptyMessage(REQUEST_Fail);
                }
            }
        });
    }

}
