// Part of the stand-in of the app's server (see BackendServer): the gold and cash balances, selling
// gold, taking delivery of gold bars, and the records of both.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Address;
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
 * The gold (grams) and cash (yuan) in the Account: their overviews; selling gold at the current
 * price less a fee per gram; taking delivery of bars to the default address for a processing fee
 * per gram and a packing fee per bar, paid from the cash; and the records of both, which the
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
        Map<String, Object> reply = ok("totalAssetAmt", a.grams);
        reply.put("assetWorth", a.grams.multiply(BigDecimal.valueOf(ProductPaths.goldPrice(server.data))).setScale(2, RoundingMode.HALF_UP));
        reply.put("usableAmt", a.grams);
        reply.put("assetList", new ArrayList<>());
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

    private Map<String, Object> sellInfo(Request r) {
        Map<String, Object> unmet = AccountPaths.unmet(r.account, true, null);
        if (unmet != null) {
            return unmet;
        }
        Map<String, Object> reply = ok("usableAmt", r.account.grams);
        reply.put("perSellFee", term("perSellFee"));
        return reply;
    }

    /** Sells goldAmt grams at the current price; the proceeds less the fee (at least 0.01) go to the cash. */
    private Map<String, Object> sell(Request r) {
        Account a = r.account;
        Map<String, Object> unmet = AccountPaths.unmet(a, true, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        BigDecimal grams;
        try {
            grams = new BigDecimal(r.get("goldAmt")).setScale(3, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            return error(1, "请输入克重");
        }
        if (grams.signum() <= 0 || grams.compareTo(a.grams) > 0) {
            return error(1, "可用黄金不足");
        }
        BigDecimal price = BigDecimal.valueOf(ProductPaths.goldPrice(server.data));
        BigDecimal fee = grams.multiply(term("perSellFee")).max(new BigDecimal("0.01")).setScale(2, RoundingMode.HALF_UP);
        BigDecimal proceeds = grams.multiply(price).setScale(2, RoundingMode.HALF_UP).subtract(fee);
        a.grams = a.grams.subtract(grams);
        a.cash = a.cash.add(proceeds);
        a.goldLog.add(0, new Movement("2", "卖出黄金（" + price + "元/克）", grams.negate()));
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
        reply.put("useCoupon", "0");
        return reply;
    }

    /** goldCount bars of goldGram grams to the default address; the fees are paid from the cash. */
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
        BigDecimal fee = grams.multiply(term("process")).add(term("premium").multiply(BigDecimal.valueOf(count))).setScale(2, RoundingMode.HALF_UP);
        if (fee.compareTo(a.cash) > 0) {
            return error(1, "现金余额不足，请先充值");
        }
        a.grams = a.grams.subtract(grams);
        a.cash = a.cash.subtract(fee);
        a.goldLog.add(0, new Movement("2", "提取金条 " + gram + "克×" + count + "件", grams.negate().setScale(3)));
        a.cashLog.add(0, new Movement("2", "提金费用", fee.negate()));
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
                rows.add(row);
            }
        }
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE, rows.size()));
    }
}
