/*
 * Shows a safety management screen whose back icon closes the activity and whose rl_safe row opens
 * the account password screen, and holds a request path that loads finance data from a server.
 * init finds the title views and the row, sets the title text, colour and back icon, and routes
 * both clicks to onClick. requestContacts shows a loading dialog and posts the saved user id as
 * JSON with the saved session cookie. The OkHttp callback hands the raw body or a failure code to
 * the handler, which parses it on the main thread and dismisses the dialog for every message, so
 * requestContacts must have created the dialog before any message arrives.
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
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AddSPFinanceResponseBeanNew;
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

public class SafeActivity extends Activity implements View.OnClickListener {

    private ImageView iv_left_bar;    //标题左侧的图片
    private TextView tv_title;         //标题的文字
    private RelativeLayout rl_title;
    private RelativeLayout rl_safe;

    private Button bt_withdraw;
    private Button bt_pay;
    /**
     * Message codes shared by the callback and the handler: UPDATE_TEXT carries a query body,
     * UPDATE_UNBOND an unbind body, and REQUEST_Fail a network failure.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int UPDATE_UNBOND = 2;
    public static final int REQUEST_Fail = 0;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Dialog mDialog;
    private TextView tv_balance;
    private RelativeLayout rl_record;
    private RelativeLayout rl_card;
    /**
     * Last parsed query result, written by the handler on the main thread.
     */
    private NewFindSPFinanceResponseBeanNew responsetBean;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        init();

    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in init send clicks here.
        switch (v.getId()){
            case R.id.rl_safe:
                Intent intent = new Intent(SafeActivity.this, AccountPdActivity.class);
                // Puts the caller's name, "SafeActivity", under the key "witchActivity" in the
                // started intent.
                intent.putExtra("witchActivity","SafeActivity");
                startActivity(intent);
                break;
            case R.id.iv_left_bar:
                finish();
                break;
            default:
                break;
        }

    }


    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.view_title_line);
        // The title container is looked up by the id in_title.
        rl_title = (RelativeLayout) findViewById(R.id.in_title);

        tv_title.setText("安全管理");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);

        rl_safe = (RelativeLayout)findViewById(R.id.rl_safe);


        iv_left_bar.setOnClickListener(this);
        rl_safe.setOnClickListener(this);
    }
    private void boundData() {

    }

    /**
     * 接口请求
     * @param url
     */
    private void requestContacts(String url) {
        // Cancelable, so the back key can close the dialog while the call is still running; the
        // handler still calls dismiss when a message arrives.
        mDialog = CustomProgressDialog.createLoadingDialog(SafeActivity.this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The user id is read from shared preferences under "userLoginId", falling back to "qqq"
        // when none is saved, then wrapped in ParametersBean and serialized by Gson as the whole
        // request body.
        NewFindSPFinanceRequstBeanNew requestBean = new NewFindSPFinanceRequstBeanNew(new NewFindSPFinanceRequstBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq")));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("requestJson",parameters);
        RequestBody requestBody = RequestBody.create(JSON,parameters);

        // The id saved under "sessionId" is sent unchanged as the Cookie header.
        Request request = new Request.Builder().addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp runs the callbacks on a worker thread, so they post
        // to the handler instead of touching views.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // Only the code is sent; the handler shows the network error message and then
                // dismisses the dialog.
                handler.sendEmptyMessage(REQUEST_Fail);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, which an OkHttp response body allows only once.
                String res = response.body().string();
                L.e("okhttp", res);
                // An empty body sends no message, so the handler never runs for this request and
                // the dialog stays shown.
                if (!(res == null || "".equals(res))) {
                    Message message = new Message();
                    message.what = UPDATE_TEXT;
                    message.obj = res;
                    handler.sendMessage(message);
                } else {
                    L.e("okhttpbean。。。。。","请求数据为空");
                }
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }

            }
        });
    }

    /**
     * Created during construction on the main thread, so it binds to the main looper and
     * handleMessage runs where views and Toasts may be used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    String response = (String) msg.obj;
                    Gson gson1 = new Gson();
                    responsetBean= gson1.fromJson(response, NewFindSPFinanceResponseBeanNew.class);
                    if (responsetBean == null || "".equals(responsetBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Counts as already bound only when successCode is "1000" and dataList has
                        // at least one entry; for example, code "1000" with an empty list does
                        // nothing.
                        if ("1000".equals(responsetBean.successCode)&&responsetBean.data.dataList.size()>0) {
                            boundData();//已经绑定
                        }
                    }
                    break;

                case UPDATE_UNBOND:   //解绑操作返回的数据
                    String responseUnbound = (String) msg.obj;
                    AddSPFinanceResponseBeanNew responsetUnboundBean;
                    Gson gson = new Gson();
                    responsetUnboundBean = gson.fromJson(responseUnbound, AddSPFinanceResponseBeanNew.class);
                    if (responsetUnboundBean == null || "".equals(responsetUnboundBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Any code other than "1000" shows no message.
                        if ("1000".equals(responsetUnboundBean.successCode)) {
                            Toast.makeText(App.getInstance(), "操作成功", Toast.LENGTH_LONG).show();
                        }
                    }
                    break;

                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                default:
                    break;
            }
            // Runs after every branch, including unknown codes, so the loading dialog closes after
            // success, an empty parse result or a failure.
            mDialog.dismiss();
        }
    };

}
