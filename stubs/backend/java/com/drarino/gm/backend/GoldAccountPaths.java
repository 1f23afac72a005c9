// Part of the stand-in of the app's server (see BackendServer): my gold account, the gold held in
// products by kind, current gold (活期金) and moving it to the gold balance, and the gold contracts.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Movement;
import com.drarino.gm.backend.BackendServer.Order;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The gold account reads the paid gold orders TradePaths keeps: the grams in regular products
 * (types 2, 7, 8) and the yuan in bullish (5) and bearish (6) ones, each order with the earnings
 * due at its end (amount × yearRate × term / 365); and current gold, the grams bought into the
 * type 1 product (TradePaths.currentGold), which is moved to the gold balance here and sold for
 * cash by GoldPaths' sell. Its earnings are the gold movements of type 3. A paid gold order's
 * contract is an H5 page.
 */
class GoldAccountPaths {

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final List<String> REGULAR = Arrays.asList("2", "7", "8");

    private final BackendServer server;

    GoldAccountPaths(BackendServer server) {
        this.server = server;
        server.routes.put("api/service/goldAccount/overview", this::overview);
        server.routes.put("api/service/goldAccount/activeGoldDetails", this::activeGold);
        server.routes.put("api/service/transferGoldBalance/info", this::transferInfo);
        server.routes.put("api/service/transferGoldBalance", this::transfer);
        server.pages.put("h5/showGoldContract", this::contract);
    }

    private static String type(JsonObject product) {
        return product.get("productType").getAsString();
    }

    private static JsonObject product(BackendServer server, String id) {
        for (JsonElement e : server.data.getAsJsonArray("goldProducts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String day(long from, int days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(from + days * DAY));
    }

    private static boolean paidGold(Order o) {
        return "1".equals(o.orderType) && "已支付".equals(o.status);
    }

    /**
     * The paid orders of the products chosen as one group of holdings (GoldOrderListModel,
     * InvestListModel): each order's grams, or yuan, and the earnings due at its end, and their sums.
     */
    static Map<String, Object> holdings(BackendServer server, Account a, String name, boolean yuan, Predicate<JsonObject> chosen) {
        BigDecimal grams = BigDecimal.ZERO;
        BigDecimal invested = BigDecimal.ZERO;
        BigDecimal earnings = BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : a.orders) {
            JsonObject product = paidGold(o) ? product(server, o.productId) : null;
            if (product == null || !chosen.test(product)) {
                continue;
            }
            BigDecimal rate = product.get("yearRate").getAsBigDecimal();
            int days = product.get("timeLimit").getAsInt();
            BigDecimal amount = yuan ? o.amount : o.grams;
            BigDecimal due = amount.multiply(rate).multiply(BigDecimal.valueOf(days)).divide(new BigDecimal(36500), yuan ? 2 : 3, RoundingMode.DOWN);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", o.productName);
            row.put("yearRate", rate.toPlainString() + "%");
            row.put("orderAmt", amount);
            row.put("dueAmt", due);
            row.put("interestStartDate", day(o.created, 1));
            row.put("dueDate", day(o.created, 1 + days));
            row.put("showContract", true);
            row.put("orderId", o.id);
            rows.add(row);
            grams = grams.add(o.grams);
            invested = invested.add(amount);
            earnings = earnings.add(due);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("productName", name);
        group.put("goldTotalAmt", grams);
        group.put("investTotalAmt", invested);
        group.put("sumEarnAmt", earnings);
        group.put("productList", rows);
        return group;
    }

    /** The gold held in each product other than current gold, in grams: the gold assets' list. */
    static List<Map<String, Object>> byProduct(BackendServer server, Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("goldProducts")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            Map<String, Object> group = holdings(server, a, e.getAsJsonObject().get("name").getAsString(), false,
                    p -> !"1".equals(type(p)) && id.equals(p.get("id").getAsString()));
            if (!((List<?>) group.get("productList")).isEmpty()) {
                list.add(group);
            }
        }
        return list;
    }

    private JsonObject currentProduct() {
        for (JsonElement e : server.data.getAsJsonArray("goldProducts")) {
            if ("1".equals(type(e.getAsJsonObject()))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The gold earned (movements of type 3) on one day (yyyy-MM-dd), or in all with null. */
    private static String earned(Account a, String day) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Movement m : a.goldLog) {
            if ("3".equals(m.dealType) && (day == null || m.dealTime.startsWith(day))) {
                sum = sum.add(m.amount);
            }
        }
        return sum.setScale(3, RoundingMode.DOWN).toPlainString() + "克";
    }

    /** Current gold as both screens head it: its grams and its earnings yesterday and in all. */
    private Map<String, Object> current(Account a, Map<String, Object> reply) {
        reply.put("activeGoldWeight", server.trades.currentGold(a).setScale(3, RoundingMode.DOWN).toPlainString() + "克");
        reply.put("yesterdayEarnings", earned(a, day(System.currentTimeMillis(), -1)));
        reply.put("activeGoldTotalRevenue", earned(a, null));
        return reply;
    }

    /** The total as the screen's formula has it: regular grams × today's price + bullish yuan + bearish yuan. */
    private Map<String, Object> overview(Request r) {
        Account a = r.account;
        Map<String, Object> regular = holdings(server, a, "预期金", false, p -> REGULAR.contains(type(p)));
        Map<String, Object> bullish = holdings(server, a, "看涨金", true, p -> "5".equals(type(p)));
        Map<String, Object> bearish = holdings(server, a, "看跌金", true, p -> "6".equals(type(p)));
        BigDecimal total = ((BigDecimal) regular.get("investTotalAmt")).multiply(BigDecimal.valueOf(ProductPaths.goldPrice(server.data)))
                .add((BigDecimal) bullish.get("investTotalAmt")).add((BigDecimal) bearish.get("investTotalAmt"));
        Map<String, Object> reply = ok("totalAssetAmt", total.setScale(2, RoundingMode.HALF_UP));
        reply.put("regularList", regular);
        reply.put("bullishList", bullish);
        reply.put("bearishList", bearish);
        reply.put("activeGoldName", currentProduct().get("name").getAsString());
        return current(a, reply);
    }

    /** Current gold, and the products it can be rolled into (types 2 and 8). */
    private Map<String, Object> activeGold(Request r) {
        Map<String, Object> reply = current(r.account, ok("activeId", currentProduct().get("id").getAsString()));
        List<Map<String, Object>> products = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("goldProducts")) {
            if ("2".equals(type(e.getAsJsonObject())) || "8".equals(type(e.getAsJsonObject()))) {
                products.add(ProductPaths.goldRow(server.data, e.getAsJsonObject()));
            }
        }
        reply.put("goldList", products);
        return reply;
    }

    /** The moving-out screen: the current gold, and the fee per gram of selling it. */
    private Map<String, Object> transferInfo(Request r) {
        Map<String, Object> unmet = AccountPaths.unmet(r.account, true, null);
        if (unmet != null) {
            return unmet;
        }
        Map<String, Object> reply = ok("usableAmt", server.trades.currentGold(r.account));
        reply.put("perSellFee", server.data.getAsJsonObject("goldTerms").get("perSellFee").getAsBigDecimal());
        return reply;
    }

    /** Moves goldAmt grams of current gold to the gold balance. */
    private Map<String, Object> transfer(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = AccountPaths.unmet(a, true, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        BigDecimal grams = GoldPaths.grams(r);
        if (grams == null) {
            return error(1, "请输入克重");
        }
        if (grams.signum() <= 0 || grams.compareTo(server.trades.currentGold(a)) > 0) {
            return error(1, "可用活期金不足");
        }
        a.currentGoldOut = a.currentGoldOut.add(grams);
        a.grams = a.grams.add(grams);
        a.goldLog.add(0, new Movement("1", "活期金转入黄金余额", grams));
        return done("转出成功，" + grams + "克已转入黄金余额");
    }

    /** H5: a paid gold order's contract, the gold trading protocol with the order's terms. */
    private String contract(Request r) {
        JsonObject protocol = server.data.getAsJsonObject("protocols").getAsJsonObject("11");
        for (Account a : server.accounts.values()) {
            for (Order o : a.orders) {
                if (o.id.equals(r.get("orderId")) && paidGold(o)) {
                    return "<html><head><meta charset=\"utf-8\"></head><body><h3>" + protocol.get("title").getAsString() + "</h3><p>"
                            + protocol.get("text").getAsString() + "</p><p>买方：" + (a.realName == null ? a.phone : a.realName)
                            + "</p><p>订单号：" + o.orderNo + "</p><p>产品：" + o.productName + "</p><p>克重：" + o.grams.toPlainString()
                            + "克，金价：" + o.price + "元/克，金额：" + String.format("%.2f元", o.amount) + "</p></body></html>";
                }
            }
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>合同不存在</h3></body></html>";
    }
}
