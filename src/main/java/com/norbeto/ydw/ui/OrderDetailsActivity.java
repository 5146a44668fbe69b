/*
 * Shows one order's details: store name, order number, date, total and its line items in a list.
 * onCreate binds views with ButterKnife, reads orderId and fType from the launching intent and, if
 * either is present, posts a request for that order id with OkHttp. The worker-thread callback
 * parses the reply with Gson and passes the bean to the main-thread handler. On successCode "1000"
 * the handler fills the header views and sets a DetailsAdapter on the list; otherwise it shows the
 * code. A loading dialog stays up from requestNet until the handler processes a message.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.DetailsAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.OrderDetailRequestBeanNew;
import com.norbeto.ydw.newbean.OrderDetailResponseBeanNew;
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

/**
 * 订单详情
 */

public class OrderDetailsActivity extends Activity {
    /**
     * Replaced by getStringExtra in onCreate, so it becomes null when the extra is absent, despite
     * the "" initialiser.
     */
    private String orderId = "";
    private String createdBy = "";

    /**
     * Only tested for null to decide whether to send the request; its value is not otherwise read.
     */
    private String fType;

    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.iv_status_title)
    ImageView ivStatusTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.storename_tv_details)
    TextView storenameTvDetails;
    @BindView(R.id.number_tv_details)
    TextView numberTvDetails;
    @BindView(R.id.tv_time_details)
    TextView tvTimeDetails;
    @BindView(R.id.tv_total_details)
    TextView tvTotalDetails;
    /**
     * Inner list of pulllistDetails, taken in initPullListView.
     */
    private ListView listview;

    @BindView(R.id.pulllist_details)
    PullToRefreshListView pulllistDetails;
    public static final int REQUEST_Fail = 0;
    private Dialog mDialog;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * 更新显示请求数据
     */
    public static final int UPDATE_TEXT = 1;
    /**
     * Runs on the main thread and receives either REQUEST_Fail from the failure or parse-error
     * paths, or UPDATE_TEXT carrying an already parsed OrderDetailResponseBeanNew.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);

                    break;

                case UPDATE_TEXT:
                    // Stored in the field obj because setText reads the bean from there rather
                    // than taking a parameter.
                    obj = (OrderDetailResponseBeanNew) msg.obj;
                    if (obj == null) {
                        return;
                    } else {
                        if ("1000".equals(obj.successCode)) {
                            setText();
                        } else {
                            // Any code other than "1000" leaves the views unfilled and shows the
                            // code, so a reply with successCode X shows "错误码:X".
                            T.showShort(App.getInstance(), "错误码:" + obj.successCode);
                        }

                        Log.e("okhttpResponse++", obj.toString());
                    }
                    //更新UI
                    break;


            }
            // Reached after either handled code, closing the dialog that requestNet opened.
            mDialog.dismiss();


        }
    };
    /**
     * Last parsed response, set by the handler before setText runs; setText reads obj.data without
     * a null check, so data must be present whenever the code is "1000".
     */
    private OrderDetailResponseBeanNew obj;

    private void setText() {
        // Each null field gets a placeholder: "暂无" for the store and order number, empty for the
        // date and "0.00" for the total, so a reply missing grandTotal shows "合计:¥0.00".
        String orgName = obj.data.orgName;
        if (orgName == null) {
            orgName = "暂无";
        }
        storenameTvDetails.setText(orgName);
        String orderId = obj.data.orderId;
        if (orderId == null) {
            orderId = "暂无";
        }
        numberTvDetails.setText(orderId);
        String date = obj.data.orderDate;
        if (date == null) {
            date = "";
        }
        tvTimeDetails.setText(date);
        String total = obj.data.grandTotal;
        if (total == null) {
            total = "0.00";
        }
        tvTotalDetails.setText("合计:¥" + total);
        // The adapter is built from the whole response bean; setAdapter on the pull-to-refresh
        // view passes it to the inner list.
        pulllistDetails.setAdapter(new DetailsAdapter(obj));

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        ButterKnife.bind(this);

        // Overwrites the "" default; a missing extra gives null.
        orderId = getIntent().getStringExtra("orderId");
        fType = getIntent().getStringExtra("fType");
        getIntent().getStringExtra("createdBy");

        tvTitle.setText("订单详情");
        tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        ivLeftBar.setImageResource(R.mipmap.black_back_icon);
        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A request is sent if fType or, failing that, orderId is present; both branches build the
        // same request from orderId.
        if (fType != null) {
            OrderDetailRequestBeanNew requestBean = new OrderDetailRequestBeanNew(new OrderDetailRequestBeanNew.ParametersBean(orderId));
            Gson gson = new Gson();
            String requestString = gson.toJson(requestBean);
            L.e("requestString", requestString);
            requestNet(requestString);
        } else if (orderId != null) {
            OrderDetailRequestBeanNew requestBean = new OrderDetailRequestBeanNew(new OrderDetailRequestBeanNew.ParametersBean(orderId));
            Gson gson = new Gson();
            String requestString = gson.toJson(requestBean);
            L.e("requestString", requestString);
            requestNet(requestString);
        }
        // The reply can only be handled after onCreate returns, because the handler runs on this
        // same thread, so the list is configured before any adapter is set.
        initPullListView();
    }

    private void initPullListView() {
        // DISABLED turns off pulling in both directions, so the list only scrolls.
        pulllistDetails.setMode(PullToRefreshBase.Mode.DISABLED);
        pulllistDetails.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");// 刚下拉时，显示的提示
        pulllistDetails.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");// 刷新时
        pulllistDetails.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");// 下来达到一定距离时，显示的提示
        listview = pulllistDetails.getRefreshableView();
        // A transparent selector hides the pressed highlight on rows.
        listview.setSelector(android.R.color.transparent);
    }

    /**
     * Uses the same endpoint and Cookie header scheme as the logout request in MyDetailsActivity;
     * only the JSON body differs.
     */
    private void requestNet(String requestJson) {
        mDialog = CustomProgressDialog.createLoadingDialog(OrderDetailsActivity.this, "请求数据中....");
        // dialog没有消失的时候back出去
        mDialog.setCancelable(true);
        mDialog.show();

        //获取OkHttpClient对象
        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestJson);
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
                // Unlike the logout flow, parsing happens here on the worker thread; a
                // JsonSyntaxException is reported as REQUEST_Fail, so the handler still dismisses
                // the dialog.
                String res = response.body().string();  //响应体的字符串
                L.e("okhttp", res);
                //解析json
                OrderDetailResponseBeanNew responsetBean;
                try {
                    responsetBean = new Gson().fromJson(res, OrderDetailResponseBeanNew.class);
                } catch (JsonSyntaxException e) {
                    handler.sendEmptyMessage(REQUEST_Fail);
                    return;
                }


                // This check only logs: an empty body parses to null, and that null is still sent,
                // where the handler returns on a null bean.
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
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }
            }
        });
    }
}
