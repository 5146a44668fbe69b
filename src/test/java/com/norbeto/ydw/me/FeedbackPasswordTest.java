/*
 * Exercises the feedback screen and the password-change screen after logging in. Each test types
 * into the form, presses confirm, and waits for the toast, for the screen to finish or for the
 * server's stored state. Failures are forced with server.failNext before the screen opens, and the
 * tests then check that the screen stays open with its dialog gone. Password changes are checked
 * with login, which posts a login request itself and returns the server's successCode, so the test
 * sees which password the server now accepts.
 */
package com.norbeto.ydw.me;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.LoginRequestBeanNew;
import com.norbeto.ydw.ui.ChangePdActivity;
import com.norbeto.ydw.ui.FeedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Feedback and the login password change, against the stub server. */
public class FeedbackPasswordTest extends StubServerTest {
    /** What the server answers when it fails, and the message the screens show for a failed request. */
    public static final String FAILED = "服务器连接失败，请稍后重试";

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The successCode the server answers a login with. */
    private static String login(String userLoginId, String password) throws IOException {
        // Serializes the same login bean the app sends, with the id and password wrapped in its
        // parameters.
        String body = new Gson().toJson(new LoginRequestBeanNew(new LoginRequestBeanNew.ParametersBean(userLoginId, password)));
        Request request = new Request.Builder().url("http://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build();
        // Runs the call synchronously on the app's shared OkHttp client and reads successCode from
        // the JSON answer; in these tests "1000" follows an accepted password and "1001" a
        // rejected one.
        return JsonParser.parseString(App.getOkHttpClient().newCall(request).execute().body().string())
                .getAsJsonObject().get("successCode").getAsString();
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        loginAs("13800000001", "123456");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        type(feed, R.id.tv_feed_content, "希望增加订单导出");
        feed.findViewById(R.id.bt_confirm).performClick();
        // Submission is asynchronous, so the test waits for the screen to finish before it reads
        // the toast and the stored feedback.
        waitFor(feed::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server stores each feedback with the logged-in user's id; index 0 holds the only
        // entry after one submission.
        assertEquals("{\"userLoginId\":\"13800000001\",\"feedback\":\"希望增加订单导出\"}",
                server.db.getAsJsonArray("feedbacks").get(0).toString());
    }

    @Test
    public void emptyFeedbackShowsItsMessageAndSendsNothing() throws Exception {
        loginAs("13800000001", "123456");
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        // Only spaces, which the screen treats as empty.
        type(feed, R.id.tv_feed_content, "   ");
        feed.findViewById(R.id.bt_confirm).performClick();
        assertEquals("请输入您的建议再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(feed.isFinishing());
        // No request reached the server, so its feedback list stays empty.
        assertEquals(0, server.db.getAsJsonArray("feedbacks").size());
    }

    @Test
    public void feedbackAnsweredByAnErrorPageShowsTheFailureAndStays() throws Exception {
        loginAs("13800000001", "123456");
        server.failNext("addMyFeedback", ERROR_PAGE);
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
        type(feed, R.id.tv_feed_content, "希望增加订单导出");
        feed.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        // The screen is neither finished nor still showing its latest dialog, so it is left as it
        // was for another try.
        assertFalse(feed.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLongerDoes() throws Exception {
        loginAs("13800000001", "123456");
        ChangePdActivity change = Robolectric.buildActivity(ChangePdActivity.class).setup().get();
        // The three fields take, in order, the current password, the new one and its confirmation.
        type(change, R.id.tv_card_name, "123456");
        type(change, R.id.tv_card_num, "654321");
        type(change, R.id.tv_card_type, "654321");
        change.findViewById(R.id.bt_confirm).performClick();
        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // After the change the new password is accepted and the old one rejected.
        assertEquals("1000", login("13800000001", "654321"));
        assertEquals("1001", login("13800000001", "123456"));
    }

    @Test
    public void wrongCurrentPasswordOrDifferingConfirmShowsTheServersMessage() throws Exception {
        loginAs("13800000001", "123456");
        ChangePdActivity change = Robolectric.buildActivity(ChangePdActivity.class).setup().get();
        // A wrong current password; the message checked below comes from the server's answer.
        type(change, R.id.tv_card_name, "000000");
        type(change, R.id.tv_card_num, "654321");
        type(change, R.id.tv_card_type, "654321");
        change.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        type(change, R.id.tv_card_name, "123456");
        // The new-password field still holds 654321 from the first attempt, so now only the
        // confirmation differs.
        type(change, R.id.tv_card_type, "654320");
        change.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> "两次输入的新密码不一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // Neither attempt changed anything: the original password still logs in and the new one
        // does not.
        assertEquals("1000", login("13800000001", "123456"));
        assertEquals("1001", login("13800000001", "654321"));
    }

    @Test
    public void passwordChangeAnsweredByAnErrorPageShowsTheFailureAndStays() throws Exception {
        loginAs("13800000001", "123456");
        server.failNext("updatePassword", ERROR_PAGE);
        ChangePdActivity change = Robolectric.buildActivity(ChangePdActivity.class).setup().get();
        type(change, R.id.tv_card_name, "123456");
        type(change, R.id.tv_card_num, "654321");
        type(change, R.id.tv_card_type, "654321");
        change.findViewById(R.id.bt_confirm).performClick();
        waitFor(() -> FAILED.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
    }
}
