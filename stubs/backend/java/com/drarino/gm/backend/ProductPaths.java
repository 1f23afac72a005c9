// Part of the stand-in of the app's server (see BackendServer): the live gold price, the gold
// products, the pledge and pawn listings and their details, and the home's H5 pages.
package com.drarino.gm.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ProductPaths {

    /** Listings per page of api/pledgeList and api/pawnList: the app sends only pageNo. */
    static final int PAGE_SIZE = 3;

    /** The gold-product fields the product tab's rows read (ProductGoldDetailModel). */
    private static final String[] ROW_FIELDS = {"id", "name", "productType", "yearRate", "periodsNo", "productDescribe"};

    /** Which block of the product tab a productType goes to (7 activity cards, 8 campaigns, 1 current gold). */
    private static final Map<String, String> BLOCKS = new HashMap<>();

    static {
        BLOCKS.put("7", "activityList");
        BLOCKS.put("8", "activityList");
        BLOCKS.put("1", "currentList");
        BLOCKS.put("2", "regularList");
        BLOCKS.put("5", "bullishList");
        BLOCKS.put("6", "bearishList");
    }

    private final JsonObject data;

    ProductPaths(BackendServer server) {
        data = server.data;
        server.routes.put("api/goldPrice", r -> BackendServer.ok("price", goldPrice(data)));
        server.routes.put("api/productList", r -> productList());
        server.routes.put("api/productInfo", this::productInfo);
        server.routes.put("api/pledgeList", r -> listings(r, "pledges", "pledgeType", "pledgeList"));
        server.routes.put("api/pawnList", r -> listings(r, "pawns", "pawnType", "pawnList"));
        server.routes.put("api/service/goods/pledgeInfo", r -> listing(r, "pledges"));
        server.routes.put("api/service/goods/pawnInfo", r -> listing(r, "pawns"));
        server.pages.put("h5/showActive", r -> page("掌柜公告", activeTitle(r.get("id"))));
        server.pages.put("h5/home/toGoldTrend", r -> page("金价走势", String.format(Locale.ROOT, "当前金价 %.2f 元/克（基准 %.2f）",
                goldPrice(data), data.get("goldPrice").getAsDouble())));
    }

    /** Today's price in yuan per gram: the reference price, moving up to 0.50 around it over two minutes. */
    static double goldPrice(JsonObject data) {
        double swing = 0.5 * Math.sin(2 * Math.PI * (System.currentTimeMillis() % 120000) / 120000.0);
        return Math.round((data.get("goldPrice").getAsDouble() + swing) * 100) / 100.0;
    }

    private static boolean soldOut(JsonObject product) {
        return !"1".equals(product.get("productType").getAsString()) && product.get("remainAmt").getAsDouble() <= 0;
    }

    private Map<String, Object> productList() {
        Map<String, Object> reply = BackendServer.ok("err_msg", "");
        for (JsonElement e : data.getAsJsonArray("goldProducts")) {
            JsonObject product = e.getAsJsonObject();
            String block = BLOCKS.get(product.get("productType").getAsString());
            ((List<Object>) reply.computeIfAbsent(block, k -> new ArrayList<>())).add(goldRow(data, product));
        }
        return reply;
    }

    /** A gold product as its rows read it (ProductGoldDetailModel); the current gold screen lists them too. */
    static Map<String, Object> goldRow(JsonObject data, JsonObject product) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : ROW_FIELDS) {
            row.put(field, product.get(field));
        }
        row.put("sellOut", soldOut(product));
        row.put("actGoldPrice", String.format(Locale.ROOT, "%.2f", goldPrice(data)));
        return row;
    }

    private Map<String, Object> productInfo(BackendServer.Request r) {
        JsonObject product = find("goldProducts", r.get("id"));
        if (product == null) {
            return BackendServer.error(1, "产品不存在");
        }
        Map<String, Object> reply = copy(product, copy(data.getAsJsonObject("goldProductTexts"), BackendServer.ok("err_msg", "")));
        reply.put("sellAmt", product.get("totalAmt").getAsDouble() - product.get("remainAmt").getAsDouble());
        return authorities(reply, r.account);
    }

    /** One page of the listings of the requested type (0 or none: all), with the loan terms to choose from. */
    private Map<String, Object> listings(BackendServer.Request r, String key, String typeParam, String listName) {
        String type = r.get(typeParam);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject listing = e.getAsJsonObject();
            if (type.isEmpty() || "0".equals(type) || type.equals(listing.get("borrowType").getAsString())) {
                rows.add(row(listing));
            }
        }
        int page = r.get("pageNo").isEmpty() ? 1 : Integer.parseInt(r.get("pageNo"));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        Map<String, Object> reply = BackendServer.ok(listName, new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
        reply.put("dayList", data.get("borrowDays"));
        return reply;
    }

    /** A listing as the listing rows read it (ProductPledgeItemModel / ProductPawnItemModel). */
    private static Map<String, Object> row(JsonObject listing) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("pledgeId", listing.get("id"));
        row.put("title", listing.get("tenderTitle"));
        row.put("tenderStatus", listing.get("tenderStatus"));
        row.put("tenderRate", listing.get("tenderRate"));
        row.put("timeLimit", listing.get("deadline"));
        row.put("totalMoney", listing.get("borrowMoney"));
        row.put("surplusMoney", listing.get("leftMoney"));
        row.put("assessMoney", listing.get("assessMoney"));
        JsonArray pictures = listing.getAsJsonArray("picPath");
        row.put("picPath", pictures.size() > 0 ? pictures.get(0) : "");
        return row;
    }

    private Map<String, Object> listing(BackendServer.Request r, String key) {
        JsonObject listing = find(key, r.get("id"));
        if (listing == null) {
            return BackendServer.error(1, "标的不存在");
        }
        Map<String, Object> reply = copy(listing, BackendServer.ok("err_msg", ""));
        reply.remove("id");
        reply.remove("tenderStatus");
        return authorities(reply, r.account);
    }

    /** What the account has done with the depository: open it (real name), authorize tenders and repayments. */
    private static Map<String, Object> authorities(Map<String, Object> reply, BackendServer.Account account) {
        reply.put("tppStatus", account != null && account.accountOpened ? "1" : "0");
        reply.put("tppTenderAuth", account != null && account.tenderAuthorized ? "1" : "0");
        reply.put("tppRepayAuth", account != null && account.repayAuthorized ? "1" : "0");
        return reply;
    }

    private JsonObject find(String key, String id) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, Object> copy(JsonObject from, Map<String, Object> into) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            into.put(e.getKey(), e.getValue());
        }
        return into;
    }

    private String activeTitle(String id) {
        for (JsonElement e : data.getAsJsonObject("home").getAsJsonArray("active")) {
            if (e.getAsJsonObject().get("activeId").getAsString().equals(id)) {
                return e.getAsJsonObject().get("activeTitle").getAsString();
            }
        }
        return "活动已结束";
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }
}
