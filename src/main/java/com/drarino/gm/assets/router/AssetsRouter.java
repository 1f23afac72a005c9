/*
 * Ties each asset-screen id from AssetsUI to the activity class that shows it, in the inherited
 * maps table, and hands out one shared router. The table is filled once in the private
 * constructor, so getInstance is the only way to obtain a router.
 */
package com.drarino.gm.assets.router;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.assets.ui.ActiveGoldActivity;
import com.drarino.gm.assets.ui.ActiveGoldSaleActivity;
import com.drarino.gm.assets.ui.ApplyContinueActivity;
import com.drarino.gm.assets.ui.BorrowActivity;
import com.drarino.gm.assets.ui.BorrowLogActivity;
import com.drarino.gm.assets.ui.ContractListActivity;
import com.drarino.gm.assets.ui.GoldLogActivity;
import com.drarino.gm.assets.ui.InvestLogActivity;
import com.drarino.gm.assets.ui.MyBorrowActivity;
import com.drarino.gm.assets.ui.MyGoldActivity;
import com.drarino.gm.assets.ui.MyInvestActivity;
import com.drarino.gm.assets.ui.RepaymentActivity;

/**
 * @Description 资产模块路由接口
 */
public class AssetsRouter extends BaseRouter {

    /**
     * volatile lets the unlocked null check in getInstance see a fully built router that another
     * thread published.
     */
    private static volatile AssetsRouter instance;

    private AssetsRouter(Context context) {
        super(context);
        // Each key is 6000 plus an offset, so GOLD_ACCOUNT is 6001. ACTIVE_DETAIL and
        // ACTIVE_SALE_DETAIL share one comment in AssetsUI but are 6011 and 6012, so they open
        // different activities.
        maps.put(AssetsUI.GOLD_ACCOUNT, MyGoldActivity.class);//黄金帐户
        maps.put(AssetsUI.ASSETS_LOG, GoldLogActivity.class);//资产管家交易记录
        maps.put(AssetsUI.INVEST_ACCOUNT, MyInvestActivity.class);//我的投资帐户
        maps.put(AssetsUI.INVEST_LOG, InvestLogActivity.class);//投资交易记录
        maps.put(AssetsUI.BORROW_ACCOUNT, MyBorrowActivity.class);//资金借用账户
        maps.put(AssetsUI.BORROW_LOG, BorrowLogActivity.class);//资金借用交易记录
        maps.put(AssetsUI.REPAYMENT, RepaymentActivity.class);//提前偿还
        maps.put(AssetsUI.APPLY_CONTINUE, ApplyContinueActivity.class);//申请续借
        maps.put(AssetsUI.BORROW, BorrowActivity.class);//资金借用
        maps.put(AssetsUI.CONTRACT_LIST, ContractListActivity.class);//借用合同列表
        maps.put(AssetsUI.ACTIVE_DETAIL, ActiveGoldActivity.class);//活动详情
        maps.put(AssetsUI.ACTIVE_SALE_DETAIL, ActiveGoldSaleActivity.class);//活动售出详情
    }

    /**
     * The outer check skips the lock once the router exists, and the inner check stops two threads
     * that both saw null from each building one. Only the first caller's context reaches the
     * constructor, and later context arguments are ignored.
     */
    public static AssetsRouter getInstance(Context context) {
        if (instance == null) {
            synchronized (AssetsRouter.class) {
                if (instance == null) {
                    instance = new AssetsRouter(context);
                }
            }
        }
        return instance;
    }
}
