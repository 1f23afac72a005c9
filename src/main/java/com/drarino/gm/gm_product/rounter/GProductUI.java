/*
 * Integer route codes for the product screens, each built as MAIN plus its own offset, which
 * MProductRounter uses as keys to find the activity class for a screen.
 */
package com.drarino.gm.gm_product.rounter;

public class GProductUI {
    /**
     * Base value for the codes below, which run from 5001 to 5008; for example,
     * HUOQI_ROLL_IN_ACTIVITY = 5000 + 8 = 5008.
     */
    private final static int MAIN = 5000;

    public final static int GMPRODUCT_PLEDGE_DETAIL_ACTIVITY = MAIN + 1; //质押详情
    public final static int GMPRODUCT_PAWN_DETAIL__ACTIVITY = MAIN + 2;//抵押详情
    public final static int PLEDGE_CONFIRM_ORDER__ACTIVITY = MAIN + 3;//质押确认订单
    public final static int GMPRODUCT_IMMESIATE_BUY__ACTIVITY = MAIN + 4;//立即购买
    public final static int GMPRODUCT_CONFIRM_PAY__ACTIVITY = MAIN + 5;//确认支付
    public final static int GMPRODUCT_GOLD_STOCK__ACTIVITY = MAIN + 6;//详情
    public final static int PAWN_CONFIRM_ORDER__ACTIVITY = MAIN + 7;//抵押确认订单
    public final static int HUOQI_ROLL_IN_ACTIVITY = MAIN + 8;//活期转入
}
