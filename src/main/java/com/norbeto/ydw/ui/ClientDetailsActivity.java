/*
 * Shows one customer's details, picked by the customerUserLoginId intent extra, and links to that
 * customer's order, index and needs screens. onCreate binds the views and, if the device is
 * online, calls requestNet. requestNet posts a JSON request with the logged-in user's id and the
 * customer id. OkHttp calls back on a worker thread, and the callback forwards the parsed bean, a
 * failure or a parse error to handler as a Message. On the main thread the handler stores the bean
 * in obj and, for success code "1000", calls setData, which fills the header texts and then has
 * initRecyler build the list from the same obj. The listeners set in onListener only pass the
 * customer id on, so they work whether or not the request has returned.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.RecylerAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.CustomerDetailRequestBeanNew;
import com.norbeto.ydw.newbean.CustomerDetailResponseBeanNew;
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

/**
 * 客户详情
 */
public class ClientDetailsActivity extends Activity {

    private ImageView iv_left_bar;
    private TextView tv_title;
    private RecyclerView mRecyclerView;
    /**
     * Last response bean delivered through handler; setData and initRecyler both read it, so it
     * must be assigned before either runs.
     */
    private CustomerDetailResponseBeanNew obj;
    private LinearLayoutManager linearLayoutManager;
    private TextView tv_all;
    private TextView tv_yiwancheng;
    private TextView tv_daifukuan;
    private TextView tv_daifahuo;
    private TextView tv_shizhu;
    private TextView tv_clientdetails_name;
    private TextView tv_clientdetails_comany;
    private TextView tv_clientdetails_today;
    private TextView tv_clientdetails_month;
    private TextView tv_clientdetails_huiyuan;
    private TextView tv_allneed;

    /**
     * Content type for the POST body built in requestNet.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    //图片
    private int[] icon = {R.mipmap.d_daifukuan, R.mipmap.d_daifahuo, R.mipmap.d_yiwancheng, R.mipmap.d_fenxiang, R.mipmap.d_zhisu};
    private String[] iconName = {"代付款", "代发货", "已完成", "兜币分享", "产品指数"};
    /**
     * Customer id taken from the launching intent; it is sent in the request and forwarded to
     * every screen opened from here.
     */
    private String customerUserLoginId = "";
    /**
     * what codes used by the OkHttp callback when posting to handler.
     */
    public static final int REQUEST_Fail = 0;//请求失败
    public static final int UPDATE_TEXT = 1;//请求成功，刷新页面
    public static final int JSON_ERROR = 3;  //json解析异常
    /**
     * Created as a field while the activity is built on the main thread, so it uses the main
     * looper; posting to it is how the worker-thread OkHttp callback gets results back to code
     * that touches views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail://请求失败
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT://请求成功
                    //解析json代码
                    obj = (CustomerDetailResponseBeanNew) msg.obj;
                    if (obj != null) {
                        // Only successCode "1000" counts as success; any other code shows
                        // errorMessage in a toast and leaves the screen unchanged.
                        if ("1000".equals(obj.successCode)) {
                           setData();
                        } else {
                            T.showShort(App.getInstance(), "错误码:" + obj.errorMessage);
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                case JSON_ERROR://json解析异常
                    L.e("expection", "JSON解析异常");
                    break;
            }
        }
    };

    private void setData() {
        CustomerDetailResponseBeanNew.DataBean data = obj.data;
        // A success code without a data object stops here, so the labels keep their layout text
        // and no list is built.
        if (data==null){
            L.e("expection","data为空了");
            return;
        }
        // Each field falls back to a placeholder when absent: a null firstName shows two spaces, a
        // null orgName shows 暂无公司, and null order or member counts show "000".
        String firstName = obj.data.firstName;
        if (firstName == null) {
            firstName = "  ";
        }
        tv_clientdetails_name.setText(firstName);//名称

        String orgName = obj.data.orgName;
        if (orgName == null) {
            orgName = "暂无公司";
        }
        tv_clientdetails_comany.setText(orgName);//公司

        String todayOrder = obj.data.todayOrder;
        if (todayOrder == null) {
            todayOrder = "000";
        }
        tv_clientdetails_today.setText(todayOrder);//今日

        String monthOrder = obj.data.monthOrder;
        if (monthOrder == null) {
            monthOrder = "000";
        }
        tv_clientdetails_month.setText(monthOrder);//本月

        // The member count shown under huiyuan is read from myfriends.
        String huiyuan = obj.data.myfriends;
        if (huiyuan == null) {
            huiyuan = "000";
        }
        tv_clientdetails_huiyuan.setText(huiyuan);//会员
        //初始化列表信息
        initRecyler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clientdetails);
        // Read before init and requestNet because both the request body and every click listener
        // depend on it.
        customerUserLoginId = getIntent().getStringExtra("customerUserLoginId");
        Log.e("customerUserLoginId",customerUserLoginId);
        init();
        // Without a connection no request is made and nothing here retries it, so the header keeps
        // its layout values.
        if (NetUtils.isConnected(App.getInstance())) {
            requestNet();
        } else {
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        // Listeners are attached whatever the network state.
        onListener();
    }

    //各个View的点击事件
    private void onListener() {

        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four order tabs all open AllOrderActivity with the same customer id and differ only
        // in the fType string: all, isPay, isDF or isCompleted.
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, AllOrderActivity.class);
                intent.putExtra("fType","all");
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
        tv_daifukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, AllOrderActivity.class);
                intent.putExtra("fType","isPay");
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
        tv_daifahuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, AllOrderActivity.class);
                intent.putExtra("fType","isDF");
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
        tv_yiwancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, AllOrderActivity.class);
                intent.putExtra("fType","isCompleted");
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
        // Opens ZhiShuActivity for this customer; no fType is passed.
        tv_shizhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, ZhiShuActivity.class);
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
        // Opens AllNeedActivity for this customer.
        tv_allneed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClientDetailsActivity.this, AllNeedActivity.class);
                intent.putExtra("customerUserLoginId",customerUserLoginId);
                startActivity(intent);
            }
        });
    }
    //初始化列表信息
    private void initRecyler() {

        // Called from setData on each successful response, so it builds a new layout manager and
        // adapter rather than updating existing ones.
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that item changes do not change its own size, so it can skip relaying
        // out its parent.
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets obj.data.partyPurchaseCatalog as is; setData has already checked that
        // data is not null.
        RecylerAdapter recylerAdapter = new RecylerAdapter(obj.data.partyPurchaseCatalog);
        mRecyclerView.setAdapter(recylerAdapter);
        // Item clicks only write a log entry.
        recylerAdapter.setOnItemClickListener(new RecylerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Log.e("点击了", "bbbbbbbbbbb");
            }
        });

    }

    /**
     * Must run after setContentView, since every lookup here searches the activity_clientdetails
     * layout; tv_allneed is bound last but still before onListener uses it.
     */
    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_yiwancheng = (TextView) findViewById(R.id.tv_yiwancheng);
        tv_daifukuan = (TextView) findViewById(R.id.tv_daifukuan);
        tv_daifahuo = (TextView) findViewById(R.id.tv_daifahuo);
        tv_shizhu = (TextView) findViewById(R.id.tv_shizhu);
        tv_clientdetails_name = (TextView) findViewById(R.id.tv_clientdetails_name);
        tv_clientdetails_comany = (TextView) findViewById(R.id.tv_clientdetails_comany);
        tv_clientdetails_today = (TextView) findViewById(R.id.tv_clientdetails_today);
        tv_clientdetails_month = (TextView) findViewById(R.id.tv_clientdetails_month);
        tv_clientdetails_huiyuan = (TextView) findViewById(R.id.tv_clientdetails_huiyuan);
        tv_title.setText("客户详情");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        tv_allneed = (TextView) findViewById(R.id.tv_allneed);
    }

    private void requestNet() {
        OkHttpClient okHttpClient = App.getOkHttpClient();
        //构造请求参数json
        CustomerDetailRequestBeanNew requestBean = new CustomerDetailRequestBeanNew(new CustomerDetailRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"),customerUserLoginId));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON,
                parameters);
        // The stored sessionId goes into the Cookie header, or an empty value when none is saved,
        // and the JSON body is POSTed to the sync endpoint.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; one of the two callbacks later runs on an OkHttp worker thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                // The thread check only logs; in both branches the failure is handed to handler.
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");

                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                // string() reads the whole body into memory and can be called only once per
                // response.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    //解析json
                    CustomerDetailResponseBeanNew responsetBean = new Gson().fromJson(res, CustomerDetailResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");

                    }
                    message.what = UPDATE_TEXT;
                    message.obj = responsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }
}
