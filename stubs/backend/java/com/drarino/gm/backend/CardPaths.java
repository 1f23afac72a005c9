// Part of the stand-in of the app's server (see BackendServer): the bank card and cash paths.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;
import static com.drarino.gm.backend.BackendServer.redirect;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Card;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bank cards: the banks, provinces, cities and sub-banks to pick from (reference data), binding a
 * card natively with an SMS code or on the depository's H5 page, and the cards bound (kept in the
 * Account). Cash: charging and withdrawing on H5 pages, which raise and lower the Account's cash,
 * the screens' card and limit info, the charge limits per bank, and the records, ten to a page.
 */
class CardPaths {

    private static final int PAGE = 10;

    private final BackendServer server;
    private final Map<Account, List<Map<String, Object>>> charges = new ConcurrentHashMap<>();
    private final Map<Account, List<Map<String, Object>>> withdrawals = new ConcurrentHashMap<>();
    private int cardIds;

    CardPaths(BackendServer server) {
        this.server = server;
        server.routes.put("api/service/bindcard/banklist", this::banks);
        server.routes.put("api/service/getProvinceAndCity", r -> ok("fuyouCityCodeList", areas(r.get("parentCode"))));
        server.routes.put("api/service/getBankDetailName", this::subBanks);
        server.routes.put("api/service/bindcard/sendPhoneCode", r -> server.sendCode("bindCard", r.get("phone"), false, null));
        server.routes.put("api/service/bindcard", this::bind);
        server.routes.put("api/service/bankCard", this::bankCardInfo);
        server.routes.put("api/service/myBankCard", r -> ok("bankCardList", cardList(r.account)));
        server.routes.put("api/bankQuotaExplain", this::limits);
        server.routes.put("api/service/recharge/info", this::chargeInfo);
        server.routes.put("api/service/recharge/log", r -> ok("rechargeList", page(charges, r)));
        server.routes.put("api/service/cash/info", this::withdrawInfo);
        server.routes.put("api/service/cash/log", r -> ok("cashList", page(withdrawals, r)));
        server.pages.put("h5/toLoanFastPay", this::fastPay);
        server.pages.put("h5/toLoanRecharge", this::recharge);
        server.pages.put("h5/toLoanWithdraws", this::withdraw);
    }

    /** The card number as the screens show it: 6222 **** **** 1234. */
    static String masked(Card card) {
        return card.cardNo.substring(0, 4) + " **** **** " + last4(card);
    }

    private static String last4(Card card) {
        return card.cardNo.substring(card.cardNo.length() - 4);
    }

    private JsonObject bank(String code) {
        for (JsonElement bank : server.data.getAsJsonArray("banks")) {
            if (bank.getAsJsonObject().get("code").getAsString().equals(code)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    private double limit(String key) {
        return server.data.getAsJsonObject("cashLimits").get(key).getAsDouble();
    }

    private Map<String, Object> banks(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("banks")) {
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("code", e.getAsJsonObject().get("code").getAsString());
            bank.put("name", e.getAsJsonObject().get("name").getAsString());
            list.add(bank);
        }
        return ok("bankList", list);
    }

    /** Parent code "0" lists the provinces, a province's code its cities. */
    private JsonArray areas(String parentCode) {
        JsonArray areas = server.data.getAsJsonObject("areas").getAsJsonArray(parentCode);
        return areas == null ? new JsonArray() : areas;
    }

    /** A bank's branches in a city whose names hold the keyword. */
    private Map<String, Object> subBanks(Request r) {
        JsonArray found = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("subBanks")) {
            JsonObject sub = e.getAsJsonObject();
            if (sub.get("bankCode").getAsString().equals(r.get("bankCode")) && sub.get("areaCode").getAsString().equals(r.get("areaCode"))
                    && sub.get("bankDetailName").getAsString().contains(r.get("bankDetailName"))) {
                found.add(sub);
            }
        }
        return ok("bankDetailList", found);
    }

    private void addCard(Account a, String bankCode, String cardNo, String branch) {
        Card card = new Card();
        card.id = String.valueOf(++cardIds);
        card.bankCode = bankCode;
        card.bankName = bank(bankCode).get("name").getAsString();
        card.cardNo = cardNo;
        card.branch = branch;
        a.cards.add(card);
    }

    /** Native binding: the code sent to the card's phone; the holder's name and ID, recorded if the account has none. */
    private Map<String, Object> bind(Request r) {
        Account a = r.account;
        if (!server.takeCode("bindCard", r.get("phone"), r.get("phoneCode"))) {
            return error(1, "短信验证码错误");
        }
        if (a.realName != null && (!a.realName.equals(r.get("name")) || !a.idNum.equals(r.get("idNo")))) {
            return error(1, "姓名或身份证号与账户不符");
        }
        a.realName = r.get("name");
        a.idNum = r.get("idNo");
        addCard(a, r.get("bankCode"), r.get("cardNo"), r.get("bankFullName"));
        return done("银行卡绑定成功");
    }

    private Map<String, Object> bankCardInfo(Request r) {
        Map<String, Object> reply = ok("payPassword", r.account.tradePassword != null);
        reply.put("realName", r.account.realName);
        reply.put("idNum", r.account.idNum);
        return reply;
    }

    private List<Map<String, Object>> cardList(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Card card : a.cards) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("id", card.id);
            detail.put("bankName", card.bankName);
            detail.put("cardNo", masked(card));
            list.add(detail);
        }
        return list;
    }

    private Map<String, Object> limits(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("banks")) {
            Map<String, Object> limit = new LinkedHashMap<>();
            limit.put("bankName", e.getAsJsonObject().get("name").getAsString());
            limit.put("SingleLimit", e.getAsJsonObject().get("singleLimit").getAsString());
            limit.put("oneDayLimit", e.getAsJsonObject().get("dayLimit").getAsString());
            list.add(limit);
        }
        return ok("limitExplain", list);
    }

    /** The prerequisites charging and withdrawing share: 425 no depository account, 410 no card. */
    private static Map<String, Object> unmet(Account a) {
        Map<String, Object> unmet = AccountPaths.unmet(a, true, null);
        if (unmet == null && a.cards.isEmpty()) {
            unmet = error(410, "请先绑定银行卡");
        }
        return unmet;
    }

    /** Charging is from the first card bound; the screen shows maxRechargeAmt as the cash balance. */
    private Map<String, Object> chargeInfo(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = unmet(a);
        if (unmet != null) {
            return unmet;
        }
        Card card = a.cards.get(0);
        JsonObject bank = bank(card.bankCode);
        Map<String, Object> reply = ok("bankName", card.bankName);
        reply.put("cardNoLast", last4(card));
        reply.put("cardLimitAmtTxt", "单笔限额" + bank.get("singleLimit").getAsString() + "，单日限额" + bank.get("dayLimit").getAsString());
        reply.put("maxRechargeAmt", a.cash);
        reply.put("minRechargeAmt", limit("minRechargeAmt"));
        return reply;
    }

    /** Up to the whole cash balance, to any card bound. */
    private Map<String, Object> withdrawInfo(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = unmet(a);
        if (unmet != null) {
            return unmet;
        }
        Map<String, Object> reply = ok("bankCardList", cardList(a));
        reply.put("maxCashAmt", a.cash);
        reply.put("minCashAmt", limit("minCashAmt"));
        return reply;
    }

    private static void record(Map<Account, List<Map<String, Object>>> records, Account a, String title, BigDecimal amount) {
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("title", title);
        record.put("appDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        record.put("amount", amount.setScale(2, RoundingMode.HALF_UP));
        record.put("status", "成功");
        records.computeIfAbsent(a, k -> new ArrayList<>()).add(0, record);
    }

    /** The page pageNo (from 1) of the records, newest first. */
    private static List<Map<String, Object>> page(Map<Account, List<Map<String, Object>>> records, Request r) {
        List<Map<String, Object>> all = records.getOrDefault(r.account, new ArrayList<>());
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    private static BigDecimal amount(Request r) {
        try {
            BigDecimal amount = new BigDecimal(r.get("amount"));
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * H5: the depository's card form (bank and card number); its submission, to the same page,
     * binds the card and sends the browser on to the cards page the app closes on.
     */
    private String fastPay(Request r) {
        Account a = server.byOpenId(r.get("userId"));
        if (a == null) {
            return "<html><body>用户不存在</body></html>";
        }
        if (bank(r.get("bankCode")) != null && r.get("cardNo").matches("\\d{12,19}")) {
            addCard(a, r.get("bankCode"), r.get("cardNo"), null);
            return redirect(r, "h5/service/mine/securityConsole/toMyCards");
        }
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3 class=\"title\">绑定银行卡</h3>"
                + "<form action=\"/h5/toLoanFastPay\"><input type=\"hidden\" name=\"Action\" value=\"2\">"
                + "<input type=\"hidden\" name=\"userId\" value=\"" + a.openId + "\"><select name=\"bankCode\">");
        for (JsonElement bank : server.data.getAsJsonArray("banks")) {
            page.append("<option value=\"").append(bank.getAsJsonObject().get("code").getAsString()).append("\">")
                    .append(bank.getAsJsonObject().get("name").getAsString()).append("</option>");
        }
        return page.append("</select><input name=\"cardNo\" placeholder=\"银行卡号\"><button type=\"submit\">确认绑定</button></form></body></html>").toString();
    }

    /** H5: charges the amount from the first card into the cash balance. */
    private String recharge(Request r) {
        Account a = server.byOpenId(r.get("userId"));
        BigDecimal amount = amount(r);
        if (a == null || a.cards.isEmpty() || amount == null) {
            return redirect(r, "h5/returnLoanRechargeFail");
        }
        a.cash = a.cash.add(amount);
        a.cashLog.add(0, new BackendServer.Movement("1", "充值", amount.setScale(2, RoundingMode.HALF_UP)));
        record(charges, a, "充值（" + a.cards.get(0).bankName + " 尾号" + last4(a.cards.get(0)) + "）", amount);
        return redirect(r, "h5/returnLoanRechargeSuccess");
    }

    /** H5: withdraws the amount from the cash balance to the card bankId. */
    private String withdraw(Request r) {
        Account a = server.byOpenId(r.get("userId"));
        BigDecimal amount = amount(r);
        Card card = null;
        for (Card each : a == null ? new ArrayList<Card>() : a.cards) {
            if (each.id.equals(r.get("bankId"))) {
                card = each;
            }
        }
        if (card == null || amount == null || amount.compareTo(a.cash) > 0) {
            return redirect(r, "h5/returnLoanWithdrawsFail");
        }
        a.cash = a.cash.subtract(amount);
        a.cashLog.add(0, new BackendServer.Movement("2", "提现", amount.negate().setScale(2, RoundingMode.HALF_UP)));
        record(withdrawals, a, "提现（" + card.bankName + " 尾号" + last4(card) + "）", amount);
        return redirect(r, "h5/returnLoanWithdrawsSuccess");
    }
}
