/*
 * Shows the signed-in user's orders as a paged list with pull-down refresh and pull-up load-more,
 * fed by one JSON POST endpoint. onCreateView binds the views, requests page 1 when the network is
 * up, and wires the pull gestures, row clicks, the search icon and the retry text. requestServe
 * posts the page held in count with the stored login id and session cookie. The OkHttp callback
 * parses the reply with Gson on a background thread and posts a Message to handler. handler merges
 * the rows into addOrderList, feeds OrderAdapter and closes the refresh indicator; count,
 * requestType and addOrderList are shared by gestures, requests and handler.
 */
package com.norbeto.ydw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.OrderAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.OrderListRequestBeanNew;
import com.norbeto.ydw.newbean.OrderListResponseBeanNew;
import com.norbeto.ydw.ui.OrderDetailsActivity;
import com.norbeto.ydw.ui.SearchActivity;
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

public class OrderFragment extends Fragment{
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static holder for getInstance, so every call after the first returns the same fragment
     * object for the life of the process.
     */
    public static OrderFragment orderFragment;
    @BindView(R.id.iv_search_order)
    ImageView ivSearchOrder;
    @BindView(R.id.ll_search_bg)
    RelativeLayout llSearchBg;
    @BindView(R.id.pulllist_order)
    PullToRefreshListView pulllistOrder;
    Unbinder unbinder;
    private ListView refreshListView;
    /**
     * One-based page number sent to the server: pull-down resets it to 1, pull-up adds 1, and an
     * offline pull-up or a JSON error takes 1 away again.
     */
    private int count = 1;
    private RelativeLayout in_error_bg;

    /**
     * 0 for the first load, 1 after a pull-up or retry; it only decides whether an empty page
     * shows the "no more data" toast.
     */
    private int requestType=0;
    private OrderListResponseBeanNew obj;
    /**
     * Rows gathered across pages, handed to OrderAdapter on the first non-empty page; later pages
     * are appended here and the adapter is notified instead of rebuilt.
     */
    private List<OrderListResponseBeanNew.DataBean.ListBean> addOrderList=new ArrayList<>();
    private OrderAdapter orderAdapter;
    private TextView tv_refresh;

    /**
     * Values of Message.what passed from the OkHttp callback to handler.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final int JSON_ERROR = 3;

    //取得单例的方法
    public static OrderFragment getInstance() {
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
        }
        return orderFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        in_error_bg = (RelativeLayout)view.findViewById(R.id.in_error_bg);
        tv_refresh= (TextView) view.findViewById(R.id.tv_refresh);
        unbinder = ButterKnife.bind(this, view);
        // Initial load starts clean (type 0, page 1, empty list), so a view rebuilt after
        // onDestroyView reloads from the first page.
        if(NetUtils.isConnected(App.getInstance())){
            requestType=0;
            count = 1;
            addOrderList.clear();
            requestServe();
        }else{
            // Offline at start: the error background with its retry text is shown and no request
            // is sent.
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        //设置上拉刷新和下拉加载
        pulllistOrder.setMode(PullToRefreshBase.Mode.BOTH);

        // Header loading layout (pull-down side) gets the loading drawable and blank labels; the
        // footer below gets the same.
        ILoadingLayout startLabels = pulllistOrder.getLoadingLayoutProxy(true, false);
        startLabels.setLoadingDrawable(App.getInstance().getResources().getDrawable(R.mipmap.list_loading));
        startLabels.setPullLabel("");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("");// 刷新时
        startLabels.setReleaseLabel("");// 释放时显示的提示
        ILoadingLayout endLabels = pulllistOrder.getLoadingLayoutProxy(false, true);
        endLabels.setLoadingDrawable(App.getInstance().getResources().getDrawable(R.mipmap.list_loading));
        endLabels.setPullLabel("");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("");// 刷新时
        endLabels.setReleaseLabel("");// 释放时显示的提示
        // The inner ListView that receives the selector and the row click listener.
        refreshListView = pulllistOrder.getRefreshableView();
        //ListView去除默认点击效果
        refreshListView.setSelector(android.R.color.transparent);
        pulllistOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(NetUtils.isConnected(App.getInstance())){
                    count = 1;//下拉刷新，重新取第一页
                    requestServe();
                }else {
                    // With no request made, the refresh is closed after 1 second so the indicator
                    // does not stay open.
                    pulllistOrder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistOrder.onRefreshComplete();
                        }
                    }, 1000);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the network check so requestServe sends the next page, e.g. 1
                // becomes 2.
                count ++;
                if(NetUtils.isConnected(App.getInstance())){
                    requestType=1;
                    requestServe();
                }else {
                    count --;//没有请求，下次上拉仍取这一页
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                    pulllistOrder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistOrder.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        //条目的点击事件
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(App.getInstance(), OrderDetailsActivity.class);
                Log.e("点击positon","beanSize"+ addOrderList.size()+"   position"+position);
                // position counts a leading row before the first order, so position 1 maps to
                // index 0 of addOrderList.
                intent.putExtra("orderId", addOrderList.get(position-1).orderId);
                startActivity(intent);
            }
        });

        ivSearchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(App.getInstance(),SearchActivity.class);
                // Passes searchType "order" as an extra to SearchActivity.
                intent.putExtra("searchType","order");
                startActivity(intent);
            }
        });
        //点击重新刷新获取网络数据
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetUtils.isConnected(App.getInstance())){
                    // Retry resends the current count with requestType 1 and does not reset the
                    // page.
                    requestType=1;
                    requestServe();
                }else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });
        return view;
    }

    /**
     * Built without a Looper argument, so it uses the looper of the thread that creates the
     * fragment, normally the main thread, where view updates are allowed.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(pulllistOrder==null) return;//视图已销毁(onDestroyView)，重建时onCreateView重新请求
            switch(msg.what) {
                case UPDATE_TEXT:
                    // obj is not null here, because onResponse sends a null parse result as
                    // REQUEST_Fail.
                    obj = (OrderListResponseBeanNew) msg.obj;
                    // "1000" marks success; any other code shows the server's errorMessage.
                    if("1000".equals(obj.successCode)){
                        //状态成功的
                        if(obj.data!=null){
                            List<OrderListResponseBeanNew.DataBean.ListBean> orderList=obj.data.orderList;
                            // An empty page leaves the list as it is; the toast is skipped on the
                            // first load (requestType 0).
                            if(orderList==null||orderList.size()<=0){
                                //没有更多的数据
                                if(requestType!=0){
                                    T.showShort(App.getInstance(),"没有更多数据");
                                }
                            }else{
                                L.e("expection", "走没有111_order");
                                if(count==1) addOrderList.clear();//第一页替换原有的订单
                                addOrderList.addAll(orderList);
                                if(addOrderList!=null&&addOrderList.size()>0){
                                    L.e("expection", "走没有222_order");
                                    in_error_bg.setVisibility(View.GONE);
                                    // The adapter is created on the first non-empty page and again
                                    // after onDestroyView clears it; otherwise the existing
                                    // adapter is notified.
                                    if(orderAdapter==null){
                                        orderAdapter=new OrderAdapter(addOrderList);
                                        pulllistOrder.setAdapter(orderAdapter);
                                    }else{
                                        orderAdapter.notifyDataSetChanged();//刷新
                                    }
                                }else{
                                    L.e("expection", "走没有333_order");
                                }

                            }
                        }else{
                            L.e("expection", "data数据为空了");
                        }
                    }else{
                        T.showShort(App.getInstance(),"错误码:"+obj.errorMessage);
                    }
                    Log.e("okhttpResponse++", obj.toString());
                    //延迟后再调用onRefreshComplete方法
                    pulllistOrder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistOrder.onRefreshComplete();
                        }
                    }, 1000);
                    break;
                case REQUEST_Fail:
                    // Reached on network failure or when Gson returns null; the error background
                    // is shown over the list.
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(),R.string.server_net_error);
                    pulllistOrder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistOrder.onRefreshComplete();
                        }
                    }, 1000);
                    break;

                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    count --;//这一页没有取到，下次上拉仍取这一页
                    pulllistOrder.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistOrder.onRefreshComplete();
                        }
                    }, 1000);
                    break;
            }
        }
    };


    /**
     * 网络请求
     */
    private void requestServe(){
        // Shared client from App.
        OkHttpClient okHttpClient = App.getOkHttpClient();
        //构造Request对象
        //采用建造者模式，链式调用指明进行Post请求,传入Post的请求地址
        L.e("count", count +"");
        // The body carries the login id from preferences (with a stored default) and count as a
        // string, e.g. page 3 is sent as "3".
        OrderListRequestBeanNew requestBean=new OrderListRequestBeanNew(new OrderListRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"),""+count));
        Gson gson=new Gson();
        String parameters=gson.toJson(requestBean);
        Log.e("parameters",parameters);
        RequestBody body = RequestBody.create(JSON, parameters);

        // The session id saved in preferences is sent as the Cookie header.
        Request request = new Request.Builder()
                .addHeader("Cookie",(String) SPUtils.get(App.getInstance(),"sessionId",""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync").post(body).build();
        //构造Call对象
        Call call =okHttpClient.newCall(request);
        //异步调用，回调在子线程进行
        call.enqueue(new okhttp3.Callback() {
            //请求失败的时候回调这个方法，这里是子线程，不能更新UI
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp","失败");
                // Only logs which thread the failure callback ran on.
                if(Looper.getMainLooper().getThread()== Thread.currentThread()){
                    Log.e("okhttp失败","Main Thread");
                }else{
                    Log.e("okhttp失败","Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            //请求成功的时候回调这个方法，这里是子线程，不能更新UI
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message=new Message();
                //获得返回的body字符串，这里只能调用一次
                String res=response.body().string();
                L.e("okhttp",res);
                try{
                    //接下来对返回的参数进行解析，通过Gson去解析
                    OrderListResponseBeanNew responsetBean=new Gson().fromJson(res,OrderListResponseBeanNew.class);
                    // Gson yields null for an empty body; that case is routed to REQUEST_Fail
                    // instead of UPDATE_TEXT.
                    message.what= responsetBean==null ? REQUEST_Fail : UPDATE_TEXT;
                    message.obj=responsetBean;
                    handler.sendMessage(message);
                }catch(IllegalStateException|JsonSyntaxException exception){
                    L.e("okhttpResponse","json解析异常");
                    message.what=JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the ButterKnife fields, which the pulllistOrder null check in handler
        // relies on.
        unbinder.unbind();
        // Dropping the adapter makes the next view build a new one for its own list view.
        orderAdapter=null;
    }
}
