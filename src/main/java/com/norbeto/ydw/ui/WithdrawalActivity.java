/*
 * Shows the settled amount and its breakdown. onCreate binds the views and, when the device is
 * online, posts a JSON request through the shared OkHttp client with the stored session cookie.
 * The OkHttp callback runs off the UI thread, so it only passes the raw response string or a code
 * to the Handler. The Handler parses the string with Gson on the main thread and fills the text
 * views through boundData. The parsed bean is kept in a field that boundData reads, and the
 * loading dialog created by requestContacts is dismissed after each handled message.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.WithdrawalRequestBeanNew;
import com.norbeto.ydw.newbean.WithdrawalResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *                已结算金额页面
 */

public class WithdrawalActivity extends Activity {


    /**
     * Content type of the request body, sent as UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Message codes the network callback sends to the Handler: UPDATE_TEXT carries the raw
     * response string in obj, REQUEST_Fail shows a toast, and JSON_ERROR only logs.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;
    private RelativeLayout rl_ad, rl_product, rl_service, rl_others;
    private TextView tv_leiji, tv_product, tv_ad, tv_service, tv_others;
    /**
     * Last parsed response; the Handler writes it and boundData reads it, both on the main thread.
     */
    private WithdrawalResponseBeanNew responsetBean;
    private TextView tv_title;
    private ImageView iv_left_bar;
    /**
     * Loading dialog, created only in requestContacts, so it stays null when the device is offline
     * at start.
     */
    private Dialog mDialog;


    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    //请求失败的toast
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    final String response = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        // A body that is not valid JSON becomes a REQUEST_Fail message posted back
                        // to this handler, so the error toast shows on a later pass; the break
                        // still reaches the dismiss below.
                        responsetBean = gson.fromJson(response, WithdrawalResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Only a successCode equal to "1000" fills the views; any other code
                        // leaves the layout values in place and shows nothing to the user.
                        if ("1000".equals(responsetBean.successCode)) {
                            //说明查询到结果
                            boundData();
                        }
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
            }
            // Runs after every case, including the parse-failure path and unknown codes.
            mDialog.dismiss();
        }
    };

    /**
     * Copies the five amounts from the parsed data into the text views, each prefixed with ¥ and
     * shown as received, with no number formatting. A null amount falls back to a default: the
     * total shows ¥0.0 and the others show ¥0. For example, productAmount "12.5" shows ¥12.5, and
     * a missing advertAmount shows ¥0.
     */
    private void boundData() {
        final WithdrawalResponseBeanNew.DataBean data = responsetBean.data;
        // A successful response without data shows a short toast and leaves every amount
        // unchanged.
        if (data == null) {
            T.showShort(App.getInstance(), "data为空了");
            return;
        }
        String total = data.totalAmount;
        if (total == null) {
            total = "0.0";
        }
        tv_leiji.setText("¥" + total);
        String chanpin = data.productAmount;
        if (chanpin == null) {
            chanpin = "0";
        }
        tv_product.setText("¥" + chanpin);
        String guanggao = data.advertAmount;
        if (guanggao == null) {
            guanggao = "0";
        }
        tv_ad.setText("¥" + guanggao);
        String fuwu = data.serviceAmount;
        if (fuwu == null) {
            fuwu = "0";
        }
        tv_service.setText("¥" + fuwu);
        String qita = data.otherAmount;
        if (qita == null) {
            qita = "0";
        }
        tv_others.setText("¥" + qita);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal);
        // Views are bound before the request so that the TextViews exist when the Handler writes
        // to them.
        init();
        // When offline, no request is sent and no dialog is created, so the amounts keep their
        // layout values.
        boolean connected = NetUtils.isConnected(App.getInstance());
        if (connected) {
            requestContacts();
        } else {
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        onListener();
    }

    private void onListener() {
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The product row opens the product screen, while the ad, service and other rows open
        // HintActivity with types 0, 1 and 2.
        rl_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WithdrawalActivity.this, MeProductActivity.class);
                startActivity(intent);
            }
        });
        rl_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHintAcitivity(0);
            }
        });
        rl_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHintAcitivity(1);
            }
        });
        rl_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHintAcitivity(2);
            }
        });
    }

    /**
     * Starts HintActivity with the given value as the integer extra "type".
     */
    private void enterHintAcitivity(int type) {
        Intent intent = new Intent(this, HintActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View line = findViewById(R.id.view_title_line);
        tv_title.setText("已结算");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        // Hides the divider under the title bar on this screen.
        line.setVisibility(View.GONE);
        tv_leiji = (TextView) findViewById(R.id.tv_leiji);
        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_ad = (TextView) findViewById(R.id.tv_ad);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_others = (TextView) findViewById(R.id.tv_others);
        rl_product = (RelativeLayout) findViewById(R.id.rl_product);
        rl_ad = (RelativeLayout) findViewById(R.id.rl_ad);
        rl_product = (RelativeLayout) findViewById(R.id.rl_product);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_others = (RelativeLayout) findViewById(R.id.rl_others);
    }


    private void requestContacts() {
        // Because the dialog is cancelable, back closes it while the call keeps running, and a
        // later response is still handled.
        mDialog = CustomProgressDialog.createLoadingDialog(WithdrawalActivity.this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient client = App.getOkHttpClient();
        // The request parameters carry the stored userLoginId, or a fixed fallback string when
        // none is saved.
        WithdrawalRequestBeanNew beanNew = new WithdrawalRequestBeanNew(new WithdrawalRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")));
        Gson gson = new Gson();
        String requestJson = gson.toJson(beanNew);
        Log.e("requestJson", requestJson);
        RequestBody body = RequestBody.create(JSON, requestJson);
        // The session id saved in SharedPreferences is sent as the Cookie header. ZhiShuActivity
        // posts to the same endpoint, and the body decides what comes back.
        Request request = new Request.Builder().addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", "")).url("https://203.0.113.1:8090/appserver/control/appRequsetSync").post(body).build();
        Call call = client.newCall(request);
        // enqueue runs the call on an OkHttp worker thread; both callbacks only post messages to
        // handler and never touch views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                // This thread check only affects the log text.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // The failure is handed to the main thread, where the toast is shown and the
                // dialog dismissed.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Message message = new Message();
                // string() reads the whole body at once and can be called only once per response;
                // a read error escapes onResponse as IOException.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // An empty body is only logged: no message is sent, so the Handler does not
                    // run and the dialog stays until it is canceled or the activity is destroyed.
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    } else {
                            message.what = UPDATE_TEXT;
                            message.obj = res;
                            handler.sendMessage(message);
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it is not left on a destroyed window; it is null when no
        // request was made.
        if (mDialog != null) mDialog.dismiss();
    }
}
