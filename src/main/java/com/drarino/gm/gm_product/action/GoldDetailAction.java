/*
 * Carries the events of a gold product detail request as actions whose content is typed as
 * ProGoldStockDetailModel, and holds the pay-type codes, product-type codes and data keys the
 * detail flow passes on.
 */
package com.drarino.gm.gm_product.action;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_product.model.ProGoldStockDetailModel;

public class GoldDetailAction extends Action<ProGoldStockDetailModel> {

    public static final String ACTION_REQUEST_START = "product_detail_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "product_detail_action_request_success";
    public static final String ACTION_REQUEST_MESSAGE = "product_detail_action_request_message";
    public static final String ACTION_REQUEST_ERROR = "product_detail_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "product_detail_action_request_finish";
    public static final String ACTION_REQUEST_TOKEN = "product_detail_action_request_token";

    /**
     * Pay types are ints: 0 and 1 for the two accounts and 3 for active; no constant here has the
     * value 2.
     */
    public static final int PAY_TYPE_GOLD_ACCOUNT = 0;
    public static final int PAY_TYPE_RMB_ACCOUNT = 1;

    public static final int PAY_TYPE_GOLD_ACTIVE = 3;

    /**
     * Product types are Strings, so compare them with equals; == on a string read from a response
     * can be false even when it reads "1".
     */
    public static final String PRODUCT_TYPE_HUO_QI = "1";
    public static final String PRODUCT_TYPE_DING_QI = "2";
    public static final String PRODUCT_TYPE_KAN_ZHANG = "5";
    public static final String PRODUCT_TYPE_KAN_DIE = "6";
    public static final String PRODUCT_TYPE_ACTIVE = "7";
    public static final String PRODUCT_TYPE_EXPERICE = "8";

    //表示传递到下一步的数据id
    public static final String PRODUCT_DATA_ID = "product_data_id";
    //表示产品购买的最小值
    public static final String PRODUCT_MIN_AMT = "product_min_amt";
    /**
     * Same field name as in GProductCofirmPayAction but a different value ("product_order_id"
     * against "order_id"), while PRODUCT_DATA_ID and PRODUCT_MIN_AMT match there.
     */
    public static final String PRODUCT_ORDER_ID = "product_order_id";               // 提交订单后返回的订单号


    public GoldDetailAction(String type, ProGoldStockDetailModel content) {
        super(type, content);
    }

    public GoldDetailAction(String type) {
        super(type);
    }

}
