/*
 * Changes the user's password. The screen reads three text fields, checks that none is empty, and
 * posts them with the stored login id as JSON to the server. An OkHttp callback on a background
 * thread forwards the raw response to a main-thread handler. The handler parses the response, then
 * either confirms success and closes the screen or shows the server's error message.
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
import com.norbeto.ydw.newbean.OutLoginResponseBeanNew;
import com.norbeto.ydw.newbean.PdChangeRequestBeanNew;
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

public class ChangePdActivity extends Activity {
    /**
     * Content type of the single request body this screen posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Button bt_confirm;
    private EditText tv_card_name,tv_card_num,tv_card_type;
    private Dialog mDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changepd);

        init();
        onListener();
    }

    private void onListener(){
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangePdActivity.this.finish();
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
     * Reads the three fields trimmed and checks them in order (current, new, confirmation),
     * stopping at the first empty one with its own toast. A whitespace-only current password trims
     * to empty and gives the first toast with nothing sent. The new password and its confirmation
     * are not compared here; both go into the request along with the stored login id.
     */
    private void dealData(){
        String currentPassword = tv_card_name.getText().toString().trim();
        String newPassword = tv_card_num.getText().toString().trim();
        String newPasswordVerify = tv_card_type.getText().toString().trim();
        if(TextUtils.isEmpty(currentPassword)){
            T.showLong(this,"旧密码不能为空");
            return;
        }
        if(TextUtils.isEmpty(newPassword)){
            T.showLong(this,"新密码不能为空");
            return;
        }
        if(TextUtils.isEmpty(newPasswordVerify)){
            T.showLong(this,"请再次确定密码");
            return;
        }
        PdChangeRequestBeanNew requestBean=new PdChangeRequestBeanNew(new PdChangeRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"),currentPassword,newPassword,newPasswordVerify));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        // When offline only a toast is shown; no dialog opens and nothing is sent.
        if (NetUtils.isConnected(App.getInstance())) {
            requestContacts(parameters);
        } else {
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
    }
    private void init(){
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("修改密码");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewById.setVisibility(View.GONE);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        tv_card_name = (EditText) findViewById(R.id.tv_card_name);
        tv_card_num = (EditText) findViewById(R.id.tv_card_num);
        tv_card_type = (EditText) findViewById(R.id.tv_card_type);
    }

    /**
     * Opens a cancellable loading dialog, then posts the JSON with the stored session id as the
     * Cookie header (empty if none is stored).
     */
    private void requestContacts(String requestString) {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestString);

        Request request = new Request.Builder()
                .addHeader("Cookie",  (String) SPUtils.get(App.getInstance(),"sessionId",""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");

                }
                // Handled as REQUEST_Fail on the main thread: a server-error toast, then the
                // dialog is dismissed.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                String res = response.body().string();
                L.e("okhttp", res);
                // Non-empty text goes to the handler unparsed. An empty body sends no message, so
                // the handler does not run for this request.
                if (res != null && !"".equals(res)) {
                    message.what = UPDATE_TEXT;
                    message.obj = res;
                    handler.sendMessage(message);
                } else {
                    L.e("okhttpbean。。。。。","请求数据为空");
                }


                // Diagnostic only: logs which thread delivered the response.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }
            }
        });
    }

    /**
     * Bound to the main looper because it is created while the activity is constructed on the main
     * thread. Parse failures show the server-error toast, code "1000" shows a success toast and
     * finishes the screen, and any other code shows the server's errorMessage. Each case,
     * including a parse failure, falls through to dismissing the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result;
            OutLoginResponseBeanNew responsetBean;
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    result = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        responsetBean = gson.fromJson(result, OutLoginResponseBeanNew.class);
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        T.showShort(App.getInstance(), R.string.server_net_error);
                        break;
                    }
                    if (responsetBean != null && !"".equals(responsetBean)) {
                        if ("1000".equals(responsetBean.successCode)) {
                            T.showLong(ChangePdActivity.this,"修改成功");
                            ChangePdActivity.this.finish();
                        }else{
                            T.showLong(ChangePdActivity.this,responsetBean.errorMessage);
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
            mDialog.dismiss();
        }
    };

}
