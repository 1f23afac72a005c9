// Part of the stand-in of the app's server (see BackendServer): my investments in pledge and pawn
// listings, their contracts, their transactions and history, and the pawned goods an investor may
// publish for sale or take back.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Order;
import com.drarino.gm.backend.BackendServer.Request;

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
 * The investments are the Account's paid orders of orderType "2" (TradePaths); what each shows
 * follows its listing's tenderStatus as the listing screens show it: a pledge listing is open (1),
 * being repaid (3) or repaid (4); a pawn listing open (1), being repaid (2) or over (3). Here an
 * over pawn listing was not redeemed, so its goods fall to its investor, who may publish them for
 * sale or take them back, once. A listing's state is moved on by no request of the app: it is
 * changed in the loaded reference data. Interest runs from the day after investing for the
 * listing's days; a repaid pledge listing paid back the amount and the earnings.
 */
class InvestPaths {

    private static final int PAGE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;

    private final BackendServer server;
    /** What an investor did with a pawn listing's goods: "publish" or "get". */
    private final Map<Order, String> goods = new ConcurrentHashMap<>();

    InvestPaths(BackendServer server) {
        this.server = server;
        server.routes.put("api/service/mine/investAccount/investList", this::investList);
        server.routes.put("api/service/mine/investAccount/pawnInvestPublishGoods", r -> dispose(r, "publish", "商品已发布出售"));
        server.routes.put("api/service/mine/investAccount/pawnInvestExtractGoods", r -> dispose(r, "get", "提取申请已提交，商品将寄往您的默认地址"));
        server.routes.put("api/service/mine/investAccount/log", this::dealLog);
        server.routes.put("api/service/mine/investAccount/historyInvestList", this::history);
        // One contract page for both: a loan's contracts (BorrowPaths) when the id is none of an investment's.
        BackendServer.Page loans = server.pages.get("h5/showContract");
        server.pages.put("h5/showContract", r -> {
            String page = contract(r);
            return page != null ? page : loans.render(r);
        });
    }

    private JsonObject listing(Order o) {
        for (JsonElement e : server.data.getAsJsonArray(o.listing)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(o.productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String state(JsonObject listing) {
        return listing.get("tenderStatus").getAsString();
    }

    private static boolean pledge(Order o) {
        return "pledges".equals(o.listing);
    }

    /** The account's investments of one kind ("pledges", "pawns"; null both), newest first. */
    private static List<Order> investments(Account a, String kind) {
        List<Order> list = new ArrayList<>();
        for (Order o : a.orders) {
            if ("2".equals(o.orderType) && "已支付".equals(o.status) && (kind == null || kind.equals(o.listing))) {
                list.add(o);
            }
        }
        return list;
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
    }

    private static String day(long time, long days) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time + days * DAY));
    }

    private static int days(JsonObject listing) {
        return listing.get("deadline").getAsInt();
    }

    /** The earnings over the listing's days, as the invest screen worked them out (TradePaths.investInfo). */
    private static BigDecimal earnings(Order o, JsonObject listing) {
        BigDecimal perYuan = listing.get("tenderRate").getAsBigDecimal().multiply(new BigDecimal(days(listing)))
                .divide(new BigDecimal(36500), 6, RoundingMode.DOWN);
        return perYuan.multiply(o.amount).setScale(2, RoundingMode.DOWN);
    }

    /** The listing is still raising money: no contract, no interest yet. */
    private static boolean open(JsonObject listing) {
        return "1".equals(state(listing));
    }

    /** Repaid, or the goods taken back: no longer counted as invested. */
    private boolean ended(Order o, JsonObject listing) {
        return pledge(o) ? "4".equals(state(listing)) : "get".equals(goods.get(o));
    }

    /** The pawn listing is over and its goods are the investor's to publish or take back. */
    private boolean disposable(Order o, JsonObject listing) {
        return !pledge(o) && "3".equals(state(listing)) && !goods.containsKey(o);
    }

    private String describe(Order o, JsonObject listing) {
        if (open(listing)) {
            return "募集中";
        }
        if (pledge(o)) {
            return "3".equals(state(listing)) ? "还款中" : "已还款";
        }
        if ("2".equals(state(listing))) {
            return "还款中";
        }
        return goods.containsKey(o) ? ("publish".equals(goods.get(o)) ? "商品出售中" : "商品提取中") : "借款人未赎回，可发布或提取商品";
    }

    private static String rate(JsonObject listing) {
        return String.format("%.2f%%", listing.get("tenderRate").getAsDouble());
    }

    private static String picture(JsonObject listing) {
        return listing.getAsJsonArray("picPath").size() > 0 ? listing.getAsJsonArray("picPath").get(0).getAsString() : "";
    }

    /** Pledge (investType 1) or pawn investments, a page of them, and what is invested and earned in each kind. */
    private Map<String, Object> investList(Request r) {
        Map<String, Object> reply = ok("err_msg", "");
        BigDecimal[] money = {BigDecimal.ZERO, BigDecimal.ZERO};
        BigDecimal[] earned = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (Order o : investments(r.account, null)) {
            JsonObject listing = listing(o);
            if (!ended(o, listing)) {
                int kind = pledge(o) ? 0 : 1;
                money[kind] = money[kind].add(o.amount);
                earned[kind] = earned[kind].add(earnings(o, listing));
            }
        }
        reply.put("pledgeRmbMoney", money[0]);
        reply.put("pledgeEarnings", earned[0]);
        reply.put("pawnRmbMoney", money[1]);
        reply.put("pawnEarnings", earned[1]);
        reply.put("rmbMoney", money[0].add(money[1]));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : page(investments(r.account, "1".equals(r.get("investType")) ? "pledges" : "pawns"), r)) {
            JsonObject listing = listing(o);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("borrowId", o.productId);
            row.put("borrowType", listing.get("borrowType").getAsString());
            row.put("contractId", open(listing) ? "" : o.id);
            row.put("tenderTitle", o.productName);
            row.put("picPath", picture(listing));
            row.put("investMoney", o.amount);
            row.put("approvePeriod", listing.get("deadline").getAsString());
            row.put("tenderRate", rate(listing));
            row.put("earnings", earnings(o, listing));
            row.put("interestDate", open(listing) ? "" : day(o.created, 1));
            row.put("payDate", open(listing) ? "" : day(o.created, 1 + days(listing)));
            row.put("status", disposable(o, listing) ? "2" : "1");
            row.put("statusDesc", describe(o, listing));
            rows.add(row);
        }
        reply.put("investList", rows);
        return reply;
    }

    /** Publishes or takes back the goods of the account's pawn investment in listing borrowId. */
    private Map<String, Object> dispose(Request r, String what, String message) {
        for (Order o : investments(r.account, "pawns")) {
            if (o.productId.equals(r.get("borrowId")) && disposable(o, listing(o))) {
                goods.put(o, what);
                return done(message);
            }
        }
        return error(1, "该商品当前不可" + ("publish".equals(what) ? "发布" : "提取"));
    }

    /** Transactions of dealType 3 (invested), 4 (paid back) or 12 (earnings), newest first. */
    private Map<String, Object> dealLog(Request r) {
        String type = r.get("dealType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : investments(r.account, null)) {
            JsonObject listing = listing(o);
            boolean repaid = pledge(o) && "4".equals(state(listing));
            if ("3".equals(type) || repaid && ("4".equals(type) || "12".equals(type))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", o.productName);
                BigDecimal amount = "12".equals(type) ? earnings(o, listing) : o.amount;
                row.put("amount", String.format("%s%.2f元", "3".equals(type) ? "-" : "+", amount));
                row.put("dealTime", "3".equals(type) ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created))
                        : day(o.created, 1 + days(listing)));
                rows.add(row);
            }
        }
        return ok("goldAccountLogList", page(rows, r));
    }

    /** Every investment made, newest first; one still raising money shows only its state (stauts 1). */
    private Map<String, Object> history(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order o : page(investments(r.account, null), r)) {
            JsonObject listing = listing(o);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tenderTitle", o.productName);
            row.put("picPath", picture(listing));
            row.put("investMoney", o.amount);
            row.put("approvePeriod", "期限" + listing.get("deadline").getAsString() + "天");
            row.put("stauts", open(listing) ? "1" : "2");
            row.put("tenderStauts", describe(o, listing));
            row.put("expectProfit", o.amount.add(earnings(o, listing)));
            row.put("tenderRate", "年化" + rate(listing));
            row.put("interestDate", open(listing) ? "" : day(o.created, 1));
            row.put("payDate", open(listing) ? "" : day(o.created, 1 + days(listing)));
            rows.add(row);
        }
        return ok("investList", rows);
    }

    /** H5: the loan contract an investment signed (its contractId is the investment's id). */
    private String contract(Request r) {
        for (Account a : server.accounts.values()) {
            for (Order o : investments(a, null)) {
                JsonObject listing = listing(o);
                if (o.id.equals(r.get("contractId")) && !open(listing)) {
                    return "<html><head><meta charset=\"utf-8\"></head><body><h3 class=\"title\">" + listing.get("protocolName").getAsString()
                            + "</h3><p>出借人：" + (a.realName == null ? a.phone : a.realName) + "</p><p>借款人："
                            + listing.get("borrowerName").getAsString() + "</p><p>借款标的：" + o.productName + "</p><p>出借金额："
                            + String.format("%.2f元", o.amount) + "</p><p>借款期限：" + days(listing) + "天，年化" + rate(listing)
                            + "</p><p>起息日：" + day(o.created, 1) + "，到期日：" + day(o.created, 1 + days(listing)) + "</p></body></html>";
                }
            }
        }
        return null;
    }
}
