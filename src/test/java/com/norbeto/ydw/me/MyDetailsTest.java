/*
 * Tests the settings screen: the profile text saved at login, the cache size and its clearing, the
 * rows that start other screens, the update check, the download UpdateService runs, and log out.
 * Most tests call open, which logs in before building the screen so the screen can read the saved
 * login data. Update tests raise the server's version through newVersionDialog and press the
 * dialog's button. They then take the service intent the screen started, run the service by hand,
 * and inspect the notification and the installer intent. The after hook empties FileProvider's
 * static cache, so each test uses its own storage folder.
 */
package com.norbeto.ydw.me;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.dialog.ProgressViewDialog;
import com.norbeto.ydw.service.UpdateService;
import com.norbeto.ydw.ui.AboutUsActivity;
import com.norbeto.ydw.ui.ChangePdActivity;
import com.norbeto.ydw.ui.FeedActivity;
import com.norbeto.ydw.ui.LoginActivity;
import com.norbeto.ydw.ui.MyDetailsActivity;
import com.norbeto.ydw.ui.PaySettingActivity;
import com.norbeto.ydw.utils.OKhttpHelper;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.widget.MyDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.norbeto.ydw.me.FeedbackPasswordTest.FAILED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile and settings: what login saved, cache, the screens it opens, update check and download, log out. */
public class MyDetailsTest extends StubServerTest {

    private MyDetailsActivity open() throws Exception {
        loginAs("13800000001", "123456");
        return Robolectric.buildActivity(MyDetailsActivity.class).setup().get();
    }

    /** FileProvider keeps the storage folder it first saw, and each test has its own. */
    @After
    public void forgetTheProvidersFolders() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Makes a file of the given byte length without writing any content, creating its folders
     * first, so the cache holds a known size.
     */
    private static void sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(length);
        }
    }

    @Test
    public void profileShowsWhatLoginSaved() throws Exception {
        MyDetailsActivity details = open();
        assertEquals("张医生", text(details, R.id.tv_details_name));
        assertEquals("康宁医药服务", text(details, R.id.tv_details_comany));
        assertEquals("药兜号： SP10001", text(details, R.id.tv_details_num));
        assertEquals("0.0B", text(details, R.id.tv_cache));
    }

    @Test
    public void clearCacheAsksThenEmptiesBothCachesAndTheSizeDrops() throws Exception {
        Context app = App.getInstance();
        // One file goes in the internal cache and one in the external cache, so clearing must
        // reach both.
        File inner = new File(app.getCacheDir(), "img/a.png"), outer = new File(app.getExternalCacheDir(), "b.tmp");
        sized(inner, 1024 * 1024);
        sized(outer, 209715);
        MyDetailsActivity details = open();
        // 1048576 + 209715 = 1258291 bytes, about 1.2 times 1048576, which the screen shows as
        // 1.2MB.
        assertEquals("1.2MB", text(details, R.id.tv_cache));

        details.findViewById(R.id.rl_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除缓存吗？", shadowOf(confirm).getMessage().toString());
        // The dialog only asks; nothing is deleted until its positive button is pressed.
        assertTrue(inner.exists());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work queued by the confirmation before the size is read again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.0B", text(details, R.id.tv_cache));
        assertFalse(inner.exists() || outer.exists());
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        MyDetailsActivity details = open();
        int[] rows = {R.id.rl_ower, R.id.rl_feedback, R.id.rl_ps, R.id.rl_card};
        Class<?>[] screens = {AboutUsActivity.class, FeedActivity.class, ChangePdActivity.class, PaySettingActivity.class};
        // Each click is checked against the next started activity, so the rows and the screens
        // must stay in the same order in both arrays.
        for (int i = 0; i < rows.length; i++) {
            details.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        }
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Copyright 2014-2017", text(about, R.id.tv_version));
    }

    @Test
    public void sameVersionSaysItIsTheLatest() throws Exception {
        MyDetailsActivity details = open();
        details.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "您的版本是最新版本...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Raises the server's versionName to 1.1 so the check finds a newer version, grants
     * external-storage write permission, then waits until the update dialog is the latest dialog.
     */
    private MyDialog newVersionDialog(MyDetailsActivity details) {
        server.db.getAsJsonObject("version").addProperty("versionName", "1.1");
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        details.findViewById(R.id.rl_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialog);
        return (MyDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionDownloadsTheApkAndOpensTheInstallerOnIt() throws Exception {
        MyDetailsActivity details = open();
        MyDialog dialog = newVersionDialog(details);
        assertEquals("发现新版本!", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals("1. 修复已知问题\n2. 优化体验", ((TextView) dialog.findViewById(R.id.tv_dialog_message)).getText().toString());

        dialog.findViewById(R.id.bt_dialog_positive).performClick();
        // Confirming closes the dialog and only starts the service; the test runs the service
        // itself below.
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(details).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        // External storage is marked mounted before the service runs, since the download is
        // written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // startCommand(0, 1) delivers the captured intent with no flags and start id 1.
        Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts its progress as a notification with a custom layout.
        assertEquals(R.layout.notification_item, shadowOf(notifications).getAllNotifications().get(0).contentView.getLayoutId());

        // The installer is started from the app context once the download ends, so the test waits
        // for it there.
        waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent installer = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("com.norbeto.ydw.fileprovider", installer.getData().getAuthority());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, installer.getFlags());
        // Drops the first segment of the URI path and resolves the rest under external storage to
        // find the written apk, which must match the server's file byte for byte.
        File apk = new File(Environment.getExternalStorageDirectory(), installer.getData().getPath().replaceFirst("^/[^/]+/", ""));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/ydw.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    /** Opens the settings, confirms the new version (its apk file named so on the server) and runs the download. */
    private UpdateService download(String apk) throws Exception {
        MyDetailsActivity details = open();
        // Set before the check runs, so the answer the screen receives names this file.
        server.db.getAsJsonObject("version").addProperty("apk", apk);
        newVersionDialog(details).findViewById(R.id.bt_dialog_positive).performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Returns the running service so that callers can wait for it to stop itself.
        return Robolectric.buildService(UpdateService.class, shadowOf(details).getNextStartedService()).create().startCommand(0, 1).get();
    }

    /**
     * Inflates the first notification's custom view so its title text can be read.
     */
    private static String notificationTitle() {
        NotificationManager notifications = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        TextView title = shadowOf(notifications).getAllNotifications().get(0).contentView.apply(App.getInstance(), null)
                .findViewById(R.id.notificationTitle);
        return title.getText().toString();
    }

    @Test
    public void onApi24TheInstallerAlsoGetsTheFileThroughTheProvider() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // Forces SDK_INT to 24 and restores it in finally, so other tests keep the real value even
        // if this one fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            download("ydw.apk");
            waitFor(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("com.norbeto.ydw.fileprovider", shadowOf(App.getInstance()).getNextStartedActivity().getData().getAuthority());
    }

    @Test
    public void aDownloadThatCannotBeWrittenEndsAsFailed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ydw/yiyaotong.apk").mkdirs());  // a folder where the apk goes
        UpdateService service = download("ydw.apk");
        // The service stops itself when the download fails; the notification and started
        // activities are checked only after that.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("医药通下载失败！", notificationTitle());
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void anApkMissingOnTheServerEndsAsFailed() throws Exception {
        UpdateService service = download("none.apk");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals("医药通下载失败！", notificationTitle());
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
    }

    @Test
    public void anEmptyUpdateAnswerIsLeftAlone() throws Exception {
        // Exceptions thrown on background threads are captured here instead of ending the run, and
        // the previous handler is restored in finally.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            MyDetailsActivity details = open();
            server.failNext("findVersion", "");
            details.findViewById(R.id.rl_update).performClick();
            // No running calls means the answer came back; the short sleep leaves time for its
            // callback to run and, if it fails, to throw.
            waitFor(() -> App.getOkHttpClient().dispatcher().runningCallsCount() == 0);
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // The empty answer neither crashed a thread nor opened a dialog.
        assertNull(crash[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theDownloadsVibrationIsDeclared() throws Exception {
        String[] asked = App.getInstance().getPackageManager()
                .getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Reads the permissions the app requests and requires VIBRATE among them.
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.VIBRATE));
    }

    @Test
    public void refusingTheUpdateClosesTheDialogAndDownloadsNothing() throws Exception {
        MyDetailsActivity details = open();
        MyDialog dialog = newVersionDialog(details);
        dialog.findViewById(R.id.bt_dialog_negative).performClick();
        assertFalse(dialog.isShowing());
        // Refusing the update starts no service.
        assertNull(shadowOf(details).getNextStartedService());
    }

    @Test
    public void logOutReturnsToLoginAndEndsTheSession() throws Exception {
        MyDetailsActivity details = open();
        // The session id that login saved is kept so it can be replayed after logging out.
        String session = (String) SPUtils.get(App.getInstance(), "sessionId", "");
        details.findViewById(R.id.bt_exist).performClick();
        waitFor(details::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());

        Request request = new Request.Builder().url("http://203.0.113.10:8090/appserver/control/appRequsetSync").addHeader("Cookie", session)
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"interfaceName\":\"pageMyInt\"}")).build();
        // Replaying the old session cookie to another interface now gets successCode 1001, which
        // shows the server ended the session.
        assertTrue(App.getOkHttpClient().newCall(request).execute().body().string().contains("\"successCode\":\"1001\""));
    }

    @Test
    public void logOutAnsweredByAnErrorPageShowsTheFailureAndStays() throws Exception {
        MyDetailsActivity details = open();
        server.failNext("loginOut", ERROR_PAGE);
        details.findViewById(R.id.bt_exist).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the screen stays open and its latest dialog is closed.
        assertFalse(details.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    /** The loading helpers no screen calls yet. */
    @Test
    public void progressDialogDismissedBeforeItsViewIsMadeGoesQuietly() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProgressViewDialog.show(host.getSupportFragmentManager(), "加载中", true);
        // Dismissed before the main looper runs, so the fragment has no view yet when the
        // dismissal comes.
        ProgressViewDialog.dismissDialog();
        // Running the queued transactions must leave no fragment tagged with the class's simple
        // name.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag(ProgressViewDialog.class.getSimpleName()));
    }

    @Test
    public void helpersLoadingDialogClosesWhenTheAnswerComes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper shows a loading dialog while the request runs; the test passes once that
        // dialog closes.
        OKhttpHelper.requestContacts(host, "{}", "https://203.0.113.10:8090/appserver/control/findSPFinance");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
    }
}
