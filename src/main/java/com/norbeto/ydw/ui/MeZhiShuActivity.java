/*
 * Lists the user's products with their index values and lets the user search them by product name.
 * requestNet posts the stored login id and a name filter as a form field named reqParams, and the
 * OkHttp callback parses the reply into ZhishuResponseBean and posts it to handler. On the main
 * thread, handler hides the keyboard, closes the loading dialog and, when the header status is
 * "R0001", calls initRecyler. initRecyler copies each row into the ZhishuResponseBeanNew shape
 * that ZhishuAdapter takes. Tapping a row opens ZhiShuManageActivity with that row's fields as
 * extras and finishes this screen.
 */
package com.norbeto.ydw.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.ZhishuAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.MeZhiShuRequestBean;
import com.norbeto.ydw.bean.RequestBeseBean;
import com.norbeto.ydw.bean.ZhishuResponseBean;
import com.norbeto.ydw.newbean.ZhishuResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 我的指数
 */
public class MeZhiShuActivity extends Activity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView mRecyclerView;
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;
    /**
     * Last response delivered to handler. Both initRecyler and the click listener index obj.data,
     * so adapter positions line up with it.
     */
    private ZhishuResponseBean obj;
    /**
     * Replaced by each requestNet call; handler and hintKbTwo dismiss the most recent dialog.
     */
    private Dialog mDialog;
    private EditText et_search;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mezhishu);
        // No field here carries a binding annotation, so the views are still looked up with
        // findViewById below.
        ButterKnife.bind(this);
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_title.setText("指数管理");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);

        if (NetUtils.isConnected(App.getInstance())) {
            // The first load and retries send an empty name, while searches send the trimmed typed
            // text.
            requestNet("");
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }

        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry requests without checking connectivity; a network failure comes back as
                // REQUEST_Fail and shows the error panel.
                requestNet("");
            }
        });
        // Makes the keyboard show a search action, which the listener below reacts to.
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard search action and a hardware Enter key. event can be
                // null for keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Blank input sends nothing; for example, "  " trims to empty and is ignored.
                    if (!TextUtils.isEmpty(et_search.getText().toString()
                            .trim())) {
                        if (NetUtils.isConnected(App.getInstance())) {
                            requestNet(et_search.getText().toString().trim());
                        } else {
                            in_error_bg.setVisibility(View.VISIBLE);
                            T.showShort(App.getInstance(), R.string.phone_net_error);
                        }
                    }
                    // Returning true consumes the action even when nothing was sent, so the
                    // default editor handling does not run.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Runs on every accepted response, replacing the layout manager and adapter, so search results
     * replace the earlier list.
     */
    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // the adapter reads the rows in the new form: the fetched ones, each with its product index as rebatesAmount
        ZhishuResponseBeanNew fetched = new ZhishuResponseBeanNew();
        // DataBean and DataListBean are inner classes, so each one is created through its
        // enclosing instance.
        fetched.data = fetched.new DataBean();
        fetched.data.dataList = new ArrayList<>();
        // Rows are copied in order, so adapter position i matches obj.data.get(i) in the click
        // listener. rebatesAmountPlatform is not copied here.
        for (ZhishuResponseBean.DataBean d : obj.data) {
            ZhishuResponseBeanNew.DataBean.DataListBean row = fetched.data.new DataListBean();
            row.productId = d.productId;
            row.productName = d.productName;
            row.guig = d.guig;
            row.scqy = d.scqy;
            row.price = d.price;
            row.rebatesAmount = d.rebatesAmountProduct;
            fetched.data.dataList.add(row);
        }
        ZhishuAdapter recylerAdapter = new ZhishuAdapter(fetched);
        mRecyclerView.setAdapter(recylerAdapter);
        //点击事件的处理
        //对ITEM点击监听
        recylerAdapter.setOnItemClickListener(new ZhishuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了", position + "");
                String productId;
                String guig, productName, orgName, yaodouzhishu, price,chanpinzhishu;
                // Before each field is sent on, it gets a fallback. guig, price and productId
                // become empty strings, productName and orgName become 暂无, and both index values
                // become "0" when null or empty.
                productId = obj.data.get(position).productId;
                productName = obj.data.get(position).productName;
                guig = obj.data.get(position).guig;
                if(guig==null){
                    guig ="";
                }
                if(productName==null){
                    productName ="暂无";
                }
                orgName = obj.data.get(position).scqy;
                if(orgName==null){
                    orgName ="暂无";
                }
                // The platform index is read straight from obj, because the adapter rows only
                // carry the product index.
                yaodouzhishu = obj.data.get(position).rebatesAmountPlatform;
                if(yaodouzhishu==null||"".equals(yaodouzhishu)){
                    yaodouzhishu = "0";
                }
                price = obj.data.get(position).price;
                if(price==null){
                    price = "";
                }
                if(productId==null){
                    productId="";
                }
                chanpinzhishu = obj.data.get(position).rebatesAmountProduct;
                if(chanpinzhishu==null||"".equals(chanpinzhishu)){
                    chanpinzhishu="0";
                }
                Intent intent = new Intent(App.getInstance(), ZhiShuManageActivity.class);
                intent.putExtra("guig",guig);
                intent.putExtra("productName",productName);
                intent.putExtra("orgName",orgName);
                intent.putExtra("yaodouzhishu",yaodouzhishu);
                intent.putExtra("price",price);
                intent.putExtra("chanpinzhishu",chanpinzhishu);
                intent.putExtra("productId",productId);
                startActivity(intent);
                // Finishing here means going back from ZhiShuManageActivity does not return to
                // this screen.
                MeZhiShuActivity.this.finish();
            }

        });
    }

    /**
     * productName is the search filter placed in the request data; an empty string is used for
     * unfiltered loads.
     */
    private void requestNet(final String productName) {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The login id falls back to the literal "qqq" when none is stored.
        MeZhiShuRequestBean requestBean = new MeZhiShuRequestBean(new RequestBeseBean.HeaderBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")), new MeZhiShuRequestBean.DataBean(productName));
        Gson gson = new Gson();
        String requestStr = gson.toJson(requestBean);
        L.e("requestString", requestStr);
        // The JSON is sent as a single form field named reqParams rather than as a JSON body, and
        // no Cookie header is added.
        RequestBody formBody = new FormBody.Builder().add("reqParams", requestStr).build();
        Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/myCustomerRebates")
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);

        call.enqueue(new Callback() {//入队异步请求
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {//判断是否为主线程
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body; an IOException here propagates out of onResponse.
                String res = response.body().string();
                Message message = new Message();
                L.e("okhttp", res);
                try {
                    ZhishuResponseBean responsetBean = new Gson().fromJson(res, ZhishuResponseBean.class);
                    // The empty check only logs. An empty body still posts UPDATE_TEXT with a null
                    // bean, and handler skips the null bean after closing the dialog.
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

    //更新UI的handler
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Created on the main thread, so it may update views. It hides the keyboard and closes the
        // dialog before looking at the message code, for every code.
        @Override
        public void handleMessage(Message msg) {
            hintKbTwo();
            mDialog.dismiss();
            switch (msg.what) {
                case UPDATE_TEXT: {
                    obj = (ZhishuResponseBean) msg.obj;
                    if (obj != null) {
                        // Only status code "R0001" shows the rows; otherwise the server's
                        // statusMsg is shown in a toast.
                        if ("R0001".equals(obj.header.statusCode)) {
                            Log.e("responsexiang", obj.header.statusCode);
                            in_error_bg.setVisibility(View.GONE);
                            initRecyler();
                        } else {
                            T.showShort(App.getInstance(), obj.header.statusMsg);
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                }
                case REQUEST_Fail: {
                    // Shows the panel whose retry button calls requestNet again.
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.server_net_error);

                    break;
                }
                case JSON_ERROR: {
                    L.e("expection", "JSON解析异常");
                    break;
                }

            }
        }
    };

    /*
     * 隐藏软键盘不需要对输入进行判断
     */
    private void hintKbTwo() {
        // Closes the loading dialog, then hides the keyboard from the focused view. The checks
        // skip hiding when the input method is inactive or no view holds focus.
        mDialog.dismiss();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()
                && getCurrentFocus() != null
                && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
