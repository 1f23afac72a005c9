// Part of the stand-in of the app's server (see BackendServer): the gold and cash balances, selling
// gold (or current gold), taking delivery of gold bars, and the records of both.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Address;
import com.drarino.gm.backend.BackendServer.Coupon;
import com.drarino.gm.backend.BackendServer.Movement;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The gold (grams) and cash (yuan) in the Account: their overviews, the gold's with the gold held
 * in products (GoldAccountPaths); selling gold, or current gold, at the current price less a fee
 * per gram; taking delivery of bars to the default address for a processing fee per gram and a
 * packing fee per bar, paid from the cash less a coupon; and the records of both, which the
 * Account keeps (goldLog, cashLog), filtered by deal type, ten to a page. The fees come from the
 * reference data (goldTerms).
 */
class GoldPaths {

    private static final int PAGE = 10;

    private final BackendServer server;
    private final JsonObject terms;

    GoldPaths(BackendServer server) {
        this.server = server;
        terms = server.data.getAsJsonObject("goldTerms");
        server.routes.put("api/service/goldAsset", this::goldAssets);
        server.routes.put("api/service/rmbAsset", this::cashAssets);
        server.routes.put("api/service/sellgold/info", this::sellInfo);
        server.routes.put("api/service/sellgold", this::sell);
        server.routes.put("api/service/fetchgold/info", this::fetchInfo);
        server.routes.put("api/service/fetchgold", this::fetch);
        server.routes.put("api/service/goldAccount/log", r -> ok("goldAccountLogList", page(r, r.account.goldLog)));
        server.routes.put("api/service/rmbAccountLog", r -> ok("rmbAccountLogList", page(r, r.account.cashLog)));
    }

    private BigDecimal term(String name) {
        return terms.get(name).getAsBigDecimal();
    }

    private Map<String, Object> goldAssets(Request r) {
        Account a = r.account;
        BigDecimal total = a.grams.add(TradePaths.held(a));
        Map<String, Object> reply = ok("totalAssetAmt", total);
        reply.put("assetWorth", total.multiply(BigDecimal.valueOf(ProductPaths.goldPrice(server.data))).setScale(2, RoundingMode.HALF_UP));
        reply.put("usableAmt", a.grams);
        reply.put("assetList", GoldAccountPaths.byProduct(server, a));
        return reply;
    }

    /** The earnings are the cash movements of type 3. */
    private Map<String, Object> cashAssets(Request r) {
        Account a = r.account;
        BigDecimal earned = BigDecimal.ZERO;
        for (Movement m : a.cashLog) {
            earned = "3".equals(m.dealType) ? earned.add(m.amount) : earned;
        }
        Map<String, Object> reply = ok("totalAssetAmt", a.cash);
        reply.put("totalEarnAmt", earned);
        reply.put("usableAmt", a.cash);
        reply.put("assetList", new ArrayList<>());
        return reply;
    }

    /** The goldAmt grams a request names, to the milligram; null when it names none. */
    static BigDecimal grams(Request r) {
        try {
            return new BigDecimal(r.get("goldAmt")).setScale(3, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Map<String, Object> sellInfo(Request r) {
        Map<String, Object> unmet = AccountPaths.unmet(r.account, true, null);
        if (unmet != null) {
            return unmet;
        }
        Map<String, Object> reply = ok("usableAmt", r.account.grams);
        reply.put("perSellFee", term("perSellFee"));
        return reply;
    }

    /**
     * Sells goldAmt grams of the gold balance, or with sellActiveGold 1 of current gold, at the
     * current price; the proceeds less the fee (at least 0.01) go to the cash.
     */
    private Map<String, Object> sell(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = AccountPaths.unmet(a, true, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        BigDecimal grams = grams(r);
        if (grams == null) {
            return error(1, "请输入克重");
        }
        boolean current = "1".equals(r.get("sellActiveGold"));
        if (grams.signum() <= 0 || grams.compareTo(current ? server.trades.currentGold(a) : a.grams) > 0) {
            return error(1, "可用黄金不足");
        }
        BigDecimal price = BigDecimal.valueOf(ProductPaths.goldPrice(server.data));
        BigDecimal fee = grams.multiply(term("perSellFee")).max(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal proceeds = grams.multiply(price).setScale(2, RoundingMode.HALF_UP).subtract(fee);
        if (current) {
            a.currentGoldOut = a.currentGoldOut.add(grams);
        } else {
            a.grams = a.grams.subtract(grams);
        }
        a.cash = a.cash.add(proceeds);
        Movement sold = new Movement("2", (current ? "卖出活期金（" : "卖出黄金（") + price + "元/克）", grams.negate());
        sold.detail.put("goldAmt", grams.toPlainString());
        sold.detail.put("goldPrice", price.toPlainString());
        sold.detail.put("rmbAmt", proceeds.toPlainString());
        sold.detail.put("serviceFee", fee.toPlainString());
        a.goldLog.add(0, sold);
        a.cashLog.add(0, new Movement("1", "卖金所得（手续费" + fee + "元）", proceeds));
        return done("卖出成功，" + proceeds + "元已转入现金余额");
    }

    private Map<String, Object> fetchInfo(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = AccountPaths.unmet(a, true, null);
        if (unmet != null) {
            return unmet;
        }
        Map<String, Object> reply = ok("usableAmt", a.grams);
        reply.put("express", terms.get("express").getAsString());
        reply.put("process", term("process"));
        reply.put("premium", term("premium"));
        reply.put("rmbUsableAmt", a.cash);
        int coupons = 0;
        for (Coupon c : a.coupons) {
            coupons += TradePaths.usable(c) ? 1 : 0;
        }
        reply.put("useCoupon", String.valueOf(coupons));
        return reply;
    }

    /** goldCount bars of goldGram grams to the default address; the fees, less a coupon, are paid from the cash. */
    private Map<String, Object> fetch(Request r) {
        Account a = r.account;
        if (!r.get("payPassword").equals(a.tradePassword)) {
            return error(1, "交易密码不正确");
        }
        int gram;
        int count;
        try {
            gram = Integer.parseInt(r.get("goldGram"));
            count = Integer.parseInt(r.get("goldCount"));
        } catch (NumberFormatException e) {
            return error(1, "请选择金条规格和件数");
        }
        BigDecimal grams = BigDecimal.valueOf((long) gram * count);
        if (gram < 1 || count < 1 || grams.compareTo(a.grams) > 0) {
            return error(1, "超过最大提金数额");
        }
        Address address = AddressPaths.defaultOf(a);
        if (address == null) {
            return error(1, "请选择收货地址");
        }
        Coupon coupon = TradePaths.coupon(a, r.get("couponId"));
        if (coupon == null && !r.get("couponId").isEmpty()) {
            return error(1, "优惠券不可用");
        }
        BigDecimal fee = grams.multiply(term("process")).add(term("premium").multiply(BigDecimal.valueOf(count))).setScale(2, RoundingMode.HALF_UP);
        BigDecimal paid = fee.subtract(coupon == null ? BigDecimal.ZERO : coupon.amount).max(BigDecimal.ZERO);
        if (paid.compareTo(a.cash) > 0) {
            return error(1, "现金余额不足，请先充值");
        }
        a.grams = a.grams.subtract(grams);
        a.cash = a.cash.subtract(paid);
        if (coupon != null) {
            coupon.used = true;
        }
        Movement fetched = new Movement("5", "提取金条 " + gram + "克×" + count + "件", grams.negate().setScale(3));
        fetched.detail.put("goldAmt", grams.setScale(3).toPlainString());
        fetched.detail.put("serviceFee", fee.toPlainString());
        fetched.detail.put("coupon", coupon == null ? "" : coupon.amount + "元");
        fetched.detail.put("rmbAmt", paid.toPlainString());
        // 0: waiting to be sent.
        fetched.detail.put("status", "0");
        a.goldLog.add(0, fetched);
        a.cashLog.add(0, new Movement("2", "提金费用", paid.negate()));
        return done("提金申请已提交，金条将寄往" + address.receiveAddr);
    }

    /** The page pageNo (from 1) of a log's movements of the deal type asked for (none: all). */
    private static List<Map<String, Object>> page(Request r, List<Movement> log) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Movement m : log) {
            if (r.get("dealType").isEmpty() || r.get("dealType").equals(m.dealType)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("title", m.title);
                row.put("amount", (m.amount.signum() > 0 ? "+" : "") + m.amount.toPlainString());
                row.put("dealTime", m.dealTime);
                row.putAll(m.detail);
                rows.add(row);
            }
        }
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE, rows.size()));
    }
}
