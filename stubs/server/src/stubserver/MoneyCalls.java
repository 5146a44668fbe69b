package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import static stubserver.StubServer.str;

/**
 * Stand-in calls of the app server for money: incomes and their settlement, the account (balance, records,
 * bank card, pay password) and withdrawal. One account per user in db "accounts", incomes in db "incomes".
 */
class MoneyCalls {
    static final int PAGE = 20;

    static void register(StubServer s) {
        s.call("findIncomeList", (user, p) -> {
            String status = str(p, "statusId");
            int index = p.has("viewIndex") ? Integer.parseInt(str(p, "viewIndex")) : 1;
            BigDecimal total = BigDecimal.ZERO;
            JsonArray list = new JsonArray();
            int n = 0;
            for (JsonElement e : incomes(s, user)) {
                JsonObject in = e.getAsJsonObject();
                if (!str(in, "status").equals(status)) continue;
                total = total.add(new BigDecimal(str(in, "amount")));
                if (n++ / PAGE != index - 1) continue;
                JsonObject row = new JsonObject();
                for (String key : new String[]{"orderId", "orderItemSeqId", "orderDate", "orgName"}) row.addProperty(key, str(in, key));
                row.addProperty("incomeAmount", str(in, "amount"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", money(total));
            data.add("dataList", list);
            return data;
        });
        // CashActivity reads this answer in the old header form; the payout card is the Me tab's (spFinances)
        s.call("drawalMoney", (user, p) -> {
            JsonObject account = account(s, user), card = null;
            for (JsonElement f : s.db.getAsJsonArray("spFinances")) {
                if (str(user, "userLoginId").equals(str(f.getAsJsonObject(), "userLoginId"))) card = f.getAsJsonObject();
            }
            BigDecimal sum = BigDecimal.ZERO;
            if (card != null) for (JsonElement want : p.getAsJsonArray("data")) {
                for (JsonElement e : incomes(s, user)) {
                    JsonObject in = e.getAsJsonObject();
                    if ("M".equals(str(in, "status")) && Objects.equals(str(in, "orderId"), str(want.getAsJsonObject(), "orderId"))
                            && Objects.equals(str(in, "orderItemSeqId"), str(want.getAsJsonObject(), "orderItemSeqId"))) {
                        in.addProperty("status", "Y");
                        sum = sum.add(new BigDecimal(str(in, "amount")));
                    }
                }
            }
            JsonObject header = new JsonObject(), data = new JsonObject(), answer = new JsonObject();
            boolean settled = card == null || sum.signum() > 0;
            header.addProperty("statusCode", settled ? "1000" : "1001");
            header.addProperty("statusMsg", settled ? "成功" : "所选订单已结算");
            header.addProperty("userLoginId", str(user, "userLoginId"));
            if (sum.signum() > 0) {
                add(account, "balance", sum);
                trans(account, "JS", sum);
            }
            data.addProperty("totalAmount", money(sum));
            data.addProperty("hasBank", card == null ? "N" : "Y");
            if (card != null) {
                String no = str(card, "cardNumber");
                data.addProperty("bankTypeId", str(card, "bankName"));
                data.addProperty("cardNumberStr", no.substring(Math.max(0, no.length() - 4)));
            }
            answer.add("header", header);
            answer.add("data", data);
            return answer;
        });
        s.call("delayIncome", (user, p) -> {
            JsonObject account = account(s, user), data = new JsonObject();
            BigDecimal product = BigDecimal.ZERO, total;
            for (JsonElement e : incomes(s, user)) {
                if ("Y".equals(str(e.getAsJsonObject(), "status"))) product = product.add(new BigDecimal(str(e.getAsJsonObject(), "amount")));
            }
            total = product;
            for (String key : new String[]{"advertAmount", "serviceAmount", "otherAmount"}) {
                BigDecimal v = new BigDecimal(account.has(key) ? str(account, key) : "0");
                total = total.add(v);
                data.addProperty(key, money(v));
            }
            data.addProperty("productAmount", money(product));
            data.addProperty("totalAmount", money(total));
            return data;
        });
        s.call("getAccountBalance", (user, p) -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", str(account(s, user), "balance"));
            return data;
        });
        s.call("billingAccountTrans", (user, p) -> {
            JsonArray trans = account(s, user).getAsJsonArray("trans"), newestFirst = new JsonArray();
            for (int i = trans.size() - 1; i >= 0; i--) newestFirst.add(trans.get(i));
            return newestFirst;
        });
        s.call("findPartyCard", (user, p) -> {
            JsonObject card = account(s, user).getAsJsonObject("card");
            if (card == null) throw new StubServer.Refused("您还没有添加银行卡");
            JsonObject partyCard = card.deepCopy(), data = new JsonObject();
            partyCard.addProperty("partyId", str(user, "partyId"));
            partyCard.addProperty("statusId", "ENABLED");
            data.add("partyCard", partyCard);
            return data;
        });
        s.call("creatCard", (user, p) -> {
            String name = str(p, "cardName"), no = str(p, "cardNo"), bank = str(p, "openBankName");
            if (name == null || name.isEmpty() || bank == null || bank.isEmpty()) throw new StubServer.Refused("请填写完整的银行卡信息");
            if (no == null || !no.matches("\\d{12,19}")) throw new StubServer.Refused("银行卡号格式不正确");
            JsonObject card = new JsonObject();
            card.addProperty("cardName", name);
            card.addProperty("cardNo", no);
            card.addProperty("openBankName", bank);
            account(s, user).add("card", card);
            return null;
        });
        s.call("checkPartyCard", (user, p) -> String.valueOf(account(s, user).has("payPassword")));
        s.call("createPayPassword", (user, p) -> {
            String password = str(p, "password");
            if (password == null || !password.matches("\\d{6}")) throw new StubServer.Refused("支付密码须为6位数字");
            if (!password.equals(str(p, "repassword"))) throw new StubServer.Refused("两次输入的密码不一致");
            account(s, user).addProperty("payPassword", password);
            return null;
        });
        s.call("checkPartyPassword", (user, p) -> String.valueOf(payPasswordOk(s, user, p)));
        s.call("checkPasswordAndPay", (user, p) -> {
            if (!payPasswordOk(s, user, p)) throw new StubServer.Refused("支付密码错误");
            JsonObject account = account(s, user);
            BigDecimal amount;
            try {
                amount = new BigDecimal(str(p, "amount"));
            } catch (RuntimeException e) {
                throw new StubServer.Refused("提现金额不正确");
            }
            if (amount.signum() <= 0) throw new StubServer.Refused("提现金额不正确");
            if (amount.compareTo(new BigDecimal(str(account, "balance"))) > 0) throw new StubServer.Refused("提现金额高于账户余额");
            add(account, "balance", amount.negate());
            add(account, "withdrawn", amount);
            JsonObject t = trans(account, "TX", amount), data = new JsonObject();
            data.addProperty("withdrawalId", "W" + str(t, "transId"));
            data.addProperty("paymentId", "P" + str(t, "transId"));
            data.addProperty("amount", money(amount));
            data.addProperty("createdStamp", str(t, "creatTime"));
            return data;
        });
    }

    /** The user's account, opened empty on first use. */
    static JsonObject account(StubServer s, JsonObject user) {
        JsonObject accounts = s.db.getAsJsonObject("accounts");
        String id = str(user, "userLoginId");
        if (!accounts.has(id)) {
            JsonObject a = new JsonObject();
            a.addProperty("balance", "0.00");
            a.addProperty("withdrawn", "0.00");
            accounts.add(id, a);
        }
        JsonObject a = accounts.getAsJsonObject(id);
        if (!a.has("trans")) a.add("trans", new JsonArray());
        return a;
    }

    static JsonArray incomes(StubServer s, JsonObject user) {
        JsonElement list = s.db.getAsJsonObject("incomes").get(str(user, "userLoginId"));
        return list == null ? new JsonArray() : list.getAsJsonArray();
    }

    static boolean payPasswordOk(StubServer s, JsonObject user, JsonObject p) {
        String stored = str(account(s, user), "payPassword");
        return stored != null && stored.equals(str(p, "password"));
    }

    static void add(JsonObject account, String key, BigDecimal amount) {
        account.addProperty(key, money(new BigDecimal(str(account, key)).add(amount)));
    }

    static JsonObject trans(JsonObject account, String payType, BigDecimal amount) {
        JsonArray all = account.getAsJsonArray("trans");
        JsonObject t = new JsonObject();
        t.addProperty("transId", "T" + (all.size() + 1));
        t.addProperty("payType", payType);
        t.addProperty("amount", money(amount));
        t.addProperty("statusId", "FINISHED");
        t.addProperty("creatTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        all.add(t);
        return t;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
