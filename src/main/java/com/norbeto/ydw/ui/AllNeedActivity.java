/*
 * Loads and lists the purchase needs of one customer. onCreate sets up the title bar and calls
 * requestNet only when the network is connected; otherwise it shows the error overlay, and the
 * overlay's refresh button repeats the same check. requestNet shows a loading dialog and posts a
 * JSON request asynchronously with OkHttp; the callback runs off the main thread, parses the reply
 * and hands it to handler as a Message. handler stores the reply in obj, and on success code
 * "1000" hides the overlay and calls initRecyler, which reads obj to fill the RecyclerView; every
 * handled message then dismisses the dialog.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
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
import com.norbeto.ydw.adapter.RecylerAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.CustomerDetailRequestBeanNew;
import com.norbeto.ydw.newbean.CustomerDetailResponseBeanNew;
import com.norbeto.ydw.newbean.IcomResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * ‘全部需求’界面
 *
 */
public class AllNeedActivity extends Activity {
    private TextView tv_title;
    private ImageView iv_left_bar;
    /**
     * Id of the customer whose needs are shown. onCreate replaces it with the intent extra, and it
     * is sent as the second request parameter.
     */
    private String customerUserLoginId = "";
    private TextView tv_total_daishouyi;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    private List<IcomResponseBeanNew.DataBean.ListBean> dataList;
    /**
     * Message codes that handler switches on: UPDATE_TEXT carries the parsed response in msg.obj,
     * and REQUEST_Fail is sent from onFailure with no payload.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;
    /**
     * Loading dialog. Each requestNet call creates a new one, and it is dismissed at the end of
     * each message that handler handles.
     */
    private Dialog mDialog;
    /**
     * Last response delivered by handler. initRecyler reads obj.data, so obj must be assigned
     * before initRecyler runs.
     */
    private CustomerDetailResponseBeanNew obj;
    /**
     * Error overlay. It is shown when offline or when the request fails, and hidden only after a
     * reply with success code "1000".
     */
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;

    /**
     * Content type of the POST body, which requestNet builds from the Gson-serialized request
     * bean.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allneed);
        customerUserLoginId = getIntent().getStringExtra("customerUserLoginId");
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("全部需求");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewById.setVisibility(View.GONE);
        //异常界面
        in_error_bg = ((RelativeLayout) findViewById(R.id.in_error_bg));
        tv_refresh = ((TextView) findViewById(R.id.tv_refresh));
        //设置异常界面显示
        if (NetUtils.isConnected(App.getInstance())) {
            requestNet();
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        //点击重新刷新请求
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
     * The activity is constructed on the main thread, so this Handler is bound to the main Looper
     * and handleMessage may touch views. The OkHttp callbacks reach the UI only through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    in_error_bg.setVisibility(View.VISIBLE);

                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    obj = (CustomerDetailResponseBeanNew) msg.obj;
                    if (obj != null) {
                        // Only "1000" counts as success. Any other code leaves the overlay as it
                        // is and shows errorMessage in a toast.
                        if ("1000".equals(obj.successCode)) {
                            //设置界面正常显示
                            in_error_bg.setVisibility(View.GONE);
                            initRecyler();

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
            //关闭Dialog
            mDialog.dismiss();
        }
    };

    /**
     * Installs a vertical LinearLayoutManager, then binds a RecylerAdapter to
     * obj.data.partyPurchaseCatalog. When data is null it only logs; when the list is null or
     * empty it shows a no-data toast. In both of those cases no adapter is set.
     */
    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // obj is non-null here because handler calls this only after its null check.
        CustomerDetailResponseBeanNew.DataBean data = obj.data;
        if(data == null){
            L.e("expection", "data为空了");
            return;
        }
        List<CustomerDetailResponseBeanNew.DataBean.PartyPurchase> partyPurchaseCatalog = data.partyPurchaseCatalog;
        if(partyPurchaseCatalog == null || partyPurchaseCatalog.size() == 0){
            T.showShort(App.getInstance(), "暂无数据");
            L.e("expection", "集合数据为空了");
            return;
        }
        RecylerAdapter recylerAdapter = new RecylerAdapter(partyPurchaseCatalog); // 创建Adapter，并指定数据集
        mRecyclerView.setAdapter(recylerAdapter);
        recylerAdapter.setOnItemClickListener(new RecylerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Log.e("点击了", "bbbbbbbbbbb");
            }
        });

    }

    /**
     * okhttp请求网络
     */
    private void requestNet() {
        //Dialog设置
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        // Parameters are the stored userLoginId, falling back to "qqq" when none is saved in
        // SPUtils, and the customer id from the intent.
        CustomerDetailRequestBeanNew requestBean = new CustomerDetailRequestBeanNew(new CustomerDetailRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId","qqq"), customerUserLoginId)  /*<< userLoginId: 用户的id */);
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters",parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        //异步方式请求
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
                // The body can be read only once, so it is kept in res for both logging and
                // parsing.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // Parsing runs before the empty check. A parse failure is caught below and
                    // only logged, so no message is posted to handler for it.
                    CustomerDetailResponseBeanNew responsetBean = new Gson().fromJson(res, CustomerDetailResponseBeanNew.class);

                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    } else {
                        Message message = new Message();
                        message.what = UPDATE_TEXT;
                        message.obj = responsetBean;
                        handler.sendMessage(message);
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                }
            }
        });

    }
}
