/*
 * Shows the signed-in user's id number, name and organisation, read from SPUtils preferences,
 * along with the app's cache size, and routes each settings row to another screen or action.
 * onCreate runs init to look up views, then boundData to fill them, then onListener to attach
 * click handlers. That order matters because boundData and the listeners use view fields that init
 * assigns. Logging out posts a JSON request through OkHttp, and its worker-thread callback passes
 * the raw reply to the main-thread handler as a message. On success code "1000" the handler clears
 * the three static fragment references and restarts at LoginActivity in a fresh task.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.MySettingResponse;
import com.norbeto.ydw.fragment.ContactsFragment;
import com.norbeto.ydw.fragment.OrderFragment;
import com.norbeto.ydw.fragment.SaleFragment;
import com.norbeto.ydw.newbean.OutLoginResponseBeanNew;
import com.norbeto.ydw.newbean.OutLoginResquestNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.DataCleanManager;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.More_CheckUpdate;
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
 * 我的资料 界面
 */
public class MyDetailsActivity extends Activity {
    /**
     * Row containers for each settings entry; they are assigned in init and given click handlers
     * in onListener, so they stay null until init has run.
     */
    private RelativeLayout rl_details, rl_card, rl_cache, rl_update, rl_feedback, rl_ps, rl_ower;
    private ImageView iv_detalis_qrcode;
    private ImageView iv_left_bar;
    private TextView tv_title;
    private TextView tv_details_name, tv_details_comany, tv_details_num;
    private TextView tv_cache;
    private Button bt_exist;
    /**
     * Message codes for handler: REQUEST_Fail comes from the network failure callback, and the
     * codes below select how msg.obj is read.
     */
    public static final int REQUEST_Fail = 0;
    /**
     * 更新显示请求数据
     */
    public static final int UPDATE_TEXT = 1;
    /**
     * 退出登录请求的响应
     */
    public static final int UPDATE_EXIT = 2;
    /**
     * json 解析异常
     */
    public static final int JSON_ERROR = 3;
    /**
     * Loading dialog created by requestExist; the handler dismisses it after processing any
     * message code, so messages are only expected once requestExist has assigned it.
     */
    private Dialog mDialog;
    /**
     * Content type for the request bodies posted to the app server; the JSON string is encoded as
     * UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Holds the settings response parsed in the UPDATE_TEXT branch; only its header status code is
     * read here.
     */
    private MySettingResponse responsetBean;
    /**
     * Created while the activity is constructed on the main thread, so this handler runs there;
     * the OkHttp callbacks post to it so that views and activity changes happen on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                case UPDATE_TEXT:
                    String response = (String) msg.obj;
                    // Gson returns null for an empty string, which the null check below catches;
                    // status code "1000" re-reads the stored profile into the views through
                    // boundData.
                    responsetBean = new Gson().fromJson(response, MySettingResponse.class);
                    if (responsetBean == null) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        if ("1000".equals(responsetBean.header.statusCode)) {
                            boundData();
                        }
                    }
                    //更新UI
                    break;
                case UPDATE_EXIT:
                    String res = (String) msg.obj;
                    OutLoginResponseBeanNew resBean;
                    try {
                        // Malformed JSON makes Gson throw JsonSyntaxException, and a reply of the
                        // wrong shape can throw IllegalStateException; either case shows the
                        // server error and breaks out, which still reaches the dismiss after the
                        // switch.
                        resBean = new Gson().fromJson(res, OutLoginResponseBeanNew.class);
                    } catch (IllegalStateException | JsonSyntaxException e) {
                        T.showShort(App.getInstance(), R.string.server_net_error);
                        break;
                    }
                    if (resBean == null || "".equals(resBean)) {
                        L.e("bean", "bean对象取出对象为空了");
                    } else {
                        // Only successCode "1000" logs out; any other code leaves the user on this
                        // screen with no message.
                        if ("1000".equals(resBean.successCode)) {

                            Intent intent = new Intent(MyDetailsActivity.this, LoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes every existing activity in
                            // the task, so back cannot return to screens from the logged-out
                            // session.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // Clearing these static references drops the fragment instances that
                            // were kept across the old session.
                            SaleFragment.saleFragment = null;
                            OrderFragment.orderFragment = null;
                            ContactsFragment.contactsFragment = null;
                            startActivity(intent);
                            finish();
                        }
                    }
                    break;
            }
            // Runs for every message code, including the parse-error break above, so the loading
            // dialog closes whether or not the logout succeeded.
            mDialog.dismiss();

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come before boundData and onListener, because both read view fields that stay
        // null until findViewById assigns them.
        setContentView(R.layout.activity_mydetails);
        init();
        boundData();
        onListener();
    }

    private void onListener() {
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_detalis_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rl_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        rl_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDetailsActivity.this, PaySettingActivity.class);
                startActivity(intent);
            }
        });
        rl_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing asks for confirmation first; on confirm the cache is wiped and the size
                // label is recomputed at once, so it shows the cleared size.
                AlertDialog.Builder builder = new AlertDialog.Builder(MyDetailsActivity.this);
                builder.setMessage("确定清除缓存吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DataCleanManager.clearAllCache(MyDetailsActivity.this);
                        tv_cache.setText(DataCleanManager.getTotalCacheSize(MyDetailsActivity.this));
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });
        rl_ower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDetailsActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                More_CheckUpdate.checkVersion(MyDetailsActivity.this, "MyDetailsActivity");
            }
        });
        rl_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyDetailsActivity.this, FeedActivity.class);
                startActivity(intent);
            }
        });
        rl_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyDetailsActivity.this, ChangePdActivity.class);
                startActivity(intent);
            }
        });
        bt_exist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is only attempted when connected; offline it shows the phone-network
                // message and sends nothing, so no loading dialog is created.
                if (NetUtils.isConnected(App.getInstance())) {
                    requestExist();
                } else {
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                    return;
                }
            }
        });
    }

    private void boundData() {
        // Each value is read with "" as the default, and the "0" and "暂无" fallbacks only replace
        // null. For example, an empty partyId shows "药兜号： " with nothing after it, while a null
        // one shows "药兜号： 0".
        String partyId = (String) SPUtils.get(App.getInstance(), "partyId", "");
        if (partyId == null) {
            partyId = "0";
        }
        tv_details_num.setText("药兜号： " + partyId);
        String name = (String) SPUtils.get(App.getInstance(), "firstName", "");
        if (name == null) {
            name = "暂无";
        }
        tv_details_name.setText(name);
        String orgName = (String) SPUtils.get(App.getInstance(), "orgName", "");
        if (orgName == null) {
            orgName = "暂无";
        }
        tv_details_comany.setText(orgName);
        // Cache size is recomputed on each call, so the label stays current when boundData runs
        // again after a success response.
        tv_cache.setText(DataCleanManager.getTotalCacheSize(this));

    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        // Title text, colour and back icon are set in code for this screen rather than taken from
        // the layout.
        tv_title.setText("资料详情");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        tv_details_name = (TextView) findViewById(R.id.tv_details_name);
        tv_details_comany = (TextView) findViewById(R.id.tv_details_comany);
        tv_details_num = (TextView) findViewById(R.id.tv_details_num);
        iv_detalis_qrcode = (ImageView) findViewById(R.id.iv_detalis_qrcode);
        rl_details = (RelativeLayout) findViewById(R.id.rl_details);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);
        rl_ower = (RelativeLayout) findViewById(R.id.rl_ower);
        rl_update = (RelativeLayout) findViewById(R.id.rl_update);
        rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
        rl_ps = (RelativeLayout) findViewById(R.id.rl_ps);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        bt_exist = (Button) findViewById(R.id.bt_exist);

    }


    /**
     * 退出登录
     */

    private void requestExist() {
        // The dialog is cancelable, so back closes it while the request is in flight; the call
        // itself is not cancelled, and its reply still reaches the handler.
        mDialog = CustomProgressDialog.createLoadingDialog(MyDetailsActivity.this, "请求数据中....");
        // dialog没有消失的时候back出去
        mDialog.setCancelable(true);
        mDialog.show();
        // The logout body is whatever a freshly constructed OutLoginResquestNew serialises to; no
        // fields are set here.
        OutLoginResquestNew requestBean = new OutLoginResquestNew();
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("requestJson", parameters);
        //获取OkHttpClient对象
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The body is the serialised request; the saved sessionId is added as the Cookie header of
        // the POST built next.
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        //创建一个请求对象
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        //发送请求获取响应
        Call call = okHttpClient.newCall(request);

        //失败或者响应成功都是在子线程执行、
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                // Only logs which thread the callback ran on; the UI work is handed to the handler
                // below.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {

                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                /**运行在子线程*/
                handler.sendEmptyMessage(REQUEST_Fail);
            }


            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null or empty body sends no message, so the handler does not run and the
                // loading dialog stays open until the user cancels it.
                Message message = new Message();
                // string() reads the whole body and closes it, so it can be called only once; res
                // is reused for logging below.
                String res = response.body().string();  //响应体的字符串
                L.e("okhttp", res);
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                } else {
                    // The raw string is passed on, and parsing happens in the handler's
                    // UPDATE_EXIT branch on the main thread.
                    message.what = UPDATE_EXIT;
                    message.obj = res;
                    handler.sendMessage(message);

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
