/*
 * Downloads an update APK in the background, shows progress in a custom notification, then starts
 * installation. onStartCommand reads the file name and address from the starting intent, has
 * FileUtil create the target file, builds the notification and enqueues an OkHttp download. The
 * callback runs off the main thread, writes the body to FileUtil.updateFile, refreshes the
 * notification in three-percent steps and ends by sending DOWN_OK or DOWN_ERROR to handler. The
 * handler vibrates, shows the final state, installs on success and stops the service.
 * createNotification must run before the download, since the callback and handler reuse the
 * notification fields it sets.
 */
package com.norbeto.ydw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.provider.MyFileProvider;
import com.norbeto.ydw.utils.FileUtil;
import com.norbeto.ydw.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateService extends Service {

    /**
     * Percentage step between notification refreshes; the download loop raises the shown percent
     * by exactly this much each time it refreshes.
     */
    private static final int down_step_custom = 3;
    private static final int TIMEOUT = 10 * 1000;// 超时
    /**
     * DOWN_OK and DOWN_ERROR are the message codes the download callback sends to handler to
     * report how the download ended.
     */
    private static final int DOWN_OK = 1;
    private static final int DOWN_ERROR = 0;

    private String app_name;// 文件名称
    private static String down_url;// 文件地址
    /**
     * notification, builder, contentView and notificationManager are set by createNotification and
     * then reused by the download callback and the handler.
     */
    private Notification notification;// 消息栏通知
    private NotificationManager notificationManager;// 通知管理类
    private Notification.Builder builder;// 消息通知对应信息类
    private RemoteViews contentView;// 应用程序View
    private PendingIntent pendingIntent;// 挂起的消息意图
    public static final String Install_Apk = "Install_Apk";// 安装文件
    /**
     * Created when the service object is built, which Android does on the main thread, so this
     * Handler runs its messages there even though the download callback sends them from an OkHttp
     * worker thread.
     */
    private final Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void handleMessage(Message msg) {
            // Every outcome, success or failure, first vibrates the device for one second.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
            switch (msg.what) {
                case DOWN_OK:
                    // 安装文件
                    Uri uri = Uri.fromFile(FileUtil.updateFile);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent before
                    // creating this one, so the notification's tap action uses this fresh intent.
                    pendingIntent  =  PendingIntent.getActivity(UpdateService.this,  0,  intent,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    builder.setContentIntent(pendingIntent);
                    contentView.setTextViewText(R.id.notificationTitle, "医药通下载成功！");// 标题
                    contentView.setTextViewText(R.id.notificationPercent, "100%");
                    contentView.setProgressBar(R.id.notificationProgress, 100, 100, false);
                    notification.contentView = contentView;
                    notification = builder.build();
                    // Reusing R.layout.notification_item as the notification id replaces the
                    // single progress notification instead of posting a second one.
                    notificationManager.notify(R.layout.notification_item, notification);

                    // intall is called before stopSelf so the install intent is sent while the
                    // service is still running.
                    intall();
                    stopSelf();// 停掉服务自身
                    break;
                case DOWN_ERROR:
                    // On failure the notification shows 0% with an empty progress bar, and nothing
                    // is installed.
                    contentView.setTextViewText(R.id.notificationTitle, "医药通下载失败！");
                    contentView.setTextViewText(R.id.notificationPercent, "0%");
                    contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notification.contentView = contentView;
                    notificationManager.notify(R.layout.notification_item, notification);

                    stopSelf();// 停掉服务自身
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 这里可以获得传递过来的参数
        app_name = intent.getStringExtra("Key_App_Name");
        // Whoever starts the service must put "Key_App_Name" and "Key_Down_Url" in the intent; the
        // name decides which file FileUtil creates.
        down_url = intent.getStringExtra("Key_Down_Url");// 通过Intent获取下载地址
        // FileUtil.isCreateFileSucess is checked right after this call and FileUtil.updateFile is
        // used later by the download and install steps, so createFile must run first.
        FileUtil.createFile(app_name);// 创建文件

        if (FileUtil.isCreateFileSucess == true) {// 如果文件创建成功
            // The notification is built with Notification.Builder.build, which needs API level 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 如果当前Android版本>=16

                createNotification();
            }

            try {
                // The download itself is asynchronous; only errors raised while building the call,
                // such as a null or malformed URL that OkHttp rejects, reach this catch.
                downloadUpdateFile(down_url, FileUtil.updateFile.toString());// 下载更新文件
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // When the file cannot be created, a toast asks the user to enable storage permission
            // and the service stops without downloading.
            Toast.makeText(this, "请开启sd卡权限", Toast.LENGTH_SHORT).show();
            stopSelf();// 停掉服务自身
        }

        // START_REDELIVER_INTENT makes the system restart the service with the same intent if its
        // process is killed while still started, so the extras can be read again.
        return START_REDELIVER_INTENT;
    }

    private void intall() {
        // Records "upData" as true through SPUtils before the install intent is sent.
        SPUtils.put(App.getInstance(), "upData", true);

        File file =  FileUtil.updateFile;
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match the provider authority declared in the manifest,
            // otherwise getUriForFile throws IllegalArgumentException.
            Uri contentUri = MyFileProvider.getUriForFile(App.getInstance(), "com.norbeto.ydw.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called from a Service
            // context rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // Older versions accept a plain file URI viewed with ACTION_VIEW and the APK MIME
            // type.
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(Uri.fromFile(FileUtil.updateFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void createNotification() {
        // Builds the progress notification shown during the download: a custom RemoteViews layout
        // with a title, percent text and a progress bar whose maximum is 100.
        builder = new Notification.Builder(UpdateService.this);// 构造一个Builder
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, "医药通正在下载");
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        // setAutoCancel removes the notification when the user taps it.
        builder.setContent(contentView)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.launcher)
                .setTicker("医药通正在下载")
                .setAutoCancel(true);
        notification = builder.build();
        // notificationManager is fetched only here, so every later notify depends on this method
        // having run first.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(R.layout.notification_item, notification);
    }

    /**
     * 下载更新文件
     *
     * @param down_url 下载文件地址
     * @param file 下载后存放文件地址
     */
    public void downloadUpdateFile(String down_url, final String file)
            throws Exception {
        // Uses the shared client from App; enqueue runs the call on OkHttp's own thread, so this
        // method returns at once and the outcome arrives through the callback.
        OkHttpClient okHttpClient = App.getOkHttpClient();
        Request request = new Request.Builder()
                .url(down_url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // One Message per download, holding the outcome code that is sent to handler.
            Message message = new Message();
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure before any response arrives, such as a network error, reports
                // DOWN_ERROR.
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = response.body().byteStream();
                // Content length of the body, used below as the divisor for the percent
                // downloaded.
                int totalSize = (int)response.body().contentLength();
                int updateStep = 0;
                int updateTotalSize = 0;
                OutputStream output = null;
                try {
                    // Passing false opens the file for overwrite, so a leftover file from an
                    // earlier attempt is replaced rather than appended to.
                    output = new FileOutputStream(file, false);
                    // The body is copied in 1024-byte chunks, with updateTotalSize counting the
                    // bytes written so far.
                    byte buffer[] = new byte[1024];
                    int readsize = 0;
                    while ((readsize = is.read(buffer)) != -1) {
                        output.write(buffer, 0, readsize);
                        updateTotalSize += readsize;
                        // 为了防止频繁的通知导致应用吃紧，百分比增加3才通知一次
                        if (updateStep == 0
                                || (updateTotalSize * 100L / totalSize - down_step_custom) >= updateStep) {
                            // The first chunk always refreshes and shows 3%. After that a refresh
                            // happens when the real percent minus 3 reaches updateStep: for a
                            // 100000-byte body, after 6000 bytes 6 - 3 >= 3, so updateStep becomes
                            // 6. The shown value climbs in steps of 3 and trails the real percent.
                            // Multiplying by 100L does the math in long, so bodies above about 21
                            // MB do not overflow int.
                            updateStep += down_step_custom;

                            // 改变通知栏
                            contentView.setTextViewText(R.id.notificationPercent, updateStep
                                    + "%");
                            contentView.setProgressBar(R.id.notificationProgress, 100,
                                    updateStep, false);
                            notification.contentView = contentView;
                            // Same notification id as elsewhere, so each refresh updates the one
                            // notification in place.
                            notificationManager.notify(R.layout.notification_item, notification);
                        }
                    }
                    //关闭数据输入输出流
                    is.close();
                    output.close();
                    // Success needs a 2xx status and at least one byte written; an empty body or a
                    // non-2xx response reports DOWN_ERROR even though the loop above has run.
                    if(response.isSuccessful()&&updateTotalSize>0){
                        message.what = DOWN_OK;
                        handler.sendMessage(message);
                    } else {
                        message.what = DOWN_ERROR;
                        handler.sendMessage(message);
                    }

                } catch (IOException e) {
                    // Any read or write error during the copy reports DOWN_ERROR.
                    Log.i("wangshu", "IOException");
                    e.printStackTrace();//下载失败
                    message.what = DOWN_ERROR;
                    handler.sendMessage(message);
                }
                Log.d("wangshu", "文件下载成功");
            }
        });
    }



}
