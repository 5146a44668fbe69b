package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

/**
 * Stand-in calls of the app server for the messages tab: the session user's friends in groups (a friend's group is
 * the one of his party type), a friend's details, and the remark the user keeps on a friend.
 */
class MessageCalls {

    static void register(StubServer s) {
        s.call("getfriendList", (user, p) -> {
            JsonArray groups = new JsonArray();
            for (JsonElement g : s.db.getAsJsonArray("msgGroups")) {
                JsonObject group = g.getAsJsonObject();
                JsonArray members = new JsonArray();
                for (JsonElement f : s.db.getAsJsonArray("msgFriends")) {
                    JsonObject friend = f.getAsJsonObject(), person = person(s, str(friend, "friendUserLoginId"));
                    if (!str(friend, "userLoginId").equals(str(user, "userLoginId"))
                            || !str(group, "partyType").equals(str(person, "partyType"))) continue;
                    JsonObject member = new JsonObject();
                    member.addProperty("groupId", str(group, "groupId"));
                    member.addProperty("userIdTo", str(person, "userLoginId"));
                    member.addProperty("firstName", str(person, "firstName"));
                    member.addProperty("remarkName", remarkName(friend, person));
                    member.addProperty("orgName", str(person, "orgName"));
                    member.addProperty("infoString", str(person, "primaryPhone"));
                    members.add(member);
                }
                JsonObject data = new JsonObject();
                data.addProperty("groupId", str(group, "groupId"));
                data.addProperty("groupName", str(group, "groupName"));
                data.addProperty("countMember", String.valueOf(members.size()));
                data.add("groupMemberList", members);
                groups.add(data);
            }
            return groups;
        });
        s.call("friendDetail", (user, p) -> {
            JsonObject friend = friend(s, user, str(p, "friendUserLoginId"));
            JsonObject person = person(s, str(friend, "friendUserLoginId"));
            JsonObject data = new JsonObject();
            for (String key : new String[]{"partyId", "userLoginId", "orgName", "address", "primaryPhone"}) {
                data.addProperty(key, str(person, key));
            }
            data.addProperty("remarkName", remarkName(friend, person));
            data.addProperty("remarkDetail", str(friend, "remarkDetail"));
            return data;
        });
        s.call("updateRemark", (user, p) -> {
            JsonObject friend = friend(s, user, str(p, "friendUserLoginId"));
            // 空的一项不改
            for (String key : new String[]{"remarkName", "remarkDetail"}) {
                String value = str(p, key);
                if (value != null && !value.isEmpty()) friend.addProperty(key, value);
            }
            return null;
        });
    }

    private static JsonObject friend(StubServer s, JsonObject user, String friendUserLoginId) {
        for (JsonElement f : s.db.getAsJsonArray("msgFriends")) {
            JsonObject friend = f.getAsJsonObject();
            if (str(friend, "userLoginId").equals(str(user, "userLoginId"))
                    && str(friend, "friendUserLoginId").equals(friendUserLoginId)) return friend;
        }
        throw new StubServer.Refused("好友不存在");
    }

    /** A friend's profile: one of msgPeople, else an app user, whose phone is his login id. */
    private static JsonObject person(StubServer s, String userLoginId) {
        for (JsonElement p : s.db.getAsJsonArray("msgPeople")) {
            if (userLoginId.equals(str(p.getAsJsonObject(), "userLoginId"))) return p.getAsJsonObject();
        }
        JsonObject user = s.user(userLoginId);
        if (user == null) return null;
        JsonObject person = user.deepCopy();
        person.addProperty("primaryPhone", userLoginId);
        return person;
    }

    private static String remarkName(JsonObject friend, JsonObject person) {
        String remark = str(friend, "remarkName");
        return remark != null ? remark : str(person, "firstName");
    }
}
