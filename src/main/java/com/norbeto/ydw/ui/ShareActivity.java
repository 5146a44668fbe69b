/*
 * Shows the signed-in user's stored name and partyId as a share code, and shares a link built from
 * that code to WeChat through its open SDK. onCreate reads both values from SPUtils and builds
 * shareUrl. Each of the two share buttons passes ShareURL a scene number. ShareURL first uses the
 * lazily created static IWXAPI to check that WeChat is installed and supports the API, then sends
 * a webpage message.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.Util;

public class ShareActivity extends Activity implements View.OnClickListener {
    //title
    private ImageView iv_left_bar;
    private TextView tv_title;

    private TextView tv_name;
    private TextView tv_share_code;

    //分享控件
    private TextView tv_vx_chat;
    private TextView tv_vx_friend;
    /**
     * The values 0 and 1 are passed as req.scene and match the SDK's chat-session and timeline
     * scene numbers.
     */
    private int wxSceneSession = 0;
    private int wxSceneTimeline = 1;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private String shareUrl;

    //分享地址
    private static final String SHARE_URL = "http://203.0.113.10:8090/appserver/control//activePage?yqm=";
    /**
     * Shared by the whole process; getWXAPI creates it on first use and later calls reuse it.
     */
    private static IWXAPI iwxapi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        //title
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        //公共设置界面
        View viewById = findViewById(R.id.view_title_line);
        tv_title.setText("客户");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.tab_dark));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);
        // INVISIBLE hides the title divider but keeps its space in the layout.
        viewById.setVisibility(View.INVISIBLE);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_share_code = (TextView) findViewById(R.id.tv_share_code);
        //微信
        tv_vx_chat = (TextView) findViewById(R.id.tv_vx_chat);
        tv_vx_friend = (TextView) findViewById(R.id.tv_vx_friend);
        //设置数据
        String partyId = ((String) SPUtils.get(App.getInstance(), "partyId", ""));

        // Only a null value becomes "0". An empty stored value is used as it is, which leaves
        // nothing after yqm= in the link.
        if (partyId == null) {
            partyId = "0";
        }

        tv_share_code.setText(partyId);
        // For example, a partyId of "123" produces SHARE_URL followed by "123".
        shareUrl = SHARE_URL + partyId;
        String name = ((String) SPUtils.get(App.getInstance(), "firstName", ""));
        if (name == null) {
            name = "暂无";
        }
        tv_name.setText(name);
        //点击事件
        iv_left_bar.setOnClickListener(this);

        tv_vx_chat.setOnClickListener(this);
        tv_vx_friend.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //微信好友
            case R.id.tv_vx_chat:
                // The chat button shares to scene 0 and the moments button to scene 1.
                ShareURL(wxSceneSession);
                break;
            //朋友圈
            case R.id.tv_vx_friend:
                ShareURL(wxSceneTimeline);
                break;
            case R.id.iv_left_bar:
                finish();
                break;
        }
    }


    /**
     * 注册微信
     *
     * @return
     */
    public static IWXAPI getWXAPI() {
        // Creates the API with the application context and registers the app ID only the first
        // time.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(App.getInstance(), APP_ID, true);
            iwxapi.registerApp(APP_ID);

        }
        return iwxapi;
    }

    /**
     * 判断微信是否安装和是否版本允许
     */
    private static boolean judgeCanGo() {
        boolean isCanGo = false;
        // Called for its side effect, so that iwxapi is set before the checks below read it.
        getWXAPI();
        // Each failed check shows its own toast and leaves the result false, so ShareURL sends
        // nothing.
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(App.getInstance(), "请先安装微信应用", Toast.LENGTH_SHORT).show();

        } else if (!iwxapi.isWXAppSupportAPI()) {
            Toast.makeText(App.getInstance(), "请先更新微信应用", Toast.LENGTH_SHORT).show();
        } else {
            isCanGo = true;

        }
        return isCanGo;
    }

    /**
     * 分享
     */
    private void ShareURL(int judge) {
        if (judgeCanGo()) {
            //1、初始化一个WXWebpageObject对象
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareUrl;
            //2、用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "药兜-最专业的智慧医药B2B交易平台 ";
            msg.description = "传统医药人营销帮手。实时掌握订单和需求；产品销售人变成渠道拥有人；实时掌握收益；秒发促销和推广信息；24小时实时联络终端用户... ";
            //设置缩略图
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.launcher);

            Bitmap thunmpBmp = Bitmap.createScaledBitmap(bmp, 50, 50, true);
            bmp.recycle();
            msg.thumbData = Util.bmpToByteArray(thunmpBmp, true);
            //3、构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds is used as the transaction id of the request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = judge;
            //4、调用api接口将消息发送出去
            iwxapi.sendReq(req);
        }


    }

}
