// Part of the stand-in of the app's server (see BackendServer): the loan paths and the logistics.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Pledge and pawn loans: the photos uploaded for an application (kept with their bytes), the
 * application, shipping the goods, confirming the loan, its contracts and signing them, repaying
 * from the cash balance, and the history; the goods' shipments both ways (the logistics screen).
 *
 * A loan goes through the statuses BorrowAccountAdapter shows. The lender's steps have no action in
 * the app, so the stand-in takes them at once, right after the borrower's step before them:
 * applied → 2 first review passed (ship the goods) → shipped → 6 approved for the amount asked
 * (confirm) → 13 contracts to sign → signed → 11 lent: the lender signs for the goods and credits
 * the amount less the service fee to the cash balance → repaid → 12 settled: the lender ships the
 * goods back, and the borrower confirms receipt on the logistics screen.
 */
public class BorrowPaths {

    /** The status names, by status code, as the loan screens show them. */
    private static final String[] STATUS = {"", "待初审", "初审通过", "押物已寄送", "押物确认收货", "审核中", "审核通过", "审核不通过",
            "押物已回寄", "回寄收货确认", "放款中", "已放款", "已结清", "合同待签订", "合同已签订", "借款失败", "逾期未还款"};

    /** A loan as the server holds it; approved is null until the lender approves. */
    public static class Loan {
        public String id;
        public String orderNo;
        public String borrowType;
        public String goodsType;
        public String days;
        public String name;
        public String idNumber;
        public String tel;
        public String locus;
        public String desc;
        public String applyDate;
        public BigDecimal money;
        public BigDecimal approved;
        public int status;
        public final List<byte[]> photos = new ArrayList<>();
        public final List<Contract> contracts = new ArrayList<>();
    }

    public static class Contract {
        public String id;
        public String name;
        public boolean signed;
        Loan loan;
    }

    /** Goods on their way: sent by the borrower (back false) or returned by the lender; status "0" sent, "1" received. */
    public static class Shipment {
        public String id;
        public Loan loan;
        public boolean back;
        public String company;
        public String no;
        public String sendTime;
        public String status;
    }

    private final BackendServer server;
    private final JsonObject data;
    private final Map<Account, List<Loan>> loans = new ConcurrentHashMap<>();
    private final Map<Account, List<Shipment>> shipments = new ConcurrentHashMap<>();
    /** The photos each account uploaded, by picture id. */
    private final Map<Account, Map<String, byte[]>> photos = new ConcurrentHashMap<>();
    private int ids;

    BorrowPaths(BackendServer server) {
        this.server = server;
        data = server.data.getAsJsonObject("borrow");
        server.routes.put("api/getDays", r -> ok("dayList", server.data.get("borrowDays")));
        server.routes.put("api/service/mine/borrow/borrowInfo", this::borrowInfo);
        server.routes.put("api/service/mine/borrow/borrowUploadPic", this::upload);
        server.routes.put("api/service/mine/borrow/appBorrowInfo", this::apply);
        server.routes.put("api/service/mine/borrow/browse", this::myLoans);
        server.routes.put("api/service/mine/express/articleRegister", this::ship);
        server.routes.put("api/service/mine/borrow/affirm", this::confirm);
        server.routes.put("api/service/mine/borrow/contractList", this::contracts);
        server.routes.put("api/service/mine/borrow/signContract", this::sign);
        server.routes.put("api/service/mine/borrow/repayInfo", this::repayInfo);
        server.routes.put("api/service/mine/borrow/repaySubmit", this::repay);
        server.routes.put("api/service/mine/borrow/history", this::history);
        server.routes.put("api/service/mine/express/expressList", this::expressList);
        server.routes.put("api/service/mine/express/confirmReceipt", this::confirmReceipt);
        server.pages.put("h5/showContract", this::contractPage);
    }

    /** The account's loans, oldest first. */
    public List<Loan> loans(Account a) {
        return loans.computeIfAbsent(a, k -> new ArrayList<>());
    }

    public List<Shipment> shipments(Account a) {
        return shipments.computeIfAbsent(a, k -> new ArrayList<>());
    }

    /** What the account owes on its loans lent and not yet repaid (the My tab's borrowed amount). */
    BigDecimal owed(Account a) {
        BigDecimal owed = BigDecimal.ZERO;
        for (Loan loan : loans(a)) {
            owed = loan.status == 11 || loan.status == 16 ? owed.add(loan.approved) : owed;
        }
        return owed;
    }

    private String nextId() {
        return String.valueOf(++ids);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String yuan(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private BigDecimal rate(String key) {
        return data.get(key).getAsBigDecimal();
    }

    private BigDecimal fee(Loan loan) {
        return loan.approved.multiply(rate("serviceRate")).setScale(2, RoundingMode.HALF_UP);
    }

    /** Principal and interest over the whole term. */
    private BigDecimal payable(Loan loan) {
        BigDecimal interest = loan.approved.multiply(rate("yearRate")).multiply(new BigDecimal(loan.days))
                .divide(new BigDecimal(360), 2, RoundingMode.HALF_UP);
        return loan.approved.add(interest);
    }

    /** The damages for repaying before the term ends. */
    private BigDecimal damages(Loan loan) {
        return loan.approved.multiply(rate("breakRate")).setScale(2, RoundingMode.HALF_UP);
    }

    private String typeName(String borrowType) {
        return data.getAsJsonObject("types").get(borrowType).getAsString();
    }

    private Loan loan(Request r) {
        for (Loan loan : loans(r.account)) {
            if (loan.id.equals(r.get("borrowId"))) {
                return loan;
            }
        }
        return null;
    }

    /** The loan form's prefill: what the account has told the server, and the notice to agree to. */
    private Map<String, Object> borrowInfo(Request r) {
        Map<String, Object> reply = ok("name", r.account.realName);
        reply.put("idNum", r.account.idNum);
        reply.put("mobilePhone", r.account.phone);
        String protocol = "1".equals(r.get("borrowType")) ? "5" : "6";
        reply.put("protocolName", "《" + server.data.getAsJsonObject("protocols").getAsJsonObject(protocol).get("title").getAsString() + "》");
        return reply;
    }

    /** One photo, the multipart part named file; answered with its picture id (res_code "1"). */
    private Map<String, Object> upload(Request r) {
        byte[] photo = part(r, "file");
        if (photo == null || photo.length == 0) {
            return error(1, "请选择图片");
        }
        String id = nextId();
        photos.computeIfAbsent(r.account, k -> new ConcurrentHashMap<>()).put(id, photo);
        Map<String, Object> reply = ok("picId", id);
        reply.put("res_code", "1");
        return reply;
    }

    /** The bytes of the part of a multipart/form-data body with this name, or null. */
    private static byte[] part(Request r, String name) {
        if (r.contentType == null || !r.contentType.startsWith("multipart/form-data")) {
            return null;
        }
        String boundary = "--" + r.contentType.substring(r.contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to one char and back, so the photo's bytes pass unchanged.
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head > 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /** The application, with the account's photos named by picId; the first review passes at once. */
    private Map<String, Object> apply(Request r) {
        Loan loan = new Loan();
        Map<String, byte[]> mine = photos.getOrDefault(r.account, new HashMap<>());
        for (String picId : r.get("picId").split(",")) {
            if (!picId.isEmpty() && !mine.containsKey(picId)) {
                return error(1, "图片不存在，请重新上传");
            }
            if (!picId.isEmpty()) {
                loan.photos.add(mine.get(picId));
            }
        }
        try {
            loan.money = new BigDecimal(Integer.parseInt(r.get("borrowMoney")));
        } catch (NumberFormatException e) {
            return error(1, "借款金额有误");
        }
        loan.id = nextId();
        loan.orderNo = String.format("JK%08d", Integer.parseInt(loan.id));
        loan.borrowType = r.get("borrowType");
        loan.goodsType = r.get("goodsType");
        loan.days = r.get("borrowDays");
        loan.name = r.get("borrowerName");
        loan.idNumber = r.get("idNumber");
        loan.tel = r.get("tel");
        loan.locus = r.get("locus");
        loan.desc = r.get("pawnDesc");
        loan.applyDate = today();
        loan.status = 2;
        loans(r.account).add(loan);
        return done("借款申请已提交");
    }

    /** My loans, newest first, with the couriers to ship by and where to, and the depository's state. */
    private Map<String, Object> myLoans(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Loan loan : loans(r.account)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("borrowId", loan.id);
            row.put("borrowDays", loan.days);
            row.put("borrowerName", loan.name);
            row.put("applyDate", loan.applyDate);
            row.put("idNumber", loan.idNumber);
            row.put("borrowType", typeName(loan.borrowType) + "借款");
            row.put("borrowTypeCode", loan.borrowType);
            row.put("borrowMoney", loan.money);
            row.put("status", String.valueOf(loan.status));
            row.put("addr", data.get("addr"));
            row.put("addrId", data.get("addrId"));
            if (loan.approved != null) {
                row.put("approveMoney", yuan(loan.approved));
                row.put("contractMoney", yuan(loan.approved));
                row.put("serviceFee", yuan(fee(loan)));
                row.put("loanMoney", yuan(loan.approved.subtract(fee(loan))));
            }
            list.add(0, row);
        }
        Map<String, Object> reply = ok("borrowList", list);
        reply.put("expressList", data.get("expressList"));
        reply.put("addrId", data.get("addrId"));
        reply.put("openAccount", r.account.accountOpened);
        reply.put("authorization", r.account.repayAuthorized);
        return reply;
    }

    private String companyName(String id) {
        for (JsonElement e : data.getAsJsonArray("expressList")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("express").getAsString();
            }
        }
        return null;
    }

    private Shipment shipment(Account a, Loan loan, boolean back, String company, String no, String sendTime) {
        Shipment shipment = new Shipment();
        shipment.id = nextId();
        shipment.loan = loan;
        shipment.back = back;
        shipment.company = company;
        shipment.no = no;
        shipment.sendTime = sendTime;
        shipment.status = "0";
        shipments(a).add(shipment);
        return shipment;
    }

    /** The goods shipped to the lender, who approves the loan for the amount asked at once. */
    private Map<String, Object> ship(Request r) {
        Loan loan = loan(r);
        if (loan == null || loan.status != 2) {
            return error(1, "该借款无需寄送押物");
        }
        if (companyName(r.get("logisticsCompany")) == null) {
            return error(1, "请选择快递公司");
        }
        shipment(r.account, loan, false, r.get("logisticsCompany"), r.get("logisticsNo"), r.get("sendTime"));
        loan.approved = loan.money;
        loan.status = 6;
        return done("快递信息已提交");
    }

    /** The borrower takes the loan approved: its contracts are drawn up, to be signed. */
    private Map<String, Object> confirm(Request r) {
        Loan loan = loan(r);
        if (loan == null || loan.status != 6) {
            return error(1, "该借款不能确认");
        }
        for (JsonElement name : data.getAsJsonArray("contracts")) {
            Contract contract = new Contract();
            // "k" keeps a loan contract's id apart from an investment's (InvestPaths' contracts share the page).
            contract.id = "k" + nextId();
            contract.name = name.getAsString();
            contract.loan = loan;
            loan.contracts.add(contract);
        }
        loan.status = 13;
        return done("借款已确认，请签订合同");
    }

    private Map<String, Object> contracts(Request r) {
        Loan loan = loan(r);
        if (loan == null) {
            return error(1, "借款不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Contract contract : loan.contracts) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("contractId", contract.id);
            row.put("contractName", contract.name);
            row.put("borrowType", loan.borrowType);
            list.add(row);
        }
        return ok("contractList", list);
    }

    /** Signs the loan's contracts; the lender then signs for the goods and lends at once. */
    private Map<String, Object> sign(Request r) {
        Loan loan = loan(r);
        if (loan == null || loan.status != 13) {
            return error(1, "该借款没有待签订的合同");
        }
        for (Contract contract : loan.contracts) {
            contract.signed = true;
        }
        for (Shipment shipment : shipments(r.account)) {
            if (shipment.loan == loan) {
                shipment.status = "1";
            }
        }
        BigDecimal lent = loan.approved.subtract(fee(loan));
        r.account.cash = r.account.cash.add(lent);
        r.account.cashLog.add(0, new BackendServer.Movement("1", typeName(loan.borrowType) + "借款到账", lent.setScale(2, RoundingMode.HALF_UP)));
        loan.status = 11;
        return done("合同签订成功");
    }

    /** H5: a contract's text, with the loan's terms and whether it is signed. */
    private String contractPage(Request r) {
        for (List<Loan> each : loans.values()) {
            for (Loan loan : each) {
                for (Contract contract : loan.contracts) {
                    if (contract.id.equals(r.get("contractId"))) {
                        return "<html><head><meta charset=\"utf-8\"></head><body><h3 class=\"title\">" + contract.name + "</h3><p>借款人："
                                + loan.name + "（" + loan.idNumber + "），" + typeName(loan.borrowType) + "借款" + yuan(loan.approved) + "元，期限"
                                + loan.days + "天，年利率" + rate("yearRate").movePointRight(2).stripTrailingZeros().toPlainString() + "%。</p><p>"
                                + (contract.signed ? "已签署" : "未签署") + "</p></body></html>";
                    }
                }
            }
        }
        return "<html><body>合同不存在</body></html>";
    }

    private Map<String, Object> repayInfo(Request r) {
        Map<String, Object> unmet = AccountPaths.unmet(r.account, r.account.repayAuthorized, null);
        if (unmet != null) {
            return unmet;
        }
        Loan loan = loan(r);
        if (loan == null || (loan.status != 11 && loan.status != 16)) {
            return error(1, "该借款无需还款");
        }
        Map<String, Object> reply = ok("borrowMoney", loan.approved);
        reply.put("payableMoney", payable(loan));
        reply.put("payBreakAmt", damages(loan));
        reply.put("rmbUsableAmt", r.account.cash);
        return reply;
    }

    /** Repays from the cash balance; the loan is settled and the lender ships the goods back. */
    private Map<String, Object> repay(Request r) {
        Account a = r.account;
        Loan loan = loan(r);
        if (loan == null || (loan.status != 11 && loan.status != 16)) {
            return error(1, "该借款无需还款");
        }
        if (!r.get("payPassWord").equals(a.tradePassword)) {
            return error(1, "交易密码不正确");
        }
        BigDecimal due = payable(loan).add(damages(loan));
        if (a.cash.compareTo(due) < 0) {
            return error(1, "账户余额不足，请充值");
        }
        a.cash = a.cash.subtract(due);
        a.cashLog.add(0, new BackendServer.Movement("2", typeName(loan.borrowType) + "借款还款", due.negate().setScale(2, RoundingMode.HALF_UP)));
        loan.status = 12;
        String courier = data.getAsJsonArray("expressList").get(0).getAsJsonObject().get("id").getAsString();
        shipment(a, loan, true, courier, "SF" + String.format("%010d", Integer.parseInt(loan.id)), today());
        return done("还款成功");
    }

    private Map<String, Object> history(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Loan loan : loans(r.account)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("borrowId", loan.id);
            row.put("orderNo", loan.orderNo);
            row.put("statusName", STATUS[loan.status]);
            row.put("borrowType", typeName(loan.borrowType) + "借款");
            row.put("borrowDays", loan.days + "天");
            row.put("borrowDate", loan.applyDate);
            row.put("borrowMoney", yuan(loan.money) + "元");
            list.add(0, row);
        }
        return ok("borrowList", list);
    }

    /** logisticsType 1: the goods the account sent; 2: the goods returned to it. */
    private Map<String, Object> expressList(Request r) {
        boolean back = "2".equals(r.get("logisticsType"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Shipment shipment : shipments(r.account)) {
            if (shipment.back == back) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", shipment.id);
                row.put("orderNo", shipment.loan.orderNo);
                row.put("goodsDesc", shipment.loan.desc);
                row.put("logisticsCompany", companyName(shipment.company));
                row.put("logisticsNo", shipment.no);
                row.put("sendTime", shipment.sendTime);
                row.put("senderTel", shipment.loan.tel);
                row.put("sendAddr", shipment.loan.locus);
                row.put("status", shipment.status);
                list.add(0, row);
            }
        }
        return ok("pawnLogisticsList", list);
    }

    /** The account has received goods returned to it. */
    private Map<String, Object> confirmReceipt(Request r) {
        for (Shipment shipment : shipments(r.account)) {
            if (shipment.back && shipment.id.equals(r.get("id")) && "0".equals(shipment.status)) {
                shipment.status = "1";
                return done("已确认收货");
            }
        }
        return error(1, "该物流无需确认收货");
    }
}
