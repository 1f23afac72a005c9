// Part of the stand-in of the app's server (see BackendServer): messages, the invite link and page,
// the help centre, and the Find tab's H5 pages (the discover page, gold commentary and the rest).
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Messages are kept per account, newest first: an account gets the welcome messages of the
 * reference data when it is first asked for them, and reading one marks it read. The invite link
 * names the user's phone, which a friend gives as the inviter when registering. The H5 pages carry
 * the links the app's WebViewClients route to its screens.
 */
class InfoPaths {

    /** Messages per page of api/service/notice/list: the app sends only pageNo. */
    private static final int PAGE = 10;
    private static final Map<Account, List<Map<String, Object>>> MESSAGES = new ConcurrentHashMap<>();

    private final BackendServer server;
    private final JsonObject discover;

    InfoPaths(BackendServer server) {
        this.server = server;
        discover = server.data.getAsJsonObject("discover");
        server.routes.put("api/service/notice/list", this::messageList);
        server.routes.put("api/service/notice/info", this::messageDetail);
        server.routes.put("api/service/invite", this::invite);
        server.pages.put("api/service/inviteInfo", this::invitePage);
        server.pages.put("h5/invite", this::invited);
        server.pages.put("h5/mine/personalConsole/toHelpCenter", this::helpCenter);
        server.pages.put("h5/discover", this::discover);
        server.pages.put("h5/discover/articleDetail", this::article);
        for (Map.Entry<String, JsonElement> e : discover.getAsJsonObject("pages").entrySet()) {
            JsonObject page = e.getValue().getAsJsonObject();
            server.pages.put("h5/discover/" + e.getKey(), r -> page(page.get("title").getAsString(), "<p>" + page.get("text").getAsString() + "</p>"));
        }
    }

    /** The account's messages; the first call makes its welcome messages. */
    private static List<Map<String, Object>> messages(Account a, JsonObject data) {
        return MESSAGES.computeIfAbsent(a, k -> {
            List<Map<String, Object>> list = new ArrayList<>();
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            for (JsonElement e : data.getAsJsonArray("welcomeMessages")) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("id", String.valueOf(list.size() + 1));
                message.put("title", e.getAsJsonObject().get("title").getAsString());
                message.put("content", e.getAsJsonObject().get("content").getAsString());
                message.put("noticeTime", now);
                message.put("readed", false);
                list.add(message);
            }
            return list;
        });
    }

    /** For the My tab's summary: how many of the account's messages are unread. */
    static int unread(Account a, JsonObject data) {
        int count = 0;
        for (Map<String, Object> message : messages(a, data)) {
            count += Boolean.TRUE.equals(message.get("readed")) ? 0 : 1;
        }
        return count;
    }

    private Map<String, Object> messageList(Request r) {
        List<Map<String, Object>> all = messages(r.account, server.data);
        int from = (r.get("pageNo").isEmpty() ? 0 : Integer.parseInt(r.get("pageNo")) - 1) * PAGE;
        return ok("noticeList", from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size())));
    }

    private Map<String, Object> messageDetail(Request r) {
        for (Map<String, Object> message : messages(r.account, server.data)) {
            if (message.get("id").equals(r.get("id"))) {
                message.put("readed", true);
                Map<String, Object> reply = ok("title", message.get("title"));
                reply.put("noticeTime", message.get("noticeTime"));
                reply.put("content", message.get("content"));
                return reply;
            }
        }
        return error(1, "消息不存在");
    }

    private Map<String, Object> invite(Request r) {
        Map<String, Object> reply = ok("inviteUrl", "http://" + r.host + "/h5/invite?inviteCode=" + r.account.phone);
        reply.put("title", "黄金掌柜：买金存金，邀您一起赚黄金");
        return reply;
    }

    /** The invite page: the user's invite code, the friends who registered with it, and the share button. */
    private String invitePage(Request r) {
        if (r.account == null) {
            return page("邀请好友", "<p>登录已失效，请重新登录</p>");
        }
        StringBuilder friends = new StringBuilder();
        int count = 0;
        for (Account friend : server.accounts.values()) {
            if (r.account.phone.equals(friend.invitePhone)) {
                count++;
                friends.append("<li>").append(masked(friend.phone)).append("</li>");
            }
        }
        return page("邀请好友", "<p>我的邀请码：" + r.account.phone + "</p><p>已邀请 " + count + " 位好友</p><ul>" + friends
                + "</ul><button onclick=\"android.show()\">立即邀请</button>");
    }

    /** The shared invite link, as a friend opens it: who invites, and the code to give when registering. */
    private String invited(Request r) {
        String phone = r.get("inviteCode");
        if (!server.accounts.containsKey(phone)) {
            return page("邀请好友", "<p>邀请码不存在</p>");
        }
        return page("邀请好友", "<p>" + masked(phone) + " 邀您一起买金存金</p><p>注册时填写邀请码：" + phone + "</p>");
    }

    /** A phone as a page shows it to others: 138****0000. */
    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private String helpCenter(Request r) {
        StringBuilder body = new StringBuilder();
        for (JsonElement e : server.data.getAsJsonArray("help")) {
            body.append("<h4>").append(e.getAsJsonObject().get("q").getAsString()).append("</h4><p>")
                    .append(e.getAsJsonObject().get("a").getAsString()).append("</p>");
        }
        body.append("<a href=\"http://").append(r.host).append("/h5/service/mine/inviteWithGift\">邀请好友有礼</a>");
        return page("帮助中心", body.toString());
    }

    /** The Find tab: the gold commentaries, then the product, safety and about pages, and a mall item. */
    private String discover(Request r) {
        String base = "http://" + r.host + "/";
        StringBuilder body = new StringBuilder("<ul>");
        for (JsonElement e : discover.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            body.append("<li><a href=\"").append(base).append("h5/discover/articleDetail?id=").append(article.get("id").getAsString())
                    .append("&srcType=app\">").append(article.get("title").getAsString()).append("</a></li>");
        }
        for (Map.Entry<String, JsonElement> e : discover.getAsJsonObject("pages").entrySet()) {
            body.append("<li><a href=\"").append(base).append("h5/discover/").append(e.getKey()).append("\">")
                    .append(e.getValue().getAsJsonObject().get("title").getAsString()).append("</a></li>");
        }
        JsonObject goods = discover.getAsJsonObject("goods");
        body.append("<li><a href=\"").append(base).append("h5/goods/goodsDetail?id=").append(goods.get("id").getAsString())
                .append("\">").append(goods.get("name").getAsString()).append("</a></li></ul>");
        return page("发现", body.toString());
    }

    private String article(Request r) {
        for (JsonElement e : discover.getAsJsonArray("articles")) {
            JsonObject article = e.getAsJsonObject();
            if (article.get("id").getAsString().equals(r.get("id"))) {
                return page(article.get("title").getAsString(), "<p>" + article.get("time").getAsString() + "</p><p>"
                        + article.get("text").getAsString() + "</p>");
            }
        }
        return page("黄金点评", "<p>文章不存在</p>");
    }

    /** A page whose title WebActivity reads (class "title") for its share. */
    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3 class=\"title\">" + title
                + "</h3>" + body + "</body></html>";
    }
}
