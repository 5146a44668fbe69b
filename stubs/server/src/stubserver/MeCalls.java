package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

import static stubserver.StubServer.str;

/** Stand-in calls of the app server for the Me tab: earnings summary, feedback, login password, payout card. */
class MeCalls {

    static void register(StubServer s) {
        s.call("pageMyInt", (user, p) -> {
            BigDecimal total = BigDecimal.ZERO, pending = BigDecimal.ZERO;
            for (JsonElement e : MoneyCalls.incomes(s, user)) {
                BigDecimal amount = e.getAsJsonObject().get("amount").getAsBigDecimal();
                total = total.add(amount);
                if ("M".equals(str(e.getAsJsonObject(), "status"))) pending = pending.add(amount);
            }
            JsonObject account = MoneyCalls.account(s, user);
            JsonObject data = new JsonObject();
            data.addProperty("firstName", str(user, "firstName"));
            data.addProperty("totalAmount", MoneyCalls.money(total));
            data.addProperty("nonPaymentAmount", MoneyCalls.money(pending));
            data.addProperty("unDrawAmount", str(account, "balance"));
            data.addProperty("alreadyWithdraw", str(account, "withdrawn"));
            return data;
        });
        s.call("addMyFeedback", (user, p) -> {
            if (str(p, "feedback") == null || str(p, "feedback").trim().isEmpty()) throw new StubServer.Refused("反馈内容不能为空");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userLoginId", str(user, "userLoginId"));
            feedback.addProperty("feedback", str(p, "feedback"));
            s.db.getAsJsonArray("feedbacks").add(feedback);
            return message("提交成功");
        });
        s.call("updatePassword", (user, p) -> {
            if (!str(user, "password").equals(str(p, "currentPassword"))) throw new StubServer.Refused("原密码错误");
            String password = str(p, "newPassword");
            if (password == null || password.isEmpty()) throw new StubServer.Refused("新密码不能为空");
            if (!password.equals(str(p, "newPasswordVerify"))) throw new StubServer.Refused("两次输入的新密码不一致");
            user.addProperty("password", password);
            return message("修改成功");
        });
        s.call("findSPFinance", (user, p) -> {
            JsonArray list = new JsonArray();
            for (JsonElement card : s.db.getAsJsonArray("spFinances")) {
                if (str(user, "userLoginId").equals(str(card.getAsJsonObject(), "userLoginId"))) list.add(card);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(list.size()));
            data.add("dataList", list);
            return data;
        });
        s.call("addSPFinance", (user, p) -> {
            for (String key : new String[]{"firstName", "cardNumber", "bankTypeId"}) {
                if (str(p, key) == null || str(p, key).isEmpty()) throw new StubServer.Refused("请填写完整的银行卡信息");
            }
            JsonObject card = new JsonObject();
            card.addProperty("financeId", "F" + UUID.randomUUID().toString().substring(0, 8));
            card.addProperty("userLoginId", str(user, "userLoginId"));
            card.addProperty("firstName", str(p, "firstName"));
            card.addProperty("cardNumber", str(p, "cardNumber"));
            card.addProperty("bankName", str(p, "bankTypeId"));
            s.db.getAsJsonArray("spFinances").add(card);
            return message("绑定成功");
        });
        s.call("delSPFinance", (user, p) -> {
            JsonArray cards = s.db.getAsJsonArray("spFinances");
            for (int i = 0; i < cards.size(); i++) {
                JsonObject card = cards.get(i).getAsJsonObject();
                if (str(user, "userLoginId").equals(str(card, "userLoginId")) && str(card, "financeId").equals(str(p, "financeId"))) {
                    cards.remove(i);
                    return message("解绑成功");
                }
            }
            throw new StubServer.Refused("收款账户不存在");
        });
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("responseMessage", text);
        return data;
    }
}
