/*
 * Loads one product's details using the productId passed in the launching Intent and fills the
 * detail text views. ButterKnife binds the views in onCreate before requestNet posts the request.
 * An OkHttp worker thread parses the body with Gson and passes the bean to handler on the main
 * thread, which stores it in obj and calls setText when the success code matches.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.ProductDetailRequestBeanNew;
import com.norbeto.ydw.newbean.ProductDetailsResponseBeanNew;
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

public class ProductDetailsActivity extends Activity {
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set by handler from the parsed reply; setText reads all its fields from here.
     */
    private ProductDetailsResponseBeanNew obj;
    private String productId;
    @BindView(R.id.tv_normalname)
    TextView tvNormalname;
    @BindView(R.id.tv_productname)
    TextView tvProductname;
    @BindView(R.id.tv_pack)
    TextView tvPack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_retail_praice)
    TextView tvRetailPraice;
    @BindView(R.id.tv_zhishu)
    TextView tvZhishu;
    @BindView(R.id.tv_production)
    TextView tvProduction;
    @BindView(R.id.tv_gongying)
    TextView tvGongying;
    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_status_title)
    ImageView ivStatusTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    /**
     * Runs on the main thread. Unlike a handler that parses raw text, it receives a bean already
     * parsed on the worker thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:  //okhttp返回失败    提示信息
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:  //okhttp返回成功   解析数据
                    obj = (ProductDetailsResponseBeanNew) msg.obj;
                    // A null bean is skipped without a message; a non-success code shows a toast
                    // that ends with the returned code.
                    if (obj != null) {
                        if ("1000".equals(obj.successCode)) {
                            setText();
                        } else {
                            T.showShort(App.getInstance(), "错误码:" + obj.successCode);
                        }
                        Log.e("okhttpResponse++", obj.toString());

                    }
                    break;
            }
        }
    };

    /**
     * Each null field becomes "" so the views show blanks rather than "null". The three price
     * fields get a "¥ " prefix, and the retail price also gets a per-box suffix.
     */
    private void setText() {
        String orgName = obj.data.internalName;
        if (orgName == null) {
            orgName = "";
        }
        tvNormalname.setText(orgName);


        String productName = obj.data.productName;
        if (productName == null) {
            productName = "";
        }
        tvProductname.setText(productName);

        String defaultPrice = obj.data.defaultPrice;
        if (defaultPrice == null) {
            defaultPrice = "";
        }
        // For example, defaultPrice "12.5" shows as "¥ 12.5/盒", and a null value shows as "¥ /盒".
        tvRetailPraice.setText("¥ " + defaultPrice + "/盒");

        String wholesalePrice = obj.data.wholesalePrice;
        if (wholesalePrice == null) {
            wholesalePrice = "";
        }
        tvPrice.setText("¥ " + wholesalePrice);

        String zhishu = obj.data.rebatesAmountPlatform;
        if (zhishu == null) {
            zhishu = "";
        }
        tvZhishu.setText("¥ " + zhishu);

        String scqy = obj.data.scqy;
        if (scqy == null) {
            scqy = "";
        }
        tvProduction.setText(scqy);

        String gyqy = obj.data.gyqy;
        if (gyqy == null) {
            gyqy = "";
        }
        tvGongying.setText(gyqy);

    }


    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must run before tvTitle and ivLeftBar are used below, since those fields are null until
        // bound.
        ButterKnife.bind(this);
        // A missing extra becomes an empty id; the request is still sent with it.
        if (getIntent().getStringExtra("productId") == null) {
            productId = "";
        } else {
            productId = getIntent().getStringExtra("productId");
        }
        tvTitle.setText("产品详情");
        tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        ivLeftBar.setImageResource(R.mipmap.black_back_icon);
        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //执行联网操作
        requestNet();
    }

    /**
     * Posts the detail request without a loading dialog. Success and failure both reach handler by
     * message.
     */
    private void requestNet() {
        //创造一个网络请求对象  用来发送请求
        OkHttpClient okHttpClient = App.getOkHttpClient();
        ProductDetailRequestBeanNew requestBean = new ProductDetailRequestBeanNew(
                new ProductDetailRequestBeanNew.ParametersBean(productId)); //实例化一个对象  传入参数
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);    //使用gson进行解析生成需要的json字符串
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))  //携带sessionid
                //统一的地址, 1000为请求成功
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        //构建联网请求对象
        Call call = okHttpClient.newCall(request); //新建来了一个网络请求对象
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 在这里进行异常处理，提示用户网络请求失败
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail); //发送handler信息
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 联网成功回来之后需要做的操作

                String res = response.body().string();//获取返回的字符串
                L.e("okhttp", res);
                //使用json  gson解析要转化的对象
                ProductDetailsResponseBeanNew responsetBean;
                // Parsing happens on the worker thread; malformed JSON sends REQUEST_Fail and
                // returns, so no UPDATE_TEXT message follows.
                try {
                    responsetBean = new Gson().fromJson(res, ProductDetailsResponseBeanNew.class); //使用gson解析数据
                } catch (JsonSyntaxException e) {
                    handler.sendEmptyMessage(REQUEST_Fail);
                    return;
                }
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                }
                // Sent even when the body was empty; handler's null check decides whether anything
                // is shown.
                android.os.Message message = new android.os.Message();
                message.what = UPDATE_TEXT;
                message.obj = responsetBean;
                handler.sendMessage(message);    //发送到handler进行处理

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread"); //这里是主线程
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);//不是主线程
                }
            }
        });
    }

}
