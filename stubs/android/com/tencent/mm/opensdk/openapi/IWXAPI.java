package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Stand-in for the WeChat open SDK's IWXAPI (the WeChat app can't be had here): only the members the app calls.
 * "Installed" means the package com.tencent.mm is on the device; sendReq hands the message to it by an intent.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
