// Part of the stand-in of the app's server (see BackendServer): buying gold, rolling gold into a
// product, investing in pledge and pawn listings, the orders and coupons, and the home data with its
// request for the contacts and their upload.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Coupon;
import com.drarino.gm.backend.BackendServer.Movement;
import com.drarino.gm.backend.BackendServer.Order;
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

/**
 * A gold order is made at the live price (an activity product's at the reference price) and must
 * be paid within 15 minutes: with cash (less a coupon), from the gold balance or from current gold.
 * Its grams stay in the product bought (held), which the My tab counts in the total gold; those
 * bought with cash come into the gold log as bought (deal type 1). An
 * investment pays cash into a listing. The orders and coupons are kept in the Account; a product's
 * remainAmt and a listing's leftMoney, tenderStatus and version are lowered or moved on in the
 * loaded reference data, where the product paths read them. A new user is given two coupons; a
 * coupon is used once, and not after its last day.
 */
class TradePaths {

    private static final long VALID_MILLIS = 15 * 60 * 1000;
    private static final int PAGE = 10;
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static int orders;

    private final BackendServer server;

    TradePaths(BackendServer server) {
        this.server = server;
        for (JsonElement banner : server.data.getAsJsonObject("home").getAsJsonArray("banner")) {
            String path = banner.getAsJsonObject().get("picPath").getAsString();
            server.files.put(path, MallPaths.picture(path));
        }
        server.routes.put("api/service/order/confirm", this::buyInfo);
        server.routes.put("api/service/goldOrder/submit", this::submit);
        server.routes.put("api/service/order/info", r -> orderReply(r.account, find(r.account, r.get("orderId"))));
        server.routes.put("api/service/goldOrder/pay", this::pay);
        server.routes.put("api/service/currentShiftToGoldInfo", this::rollInInfo);
        server.routes.put("api/service/pledgeOrder/submit", r -> investInfo(r, "pledges"));
        server.routes.put("api/service/pledgeOrder/pay", r -> invest(r, "pledges"));
        server.routes.put("api/service/pawnOrder/submit", r -> investInfo(r, "pawns"));
        server.routes.put("api/service/pawnOrder/pay", r -> invest(r, "pawns"));
        server.routes.put("api/service/mine/myOrders/entrance", this::orderList);
        server.routes.put("api/service/coupon/couponUseList", r -> ok("couponList", coupons(r.account)));
        server.routes.put("api/service/coupon/couponList", r -> ok("couponList", coupons(r.account)));
        server.routes.put("api/service/getPhoneNumber", this::uploadContacts);
        server.routes.put("api/home", this::home);
    }

    /** A new user's coupons. */
    static void welcome(Account a) {
        int n = 0;
        for (int yuan : new int[]{10, 20}) {
            Coupon coupon = new Coupon();
            coupon.id = a.openId + "-c" + (++n);
            coupon.amount = new BigDecimal(yuan);
            coupon.memo = "购金、投资均可抵用";
            coupon.source = "注册奖励";
            coupon.start = day(0);
            coupon.end = day(30);
            a.coupons.add(coupon);
        }
    }

    /**
     * The grams held in gold products: what the paid gold orders brought in from cash or the gold
     * balance, less the current gold moved out of them.
     */
    static BigDecimal held(Account a) {
        BigDecimal held = a.currentGoldOut.negate();
        for (Order o : a.orders) {
            if (paidGold(o) && !"1".equals(o.payWith)) {
                held = held.add(o.grams);
            }
        }
        return held;
    }

    private static boolean paidGold(Order o) {
        return "1".equals(o.orderType) && "已支付".equals(o.status);
    }

    /**
     * The grams in current gold: those bought into a type 1 product, less those moved out into
     * others, to the gold balance or sold.
     */
    BigDecimal currentGold(Account a) {
        BigDecimal grams = a.currentGoldOut.negate();
        for (Order o : a.orders) {
            if (paidGold(o) && "1".equals(o.payWith)) {
                grams = grams.subtract(o.grams);
            } else if (paidGold(o) && "1".equals(type(product(o.productId)))) {
                grams = grams.add(o.grams);
            }
        }
        return grams;
    }

    private static String day(int fromToday) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + fromToday * DAY));
    }

    private JsonObject find(String key, String id) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject product(String id) {
        return find("goldProducts", id);
    }

    private static String type(JsonObject product) {
        return product.get("productType").getAsString();
    }

    /** Activity products (types 7 and 8) sell at the reference price, the others at the live price. */
    private static boolean activity(JsonObject product) {
        return "7".equals(type(product)) || "8".equals(type(product));
    }

    private BigDecimal price(JsonObject product) {
        return BigDecimal.valueOf(activity(product) ? server.data.get("goldPrice").getAsDouble() : ProductPaths.goldPrice(server.data));
    }

    private static BigDecimal decimal(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsBigDecimal() : BigDecimal.ZERO;
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The product's agreement: bullish (5) and bearish (6) gold have their own, the rest the regular one. */
    private Map<String, Object> protocol(Map<String, Object> reply, JsonObject product) {
        String id = "5".equals(type(product)) ? "12" : "6".equals(type(product)) ? "13" : "11";
        reply.put("protocolId", id);
        reply.put("protocolName", server.data.getAsJsonObject("protocols").getAsJsonObject(id).get("title").getAsString());
        return reply;
    }

    /** The buy screen: the product's terms and what an activity product has left. */
    private Map<String, Object> buyInfo(Request r) {
        JsonObject product = product(r.get("id"));
        if (product == null) {
            return error(1, "产品不存在");
        }
        int days = product.get("timeLimit").getAsInt();
        Map<String, Object> reply = protocol(ok("id", product.get("id").getAsString()), product);
        reply.put("name", product.get("name").getAsString());
        reply.put("isGoldType", true);
        reply.put("yearRate", product.get("yearRate").getAsDouble());
        reply.put("inerestStartDate", day(1));
        reply.put("dueDate", days == 0 ? "" : day(1 + days));
        reply.put("activity", activity(product));
        reply.put("minBuyAmt", product.get("minBuyAmt").getAsDouble());
        BigDecimal price = price(product);
        reply.put("activityPrice", price);
        reply.put("surplusMoney", decimal(product, "remainAmt"));
        reply.put("surplusGold", decimal(product, "remainAmt").divide(price, 3, RoundingMode.DOWN));
        return reply;
    }

    /**
     * Makes an order of grams or of yuan at today's price. activeGoldPay says how it will be paid:
     * "1" from current gold; "0" from the gold balance when grams are given (the roll-in screen), else,
     * like "", with cash.
     */
    private Map<String, Object> submit(Request r) {
        Account a = r.account;
        JsonObject product = product(r.get("id"));
        if (product == null) {
            return error(1, "产品不存在");
        }
        Map<String, Object> unmet = AccountPaths.unmet(a, a.tenderAuthorized, null);
        if (unmet != null) {
            return unmet;
        }
        boolean byGrams = "true".equals(r.get("isGoldAmt"));
        BigDecimal value = number(r.get("orderAmt"));
        Order o = new Order();
        o.price = price(product);
        o.grams = byGrams ? value.setScale(3, RoundingMode.DOWN) : value.divide(o.price, 3, RoundingMode.DOWN);
        o.amount = byGrams ? value.multiply(o.price).setScale(2, RoundingMode.DOWN) : value.setScale(2, RoundingMode.DOWN);
        if (o.grams.signum() <= 0) {
            return error(1, "请输入购买数量");
        }
        if (!"1".equals(type(product)) && o.amount.compareTo(decimal(product, "remainAmt")) > 0) {
            return error(1, "产品剩余额度不足");
        }
        String source = r.get("activeGoldPay");
        o.payWith = "1".equals(source) ? "1" : "0".equals(source) && byGrams ? "2" : "0";
        o.orderType = "1";
        o.productId = product.get("id").getAsString();
        o.productName = product.get("name").getAsString();
        return orderReply(a, add(a, o));
    }

    static Order add(Account a, Order o) {
        o.id = String.valueOf(++orders);
        o.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", orders);
        o.created = System.currentTimeMillis();
        o.status = "待支付";
        a.orders.add(0, o);
        return o;
    }

    private static Order find(Account a, String id) {
        for (Order o : a.orders) {
            if (o.id.equals(id)) {
                if ("待支付".equals(o.status) && System.currentTimeMillis() - o.created >= VALID_MILLIS) {
                    o.status = "已失效";
                }
                return o;
            }
        }
        return null;
    }

    /** A gold order as the pay screen reads it; its amount in yuan when paid with cash, else in grams. */
    private Map<String, Object> orderReply(Account a, Order o) {
        if (o == null || !"1".equals(o.orderType)) {
            return error(1, "订单不存在");
        }
        JsonObject product = product(o.productId);
        int days = product.get("timeLimit").getAsInt();
        Map<String, Object> reply = ok("orderId", o.id);
        reply.put("name", o.productName);
        reply.put("goldAmtTxt", o.grams.toPlainString() + "克");
        reply.put("orderAmt", "0".equals(o.payWith) ? o.amount : o.grams);
        reply.put("activeGoldPay", o.payWith);
        reply.put("goldPrice", o.price);
        reply.put("yearRate", product.get("yearRate").getAsDouble());
        reply.put("timeLimit", days);
        reply.put("interestStartDate", day(1));
        reply.put("dueDate", days == 0 ? "" : day(1 + days));
        reply.put("useCoupon", hasCoupon(a));
        reply.put("rmbUsableAmt", a.cash);
        reply.put("goldUsableAmt", a.grams);
        long left = "待支付".equals(o.status) ? VALID_MILLIS - (System.currentTimeMillis() - o.created) : 0;
        reply.put("remainValidSecs", left / 1000);
        return reply;
    }

    static boolean usable(Coupon c) {
        return !c.used && c.end.compareTo(day(0)) >= 0;
    }

    static boolean hasCoupon(Account a) {
        for (Coupon c : a.coupons) {
            if (usable(c)) {
                return true;
            }
        }
        return false;
    }

    /** The usable coupon named, null for none; a coupon named that is not there is refused. */
    static Coupon coupon(Account a, String id) {
        for (Coupon c : a.coupons) {
            if (c.id.equals(id) && usable(c)) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> paid() {
        Map<String, Object> reply = ok("resultCode", "1");
        reply.put("resultMsg", "支付成功");
        return reply;
    }

    private Map<String, Object> pay(Request r) {
        Account a = r.account;
        Order o = find(a, r.get("orderId"));
        if (o == null) {
            return error(1, "订单不存在");
        }
        Map<String, Object> unmet = AccountPaths.unmet(a, a.tenderAuthorized, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        if (!"待支付".equals(o.status)) {
            return error(1, "已失效".equals(o.status) ? "订单已失效" : "订单已支付");
        }
        if ("0".equals(o.payWith)) {
            Coupon coupon = coupon(a, r.get("couponId"));
            if (coupon == null && !r.get("couponId").isEmpty()) {
                return error(1, "优惠券不可用");
            }
            o.paid = o.amount.subtract(coupon == null ? BigDecimal.ZERO : coupon.amount).max(BigDecimal.ZERO);
            if (a.cash.compareTo(o.paid) < 0) {
                return error(1, "账户余额不足");
            }
            a.cash = a.cash.subtract(o.paid);
            use(o, coupon);
            a.goldLog.add(0, new Movement("1", "买入" + o.productName, o.grams));
            a.cashLog.add(0, new Movement("2", "买入" + o.productName, o.paid.negate().setScale(2, RoundingMode.HALF_UP)));
        } else if ("2".equals(o.payWith)) {
            if (a.grams.compareTo(o.grams) < 0) {
                return error(1, "黄金余额不足");
            }
            a.grams = a.grams.subtract(o.grams);
            o.paid = o.grams;
        } else {
            if (currentGold(a).compareTo(o.grams) < 0) {
                return error(1, "活期金余额不足");
            }
            o.paid = o.grams;
        }
        o.status = "已支付";
        JsonObject product = product(o.productId);
        if (!"1".equals(type(product))) {
            product.addProperty("remainAmt", decimal(product, "remainAmt").subtract(o.amount));
        }
        return paid();
    }

    static void use(Order o, Coupon coupon) {
        if (coupon != null) {
            coupon.used = true;
            o.couponId = coupon.id;
        }
    }

    /** The roll-in screen: the gold balance, the current gold, and what an activity product has left in grams. */
    private Map<String, Object> rollInInfo(Request r) {
        JsonObject product = product(r.get("productId"));
        if (product == null) {
            return error(1, "产品不存在");
        }
        Map<String, Object> reply = protocol(ok("productId", product.get("id").getAsString()), product);
        reply.put("productType", type(product));
        reply.put("goldUsableAmt", r.account.grams);
        reply.put("activeGoldWeight", currentGold(r.account));
        for (JsonElement e : server.data.getAsJsonArray("goldProducts")) {
            if ("1".equals(type(e.getAsJsonObject()))) {
                reply.put("activeId", e.getAsJsonObject().get("id").getAsString());
            }
        }
        reply.put("residueAmt", decimal(product, "remainAmt").divide(price(product), 3, RoundingMode.DOWN));
        return reply;
    }

    private static int version(JsonObject listing) {
        return listing.has("version") ? listing.get("version").getAsInt() : 0;
    }

    /**
     * The invest screen: a pledge listing's left amount and the earnings per yuan invested over its
     * term (tenderRate, which the screen multiplies by the amount); a pawn listing's whole amount and
     * the earnings on it (tenderRate, which the screen shows in yuan).
     */
    private Map<String, Object> investInfo(Request r, String key) {
        Account a = r.account;
        JsonObject listing = find(key, r.get("id"));
        if (listing == null) {
            return error(1, "标的不存在");
        }
        Map<String, Object> unmet = AccountPaths.unmet(a, a.tenderAuthorized, null);
        if (unmet != null) {
            return unmet;
        }
        BigDecimal perYuan = decimal(listing, "tenderRate").multiply(decimal(listing, "deadline"))
                .divide(new BigDecimal(36500), 6, RoundingMode.DOWN);
        Map<String, Object> reply = ok("rmbUsableAmt", a.cash);
        reply.put("useCoupon", hasCoupon(a));
        reply.put("version", version(listing));
        if ("pledges".equals(key)) {
            reply.put("leftMoney", decimal(listing, "leftMoney"));
            reply.put("tenderRate", perYuan);
            reply.put("bankName", a.cards.isEmpty() ? "" : a.cards.get(0).bankName);
            reply.put("bankCardLast", a.cards.isEmpty() ? "" : a.cards.get(0).cardNo.substring(a.cards.get(0).cardNo.length() - 4));
        } else {
            reply.put("id", listing.get("id").getAsString());
            reply.put("pawnMoney", decimal(listing, "borrowMoney"));
            reply.put("tenderRate", perYuan.multiply(decimal(listing, "borrowMoney")).setScale(2, RoundingMode.DOWN));
        }
        return reply;
    }

    /**
     * Invests cash, less a coupon, in an open listing whose version the screen read: into a pledge
     * listing a multiple of its start amount up to what is left, into a pawn listing its whole amount.
     * A listing with nothing left is finished (pledge status 3, pawn status 2).
     */
    private Map<String, Object> invest(Request r, String key) {
        Account a = r.account;
        JsonObject listing = find(key, r.get("id"));
        if (listing == null) {
            return error(1, "标的不存在");
        }
        Map<String, Object> unmet = AccountPaths.unmet(a, a.tenderAuthorized, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        if (!"1".equals(listing.get("tenderStatus").getAsString())) {
            return error(1, "该标的已满标");
        }
        if (!String.valueOf(version(listing)).equals(r.get("version"))) {
            return error(1, "标的信息已变化，请重新下单");
        }
        boolean pledge = "pledges".equals(key);
        BigDecimal money = pledge ? number(r.get("investMoney")) : decimal(listing, "borrowMoney");
        BigDecimal left = pledge ? decimal(listing, "leftMoney") : money;
        BigDecimal unit = pledge ? decimal(listing, "startMoney") : money;
        if (money.signum() <= 0 || money.compareTo(left) > 0 || money.remainder(unit).signum() != 0) {
            return error(1, "投资金额须为" + unit.toPlainString() + "元的整数倍，且不超过剩余金额");
        }
        Coupon coupon = coupon(a, r.get("couponId"));
        if (coupon == null && !r.get("couponId").isEmpty()) {
            return error(1, "优惠券不可用");
        }
        BigDecimal due = money.subtract(coupon == null ? BigDecimal.ZERO : coupon.amount).max(BigDecimal.ZERO);
        if (a.cash.compareTo(due) < 0) {
            return error(1, "账户余额不足");
        }
        a.cash = a.cash.subtract(due);
        Order o = new Order();
        o.orderType = "2";
        o.listing = key;
        o.productId = listing.get("id").getAsString();
        o.productName = listing.get("tenderTitle").getAsString();
        o.amount = money;
        o.paid = due;
        use(add(a, o), coupon);
        a.cashLog.add(0, new Movement("2", "投资" + o.productName, due.negate().setScale(2, RoundingMode.HALF_UP)));
        o.status = "已支付";
        left = left.subtract(money);
        if (pledge) {
            listing.addProperty("leftMoney", left);
        }
        if (left.signum() == 0) {
            listing.addProperty("tenderStatus", pledge ? "3" : "2");
        }
        listing.addProperty("version", version(listing) + 1);
        return paid();
    }

    /** The page pageNo (from 1) of the gold (orderType 1), investment (2) or mall (3) orders, newest first. */
    private Map<String, Object> orderList(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Order each : new ArrayList<>(r.account.orders)) {
            Order o = find(r.account, each.id);
            if (!o.orderType.equals(r.get("orderType"))) {
                continue;
            }
            boolean cash = !"1".equals(o.orderType) || "0".equals(o.payWith);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", o.id);
            row.put("orderNo", o.orderNo);
            row.put("orderType", o.orderType);
            row.put("productName", o.productName);
            row.put("orderAmt", cash ? String.format("%.2f元", o.amount) : o.grams.toPlainString() + "克");
            BigDecimal paid = o.paid == null ? (cash ? o.amount : o.grams) : o.paid;
            row.put("realPayAmt", cash ? String.format("%.2f元", paid) : paid.toPlainString() + "克");
            row.put("orderTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(o.created)));
            row.put("status", o.status);
            row.put("click", "已支付".equals(o.status));
            rows.add(row);
        }
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE;
        return ok("orderList", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE, rows.size())));
    }

    /** The coupons as MyCouponsModel reads them; status "1" may be chosen, "2" is used, "3" expired. */
    private static List<Map<String, Object>> coupons(Account a) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Coupon c : a.coupons) {
            String status = c.used ? "已使用" : usable(c) ? "未使用" : "已过期";
            Map<String, Object> coupon = new LinkedHashMap<>();
            coupon.put("id", c.id);
            coupon.put("couponId", c.id);
            coupon.put("couponAmt", c.amount);
            coupon.put("couponType", "抵用券");
            coupon.put("couponMemo", c.memo);
            coupon.put("couponSource", c.source);
            coupon.put("couponStatus", c.used ? "2" : usable(c) ? "1" : "3");
            coupon.put("status", status);
            coupon.put("couponStatusDesc", status);
            coupon.put("startTime", c.start);
            coupon.put("endTime", c.end);
            list.add(coupon);
        }
        return list;
    }

    private Map<String, Object> uploadContacts(Request r) {
        r.account.contacts = r.get("linkman");
        r.account.contactsAt = System.currentTimeMillis();
        return ok("uploadingDate", r.account.contactsAt);
    }

    /** The home data; readLinkman asks a logged-in user's app for the contacts every frequency days. */
    private Map<String, Object> home(Request r) {
        Map<String, Object> reply = server.reference("home");
        long every = server.data.getAsJsonObject("home").get("frequency").getAsLong() * DAY;
        boolean due = r.account != null && System.currentTimeMillis() - r.account.contactsAt >= every;
        reply.put("readLinkman", due ? "1" : "0");
        JsonArray banners = new JsonArray();
        for (JsonElement banner : server.data.getAsJsonObject("home").getAsJsonArray("banner")) {
            JsonObject shown = banner.getAsJsonObject().deepCopy();
            shown.addProperty("picPath", "http://" + r.host + "/" + shown.get("picPath").getAsString());
            banners.add(shown);
        }
        reply.put("banner", banners);
        return reply;
    }
}
