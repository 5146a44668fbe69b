package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.str;

/**
 * Stand-in calls of the app server for the customers tab: customer list and phone contacts import, customer details,
 * a customer's orders by status (customerOrders: an order of homeOrders with its buyer and status), and the user's
 * product index (read, by the new call and by 我的指数's old form post, and the old form post that updates it). Their
 * screens ask no page size: the whole list is one page.
 * Phone numbers are compared by their digits, without a leading 86 country code.
 */
class CustomerCalls {

    static void register(StubServer s) {
        s.call("findFriendList", (user, p) -> friendLists(s, str(user, "userLoginId")));
        s.call("inputPhoneList", (user, p) -> {
            String owner = str(user, "userLoginId");
            JsonArray customers = s.db.getAsJsonArray("customers");
            JsonArray contacts = p.has("contacts") && p.get("contacts").isJsonArray() ? p.getAsJsonArray("contacts") : new JsonArray();
            for (JsonElement e : contacts) {
                String phone = str(e.getAsJsonObject(), "phoneNumber");
                if (phone == null || digits(phone).equals(owner) || customer(s, owner, phone) != null) continue;
                JsonObject c = new JsonObject();
                c.addProperty("owner", owner);
                c.addProperty("personName", str(e.getAsJsonObject(), "personName"));
                c.addProperty("phoneNumber", phone);
                c.addProperty("createdStamp", LocalDate.now().toString());
                customers.add(c);
            }
            return friendLists(s, owner);
        });
        s.call("customerDetail", (user, p) -> {
            String id = registeredCustomer(s, user, str(p, "customerUserLoginId"));
            JsonObject u = s.user(id), data = new JsonObject();
            String today = LocalDate.now().toString();
            int todayOrder = 0, monthOrder = 0, friends = 0;
            for (JsonObject o : orders(s, id)) {
                String date = str(order(s, o), "orderDate");
                if (date.startsWith(today)) todayOrder++;
                if (date.startsWith(today.substring(0, 7))) monthOrder++;
            }
            for (JsonElement c : s.db.getAsJsonArray("customers")) if (id.equals(str(c.getAsJsonObject(), "owner"))) friends++;
            data.addProperty("firstName", str(u, "firstName"));
            data.addProperty("orgName", str(u, "orgName"));
            data.addProperty("todayOrder", String.valueOf(todayOrder));
            data.addProperty("monthOrder", String.valueOf(monthOrder));
            data.addProperty("myfriends", String.valueOf(friends));
            JsonElement needs = s.db.getAsJsonObject("customerNeeds").get(id);
            data.add("partyPurchaseCatalog", needs == null ? new JsonArray() : needs);
            return data;
        });
        s.call("customerOrder", (user, p) -> {
            String id = registeredCustomer(s, user, str(p, "customerUserLoginId"));
            String status = str(p, "statusId");
            int pay = 0, fh = 0, confirm = 0;
            List<JsonObject> all = orders(s, id);
            JsonArray list = new JsonArray();
            for (JsonObject o : all) {
                String kind = kind(str(o, "statusId"));
                if ("isPay".equals(kind)) pay++;
                if ("isDF".equals(kind)) fh++;
                if ("isCompleted".equals(kind)) confirm++;
                if ("all".equals(status) || status != null && status.equals(kind)) {
                    JsonObject row = o.deepCopy();
                    for (String key : new String[]{"orgName", "orderDate", "grandTotal"}) row.add(key, order(s, o).get(key));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("orderToAll", String.valueOf(all.size()));
            data.addProperty("orderToPaySize", String.valueOf(pay));
            data.addProperty("orderToFhSize", String.valueOf(fh));
            data.addProperty("orderToConfirmSize", String.valueOf(confirm));
            data.add("orderList", HomeCalls.page(list, p, list.size()));
            return data;
        });
        s.call("findPartyRebates", (user, p) -> {
            JsonObject data = new JsonObject();
            JsonArray list = rebates(s, str(user, "userLoginId"));
            data.add("dataList", HomeCalls.page(list, p, list.size()));
            return data;
        });
        s.form("customerRebatesUpdate", (user, req) -> {
            String id = str(req.getAsJsonObject("header"), "userLoginId");
            JsonObject d = req.getAsJsonObject("data");
            String productId = str(d, "productId"), value = str(d, "productRebates"), code = "1001", msg = "产品不存在";
            for (JsonElement e : rebates(s, id)) {
                if (productId != null && productId.equals(str(e.getAsJsonObject(), "productId"))) {
                    try {
                        Double.parseDouble(value);
                        e.getAsJsonObject().addProperty("rebatesAmount", value);
                        code = "1000";
                        msg = "保存成功";
                    } catch (RuntimeException ex) {
                        code = "1002";
                        msg = "指数格式不正确";
                    }
                }
            }
            JsonObject header = new JsonObject(), answer = new JsonObject();
            header.addProperty("statusCode", code);
            header.addProperty("statusMsg", msg);
            header.addProperty("userLoginId", id);
            answer.add("header", header);
            answer.add("data", new JsonArray());
            return answer;
        });
        s.form("myCustomerRebates", (user, req) -> {
            String id = str(req.getAsJsonObject("header"), "userLoginId"), search = str(req.getAsJsonObject("data"), "search");
            JsonArray list = new JsonArray();
            for (JsonElement e : rebates(s, id)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (search != null && !str(row, "productName").contains(search)) continue;
                row.add("rebatesAmountProduct", row.remove("rebatesAmount"));
                list.add(row);
            }
            JsonObject header = new JsonObject(), answer = new JsonObject();
            header.addProperty("statusCode", "R0001");
            header.addProperty("userLoginId", id);
            answer.add("header", header);
            answer.add("data", list);
            return answer;
        });
    }

    /** The owner's customers: registered ones (the number is a user's) in statusY, the rest in statusN. */
    private static JsonObject friendLists(StubServer s, String owner) {
        JsonArray y = new JsonArray(), n = new JsonArray();
        for (JsonElement e : s.db.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (!owner.equals(str(c, "owner"))) continue;
            JsonObject u = s.user(digits(str(c, "phoneNumber"))), row = new JsonObject();
            row.addProperty("friendStatus", u == null ? "N" : "Y");
            row.addProperty("personName", str(c, "personName"));
            row.addProperty("phoneNumber", str(c, "phoneNumber"));
            row.addProperty("createdStamp", str(c, "createdStamp"));
            row.addProperty("customerUserLoginId", u == null ? null : str(u, "userLoginId"));
            row.addProperty("orgName", u == null ? null : str(u, "orgName"));
            (u == null ? n : y).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("statusY", y);
        data.add("statusN", n);
        return data;
    }

    private static JsonObject customer(StubServer s, String owner, String phone) {
        for (JsonElement e : s.db.getAsJsonArray("customers")) {
            JsonObject c = e.getAsJsonObject();
            if (owner.equals(str(c, "owner")) && digits(phone).equals(digits(str(c, "phoneNumber")))) return c;
        }
        return null;
    }

    /** A phone number as phones write it (+86 138-0000-0001) reduced to its digits, without a leading 86 country code. */
    private static String digits(String phone) {
        return phone.replaceAll("\\D", "").replaceFirst("^86(?=\\d{11}$)", "");
    }

    /** The session user's customer with that login id, who must be registered. */
    private static String registeredCustomer(StubServer s, JsonObject user, String id) {
        if (id == null || s.user(id) == null || customer(s, str(user, "userLoginId"), id) == null) {
            throw new StubServer.Refused("客户不存在");
        }
        return id;
    }

    private static List<JsonObject> orders(StubServer s, String customer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.db.getAsJsonArray("customerOrders")) {
            if (customer.equals(str(e.getAsJsonObject(), "createdBy"))) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The order itself, in the home tab's orders (homeOrders), which order details read too. */
    private static JsonObject order(StubServer s, JsonObject link) {
        return HomeCalls.find(s, "homeOrders", "orderId", str(link, "orderId"), null);
    }

    /** The app's statusId for an order status: isPay 待付款, isDF 待发货, isCompleted 已完成 (signed for or completed). */
    private static String kind(String statusId) {
        switch (statusId) {
            case "ORDER_DAIZHIFU":
                return "isPay";
            case "ORDER_DAIFAHUO":
                return "isDF";
            case "ORDER_COMPLETED":
            case "ORDER_DAISHOUHUO":
                return "isCompleted";
            default:
                return "";
        }
    }

    private static JsonArray rebates(StubServer s, String userLoginId) {
        JsonElement list = userLoginId == null ? null : s.db.getAsJsonObject("partyRebates").get(userLoginId);
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

}
