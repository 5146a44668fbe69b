/*
 * Collects a password from a PasswordView, verifies it with the server, and then either submits a
 * withdrawal or opens AccountPdActivity, depending on the state extra. Both network calls post
 * JSON through the shared OkHttp client in the background and hand the raw response text to the
 * handler, which parses it on the main thread and drives the UI. The mDialog field is shared. Each
 * request replaces it with a fresh loading dialog, and the handler dismisses it after every
 * message except a verified withdrawal check, which chains straight into the withdrawal request.
 * The state and money extras are read in onCreate and used later by the handler.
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
import com.norbeto.ydw.newbean.CheckPartyCardResponseBean;
import com.norbeto.ydw.newbean.CheckPartyPDRequestBean;
import com.norbeto.ydw.newbean.TiXianRequestBeanNew;
import com.norbeto.ydw.newbean.TiXianResponseBeanNew;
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

public class CheckPdActivity extends Activity implements PasswordView.PasswordListener, View.OnClickListener {
    public static final int UPDATE_TEXT = 1;

    /**
     * Message codes for the handler. REQUEST_Fail shows a network error toast and JSON_ERROR only
     * logs, while CHECK_PD and TI_XIAN carry the raw response string in obj.
     */
    public static final int REQUEST_Fail = 0;
    /**
     * Content type for both request bodies built below.
     */
    public static final MediaType JSON= MediaType.parse("application/json; charset=utf-8");
    public static final int JSON_ERROR = 3;
    public static final int CHECK_PD = 5;
    public static final int TI_XIAN = 6;

    private Dialog mDialog;
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Button bt_confirm;
    private PasswordView passwordview;
    /**
     * Set only in onClick after the length checks pass, and read again by requestTiXian, so the
     * withdrawal sends the same password the server just accepted.
     */
    private String password;
    private String state;
    private String money;
    /**
     * Built with no Looper argument, so it binds to the thread creating the activity, the main
     * thread. This lets the OkHttp callbacks, which run off the main thread, pass results here for
     * toasts, dialogs and navigation.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                case CHECK_PD:
                    String responseCheckPD = (String) msg.obj;
                    Gson gson = new Gson();
                    CheckPartyCardResponseBean responseCheckPDBean;
                    try {
                        responseCheckPDBean = gson.fromJson(responseCheckPD, CheckPartyCardResponseBean.class);
                    } catch (JsonSyntaxException e) {
                        // Malformed JSON is reported to the user as the generic network error by
                        // reposting REQUEST_Fail, and the break still reaches the dismiss at the
                        // end.
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (responseCheckPDBean != null) {
                        String successCode = responseCheckPDBean.successCode;

                        // Only the code "1000" counts as success. Any other code shows the
                        // server's errorMessage and leaves the user on this screen to try again.
                        if ("1000".equals(successCode)) {
                            String data = responseCheckPDBean.data;
                            // Boolean.valueOf gives true only for "true" in any letter case. A
                            // null data, "1" or "yes" all fall to the wrong-password toast.
                            Boolean ischeckPD = Boolean.valueOf(data);
                            if (ischeckPD == true){
                                // Needs the state extra to be non-null, or equals throws here. Any
                                // value other than "withdraw" opens the account password screen.
                                if (state.equals("withdraw")){
                                    mDialog.dismiss();
                                    requestTiXian();
                                    return; // the withdrawal's own loading dialog stays until its answer
                                }else {
                                    Intent intent = new Intent(CheckPdActivity.this, AccountPdActivity.class);
                                    // Tells AccountPdActivity which screen opened it under the key
                                    // "witchActivity". This activity is not finished, so it stays
                                    // beneath.
                                    intent.putExtra("witchActivity", "CheckPdActivity");
                                    startActivity(intent);
                                }
                            }else {
                                T.showShort(App.getInstance(),"密码错误，请重新输入");
                            }

                        } else {
                            T.showShort(App.getInstance(), responseCheckPDBean.errorMessage);
                        }
                    } else L.e("expection", "bean对象取出对象为空了");

                    break;
                case TI_XIAN:
                    String responseTiXian = (String) msg.obj;
                    Gson tixianGson = new Gson();
                    TiXianResponseBeanNew tixianBean;
                    try {
                        tixianBean = tixianGson.fromJson(responseTiXian, TiXianResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (tixianBean != null) {
                        // The intent is built before the code check so both the success and
                        // failure branches fill and start the same result screen.
                        Intent intent = new Intent(App.getInstance(), TiXianResoultActivity.class);
                        String successCode = tixianBean.successCode;
                        if ("1000".equals(successCode)) {
                            TiXianResponseBeanNew.DataBean data = tixianBean.data;
                            if (data!=null ){
                                String amount = data.amount;
                                String createdStamp = data.createdStamp;
                                String paymentId = data.paymentId;
                                String withdrawalId = data.withdrawalId;

                                // Null fields become empty strings so the result screen always
                                // receives string extras for all four keys on success.
                                if (amount==null){
                                    amount = "";
                                }
                                if (createdStamp==null){
                                    createdStamp = "";
                                }
                                if (paymentId==null){
                                    paymentId = "";
                                }
                                if (withdrawalId==null){
                                    withdrawalId = "";
                                }
                                intent.putExtra("amount",amount);
                                intent.putExtra("createdStamp",createdStamp);
                                intent.putExtra("paymentId",paymentId);
                                intent.putExtra("withdrawalId",withdrawalId);
                                intent.putExtra("result","succeed");

                            }

                        }else {
                            //失败
                            intent.putExtra("result","fail");
                            // On failure only the outcome and the amount that was requested are
                            // passed, taken from the launching intent.
                            intent.putExtra("money",money);
                        }
                        startActivity(intent);
                        // Finishing removes the password screen, so going back from the result
                        // does not return to it.
                        finish();
                    } else L.e("expection", "bean对象取出对象为空了");
                    break;

            }
            // Runs after every case that breaks, including REQUEST_Fail and JSON_ERROR, and
            // dismisses whichever dialog mDialog holds at that moment.
            mDialog.dismiss();
        }
    };


    /**
     * Submits the withdrawal with the password field and the money extra behind a new loading
     * dialog. A non-empty response body reaches the handler as TI_XIAN, and a network failure
     * reaches it as REQUEST_Fail.
     */
    private void requestTiXian() {
        //加载显示
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        // A cancelable dialog only hides the spinner. The call keeps running and its message still
        // reaches the handler.
        mDialog.setCancelable(true);
        mDialog.show();


        OkHttpClient okHttpClient = App.getOkHttpClient();
        TiXianRequestBeanNew.ParametersBean parametersBean = new TiXianRequestBeanNew.ParametersBean(password, money);
        TiXianRequestBeanNew requestBean = new TiXianRequestBeanNew(parametersBean);
        Gson gson = new Gson();
        String requestJson = gson.toJson(requestBean);
        RequestBody requestBody = RequestBody.create(JSON, requestJson);

        // The Cookie header carries the stored sessionId, or an empty string when none is saved.
        // The endpoint matches requestCheckPD, and only the request bean differs.
        Request request = new Request.Builder().addHeader("Cookie", (String) SPUtils.get(App.getInstance(),"sessionId", ""))
                .url("https://203.0.113.1:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // Runs on OkHttp's thread, so it only sends a message and leaves all UI work to
                // the handler.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // ResponseBody.string() reads the whole body and closes it, so it can be called
                // only once per response.
                String res = response.body().string();
                Message message = new Message();

                try {
                    // An empty body posts no message at all.
                    if (res != null && !"".equals(res)) {

                        message.what = TI_XIAN;
                        message.obj = res;

                        handler.sendMessage(message);
                    } else {
                        L.e("okhttpbean。。。。。", "请求数据为空");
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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpd);
         // Both extras must be read before any response arrives, because the handler uses state
         // and money when results come back.
         state = getIntent().getStringExtra("state");
         money = getIntent().getStringExtra("money");
        init();
    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        findViewById(R.id.view_title_line);


        tv_title.setText("修改密码");

        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);


        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        passwordview = (PasswordView) findViewById(R.id.passwordview);

        iv_left_bar.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);


        passwordview.setOnClickListener(this);
        passwordview.setMode(PasswordView.Mode.RECT);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_bar:
                finish();
                break;
            case R.id.bt_confirm:
                // Empty input shows one toast, and fewer than six characters, such as "12345",
                // shows another. Only a password of at least six characters goes on to the
                // connectivity check.
                password = passwordview.getPassword();
                if (password ==null || "".equals(password)) {
                    T.showShort(App.getInstance(), "请输入密码");
                    return;
                }
                if (password.length()<6){
                    T.showShort(App.getInstance(), "输入密码位数不够");
                    return;
                }

                // When offline, the phone network error is shown and no request or dialog is
                // created.
                if (NetUtils.isConnected(App.getInstance())) {
                    requestCheckPD();

                } else {
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
                break;
        }
    }

    /**
     * Sends the stored partyId (or an empty string) and the current password for verification
     * behind a new loading dialog. A non-empty response reaches the handler as CHECK_PD, and a
     * network failure reaches it as REQUEST_Fail.
     */
    private void requestCheckPD() {
        //加载显示
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();


        OkHttpClient okHttpClient = App.getOkHttpClient();
        CheckPartyPDRequestBean.ParametersBean parametersBean = new CheckPartyPDRequestBean.ParametersBean((String) SPUtils.get(App.getInstance(), "partyId", ""), passwordview.getPassword());
        CheckPartyPDRequestBean requestBean = new CheckPartyPDRequestBean(parametersBean);
        Gson gson = new Gson();
        String requestJson = gson.toJson(requestBean);
        RequestBody requestBody = RequestBody.create(JSON, requestJson);

        Request request = new Request.Builder().addHeader("Cookie", (String) SPUtils.get(App.getInstance(),"sessionId", ""))
                .url("https://203.0.113.1:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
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
                Message message = new Message();

                try {
                    // Logs the raw response body before it is forwarded.
                    L.e("okhttp", res);
                    if (res != null && !"".equals(res)) {

                        message.what = CHECK_PD;
                        message.obj = res;

                        handler.sendMessage(message);
                    } else {
                        L.e("okhttpbean。。。。。", "请求数据为空");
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
     * Verification starts only from bt_confirm. These listener callbacks at most write to the log.
     */
    @Override
    public void passwordChange(String changeText) {

    }

    @Override
    public void passwordComplete() {
        L.e("passwordxxx","passwordComplete");
    }

    @Override
    public void keyEnterPress(String password, boolean isComplete) {
        L.e("passwrodxxx","isComplete = " + isComplete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog's window from leaking when the activity is
        // destroyed while a request is in flight.
        if (mDialog != null) mDialog.dismiss();
    }
}
