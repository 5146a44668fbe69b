/*
 * Gives each test class a stub server bound to the port in the ydw.server property. It also has
 * helpers to pump the main looper while waiting for OkHttp answers, and to log in through the real
 * login endpoint. The server is static and shared: the first test starts it and later tests reset
 * it. A test that stops it must set it to null so the next test starts a fresh one.
 */
package com.norbeto.ydw;

import android.os.Looper;

import com.google.gson.Gson;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.LoginRequestBeanNew;
import com.norbeto.ydw.newbean.LoginResponseBeanNew;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: the stub server on the ydw.server port, reset to its seed data before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    /**
     * Shared by all tests in the JVM. Tests edit its db directly to change what the next request
     * returns.
     */
    protected static StubServer server;
    /** A page the server fails with (failNext). */
    protected static final String ERROR_PAGE = "<html><body>500 Internal Server Error</body></html>";

    @Before
    public void startStubServer() throws IOException {
        // Only the port is taken from ydw.server. A reset puts the seed data back, so changes made
        // in one test do not reach the next.
        if (server == null) server = new StubServer(URI.create(System.getProperty("ydw.server")).getPort());
        else server.reset();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads); fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs the work already posted to the main thread before each check. Answers delivered
            // from OkHttp threads therefore get handled, with a 10 ms real sleep between checks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in time");
    }

    /** A logged-in session, saved under the keys LoginActivity saves. */
    protected static void loginAs(String userLoginId, String password) throws IOException {
        String body = new Gson().toJson(new LoginRequestBeanNew(new LoginRequestBeanNew.ParametersBean(userLoginId, password)));
        // The host here is rewritten by the app's client to the ydw.server address, as
        // AppRulesTest checks.
        Request request = new Request.Builder().url("http://203.0.113.10:8090/appserver/control/appRequsetSync")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body)).build();
        // Runs synchronously on the test thread and reads the data part of the login answer.
        LoginResponseBeanNew.DataBean data = new Gson().fromJson(App.getOkHttpClient().newCall(request).execute().body().string(),
                LoginResponseBeanNew.class).data;
        App app = App.getInstance();
        // Through SPUtils, a null field from the answer removes its key instead of storing it.
        SPUtils.put(app, "sessionId", data.sessionId);
        SPUtils.put(app, "userLoginId", userLoginId);
        SPUtils.put(app, "partyId", data.partyId);
        SPUtils.put(app, "partyType", data.partyType);
        SPUtils.put(app, "firstName", data.firstName);
        SPUtils.put(app, "orgName", data.orgName);
    }
}
