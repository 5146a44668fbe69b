package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static stubserver.StubServer.str;

/** Stand-in calls of the app server: version and guide images, log in and out, registration. */
class CoreCalls {

    static void register(StubServer s) {
        s.openCall("findVersion", (user, p) -> {
            JsonObject version = s.db.getAsJsonObject("version");
            List<String> images = new ArrayList<>();
            for (JsonElement name : version.getAsJsonArray("guideImages")) images.add(s.fileUrl(name.getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("versionName", str(version, "versionName"));
            data.addProperty("versionCode", str(version, "versionCode"));
            data.addProperty("description", str(version, "description"));
            data.addProperty("apkUrl", s.fileUrl(str(version, "apk")));
            data.add("imageUrl", StubServer.GSON.toJsonTree(images));
            return data;
        });
        s.openCall("login", (user, p) -> {
            JsonObject u = s.user(str(p, "userLoginId"));
            if (u == null || !str(u, "password").equals(str(p, "password"))) throw new StubServer.Refused("用户名或密码错误");
            String sessionId = UUID.randomUUID().toString().replace("-", "");
            s.sessions.put(sessionId, str(u, "userLoginId"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"partyId", "partyType", "firstName", "orgName"}) data.addProperty(key, str(u, key));
            data.addProperty("sessionId", sessionId);
            data.addProperty("token", sessionId);
            return data;
        });
        s.call("loginOut", (user, p) -> {
            s.sessions.values().removeIf(id -> id.equals(str(user, "userLoginId")));
            return null;
        });
        s.form("createUserLogin", (user, req) -> {
            JsonObject d = req.getAsJsonObject("data");
            String phone = str(d, "userLoginId"), invite = str(d, "invitationCode"), type = str(d, "partyTypeIdEx");
            String refusal = null;
            if (phone == null || !phone.matches("1\\d{10}")) refusal = "手机号格式不正确";
            else if (s.user(phone) != null) refusal = "该手机号已注册";
            else if (findByPartyId(s, invite) == null) refusal = "邀请码无效";
            JsonObject header = new JsonObject();
            if (refusal == null) {
                JsonObject u = new JsonObject();
                u.addProperty("userLoginId", phone);
                u.addProperty("password", phone.substring(5));
                u.addProperty("partyId", "P" + phone);
                u.addProperty("partyType", type);
                u.addProperty("firstName", phone);
                u.addProperty("orgName", "");
                u.addProperty("invitedBy", invite);
                s.db.getAsJsonArray("users").add(u);
            }
            header.addProperty("statusCode", refusal == null ? "R0001" : "R0002");
            header.addProperty("statusMsg", refusal == null ? "注册成功，初始密码为手机号后六位" : refusal);
            header.addProperty("userLoginId", phone);
            JsonObject answer = new JsonObject();
            answer.add("header", header);
            return answer;
        });
    }

    static JsonObject findByPartyId(StubServer s, String partyId) {
        for (JsonElement u : s.db.getAsJsonArray("users")) {
            if (partyId != null && partyId.equals(str(u.getAsJsonObject(), "partyId"))) return u.getAsJsonObject();
        }
        return null;
    }
}
