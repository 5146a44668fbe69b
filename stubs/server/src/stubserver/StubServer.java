package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app server (not available here): a small working replacement of the calls the app makes.
 * New calls: POST /appserver/control/appRequsetSync with {token, projectId, interfaceName, interfaceParameters}
 * and the session id as the Cookie header; answer {successCode ("1000" = success), errorMessage, data}.
 * Old calls: form posts to /appserver/control/PATH with field reqParams; each answers in the form its caller reads.
 * Files under stubs/server/files are served at /files/. State lives in memory, seeded from stubs/server/data/*.json.
 * Run alone: StubServer [port] (default 18090).
 */
public class StubServer {
    public interface Call {
        Object answer(JsonObject user, JsonObject params);
    }

    public interface FormCall {
        JsonObject answer(JsonObject user, JsonObject reqParams);
    }

    /** A refusal: answered as successCode "1001" with the message as errorMessage. */
    public static class Refused extends RuntimeException {
        public Refused(String message) {
            super(message);
        }
    }

    private static class Failure extends RuntimeException {
        Failure(String page) {
            super(page);
        }
    }

    static final Gson GSON = new Gson();
    final File dir;
    private final HttpServer http;
    public JsonObject db;
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Map<String, Call> openCalls = new HashMap<>();
    private final Map<String, FormCall> forms = new HashMap<>();
    private final Map<String, String> failures = new HashMap<>();
    private String host;

    public StubServer(int port) throws IOException {
        dir = new File(System.getProperty("ydw.stub.dir", "stubs/server"));
        reset();
        CoreCalls.register(this);
        HomeCalls.register(this);
        MessageCalls.register(this);
        MeCalls.register(this);
        CustomerCalls.register(this);
        MoneyCalls.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Back to the seed data, with no session open. */
    public synchronized void reset() throws IOException {
        db = new JsonObject();
        File[] seeds = new File(dir, "data").listFiles((d, name) -> name.endsWith(".json"));
        java.util.Arrays.sort(seeds);
        for (File seed : seeds) {
            JsonObject part = JsonParser.parseString(Files.readString(seed.toPath())).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : part.entrySet()) db.add(e.getKey(), e.getValue());
        }
        sessions.clear();
        failures.clear();
    }

    /** The next call of this interface (or old form path) fails in the server: HTTP 500 with this page as its body. */
    public synchronized void failNext(String interfaceNameOrPath, String page) {
        failures.put(interfaceNameOrPath, page);
    }

    public void stop() {
        http.stop(0);
    }

    /** A call that needs a logged-in session. */
    public void call(String interfaceName, Call call) {
        calls.put(interfaceName, call);
    }

    /** A call open without a session; user is null. */
    public void openCall(String interfaceName, Call call) {
        openCalls.put(interfaceName, call);
    }

    /** An old form call at /appserver/control/PATH; user is the session's, or null. */
    public void form(String path, FormCall call) {
        forms.put(path, call);
    }

    /** Address of a file served by this server, as the app reaches it. */
    public String fileUrl(String name) {
        return "http://" + host + "/files/" + name;
    }

    public JsonObject user(String userLoginId) {
        for (JsonElement u : db.getAsJsonArray("users")) {
            if (userLoginId != null && userLoginId.equals(str(u.getAsJsonObject(), "userLoginId"))) return u.getAsJsonObject();
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private synchronized byte[] answer(HttpExchange ex) throws IOException {
        host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        JsonObject user = cookie == null ? null : user(sessions.get(cookie));
        if (path.startsWith("/files/")) {
            File f = new File(dir, "files/" + new File(path).getName());
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        }
        if (path.equals("/appserver/control/appRequsetSync")) {
            JsonObject req = JsonParser.parseString(body).getAsJsonObject();
            String name = str(req, "interfaceName");
            if (failures.containsKey(name)) throw new Failure(failures.remove(name));
            JsonElement p = req.get("interfaceParameters");
            JsonObject params = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
            JsonObject res = new JsonObject();
            try {
                Call open = openCalls.get(name), call = calls.get(name);
                if (open == null && call == null) throw new Refused("未知接口: " + name);
                if (open == null && user == null) throw new Refused("登录已失效，请重新登录");
                Object data = open != null ? open.answer(user, params) : call.answer(user, params);
                // an answer carrying a header is in the old header form (its caller reads it so): sent whole
                if (data instanceof JsonObject && ((JsonObject) data).has("header")) return data.toString().getBytes(StandardCharsets.UTF_8);
                res.addProperty("successCode", "1000");
                res.addProperty("successMsg", "成功");
                res.add("data", GSON.toJsonTree(data));
            } catch (Refused r) {
                res.addProperty("successCode", "1001");
                res.addProperty("errorMessage", r.getMessage());
            }
            return res.toString().getBytes(StandardCharsets.UTF_8);
        }
        FormCall form = path.startsWith("/appserver/control/") ? forms.get(path.substring(19)) : null;
        if (form == null) return null;
        if (failures.containsKey(path.substring(19))) throw new Failure(failures.remove(path.substring(19)));
        String reqParams = "{}";
        for (String pair : body.split("&")) {
            if (pair.startsWith("reqParams=")) reqParams = URLDecoder.decode(pair.substring(10), StandardCharsets.UTF_8);
        }
        return form.answer(user, JsonParser.parseString(reqParams).getAsJsonObject()).toString().getBytes(StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] out;
        int status = 200;
        try {
            out = answer(ex);
        } catch (Failure f) {
            out = f.getMessage().getBytes(StandardCharsets.UTF_8);
            status = 500;
        } catch (RuntimeException e) {
            out = null;
            e.printStackTrace();
        }
        if (out == null) {  // as a web server answers what it hasn't: 404 with a page
            out = "<html><body>404 Not Found</body></html>".getBytes(StandardCharsets.UTF_8);
            status = 404;
        }
        ex.getResponseHeaders().set("Content-Type", status != 200 ? "text/html; charset=utf-8" : ex.getRequestURI().getPath().endsWith(".png") ? "image/png"
                : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
        new StubServer(port);
        System.out.println("stub server on http://127.0.0.1:" + port);
    }
}
