/*
 * Loads a list of income entries from the server, lets the user pick some or all of them, shows
 * their summed amount, and submits the picked orders for settlement. onCreate builds the list
 * query and posts it through requestContacts. The OkHttp callbacks run on a background thread, so
 * they pass the raw response text to the handler, which parses it on the main thread, fills the
 * RecyclerView and enables the submit button. A submit click maps the adapter's selection map onto
 * dataList by index and posts it through requestAccount. The handler's UPDATE_ACCOUNT branch then
 * opens either the account details screen or the card-binding screen.
 */
package com.norbeto.ydw.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.CashAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.AccountResponseBean;
import com.norbeto.ydw.newbean.IcomResponseBeanNew;
import com.norbeto.ydw.newbean.IcomeRequestBeanNew;
import com.norbeto.ydw.newbean.NextCashRequestBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CashActivity extends AppCompatActivity {
    /**
     * Content type shared by both request bodies this activity posts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final int REQUEST_Fail = 0;
    private ImageView iv_left_bar;
    private RecyclerView mRecyclerView;
    private TextView tv_title,tv_total,tv_account,tv_refresh;
    private CheckBox cb_allselect;
    private LinearLayoutManager linearLayoutManager;
    private RelativeLayout in_error_bg;
    public static final int UPDATE_TEXT = 1;
    public static final int UPDATE_ACCOUNT = 2;
    public static final int JSON_ERROR = 3;
    private Dialog mDialog;
    /**
     * Scratch accumulator: each listener that computes a total writes it to the label and to
     * requestCount, then sets this back to zero, so no sum carries over between clicks.
     */
    private float totalAmount=0.00f;
    private AccountResponseBean accountBean;
    /**
     * Text form of the most recently displayed total, rewritten whenever the label is.
     */
    private String requestCount="";
    private CashAdapter recylerAdapter;
    /**
     * Rows from the latest successful load; the submit and item-click listeners both assume these
     * positions match the integer keys of the adapter's selection map.
     */
    private List<IcomResponseBeanNew.DataBean.ListBean> dataList;
    /**
     * Query JSON built once in onCreate and reused by the refresh button, so a refresh asks for
     * exactly the same data.
     */
    private String parameters;
    /**
     * Grand total string sent by the server, parsed only when select-all is checked.
     */
    private String total;
    /**
     * Orders picked for settlement, filled and then cleared within a single submit click.
     */
    private List<NextCashRequestBeanNew.ParametersBean.DataBean> requestData=new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashlayout);
        L.e("adaptershifou");
        init();

        // Builds the list query from the login id stored in preferences (with a fallback when
        // absent) plus two fixed arguments, serialized to JSON by Gson.
        IcomeRequestBeanNew requestBean=new IcomeRequestBeanNew(new IcomeRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"),"M","1"));
        Gson gson = new Gson();
        parameters = gson.toJson(requestBean);
        // When offline, the error panel is shown and no request is sent, so no loading dialog is
        // opened either.
        if (NetUtils.isConnected(App.getInstance())) {
            requestContacts(parameters);
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        onListener();
    }

    /**
     * 添加监听
     */
    private void onListener(){
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashActivity.this.finish();
            }
        });
        // The submit button stays disabled until the handler receives a non-empty list and enables
        // it.
        tv_account.setClickable(false);
        tv_account.setEnabled(false);
        tv_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<Integer, Boolean> map = recylerAdapter.getMap();
                // Walks keys 0 to size-1 and, for each selected position, takes the row at the
                // same index in dataList and collects its orderId and orderItemSeqId.
                for (int i  = 0; i < map.size(); i++) {
                    if(map.get(i)){
                        L.e("TAG","你选了第："+i +"项");
                       IcomResponseBeanNew.DataBean.ListBean listBean = dataList.get(i);
                      requestData.add(new NextCashRequestBeanNew.ParametersBean.DataBean(listBean.orderId,listBean.orderItemSeqId));

                    }
                }
                if(requestData.size()!=0){
                    Log.e("request ",requestData.size() + "   "+requestData.toString());
                    NextCashRequestBeanNew requestBean=new NextCashRequestBeanNew(new NextCashRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(),"userLoginId","qqq"),requestData));
                    Gson gson = new Gson();
                    String parameters = gson.toJson(requestBean);
                    requestAccount(parameters);
                    // Cleared right after the request is handed off, so the next click starts from
                    // an empty list.
                    requestData.clear();
                }else{
                    T.showLong(CashActivity.this,"请选择结算金额");
                }

            }
        });

        // Select-all uses the server's total instead of summing rows: with total "35.5", checking
        // shows ¥35.5, and unchecking leaves totalAmount at zero and shows ¥0.0.
        cb_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //设置全选完毕
                boolean checked = cb_allselect.isChecked();
                // The adapter exists only after the first non-empty load, so clicks before that
                // change nothing.
                if(recylerAdapter!=null){
                    recylerAdapter.setSelectAllItem(checked);
                    recylerAdapter.notifyDataSetChanged();
                    if(checked){
                        totalAmount = Float.parseFloat(total);
                    }
                    tv_total.setText("合计：¥"+totalAmount);
                    requestCount= "" + totalAmount;
                    totalAmount=0.00f;
                }

            }
        });
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same connectivity check as onCreate; the error panel is hidden again only by a
                // later successful response.
                if (NetUtils.isConnected(App.getInstance())) {
                    requestContacts(parameters);
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });
    }

    /***
     * 初始化view
     */
    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("结算");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        viewById.setVisibility(View.GONE);
        cb_allselect = (CheckBox) findViewById(R.id.cb_allselect);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_account = (TextView) findViewById(R.id.tv_account);
        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);

    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyler() {
        // Runs on every successful non-empty load and builds a new adapter each time, so earlier
        // selections are dropped after a refresh.
        linearLayoutManager = new LinearLayoutManager(App.getInstance());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        recylerAdapter = new CashAdapter(this);
        recylerAdapter.setData(dataList);
        mRecyclerView.setAdapter(recylerAdapter);
        recylerAdapter.setOnItemClickListener(new CashAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("点击了",position + "");
                // After the adapter updates this position, the total is recomputed from scratch
                // over the whole map instead of being adjusted by the clicked row. For example,
                // rows 0 and 2 selected with amounts "10.5" and "4.5" give 15.0, shown as ¥15.0.
                recylerAdapter.setSelectItem(position);
                Map<Integer, Boolean> map = recylerAdapter.getMap();
                for (int i  = 0; i < map.size(); i++) {
                    if(map.get(i)){
                        L.e("TAGItem","你选了第："+i +"项");
                        String incomeAmount = dataList.get(i).incomeAmount;
                        float f = Float.parseFloat(incomeAmount);
                        totalAmount=totalAmount+f;
                        L.e("TAGItem222",totalAmount+ "" );
                    }
                }
                L.e("TAGItem1111",totalAmount + "");
                tv_total.setText("合计：¥"+totalAmount);
                requestCount= "" + totalAmount;
                // Reset so the next click sums from zero.
                totalAmount=0.00f;

            }
        });
    }

    /**
     * Opens a cancellable loading dialog and posts the JSON with the stored session id as the
     * Cookie header (empty if none is stored). The callbacks never touch views; they only post
     * messages to the handler.
     */
    private void requestContacts(String requestString) {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        Log.e("requestJson", requestString);
        RequestBody requestBody = RequestBody.create(JSON, requestString);
        //开启请求
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(),"sessionId",""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");

                }
                // Becomes REQUEST_Fail, which shows the error panel and dismisses the dialog on
                // the main thread.
                handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                // The body is read once and forwarded unparsed as UPDATE_TEXT. An empty body sends
                // no message, so the handler does not run for this request.
                String res = response.body().string();
                L.e("okhttp", res);
                try{
                    if (res != null && !"".equals(res)) {
                        message.what = UPDATE_TEXT;
                        message.obj = res;
                        handler.sendMessage(message);
                    } else {
                        L.e("okhttpbean。。。。。","请求数据为空");
                    }
                }catch (IllegalStateException | JsonSyntaxException e){
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Created during activity construction on the main thread, so it is bound to the main looper,
     * and all parsing and view updates happen here. Every message ends by dismissing mDialog,
     * which is the dialog opened by the most recent request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result;
            IcomResponseBeanNew responsetBean;
            switch (msg.what) {
                case REQUEST_Fail:
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    result = (String) msg.obj;
                    Gson gson = new Gson();
                    try {
                        // Malformed JSON is re-sent as a separate REQUEST_Fail message that shows
                        // the error panel; the break still reaches the dismissal below.
                        responsetBean = gson.fromJson(result, IcomResponseBeanNew.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (responsetBean != null && !"".equals(responsetBean)) {
                        // Only the success code "1000" loads data; any other code shows the
                        // server's errorMessage in a toast.
                        if ("1000".equals(responsetBean.successCode)) {
                            in_error_bg.setVisibility(View.GONE);
                            IcomResponseBeanNew.DataBean data = responsetBean.data;
                            // A null list and an empty list both end with the no-data toast and
                            // leave the current list and button state untouched.
                            if(data.dataList==null){
                                T.showShort(App.getInstance(), "暂无数据");
                                break;
                            }
                            if(data.dataList.size()>0){
                                dataList= responsetBean.data.dataList;
                                initRecyler();
                                tv_account.setEnabled(true);

                                total = responsetBean.data.total;
                                if(total!=null&&total.equals("")){

                                }
                                // totalAmount is zero here because the listeners reset it after
                                // use, so the label starts at ¥0.0 until the user selects rows.
                                tv_total.setText("合计：¥"+totalAmount);
                                requestCount=""+totalAmount;
                            }else{
                                T.showShort(App.getInstance(),"暂无数据");
                            }
                        }else{
                            Toast.makeText(App.getInstance(), responsetBean.errorMessage,Toast.LENGTH_LONG).show();
                        }
                    } else {
                        L.e("bean", "bean对象取出对象为空了");
                    }
                    break;
                case UPDATE_ACCOUNT:
                    result = (String) msg.obj;
                    Gson gson2 = new Gson();
                    try {
                        // Stored in a field because isAccount reads the bank flag from it.
                        accountBean = gson2.fromJson(result, AccountResponseBean.class);
                    } catch (JsonSyntaxException e) {
                        sendEmptyMessage(REQUEST_Fail);
                        break;
                    }
                    if (accountBean != null && !"".equals(accountBean)) {
                        // Only status "1000" routes to another screen; any other status just
                        // dismisses the dialog.
                        if ("1000".equals(accountBean.header.statusCode)) {
                            //进入是否绑定银行卡的页面
                            boolean account = isAccount();
                            // With a bank card, this screen finishes and the details screen opens
                            // with three values from the response. Without one, the card-binding
                            // screen opens with type 0 and this screen stays in the back stack.
                            if(account){
                                CashActivity.this.finish();
                                Intent intent=new Intent(CashActivity.this,AccountDetailsActivity.class);
                                intent.putExtra("totalAmount",accountBean.data.totalAmount);
                                intent.putExtra("bankTypeId",accountBean.data.bankTypeId);
                                intent.putExtra("cardNumberStr",accountBean.data.cardNumberStr);
                                startActivity(intent);
                            }else{
                                Intent intent=new Intent(CashActivity.this,BoundCardActivity.class);
                                intent.putExtra("type",0);
                                startActivity(intent);
                            }
                        }
                    } else {
                        L.e("bean", "bean对象取出对象为空了");
                    }
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                default:
                    break;
            }
            mDialog.dismiss();
        }
    };

    /**
     * Uses the same transport as requestContacts, but tags a non-empty response as UPDATE_ACCOUNT
     * so the handler routes on it.
     */
    private void requestAccount(String requestString) {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();

        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody requestBody = RequestBody.create(JSON, requestString);
        //开启请求
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(),"sessionId",""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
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
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();
                String res = response.body().string();
                L.e("okhttp", res);
                try{
                    if (res != null && !"".equals(res)) {
                        message.what = UPDATE_ACCOUNT;
                        message.obj = res;
                        handler.sendMessage(message);
                    } else {
                        L.e("okhttpbean。。。。。","请求数据为空");
                    }
                }catch (IllegalStateException | JsonSyntaxException e){
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Defaults to true: only the exact value "N" returns false. Null, empty, "Y" or any other
     * value return true. For example, "N" leads the handler to BoundCardActivity.
     */
    private boolean isAccount() {
        boolean isAccount=true;
        String hasBank = accountBean.data.hasBank;
        if(hasBank==null||"".equals(hasBank)){
            //为空
        }else{
            if("Y".equals(hasBank)){
                isAccount=true;
            }else if("N".equals(hasBank)){
                isAccount=false;
            }
        }
        return isAccount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing loading dialog from outliving the activity's
        // window.
        if (mDialog != null) mDialog.dismiss();
    }
}
