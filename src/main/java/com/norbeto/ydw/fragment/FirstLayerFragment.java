/*
 * Builds one of four tab pages in a single fragment class, picked by the index passed in its
 * arguments: products, messages with conversation and contacts tabs, clients, and a personal
 * center. For indexes 0 and 2, the stored partyType decides between a WebView that loads a server
 * page carrying the session id and native views. The client and personal pages post JSON with
 * OkHttp. Their callbacks run on background threads and pass parsed beans to the shared handler,
 * which updates the views and dismisses the shared loading dialog mDialog. On the product page, a
 * popup sets productType and the pager adapter is rebuilt with it.
 */
package com.norbeto.ydw.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.shizhefei.fragment.LazyFragment;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.ClientContactsAdapter;
import com.norbeto.ydw.adapter.KindAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.ClientContactsRequestBean;
import com.norbeto.ydw.contactslist.User;
import com.norbeto.ydw.newbean.FindFriendRequstBeanNew;
import com.norbeto.ydw.newbean.FindFriendResponseBeanNew;
import com.norbeto.ydw.newbean.MyRequestBeanNew;
import com.norbeto.ydw.newbean.MyResponseBeanNew;
import com.norbeto.ydw.ui.AccountActivity;
import com.norbeto.ydw.ui.CashActivity;
import com.norbeto.ydw.ui.ClientDetailsActivity;
import com.norbeto.ydw.ui.DaiShouYiActivity;
import com.norbeto.ydw.ui.InputCActivity;
import com.norbeto.ydw.ui.MyDetailsActivity;
import com.norbeto.ydw.ui.ShareActivity;
import com.norbeto.ydw.ui.WithdrawalActivity;
import com.norbeto.ydw.ui.ZhiShuActivity;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.NetUtils;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description :  其他Fragment切换
 */
public class FirstLayerFragment extends LazyFragment {
    /**
     * Content type for both POST bodies built here; requestMe and findFriendList each pass it to
     * RequestBody.create with a Gson-serialised request bean.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    //区分发送信息刷新
    public static final int UPDATE_TEXT = 1;
    /**
     * Message codes read by handler: REQUEST_Fail shows a long toast, REQUEST_Fail_Client shows a
     * toast and reveals in_error_bg, UPDATE_TEXT carries a client-list bean, UPDATE_ME carries a
     * personal-center bean, and JSON_ERROR only logs.
     */
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_ME = 3;
    public static final int JSON_ERROR = 4;
    public static final int REQUEST_Fail_Client = 5;
    /**
     * intent传递信息时  key
     */
    public static final String INTENT_STRING_TABNAME = "intent_String_tabname";
    /**
     * Argument keys read once in onCreateViewLazy; the arguments Bundle must be set before the
     * view is created, and a missing index reads as 0 because Bundle.getInt returns 0 for an
     * absent key.
     */
    public static final String INTENT_INT_INDEX = "intent_int_index";
    /**
     * 通讯录请求向权限
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    /**
     * Loading dialog shared by requestMe, findFriendList and initWebView; each of them replaces
     * it, and handler dismisses whichever instance is current, so one must be created before any
     * request sends a message.
     */
    private Dialog mDialog;

    private WebView webView;
    /**
     * Filter code handed to KindAdapter; reset to "all" whenever the view is created, and replaced
     * by PopuListener just before the adapter is rebuilt.
     */
    private String productType;
    //商品种类筛选弹窗
    private PopupWindow popuProduct;
    /**
     * Filter button of the product page and also the anchor the popup drops down from; hidden
     * while the order tab is showing.
     */
    private ImageView toastPopu;

    //客户请求返回的对象
    private FindFriendResponseBeanNew obj;

    //客户界面
    private PullToRefreshListView pulllist_client;
    private TextView tv_contacts1_client, tv_contacts2_client, tv_tip_client, tv_refresh;
    private ImageView iv_bg_client;
    /**
     * Split of the last successful client list: statusY rows come first in localList, and the size
     * of statusY marks where the statusN rows begin.
     */
    private List<FindFriendResponseBeanNew.DataBean.StatusBean> statusN, statusY;

    /**
     * Shown together with iv_bg_client only when both lists come back empty.
     */
    private LinearLayout ll_contacts_client;

    private TextView tv_me_get, tv_clientdetails_name, tv_me_total, tv_me_balence, tv_me_daishouyi, tv_me_daishouyides, tv_me_yitixian, tv_me_yitixiandes,
            tv_me_doubi, tv_me_doubides, tv_me_zhishudes, tv_me_accountdes;
    private ImageView iv_me_daishouyi, iv_me_yitixian, iv_me_doubi, iv_me_zhishu, iv_me_account;

    private ListView listview_client;
    private TextView client_tv_title;
    private TextView client_tv__right_title,tv_title;
    private TextView tv__right_title;
    private ImageView client_iv_left_bar;
    private View client_view_title_line;
    private String tabName;
    //消息页和商品页的子页面
    private List<Fragment> mFragment = new ArrayList<>();
    /**
     * The product page's two child pages in fixed order, sale then order; the page-change listener
     * relies on index 1 being the order page. Cleared in onDestroy.
     */
    private List<Fragment> kindFragment = new ArrayList<>();
    /**
     * Cached so that initConversationList returns this same instance if it is called again.
     */
    private Fragment mConversationListFragment;
    /**
     * Set just before MyAdapter is attached; getViewForTab inflates tabs with it, so it must be
     * non-null by then.
     */
    private LayoutInflater inflate;

    private IndicatorViewPager indicatorViewPager;
    //商品种类page
    private IndicatorViewPager kindIcatorViewPager;

    /**
     * Page selector from the arguments: 0 products, 1 messages, 2 clients, 3 personal center.
     */
    private int index;

    /**
     * Error overlay of the client page, shown on network failure or an unusable reply and hidden
     * after a successful response.
     */
    private RelativeLayout in_error_bg;

    /**
     * Bound to the looper of the thread that constructs the fragment. OkHttp callbacks run on
     * other threads, so every view change they cause is routed through this handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case REQUEST_Fail_Client:
                in_error_bg.setVisibility(View.VISIBLE);
                T.showShort(App.getInstance(), R.string.server_net_error);
                break;
                case REQUEST_Fail:
                    Toast.makeText(App.getInstance(), R.string.server_net_error, Toast.LENGTH_LONG).show();
                    break;
                case UPDATE_TEXT:
                    // Cast is safe only because findFriendList sends UPDATE_TEXT with a non-null
                    // FindFriendResponseBeanNew.
                    obj = (FindFriendResponseBeanNew) msg.obj;
                    // Only the exact string "1000" counts as success; any other code, null
                    // included, shows a toast with the code, e.g. "错误码:null".
                    if ("1000".equals(obj.successCode)) {
                        in_error_bg.setVisibility(View.GONE);
                        FindFriendResponseBeanNew.DataBean data = obj.data;

                        // Leaving through break still reaches the dismiss after the switch, so the
                        // dialog closes even for a bean without data.
                        if (data == null) {
                            L.e("expection", "data数据为空了");
                            break;
                        }
                        // Both lists must be non-null here. An empty result shows the background
                        // image and the contact-entry links in place of the list.
                        if (data.statusY.isEmpty() && data.statusN.isEmpty()) {
                            iv_bg_client.setVisibility(View.VISIBLE);
                            ll_contacts_client.setVisibility(View.VISIBLE);
                        } else {
                            iv_bg_client.setVisibility(View.GONE);
                            ll_contacts_client.setVisibility(View.GONE);
                            listview_client.setVisibility(View.VISIBLE);

                            statusN = obj.data.statusN;
                            statusY = obj.data.statusY;
                            // Clearing first stops repeated refreshes from stacking duplicates.
                            // For example, a statusY of 3 and a statusN of 2 give five rows with
                            // the yes-rows at positions 0 to 2, and the adapter receives 3 as the
                            // split.
                            localList.clear();
                            localList.addAll(statusY);
                            localList.addAll(statusN);
                            // A new adapter is built for each response instead of notifying the
                            // old one, so the split index always matches the current lists.
                            ClientContactsAdapter adapter = new ClientContactsAdapter(getApplicationContext(), localList, statusY.size());
                            listview_client.setAdapter(adapter);
                        }
                    } else {
                        T.showShort(App.getInstance(), "错误码:" + obj.successCode);
                    }

                    break;
                case UPDATE_ME:
                    MyResponseBeanNew me = (MyResponseBeanNew) msg.obj;
                    // Same success rule as the client list. On success, each missing amount falls
                    // back to a zero string and a missing name to a placeholder.
                    if ("1000".equals(me.successCode)) {

                        if (me.data == null) {
                            L.e("expection", "data数据为空了");
                            break;
                        }
                        String total_amount = me.data.totalAmount;//总收益
                        // The total falls back to "0.0" while balance, pending and withdrawn
                        // amounts fall back to "0.00".
                        tv_me_total.setText("总收益：¥ " + (total_amount == null ? "0.0" : total_amount));
                        String firstName = me.data.firstName;
                        tv_clientdetails_name.setText(firstName == null ? "暂无" : firstName);
                        String unDraw = me.data.unDrawAmount;//余额


                        tv_me_balence.setText("余额： ¥ " + (unDraw == null ? "0.00" : unDraw));
                        String noPay = me.data.nonPaymentAmount;//待收益
                        tv_me_daishouyi.setText("¥ " + (noPay == null ? "0.00" : noPay));
                        String alreadyWithDraw = me.data.alreadyWithdraw;//已提现
                        tv_me_yitixian.setText("¥ " + (alreadyWithDraw == null ? "0.00" : alreadyWithDraw));

                    } else {
                        T.showShort(App.getInstance(), "错误码:" + me.successCode);
                    }

                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
            }
            // Runs after every case, unknown codes included, so each message closes the current
            // loading dialog.
            mDialog.dismiss();
        }


    };
    /**
     * Backing list of the client adapter; one instance is kept across refreshes and refilled with
     * clear and addAll.
     */
    private ArrayList<FindFriendResponseBeanNew.DataBean.StatusBean> localList = new ArrayList<>();


    public FirstLayerFragment() {
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        Resources res = getResources();

        // 取出传入的标签名和位置
        Bundle bundle = getArguments();
        // Reset before any adapter is built, so a recreated view starts unfiltered.
        productType="all";
        // Throws if the fragment was created without arguments, because bundle is used unchecked.
        tabName = bundle.getString(INTENT_STRING_TABNAME);
        index = bundle.getInt(INTENT_INT_INDEX);

        // Any index outside 0 to 3 sets no layout and wires nothing.
        switch (index) {
            case 0:
                // The role stored in preferences picks the page. With nothing stored, the default
                // SERVICE_PROVIDER matches neither check, so the native product pager is built.
                if ("PURCHASE".equals(SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER"))) {
                    setContentView(R.layout.fragmentweb3);
                    WebView wv_main3 = (WebView) findViewById(R.id.wv_main3);
                    // The session id goes in as a path parameter before the query, and the role is
                    // added as roleType. For example, session abc and role PURCHASE end the URL
                    // with ;sessionId=abc?roleType=PURCHASE.
                    String s = "https://203.0.113.1:8090/appserver/control/drugstore;sessionId=" +
                            SPUtils.get(App.getInstance(), "sessionId", "") + "?roleType="
                            + SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER");
                    // initWebView must run before loadUrl, so that the client that shows and hides
                    // the loading dialog is installed before the first page starts.
                    initWebView(wv_main3);

                    wv_main3.loadUrl(s);
                } else if ("SUPPLIER".equals(SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER"))) {
                    setContentView(R.layout.fragmentweb3);
                    WebView wv_main4 = (WebView) findViewById(R.id.wv_main3);
                    String url4 = "https://203.0.113.1:8090/appserver/control/flow;sessionId=" +
                            SPUtils.get(App.getInstance(), "sessionId", "") + "?roleType=" + SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER");
                    initWebView(wv_main4);
                    wv_main4.loadUrl(url4);
                } else {
                    setContentView(R.layout.frament_kind);
                    // This order fixes the page indexes, 0 sale and 1 order, which the page-change
                    // listener below depends on.
                    kindFragment.add(SaleFragment.getInstance());
                    kindFragment.add(OrderFragment.getInstance());

                    toastPopu = (ImageView) findViewById(R.id.iv_popu_message);
                    toastPopu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopu();
                        }
                    });


                    ViewPager kindViewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
                    Indicator kindInditator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
                    //设置滚动条

                    kindInditator.setScrollBar(new ColorBar(getApplicationContext(), getApplicationContext().getResources().getColor(R.color.praice_item), 5));

                    // Selected tab text grows from 16 to 19.2; colours change between the two
                    // resource colours during the swipe.
                    float kindUnSelectSize = 16;
                    float kindSelectSize = kindUnSelectSize * 1.2f;      //选中大小变为初始的1.2倍
                    int kindSelectColor = res.getColor(R.color.praice_item);  //选中的颜色
                    int kindUnSelectColor = res.getColor(R.color.darktext);  //未选中的颜色
                    kindInditator.setOnTransitionListener(new OnTransitionTextListener().setColor(kindSelectColor, kindUnSelectColor).setSize(kindSelectSize, kindUnSelectSize));

                    // With a limit of 1 and only two pages, both pages stay created while the user
                    // switches between them.
                    kindViewPager.setOffscreenPageLimit(1);
                    kindIcatorViewPager = new IndicatorViewPager(kindInditator, kindViewPager);


                    // The child fragment manager makes the pages owned by this fragment;
                    // PopuListener later swaps this adapter for one carrying the new productType.
                    kindIcatorViewPager.setAdapter(new KindAdapter(getChildFragmentManager(), LayoutInflater.from(getApplicationContext()), kindFragment,productType));
                    //切换页卡时隐藏筛选按钮
                    kindIcatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                        @Override
                        public void onIndicatorPageChange(int preItem, int currentItem) {
                            L.e("当前是什么", currentItem+"====="+preItem);
                            // The order page hides the filter button with INVISIBLE, which keeps
                            // its layout space. Any other index leaves it as it was.
                            if (1 == currentItem) {
                                toastPopu.setVisibility(View.INVISIBLE);
                            } else if (0 == currentItem) {
                                toastPopu.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

                break;
            case 1:

                setContentView(R.layout.fragment_tabmain);
                // Built once and placed first, so tab 0 is conversations and tab 1 is contacts,
                // matching the titles MyAdapter assigns.
                mConversationListFragment = initConversationList();

                mFragment.add(mConversationListFragment);
                mFragment.add(ContactsFragment.getInstance());

                ViewPager viewPager = (ViewPager) findViewById(R.id.fragment_tabmain_viewPager);
                Indicator indicator = (Indicator) findViewById(R.id.fragment_tabmain_indicator);
                //设置滚动条

                indicator.setScrollBar(new ColorBar(getApplicationContext(), getApplicationContext().getResources().getColor(R.color.praice_item), 5));

                float unSelectSize = 16;
                float selectSize = unSelectSize * 1.2f;      //选中大小变为初始的1.2倍
                int selectColor = res.getColor(R.color.praice_item);  //选中的颜色
                int unSelectColor = res.getColor(R.color.darktext);  //未选中的颜色
                indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(selectSize, unSelectSize));

                viewPager.setOffscreenPageLimit(1);
                indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
                // Must precede setAdapter because getViewForTab uses inflate.
                inflate = LayoutInflater.from(getApplicationContext());
                indicatorViewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
                break;
            case 2:
                // Same role switch as index 0 but with different server pages; without a matching
                // role, the native client list is built.
                if ("PURCHASE".equals(SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER"))) {
                    setContentView(R.layout.fragmentweb3);
                    WebView wv_main3 = (WebView) findViewById(R.id.wv_main3);
                    String s = "https://203.0.113.1:8090/appserver/control/shoppingMall;sessionId=" +
                            SPUtils.get(App.getInstance(), "sessionId", "") + "?roleType=" + SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER");
                    initWebView(wv_main3);

                    wv_main3.loadUrl(s);

                } else if ("SUPPLIER".equals(SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER"))) {
                    setContentView(R.layout.fragmentweb3);
                    WebView wv_main4 = (WebView) findViewById(R.id.wv_main3);
                    String url4 = "https://203.0.113.1:8090/appserver/control/marketing;sessionId=" +
                            SPUtils.get(App.getInstance(), "sessionId", "") + "?roleType=" + SPUtils.get(App.getInstance(), "partyType", "SERVICE_PROVIDER");
                    initWebView(wv_main4);
                    wv_main4.loadUrl(url4);

                } else {
                    setContentView(R.layout.fragment_client);
                    // Builds the client views and starts the first list request.
                    logicClient();
                }


                break;
            case 3:
                //个人中心
                setContentView(R.layout.fragment_me);
                // meInit looks up the views that meOnClickListener and the handler's UPDATE_ME
                // branch use, so it must run first.
                meInit();
                meOnClickListener();
                //刷新余额等信息
                if (NetUtils.isConnected(App.getInstance())) {
                    // Shows a loading dialog that handler closes when the reply or failure message
                    // arrives.
                    requestMe();
                } else {
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
                break;
        }


        //以下是测试内容，测试fragment的生命周期问题
        Log.d("cccc", "Fragment 将要创建View " + this);

    }

    /**
     * Links each personal-center entry to its screen. The value, icon and description of an entry
     * all start the same activity, and the settings button in the title bar opens the details
     * screen.
     */
    private void meOnClickListener() {
        tv__right_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MyDetailsActivity.class);
                startActivity(intent);
            }
        });
        tv_me_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CashActivity.class);
                startActivity(intent);
            }
        });
        tv_me_daishouyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(DaiShouYiActivity.class);
            }
        });
        iv_me_daishouyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(DaiShouYiActivity.class);
            }
        });
        tv_me_daishouyides.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterActivity(DaiShouYiActivity.class);
            }
        });
        iv_me_zhishu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMeZhiShuActivity(ZhiShuActivity.class);
            }
        });
        tv_me_zhishudes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterMeZhiShuActivity(ZhiShuActivity.class);
            }
        });
        tv_me_yitixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterWithActivity(WithdrawalActivity.class);
            }
        });
        iv_me_yitixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterWithActivity(WithdrawalActivity.class);
            }
        });
        tv_me_yitixiandes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterWithActivity(WithdrawalActivity.class);
            }
        });

        tv_me_accountdes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAccountActivity(AccountActivity.class);

            }
        });
        iv_me_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAccountActivity(AccountActivity.class);

            }
        });
    }

    /**
     * Each of the four enter helpers starts the given activity with a plain intent; its parameter
     * type admits only the one class it is called with.
     */
    private void enterAccountActivity(Class<AccountActivity> accountActivityClass) {
        Intent intent = new Intent(getContext(), accountActivityClass);
        startActivity(intent);
    }

    private void enterWithActivity(Class<WithdrawalActivity> withdrawalActivityClass) {
        Intent intent = new Intent(getContext(), withdrawalActivityClass);
        startActivity(intent);
    }

    private void enterActivity(Class<DaiShouYiActivity> shouYiActivityClass) {
        Intent intent = new Intent(getContext(), shouYiActivityClass);
        startActivity(intent);
    }

    private void enterMeZhiShuActivity(Class<ZhiShuActivity> zhiShuActivityClass) {
        Intent intent = new Intent(getContext(), zhiShuActivityClass);
        startActivity(intent);
    }

    /**
     * Shows a loading dialog, posts the personal-center request and leaves both the view update
     * and the dismiss to handler.
     */
    private void requestMe() {

        mDialog = CustomProgressDialog.createLoadingDialog(getContext(), "获取好友中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();

        // userLoginId falls back to "qqq" and partyType to an empty string when nothing is stored.
        MyRequestBeanNew.ParametersBean par = new MyRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"), (String)SPUtils.get(App.getInstance(), "partyType",""));
        MyRequestBeanNew requestBean = new MyRequestBeanNew(par);

        Gson gson = new Gson();


        String s = gson.toJson(requestBean);
        L.e("requestJson", s);

        RequestBody requestBody = RequestBody.create(JSON, s);

        // The stored session id is sent as the raw Cookie header value with no name prefix;
        // findFriendList posts to the same endpoint.
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.1:8090/appserver/control/appRequsetSync")

                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        // Callbacks run off the main thread, so results travel to handler as messages.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                //更新ui不在主线程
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
                // The body can be read only once, so it is kept in res for both parsing and
                // logging.
                String res = response.body().string();

                L.e("okhttp", res);
                try {
                    Gson gson = new Gson();
                    MyResponseBeanNew responsetBean = gson.fromJson(res, MyResponseBeanNew.class);

                    // Gson yields null for an empty body, and this check stops that null bean from
                    // reaching UPDATE_ME, where its fields are read. An empty body therefore sends
                    // no message at all.
                    if (res != null && !"".equals(res)) {
                        message.what = UPDATE_ME;
                        message.obj = responsetBean;
                        handler.sendMessage(message);

                    } else {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });


    }

    /**
     * Binds the personal-center views and sets up the title bar. These fields stay null on the
     * other pages, so only page 3 may touch them.
     */
    private void meInit() {
        findViewById(R.id.view_title_line).setVisibility(View.GONE);
        tv__right_title = (TextView) findViewById(R.id.tv__right_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext ));
        tv__right_title.setVisibility(View.VISIBLE);
        tv__right_title.setBackgroundResource(R.mipmap.me_set);


        tv_me_get = (TextView) findViewById(R.id.tv_me_get);

        tv_clientdetails_name = (TextView) findViewById(R.id.tv_clientdetails_name);
        tv_me_total = (TextView) findViewById(R.id.tv_me_total);
        //余额
        tv_me_balence = (TextView) findViewById(R.id.tv_me_balence);
        //待收益
        tv_me_daishouyi = (TextView) findViewById(R.id.tv_me_daishouyi);
        tv_me_daishouyides = (TextView) findViewById(R.id.tv_me_daishouyides);
        iv_me_daishouyi = (ImageView) findViewById(R.id.iv_me_daishouyi);
        //已提现
        tv_me_yitixian = (TextView) findViewById(R.id.tv_me_yitixian);
        tv_me_yitixiandes = (TextView) findViewById(R.id.tv_me_yitixiandes);
        iv_me_yitixian = (ImageView) findViewById(R.id.iv_me_yitixian);
        //豆壹
        tv_me_doubi = (TextView) findViewById(R.id.tv_me_doubi);
        tv_me_doubides = (TextView) findViewById(R.id.tv_me_doubides);
        iv_me_doubi = (ImageView) findViewById(R.id.iv_me_doubi);

        //指数
        tv_me_zhishudes = (TextView) findViewById(R.id.tv_me_zhishudes);
        iv_me_zhishu = (ImageView) findViewById(R.id.iv_me_zhishu);

        //  收益统计的
        tv_me_accountdes = (TextView) findViewById(R.id.tv_me_accountdes);
        iv_me_account = (ImageView) findViewById(R.id.iv_me_account);

    }

    /**
     * Replaces every WebView cookie with a single JSESSIONID cookie for url, built from the stored
     * session id. Returns unchanged when url is empty or the stored value is empty; if nothing is
     * stored, the default string passes that check.
     */
    public static void synchronousWebCookies(Context context, String url) {
        String cookies = (String) SPUtils.get(context, "sessionId", "defaultId");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(cookies)) {
            return;
        }
        // Before API 21 the sync manager has to exist before cookies are handled; from API 21 the
        // cookie manager persists cookies itself.
        if (Build.VERSION.SDK_INT < 21) CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clearing first leaves the session cookie as the only cookie for the url.
        cookieManager.removeSessionCookie();//移除
        cookieManager.removeAllCookie();//移除
        // For example, a stored id abc gives the cookie JSESSIONID=abc.
        String value = "" + String.format("JSESSIONID=%s", cookies);
        cookieManager.setCookie(url, value);

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Prepares a WebView for the server pages: JavaScript, wide viewport, DOM storage and
     * databases on, loading only from the network, and a client that ties the loading dialog to
     * page start and finish. Creates a new mDialog, replacing any earlier one.
     */
    protected void initWebView(WebView wv_main3) {
        WebSettings webViewSetting = wv_main3.getSettings();
        //webviewsetting
        webViewSetting.setJavaScriptEnabled(true);
        wv_main3.requestFocus();
        // 设置此属性，可任意比例缩放。
        webViewSetting.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webViewSetting.setLoadWithOverviewMode(true);
        //设置缓存
        String cachePath = getApplicationContext().getCacheDir().getAbsolutePath();//设置缓存目录
        webViewSetting.setAppCachePath(cachePath);
        webViewSetting.setAllowFileAccess(true);  // 设置可以访问文件
        webViewSetting.setAppCacheEnabled(true);  //设置启用缓存
        webViewSetting.setDomStorageEnabled(true);//设置启用或禁用DOM store的API
        webViewSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//LoadNoCache：不使用缓存，只从网络获取数据
        webViewSetting.setJavaScriptCanOpenWindowsAutomatically(true);//window.open是否可用
        webViewSetting.setAppCacheMaxSize(8388608L);//缓存上限8MB
        // 开启数据库
        webViewSetting.setDatabaseEnabled(true);
        // 应用可以有数据库
        wv_main3.getContext().getDir("databases", Context.MODE_PRIVATE).getPath();

        mDialog = CustomProgressDialog.createLoadingDialog(getContext(), "加载中.....");
        mDialog.setCancelable(true);

        wv_main3.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }



            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the dialog and onPageFinished hides it, so a page that
                // never finishes leaves it open until the user cancels it.
                mDialog.show();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                mDialog.dismiss();


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Replaces the built-in error page with an empty document.
                wv_main3.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            }
        });

    }


    /**
     * Entry point of the native client page; it only delegates to init.
     */
    private void logicClient() {
        init();
    }

    /**
     * Wires the client page and fetches its list at once when online. Offline it shows
     * in_error_bg, whose refresh link retries through ClientListener.
     */
    private void init() {
        //客户界面


        in_error_bg = (RelativeLayout) findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);

        client_iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        client_tv_title = (TextView) findViewById(R.id.tv_title);
        client_view_title_line = findViewById(R.id.view_title_line);


        tv_tip_client = (TextView) findViewById(R.id.tv_tip_client);
        iv_bg_client = (ImageView) findViewById(R.id.iv_bg_client);
        tv_contacts1_client = (TextView) findViewById(R.id.tv_contacts1_client);
        tv_contacts2_client = (TextView) findViewById(R.id.tv_contacts2_client);
        ll_contacts_client = (LinearLayout) findViewById(R.id.ll_contacts_client);

        client_view_title_line.setVisibility(View.GONE);
        client_tv_title.setText("客户");
        client_tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext ));

        tv_contacts1_client.setOnClickListener(new ClientListener());
        tv_contacts2_client.setOnClickListener(new ClientListener());
        tv_tip_client.setOnClickListener(new ClientListener());
        tv_refresh.setOnClickListener(new ClientListener());

        listview_client = (ListView) findViewById(R.id.listview_client);


        //刚进客户界面先加载
        FindFriendRequstBeanNew.ParametersBean par = new FindFriendRequstBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"));
        // The request carries only the login id, falling back to "qqq"; the same body is rebuilt
        // in onActivityResult and on refresh.
        FindFriendRequstBeanNew requestBean = new FindFriendRequstBeanNew(par);

        Gson gson = new Gson();


        String s = gson.toJson(requestBean);
        Log.e("requestJson", s);


        if (NetUtils.isConnected(App.getInstance())) {
            findFriendList(s);
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }


        //ListView组件点击事件处理
        listview_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position位置", position + "  statusYSize " + statusY.size());
                // Rows below the size of statusY are statusY entries and open details with their
                // login id, or an empty string if it is null; later rows are statusN entries and
                // open the share screen. statusY is always set when rows exist, because the
                // adapter is attached only in the branch that assigns it.
                if (position < statusY.size()) {
                    Intent intent = new Intent(App.getInstance(), ClientDetailsActivity.class);
                    intent.putExtra("customerUserLoginId", localList.get(position).customerUserLoginId == null ? "" : localList.get(position).customerUserLoginId);         //传递数据，跳转参数，查询更多信息
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(App.getInstance(), ShareActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    //返回刷新
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Checks only the result code, so any activity started for a result here that returns
        // RESULT_OK triggers a refresh. data is expected to carry a serializable responseBean
        // extra.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Bundle extras = data.getExtras();
                L.e("返回的值");
                // obj is only logged here; the list is redrawn from the fresh request, whose reply
                // replaces obj again.
                obj = (FindFriendResponseBeanNew) extras.getSerializable("responseBean");
                L.e("返回的值", obj.toString());

                FindFriendRequstBeanNew.ParametersBean par = new FindFriendRequstBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"));
                FindFriendRequstBeanNew requestBean = new FindFriendRequstBeanNew(par);

                Gson gson = new Gson();


                String s = gson.toJson(requestBean);
                Log.e("requestJson", s);

                if (NetUtils.isConnected(App.getInstance())) {
                    findFriendList(s);
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Reads every contact and its phone numbers into ContactsBean entries, then serialises them
     * with the login id into a request string. A contact with two numbers yields two entries, and
     * a contact without numbers yields none.
     */
    private void getContacts() {

        // READ_CONTACTS is requested with REQUEST_CODE_ASK_PERMISSIONS when not yet granted; the
        // query below runs right after the request call in either case.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_ASK_PERMISSIONS);
        }

        //联系人的url
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        ContentResolver reslover = this.getContext().getContentResolver();

        // Null projection, selection and sort return all columns of all contacts in the provider's
        // default order.
        Cursor cursor = reslover.query(uri, null, null, null, null);
        List<ClientContactsRequestBean.ContactsBean> contacts = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //姓名
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // A missing display name gets a fixed placeholder, so ContactsBean never receives a
            // null name.
            if (name == null) {
                name = "aaaa";
            }
            //号码
            Cursor phone = reslover.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + id, null, null);
            // sb collects the name followed by every number, and is used only for the log line
            // below.
            StringBuilder sb = new StringBuilder(name);
            while (phone.moveToNext()) {
                int phoneFiledId = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String num = phone.getString(phoneFiledId);
                sb.append(num);
                Log.e(name, num);
                new User(name, num);
                contacts.add(new ClientContactsRequestBean.ContactsBean(name, num));

            }

            //并没有发送
            Log.e("联系电话bbbb", sb.toString());


        }
        ClientContactsRequestBean clientContactsRequestBean = new ClientContactsRequestBean(new ClientContactsRequestBean.HeaderBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")),
                contacts);

        String requestString = new Gson().toJson(clientContactsRequestBean);
        Log.e("requestJson", requestString);
    }


    /**
     * Posts the client-list request s to the same endpoint as requestMe. handler then receives
     * UPDATE_TEXT with the bean, REQUEST_Fail_Client on network failure or a null parse, or
     * JSON_ERROR on malformed JSON.
     */
    private void findFriendList(String s) {

        mDialog = CustomProgressDialog.createLoadingDialog(getContext(), "获取好友中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();

        RequestBody requestBody = RequestBody.create(JSON, s);

        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.1:8090/appserver/control/appRequsetSync")

                .post(requestBody)
                .build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("okhttp", "失败");
                //更新ui不在主线程
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }

                handler.sendEmptyMessage(REQUEST_Fail_Client);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                Message message = new Message();
                String res = response.body().string();

                L.e("okhttp", res);
                try {
                    Gson gson = new Gson();
                    FindFriendResponseBeanNew responsetBean = gson.fromJson(res, FindFriendResponseBeanNew.class);

                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    // Gson returns null for an empty body, so an empty reply is treated like a
                    // network failure and shows in_error_bg.
                    message.what = responsetBean != null ? UPDATE_TEXT : REQUEST_Fail_Client;
                    message.obj = responsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }
            }
        });
        mDialog.dismiss();
    }


    /**
     * Toggles the filter popup: a tap while it is open closes it, and any other tap opens it.
     */
    private void showPopu() {

        if (popuProduct != null && popuProduct.isShowing()) {
            popuProduct.dismiss();
        } else {
            initmPopupWindow();

        }
    }

    /**
     * Creates the popup once, around the first inflated view, and reuses it on later calls. Being
     * focusable and touchable outside, it is dismissed by a tap anywhere else.
     */
    private void initmPopupWindow() {
        //设置contentView
        View popuView = LayoutInflater.from(App.getInstance()).inflate(R.layout.popu_product, null, false);
        if (popuProduct == null) {
            popuProduct = new PopupWindow(popuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //设置背景图片，必须设置，不是不会有响应事件
            popuProduct.setBackgroundDrawable(new BitmapDrawable());
            //设置外边可以点击
            popuProduct.setOutsideTouchable(true);
            //设置获取焦点
            popuProduct.setFocusable(true);
        }

        // Drops below the filter button, offset -220 horizontally and 28 vertically in pixels.
        popuProduct.showAsDropDown(toastPopu, -220, 28);

        popuView.findViewById(R.id.tv_all_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_ziying_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_tuijian_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_yaowu_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_zibu_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_shengwu_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_baojian_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_qixie_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_yongju_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_jisheng_popu).setOnClickListener(new PopuListener());
        popuView.findViewById(R.id.tv_meizhuang_popu).setOnClickListener(new PopuListener());



    }

    /**
     * Does nothing when the popup was never created or is already closed; PopuListener calls it
     * before rebuilding the adapter.
     */
    public void dissPop() {
        if (popuProduct != null && popuProduct.isShowing()) {
            popuProduct.dismiss();
        }
    }


    /**
     * The lazy lifecycle hooks below only call the superclass and log the transition with this
     * instance.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        Log.d("cccc", "Fragment所在的Activity onResume, onResumeLazy " + this);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        Log.d("cccc", "Fragment 显示 " + this);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        Log.d("cccc", "Fragment 掩藏 " + this);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        Log.d("cccc", "Fragment所在的Activity onPause, onPauseLazy " + this);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        Log.d("cccc", "Fragment View将被销毁 " + this);
    }

    /**
     * Drops the product child pages and, if webView is set, tears it down: blank document, history
     * cleared, view detached from its parent, then destroyed and released. Detaching comes before
     * destroy because a WebView should be out of the view tree when it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        L.e("expection","FirstlayerFragment");
        kindFragment.clear();
        Log.d("cccc", "Fragment 所在的Activity onDestroy " + this);
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Its progress callback closes mDialog; the title, focus and JavaScript dialog overrides log
     * and keep the default behaviour by returning the superclass result.
     */
    public class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Log.e("webview","onReceivedTitle"+title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Called on every progress update, not only at 100, so the dialog closes at the first
            // progress report.
            mDialog.dismiss();
        }

        @Override
        public void onRequestFocus(WebView view) {
            Log.e("webview", "onRequestFocus");
            super.onRequestFocus(view);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.e("webview", "onJsAlert"+message+"url"+url+"  message为"+message);
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.e("webview", "onJsConfirm");
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.e("webview", "onJsPrompt");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Log.e("webview", "onJsBeforeUnload");
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    private class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {

            mContext = context;
        }

        /**
         * js交互，关闭当前页面所在的Activity
         */
        @JavascriptInterface
        public void showInfoFromJs() {
            // Finishes the hosting activity; getActivity() returns null once the fragment is
            // detached.
            getActivity().finish();

        }
    }

    /**
     * Pager adapter of the messages page. Pages come straight from mFragment, so its order,
     * conversations then contacts, must match the titles below.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Two pages, as added in onCreateViewLazy before this adapter is attached.
            return mFragment.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses the recycled tab view when one is given. The root of tab_top must be a
            // TextView for the cast below to hold.
            if (convertView == null)
                convertView = inflate.inflate(R.layout.tab_top, container, false);
            TextView textView = (TextView) convertView;
            // Any position other than 0 is titled as contacts.
            if (position == 0) {
                textView.setText("消息");
            } else {
                textView.setText("通讯录");
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {

            return mFragment.get(position);
        }
    }

    //按商品种类筛选
    public class PopuListener implements View.OnClickListener {
        public PopuListener() {
        }

        @Override
        public void onClick(View v) {
            // Maps the tapped entry's id to a filter code; an unknown id leaves productType as it
            // was.
            switch (v.getId()) {
                case R.id.tv_all_popu:
                    Log.e("点击了", "点击了全部");
                    productType = "all";
                    break;
                case R.id.tv_ziying_popu:
                    productType = "myproduct";
                    break;
                case R.id.tv_tuijian_popu:
                    productType = "recommend";
                    break;
                case R.id.tv_yaowu_popu:
                    productType = "zcyw";
                    break;
                case R.id.tv_zibu_popu:
                    productType = "zyzb";
                    break;
                case R.id.tv_shengwu_popu:
                    productType = "hysw";
                    break;
                case R.id.tv_baojian_popu:
                    productType = "ysbj";
                    break;
                case R.id.tv_qixie_popu:
                    productType = "ylqx";
                    break;
                case R.id.tv_yongju_popu:
                    productType = "ylyj";
                    break;
                case R.id.tv_jisheng_popu:
                    productType = "jsyp";
                    break;
                case R.id.tv_meizhuang_popu:
                    productType = "mzbh";
                    break;
            }
            // Closes the popup, then filters by attaching a new KindAdapter with the same
            // kindFragment pages and the new code, discarding the previous adapter.
            dissPop();
            kindIcatorViewPager.setAdapter(new KindAdapter(getChildFragmentManager(), LayoutInflater.from(getApplicationContext()), kindFragment,productType));

        }
    }

    //客户界面的点击事件
    public class ClientListener implements View.OnClickListener {
        public ClientListener() {
        }

        @Override
        public void onClick(View v) {
            // The tip and both contact prompts open InputCActivity with request code 0, and its
            // RESULT_OK return drives the refresh in onActivityResult.
            switch (v.getId()) {
                case R.id.tv_tip_client:
                    Log.e("dianjimeiy", "点击没有222");
                    Intent intent = new Intent(getContext(), InputCActivity.class);

                    startActivityForResult(intent, 0);
                    break;
                case R.id.tv_refresh:

                    // Refresh rebuilds the same request as init and retries only when online;
                    // offline it keeps the error overlay visible.
                    FindFriendRequstBeanNew.ParametersBean par = new FindFriendRequstBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"));
                    FindFriendRequstBeanNew requestBean = new FindFriendRequstBeanNew(par);

                    Gson gson = new Gson();


                    String s = gson.toJson(requestBean);

                    if (NetUtils.isConnected(App.getInstance())) {
                        findFriendList(s);
                    } else {
                        in_error_bg.setVisibility(View.VISIBLE);
                        T.showShort(App.getInstance(), R.string.phone_net_error);
                    }
                    break;
                case R.id.tv_contacts1_client:
                    Log.e("dianjimeiy", "点击没有");
                    Intent intent1 = new Intent(getContext(), InputCActivity.class);
                    startActivityForResult(intent1, 0);
                    break;
                case R.id.tv_contacts2_client:
                    Log.e("dianjimeiy", "点击没有222");
                    Intent intent2 = new Intent(getContext(), InputCActivity.class);
                    startActivityForResult(intent2, 0);

                    break;

            }
        }
    }

    /**
     * Returns the cached conversation list if there is one. Otherwise it builds a new list
     * configured by a URI whose host is the app package and whose query sets, per conversation
     * type, whether that type is shown aggregated. The new fragment is not stored here; the caller
     * assigns it.
     */
    private Fragment initConversationList() {
        if (mConversationListFragment == null) {
            ConversationListFragment listFragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + App.getInstance().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "flse") //设置私聊会话，该会话非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话，该会话聚合显示
                    .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")//公共服务号，非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")//订阅号，非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")//系统，非聚合显示
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组，该会话非聚合显示
                    .build();
            listFragment.setUri(uri);
            return listFragment;
        } else {
            return mConversationListFragment;
        }
    }

}
