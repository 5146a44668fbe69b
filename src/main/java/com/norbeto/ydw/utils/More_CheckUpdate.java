/*
 * Asks the server for the current app version. When the reported version name differs from the
 * installed one, it shows an update dialog that can start a download service. checkVersion posts
 * the request asynchronously; its callback runs off the main thread, so UI work goes through
 * runOnUiThread on the given context, which must be an Activity. UpdataDialog builds the dialog
 * and requests storage permission when it is missing. Its forceupdate string selects forced or
 * optional behaviour, and only the exact value "true" forces.
 */
package com.norbeto.ydw.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.UpdateRequestBeanNew;
import com.norbeto.ydw.newbean.UpdateResponseBeanNew;
import com.norbeto.ydw.service.UpdateService;
import com.norbeto.ydw.widget.MyDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class More_CheckUpdate {

    /**
     * Passed to UpdateService as the Key_App_Name extra along with the download URL.
     */
    public static final String appName = "yiyaotong";
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");


    private String apkUrl;


    /**
     * Checking for updates
     */
    public static void checkVersion(final Context context, final String caller) {
        L.e("context", "" + context);


        // The body here is raw JSON with the platform set to "Android", unlike the form-encoded
        // reqParams requests used elsewhere.
        OkHttpClient okHttpClient = App.getOkHttpClient();
        UpdateRequestBeanNew parametersBean = new UpdateRequestBeanNew(new UpdateRequestBeanNew.ParametersBean("Android"));
        Gson gson = new Gson();
        String parameters = gson.toJson(parametersBean);
        RequestBody requestBody = RequestBody.create(JSON, parameters);
        final Request request = new Request.Builder()
                .url("https://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // Network failures are only logged here; the user sees nothing.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //请求失败，那么执行失败的业务逻辑
                L.e("okhttp", "失败");
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String res = response.body().string();
                L.e("okhttp", res);

                try {


                    UpdateResponseBeanNew responsetBean = new Gson().fromJson(res, UpdateResponseBeanNew.class);
                    // An empty body parses to null and stops here silently, as does a response
                    // without a data section.
                    if (responsetBean == null || responsetBean.data == null) {
                        L.e("okhttpbean。。。。。", "请求数据为空");
                        return;
                    }

                    Boolean upData = (Boolean) SPUtils.get(App.getInstance(), "upData", true);

                    // Versions are compared by plain string equality, so any differing name shows
                    // the dialog, whether it is newer or older. For example, installed "1.2.0"
                    // against server "1.1.9" still prompts an update.
                    if (AppUtils.getVersionName(App.getInstance()).equals(responsetBean.data.versionName)) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a caller named "MyDetailsActivity" gets an "up to date"
                                // toast; other callers check silently.
                                if ("MyDetailsActivity".equals(caller)) {
                                    T.show(context, "您的版本是最新版本...", 2000);
                                }

                            }
                        });
                    } else {
                        String apkUrl = responsetBean.data.apkUrl;
                        String des = responsetBean.data.description;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //这里开始执行一个应用更新UI
                                UpdataDialog(context, apkUrl, des, "false");
                            }
                        });


                    }
                    // Sets the flag to true after either branch; the value read above does not
                    // decide whether the dialog appears.
                    SPUtils.put(App.getInstance(), "upData", true);

                } catch (IllegalStateException | JsonSyntaxException e) {
                    L.e("okhttpResponse", "json解析异常");
                }
            }
        });




    }


    /**
     * Read and write storage are requested together under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;


    /**
     * Update dialog pop-up versions
     *
     * @param context     显示对话框的页面
     * @param path        安装包下载地址
     * @param describe    更新描述
     * @param forceupdate 设置是否强制更新
     */


    private static void UpdataDialog(final Context context, final String path, String describe, final String forceupdate) {

        int permission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // requestPermissions returns at once, so the dialog below is shown without waiting for the
        // user's answer.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }

        final MyDialog.Builder dialogBuilder = new MyDialog.Builder(context);
        // Returning true consumes the back key, so a forced dialog cannot be closed with back.
        // Otherwise false lets the default handling close it. Only the first key event of a press
        // is checked, because later ones have a repeat count above 0.
        dialogBuilder.setOnkeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //表示按返回键 时的操作
                    return "true".equals(forceupdate);
                }
                return false;   //未处理
            }
        });


        dialogBuilder.setTitle("发现新版本!");
        dialogBuilder.setMessage(describe);

        dialogBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //启动下载服务
                T.show(App.getInstance(), "请下拉通知栏，正在下载中...", 2000);

                Intent intent = new Intent(context, UpdateService.class);
                intent.putExtra("Key_App_Name", appName);
                intent.putExtra("Key_Down_Url", path);
                context.startService(intent);

                // When forced, the same builder is given a new title, message and a negative
                // button with no listener, then a second dialog is shown. Otherwise the original
                // dialog just closes.
                if ("true".equals(forceupdate)) {
                    dialogBuilder.setTitle("下载中")
                            .setMessage("正在下载，请稍后操作....")
                            .setNegativeButton("狠心拒绝", null)
                            .create()
                            .show();
                } else {
                    dialog.dismiss();
                }
            }
        });

        //拒绝更新
        dialogBuilder.setNegativeButton("狠心拒绝 ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is reset to true even when the user refuses.
                SPUtils.put(App.getInstance(), "upData", true);
                if ("true".equals(forceupdate)) {
                    // Refusing a forced update ends the whole process.
                    System.exit(0);
                }
                dialog.dismiss();
            }
        });

        dialogBuilder.create().show();
    }


    /**
     * Consumes the first back key event of every press without exception, which would make any
     * dialog using it impossible to close with back.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == event.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
}
