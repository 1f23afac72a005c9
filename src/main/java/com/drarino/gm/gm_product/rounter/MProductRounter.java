/*
 * Builds one shared router whose constructor fills the inherited maps, linking each GProductUI
 * code to the activity class for that screen. All eight codes are registered before getInstance
 * returns, so a lookup works on the first call. getInstance creates the router lazily and keeps it
 * in a static field, so every later caller shares the same mappings.
 */
package com.drarino.gm.gm_product.rounter;

import android.content.Context;

import com.drarino.gm.app.router.BaseRouter;
import com.drarino.gm.gm_product.ui.HuoqiRollInActivity;
import com.drarino.gm.gm_product.ui.PawnConfirmOrderActivity;
import com.drarino.gm.gm_product.ui.PledgeConfirmOrderActivity;
import com.drarino.gm.gm_product.ui.ProConfirmPayActivity;
import com.drarino.gm.gm_product.ui.ProGoldDetailActivity;
import com.drarino.gm.gm_product.ui.ProImmediateBuyActivity;
import com.drarino.gm.gm_product.ui.ProPawnDetailActivity;
import com.drarino.gm.gm_product.ui.ProPledgeDetailActivity;

public class MProductRounter extends BaseRouter {

    public MProductRounter(Context context) {
        super(context);
        // Each key is a distinct GProductUI value, so no put here replaces an earlier one.
        maps.put(GProductUI.PLEDGE_CONFIRM_ORDER__ACTIVITY, PledgeConfirmOrderActivity.class);//质押确认订单
        maps.put(GProductUI.PAWN_CONFIRM_ORDER__ACTIVITY, PawnConfirmOrderActivity.class);//抵押确认订单
        maps.put(GProductUI.GMPRODUCT_PAWN_DETAIL__ACTIVITY, ProPawnDetailActivity.class);//抵押详情
        maps.put(GProductUI.GMPRODUCT_PLEDGE_DETAIL_ACTIVITY, ProPledgeDetailActivity.class);//质押详情
        maps.put(GProductUI.GMPRODUCT_IMMESIATE_BUY__ACTIVITY, ProImmediateBuyActivity.class);//立即购买
        maps.put(GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, ProGoldDetailActivity.class);//详情
        maps.put(GProductUI.GMPRODUCT_CONFIRM_PAY__ACTIVITY, ProConfirmPayActivity.class);//确认支付
        maps.put(GProductUI.HUOQI_ROLL_IN_ACTIVITY, HuoqiRollInActivity.class);//活期转入
    }

    /**
     * volatile, so a thread that reads a non-null instance also sees the maps the constructor
     * filled.
     */
    private static volatile MProductRounter instance = null;

    public static MProductRounter getInstance(Context context) {
        // Only the first call's context reaches the constructor, and contexts passed later are
        // ignored. The second null check inside the lock stops two threads that both saw null from
        // each building a router.
        if (instance == null) {
            synchronized (MProductRounter.class) {
                if (instance == null) {
                    instance = new MProductRounter(context);
                }
            }
        }
        return instance;
    }


}
