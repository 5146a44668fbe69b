/*
 * Reads the phone's contacts into a sorted, letter-indexed list, lets the user tick entries, and
 * posts the ticked names and numbers as JSON to a server, handing the parsed reply back to the
 * caller as the activity result. onCreate sets up the views, then loads contacts, then attaches
 * listeners. Loading may first ask for READ_CONTACTS and resume in onRequestPermissionsResult. The
 * confirm button builds the request from the adapter's selection map and userList, whose positions
 * must match. requestContacts sends it on OkHttp's background thread, and the handler brings the
 * outcome back to the main thread.
 */
package com.norbeto.ydw.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.ClientContactsRequestBean;
import com.norbeto.ydw.contactslist.HintSideBar;
import com.norbeto.ydw.contactslist.SideBar;
import com.norbeto.ydw.contactslist.User;
import com.norbeto.ydw.contactslist.UserAdapter;
import com.norbeto.ydw.newbean.FindFriendResponseBeanNew;
import com.norbeto.ydw.newbean.InputPhoneListResquestBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class InputCActivity extends AppCompatActivity implements SideBar.OnChooseLetterChangedListener {
    /**
     * Read by row position in the listview_client click handler to find the customer id, and only
     * for positions below statusY's size.
     */
    private ArrayList<FindFriendResponseBeanNew.DataBean.StatusBean> localList = new ArrayList<>();
    private ArrayList<Integer> counts = new ArrayList<>();
    private List<FindFriendResponseBeanNew.DataBean.StatusBean> statusY;
    private ImageView client_iv_left_bar;
    private TextView client_tv_title;

    private LinearLayoutManager manager;
    private UserAdapter userAdapter;
    private RecyclerView rv_userList;
    private HintSideBar hintSideBar;
    private Button bt_confirm;
    private View client_view_title_line;
    /**
     * Rebuilt on each getContacts call, sorted in place and passed to the adapter, so adapter row
     * i and userList.get(i) are the same contact; the confirm handler relies on this.
     */
    private List<User> userList;
    private ListView listview_client;
    private TextView tv_tip_client;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inputlayout);
        L.e("adaptershifou");
        // init must run first: it creates contacts, the adapter and every view that getContacts
        // and onListener use.
        init();
        getContacts();
        onListener();
    }

    /**
     * Sends a request carrying the stored login id and an empty contact list through the same
     * requestContacts path as the confirm button.
     */
    private void firtRequest() {
        //第一次获取列表，上传一个空值
        List<ClientContactsRequestBean.ContactsBean> contactsempty = new ArrayList<>();
        ClientContactsRequestBean clientContactsRequestBeanempty = new ClientContactsRequestBean(new ClientContactsRequestBean.HeaderBean((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq")
        ), contactsempty);
        Gson gson = new Gson();
        String requestString = gson.toJson(clientContactsRequestBeanempty);
        Log.e("requestJson", requestString);
        requestContacts(requestString);
    }

    private void onListener() {
        // Tapping the tip re-reads the contacts, asking for permission again if needed, and
        // reveals the confirm button.
        tv_tip_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getContacts();
                bt_confirm.setVisibility(View.VISIBLE);
            }
        });

        client_iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputCActivity.this.finish();
            }
        });
        // Each tapped row position goes to the adapter's setSelectItem, whose state the confirm
        // handler later reads back through getMap.
        if (userAdapter != null) {
            userAdapter.setOnItemClickListener(new UserAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    userAdapter.setSelectItem(position);
                }
            });
        }else {
            L.e("adaptershifou");
        }

        // contacts is cleared on every tap, so a request holds only the current selection and not
        // earlier picks.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交手机联系人数据，在获取列表
                contacts.clear();
                Map<Integer, Boolean> map = userAdapter.getMap();
                // Keys are read as 0 to size-1, and each true key i becomes userList.get(i); for
                // example {0:false, 1:true, 2:true} sends contacts 1 and 2 with their phone and
                // name.
                for (int i = 0; i < map.size(); i++) {
                    if (map.get(i)) {
                        L.e("TAG", "你选了第：" + i + "项");
                        User user = userList.get(i);
                        contacts.add(new InputPhoneListResquestBeanNew.ParametersBean.ContactsBean(user.getPhone(), user.getUserName()));
                    }
                }
                Log.e("request contacts", contacts.size() + "   " + contacts.toString());
                // The login id comes from shared preferences, with the literal default used when
                // none is stored.
                InputPhoneListResquestBeanNew requestBean = new InputPhoneListResquestBeanNew
                        (new InputPhoneListResquestBeanNew.ParametersBean
                                ((String) SPUtils.get(App.getInstance(), "userLoginId", "qqq"), contacts));
                Gson gson = new Gson();
                String parameters = gson.toJson(requestBean);
                Log.e("parameters", parameters);
                requestContacts(parameters);

            }
        });
        listview_client.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //intent到客户详情页
                Log.e("position位置", position + "  statusYSize " + statusY.size());
                // Taps on rows at or past statusY's size do nothing. Otherwise the customer id at
                // the same position in localList is passed on, with null replaced by an empty
                // string.
                if (position < statusY.size()) {
                    Intent intent = new Intent(App.getInstance(), ClientDetailsActivity.class);
                    //取出当前条目的客户id
                    String customerUserLoginId = localList.get(position).customerUserLoginId;
                    intent.putExtra("customerUserLoginId", (customerUserLoginId == null ? "" : customerUserLoginId));
                    startActivity(intent);
                }
            }
        });
    }

    private void init() {
        // Created here so the confirm handler always has a list to clear and fill.
        contacts = new ArrayList<>();
        tv_tip_client = (TextView) findViewById(R.id.tv_tip_client);
        hintSideBar = (HintSideBar) findViewById(R.id.hintSideBar);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);
        client_iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        client_tv_title = (TextView) findViewById(R.id.tv_title);
        client_view_title_line = findViewById(R.id.view_title_line);
        listview_client = (ListView) findViewById(R.id.listview_client);
        client_tv_title.setText("客户");
        client_view_title_line.setVisibility(View.GONE);
        client_tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext));
        client_iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        HintSideBar hintSideBar = (HintSideBar) findViewById(R.id.hintSideBar);
        rv_userList = (RecyclerView) findViewById(R.id.rv_userList);
        //添加索引栏触摸事件监听
        hintSideBar.setOnChooseLetterChangedListener(this);
        //实例化线性布局管理器
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //把布局设置给列表
        rv_userList.setLayoutManager(manager);
        // The adapter exists before getContacts fills it and before onListener attaches its item
        // listener.
        userAdapter = new UserAdapter(this);
        rv_userList.setAdapter(userAdapter);
    }

    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs there and
     * may touch views and finish the activity. The OkHttp callbacks post messages here rather than
     * touching the UI themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Used for both network failures and unparseable replies: closes the loading
                // dialog and shows the network error text.
                case REQUEST_Fail:
                    mDialog.dismiss();
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    FindFriendResponseBeanNew obj = (FindFriendResponseBeanNew) msg.obj;
                    // Only a reply whose successCode is the success string stores the firstGet
                    // flag, returns the whole bean under responseBean with RESULT_OK and finishes.
                    // Any other reply is only logged.
                    if (obj != null) {
                        //成功处理
                        if ("1000".equals(obj.successCode)) {
                            //标记已获取过好友
                            SPUtils.put(App.getInstance(), "firstGet", "got");
                            mDialog.dismiss();
                            //返回页面数据
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("responseBean", obj);
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
            }
        }
    };
    /**
     * What codes for the handler: REQUEST_Fail carries no data, UPDATE_TEXT carries the parsed
     * response bean in obj.
     */
    public static final int REQUEST_Fail = 0x00;
    //通过okhttp，更新UI
    public static final int UPDATE_TEXT = 0x01;
    /**
     * Replaced on each requestContacts call; the handler dismisses whichever dialog was shown
     * last.
     */
    private Dialog mDialog;
    private List<InputPhoneListResquestBeanNew.ParametersBean.ContactsBean> contacts;

    @Override
    public void onChooseLetter(String s) {
        //当触摸索引栏时调用该方法，为了实现RecycelrView快速滑动到指定位置，要利用linearLayoutManager的scrollToPositionWithOffset方法（第一个参数表示list中的位置，第二个参数表示第一条可视的距离头部的距离）
        int i = userAdapter.getFirstPositionByChar(s.charAt(0));
        // -1 means no row starts with that letter, so the list stays where it is. Otherwise offset
        // 0 puts the first matching row at the top.
        if (i != -1) {
            manager.scrollToPositionWithOffset(i, 0);
        }
    }


    /**
     * Nothing has to happen when the touch leaves the index bar.
     */
    @Override
    public void onNoChooseLetter() {
    }

    /**
     * 得到手机通讯录联系人信息
     */
    private void getContacts() {
        //动态权限 检查联系人获取权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //动态申请权限
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 123);
            // Before Android 6.0 the permission comes with installation, so the read only waits on
            // newer systems. It resumes from onRequestPermissionsResult with request code 123.
            return;
        }
        // 得到ContentResolver对象
        ContentResolver reslover = this.getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = reslover.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        // A fresh list on each call, so re-reading replaces the earlier contacts instead of
        // appending to them.
        userList = new ArrayList<User>();
        while (cursor.moveToNext()) {
            // 取得联系人ID
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // 取得联系人名字
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // A contact with no display name gets a placeholder, so User and the sort always see a
            // non-null name.
            if (name == null) {
                name = "aaaa";
            }
            // 取得电话号码
            Cursor phone = reslover.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            // sb gathers the name followed by each of the contact's numbers, and is used only for
            // the log line.
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            while (phone.moveToNext()) {
                // 取得电话号码
                int phoneFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                String phoneNumber = phone.getString(phoneFieldColumnIndex);
                sb.append(phoneNumber);
                Log.e(name, phoneNumber);
                // Each number becomes its own User, so a contact with two numbers shows twice and
                // one with no number does not appear.
                User user = new User(name, phoneNumber);
                userList.add(user);
            }
            phone.close();
            Log.e("联系人列表Fragment", userList.size() + "   " + userList.toString());
            // Sorting and re-setting after every contact means the adapter holds the full sorted
            // list once the loop ends. Collections.sort needs User to be Comparable.
            rv_userList.setVisibility(View.VISIBLE);
            // 对数据按照所需字段排序
            Collections.sort(userList);
            userAdapter.setData(userList);
            Log.e("联系电话bbbb", sb.toString());
        }
        cursor.close();
    }

    //授权后再读取联系人
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 123 re-reads the contacts; a denial leaves the list as it was.
        if (requestCode == 123 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getContacts();
        }
    }

    //发送okhttp请求，获取好友
    private void requestContacts(String parameters) {
        //请求的时候，显示加载框
        mDialog = CustomProgressDialog.createLoadingDialog(this, "获取好友中....");
        mDialog.setCancelable(true);
        mDialog.show();
        //获取单例OkhttpClient对象
        OkHttpClient okHttpClient = App.getOkHttpClient();
        // The body uses the UTF-8 JSON media type declared at the end of the class, and the
        // session id cookie defaults to an empty string.
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        Request request = new Request.Builder()
                .addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", ""))
                .url("https://203.0.113.1:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the callbacks off the main thread, as the thread checks log, so every
        // result goes through the handler.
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
                // The body can be read only once, so it is kept in res for parsing and logging.
                String res = (response.body().string());
                L.e("okhttp", res);
                //Gson进行解析
                FindFriendResponseBeanNew responsetBean;
                try {
                    // A parse error posts the failure message and stops. An empty body parses to
                    // null with Gson and reaches the handler as a null obj, which it ignores.
                    responsetBean = new Gson().fromJson(res, FindFriendResponseBeanNew.class);
                } catch (JsonSyntaxException e) {
                    handler.sendEmptyMessage(REQUEST_Fail);
                    return;
                }
                if (res == null || "".equals(res)) {
                    L.e("okhttpbean。。。。。", "请求数据为空");
                }
                // The parsed bean, possibly null, goes to the handler under UPDATE_TEXT.
                Message message = new Message();
                message.what = UPDATE_TEXT;
                message.obj = responsetBean;
                handler.sendMessage(message);
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread=====================" + res);
                }
            }
        });

    }


    /**
     * Media type for every request body built in requestContacts.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

}
