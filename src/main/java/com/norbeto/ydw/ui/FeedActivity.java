/*
 * Collects free-text feedback and posts it as JSON to the app server, closing the screen once the
 * server reports success. onCreate fills the view fields in init, then attaches click handlers in
 * onListener. The confirm button runs dealData, which checks the text, serializes a
 * FeedRequestBeanNew and, when the device is online, calls requestContacts. requestContacts shows
 * a loading dialog and enqueues an OkHttp POST. OkHttp runs its callbacks on a worker thread, so
 * they only post messages to handler, which parses the reply with Gson on the main thread, shows
 * toasts and dismisses the dialog. mDialog is the state shared between the request and the
 * handler.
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
import com.norbeto.ydw.newbean.FeedRequestBeanNew;
import com.norbeto.ydw.newbean.OutLoginResponseBeanNew;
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

public class FeedActivity extends Activity {

    /**
     * Message codes for handler: REQUEST_Fail for a transport failure, UPDATE_TEXT with the raw
     * response string in obj, and JSON_ERROR, which is only logged.
     */
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Button bt_confirm;
    private EditText tv_feed_content;
    private Dialog mDialog;
    /**
     * Content type of every request body this screen sends.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    /**
     * Built without a Looper argument, so it binds to the looper of the thread that creates the
     * activity, which is the main thread; that makes toasts and finish() legal here.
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
                    OutLoginResponseBeanNew responsetBean;
                    // Parsing happens here rather than in the network callback; on a malformed
                    // body the server-error toast is shown and break leaves the switch, still
                    // reaching the dismiss below.
                    try {
                        responsetBean = new Gson().fromJson(response, OutLoginResponseBeanNew.class);
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        T.showShort(App.getInstance(), R.string.server_net_error);
                        break;
                    }
                    if (responsetBean != null && !"".equals(responsetBean)) {

                        // Only successCode "1000" counts as success; any other code leaves the
                        // screen open with no toast, so the user can press confirm again.
                        if ("1000".equals(responsetBean.successCode)) {
                            T.showLong(FeedActivity.this, "提交成功");
                            FeedActivity.this.finish();
                        }

                    } else {
                        L.e("bean", "bean对象取出对象为空了");

                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                default:
                    break;
            }
            // 关闭对话框
            mDialog.dismiss();
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activiy_feed);
        init();
        onListener();
    }

    /**
     * Must run after init, because both listeners are attached to fields that init assigns.
     */
    private void onListener(){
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

    private void dealData() {



        // Trimming makes input of only spaces count as empty, so it is rejected with a prompt and
        // no request is sent.
        String feed = tv_feed_content.getText().toString().trim();
        if (TextUtils.isEmpty(feed)) {
            T.showLong(this, "请输入您的建议再提交");
            return;
        }

        // The login id comes from SharedPreferences and falls back to "qqq" when nothing is
        // stored.
        FeedRequestBeanNew requestBean = new FeedRequestBeanNew(new FeedRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"), feed));
        Gson gson = new Gson();
        String requestJson = gson.toJson(requestBean);
    
        Log.e("requestJson", requestJson);
        // Connectivity is checked before any dialog is created, so when offline only a toast
        // appears and nothing needs dismissing.
        if (NetUtils.isConnected(App.getInstance())) {
            requestContacts(requestJson, "https://203.0.113.10:8090/appserver/control/appRequsetSync");
        } else {
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewTitleLine = findViewById(R.id.view_title_line);
        tv_title.setText("功能反馈");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewTitleLine.setVisibility(View.GONE);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_feed_content = (EditText) findViewById(R.id.tv_feed_content);


    }

    /**
     * Sends the JSON string as a POST body. The dialog is cancelable, so the user can close it
     * with back, but nothing here cancels the call, and a late reply still reaches handler.
     */
    private void requestContacts(final String requestString, String url) {
        // 请求网络
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestString);
        // The session cookie comes from the stored "sessionId" and is an empty string when none is
        // saved.
        final Request request = new Request.Builder().addHeader("Cookie", (String)SPUtils.get(App.getInstance(),"sessionId","")).url("https://203.0.113.10:8090/appserver/control/appRequsetSync").post(requestBody).build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");

                // The thread check only logs which thread the callback ran on; it does not change
                // the flow.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // The toast cannot be shown from this worker thread, so the failure is handed to
                // handler on the main thread.
                FeedActivity.this.handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                Message message = new Message();
                // string() reads the whole body into memory, and a body can be read this way only
                // once.
                String res = response.body().string();
                L.e("okhttp", res);

                // An empty body posts no message, so handler never runs and the dialog is not
                // dismissed from this path.
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                } else {
                    message.what = UPDATE_TEXT;
                    message.obj = res;
                    FeedActivity.this.handler.sendMessage(message);
                }

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }
            }
        });
    }
}
