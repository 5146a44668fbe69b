/*
 * Shows a paged, pull-to-refresh product list for one product type, loaded by posting JSON to the
 * app server. requestServe builds a request from the page counter `count` and `productType`, sends
 * it with OkHttp, and passes the parsed reply or a failure code to `handler`, which updates the
 * shared `addProductList`, the adapter and the error overlay. Creating the view, pulling down and
 * tapping the retry text all reset `count` to 1, so the first page replaces the list. Pulling up
 * increments `count` to append the next page, and a skipped or unparsable request rolls it back.
 * getInstance hands out one cached instance.
 */
package com.norbeto.ydw.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.norbeto.ydw.adapter.SaleAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.ProductListRequestBeanNew;
import com.norbeto.ydw.newbean.ProductListResponseBeanNew;
import com.norbeto.ydw.ui.ProductDetailsActivity;
import com.norbeto.ydw.ui.SearchActivity;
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

/*
 * 备注：销售助手全部的fragment
 */
public class SaleFragment extends Fragment {

    /**
     * Values of Message.what that requestServe's callbacks send to handler; each one selects a
     * branch of handleMessage.
     */
    public final static int REQUEST_Fail = 0;
    public final static int UPDATE_TEXT = 1;
    public final static int JSON_ERROR = 3;
    /**
     * Content type of the JSON body built in requestServe.
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    /**
     * Static cache used by getInstance, so the fragment object it holds keeps its list, page
     * counter and product type across calls.
     */
    public static SaleFragment saleFragment = null;
    @BindView(R.id.iv_search_sale)
    ImageView ivSearchSale;
    @BindView(R.id.pulllist_sale)
    PullToRefreshListView pulllistSale;
    Unbinder unbinder;
    private ListView refreshListView;
    private View header;
    /**
     * Holds every page loaded since the last reset. The adapter wraps this same list object, so
     * appends and clears reach it through notifyDataSetChanged without a new adapter, and item
     * clicks index into it.
     */
    private List<ProductListResponseBeanNew.DataBean.ProductListBean> addProductList = new ArrayList<>();
    /**
     * 1-based page number sent with the next request: set to 1 to reload, incremented before a
     * pull-up request, and decremented when that request is not sent or its reply cannot be
     * parsed.
     */
    private int count = 1;
    private int countNew = 0;
    /**
     * Created on the first successful page after the view is built and set to null in
     * onDestroyView, so a rebuilt view gets a new adapter attached to its new list view.
     */
    private SaleAdapter saleAdapter;
    /**
     * Sent as the type filter of every request; it stays null until setProductType is called.
     */
    private String productType;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;
    /**
     * Recreated by each requestServe call and dismissed by the callbacks and by handleMessage.
     */
    private Dialog mDialog;
    private ProductListResponseBeanNew obj;

    //handle处理服务器请求数据
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_TEXT:
                    obj = (ProductListResponseBeanNew) msg.obj;
                    mDialog.dismiss();
                    // Only a successCode of "1000" counts as success; any other code shows
                    // errorMessage in a toast and leaves the list as it was.
                    if ("1000".equals(obj.successCode)) {
                        if (obj.data == null) {
                            L.e("expection", "data数据为空了");
                        } else {
                            List<ProductListResponseBeanNew.DataBean.ProductListBean> currentList = obj.data.productList;
                            // An empty or missing productList only shows a toast and does not roll
                            // count back. After a pull-up to page 3 returns nothing, the next
                            // pull-up asks for page 4.
                            if (currentList == null || currentList.size() <= 0) {
                                T.showShort(App.getInstance(), "没有更多数据");
                            } else {
                                // With count 1 (view creation, pull-down or retry), the old items
                                // are cleared before the new page is added; with count 3 after two
                                // pull-ups, the page is appended to the items already held.
                                if (count == 1) addProductList.clear();//第一页替换原有的产品
                                addProductList.addAll(currentList);
                                L.e("expection", "走没有111");
                                if (addProductList == null || addProductList.size() <= 0) {
                                    L.e("expection", "走没有555");
                                } else if (pulllistSale != null) {//视图已销毁(onDestroyView)时不显示
                                    L.e("expection", "走没有222");
                                    in_error_bg.setVisibility(View.GONE);
                                    // Only the first page after the view is created builds the
                                    // adapter. Later pages just notify it, because it already
                                    // wraps addProductList.
                                    if (saleAdapter == null) {
                                        saleAdapter = new SaleAdapter(addProductList);
                                        pulllistSale.setAdapter(saleAdapter);
                                        L.e("expection", "走没有333");
                                    } else {
                                        saleAdapter.notifyDataSetChanged();
                                        L.e("expection", "走没有444");
                                    }
                                }
                            }
                        }
                    } else {
                        T.showShort(App.getInstance(), "错误码:" + obj.errorMessage);
                    }
                    Log.e("okhttpResponse++", obj.toString());
                    //刷新完成，隐藏进度条
                    if (pulllistSale != null) {
                        // The refresh indicator is closed one second later. The runnable checks
                        // pulllistSale again because the view may be unbound during that delay.
                        pulllistSale.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pulllistSale != null) {
                                    pulllistSale.onRefreshComplete();
                                }
                            }
                        }, 1000);
                    }
                    break;
                case JSON_ERROR:
                    count--;//这一页没有取到，下次上拉仍取这一页
                    //刷新完成，隐藏进度条
                    if (pulllistSale != null) {
                        pulllistSale.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pulllistSale != null) {
                                    pulllistSale.onRefreshComplete();
                                }
                            }
                        }, 1000);
                    }
                    break;
                case REQUEST_Fail:
                    // A transport failure shows the error overlay, whose retry text reloads from
                    // page 1. Unlike JSON_ERROR, this branch leaves count as it was.
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    if (pulllistSale != null) {
                        pulllistSale.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (pulllistSale != null) {
                                    pulllistSale.onRefreshComplete();
                                }
                            }
                        }, 1000);
                    }
                    break;
            }
        }

        ;

        // Fills the four summary TextViews of header from saleResponseBean.data. It needs header
        // to have been inflated in onCreateView and data to be non-null.
        private void initHead(ProductListResponseBeanNew saleResponseBean) {
            TextView tv_total_sale_head;
            TextView tv_order_sale_head;
            TextView tv_yaodou_sale_head;
            TextView tv_order_jinying_head;
            tv_total_sale_head = (TextView) header.findViewById(R.id.tv_total_sale_head);
            tv_order_sale_head = (TextView) header.findViewById(R.id.tv_order_sale_head);
            tv_yaodou_sale_head = (TextView) header.findViewById(R.id.tv_yaodou_sale_head);
            tv_order_jinying_head = (TextView) header.findViewById(R.id.tv_order_jinying_head);
            String productCount = saleResponseBean.data.productCount;
            String myproduct = saleResponseBean.data.myproduct;
            String recommendCount = saleResponseBean.data.recommendCount;
            String orderCount = saleResponseBean.data.orderCount;
            tv_total_sale_head.setText("产品总数: " + productCount + "种");
            tv_order_sale_head.setText("订单总数: " + orderCount + "种");
            tv_yaodou_sale_head.setText("药兜推荐: " + recommendCount + "种药品");
            if ("" != myproduct) {
                //设置自营总数
                tv_order_jinying_head.setText("自我经营: " + productCount);
            }
        }
    };

    public SaleFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the instance on the first call; later calls return the same object with whatever
     * list, page and type it currently holds.
     */
    public static SaleFragment getInstance() {
        if (saleFragment == null) {
            saleFragment = new SaleFragment();
        }
        return saleFragment;
    }

    //切换商品种类，从第一页重新加载
    public void setProductType(String productType) {
        this.productType = productType;
        count = 1;
        addProductList.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These two views are looked up by hand, while ButterKnife binds ivSearchSale and
        // pulllistSale. The bind call must come before either of those fields is used below.
        View view = inflater.inflate(R.layout.fragment_sale, container, false);
        in_error_bg = (RelativeLayout) view.findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        unbinder = ButterKnife.bind(this, view);
        //需要先判断网络
        boolean connected = NetUtils.isConnected(App.getInstance());
        // With a connection, loading starts with requestType 0 so the modal dialog shows. Without
        // one, only the error overlay and a toast appear and nothing is requested.
        if (connected) {
            count = 1;//视图重建时从第一页重新加载
            requestServe(0);
        } else {
            //显示无网络界面
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        //搜索操作的点击事件
        ivSearchSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(App.getInstance(), SearchActivity.class);
                intent.putExtra("searchType", "sale");
                startActivity(intent);
            }
        });

        // Pull-down reloads page 1 and pull-up loads the next page; both are handled by the
        // OnRefreshListener2 below.
        pulllistSale.setMode(PullToRefreshBase.Mode.BOTH);//刷新模式选择双向刷新
        // The flags true,false select only the pull-down indicator; the flags false,true below
        // select the pull-up one.
        ILoadingLayout startLabels = pulllistSale
                .getLoadingLayoutProxy(true, false);
        startLabels.setLoadingDrawable(App.getInstance().getResources().getDrawable(R.mipmap.list_loading));
        //下面三个方法设置刷新的时候为空
        startLabels.setPullLabel("");
        startLabels.setRefreshingLabel("");
        startLabels.setReleaseLabel("");

        ILoadingLayout endLabels = pulllistSale
                .getLoadingLayoutProxy(false, true);
        endLabels.setLoadingDrawable(App.getInstance().getResources().getDrawable(R.mipmap.list_loading));
        endLabels.setPullLabel("");// 刚下拉时，显示的提示
        endLabels.setRefreshingLabel("");// 刷新时
        endLabels.setReleaseLabel("");

        //设置为ListView
        refreshListView = pulllistSale.getRefreshableView();
        refreshListView.setSelector(android.R.color.transparent);
        //设置头部数据
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 200);//修改宽高
        header = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_sale_head, pulllistSale, false);
        header.setLayoutParams(layoutParams);
        //刷新的监听
        pulllistSale.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //需要先判断网络
                boolean connected = NetUtils.isConnected(App.getInstance());
                if (connected) {
                    //下拉刷新，重新请求第一页
                    count = 1;
                    // requestType 1 skips the modal dialog, since the pull indicator already shows
                    // progress.
                    requestServe(1);
                } else {
                    //刷新完成，隐藏进度条
                    pulllistSale.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistSale.onRefreshComplete();
                        }
                    }, 1000);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //页数加1
                count++;
                //需要先判断网络
                boolean connected = NetUtils.isConnected(App.getInstance());
                if (connected) {
                    //重新请求网络
                    requestServe(1);
                } else {
                    count--;//没有请求，下次上拉仍取这一页
                    //刷新完成，隐藏进度条
                    pulllistSale.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pulllistSale.onRefreshComplete();
                        }
                    }, 1000);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });

        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //到产品详情页面
                Intent intent = new Intent(App.getInstance(), ProductDetailsActivity.class);
                Log.e("点击positon", "beanSize:" + addProductList.size() + "   position:" + position);
                // For example, tapping the second product gives position 2, which reads
                // addProductList index 1.
                intent.putExtra("productId", addProductList.get(position - 1).productId);//减一为了抵消头部的一个位置
                startActivity(intent);
            }
        });

        //请求网络点击事件的监听
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //需要先判断网络
                boolean connected = NetUtils.isConnected(App.getInstance());
                if (connected) {
                    //当刷新的时候，请求对应分页的数据
                    count = 1;
                    //重新请求网络
                    requestServe(1);
                } else {
                    //显示无网络界面
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });
        return view;
    }

    //请求服务后台的操作
    private void requestServe(final int requestType) {
        mDialog = CustomProgressDialog.createLoadingDialog(getContext(), "请求网络中.....");
        mDialog.setCancelable(false);
        if (requestType == 0) {
            mDialog.show();
        }
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The page number is read here, so changes to count after this call do not affect this
        // request.
        ProductListRequestBeanNew requestBean = new ProductListRequestBeanNew(new ProductListRequestBeanNew.ParametersBean(count + ""));
        requestBean.interfaceParameters.productType = productType;//商品种类
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);

        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks on an OkHttp worker thread, so they post messages to handler
        // instead of touching views.
        call.enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                mDialog.dismiss();
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    //当前线程是主线程
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    //当前线程是非主线程
                    Log.e("okhttp失败", "Not Main Thread");
                }
                // Reached when no response was received at all, such as a connection or timeout
                // error.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                mDialog.dismiss();
                Message message = new Message();
                // string() reads the whole body at once and can be called only once per response.
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    ProductListResponseBeanNew responsetBean = new Gson().fromJson(res, ProductListResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    // Gson returns null for an empty body, which is reported as REQUEST_Fail.
                    // Malformed JSON throws and is caught below as JSON_ERROR.
                    message.what = responsetBean == null ? REQUEST_Fail : UPDATE_TEXT;
                    message.obj = responsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    //JSON解析失败
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Unbinding sets the bound views to null, which handleMessage checks for. Dropping the adapter
     * makes the next view build a new one, while the list and count stay in this instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        saleAdapter = null;
    }

}
