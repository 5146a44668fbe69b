/*
 * Posts a string as the form field reqParams to a given URL while a loading dialog is shown. The
 * dialog sits in a static field shared by all calls, and the OkHttp callbacks dismiss it from a
 * worker thread through dismissDialog. The response body is only logged.
 */
package com.norbeto.ydw.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.norbeto.ydw.app.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OKhttpHelper {
    private static Dialog mDialog;


    //单例模式
    private static OKhttpHelper oKhttpHelper;

    /**
     * Creates the single instance on first call; requestContacts is static and does not need it.
     */
    public static OKhttpHelper getInstance() {
        if (oKhttpHelper == null) {
            oKhttpHelper = new OKhttpHelper();
        }
        return oKhttpHelper;
    }

    /**
     * Always returns "" at once, because enqueue is asynchronous; the server reply never reaches
     * the caller.
     */
    public static String requestContacts(Context context, String requestBody, String url) {
        // Replaces the shared dialog reference. If a second call starts before the first finishes,
        // only the newest dialog is tracked, and whichever callback finishes first dismisses it.
        mDialog = CustomProgressDialog.createLoadingDialog(context, "请求数据中....");
        mDialog.setCancelable(true);
        mDialog.show();
        OkHttpClient okHttpClient = App.getOkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("reqParams", requestBody)
                .build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissDialog();
                //请求失败，那么执行失败的业务逻辑
                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp失败", "Main Thread");
                } else {
                    Log.e("okhttp失败", "Not Main Thread");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissDialog();
                String res = response.body().string();

                if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                    Log.e("okhttp成功", "Main Thread");
                } else {
                    Log.e("okhttp成功", "Not Main Thread" + "=====================" + res);
                }
            }
        });

        return "";

    }

    /**
     * Synchronized and nulling the field, so a second dismiss for the same dialog does nothing.
     */
    private static synchronized void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
