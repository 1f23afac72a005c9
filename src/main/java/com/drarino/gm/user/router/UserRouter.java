/*
 * Maps each user-module screen id from UserUI to the Activity class that shows it, filling the
 * maps table inherited from BaseRouter once, when the router is built. getInstance creates one
 * shared instance lazily with double-checked locking, so every caller gets the same table. A new
 * screen needs both a constant in UserUI and a put here; a constant without a put has no Activity
 * in this table.
 */
package com.drarino.gm.user.router;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.user.ui.AboutUsActivity;
import com.drarino.gm.user.ui.AddAddressActivity;
import com.drarino.gm.user.ui.AuthorizeActivity;
import com.drarino.gm.user.ui.BankChoiceActivity;
import com.drarino.gm.user.ui.BindBankCardActivity;
import com.drarino.gm.user.ui.CashAssetsActivity;
import com.drarino.gm.user.ui.ChargeActivity;
import com.drarino.gm.user.ui.ChargeLimitActivity;
import com.drarino.gm.user.ui.ChargeRecordsActivity;
import com.drarino.gm.user.ui.DisplayMyBankCardActivity;
import com.drarino.gm.user.ui.GetGoldActivity;
import com.drarino.gm.user.ui.GoldAssetsActivity;
import com.drarino.gm.user.ui.GoldTradingRecordActivity;
import com.drarino.gm.user.ui.InviteActivity;
import com.drarino.gm.user.ui.LoginActivity;
import com.drarino.gm.user.ui.MessageCenterActivity;
import com.drarino.gm.user.ui.MessageDetailActivity;
import com.drarino.gm.user.ui.ModifyLoginPsdActivity;
import com.drarino.gm.user.ui.ModifyTradePsdActivity;
import com.drarino.gm.user.ui.MyAddressActivity;
import com.drarino.gm.user.ui.MyCouponsActivity;
import com.drarino.gm.user.ui.MyLogisticsActivity;
import com.drarino.gm.user.ui.MyOrderActivity;
import com.drarino.gm.user.ui.OpenAccountActivity;
import com.drarino.gm.user.ui.OrderGoldDetailActivity;
import com.drarino.gm.user.ui.OrderProductDetailActivity;
import com.drarino.gm.user.ui.RegisterActivity;
import com.drarino.gm.user.ui.RetrieveLoginPsdActivity;
import com.drarino.gm.user.ui.RetrieveTradePsdActivity;
import com.drarino.gm.user.ui.RmbTradingRecordActivity;
import com.drarino.gm.user.ui.SaleGoldActivity;
import com.drarino.gm.user.ui.SetLoginPasswordActivity;
import com.drarino.gm.user.ui.SetTradePsdActivity;
import com.drarino.gm.user.ui.UnbindBankCardActivity;
import com.drarino.gm.user.ui.UserCenterActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.drarino.gm.user.ui.WithDrawActivity;
import com.drarino.gm.user.ui.WithDrawRecordsActivity;

public class UserRouter extends BaseRouter {
    /**
     * volatile makes the write of the fully built router visible to other threads, so a thread
     * that skips the lock in getInstance never sees a partly constructed object.
     */
    private static volatile UserRouter instance;

    /**
     * Private, so instances come only from getInstance. The context goes to BaseRouter, and the 39
     * puts register every UserUI constant exactly once.
     */
    private UserRouter(Context context) {
        super(context);
        maps.put(UserUI.LoginActivity, LoginActivity.class);
        maps.put(UserUI.RegisterActivity, RegisterActivity.class);
        maps.put(UserUI.UserCenterActivity, UserCenterActivity.class);
        maps.put(UserUI.ModifyLoginPsdActivity, ModifyLoginPsdActivity.class);
        maps.put(UserUI.SetTradePsdActivity, SetTradePsdActivity.class);
        maps.put(UserUI.UnbindBankCardActivity, UnbindBankCardActivity.class);
        maps.put(UserUI.GoldAssetsActivity, GoldAssetsActivity.class);
        maps.put(UserUI.GoldTradingRecordActivity, GoldTradingRecordActivity.class);
        maps.put(UserUI.MessageCenterActivity, MessageCenterActivity.class);
        maps.put(UserUI.MessageDetailActivity, MessageDetailActivity.class);
        maps.put(UserUI.RetrieveLoginPsdActivity, RetrieveLoginPsdActivity.class);
        maps.put(UserUI.ModifyTradePsdActivity, ModifyTradePsdActivity.class);
        maps.put(UserUI.RetrieveTradePsdActivity, RetrieveTradePsdActivity.class);
        maps.put(UserUI.ChargeActivity, ChargeActivity.class);
        maps.put(UserUI.WithDrawActivity, WithDrawActivity.class);
        maps.put(UserUI.ChargeRecordsActivity, ChargeRecordsActivity.class);
        maps.put(UserUI.WithDrawRecordsActivity, WithDrawRecordsActivity.class);
        maps.put(UserUI.GetGoldActivity, GetGoldActivity.class);
        maps.put(UserUI.CashAssetsActivity, CashAssetsActivity.class);
        maps.put(UserUI.MyOrderActivity, MyOrderActivity.class);
        maps.put(UserUI.SaleGoldActivity, SaleGoldActivity.class);
        maps.put(UserUI.AboutUsActivity, AboutUsActivity.class);
        maps.put(UserUI.MyCouponsActivity, MyCouponsActivity.class);
        maps.put(UserUI.SetLoginPasswordActivity, SetLoginPasswordActivity.class);
        // Some ids and class names differ: BankListActivity opens BankChoiceActivity,
        // InviteFriends opens InviteActivity and RmbTradeRecord opens RmbTradingRecordActivity.
        // When tracing a screen, search by the class rather than the id name.
        maps.put(UserUI.BankListActivity, BankChoiceActivity.class);
        maps.put(UserUI.InviteFriends, InviteActivity.class);
        maps.put(UserUI.WebActivity, WebActivity.class);
        maps.put(UserUI.RmbTradeRecord, RmbTradingRecordActivity.class);
        maps.put(UserUI.MyAddress, MyAddressActivity.class);
        maps.put(UserUI.AddAddress, AddAddressActivity.class);
        maps.put(UserUI.MyLogistics, MyLogisticsActivity.class);
        maps.put(UserUI.OpenAccount, OpenAccountActivity.class);//开户
        maps.put(UserUI.Authorize, AuthorizeActivity.class); //授权
        maps.put(UserUI.OrderGoldDetail, OrderGoldDetailActivity.class);  //提金单详情
        maps.put(UserUI.OrderProductDetail, OrderProductDetailActivity.class);  //商品单详情
        maps.put(UserUI.DisplayMyBankCard, DisplayMyBankCardActivity.class);  //我的账户银行卡信息展示界面
        maps.put(UserUI.UserGuideActivity, UserGuideActivity.class);  //我要开户、授权、充值界面
        maps.put(UserUI.ChargeLimitActivity, ChargeLimitActivity.class);  //充值限额界面
        maps.put(UserUI.BindBankCardActivity, BindBankCardActivity.class);  //绑定银行卡界面
    }

    /**
     * Only the first call's context builds the router; later calls ignore their context argument
     * and return the same instance.
     */
    public static UserRouter getInstance(Context context) {
        // This unlocked check keeps the common path free of synchronization once the router
        // exists.
        if (null == instance) {
            synchronized (UserRouter.class) {
                // Checked again under the lock because two threads may both have passed the first
                // check; without this second check each would build its own router.
                if (null == instance) {
                    instance = new UserRouter(context);
                }
            }
        }
        return instance;
    }

}
