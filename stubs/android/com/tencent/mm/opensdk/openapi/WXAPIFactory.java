package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

/**
 * Stand-in for the WeChat open SDK's WXAPIFactory: createWXAPI gives an IWXAPI that checks for the package
 * com.tencent.mm and sends a request to it as an ACTION_SEND intent (extras url, title, description, thumb, scene).
 */
public class WXAPIFactory {
    public static final String WX_PACKAGE = "com.tencent.mm";

    /**
     * Both appId and checkSignature are ignored by this stub.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                // Here registerApp only reports whether WeChat is installed and ignores its appId.
                // The SDK instead registers the app id with WeChat.
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() {
                // Here any installed WeChat counts as supporting the API. The SDK also checks that
                // the installed version is recent enough.
                return isWXAppInstalled();
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                if (!isWXAppInstalled()) return false;
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(WX_PACKAGE).setType("text/plain")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("transaction", req.transaction)
                        .putExtra("title", req.message.title)
                        .putExtra("description", req.message.description)
                        .putExtra("thumb", req.message.thumbData)
                        .putExtra("scene", req.scene);
                if (req.message.mediaObject instanceof WXWebpageObject) {
                    intent.putExtra("url", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
                }
                context.startActivity(intent);
                return true;
            }
        };
    }
}
