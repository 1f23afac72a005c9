// Part of the stand-in of the app's server (see BackendServer): the account and security paths.
package com.drarino.gm.backend;

import static com.drarino.gm.backend.BackendServer.done;
import static com.drarino.gm.backend.BackendServer.error;
import static com.drarino.gm.backend.BackendServer.ok;
import static com.drarino.gm.backend.BackendServer.redirect;

import com.drarino.gm.backend.BackendServer.Account;
import com.drarino.gm.backend.BackendServer.Request;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The My tab's summary, the security centre, the login and trade passwords (set, change, retrieve
 * by SMS code), and the depository account: the guide's info, the H5 pages that open it (real name
 * and ID) and authorize tendering and repaying, and the authorization status. All of it is kept in
 * the Account. Also the H5 protocol page the register screen links to.
 */
class AccountPaths {

    private final BackendServer server;

    AccountPaths(BackendServer server) {
        this.server = server;
        server.routes.put("api/service/mine", this::myDetail);
        server.routes.put("api/service/userCenter", this::userCenter);
        server.routes.put("api/service/setPassword", this::setPassword);
        server.routes.put("api/service/modifyPassword", this::modifyPassword);
        server.routes.put("api/service/password/sendPhoneCode", r -> server.sendCode("password", r.account.phone, false, null));
        server.routes.put("api/service/findPassword", this::findPassword);
        server.routes.put("api/service/setPayPassword", this::setPayPassword);
        server.routes.put("api/service/modifyPayPassword", this::modifyPayPassword);
        server.routes.put("api/service/payPassword/sendPhoneCode", r -> server.sendCode("payPassword", r.account.phone, false, null));
        server.routes.put("api/service/findPayPassword", this::findPayPassword);
        server.routes.put("api/service/mine/userInfo", this::guideInfo);
        server.routes.put("api/service/mine/findAuthorization", this::authorization);
        server.pages.put("h5/toRegisterBind", this::openAccount);
        server.pages.put("h5/toLoanAuthorize", this::authorize);
        server.pages.put("h5/showProtocol", this::protocol);
    }

    /**
     * For the paying paths of other areas: the prerequisite code a path answers before its own
     * work, in the order the creator tests them: 425 no depository account, 426 the authorization
     * the path needs (tendering or repaying) missing, 412 no trade password, 413 a wrong one
     * (tradePassword null: the path asks for none). Null when the account may go on.
     */
    static Map<String, Object> unmet(Account a, boolean authorized, String tradePassword) {
        if (!a.accountOpened) {
            return error(425, "请先开通存管账户");
        }
        if (!authorized) {
            return error(426, "请先完成存管授权");
        }
        if (a.tradePassword == null) {
            return error(412, "请先设置交易密码");
        }
        if (tradePassword != null && !tradePassword.equals(a.tradePassword)) {
            return error(413, "交易密码不正确");
        }
        return null;
    }

    private Map<String, Object> myDetail(Request r) {
        Account a = r.account;
        Map<String, Object> reply = ok("phone", a.phone);
        reply.put("rmbUsableAmt", a.cash);
        reply.put("goldUsableAmt", a.grams);
        // The gold balance and the gold held in gold products (TradePaths).
        reply.put("goldTolalAmt", a.grams.add(TradePaths.held(a)).toPlainString());
        reply.put("messageCount", InfoPaths.unread(a, server.data));
        reply.put("totalBorrowMoney", server.borrows.owed(a));
        return reply;
    }

    private Map<String, Object> userCenter(Request r) {
        Account a = r.account;
        Map<String, Object> reply = ok("phone", a.phone);
        reply.put("isSetedPassword", a.password != null);
        reply.put("isSetedPayPassword", a.tradePassword != null);
        reply.put("realName", a.realName);
        reply.put("openAccount", a.accountOpened);
        reply.put("openAuthorization", a.tenderAuthorized && a.repayAuthorized);
        reply.put("bankCardNo", a.cards.isEmpty() ? null : CardPaths.masked(a.cards.get(0)));
        return reply;
    }

    private Map<String, Object> setPassword(Request r) {
        if (r.account.password != null) {
            return error(1, "登录密码已设置");
        }
        r.account.password = r.get("password");
        return done("登录密码设置成功");
    }

    private Map<String, Object> modifyPassword(Request r) {
        if (!r.get("oldPassword").equals(r.account.password)) {
            return error(1, "原登录密码错误");
        }
        r.account.password = r.get("newPassword");
        return done("登录密码修改成功");
    }

    private Map<String, Object> findPassword(Request r) {
        if (!server.takeCode("password", r.account.phone, r.get("phoneCode"))) {
            return error(1, "短信验证码错误");
        }
        r.account.password = r.get("password");
        return done("登录密码已重置");
    }

    private Map<String, Object> setPayPassword(Request r) {
        if (r.account.tradePassword != null) {
            return error(1, "交易密码已设置");
        }
        r.account.tradePassword = r.get("password");
        return done("交易密码设置成功");
    }

    private Map<String, Object> modifyPayPassword(Request r) {
        if (!r.get("oldPassword").equals(r.account.tradePassword)) {
            return error(1, "原交易密码错误");
        }
        r.account.tradePassword = r.get("newPassword");
        return done("交易密码修改成功");
    }

    /** Checks the code, the real name and the ID, then clears the trade password for the app to set anew. */
    private Map<String, Object> findPayPassword(Request r) {
        Account a = r.account;
        if (!server.takeCode("payPassword", a.phone, r.get("phoneCode"))) {
            return error(1, "短信验证码错误");
        }
        if (!r.get("realName").equals(a.realName) || !r.get("idNumber").equals(a.idNum)) {
            return error(1, "姓名或身份证号与账户不符");
        }
        a.tradePassword = null;
        return done("验证通过，请设置新的交易密码");
    }

    private Map<String, Object> guideInfo(Request r) {
        Map<String, Object> reply = ok("goldPrice", server.data.get("goldPrice").getAsString());
        reply.put("passWord", r.account.tradePassword != null ? "1" : "0");
        return reply;
    }

    private Map<String, Object> authorization(Request r) {
        Map<String, Object> reply = ok("tppTenderAuth", r.account.tenderAuthorized ? "1" : "0");
        reply.put("tppRepayAuth", r.account.repayAuthorized ? "1" : "0");
        reply.put("bindBank", r.account.cards.isEmpty() ? "0" : "1");
        return reply;
    }

    /** H5: opens the depository account with the real name and ID, and the trade password if none is set. */
    private String openAccount(Request r) {
        Account a = server.byOpenId(r.get("userId"));
        if (a == null) {
            return redirect(r, "h5/returnRegisterBindSemiAutomaticFail");
        }
        a.realName = r.get("realName");
        a.idNum = r.get("idNum");
        if (a.tradePassword == null) {
            a.tradePassword = r.get("passWord");
        }
        a.accountOpened = true;
        return redirect(r, "h5/returnRegisterBindSemiAutomaticSuccess");
    }

    /** H5: AuthorizeType 1 authorizes tendering, 2 repaying. */
    private String authorize(Request r) {
        Account a = server.byOpenId(r.get("userId"));
        if (a == null) {
            return redirect(r, "h5/returnLoanAuthorizeFail");
        }
        if ("1".equals(r.get("AuthorizeType"))) {
            a.tenderAuthorized = true;
        } else {
            a.repayAuthorized = true;
        }
        return redirect(r, "h5/returnLoanAuthorizeSuccess");
    }

    /** H5: a protocol's text from the reference data (the register screen shows id 10). */
    private String protocol(Request r) {
        JsonObject protocol = server.data.getAsJsonObject("protocols").getAsJsonObject(r.get("protocolId"));
        if (protocol == null) {
            return "<html><body>协议不存在</body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h3 class=\"title\">" + protocol.get("title").getAsString()
                + "</h3><p>" + protocol.get("text").getAsString() + "</p></body></html>";
    }
}
