/*
 * Lists products with their index values and opens a detail screen for the chosen one. onCreate
 * binds the title bar and RecyclerView, then posts a JSON request with the session cookie without
 * first checking connectivity. Unlike WithdrawalActivity, the OkHttp callback parses the body with
 * Gson on the worker thread and hands the finished bean to the Handler. The Handler stores the
 * bean in obj and builds the list only when the success code matches and the list is non-empty.
 * Tapping a row copies that item's fields, with defaults for nulls, into extras for
 * ZhiShuManageActivity and closes this screen.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.ZhishuAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.ZhishuRequestBeanNew;
import com.norbeto.ydw.newbean.ZhishuResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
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
 *            指数管理界面
 */
public class ZhiShuActivity extends Activity {


    /**
     * Content type of the request body, sent as UTF-8 JSON.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Parsed response shared by the Handler, initRecyler and the item click listener, which reads
     * the clicked row from it by position.
     */
    private ZhishuResponseBeanNew obj;
    /**
     * Message codes the network callback sends to the Handler; UPDATE_TEXT carries an already
     * parsed bean in obj.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;
    private ImageView iv_left_bar;
    private TextView tv_title;
    private Dialog mDialog;
    private String customerUserLoginId = "";//用户登录id

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog is dismissed before any case, so every message closes it; requestNet
            // always creates it before the call starts.
            mDialog.dismiss();
            switch (msg.what) {
                case REQUEST_Fail:
                    //请求失败的toast
                    T.showShort(App.getInstance(),R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    // The bean was parsed on the worker thread and is null when Gson returned
                    // null, as it does for an empty body.
                    obj = (ZhishuResponseBeanNew)msg.obj;
                    if(obj != null){
                        // Only successCode "1000" with a non-empty dataList builds the list.
                        // Another code shows errorMessage as a toast, and a missing or empty list
                        // leaves the screen blank.
                        if("1000".equals(obj.successCode)){
                            //说明查询到结果
                            ZhishuResponseBeanNew.DataBean data = obj.data;
                            if(data != null){
                                List<ZhishuResponseBeanNew.DataBean.DataListBean>  datalist = data.dataList;
                                if(datalist != null && datalist.size() > 0){
                                    initRecyler();
                                }
                            }
                        }else{
                            T.showShort(App.getInstance(), obj.errorMessage);
                        }
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhishu);
        ButterKnife.bind(this);


        customerUserLoginId = (String) SPUtils.get(App.getInstance(), "customerUserLoginId", "");

        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        tv_title.setText("指数管理");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The request goes out without a connectivity check; a network failure returns as
        // REQUEST_Fail.
        requestNet();
    }

    /**
     * Called only from the Handler after a successful response; each call creates a new layout
     * manager and an adapter built from the current obj.
     */
    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout.
        mRecyclerView.setHasFixedSize(true);
        ZhishuAdapter adapter = new ZhishuAdapter(obj);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ZhishuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了",""+position);

                // Each field is read from the clicked item by position. A null name or producer
                // becomes "暂无", a null spec, price or productId becomes empty, and a null or empty
                // rebatesAmount becomes "0".
                String productId = obj.data.dataList.get(position).productId;//产品id
                String productName = obj.data.dataList.get(position).productName;//产品名称
                String guig = obj.data.dataList.get(position).guig;//规格
                if(guig == null){
                    guig = "";
                }
                if(productName == null){
                    productName = "暂无";
                }
                String orgName = obj.data.dataList.get(position).scqy;//生产企业
                if(orgName == null){
                    orgName = "暂无";
                }
                // This value and chanpinzhishu below are both read from rebatesAmount, so the two
                // extras always hold the same string.
                String yaodouzhishu = obj.data.dataList.get(position).rebatesAmount;//邀豆指数
                if(yaodouzhishu == null || "".equals(yaodouzhishu)){
                    yaodouzhishu = "0";
                }
                String price = obj.data.dataList.get(position).price;//产品原价
                if(price == null){
                    price = "";
                }
                if(productId == null){
                    productId = "";
                }
                String chanpinzhishu = obj.data.dataList.get(position).rebatesAmount;//产品返点

                if(chanpinzhishu == null || "".equals(chanpinzhishu)){
                    chanpinzhishu = "0";
                }
                // All seven values are passed as String extras under the keys shown.
                Intent intent = new Intent(App.getInstance(),ZhiShuManageActivity.class);
                intent.putExtra("guig",guig);
                intent.putExtra("productName",productName);
                intent.putExtra("orgName",orgName);
                intent.putExtra("yaodouzhishu",yaodouzhishu);
                intent.putExtra("price",price);
                intent.putExtra("chanpinzhishu",chanpinzhishu);
                intent.putExtra("productId",productId);
                startActivity(intent);
                // Closes this list after launching the detail screen, so going back from it skips
                // this screen.
                finish();
            }
        });
    }

    private void requestNet() {
        mDialog = CustomProgressDialog.createLoadingDialog(ZhiShuActivity.this, "请求数据中....");
        // A cancelable dialog lets back close it while the call keeps running.
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient client = App.getOkHttpClient();
        // The only request parameter is the fixed string "1".
        ZhishuRequestBeanNew beanNew = new ZhishuRequestBeanNew(new ZhishuRequestBeanNew.ParametersBean("1"));
        Gson gson = new Gson();
        String requestJson = gson.toJson(beanNew);
        RequestBody body = RequestBody.create(JSON, requestJson);
        // The stored session id is sent as the Cookie header to the same endpoint
        // WithdrawalActivity uses.
        Request request = new Request.Builder().addHeader("Cookie", ((String) SPUtils.get(App.getInstance(), "sessionId", ""))).url("https://203.0.113.1:8090/appserver/control/appRequsetSync").post(body).build();
        Call call = client.newCall(request);
        // Callbacks run on an OkHttp worker thread and only post messages to handler.
        call.enqueue(new Callback() {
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
            public void onResponse(Call call, final Response response) throws IOException {
                Message message = new Message();
                // Reads the whole body once; a read error escapes onResponse as IOException.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // Parsing here runs off the main thread. A malformed body throws and is routed
                    // to JSON_ERROR, while an empty body parses to null and is still sent as
                    // UPDATE_TEXT after the log below.
                    ZhishuResponseBeanNew responsetBean = new Gson().fromJson(res, ZhishuResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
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
}
