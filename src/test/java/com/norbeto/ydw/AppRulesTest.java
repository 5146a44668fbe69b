/*
 * Checks two rules the screen tests depend on. SPUtils must return each stored value by the type
 * of the default and remove a key when given null. The app's OkHttp client must send each request
 * to the server named by the ydw.server property.
 */
package com.norbeto.ydw;

import com.norbeto.ydw.app.App;
import com.norbeto.ydw.utils.SPUtils;

import org.junit.Test;

import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The rules every screen rests on: stored values by type, and the server setting. */
public class AppRulesTest extends StubServerTest {

    @Test
    public void storedValuesComeBackByTheDefaultsTypeAndNullRemoves() {
        App app = App.getInstance();
        SPUtils.put(app, "s", "a");
        SPUtils.put(app, "b", false);
        SPUtils.put(app, "i", 7);
        SPUtils.put(app, "f", 1.5f);
        SPUtils.put(app, "l", 9L);
        assertEquals("a", SPUtils.get(app, "s", ""));
        assertEquals(false, SPUtils.get(app, "b", true));
        assertEquals(7, SPUtils.get(app, "i", 0));
        assertEquals(1.5f, SPUtils.get(app, "f", 0f));
        assertEquals(9L, SPUtils.get(app, "l", 0L));
        // A key that was never stored returns the given default.
        assertEquals("x", SPUtils.get(app, "missing", "x"));
        SPUtils.put(app, "s", null);
        assertEquals("d", SPUtils.get(app, "s", "d"));
        // A null default returns null whatever is stored, because no typed branch matches.
        assertNull(SPUtils.get(app, "s", null));
    }

    @Test
    public void everyRequestGoesToTheConfiguredServerKeepingPathAndQuery() throws Exception {
        // The host and port in this URL are not the stub server's. The test expects the client to
        // swap in ydw.server's address while keeping the path and the x=1 query.
        Request request = new Request.Builder().url("http://203.0.113.10:8090/files/guide_1.png?x=1").build();
        try (Response response = App.getOkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            assertEquals(System.getProperty("ydw.server") + "/files/guide_1.png?x=1", response.request().url().toString());
        }
    }
}
