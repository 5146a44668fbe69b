/*
 * Keeps the running Application in a static field and builds one OkHttpClient on the first request
 * for it, which all later callers share. When the ydw.server system property parses as an http or
 * https URL, an interceptor gives every request that server's scheme, host and port, while path,
 * query, headers and body stay as they were.
 */
package com.norbeto.ydw.app;

import android.app.Application;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 应用入口：全局Context与共享的OkHttpClient
 * 设置系统属性 ydw.server（如 http://127.0.0.1:18090）时，所有请求都发往该地址，保留路径和参数
 */
public class App extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the platform has created the Application.
     */
    private static App instance;
    private static OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Read only on the first call, so later changes to the property are ignored; an unset
            // or unparsable value makes parse return null, and then no interceptor is added.
            final HttpUrl server = HttpUrl.parse(System.getProperty("ydw.server", ""));
            if (server != null) {
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                });
            }
            okHttpClient = builder.build();
        }
        return okHttpClient;
    }
}
