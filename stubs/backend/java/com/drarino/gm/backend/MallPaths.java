// Part of the stand-in of the app's server (see BackendServer): the jewellery mall, its goods, their
// shared page and pictures, and buying them.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Address;
import com.drarino.gm.backend.BackendServer.Card;
import com.drarino.gm.backend.BackendServer.Coupon;
import com.drarino.gm.backend.BackendServer.Movement;
import com.drarino.gm.backend.BackendServer.Order;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The mall's goods are reference data (mallGoods: category goodsType 1 precious metal, 2 jewellery,
 * 3 luxury; prices, freight, description, pictures as paths, each served as a small image). An
 * item is bought with the cash, less a coupon, and sent to the default address; the purchase is
 * kept as a paid order of orderType 3 in the Account, with a cash movement.
 */
class MallPaths {

    /** Goods per page of api/store. */
    static final int PAGE_SIZE = 6;

    private final BackendServer server;

    MallPaths(BackendServer server) {
        this.server = server;
        for (JsonElement goods : server.data.getAsJsonArray("mallGoods")) {
            for (JsonElement path : goods.getAsJsonObject().getAsJsonArray("picPath")) {
                server.files.put(path.getAsString(), picture(path.getAsString()));
            }
        }
        server.routes.put("api/store", this::list);
        server.routes.put("api/service/goods/goodsInfo", this::detail);
        server.routes.put("api/service/goodsOrder/submit", this::confirm);
        server.routes.put("api/service/goodsOrder/pay", this::pay);
        server.pages.put("h5/goods/goodsDetail", this::page);
    }

    /** A small square of one colour, told by the path, as a PNG. */
    static byte[] picture(String path) {
        BufferedImage image = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 60; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private JsonObject goods(String id) {
        for (JsonElement e : server.data.getAsJsonArray("mallGoods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The goods' pictures as URLs of this server. */
    private static List<String> pictures(Request r, JsonObject goods) {
        List<String> urls = new ArrayList<>();
        for (JsonElement path : goods.getAsJsonArray("picPath")) {
            urls.add("http://" + r.host + "/" + path.getAsString());
        }
        return urls;
    }

    private static BigDecimal price(JsonObject goods) {
        return goods.get("nowPrice").getAsBigDecimal();
    }

    /** The page pageNo (from 1) of the goods of a category (goodsType "0" or none: all). */
    private Map<String, Object> list(Request r) {
        String type = r.get("goodsType");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("mallGoods")) {
            JsonObject goods = e.getAsJsonObject();
            if (type.isEmpty() || "0".equals(type) || type.equals(goods.get("goodsType").getAsString())) {
                List<String> pictures = pictures(r, goods);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("goodsId", goods.get("id").getAsString());
                row.put("name", goods.get("name").getAsString());
                row.put("nowPrice", price(goods));
                row.put("oldPrice", goods.get("oldPrice").getAsBigDecimal());
                row.put("picPath", pictures.isEmpty() ? "" : pictures.get(0));
                rows.add(row);
            }
        }
        int from = (Integer.parseInt(r.get("pageNo").isEmpty() ? "1" : r.get("pageNo")) - 1) * PAGE_SIZE;
        return ok("goodsList", from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE_SIZE, rows.size())));
    }

    /** An item, and whether the user may buy (depository account opened, tendering authorized). */
    private Map<String, Object> detail(Request r) {
        JsonObject goods = goods(r.get("id"));
        if (goods == null) {
            return error(1, "商品不存在");
        }
        Account a = r.account;
        Map<String, Object> reply = ok("goodsId", goods.get("id").getAsString());
        reply.put("goodsName", goods.get("name").getAsString());
        reply.put("nowPrice", price(goods));
        reply.put("oldPrice", goods.get("oldPrice").getAsBigDecimal());
        reply.put("goodsDesc", goods.get("desc").getAsString());
        reply.put("picPath", pictures(r, goods));
        reply.put("tppStatus", a.accountOpened ? "1" : "0");
        reply.put("tppTenderAuth", a.tenderAuthorized ? "1" : "0");
        reply.put("tppRepayAuth", a.repayAuthorized ? "1" : "0");
        return reply;
    }

    /**
     * What paying needs: 425/426/412 (AccountPaths.unmet), 410 no bank card (the screen offers the
     * first card as a way to pay).
     */
    private static Map<String, Object> unmet(Account a, String tradePassword) {
        Map<String, Object> unmet = AccountPaths.unmet(a, a.tenderAuthorized, tradePassword);
        if (unmet == null && a.cards.isEmpty()) {
            unmet = error(410, "请先绑定银行卡");
        }
        return unmet;
    }

    /** The order screen: the goods' price and freight, the default address, the cash, coupons and card. */
    private Map<String, Object> confirm(Request r) {
        JsonObject goods = goods(r.get("id"));
        if (goods == null) {
            return error(1, "商品不存在");
        }
        Account a = r.account;
        Map<String, Object> unmet = unmet(a, null);
        if (unmet != null) {
            return unmet;
        }
        Address address = AddressPaths.defaultOf(a);
        Card card = a.cards.get(0);
        BigDecimal freight = goods.get("freight").getAsBigDecimal();
        Map<String, Object> reply = ok("goodsAmt", price(goods));
        reply.put("freight", freight);
        reply.put("totalOrderAmt", price(goods).add(freight));
        reply.put("receiver", address == null ? "" : address.receiver);
        reply.put("receiverTel", address == null ? "" : address.receiverTel);
        reply.put("receiveAddr", address == null ? "" : address.receiveAddr);
        reply.put("rmbUsabledAmt", a.cash);
        reply.put("useCoupon", TradePaths.hasCoupon(a));
        reply.put("bankName", card.bankName);
        reply.put("bankCardLast", card.cardNo.substring(card.cardNo.length() - 4));
        return reply;
    }

    /** Buys the goods with the cash, less the coupon named, for the default address. */
    private Map<String, Object> pay(Request r) {
        JsonObject goods = goods(r.get("goodsId"));
        if (goods == null) {
            return error(1, "商品不存在");
        }
        Account a = r.account;
        Map<String, Object> unmet = unmet(a, r.get("payPassword"));
        if (unmet != null) {
            return unmet;
        }
        Address address = AddressPaths.defaultOf(a);
        if (address == null) {
            return error(1, "请添加收货地址");
        }
        Coupon coupon = TradePaths.coupon(a, r.get("couponId"));
        if (coupon == null && !r.get("couponId").isEmpty()) {
            return error(1, "优惠券不可用");
        }
        Order o = new Order();
        o.price = price(goods);
        o.amount = o.price.add(goods.get("freight").getAsBigDecimal());
        o.paid = o.amount.subtract(coupon == null ? BigDecimal.ZERO : coupon.amount).max(BigDecimal.ZERO);
        if (a.cash.compareTo(o.paid) < 0) {
            return error(1, "账户余额不足");
        }
        a.cash = a.cash.subtract(o.paid);
        o.orderType = "3";
        o.payWith = "0";
        o.productId = goods.get("id").getAsString();
        o.productName = goods.get("name").getAsString();
        List<String> pictures = pictures(r, goods);
        o.picPath = pictures.isEmpty() ? "" : pictures.get(0);
        o.receiver = address.receiver;
        o.receiverTel = address.receiverTel;
        o.receiveAddr = address.receiveAddr;
        TradePaths.use(TradePaths.add(a, o), coupon);
        o.status = "已支付";
        a.cashLog.add(0, new Movement("2", "商城购物 " + o.productName, o.paid.negate()));
        Map<String, Object> reply = ok("resultCode", "1");
        reply.put("resultMsg", "支付成功");
        return reply;
    }

    /** The page a shared link opens: the item's name, pictures, price and description. */
    private String page(Request r) {
        JsonObject goods = goods(r.get("id"));
        if (goods == null) {
            return "<html><head><meta charset=\"utf-8\"></head><body><p>商品不存在</p></body></html>";
        }
        String name = goods.get("name").getAsString();
        StringBuilder body = new StringBuilder();
        for (String url : pictures(r, goods)) {
            body.append("<img src=\"").append(url).append("\">");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3 class=\"title\">" + name + "</h3>"
                + body + "<p>现价 " + String.format("%.2f", price(goods)) + "元</p>" + goods.get("desc").getAsString() + "</body></html>";
    }
}
