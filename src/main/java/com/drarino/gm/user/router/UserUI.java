/*
 * Defines the integer ids that name the user-module screens; UserRouter uses them as keys to look
 * up each Activity class.
 */
package com.drarino.gm.user.router;

/**
 * Screen ids for the user module. Each is an offset from MAIN, so they run from 2001
 * (LoginActivity) to 2041 (BindBankCardActivity). Offsets 4 and 7 are unused. A new screen takes
 * the next free offset, 42, and also needs an entry in UserRouter.
 */
public class UserUI {
    /**
     * Changing MAIN shifts every id at once. These are compile-time constants, so Java copies
     * their values into the classes that use them, and those classes must be recompiled too or
     * they keep the old ids.
     */
    private static final int MAIN = 2000;
    /**
     * Ids must stay distinct; two constants with the same offset could not be told apart as router
     * keys.
     */
    public static final int LoginActivity = MAIN + 1;
    public static final int RegisterActivity = MAIN + 2;
    public static final int UserCenterActivity = MAIN + 3;
    public static final int ModifyLoginPsdActivity = MAIN + 5;
    public static final int SetTradePsdActivity = MAIN + 6;
    public static final int UnbindBankCardActivity = MAIN + 8;
    public static final int GoldAssetsActivity = MAIN + 9;
    public static final int GoldTradingRecordActivity = MAIN + 10;
    public static final int MessageCenterActivity = MAIN + 11;
    public static final int MessageDetailActivity = MAIN + 12;
    public static final int RetrieveLoginPsdActivity = MAIN + 13;
    public static final int ModifyTradePsdActivity = MAIN + 14;
    public static final int RetrieveTradePsdActivity = MAIN + 15;
    public static final int ChargeActivity = MAIN + 16;
    public static final int ChargeRecordsActivity = MAIN + 17;
    public static final int GetGoldActivity = MAIN + 18;
    public static final int CashAssetsActivity = MAIN + 19;
    public static final int MyOrderActivity = MAIN + 20;
    public static final int SaleGoldActivity = MAIN + 21;
    public static final int AboutUsActivity = MAIN + 22;
    public static final int MyCouponsActivity = MAIN + 23;
     public static final  int SetLoginPasswordActivity = MAIN + 24;
    /**
     * Routed to BankChoiceActivity, not to a class named BankListActivity.
     */
    public static final int  BankListActivity = MAIN + 25;
    /**
     * Ids are not grouped by feature: WithDrawActivity is 26 while ChargeActivity is 16, so nearby
     * numbers do not mean related screens.
     */
    public static final int  WithDrawActivity = MAIN + 26;
    public static final int  WithDrawRecordsActivity = MAIN + 27;
    /**
     * Routed to InviteActivity.
     */
    public static final int  InviteFriends = MAIN + 28;
    public static final int  WebActivity = MAIN + 29;
    /**
     * Routed to RmbTradingRecordActivity.
     */
    public static final int  RmbTradeRecord = MAIN + 30;
    public static final int  MyAddress = MAIN + 31;
    public static final int  AddAddress = MAIN + 32;
    public static final int  MyLogistics = MAIN + 33;
    public static final int  OpenAccount = MAIN + 34;//开户
    public static final int  Authorize = MAIN + 35;//授权
    public static final int  OrderGoldDetail = MAIN + 36;//提金单详情
    public static final int  OrderProductDetail = MAIN + 37;//商城单详情
    public static final int  DisplayMyBankCard = MAIN + 38;//我的账户银行卡信息展示界面
    public static final int  UserGuideActivity = MAIN + 39;//我要开户、授权、充值界面
    public static final int  ChargeLimitActivity = MAIN + 40;//充值限额
    public static final int  BindBankCardActivity = MAIN + 41;//绑定银行卡


}
