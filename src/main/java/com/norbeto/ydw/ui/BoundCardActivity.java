/*
 * Collects a bank card's holder name, number and account type and submits them as a JSON POST.
 * onCreate reads the int extra "type" (2 when absent) and wires the buttons. Confirm runs
 * dealData, which validates the three fields and serializes the request; requestContacts then
 * shows a loading dialog and enqueues the call. The OkHttp callback posts the raw reply string to
 * handler, which parses it on the main thread and, on success code "1000", closes the screen
 * depending on type. mDialog is shared by requestContacts, handler and onDestroy.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AddSPFinanceRequstBeanNew;
import com.norbeto.ydw.newbean.AddSPFinanceResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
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
 *添加银行卡界面
 *
 */
public class BoundCardActivity extends Activity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Intent intent;
    /**
     * Caller's mode from the "type" extra. On success, 0 finishes, 1 sets result code 1 and
     * finishes, and any other value, including the default 2, keeps the screen open.
     */
    private int type;
    private Button bt_confirm;
    /**
     * Loading dialog. Each requestContacts call creates a new one; it is dismissed after each
     * handled message and again in onDestroy.
     */
    private Dialog mDialog;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    private EditText tv_card_name;
    private EditText tv_card_num;
    private EditText tv_card_type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boundcard);
        intent = getIntent();
        type = intent.getIntExtra("type", 2);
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
                dealData();
            }
        });

    }

    /**
     * Fields are trimmed and checked in the order name, number, type. The first empty one gets a
     * toast and stops the submit, so no request or dialog is created. For example, a name with an
     * empty number shows the card-number prompt.
     */
    private void dealData() {
        String cardName = tv_card_name.getText().toString().trim();
        String cardNum = tv_card_num.getText().toString().trim();
        String cardType = tv_card_type.getText().toString().trim();

        if (TextUtils.isEmpty(cardName)) {
            T.showLong(this, "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardNum)) {
            T.showLong(this, "请输入卡号");
            return;
        }
        if (TextUtils.isEmpty(cardType)) {
            T.showLong(this, "请输入卡类型");
            return;
        }
        // Request parameters: account name, the stored userLoginId (falling back to "qqq" when
        // SPUtils has none), card number and account type.
        AddSPFinanceRequstBeanNew requestBean = new AddSPFinanceRequstBeanNew(new AddSPFinanceRequstBeanNew.ParametersBean(cardName /*账户名*/, (String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"),
                /*<< userLoginId 该用户id :*/
                cardNum /*<< 银行卡号 */, cardType /*<< 账户类型 */));
        Gson gson = new Gson();
        String requestString = gson.toJson(requestBean);
        Log.e("requestJson", requestBean.interfaceName);
        requestContacts(requestString);
    }


    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("填写银行卡信息");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewById.setVisibility(View.GONE);

        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_card_name = (EditText) findViewById(R.id.tv_card_name);
        tv_card_num = (EditText) findViewById(R.id.tv_card_num);
        tv_card_type = (EditText) findViewById(R.id.tv_card_type);

    }

    /**
     * Bound to the main Looper because it is created while the activity is constructed. UI changes
     * and finish happen here, never on the OkHttp thread.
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
                    AddSPFinanceResponseBeanNew responsetBean;
                    try {
                        // Parsing happens here on the main thread because the callback passes the
                        // raw string. On bad JSON a REQUEST_Fail message is queued; a later pass
                        // handles it, showing the server error toast and dismissing the dialog
                        // again.
                        responsetBean = new Gson().fromJson(response, AddSPFinanceResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Only "1000" is success. Otherwise errorMessage is shown and the form
                        // stays open.
                        if ("1000".equals(responsetBean.successCode)) {
                            T.showLong(BoundCardActivity.this, "绑定成功");

                            switch (type) {
                                case 0:
                                    finish();
                                    break;
                                case 1:
                                    // Result code 1 tells a caller that started this screen with
                                    // type 1 that a card was bound.
                                    setResult(1);
                                    finish();
                                    break;
                            }
                        } else {
                            T.showShort(BoundCardActivity.this, responsetBean.errorMessage);
                        }
                    }
                    break;
            }
            // Runs after every case. mDialog is set here because messages come only from a request
            // started in requestContacts. Dismissing an already dismissed dialog, as happens after
            // a parse failure, has no effect.
            mDialog.dismiss();
        }
    };

    /**
     * 请求网络
     */
    private void requestContacts(String requestString) {
        //Dialog设置
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestString);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        //异步方式请求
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
                // The body can be read only once. An empty reply posts nothing to handler.
                final String res = response.body().string();
                L.e("okhttp", res);
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                } else {
                    Message message = new Message();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the activity goes away, since a dialog
        // that outlives its activity's window is leaked. mDialog is null if no submit ever ran.
        if (mDialog != null) mDialog.dismiss();
    }
}
