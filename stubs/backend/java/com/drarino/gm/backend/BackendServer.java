package com.drarino.gm.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server (APIClient's host), which can't be had here. It listens on
 * 127.0.0.1 and answers the paths APIService calls with the JSON its models read, computed from
 * the request and the state it keeps in memory. Reference data that no request creates comes from
 * backend-data.json beside it. SMS codes are "sent" by printing them on the console.
 *
 * Run on its own: mvn -q test-compile exec:java [-Dexec.args=PORT]
 */
public class BackendServer {

    /** One path's work: the request's parameters in, the reply's fields out. */
    interface Handler {
        Map<String, Object> handle(Request request);
    }

    /** A request's query and form parameters, and the account its token names, if any. */
    static class Request {
        final Map<String, String> params;
        final String host;
        Account account;
        /** The body as sent, and its type: what a multipart upload's handler parses. */
        byte[] body;
        String contentType;

        Request(Map<String, String> params, String host) {
            this.params = params;
            this.host = host;
        }

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    /** An H5 page's work: the request in, the page's HTML out. */
    interface Page {
        String render(Request request);
    }

    /** What the server keeps per user; later areas keep their own state keyed by the account. */
    public static class Account {
        public String phone;
        public String password;
        public String openId;
        public String invitePhone;
        public String tradePassword;
        public String realName;
        public String idNum;
        public boolean accountOpened;
        public boolean tenderAuthorized;
        public boolean repayAuthorized;
        /** Cash balance in yuan and gold in grams. */
        public BigDecimal cash = BigDecimal.ZERO;
        public BigDecimal grams = BigDecimal.ZERO;
        /** The grams of current gold moved out to the gold balance or sold (GoldAccountPaths, GoldPaths). */
        public BigDecimal currentGoldOut = BigDecimal.ZERO;
        /** Bank cards bound, in the order bound (CardPaths). */
        public final List<Card> cards = new ArrayList<>();
        /** Gold orders, investments and mall orders, newest first, and the coupons given (TradePaths). */
        public final List<Order> orders = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        /** The contacts the app last uploaded, as it sent them, and when (TradePaths). */
        public String contacts;
        public long contactsAt;
        /** Delivery addresses, in the order added (AddressPaths); gold is delivered to the default one. */
        public final List<Address> addresses = new ArrayList<>();
        /** The movements of the grams and of the cash, newest first (the records screens read them). */
        public final List<Movement> goldLog = new ArrayList<>();
        public final List<Movement> cashLog = new ArrayList<>();
    }

    /** A delivery address; the default one (isDefault) is where fetched gold goes. */
    public static class Address {
        private static int ids;
        public final String id;
        public String receiver;
        public String receiverTel;
        public String receiveAddr;
        public boolean isDefault;

        public Address(String receiver, String receiverTel, String receiveAddr) {
            synchronized (Address.class) {
                id = String.valueOf(++ids);
            }
            this.receiver = receiver;
            this.receiverTel = receiverTel;
            this.receiveAddr = receiveAddr;
        }
    }

    /**
     * A movement of grams or cash: its deal type as the records screens filter them (1 in, 2 out,
     * 3 earnings, 4 frozen, 5 gold fetched, 8 redeemed), what it was, the signed amount, and when;
     * for a sale or a fetch of gold, the details the gold account log shows (GoldAccountLogItemModel).
     */
    public static class Movement {
        public final String dealType;
        public final String title;
        public final BigDecimal amount;
        public final String dealTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        public final Map<String, String> detail = new LinkedHashMap<>();

        public Movement(String dealType, String title, BigDecimal amount) {
            this.dealType = dealType;
            this.title = title;
            this.amount = amount;
        }
    }

    /** A bound bank card; cardNo is the whole number, branch the sub-bank (null when bound on the H5 page). */
    public static class Card {
        public String id;
        public String bankCode;
        public String bankName;
        public String cardNo;
        public String branch;
    }

    /**
     * A gold order, an investment in a listing (TradePaths) or a mall order. Amounts are in yuan,
     * gold in grams; paid is the cash paid after the coupon, or the grams for an order paid with gold.
     */
    public static class Order {
        public String id;
        public String orderNo;
        /** "1" a gold order, "2" an investment, "3" a mall order: the order list's orderType. */
        public String orderType;
        /** The gold product's, the listing's or the goods' id and name; for an investment, "pledges" or "pawns". */
        public String productId;
        public String productName;
        public String listing;
        /** A gold order's source, as activeGoldPay: "0" cash, "1" current gold, "2" gold balance. */
        public String payWith;
        public BigDecimal price;
        public BigDecimal grams;
        public BigDecimal amount;
        public BigDecimal paid;
        public String couponId;
        public long created;
        /** 待支付, 已支付 or 已失效. */
        public String status;
        /** A mall order's goods picture and where the goods go (OrderPaths shows them). */
        public String picPath;
        public String receiver;
        public String receiverTel;
        public String receiveAddr;
    }

    /** A cash voucher (抵用券) worth amount yuan, used on one payment (TradePaths). */
    public static class Coupon {
        public String id;
        public BigDecimal amount;
        public String memo;
        public String source;
        public String start;
        public String end;
        public boolean used;
    }

    private final HttpServer server;
    final JsonObject data;
    final Map<String, Handler> routes = new HashMap<>();
    final Map<String, Page> pages = new HashMap<>();
    /** Files served as they are (path → bytes), e.g. the APK of a release. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> sessions = new ConcurrentHashMap<>();
    /** The last SMS code sent per purpose and phone, e.g. "register:13800000000". */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    final Random random = new Random();
    final Gson gson = new Gson();
    /** The loans, their photos and shipments, as the stand-in holds them. */
    public BorrowPaths borrows;
    /** The gold orders, whose current gold the gold paths read. */
    TradePaths trades;
    /** The app release offered (AppPaths); a test may raise it to see the update path. */
    public AppPaths app;

    public BackendServer(int port) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("/backend-data.json");
        data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        addRoutes();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend stand-in at " + backend.getUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL to give APIClient (the system property gm.api.url). */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The last SMS code "sent" for a purpose (register, login, ...) to a phone, as the user reads it. */
    public String smsCode(String purpose, String phone) {
        return smsCodes.get(purpose + ":" + phone);
    }

    /** The account registered with a phone, as the server now holds it (null if none). */
    public Account account(String phone) {
        return accounts.get(phone);
    }

    private void addRoutes() {
        routes.put("api/register/sendPhoneCode", r -> sendCode("register", r.get("phone"), accounts.containsKey(r.get("phone")), "该手机号已注册"));
        routes.put("api/login/sendPhoneCode", r -> sendCode("login", r.get("phone"), !accounts.containsKey(r.get("phone")), "该手机号未注册"));
        routes.put("api/register", this::register);
        routes.put("api/login", this::login);
        new AccountPaths(this);
        new CardPaths(this);
        new ProductPaths(this);
        trades = new TradePaths(this);
        new InfoPaths(this);
        new OrderPaths(this);
        borrows = new BorrowPaths(this);
        new GoldPaths(this);
        new AddressPaths(this);
        new MallPaths(this);
        app = new AppPaths(this);
        new InvestPaths(this);
        new GoldAccountPaths(this);
    }

    Map<String, Object> sendCode(String purpose, String phone, boolean refused, String refusal) {
        if (!phone.matches("1\\d{10}")) {
            return error(1, "手机号格式不正确");
        }
        if (refused) {
            return error(1, refusal);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(purpose + ":" + phone, code);
        System.out.println("SMS to " + phone + " (" + purpose + "): " + code);
        return done("验证码已发送");
    }

    /** True once: the code matches the last one sent for this purpose and phone. */
    boolean takeCode(String purpose, String phone, String code) {
        return !code.isEmpty() && smsCodes.remove(purpose + ":" + phone, code);
    }

    private Map<String, Object> register(Request r) {
        String phone = r.get("phone");
        if (accounts.containsKey(phone)) {
            return error(1, "该手机号已注册");
        }
        if (!takeCode("register", phone, r.get("phoneCode"))) {
            return error(1, "短信验证码错误");
        }
        if (r.get("passWord").length() < 6) {
            return error(1, "密码不能少于6位");
        }
        String invite = r.get("inviteCode");
        if (!invite.isEmpty() && !accounts.containsKey(invite)) {
            return error(1, "邀请人手机号不存在");
        }
        Account account = new Account();
        account.phone = phone;
        account.password = r.get("passWord");
        account.openId = "u" + (accounts.size() + 1);
        account.invitePhone = invite;
        TradePaths.welcome(account);
        accounts.put(phone, account);
        return session(account);
    }

    private Map<String, Object> login(Request r) {
        Account account = accounts.get(r.get("username"));
        if (account == null) {
            return error(1, "该手机号未注册");
        }
        boolean byCode = "2".equals(r.get("loginType"));
        boolean passed = byCode ? takeCode("login", account.phone, r.get("password")) : account.password.equals(r.get("password"));
        if (!passed) {
            return error(1, byCode ? "短信验证码错误" : "用户名或密码错误");
        }
        return session(account);
    }

    /** The account an H5 page names by its userId (the account's open_id). */
    Account byOpenId(String openId) {
        for (Account account : accounts.values()) {
            if (account.openId.equals(openId)) {
                return account;
            }
        }
        return null;
    }

    /** A new token pair for the account: the reply of register and login. */
    private Map<String, Object> session(Account account) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sessions.put(token, account);
        Map<String, Object> reply = ok("open_id", account.openId);
        reply.put("access_token", token);
        reply.put("refresh_token", Long.toHexString(random.nextLong()));
        reply.put("expires_in", "7200");
        return reply;
    }

    /** A reply made of one object of the reference data. */
    Map<String, Object> reference(String key) {
        Map<String, Object> reply = ok("err_msg", "");
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject(key).entrySet()) {
            reply.put(e.getKey(), e.getValue());
        }
        return reply;
    }

    static Map<String, Object> ok(String key, Object value) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("err_code", 0);
        reply.put("err_msg", "");
        reply.put(key, value);
        return reply;
    }

    /** A reply with no data: the request did what it asked. */
    static Map<String, Object> done(String message) {
        Map<String, Object> reply = ok("res_code", 1);
        reply.put("res_msg", message);
        return reply;
    }

    static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("err_code", code);
        reply.put("err_msg", message);
        return reply;
    }

    /** An H5 page that sends the browser on to a path of this server (a return URL the app watches for). */
    static String redirect(Request r, String path) {
        String url = "http://" + r.host + "/" + path;
        return "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + url + "\"></head><body></body></html>";
    }

    private void serve(HttpExchange exchange) throws IOException {
        // The server closes a kept-alive connection after 30 s idle (sun.net.httpserver.idleInterval),
        // while the app's OkHttp client keeps it pooled for 5 minutes, reuses it for a GET unchecked and
        // does not retry: that request would fail. One connection a request leaves nothing to go stale.
        exchange.getResponseHeaders().set("Connection", "close");
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = readAll(exchange.getRequestBody());
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Handler handler = routes.get(path);
        Page page = pages.get(path);
        Request request = new Request(params, exchange.getRequestHeaders().getFirst("Host"));
        request.account = sessions.get(request.get("access_token"));
        request.body = body;
        request.contentType = contentType;
        byte[] out = files.get(path);
        if (out != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else if (page != null) {
            out = page.render(request).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        } else if (handler != null) {
            boolean refused = path.startsWith("api/service/") && request.account == null;
            out = gson.toJson(refused ? error(403, "登录已失效，请重新登录") : handler.handle(request)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
