/*
 * Holds the coupon request's lifecycle type strings, plus key names and product type codes used
 * with it, and wraps a MyCouponsModel payload in the shared Action base.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyCouponsModel;

/**
 * 我的优惠券
 */
public class MyCouponsAction extends Action<MyCouponsModel> {

    public static final String ACTION_REQUEST_ERROR = "my_coupons_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "my_coupons_action_request_finish";
    public static final String ACTION_REQUEST_START = "my_coupons_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "my_coupons_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "my_coupons_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "my_coupons_action_request_message";
    /**
     * These three hold key names rather than type strings, and their values carry no coupon
     * prefix, so they can equal keys defined elsewhere.
     */
    public static final String PRO_ID = "product_id";
    public static final String PRO_TYPE = "pro_type";
    public static final String ORDER_AMT = "order_amt";
    /**
     * Product type codes are strings, so they are compared with equals rather than as numbers, and
     * a value of "4" matches only this constant.
     */
    public static final String PRO_TYPE_PAWN = "4";// 黄金质押凭证
    public static final String PRO_TYPE_PLEDGE = "3"; // 黄金质押
    public static final String PRO_TYPE_FETCH_GOLD = "5"; // 提金


    public MyCouponsAction(String type, MyCouponsModel data) {
        super(type, data);
    }

    public MyCouponsAction(String type) {
        super(type);
    }
}
