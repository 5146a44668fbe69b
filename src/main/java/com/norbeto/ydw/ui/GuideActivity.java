/*
 * Shows first-run guide pages whose image URLs come from a server request. onCreate inflates the
 * layout, wires the skip button, then posts a JSON request through the shared OkHttp client while
 * a loading dialog is shown. The OkHttp callback runs off the main thread, so it only checks that
 * the body parses and forwards the raw string to handler as a Message. handler parses it again on
 * the main thread and either fills the ViewPager or goes straight to login. Every path that leaves
 * for LoginActivity first stores firstEnter as false.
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.squareup.picasso.Picasso;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.UpdateRequestBeanNew;
import com.norbeto.ydw.newbean.UpdateResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GuideActivity extends Activity {

    private ViewPager vp_guide;
    private int[] guideImage = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};
    private UpdateResponseBeanNew obj;

    private Dialog mDialog;
    private TextView tv_guide;
    private TextView tv_tiaoguo;
    /**
     * Message codes sent from the OkHttp callback to handler. Each code selects one branch in
     * handleMessage.
     */
    public static final int REQUEST_Fail=0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and start activities.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Network failure shows an error toast and skips the guide entirely, going to
                // login with firstEnter set to false.
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    SPUtils.put(App.getInstance(), "firstEnter", false);
                    Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                  break;
                case UPDATE_TEXT:
                    String res = (String) msg.obj;
                    // Parsed a second time because only the raw string crosses threads; the
                    // background parse in onResponse served as a validity check.
                    UpdateResponseBeanNew responsetBean = new Gson().fromJson(res, UpdateResponseBeanNew.class);
                    // Dismissed before the checks, so the dialog closes whether or not guide
                    // images arrive.
                    mDialog.dismiss();
                    if (responsetBean != null) {
                        if (responsetBean.data != null) {
                            // A list of, say, three URLs becomes three pager pages. An empty list
                            // goes straight to login. A null response or null data leaves the
                            // screen with nothing loaded.
                            if (responsetBean.data.imageUrl.size() > 0) {
                                int size = responsetBean.data.imageUrl.size();
                                L.e("dataSize", size + "");
                                initDate(responsetBean.data.imageUrl);
                                Log.e("okhttpResponse++", responsetBean.toString());
                            } else {
                                Toast.makeText(App.getInstance(), "引导图为空", Toast.LENGTH_LONG).show();
                                SPUtils.put(App.getInstance(), "firstEnter", false);
                                Intent intent1 = new Intent(GuideActivity.this, LoginActivity.class);
                                startActivity(intent1);
                                finish();
                            }
                        }
                    }
                    break;
                // A body that failed to parse is only logged; this branch does not navigate.
                case JSON_ERROR:
                    L.e("jsonError", "json 解析异常");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initView looks up views, and initView before requestNet,
        // so vp_guide exists when the reply arrives.
        setContentView(R.layout.activity_guide);
        initView();
        requestNet();
    }

    private void initView() {
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        tv_guide = (TextView) findViewById(R.id.tv_guide);
        tv_tiaoguo = (TextView) findViewById(R.id.tv_tiaoguo);
        // The skip button works at any time, including while the request is still in flight.
        tv_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(App.getInstance(), "firstEnter", false);
                Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The adapter and the listener both read list on every call, so its size and entries define
     * the pages.
     */
    private void initDate(final ArrayList<String> list) {
        for (String value : list) {
            L.e("image", value);

        }
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own root view, which instantiateItem returns and
                // destroyItem removes.
                return view == object;
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                L.e("位置position", position + "++++++++++++");
                // Each page inflates a fresh image layout. Picasso shows a white placeholder until
                // the URL at this position loads.
                View view = View.inflate(GuideActivity.this, R.layout.image_popup, null);
                ImageView ll_popup = (ImageView) view.findViewById(R.id.ll_popup);
                Picasso.with(GuideActivity.this).load(list.get(position))
                        .placeholder(R.color.white).into(ll_popup);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        vp_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, so the click listener is replaced repeatedly and the
                // last one set wins. On the last page (position 2 of 3) the guide text is cleared
                // and a tap opens login; on earlier pages a tap jumps ahead.
                if (position == list.size() - 1) {
                    tv_guide.setText("");
                    tv_guide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SPUtils.put(App.getInstance(), "firstEnter", false);
                            Intent intent = new Intent(GuideActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                }else {
                    tv_guide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // list.size() is one past the last index. ViewPager clamps it, so this
                            // jumps to the last page.
                            vp_guide.setCurrentItem(list.size());
                        }
                    });

                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * 首次安装应用程序引导 网络请求
     */
    private void requestNet() {
        mDialog = CustomProgressDialog.createLoadingDialog(GuideActivity.this, "请求数据中....");
        // Cancelable, so the back key dismisses the dialog without stopping the request.
        mDialog.setCancelable(true);
        mDialog.show();
        final OkHttpClient okHttpClient = App.getOkHttpClient();
        // The request body is the Gson JSON of a parameters bean carrying the platform name
        // "Android".
        final UpdateRequestBeanNew parametersBean = new UpdateRequestBeanNew(new UpdateRequestBeanNew.ParametersBean("Android"));
        Gson gson = new Gson();
        String parameters = gson.toJson(parametersBean);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);

        // enqueue returns at once, and OkHttp runs these callbacks on its worker thread, hence the
        // hop through handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                    L.e("okhttp", "失败");
                if(Looper.getMainLooper().getThread()==Thread.currentThread()){
                    Log.e("okhttp失败","Main Thread");
                }else{
                    Log.e("okhttp失败","Not Main Thread");
                }
                handler.sendEmptyMessage(REQUEST_Fail);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message=new Message();
                // Reads the whole body into one string. An OkHttp body can be consumed only once,
                // so this string is what gets passed on.
                final String res = response.body().string();
                L.e("okhttp", res);
                Gson gson = new Gson();
                try {
                    // check that the body parses before handing it to the main thread
                    gson.fromJson(res, UpdateResponseBeanNew.class);
                    message.what=UPDATE_TEXT;
                    message.obj=res;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what=JSON_ERROR;
                    handler.sendMessage(message);
                }

            }
        });

    }



}
