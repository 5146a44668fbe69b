/*
 * Loads an order list filtered by the fixed fType "isCompleted" and a customer id kept in
 * preferences, and shows it in a vertical RecyclerView with an error panel and retry text.
 * onCreateView reads that customer id, then requestNet posts a JSON query through OkHttp. The
 * background callback turns the parse result into a Message for the handler, which stores the
 * response in obj and, on code "1000", builds the list through initRecyler. Row taps read obj
 * again to open the order detail screen.
 */
package com.norbeto.ydw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.AllReAdapter;
import com.norbeto.ydw.adapter.SpaceItemDecoration;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.CustomerOrderRequestBeanNew;
import com.norbeto.ydw.newbean.CustomerOrderResponseBeanNew;
import com.norbeto.ydw.ui.OrderDetailsActivity;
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

public class FinishFragment extends Fragment {
    /**
     * Sent to the server and to the adapter, and passed on to the detail screen; it never changes
     * in this class.
     */
    private String fType = "isCompleted";
    /**
     * Empty until onCreateView reads it from preferences; that read happens before the first
     * requestNet, which sends it.
     */
    private String customerUserLoginId = "";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Latest response delivered by the handler; the item click listener indexes into
     * obj.data.orderList.
     */
    private CustomerOrderResponseBeanNew obj;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;

    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    /**
     * No-argument Handler, tied to the looper of the thread that creates the fragment; the OkHttp
     * callbacks use it to get back to that thread before touching views.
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
                    //在这里进行 UI 操作，将结果显示到界面上
                    obj = (CustomerOrderResponseBeanNew) msg.obj;
                    // A null payload, which Gson returns for an empty body, falls through with no
                    // toast and no change to the panel.
                    if (obj != null) {
                        //判断请求码
                        if ("1000".equals(obj.successCode)) {
                            // The panel is hidden only on success, so after a bad code an earlier
                            // failure panel stays visible.
                            in_error_bg.setVisibility(View.GONE);
                            initRecyler();
                        } else {
                            // The toast shows the successCode value itself rather than a server
                            // message.
                            T.showShort(App.getInstance(), "错误码:" + obj.successCode);
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                case JSON_ERROR:
                    //json解析异常
                    L.e("expection", "JSON解析异常");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        customerUserLoginId = (String) SPUtils.get(App.getInstance(), "customerUserLoginId", "");
        Log.e("tppe finishFragment", fType + "    customerId:  " + customerUserLoginId);
        View all = inflater.inflate(R.layout.fragment_all, container, false);
        mRecyclerView = (RecyclerView) all.findViewById(R.id.recycler_view);
        in_error_bg = (RelativeLayout) all.findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) all.findViewById(R.id.tv_refresh);
        if (NetUtils.isConnected(App.getInstance())) {
            requestNet();
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        //设置监听器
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
        return all;
    }

    private void initRecyler() {
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(20));
        AllReAdapter recylerAdapter = new AllReAdapter(fType, obj);
        mRecyclerView.setAdapter(recylerAdapter);
        recylerAdapter.setOnItemClickListener(new AllReAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了", position + "");
                // position indexes obj.data.orderList; a row whose createdBy or orderId is null
                // opens nothing.
                String createdBy = obj.data.orderList.get(position).createdBy;
                String orderId = obj.data.orderList.get(position).orderId;
                if (createdBy != null && orderId != null) {
                    // The application context only names the target class here;
                    // Fragment.startActivity launches the screen through the host activity.
                    Intent intent = new Intent(App.getInstance(), OrderDetailsActivity.class);
                    intent.putExtra("createdBy", createdBy);
                    intent.putExtra("orderId", orderId);     //订单编号
                    intent.putExtra("fType", fType);     //fType
                    startActivity(intent);
                }
            }
        });
    }

    private void requestNet() {
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // Parameters in order: userLoginId from preferences with "qqq" as the fallback passed to
        // SPUtils.get, the customer id, fType and the literal "1".
        CustomerOrderRequestBeanNew requestBean = new CustomerOrderRequestBeanNew(
                new CustomerOrderRequestBeanNew.ParametersBean(
                        (String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"),
                        customerUserLoginId, fType, "1"
                ));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // Logs which thread the failure arrived on, then hands REQUEST_Fail to the handler
                // to show the panel.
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
                Message message = new Message();
                // The body is read once into res, and parsing and logging both use this copy.
                String res = response.body().string();
                L.e("okhttp", res);
                //解析数据
                try {
                    CustomerOrderResponseBeanNew responsetBean = new Gson().fromJson(res, CustomerOrderResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    //需要数据传递，用发消息
                    message.what = UPDATE_TEXT;
                    message.obj = responsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }

            }
        });
    }

}
