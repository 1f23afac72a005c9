package com.drarino.gm.assets.router;

/**
 * @Description 资产模块UI接口
 */
public class AssetsUI {
    /**
     * Ids are offset from MAIN, so they run from 6001 to 6012. For example, CONTRACT_LIST = 6000 +
     * 10 = 6010.
     */
    private static final int MAIN = 6000;
    public static final int GOLD_ACCOUNT = MAIN + 1;//我的帐户
    public static final int ASSETS_LOG = MAIN + 2;//资产管家 交易记录
    public static final int INVEST_ACCOUNT = MAIN + 3;//我的投资帐户
    public static final int INVEST_LOG = MAIN + 4;//投资 交易记录
    public static final int BORROW_ACCOUNT = MAIN + 5;//资金借用账户
    public static final int BORROW_LOG = MAIN + 6;//资金借用交易记录
    public static final int REPAYMENT = MAIN + 7;//提前偿还
    public static final int APPLY_CONTINUE = MAIN + 8;//申请续借
    public static final int BORROW = MAIN + 9;//到账宝借款
    public static final int CONTRACT_LIST = MAIN + 10;//借用合同列表
    /**
     * The next two share a label but have different values (6011, 6012) and map to different
     * activities.
     */
    public static final int ACTIVE_DETAIL = MAIN + 11;//活动弹框
    public static final int ACTIVE_SALE_DETAIL = MAIN + 12;//活动弹框
}
