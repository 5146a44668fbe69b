/*
 * Bank-card screen with two modes chosen by the isBound extra. When bound, it shows the bank name
 * and the last four card digits and hides the confirm button. Otherwise it shows a form for name,
 * card number and card type. Confirm trims and validates the fields, serialises a
 * CreatCardRequstBeanNew, and posts it through OkHttp when the device is online. The reply arrives
 * through handler on the main thread. On success the screen either finishes (state "card") or
 * opens the recharge screen with state and balance forwarded. onCreate must read the extras before
 * init, because init branches on isBound, and init must run before onListener, because the
 * listeners attach to the views init looks up.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AddSPFinanceResponseBeanNew;
import com.norbeto.ydw.newbean.CreatCardRequstBeanNew;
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
 * 添加实体卡的界面
 */

public class AddCardActivity extends Activity {
    // 设置json传输编码格式
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    // 请求数据使用的常量
    public static final int REQUEST_Fail = 0;
    /**
     * Message.what codes from the OkHttp callback to handler. 0 is a failed request, 1 carries the
     * body string in obj, and 3 is only logged.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    //控件
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Button bt_confirm;
    private EditText tv_card_name;
    private EditText tv_card_num;
    private EditText tv_card_type;
    private TextView tv_card_name_type;
    private TextView tv_card_number_4_type;
    private Intent intent;
    /**
     * Entry tag from the "state" extra. "card" makes a successful add simply close this screen;
     * any other value, including null, goes on to ChongZhiActivity.
     */
    private String state;
    private Dialog mDialog;
    /**
     * Defaults to false when the extra is absent, so the screen opens in form mode.
     */
    private boolean isBound;
    /**
     * Read only in bound mode, where it must be non-null and at least four characters long for the
     * last-four display.
     */
    private String cardNo;
    private String openBankName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcard);
        intent = getIntent();
        state = getIntent().getStringExtra("state");
        //跟银行卡绑定状态有关的三项数据传值
        isBound = getIntent().getBooleanExtra("isBound",false);
        cardNo = getIntent().getStringExtra("cardNo");
        openBankName = getIntent().getStringExtra("openBankName");

        // Extras are read above before this call because init uses isBound, openBankName and
        // cardNo to pick the mode.
        init();
        onListener();
    }

    private void onListener() {
        //左上角返回上一页
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //确定
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealData();
            }
        });
    }

    // 当前数据的处理
    private void dealData() {
        // Trimming means a field holding only spaces counts as empty below.
        String cardName = tv_card_name.getText().toString().trim();
        String cardNum = tv_card_num.getText().toString().trim();
        String cardType = tv_card_type.getText().toString().trim();
        //判断数据的有效性
        if (TextUtils.isEmpty(cardName)){
            T.showLong(this, "请输入姓名");
        }else if (TextUtils.isEmpty(cardNum)){
            T.showLong(this, "请输入卡号");
        }else if (TextUtils.isEmpty(cardType)){
            T.showLong(this, "请输入卡类型");
        }else{ //可以放入请求的json数据编写
            // Constructor argument order is name, number, type, matching the three EditTexts.
            CreatCardRequstBeanNew requestBean = new CreatCardRequstBeanNew(new CreatCardRequstBeanNew.ParametersBean(cardName,cardNum,cardType));
            Gson gson = new Gson();
            String requestString = gson.toJson(requestBean);
            // Only the interface name is logged, not the card fields in the request.
            Log.e("requestJson",requestBean.interfaceName);
            if (NetUtils.isConnected(App.getInstance())) {
                // 请求数据
                requestContacts(requestString);
            } else {
                // Offline: the JSON is built but discarded, no dialog appears, and the form keeps
                // its input.
                T.showShort(App.getInstance(), R.string.phone_net_error);
            }
        }
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        // The divider under the title is hidden on this screen in both modes.
        viewById.setVisibility(View.GONE);

        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_card_name = (EditText) findViewById(R.id.tv_card_name);
        tv_card_num = (EditText) findViewById(R.id.tv_card_num);
        tv_card_type = (EditText) findViewById(R.id.tv_card_type);
        RelativeLayout rl_card_bg = (RelativeLayout) findViewById(R.id.rl_card_bg);
        tv_card_name_type = (TextView) findViewById(R.id.tv_card_name_type);
        tv_card_number_4_type = (TextView) findViewById(R.id.tv_card_number_4_type);

        //查看银行卡信息
        if (isBound){
            tv_title.setText("银行卡设置");
            // Bound mode shows the card summary and hides confirm, so dealData cannot be
            // triggered.
            rl_card_bg.setVisibility(View.VISIBLE);
            bt_confirm.setVisibility(View.GONE);
            tv_card_name_type.setText(openBankName); //卡银行类型
            // Takes the last four characters. For example, cardNo "1234567890" has length 10, so
            // substring(6, 10) is "7890".
            String substring = cardNo.substring(cardNo.length() - 4, cardNo.length());
            tv_card_number_4_type.setText(substring); //银行卡后四位卡号
        }else{ //填写银行卡信息
            tv_title.setText("填写银行卡信息");
            // Form mode hides the card summary and shows confirm, which is the only path to a
            // request.
            rl_card_bg.setVisibility(View.GONE);
            bt_confirm.setVisibility(View.VISIBLE);
        }
    }

    private void requestContacts(String requestString) {
        // 弹出加载数据提示框
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        // Cancelable lets back close the dialog while the call continues; a later reply still
        // reaches the handler.
        mDialog.setCancelable(true);
        mDialog.show();

        // 请求数据
        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestString);
        // The session id saved under "sessionId" is sent as the Cookie header, or an empty string
        // if none is stored.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // The callbacks run on an OkHttp worker thread and reach the UI only through handler
        // messages.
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
                Message message = new Message();
                // The body is read once as a string; the handler parses it later on the main
                // thread.
                String res = response.body().string();
                L.e("okhttp", res);
                // If either exception is thrown inside this block, a JSON_ERROR message is posted
                // instead; the handler only logs it and closes the dialog. An empty body posts
                // nothing, so the dialog stays up until cancelled or destroyed.
                try {
                    // 为空的时候
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    } else { // 不为空的时候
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

    /**
     * Created on the main thread during construction, so handleMessage may show toasts, start
     * activities and close the dialog.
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
                        // A body that is not valid JSON is re-posted as REQUEST_Fail, which shows
                        // the server/network error toast when it is handled.
                        responsetBean = gson.fromJson(response, AddSPFinanceResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    // A null bean, as Gson gives for a literal "null" body, is only logged; the
                    // form stays as it was.
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Only a successCode equal to the string "1000" counts as a successful
                        // add. Any other value shows the server's errorMessage and keeps the form
                        // open for correction.
                        if ("1000".equals(responsetBean.successCode)) {
                            T.showLong(AddCardActivity.this,"添加银行卡成功");
                            if ("card".equals(state)) {//从银行卡入口进入时直接返回
                                finish();
                            } else { //否则跳转到充值界面
                                // This activity is not finished on this path, so back from the
                                // recharge screen returns to the filled-in form.
                                Intent intent = new Intent(AddCardActivity.this,ChongZhiActivity.class);
                                intent.putExtra("state",state);
                                // The balance is taken from the intent that opened this screen and
                                // forwarded unchanged; it is null if that intent had none.
                                intent.putExtra("balance",getIntent().getStringExtra("balance"));
                                startActivity(intent);
                            }

                        } else {
                            T.showShort(AddCardActivity.this, responsetBean.errorMessage);
                        }
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                default:
                    break;
            }
            // Runs after every message type, including the early break after a parse error, so the
            // loading dialog always closes once a message is handled.
            mDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers screens that never sent a request, such as bound mode. This closes
        // a dialog still showing when the activity goes away.
        if (mDialog != null) mDialog.dismiss();
    }
}
