/*
 * Decides at launch whether to open the guide screen, or the login screen after a two-second
 * delay. openAct compares the version name saved in SPUtils with the installed one and reads the
 * firstEnter flag, which defaults to true. The login path waits on handler, while the guide path
 * starts at once and closes this screen.
 */
package com.norbeto.ydw.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.AppUtils;
import com.norbeto.ydw.utils.L;
import com.norbeto.ydw.utils.SPUtils;

/**
 * 欢迎界面
 */
public class SplashActivity extends Activity {
    private static final int ENTER_LOGIN = 1;
    /**
     * Delay in milliseconds before handler receives ENTER_LOGIN.
     */
    private static final int DELAYMILLIS = 2000;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ENTER_LOGIN:
                    enterLogin();
                    break;
            }
        }
    };

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openAct();
    }

    /**
     * 方法说明： 根据首次进入标记和版本打开引导页或登录页
     */
    private void openAct() {
        // The saved version is read before it is overwritten just below. If the saved value is
        // "1.0" and the installed one is "1.1", the guide opens, and on the next launch both are
        // "1.1".
        String versions = ((String) SPUtils.get(App.getInstance(), "version", ""));
        String newVersion = AppUtils.getVersionName(App.getInstance());
        SPUtils.put(App.getInstance(),"version",newVersion);

        Boolean firstEnter = (Boolean) SPUtils.get(App.getInstance(), "firstEnter", true);
        L.e("版本升級", firstEnter + "    " + versions + "  newversion" + newVersion);
        // Login is chosen only when firstEnter is false and the version is unchanged; any other
        // case opens the guide.
        if (!firstEnter && newVersion.equals(versions)) {
            SPUtils.put(App.getInstance(), "upData", true);
            //2秒后进入登录界面
            handler.sendEmptyMessageDelayed(ENTER_LOGIN, DELAYMILLIS);
        } else {
            //进入引导页面
            Intent intent = new Intent(this, GuideActivity.class);
            // Calling finish after starting the guide keeps this screen from being reached again
            // with Back.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 方法说明：跳转到登录页面
     */
    protected void enterLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
