// Part of the stand-in of the app's server (see BackendServer): the detail of one order from My
// orders, a gold order, an investment or a mall order.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Coupon;
import com.drarino.gm.backend.BackendServer.Order;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * An order is found by its number among the user's orders (kept in the Account, see TradePaths).
 * A gold order earns its product's yearly rate and an investment its listing's, from the day after
 * the order over the term; a mall order shows the goods and where they go. Both detail screens ask
 * the same path, the mall one with orderType 3.
 */
class OrderPaths {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final BackendServer server;

    OrderPaths(BackendServer server) {
        this.server = server;
        server.routes.put("api/service/mine/myOrders/orderDetailEntrance", this::detail);
    }

    private static String yuan(BigDecimal amount) {
        return String.format("%.2f元", amount);
    }

    private static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    private Map<String, Object> detail(Request r) {
        Order o = null;
        for (Order each : r.account.orders) {
            if (each.orderNo.equals(r.get("orderNo"))) {
                o = each;
            }
        }
        if (o == null) {
            return error(1, "订单不存在");
        }
        BigDecimal voucher = BigDecimal.ZERO;
        for (Coupon c : r.account.coupons) {
            if (c.id.equals(o.couponId)) {
                voucher = c.amount;
            }
        }
        boolean cash = !"1".equals(o.orderType) || "0".equals(o.payWith);
        BigDecimal due = cash ? o.amount : o.grams;
        String paid = o.paid == null ? null : cash ? yuan(o.paid) : o.paid.toPlainString() + "克";
        if ("3".equals(o.orderType)) {
            Map<String, Object> reply = ok("goodsName", o.productName);
            reply.put("picPath", o.picPath);
            reply.put("goodsPrice", yuan(o.amount));
            reply.put("voucher", yuan(voucher));
            reply.put("actualPayment", paid);
            reply.put("payTime", time(o.created, "yyyy-MM-dd HH:mm:ss"));
            reply.put("receiver", o.receiver);
            reply.put("receiverTel", o.receiverTel);
            reply.put("receiveAddr", o.receiveAddr);
            return reply;
        }
        boolean gold = "1".equals(o.orderType);
        JsonObject item = null;
        for (JsonElement e : server.data.getAsJsonArray(gold ? "goldProducts" : o.listing)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(o.productId)) {
                item = e.getAsJsonObject();
            }
        }
        BigDecimal rate = item.get(gold ? "yearRate" : "tenderRate").getAsBigDecimal();
        int days = item.get(gold ? "timeLimit" : "deadline").getAsInt();
        Map<String, Object> reply = ok("productName", o.productName);
        reply.put("orderType", o.orderType);
        reply.put("fixedYearRate", rate + "%");
        reply.put("investMoney", yuan(o.amount));
        reply.put("timeLimit", days == 0 ? "活期" : days + "天");
        reply.put("goldAmt", gold ? o.grams.toPlainString() + "克" : null);
        reply.put("investTime", time(o.created, "yyyy-MM-dd HH:mm:ss"));
        reply.put("interestStartDate", time(o.created + DAY, "yyyy-MM-dd"));
        reply.put("shouldPay", cash ? yuan(due) : due.toPlainString() + "克");
        reply.put("voucher", yuan(voucher));
        reply.put("actualPayment", paid);
        if (days > 0) {
            reply.put("overTime", time(o.created + (1 + days) * DAY, "yyyy-MM-dd"));
            BigDecimal interest = o.amount.multiply(rate).multiply(new BigDecimal(days)).divide(new BigDecimal(36500), 2, RoundingMode.DOWN);
            reply.put("expectedInterest", yuan(interest));
        }
        return reply;
    }
}
