/*
 * Loads the friend list for the userLoginId kept in preferences from the app server and shows it
 * in a pull-to-refresh expandable list whose pull gesture is disabled. requestServerContacts posts
 * a JSON request through OkHttp. Its background callback turns the outcome into a Message for the
 * handler, which toggles the error panel, shows toasts and installs the adapter. The handler keeps
 * the last response that has at least one group in a field. The child-click listener reads that
 * field to open a friend's detail screen, and a result code of 2 from that screen triggers a
 * reload.
 */
package com.norbeto.ydw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.MyExpandableListAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.GetfriendListRequestBeanNew;
import com.norbeto.ydw.newbean.GetfriendListResponseBeanNew;
import com.norbeto.ydw.ui.FriendDetailsActivity;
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

public class ContactsFragment extends Fragment {
    /**
     * Content type for the request body, which holds the Gson-serialized request bean as UTF-8
     * JSON text.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    @BindView(R.id.expand_contacts)
    PullToRefreshExpandableListView expandContacts;
    Unbinder unbinder;
    /**
     * Backing field for getInstance; because it is static, the fragment it points to stays
     * reachable for as long as the class is loaded.
     */
    public static ContactsFragment contactsFragment = null;
    private String[] groupStrings = {"新朋友", "兜聊", "服务商", "供应商"};
    private String[][] childStrings = {
            {"李白", "秦始皇", "白居易", "爱因斯坦", "唐太宗"},
            {"ssww", "新朋友", "小兜"},
            {"路飞", "娜美", "佐罗", "鸣人"},
            {"苍老师", "大木老师"}
    };

    /**
     * Null until a reply with at least one group arrives; until then no adapter is set, so there
     * are no child rows to click.
     */
    private GetfriendListResponseBeanNew dataDemobean;
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    private RelativeLayout in_error_bg;
    private TextView tv_refresh;
    /**
     * What-codes the network callback sends to the handler; each one maps to one case in
     * handleMessage.
     */
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment, normally the main thread; OkHttp callbacks run on a background thread and post
     * here instead of touching views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    // A failure only overlays the error panel; any list already shown stays
                    // underneath it.
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    L.e("expection", "走了没有");
                    //在这里进行 UI 操作，将结果显示到界面上
                    // 本次的结果；字段只保存列表正在显示的数据，点击好友时读它
                    GetfriendListResponseBeanNew dataDemobean = (GetfriendListResponseBeanNew) msg.obj;
                    // The panel is hidden before the body is checked, so a reply with a bad code
                    // or no data still clears it.
                    in_error_bg.setVisibility(View.GONE);
                    if (dataDemobean != null && !"".equals(dataDemobean)) {
                        //判断返回码
                        if ("1000".equals(dataDemobean.successCode)) {
                            //没有返回的数据
                            if (dataDemobean.data == null) {
                                L.e("expection", "data数据为空了");
                            } else if (dataDemobean.data.size() == 0) {
                                L.e("expection", "集合数据为0");
                                T.showShort(App.getInstance(), "暂无数据");
                            } else {
                                // Example: a reply with code "1000" and two groups lands here, is
                                // kept for clicks and is rendered; a reply with zero groups only
                                // toasts and keeps the previous field and adapter.
                                ContactsFragment.this.dataDemobean = dataDemobean;
                                refreshableView.setAdapter(new MyExpandableListAdapter(dataDemobean));
                            }
                            if (dataDemobean.data != null) {
                                Log.e("okhttpResponse++", dataDemobean.data.size() + "");
                            }
                        } else {
                            // Any code other than "1000" shows the server's errorMessage and
                            // leaves the list as it was.
                            T.showShort(App.getInstance(), "错误码:" + dataDemobean.errorMessage);
                        }
                    }
                    break;
                // Parse failures only log, so the error panel keeps whatever visibility it already
                // had.
                case JSON_ERROR:
                    //json解析异常
                    L.e("expection", "JSON解析异常");
                    break;
            }
        }
    };



    private ExpandableListView refreshableView;

    /**
     * Creates the fragment on the first call and returns that same instance afterwards; nothing
     * here ever clears it.
     */
    public static ContactsFragment getInstance() {
        if (null == contactsFragment) {
            contactsFragment = new ContactsFragment();
        }
        return contactsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        // Binding must happen before expandContacts is used; the returned Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        in_error_bg = (RelativeLayout) view.findViewById(R.id.in_error_bg);
        tv_refresh = (TextView) view.findViewById(R.id.tv_refresh);
        // While the handler sits on the main thread, its UPDATE_TEXT case, which uses
        // refreshableView, cannot run until this method returns, so the request may start before
        // refreshableView is assigned below.
        if (NetUtils.isConnected(App.getInstance())) {
            requestServerContacts();
        } else {
            in_error_bg.setVisibility(View.VISIBLE);
            T.showShort(App.getInstance(), R.string.phone_net_error);
        }
        //设置监听器
        tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isConnected(App.getInstance())) {
                    requestServerContacts();
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
            }
        });
        //禁用刷新设置
        expandContacts.setMode(PullToRefreshBase.Mode.DISABLED);
        expandContacts.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
        expandContacts.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
        expandContacts.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
        refreshableView = expandContacts.getRefreshableView();
        //消除箭头
        refreshableView.setGroupIndicator(null);
        // A transparent selector removes the pressed highlight from rows.
        refreshableView.setSelector(android.R.color.transparent);

        refreshableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions are used directly as indexes into data and that
                // group's groupMemberList; a null member returns false and opens nothing.
                if (dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition) == null) {
                    return false;
                }
                Intent intent = new Intent(getActivity(), FriendDetailsActivity.class);
                Bundle bundle = new Bundle();
                // userIdTo is sent under both friendUserLoginId and friendId, and the portrait
                // comes from the group's groupIMG rather than from the member.
                bundle.putString("friendUserLoginId", dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition).userIdTo);
                bundle.putString("friendName", dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition).remarkName);
                bundle.putString("friendPortiait", dataDemobean.data.get(groupPosition).groupIMG);
                bundle.putString("friendCompany", dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition).orgName);
                bundle.putString("friendId", dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition).userIdTo);
                bundle.putString("phone", dataDemobean.data.get(groupPosition).groupMemberList.get(childPosition).infoString);
                intent.putExtras(bundle);
                // Request code 0; onActivityResult looks only at the result code.
                startActivityForResult(intent, 0);
                L.e("contacts", "点击了bbbbbbbbbbbbbbbb");
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        //设置下拉刷新 刷新数据
        expandContacts.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                T.showLong(App.getInstance(), "请求网络加载数据");
                SystemClock.sleep(3000);
                //收聚表示刷新完成
                expandContacts.onRefreshComplete();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 reloads the list; any other code, such as the canceled result of a
        // back press, is ignored.
        switch (resultCode) {
            case 2:
                if (NetUtils.isConnected(App.getInstance())) {
                    requestServerContacts();
                } else {
                    in_error_bg.setVisibility(View.VISIBLE);
                    T.showShort(App.getInstance(), R.string.phone_net_error);
                }
                break;
        }
    }

    /**
     * The request is rebuilt from preferences on each call, so a changed userLoginId or sessionId
     * takes effect on the next reload.
     */
    private void requestServerContacts() {
        OkHttpClient okHttpClient = App.getOkHttpClient();

        L.e("sp" + " userloginId", "xxxxxxxxxxxx" + SPUtils.get(App.getInstance(), "rongUserId", ""));
        //构造请求实体
        GetfriendListRequestBeanNew requestBean = new GetfriendListRequestBeanNew(new GetfriendListRequestBeanNew.ParametersBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")));
        Gson gson = new Gson();

        String parameters = gson.toJson(requestBean);
        //确定请求体
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody).build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp calls back on one of its own threads, which is why
        // results go through handler.
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                // Transport errors such as refused connections or timeouts map to REQUEST_Fail;
                // the thread check after it only logs.
                handler.sendEmptyMessage(REQUEST_Fail);
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Message message = new Message();

                // A response body can be read only once, so res is the single copy used for both
                // logging and parsing.
                String res = response.body().string();
                L.e("okhttp", res);
                //解析数据
                try {
                    // Gson returns null for an empty body instead of throwing, and the ternary
                    // below turns that into REQUEST_Fail.
                    GetfriendListResponseBeanNew contactsResponsetBean = new Gson().fromJson(res, GetfriendListResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    //需要数据传递，用发消息
                    message.what = contactsResponsetBean != null ? UPDATE_TEXT : REQUEST_Fail;
                    message.obj = contactsResponsetBean;
                    handler.sendMessage(message);
                } catch (IllegalStateException | JsonSyntaxException exception) {
                    L.e("okhttpResponse", "json解析异常");
                    message.what = JSON_ERROR;
                    handler.sendMessage(message);
                }

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so the destroyed view tree is not held; expandContacts stays null
        // until the next onCreateView.
        unbinder.unbind();
    }
}
