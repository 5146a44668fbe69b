/*
 * Second password step: the user re-enters the password, and both entries are sent to the server.
 * password_last from the intent and the new entry go into a CreatePDRequstBeanNew. That bean is
 * serialised with Gson and posted asynchronously through the shared OkHttp client. The network
 * callback runs off the main thread, so it only posts Messages to handler, which parses the reply
 * and navigates. mDialog is created per request and is shared with the handler and onDestroy,
 * which both dismiss it. The client sends both entries as they are and does not compare them
 * itself.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.customview.PasswordView;
import com.norbeto.ydw.newbean.AddSPFinanceResponseBeanNew;
import com.norbeto.ydw.newbean.CreatePDRequstBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 再次输入密码界面
 */

public class AccountPdNextActivity extends Activity implements PasswordView.PasswordListener, View.OnClickListener {
    // 设置json传输编码格式
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    // 请求数据使用的常量
    public static final int REQUEST_Fail = 0;
    /**
     * Message.what codes passed from the OkHttp callback to handler. 0 reports a failed request,
     * and 1 carries the raw response body string in obj.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    /**
     * Loading dialog for the request in flight. It is replaced on each request and dismissed after
     * every handled message and in onDestroy.
     */
    private Dialog mDialog;
    private PasswordView passwordview;
    private Button bt_confirm;
    private TextView tv_title;
    private ImageView iv_left_bar;
    /**
     * First entry from AccountPdActivity; it becomes the first field of the request parameters.
     */
    private String password_last;
    private String witchActivity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountpd);
        password_last = getIntent().getStringExtra("password_last");
        witchActivity = getIntent().getStringExtra("witchActivity");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        // Default title, overridden just below when the origin tag matches a known screen.
        tv_title.setText("设置密码");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setText("确定");
        passwordview = (PasswordView) findViewById(R.id.passwordview);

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

    // 请求设置密码
    private void requestSetPassWord(String passwordNext) {
        // 弹出加载数据提示框
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        // Cancelable lets the user close the dialog with back. The request keeps running and the
        // handler still reacts when it completes.
        mDialog.setCancelable(true);
        mDialog.show();

        // 请求数据
        //第一次设置密码的密码-->password_last
        CreatePDRequstBeanNew requestBean = new CreatePDRequstBeanNew(new CreatePDRequstBeanNew.ParametersBean(password_last, passwordNext));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);

        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        // The Cookie header carries the session id stored under "sessionId" in SPUtils, or an
        // empty string when none is saved.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call on an OkHttp worker thread, so neither callback may touch views.
        // Each one hands its result to handler instead.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                // The thread check only decides which log line is written.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                // string() consumes the whole body in one read; the body cannot be read a second
                // time.
                String res = response.body().string();
                L.e("okhttp", res);
                // 为空的时候
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                } else { // 不为空的时候
                    message.what = UPDATE_TEXT;
                    message.obj = res;
                    handler.sendMessage(message);
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread" + "=====================" + res);
                }
            }
        });
    }

    /**
     * A Handler built without a Looper binds to the creating thread. This field is initialised
     * while the activity is constructed on the main thread, so handleMessage can update the UI.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    String response = (String) msg.obj;

                    //判断是否有数据返回！！！
                    Gson gson = new Gson();
                    AddSPFinanceResponseBeanNew responsetBean;
                    try {
                        // A body that is not valid JSON posts REQUEST_Fail to this same handler,
                        // so the user sees the server/network error toast on the next pass.
                        responsetBean = gson.fromJson(response, AddSPFinanceResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    // A null bean, as Gson returns for a literal "null" body, is only logged, and
                    // the screen stays open.
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Only a successCode equal to the string "1000" takes the success branch,
                        // which shows the success toast and opens AccountActivity.
                        if ("1000".equals(responsetBean.successCode)) {
                            T.showShort(AccountPdNextActivity.this,"密码设置成功");
                            //跳转到账户页面
                            Intent intent = new Intent(AccountPdNextActivity.this,AccountActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server's errorMessage and restarts the
                            // first entry screen with the same origin tag, so both entries are
                            // typed again.
                            T.showShort(AccountPdNextActivity.this, responsetBean.errorMessage);
                            //跳转到输入密码页面
                            Intent intent = new Intent(AccountPdNextActivity.this,AccountPdActivity.class);
                            intent.putExtra("witchActivity",witchActivity);
                            startActivity(intent);
                        }
                        // The screen closes in both outcomes because each branch has already
                        // started the next activity.
                        finish();
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                default:
                    break;
            }
            // Runs after every case, including the early break on a parse error, so each handled
            // message closes the loading dialog.
            mDialog.dismiss();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_bar:
                finish();
                break;
            case R.id.bt_confirm:
                //确认输入的密码
                String passwordNext = passwordview.getPassword();
                // These are the same checks as on the first screen: an empty entry gets one toast
                // and fewer than six characters gets another, before any network work.
                if (passwordNext == null || "".equals(passwordNext)) {
                    T.showShort(App.getInstance(), "请输入密码");
                } else if (passwordNext.length() < 6) {
                    T.showShort(App.getInstance(), "输入密码位数不够");
                } else {
                    // 判断网络是否连接
                    if (NetUtils.isConnected(App.getInstance())) {
                        // 请求数据
                        requestSetPassWord(passwordNext);
                    } else {
                        // When NetUtils reports no connection, no request is built and no dialog
                        // is shown; only this toast appears.
                        T.showShort(App.getInstance(), R.string.phone_net_error);
                    }
                }
        }
    }


    @Override
    public void passwordChange(String changeText) {

    }

    @Override
    public void passwordComplete() {
        L.e("passwordxxx", "passwordComplete");
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        L.e("passwrodxxx", "isComplete = " + isComplete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers leaving before any request was made. A dialog still attached when
        // the activity is destroyed would leak its window.
        if (mDialog != null) mDialog.dismiss();
    }
}
