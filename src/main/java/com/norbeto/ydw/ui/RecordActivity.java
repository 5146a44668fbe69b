/*
 * Shows the account's bill records in a list and lets the user narrow them by pay type. onCreate
 * checks connectivity and calls requestNet, which posts a JSON body with the stored session cookie
 * through OkHttp. The background callback parses the reply with Gson and hands a message to the
 * main-thread handler, which fills the list through initRecyler and dismisses the loading dialog.
 * The full response stays in obj while data holds the rows on screen. Because of that split, the
 * filter popup opened from the title's right button always filters from the complete response
 * rather than from the previous selection.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.RecordAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.AccountRecordRequstBeanNew;
import com.norbeto.ydw.newbean.AccountRecordResponseBean;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecordActivity extends Activity {

    /**
     * Message codes the network callback sends to handler; each one selects a branch of
     * handleMessage.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 2;
    /**
     * Content type for the request body built in requestNet.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private ImageView iv_left_bar;
    private TextView tv_title;
    private TextView tv__right_title;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private PopupWindow popuWin;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;
    /**
     * Pay type picked in the popup and compared with each record's payType; a click on an id with
     * no case keeps its last value.
     */
    private String selectType;
    /**
     * Last parsed response, kept whole so each filter can start over from all records.
     */
    private AccountRecordResponseBean obj;
    /**
     * Rows currently handed to the adapter: either obj.data itself or a filtered copy built by
     * PopuListener.
     */
    private List<AccountRecordResponseBean.DataBean> data;
    /**
     * Loading dialog created anew by each requestNet call and dismissed by handler after a message
     * arrives.
     */
    private Dialog mDialog;


    /**
     * Created on the main thread inside the activity, so handleMessage runs there and may touch
     * views even though the OkHttp callbacks arrive on worker threads.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    obj = (AccountRecordResponseBean) msg.obj;
                    if (obj != null) {
                        // Only this success code hides the error background and shows rows; any
                        // other code shows the server's errorMessage in a toast instead.
                        if ("1000".equals(obj.successCode)) {
                            in_error_bg.setVisibility(View.GONE);
                            data = obj.data;
                            // An empty or missing list leaves the RecyclerView as it was and only
                            // shows a toast.
                            if (data != null && data.size() > 0) {
                                initRecyler();
                            } else {
                                T.showShort(App.getInstance(), "暂无数据");
                            }
                        } else {
                            T.showShort(App.getInstance(), "错误码:" + obj.errorMessage);
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
            }
            // Runs after every branch, including failure and parse error, so the dialog from
            // requestNet closes whichever message arrives.
            mDialog.dismiss();
        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView=(RecyclerView)findViewById(R.id.recycler_view);
        tv__right_title = (TextView) findViewById(R.id.tv__right_title);
        findViewById(R.id.view_title_line);
        tv_title.setText("账单");

        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);

        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv__right_title.setVisibility(View.VISIBLE);
        tv__right_title.setBackgroundResource(R.mipmap.record_shaixuan);
        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retry path for the error background: it checks connectivity again and then requests, or
        // it keeps the error view up and shows a toast.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean network = NetUtils.isConnected(App.getInstance());
                if (network) {
                    requestNet();
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });

        tv__right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopu();
            }
        });

        // Initial load; without a connection the error background stays visible until the refresh
        // text is tapped.
        boolean network = NetUtils.isConnected(App.getInstance());
        if (network) {
            requestNet();
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), "您的手机网络连接异常，请请检查您的网络设置");
            return;
        }

    }

    /**
     * Builds a new layout manager and a new RecordAdapter from data on each call, so both the
     * first load and each filter replace the whole list.
     */
    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 让RecyclerView保持固定的大小,这样会提高RecyclerView的性能
         mRecyclerView.setHasFixedSize(true);

        RecordAdapter recylerAdapter = new RecordAdapter(data);
        mRecyclerView.setAdapter(recylerAdapter);
        recylerAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了", position + "");
                // The intent carries no extras; the clicked position is only logged.
                Intent intent=new Intent(App.getInstance(), OrderDetailsActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 显示弹窗
     */
    private void showPopu() {
        // Acts as a toggle: a second tap on the title button while the popup is open only closes
        // it.
        if (popuWin != null && popuWin.isShowing()) {
            popuWin.dismiss();
            return;
        }

        initmPopupWindow();
    }

    /**
     * 初始化PopupWindow
     */
    private void initmPopupWindow() {

        View popuView = LayoutInflater.from(App.getInstance()).inflate(R.layout.popu_record, null, false);
        // The PopupWindow is built only on first use and reused afterwards; the background
        // drawable plus outside-touchable lets a tap outside dismiss it.
        if (popuWin == null) {
            popuWin = new PopupWindow(popuView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popuWin.setBackgroundDrawable(new BitmapDrawable());
            popuWin.setOutsideTouchable(true);
            popuWin.setFocusable(true);
        }

        // 在标题右侧按钮下方显示
        popuWin.showAsDropDown(tv__right_title, -240, 28);

        // Each of the three items gets its own PopuListener, which maps the clicked id to a
        // pay-type code.
        View tv_popu_tixian = popuView.findViewById(R.id.tv_popu_tixian);
        tv_popu_tixian.setOnClickListener(new PopuListener());
        View tv_popu_jisuan = popuView.findViewById(R.id.tv_popu_jisuan);
        tv_popu_jisuan.setOnClickListener(new PopuListener());
        View tv_popu_chongzhi = popuView.findViewById(R.id.tv_popu_chongzhi);
        tv_popu_chongzhi.setOnClickListener(new PopuListener());


    }


    /**
     * 二级popu监听
     */
    public class PopuListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Maps the clicked view id to the code compared with each record's payType; an id with
            // no case leaves selectType unchanged.
            switch (v.getId()) {
                case R.id.tv_popu_tixian:// 提现
                    selectType = "TX";
                    break;
                case R.id.tv_popu_jisuan:// 结算
                    selectType = "JS";
                    break;
                case R.id.tv_popu_chongzhi:// 充值
                    selectType = "CZ";
                    break;
                case R.id.tv_all_popu:// 全部
                    Log.e("点击了", "点击了全部");
                    selectType = "all";
                    break;
                case R.id.tv_ziying_popu:// 自营
                    selectType = "myproduct";
                    break;
                case R.id.tv_tuijian_popu:// 推荐
                    selectType = "recommend";
                    break;
                case R.id.tv_yaowu_popu:// 原料药
                    selectType = "zcyw";
                    break;
                case R.id.tv_zibu_popu:// 滋补膳食
                    selectType = "zyzb";
                    break;
                case R.id.tv_shengwu_popu:// 化学生物
                    selectType = "hysw";
                    break;
                case R.id.tv_baojian_popu:// 诊疗保健
                    selectType = "ysbj";
                    break;
                case R.id.tv_qixie_popu:// 医疗器械
                    selectType = "ylqx";
                    break;
                case R.id.tv_yongju_popu:// 专业用品
                    selectType = "ylyj";
                    break;
                case R.id.tv_jisheng_popu:// 计生用品
                    selectType = "jsyp";
                    break;
                case R.id.tv_meizhuang_popu:// 美妆保洁
                    selectType = "mzbh";
                    break;
                default:
                    break;
            }
            // The popup closes whichever item was chosen, before the list is rebuilt.
            dissPop();
            //只显示所选类型的记录
            if (obj != null && obj.data != null) {
                data = new ArrayList<>();
                for (AccountRecordResponseBean.DataBean bean : obj.data) {
                    if (selectType.equals(bean.payType)) {
                        data.add(bean);
                    }
                }
                initRecyler();
            }
        }
    }



    /**
     * 隐藏windows
     */
    public void dissPop() {
        // Does nothing when the popup was never built or is already hidden.
        if (popuWin != null && popuWin.isShowing()) {
            popuWin.dismiss();
        }
    }




    /**
     * Shows a cancelable loading dialog, then posts asynchronously; results come back only through
     * handler messages.
     */
    private void requestNet() {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();

        // Sends an empty ParametersBean, so the body carries no pay-type filter; filtering happens
        // locally in PopuListener.
        AccountRecordRequstBeanNew requestBean = new AccountRecordRequstBeanNew(new AccountRecordRequstBeanNew.ParametersBean());
        Gson gson = new Gson();

        String requestJson = gson.toJson(requestBean);
        Log.e("requestJson", requestJson);
        RequestBody requestBody = RequestBody.create(JSON, requestJson);

        // Passes the stored sessionId as the Cookie header, or an empty string when none is saved.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String)SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once and runs the callbacks on an OkHttp background thread, which is
        // why neither callback touches views directly.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // Leads to the server-error toast and the dialog dismissal on the main thread.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response body can be read only once, so it is stored in res before logging
                // and parsing.
                String res = response.body().string();
                L.e("okhttp", res);
                AccountRecordResponseBean responsetBean;
                try {
                    responsetBean = new Gson().fromJson(res, AccountRecordResponseBean.class);
                    // An empty body sends no message at all, so handler never runs for that reply.
                    if (res != null && !"".equals(res)) {
                        Message message = new Message();
                        message.what = UPDATE_TEXT;
                        message.obj = responsetBean;
                        handler.sendMessage(message);
                    } else {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    // Malformed JSON is reported as JSON_ERROR, which only logs and closes the
                    // dialog.
                    Message message = new Message();
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-open loading dialog so its window does not outlive the activity.
        if (mDialog != null) mDialog.dismiss();
    }
}
