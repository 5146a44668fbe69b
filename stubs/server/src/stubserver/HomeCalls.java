package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stubserver.StubServer.str;

/**
 * Stand-in calls of the app server for the home tab: products on sale, product details, the user's orders, order details.
 * A page of products or orders past the last row answers no list (null), which the app reads as no more data.
 */
class HomeCalls {

    static void register(StubServer s) {
        s.call("productList", (user, p) -> {
            String type = str(p, "productType"), search = str(p, "search");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("homeProducts")) {
                JsonObject d = e.getAsJsonObject();
                boolean inType = type == null || type.equals("all") || type.equals(str(d, "productType"))
                        || type.equals("recommend") && d.get("recommend").getAsBoolean()
                        || type.equals("myproduct") && str(d, "selfBy").equals(str(user, "partyId"));
                if (inType && matches(search, d, "productName", "internalName", "scqy", "pzwh")) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"productId", "productName", "rebatesAmount", "createdDate", "guig", "scqy"}) {
                        row.add(key, d.get(key));
                    }
                    row.add("price", d.get("wholesalePrice"));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            JsonArray rows = page(list, p, 20);
            data.add("productList", rows.size() == 0 ? null : rows);
            return data;
        });
        s.call("productDetail", (user, p) -> {
            JsonObject d = find(s, "homeProducts", "productId", str(p, "productId"), null);
            if (d == null) throw new StubServer.Refused("产品不存在");
            JsonObject data = d.deepCopy();
            data.add("rebatesAmountPlatform", d.get("rebatesAmount"));
            return data;
        });
        s.call("orderList", (user, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.db.getAsJsonArray("homeOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "owner").equals(str(user, "userLoginId")) && matches(str(p, "search"), o, "orderId", "orgName")) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"orderId", "orgName", "orderDate", "grandTotal"}) row.add(key, o.get(key));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            JsonArray rows = page(list, p, 10);
            data.add("orderList", rows.size() == 0 ? null : rows);
            return data;
        });
        s.call("orderDetail", (user, p) -> {
            JsonObject o = find(s, "homeOrders", "orderId", str(p, "orderId"), str(user, "userLoginId"));
            if (o == null) throw new StubServer.Refused("订单不存在");
            return o;
        });
    }

    /** True when search is empty or one of the keys' values contains it. */
    static boolean matches(String search, JsonObject o, String... keys) {
        if (search == null || search.isEmpty()) return true;
        for (String key : keys) {
            if (str(o, key) != null && str(o, key).contains(search)) return true;
        }
        return false;
    }

    /** Page viewIndex (counted from 1) of viewSize rows, viewSize defaulting to the call's own size. */
    static JsonArray page(JsonArray list, JsonObject p, int defaultSize) {
        int size = str(p, "viewSize") == null ? defaultSize : Integer.parseInt(str(p, "viewSize"));
        int from = Math.max(0, (Integer.parseInt(str(p, "viewIndex")) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
        return page;
    }

    /** The row of table whose key is value (and, when owner is given, whose owner is owner), or null. */
    static JsonObject find(StubServer s, String table, String key, String value, String owner) {
        for (JsonElement e : s.db.getAsJsonArray(table)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && value.equals(str(o, key)) && (owner == null || owner.equals(str(o, "owner")))) return o;
        }
        return null;
    }
}
