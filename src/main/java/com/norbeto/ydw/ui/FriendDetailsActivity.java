/*
 * Loads and shows a contact's profile, and lets the user start a RongIM private chat or edit the
 * contact's remark. onCreate binds the views and reads the friend's fields from the launching
 * Intent. It then calls requestNet, which POSTs the friend's login id, parses the reply on the
 * OkHttp worker thread and posts the bean to handler. On success code "1000" with data, handler
 * calls boundData to fill the views. The chat button registers this activity as the RongIM user
 * info provider, so getUserInfo supplies names and portraits. Returning from UpdateRemarkActivity
 * with RESULT_OK runs requestNet again to show the edited remark.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.PhoneAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.FriendDetailsRequestBeanNew;
import com.norbeto.ydw.newbean.FriendDetailsResponseBeanNew;
import com.norbeto.ydw.utils.CustomProgressDialog;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FriendDetailsActivity extends Activity implements RongIM.UserInfoProvider {
    /**
     * Portrait used by getUserInfo when the requested id is the current user.
     */
    private static final String test1Portiait = "http://203.0.113.10:8090/images/appimg/tx_moren.png";
    private static final String test2Portiait = "http://p0.so.qhmsg.com/t01bf9deea2f89683d5.jpg";
    public static final int REQUEST_Fail = 0;
    public static final int UPDATE_TEXT = 1;
    public static final int JSON_ERROR = 3;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private Dialog mDialog;
    private String friendName;
    @BindView(R.id.iv_left_bar)
    ImageView ivLeftBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_detalis_portrait)
    ImageView ivDetalisPortrait;
    @BindView(R.id.tv_details_name)
    TextView tvDetailsName;
    @BindView(R.id.tv_details_comany)
    TextView tvDetailsComany;
    @BindView(R.id.tv_details_num)
    TextView tvDetailsNum;
    @BindView(R.id.tv_details_des)
    TextView tvDetailsDes;
    @BindView(R.id.tv_details_text)
    TextView tvDetailsText;
    @BindView(R.id.lv_details_phone)
    ListView lvDetailsPhone;
    @BindView(R.id.bt_details_chat)
    Button btDetailsChat;
    @BindView(R.id.tv_details_dress)
    TextView tvDetailsDress;
    @BindView(R.id.rl_details)
    RelativeLayout rlDetails;
    private String friendCompany;
    private String friendId;
    private String friendUserLoginId;
    /**
     * Overwritten in onCreate by the Intent extra, which yields null when the extra is absent.
     */
    private String friendPortiait = "http://192.168.0.100/images/appimg/tx_moren.png";
    private ArrayList<String> phoneNum;
    private String phone;
    private ArrayList<Friend> friends;
    /**
     * Last parsed response; null until the first UPDATE_TEXT message, which the remark click
     * handler allows for.
     */
    private FriendDetailsResponseBeanNew obj;
    private RelativeLayout rl_details_des;
    /**
     * Unlike FeedActivity, the worker thread already parsed the reply, so UPDATE_TEXT carries a
     * FriendDetailsResponseBeanNew in obj, and REQUEST_Fail also stands for a reply that Gson
     * parsed to null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    obj = (FriendDetailsResponseBeanNew) msg.obj;
                    // Only the UPDATE_TEXT path dismisses here; the failure and parse-error paths
                    // rely on the dismiss already made in the callback.
                    mDialog.dismiss();
                    if ("1000".equals(obj.successCode)) {
                        if (obj.data == null) {
                            L.e("expection", "data数据为空了");
                        } else {
                            L.e("expection", "走没有111");
                            boundData();
                        }
                    } else {
                        // Any code other than "1000" shows the server's errorMessage after a
                        // label, and the views keep their previous content.
                        T.showShort(App.getInstance(), "错误码:" + obj.errorMessage);
                    }
                    Log.e("okhttpResponse++", obj.toString());
                    break;
                case JSON_ERROR:
                    L.e("expection", "JSON解析异常");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Copies obj.data into the views, replacing null strings with "" so setText never shows
     * "null". friendName becomes the remark name, so a later chat is titled with the remark, and
     * friendUserLoginId becomes the id sent back by the server.
     */
    private void boundData() {
        ivDetalisPortrait.setImageResource(R.mipmap.big_xx_moren);
        String remarkName = obj.data.remarkName;
        if (remarkName == null) {
            remarkName = "";
        }
        friendName = remarkName;
        String orgName = obj.data.orgName;
        if (orgName == null) {
            orgName = "";
        }
        String userLoginId = obj.data.userLoginId;
        if (friendId == null) {
            friendId = "";
        }
        friendUserLoginId = userLoginId;
        String address = obj.data.address;
        if (address == null) {
            address = "";
        }
        String remarkDetail = obj.data.remarkDetail;
        // With a null remarkDetail the description view keeps whatever text it already had.
        if (remarkDetail != null) {
            tvDetailsDes.setText(remarkDetail);
        }
        tvDetailsName.setText(remarkName);
        tvDetailsComany.setText(orgName);
        // friendId is the Intent value; when the Intent had none it was set to "" above, so only
        // the label is shown.
        tvDetailsNum.setText("药兜号：" + friendId);
        tvDetailsDress.setText(address);
        // The phone list always holds exactly one entry, which is "000" when the Intent carried no
        // phone.
        if (phone == null) {
            phone = "000";
        }

        phoneNum = new ArrayList<>();
        phoneNum.add(phone);

        lvDetailsPhone.setAdapter(new PhoneAdapter(phoneNum, this));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frienddetails_activity);
        ButterKnife.bind(this);
        tvTitle.setText("详情资料");
        tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        ivLeftBar.setImageResource(R.mipmap.black_back_icon);
        ivLeftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2 tells the caller the user left with the back icon.
                FriendDetailsActivity.this.setResult(2);
                FriendDetailsActivity.this.finish();
            }
        });
        rl_details_des = (RelativeLayout) findViewById(R.id.rl_details_des);
        Intent intent = getIntent();
        // Reading the extras, the request and both click listeners are all set up only inside this
        // check.
        if (intent != null) {
            friendUserLoginId = intent.getStringExtra("friendUserLoginId");
            friendName = intent.getStringExtra("friendName");
            friendPortiait = intent.getStringExtra("friendPortiait");
            friendCompany = intent.getStringExtra("friendCompany");
            friendId = intent.getStringExtra("friendId");
            phone = intent.getStringExtra("phone");
            requestNet();
            btDetailsChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (RongIM.getInstance() != null) {
                        // Registering with true asks RongIM to cache what getUserInfo returns; the
                        // current user's info is then set before the chat opens with the friend's
                        // id and name.
                        RongIM.setUserInfoProvider(FriendDetailsActivity.this, true);
                    }
                    RongIM.getInstance().setCurrentUserInfo(getUserInfo((String) SPUtils.get(App.getInstance(), "userLoginId", "")));
                    RongIM.getInstance().startPrivateChat(FriendDetailsActivity.this, friendUserLoginId, friendName);

                }
            });

            rl_details_des.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards against a click before the response arrives or when it had no data;
                    // the remark then falls back to a placeholder string.
                    String remarkName = obj == null || obj.data == null ? null : obj.data.remarkName;
                    if (remarkName == null) {
                        remarkName = "暂无";
                    }
                    Intent intent = new Intent(FriendDetailsActivity.this, UpdateRemarkActivity.class);
                    intent.putExtra("remarkName", remarkName);
                    intent.putExtra("friendUserLoginId", friendUserLoginId);

                    // Request code 0; onActivityResult switches only on the result code, so the
                    // request code is not checked.
                    startActivityForResult(intent, 0);
                }
            });
        }

    }

    private void requestNet() {
        mDialog = CustomProgressDialog.createLoadingDialog(this, "请求网络中.....");
        // Not cancelable, so the dialog blocks the screen until the callback or handler dismisses
        // it.
        mDialog.setCancelable(false);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        FriendDetailsRequestBeanNew requestBean = new FriendDetailsRequestBeanNew(new FriendDetailsRequestBeanNew.ParametersBean(friendUserLoginId));
        Gson gson = new Gson();
        String parameters = gson.toJson(requestBean);
        Log.e("parameters", parameters);
        RequestBody requestBody = RequestBody.create(JSON, parameters);

        final Request request = new Request.Builder().addHeader("Cookie", (String) SPUtils.get(App.getInstance(), "sessionId", "")).url("https://203.0.113.10:8090/appserver/control/appRequsetSync").post(requestBody).build();

        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Dismisses directly from the callback, then posts REQUEST_Fail so the toast is
                // shown on the main thread.
                FriendDetailsActivity.this.mDialog.dismiss();
                L.e("okhttp", "失败");

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
                FriendDetailsActivity.this.handler.sendEmptyMessage(REQUEST_Fail);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                FriendDetailsActivity.this.mDialog.dismiss();
                Message message = new Message();
                String res = response.body().string();
                L.e("okhttp", res);
                try {
                    // Gson returns null for an empty body, so an empty reply is logged below and
                    // sent as REQUEST_Fail with a null obj, which leads to the server-error toast.
                    FriendDetailsResponseBeanNew responsetBean = new Gson().fromJson(res, FriendDetailsResponseBeanNew.class);
                    if (res == null || "".equals(res)) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                    }
                    message.what = responsetBean != null ? UPDATE_TEXT : REQUEST_Fail;
                    message.obj = responsetBean;
                    FriendDetailsActivity.this.handler.sendMessage(message);

                } catch (java.lang.IllegalStateException | com.google.gson.JsonSyntaxException e) {
                    message.what = JSON_ERROR;
                    FriendDetailsActivity.this.handler.sendMessage(message);
                }

            }
        });

    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Log.e("friendsdetails", friendUserLoginId + "  name" + friendName);

        UserInfo userInfo = new UserInfo(friendUserLoginId, friendName, Uri.parse("http://203.0.113.10:8090/images/appimg/tx_moren.png"));
        if (SPUtils.get(App.getInstance(), "userLoginId", "").equals(userId)) {  // 当前用户自己
            userInfo = new UserInfo(userId, (String) SPUtils.get(App.getInstance(), "firstName", ""), Uri.parse(test1Portiait));
        }
        Log.e("userIdFriendDetail", (String) SPUtils.get(App.getInstance(), "rongUserId", ""));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
        return userInfo;
    }

    /**
     * Decodes the file at the Uri's path. opts is replaced by fresh Options before use, so the
     * decode is full-size rather than bounds-only; any exception is logged and null is returned.
     */
    private Bitmap getBitmap(Uri mCachePath) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts = new BitmapFactory.Options();
        try {
            bitmap = BitmapFactory.decodeFile(mCachePath.getPath(), opts);
        } catch (Exception e) {
            RLog.e("AsyncImageView", "getBitmap Exception : " + mCachePath);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from any child activity reloads the profile from the server; other result
        // codes are ignored.
        switch (resultCode) {


            case RESULT_OK:
                requestNet();
                break;
            default:
                break;
        }
    }
}
