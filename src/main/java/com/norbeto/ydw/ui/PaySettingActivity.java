/*
 * Shows the user's bound payout card and lets them unbind it or start binding one. onCreate posts
 * a lookup request through the shared OkHttp client, and the OkHttp callback thread forwards the
 * raw response body to handler. handler runs on the main thread, parses the body with Gson and
 * switches the screen between the card rows and the no-card row. The unbind button posts a delete
 * request using the financeId that boundData saved, and coming back from the bind screen with
 * result code 1 repeats the lookup. Both requests show the loading dialog held in mDialog, which
 * handler closes after it handles any message.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AddSPFinanceResponseBeanNew;
import com.norbeto.ydw.newbean.DelSPFinanceRequstBeanNew;
import com.norbeto.ydw.newbean.NewFindSPFinanceRequstBeanNew;
import com.norbeto.ydw.newbean.NewFindSPFinanceResponseBeanNew;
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

public class PaySettingActivity extends Activity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private TextView tv_des, tv_card_name, tv_card_num, tv_card_type;
    private Button bt_confirm, bt_save;
    private RelativeLayout rl_nocard, rl_1, rl_2, rl_3;
    /**
     * Message codes sent from the OkHttp callbacks to handler: UPDATE_TEXT carries the lookup
     * body, UPDATE_UNBOND carries the unbind body, and REQUEST_Fail marks a network failure with
     * no payload.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int UPDATE_UNBOND = 2;
    public static final int REQUEST_Fail = 0;
    /**
     * Content type for every request body built here, so the server receives UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Replaced by each request with a new loading dialog; handler dismisses whichever dialog is
     * current when a message arrives.
     */
    private Dialog mDialog;
    /**
     * Holds the last parsed lookup result; boundData reads the first list entry from it.
     */
    private NewFindSPFinanceResponseBeanNew responsetBean;//用于解析返回的json字符串
    /**
     * Set by boundData from the card on screen and sent by reqUnBound as the id of the card to
     * remove.
     */
    private String financeId;


    /**
     * Built with the no-arg constructor while the activity is constructed, so it is tied to the
     * main thread's looper and handleMessage may change views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:  //okhttp返回失败    提示信息
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:  //解析数据
                    String response = (String) msg.obj;
                    try {
                        // Malformed JSON is caught and reported with the network error toast; the
                        // break still falls through to the dismiss call at the end.
                        responsetBean = new Gson().fromJson(response, NewFindSPFinanceResponseBeanNew.class); //使用gson解析数据
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        T.showShort(App.getInstance(), R.string.server_net_error);
                        break;
                    }
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");//判空
                        break;
                    }

                    // Only the success code changes the layout; any other code leaves the views as
                    // they were, and the dialog is still closed.
                    if ("1000".equals(responsetBean.successCode)) {
                        // If the server returns, say, two cards, all rows are shown but boundData
                        // fills them from the first card only.
                        if (responsetBean.data.dataList.size() > 0) {
                            tv_des.setVisibility(View.VISIBLE);
                            rl_1.setVisibility(View.VISIBLE);
                            rl_2.setVisibility(View.VISIBLE);
                            rl_3.setVisibility(View.VISIBLE);
                            bt_confirm.setVisibility(View.VISIBLE);
                            bt_save.setVisibility(View.GONE);
                            rl_nocard.setVisibility(View.GONE);
                            boundData(); //绑定数据
                        } else {
                            // An empty list hides the card rows and shows rl_nocard, whose click
                            // opens the bind screen.
                            tv_des.setVisibility(View.GONE);
                            rl_1.setVisibility(View.GONE);
                            rl_2.setVisibility(View.GONE);
                            rl_3.setVisibility(View.GONE);
                            bt_save.setVisibility(View.GONE);
                            rl_nocard.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case UPDATE_UNBOND:  //解绑解析数据
                    String responseUnbound = (String) msg.obj;
                    AddSPFinanceResponseBeanNew responsetUnboundBean;
                    try {
                        responsetUnboundBean = new Gson().fromJson(responseUnbound, AddSPFinanceResponseBeanNew.class); //使用gson解析数据
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        T.showShort(App.getInstance(), R.string.server_net_error);
                        break;
                    }
                    if (responsetUnboundBean == null || "".equals(responsetUnboundBean)) {
                        L.e("bean", "bean对象取出对象为空了");//判空
                        break;
                    }
                    // On success the screen switches to the no-card layout; financeId keeps its
                    // old value until the next lookup finds a card.
                    if ("1000".equals(responsetUnboundBean.successCode)) {
                        Toast.makeText(App.getInstance(), "操作成功", Toast.LENGTH_LONG).show();
                        tv_des.setVisibility(View.GONE);
                        rl_1.setVisibility(View.GONE);
                        rl_2.setVisibility(View.GONE);
                        rl_3.setVisibility(View.GONE);
                        bt_confirm.setVisibility(View.GONE);
                        rl_nocard.setVisibility(View.VISIBLE);
                    }
                    break;

            }
            // Runs after every case, including the early breaks on parse errors or a null bean, so
            // the dialog from requestContacts or reqUnBound closes whatever the outcome.
            mDialog.dismiss(); //不管请求是否成功   关闭请求框
        }
    };

    /**
     * Called only from the success branch after the list size check, so get(0) has an entry to
     * read. A null name or bank falls back to a placeholder text, and a null card number falls
     * back to "0000", so the views never show null.
     */
    private void boundData() {
        NewFindSPFinanceResponseBeanNew.DataBean.ListBean listBean = responsetBean.data.dataList.get(0);
        financeId = listBean.financeId;
        String firstName = listBean.firstName;
        if (firstName == null) {
            firstName = "暂无";
        }
        tv_card_name.setText(firstName);

        String number = listBean.cardNumber;
        if (number == null) {
            number = "0000";
        }
        tv_card_num.setText(number);


        String bankName = listBean.bankName;
        if (bankName == null) {
            bankName = "暂无";
        }
        tv_card_type.setText(bankName);

    }


    /**
     * requestContacts runs before init, but handler can only handle the reply after onCreate
     * returns on the main thread, so init has found the views before any result is applied.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paysetting);
        //执行联网操作
        requestContacts("https://203.0.113.10:8090/appserver/control/findSPFinance");
        init(); //初始化
        onListener(); //监听
    }

    /**
     * Relies on init having filled the view fields first; run earlier, the calls on iv_left_bar
     * would throw a NullPointerException.
     */
    private void onListener() {
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出activity
                finish();
            }
        });

        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Taps on bt_confirm send the unbind request for the card currently shown.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解绑  执行联网操作
                reqUnBound();
            }
        });

        // Opens the bind screen with a "type" extra of 1 and request code 1; onActivityResult
        // reloads the lookup when that screen finishes with result code 1.
        rl_nocard.setOnClickListener(new View.OnClickListener() { //绑定银行卡
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PaySettingActivity.this, BoundCardActivity.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Switches on resultCode rather than requestCode, so any child activity that returns 1
     * triggers a fresh lookup, and any other result leaves the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case (1):
                requestContacts("https://203.0.113.10:8090/appserver/control/findSPFinance"); //再次请求收款帐户
                break;
        }
    }

    /**
     * Sets the title bar and looks up every view that handler and boundData later show, hide or
     * fill.
     */
    private void init() {
        iv_left_bar = findViewById(R.id.iv_left_bar);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.view_title_line);
        tv_title.setText("支付设置");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);

        bt_confirm = findViewById(R.id.bt_confirm);
        bt_save = findViewById(R.id.bt_save);
        tv_des = findViewById(R.id.tv_des);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_card_num = findViewById(R.id.tv_card_num);
        tv_card_type = findViewById(R.id.tv_card_type);
        rl_nocard = findViewById(R.id.rl_nocard);
        rl_1 = findViewById(R.id.rl_1);
        rl_2 = findViewById(R.id.rl_2);
        rl_3 = findViewById(R.id.rl_3);

    }

    /**
     * Shows the loading dialog, wraps financeId in a delete request and posts it to the same
     * endpoint as the lookup. The reply reaches handler as UPDATE_UNBOND.
     */
    private void reqUnBound() {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        DelSPFinanceRequstBeanNew requestBean = new DelSPFinanceRequstBeanNew(
                new DelSPFinanceRequstBeanNew.ParametersBean(financeId)); //实例化一个对象  传入参数
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);    //使用gson进行解析生成需要的json字符串
        Log.e("requestJson", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        // The Cookie header carries the stored sessionId, or an empty string when none is saved.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))  //携带sessionid
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                //统一的地址, 1000为请求成功
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request); //新建来了一个网络请求对象
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, which is why they
        // only post messages and leave views alone.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 在这里进行异常处理，提示用户网络请求失败
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // handler shows the network error toast for this code and then closes the dialog.
                handler.sendEmptyMessage(REQUEST_Fail); //发送handler信息
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 联网成功回来之后需要做的操作

                String res = response.body().string();//获取返回的字符串
                L.e("okhttp", res);
                // Only a non-empty body is forwarded to handler.
                if (res != null && !"".equals(res)) {
                    android.os.Message message = new android.os.Message();
                    message.what = UPDATE_UNBOND;
                    message.obj = res;
                    handler.sendMessage(message);    //发送到handler进行处理
                } else {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread"); //这里是主线程
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);//不是主线程
                }
            }
        });
    }

    /**
     * 联网获取收款帐户数据
     */
    private void requestContacts(String url) {
        // Same request flow as reqUnBound, but it asks for the user's payout accounts and tags the
        // reply UPDATE_TEXT. Called from onCreate and again from onActivityResult.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        //创建OKHttpClient
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The login id comes from SPUtils, with a fixed default string used when none is saved.
        NewFindSPFinanceRequstBeanNew requestBean = new NewFindSPFinanceRequstBeanNew(
                new NewFindSPFinanceRequstBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"))); //实例化一个对象  传入参数
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);    //使用gson进行解析生成需要的json字符串
        Log.e("requestJson", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))  //携带sessionid
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                //统一的地址, 1000为请求成功
                .post(requestBody)
                .build();
        //构建联网请求对象
        Call call = okHttpClient.newCall(request); //新建来了一个网络请求对象
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 在这里进行异常处理，提示用户网络请求失败
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail); //发送handler信息
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 联网成功回来之后需要做的操作

                String res = response.body().string();//获取返回的字符串
                L.e("okhttp", res);
                if (res != null && !"".equals(res)) {
                    android.os.Message message = new android.os.Message();
                    // The UPDATE_TEXT tag makes handler run the lookup branch, which parses the
                    // body into responsetBean.
                    message.what = UPDATE_TEXT;
                    message.obj = res;
                    handler.sendMessage(message);    //发送到handler进行处理
                } else {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread"); //这里是主线程
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);//不是主线程
                }
            }
        });
    }

}
