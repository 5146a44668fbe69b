/*
 * Shows one product's details passed in through the launching Intent, lets the user edit its
 * product index and sends the new value to the server. onCreate reads the extras, binds the views
 * through init, fills the labels and wires the plus, minus and save buttons. requestNet posts the
 * value asynchronously with OkHttp and hands the outcome to the handler. The handler runs on the
 * main thread, dismisses the loading dialog and shows a toast; on status code "1000" it also
 * closes the screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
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
import com.norbeto.ydw.bean.ZhishuResponseBean;
import com.norbeto.ydw.bean.ZhishuUpdateRequestBean;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

//指数管理
public class ZhiShuManageActivity extends Activity {


    private ImageView iv_left_bar;
    private TextView tv_title;
    private String guige = "";//产品规格
    private String productName = "";//药品名称
    private String orgName = "";//厂家名称
    private String yaodouzhishu = "";//药斗指数
    private String price = "";//采购价
    /**
     * Holds the value that the plus and minus buttons step; it is reloaded from the input box
     * before each step, so typed edits are kept.
     */
    private Float chanpinzhishu;//产品指数
    private String productId = "";//产品id

    private TextView medicines_tv_item;
    private TextView company_tv_item;
    private TextView zhishu_tv_item;
    private TextView tv_praice_sale;

    /**
     * Although named like a label, this is the editable input; its text is what gets submitted.
     */
    private EditText tv_content;//产品指数//实际是输入框
    private TextView tv_jian;//减
    private TextView tv_jia;//加

    private Button bt_confirm;//保存提交
    /**
     * Created in requestNet and dismissed by the handler, so the handler relies on requestNet
     * having run first.
     */
    private Dialog mDialog;
    /**
     * Last parsed server response; it is set only in the UPDATE_TEXT branch of the handler.
     */
    private ZhishuResponseBean obj;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhishum);

        //获取参数
        guige = this.getIntent().getStringExtra("guig");
        productName = this.getIntent().getStringExtra("productName");
        orgName = this.getIntent().getStringExtra("orgName");
        yaodouzhishu = this.getIntent().getStringExtra("yaodouzhishu");
        price = this.getIntent().getStringExtra("price");
        productId = this.getIntent().getStringExtra("productId");
        String s = this.getIntent().getStringExtra("chanpinzhishu");
        // Float.valueOf throws on null or non-numeric text, so the "chanpinzhishu" extra must
        // always be present as a numeric string.
        chanpinzhishu = Float.valueOf(s);

        // Binds every view field; all the view calls below would throw NullPointerException if
        // this ran later.
        init();
        tv_title.setText("指数管理");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        //赋值
        medicines_tv_item.setText(productName + " " + guige);
        company_tv_item.setText(orgName);
        //药斗指数
        zhishu_tv_item.setText(yaodouzhishu);
        tv_praice_sale.setText("采购价:¥" + price + "/件");

        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Float's string form always carries a decimal, so a value of 5 appears as "5.0".
        tv_content.setText("" + chanpinzhishu);

        tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text becomes the base for the step, e.g. "3.5" becomes 4.5. Empty
                // input keeps the previous value, and non-numeric text makes Float.valueOf throw.
                if (!TextUtils.isEmpty(tv_content.getText())) {
                    chanpinzhishu = Float.valueOf(tv_content.getText().toString());
                }
                chanpinzhishu++;
                Log.e("产品++指数", String.valueOf(chanpinzhishu));
                tv_content.setText("" + String.valueOf(chanpinzhishu));

            }
        });
        tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reload as the plus button, then one is subtracted; nothing stops the value
                // going below zero.
                if (!TextUtils.isEmpty(tv_content.getText())) {
                    chanpinzhishu = Float.valueOf(tv_content.getText().toString());
                }
                chanpinzhishu--;
                Log.e("产品--指数", String.valueOf(chanpinzhishu));
                tv_content.setText("" + String.valueOf(chanpinzhishu));
            }
        });
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交保存
                if (TextUtils.isEmpty(tv_content.getText().toString())) {
                    Log.e("edtext", "输入为空");
                } else {
                    String content = tv_content.getText().toString().trim();

                    requestNet(content);

                }
            }
        });


    }

    //提交产品指数
    private void requestNet(String content) {
        // The dialog is cancelable so the user can back out of the wait; the handler still
        // dismisses it when the reply arrives.
        mDialog = CustomProgressDialog.createLoadingDialog(ZhiShuManageActivity.this, "提交数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The request envelope carries userLoginId from SharedPreferences in its header,
        // defaulting to "qqq" when none is stored, and productId plus the typed value in its data.
        // It is serialized to JSON and sent as the form field reqParams.
        ZhishuUpdateRequestBean requestBean = new ZhishuUpdateRequestBean(new ZhishuUpdateRequestBean.HeaderBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")), new ZhishuUpdateRequestBean.DataBean(productId, content));
        Gson gson = new Gson();
        String requestString = gson.toJson(requestBean);
        L.e("requestString", requestString);
        RequestBody formBody = new FormBody.Builder()
                .add("reqParams", requestString)
                .build();
        final Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/customerRebatesUpdate")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // OkHttp runs these callbacks on a worker thread, which is why results go through the
        // handler instead of touching views or the dialog directly.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败，那么执行失败的业务逻辑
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
                // string() consumes the response body, so it can be read only once; the text is
                // reused below.
                String res = response.body().string();
                L.e("okhttp", res);
                ZhishuResponseBean responsetBean;
                try {
                    // Malformed JSON is reported as a failure. An empty body makes Gson return
                    // null, which is still sent as UPDATE_TEXT; the handler then only dismisses
                    // the dialog.
                    responsetBean = new Gson().fromJson(res, ZhishuResponseBean.class);
                } catch (JsonSyntaxException e) {
                    handler.sendEmptyMessage(REQUEST_Fail);
                    return;
                }
                // This check runs after parsing and only logs; it does not change which message is
                // sent.
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                }
                Message message = new Message();
                message.what = UPDATE_TEXT;
                message.obj = responsetBean;
                handler.sendMessage(message);

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread" + "=====================" + res);
                }
            }
        });
    }

    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    /**
     * Created by the no-argument constructor during field initialization, which happens on the
     * main thread, so it is bound to the main looper and handleMessage runs on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    mDialog.dismiss();
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    obj = (ZhishuResponseBean) msg.obj;
                    mDialog.dismiss();
                    if (obj != null) {
                        // Only status "1000" counts as success and closes the screen. Any other
                        // code is shown to the user and the screen stays open for another try. A
                        // non-null header is assumed here.
                        if ("1000".equals(obj.header.statusCode)) {
                            Log.e("responsexiang", obj.header.statusCode);
                            T.showShort(App.getInstance(), "保存成功 ");
                            finish();
                        } else {
                            T.showShort(App.getInstance(), "错误码:" + obj.header.statusCode);
                        }
                        Log.e("okhttpResponse++", obj.toString());

                    }
                    break;
            }
        }
    };


    /**
     * Looks up views in the activity_zhishum layout, so it must run after setContentView.
     */
    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        medicines_tv_item = (TextView) findViewById(R.id.medicines_tv_item);
        company_tv_item = (TextView) findViewById(R.id.company_tv_item);
        zhishu_tv_item = (TextView) findViewById(R.id.zhishu_tv_item);
        tv_praice_sale = (TextView) findViewById(R.id.tv_praice_sale);
        tv_jian = (TextView) findViewById(R.id.tv_jian);
        tv_jia = (TextView) findViewById(R.id.tv_jia);
        tv_content = (EditText) findViewById(R.id.tv_content);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
    }
}
