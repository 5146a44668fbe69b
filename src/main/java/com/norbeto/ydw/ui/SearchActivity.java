/*
 * Searches orders or products by a typed keyword and shows the results in a pull-to-refresh list
 * with pulling turned off. The launching Intent's searchType extra picks the mode: "order" runs an
 * order search, and any other value, null included, runs a product search. Pressing the keyboard's
 * search or Enter key posts a JSON request through the shared OkHttp client. Its background
 * callback parses the reply with Gson and passes the bean to the main-thread handler under a
 * message code. The handler builds the list adapter and keeps the last response in a field, which
 * item clicks later read to open a detail screen.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.OrderAdapter;
import com.norbeto.ydw.adapter.SaleAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.OrderListRequestBeanNew;
import com.norbeto.ydw.newbean.OrderListResponseBeanNew;
import com.norbeto.ydw.newbean.ProductListResponseBeanNew;
import com.norbeto.ydw.newbean.ProductSearchNew;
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

public class SearchActivity extends Activity {
    /**
     * Content type given to every request body that the two request methods send.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Message codes sent from the OkHttp callbacks to handler. UPDATE_TEXT carries a product
     * response and UPDATE_ORDER an order response, while JSON_ERROR and REQUEST_Fail share a
     * single error branch.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int UPDATE_ORDER = 2;
    public static final int JSON_ERROR = 3;

    public static final int REQUEST_Fail = 0;
    @BindView(R.id.et_search_sale)
    EditText etSearchSale;
    @BindView(R.id.tv_cancale_search)
    TextView tvCancaleSearch;
    @BindView(R.id.iv_bg_icon)
    ImageView ivBgIcon;
    @BindView(R.id.iv_bg_text)
    TextView ivBgText;
    @BindView(R.id.ll_search_bg)
    LinearLayout llSearchBg;
    @BindView(R.id.pulllist_search)
    PullToRefreshListView pulllistSearch;
    /**
     * Either "order" or anything else; the editor listener, the item click listener and the hint
     * text in onCreate all branch on it.
     */
    private String searchType;
    /**
     * Last product response received. The item click listener indexes into its data.productList,
     * so it must match the list that is showing.
     */
    private ProductListResponseBeanNew obj;
    /**
     * Last order response received, read the same way by the item click listener for order
     * searches.
     */
    private OrderListResponseBeanNew order;
    private List<ProductListResponseBeanNew.DataBean.ProductListBean> productList;
    private List<OrderListResponseBeanNew.DataBean.ListBean> orderList;
    private SaleAdapter saleAdapter;
    private OrderAdapter orderAdapter;
    /**
     * Loading dialog replaced by each request method and dismissed in every handler branch, so a
     * request must run before the handler gets a message.
     */
    private Dialog mDialog;
    /**
     * Built during construction on the main thread, so it posts to the main looper. OkHttp
     * callbacks run on other threads, and routing their results through here is what lets them
     * touch the views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JSON_ERROR:
                case REQUEST_Fail:
                    mDialog.dismiss();
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;

                case UPDATE_TEXT:
                    obj = (ProductListResponseBeanNew) msg.obj;
                    mDialog.dismiss();
                    // Only a successCode equal to the string "1000" takes this branch; any other
                    // code just shows errorMessage and leaves the list as it was.
                    if ("1000".equals(obj.successCode)) {
                        ivBgIcon.setVisibility(View.GONE);
                        ivBgText.setVisibility(View.GONE);
                        // A missing data object is only logged, and the list keeps whatever it
                        // showed before.
                        if (obj.data == null) {
                            L.e("expection", "data数据为空了");//异常
                        } else {//数据不为空
                            ivBgIcon.setVisibility(View.GONE);
                            ivBgText.setVisibility(View.GONE);
                            productList = obj.data.productList;
                            // An empty or absent list shows a toast and removes the adapter, so
                            // results from an earlier search do not stay on screen.
                            if (productList == null || productList.size() <= 0) {
                                T.showShort(App.getInstance(), "没有更多数据");
                                pulllistSearch.setAdapter(null);
                            } else {
                                // Hides the error overlay and attaches a new adapter for each
                                // search instead of updating the old one.
                                in_error_bg.setVisibility(View.GONE);
                                saleAdapter = new SaleAdapter(productList);
                                pulllistSearch.setAdapter(saleAdapter);
                            }
                        }
                    } else {
                        T.showShort(App.getInstance(), "错误码:" + obj.errorMessage);
                    }
                    //关闭键盘
                    hintKbTwo();
                    break;

                case UPDATE_ORDER:
                    mDialog.dismiss();
                    order = (OrderListResponseBeanNew) msg.obj;
                    // Same success test and list handling as the product branch, but against
                    // order.data.orderList.
                    if ("1000".equals(order.successCode)) {
                        ivBgIcon.setVisibility(View.GONE);
                        ivBgText.setVisibility(View.GONE);
                        if (order.data == null) {
                            L.e("expection", "data数据为空了");//异常
                        } else {//数据不为空
                            orderList = order.data.orderList;
                            if (orderList == null || orderList.size() <= 0) {
                                T.showShort(App.getInstance(), "没有更多数据");
                                pulllistSearch.setAdapter(null);
                            } else {
                                in_error_bg.setVisibility(View.GONE);
                                orderAdapter = new OrderAdapter(orderList);
                                pulllistSearch.setAdapter(orderAdapter);
                            }
                        }

                    } else {

                        T.showShort(App.getInstance(), "错误码:" + order.errorMessage);
                    }
                    Log.e("okhttpResponse++", order.toString());
                    //关闭键盘
                    hintKbTwo();
                    break;
            }
        }
    };
    private ListView listview;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // These two views are looked up by hand after ButterKnife.bind, which fills only the
        // annotated fields.
        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        searchType = getIntent().getStringExtra("searchType");


        // The hint and empty-state text follow the same mode choice as the search itself.
        if ("order".equals(searchType)) {
            ivBgText.setText("想看您的订单吗？快去搜索吧！");
            etSearchSale.setHint("请输入您的订单号");
        } else {
            ivBgText.setText("想看您的产品吗？快去搜索吧！");
            etSearchSale.setHint("公司名/ 药品名/批准文号");
        }
        // The list must be set up before listener() attaches its item click handler to it.
        initPullListView();
        listener();
    }

    private void listener() {
        //软件键盘回车键
        etSearchSale.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearchSale.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME search action or a hardware Enter key. event is null for plain
                // IME actions, so it is checked before its key code is read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                    // Empty input sends nothing but still reaches the return true below, so the
                    // key press is consumed.
                    if (!TextUtils.isEmpty(etSearchSale.getText().toString())) {

                        if ("order".equals(searchType)) {//订单搜索
                            // Without a connection only a toast appears, and no dialog or request
                            // is created.
                            if (NetUtils.isConnected(App.getInstance())) {
                                requestOrder(etSearchSale.getText().toString());//请求订单
                            } else {
                                T.showShort(App.getInstance(), R.string.phone_net_error);
                            }
                        } else {//产品搜索
                            if (NetUtils.isConnected(App.getInstance())) {
                                requestServe(etSearchSale.getText().toString());//请求产品
                            } else {
                                T.showShort(App.getInstance(), R.string.phone_net_error);
                            }
                        }
                    }
                    return true;
                }
                // Any other editor action returns false and is left to the default handling.
                return false;
            }
        });
        pulllistSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing while the box is empty, even if results from an earlier search
                // are still listed.
                if (!TextUtils.isEmpty(etSearchSale.getText().toString())) {

                    if ("order".equals(searchType)) {
                        Intent intent = new Intent(App.getInstance(), OrderDetailsActivity.class);
                        Log.e("点击positon", "beanSize" + order.data.orderList.size() + "   position" + position);
                        // Subtracts one from the list position, so position 1 opens the first
                        // order in the last response.
                        intent.putExtra("orderId", order.data.orderList.get(position - 1).orderId);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(App.getInstance(), ProductDetailsActivity.class);
                        Log.e("点击positon", "beanSize:" + obj.data.productList.size() + "   position:" + position);
                        // Same offset for products: position 3 opens productList element 2.
                        intent.putExtra("productId", obj.data.productList.get(position - 1).productId);
                        startActivity(intent);
                    }
                }
            }
        });

        // Hides the keyboard before finish so it does not stay open over the previous screen.
        tvCancaleSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                finish();
            }
        });
    }

    //网络获取订单
    private void requestOrder(String content) {
        // The dialog cannot be cancelled, so it closes only when the handler dismisses it.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求网络中.....");
        mDialog.setCancelable(false);
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The request carries the stored userLoginId, which falls back to "qqq" when none is
        // saved, together with the fixed value "1".
        OrderListRequestBeanNew requestBean = new OrderListRequestBeanNew(
                new OrderListRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"), "1"));
        // The keyword goes into the request's search field after the bean is built.
        requestBean.interfaceParameters.search = content;//模糊搜索字段
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        // Both searches post to the same endpoint and differ only in the JSON body. The stored
        // sessionId is sent as the Cookie header, or an empty string if none is saved.
        Request request = new Request.Builder()
                .addHeader("Cookie", ((String) SPUtils.get(App.getInstance(), "sessionId", "")))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; one of the two callbacks below runs later on an OkHttp worker
        // thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");//主线程还是子线程？
                // This thread check only writes a log line and does not change what is sent.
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
                // The body can be read as a string only once, so the text is kept in res for both
                // parsing and logging.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // Gson returns null for an empty body, which becomes REQUEST_Fail below. The
                    // emptiness check after it only logs.
                    OrderListResponseBeanNew responsetBean = new Gson().fromJson(res, OrderListResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    // For example, an empty reply gives a null bean and code 0, while a
                    // well-formed reply gives code 2 with the bean attached as obj.
                    message.what = responsetBean == null ? REQUEST_Fail : UPDATE_ORDER;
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

    //网络获取产品
    private void requestServe(String content) {
        // Follows the same steps as requestOrder, but the body holds only "1" and the keyword,
        // with no user id.
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求网络中.....");
        mDialog.setCancelable(false);
        OkHttpClient okHttpClient = App.getOkHttpClient();
        ProductSearchNew requestBean = new ProductSearchNew(new ProductSearchNew.ParametersBean("1", content));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", ((String) SPUtils.get(App.getInstance(), "sessionId", "")))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");//主线程还是子线程？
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
                String res = response.body().string();
                try {
                    L.e("okhttp", res);
                    ProductListResponseBeanNew responsetBean = new Gson().fromJson(res, ProductListResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    // A null bean maps to REQUEST_Fail (0), and anything else to UPDATE_TEXT (1),
                    // which the handler casts to ProductListResponseBeanNew.
                    message.what = responsetBean == null ? REQUEST_Fail : UPDATE_TEXT;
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

    private void initPullListView() {
        // Pull gestures are off, so the labels set next apply only to the start loading layout and
        // do not show in the current mode.
        pulllistSearch.setMode(PullToRefreshBase.Mode.DISABLED);
        pulllistSearch.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        pulllistSearch.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        pulllistSearch.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        // The inner ListView gets a transparent selector so tapped rows show no highlight.
        listview = pulllistSearch.getRefreshableView();
        listview.setSelector(android.R.color.transparent);
    }

    /**
     * 隐藏键盘
     */
    private void hintKbTwo() {
        // The keyboard is hidden only when the input method is active and a focused view has a
        // window token; otherwise the method does nothing.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
