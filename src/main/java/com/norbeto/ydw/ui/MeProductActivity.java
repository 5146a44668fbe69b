/*
 * Loads and shows the user's product earnings. onCreate sets up the title bar and a retry button,
 * then requestNet posts a JSON body carrying the stored login id and session cookie through
 * OkHttp. The OkHttp callback runs off the UI thread, so it only parses the reply with Gson and
 * posts a message to handler. On the main thread, handler shows the total, fills the RecyclerView
 * through initRecyler or reveals the error panel, then closes the loading dialog. obj and dataList
 * are shared by handler, initRecyler and the item click listener, so initRecyler must run only
 * after handler has stored them.
 */
package com.norbeto.ydw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.DaiShouYiAdapter;
import com.norbeto.ydw.adapter.ZhishuAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.IcomResponseBeanNew;
import com.norbeto.ydw.newbean.IcomeRequestBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我的产品
 */
public class MeProductActivity extends Activity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Rows of the last accepted response. The click listener indexes this list by adapter
     * position, so it must be the same list the adapter was built from.
     */
    private List<IcomResponseBeanNew.DataBean.ListBean> dataList;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;
    private TextView tv_total_daishouyi;
    /**
     * Last bean delivered to handler. It is set before initRecyler reads obj.data.dataList.
     */
    private IcomResponseBeanNew obj;
    /**
     * Message codes sent from the OkHttp callback to handler. UPDATE_TEXT carries the parsed bean
     * in msg.obj, while REQUEST_Fail and JSON_ERROR carry nothing.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;
    /**
     * Content type of the JSON request body built in requestNet.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Each requestNet call creates a new loading dialog here; handler and onDestroy dismiss
     * whichever dialog was created last.
     */
    private Dialog mDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meproduct);
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("产品收益");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewById.setVisibility(View.GONE);
        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_total_daishouyi = (TextView) findViewById(R.id.tv_total_daishouyi);

        // Without a connection no request is made, and the error panel with its retry button is
        // shown instead.
        if (NetUtils.isConnected(App.getInstance())) {
            requestNet();
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        // Retry repeats the same connectivity check before requesting again.
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(App.getInstance())) {
                    requestNet();
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on every call, so a later response replaces the
     * shown list instead of adding to it.
     */
    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter gets obj.data.dataList, the same list handler stored in dataList, so adapter
        // positions and dataList indexes agree.
        DaiShouYiAdapter recylerAdapter = new DaiShouYiAdapter(obj.data.dataList);
        mRecyclerView.setAdapter(recylerAdapter);
        //点击事件的处理
        //对ITEM点击监听
        recylerAdapter.setOnItemClickListener(new ZhishuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了", position + "");
                Intent intent = new Intent(App.getInstance(), OrderDetailsActivity.class);
                // Position indexes dataList, so the order id passed on belongs to the tapped row.
                intent.putExtra("orderId",dataList.get(position).orderId);
                startActivity(intent);
            }

        });
    }

    /**
     * Shows a cancelable loading dialog, then sends the request asynchronously. The result reaches
     * the UI only through handler.
     */
    private void requestNet() {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The login id is read from SharedPreferences and falls back to the literal "qqq" when
        // none is stored; the other two parameters are fixed.
        IcomeRequestBeanNew requestBean = new IcomeRequestBeanNew(new IcomeRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"), "Y", "1"));
        Gson gson = new Gson();
        String requestStr = gson.toJson(requestBean);
        Log.e("requestJson", requestStr);
        RequestBody requestBody = RequestBody.create(JSON, requestStr);
        // The stored sessionId is sent as the Cookie header, or an empty value when none is
        // stored.
        Request request = new Request.Builder().addHeader("Cookie",(String)SPUtils.get(App.getInstance(),"sessionId",""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);

        // enqueue runs the callbacks on an OkHttp worker thread, which is why they only post
        // messages.
        call.enqueue(new Callback() {//入队异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                // This thread check only logs and does not change what is sent.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {//判断是否为主线程
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                // string() reads the whole body into memory; an IOException here propagates out of
                // onResponse.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // Gson returns null for an empty body, and the check below then returns
                    // without sending any message to handler.
                    IcomResponseBeanNew responsetBean = new Gson().fromJson(res, IcomResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                        return;
                    }
                    message.what = UPDATE_TEXT;
                    message.obj = responsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }

    //更新UI的handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // The Handler is created during activity construction on the main thread, so handleMessage
        // runs there and may touch views.
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPDATE_TEXT: {
                    obj = (IcomResponseBeanNew) msg.obj;
                    if (obj != null) {
                        // Only successCode "1000" updates the screen; any other code is shown in a
                        // toast.
                        if ("1000".equals(obj.successCode)) {
                            in_error_bg.setVisibility(View.GONE);
                            String total = obj.data.total;
                            // A missing or empty total is shown as zero; for example, a null total
                            // gives "合计：¥0.00".
                            if(total==null||"".equals(total)){
                                total = "0.00";
                            }
                            tv_total_daishouyi.setText("合计：¥"+total);
                            // The list is set only when there is at least one row. With zero rows,
                            // a toast is shown and any earlier list stays in place.
                            if (obj.data.dataList.size() > 0){
                                dataList = obj.data.dataList;
                                initRecyler();
                            }else {
                                T.showShort(App.getInstance(),"暂无数据");
                            }
                        } else {
                            T.showShort(App.getInstance(),"错误码:"+obj.successCode);
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                }
                case REQUEST_Fail: {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                }
                case JSON_ERROR: {
                    L.e("expection", "JSON解析异常");
                    break;
                }

            }
            // Runs after every case, so the loading dialog closes on success, on network failure
            // and on parse errors alike.
            mDialog.dismiss();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog is null if no request was ever made (for example, when offline at start), hence
        // the check.
        if (mDialog != null) mDialog.dismiss();
    }
}
