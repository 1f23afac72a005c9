/*
 * Supplies the type strings for the gold sale request and wraps a ChargeRecordsModel payload in
 * the shared Action base. The types cover the usual lifecycle, a separate info fetch, and outcomes
 * for an unset trade password, a trade password error and a no-verify case.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.ChargeRecordsModel;

/**
 * 我出售的黄金
 */
public class SaleGoldAction extends Action<ChargeRecordsModel> {

    public static final String ACTION_REQUEST_ERROR = "sale_gold_action_request_error";
    public static final String ACTION_REQUEST_FINISH = "sale_gold_action_request_finish";
    public static final String ACTION_REQUEST_START = "sale_gold_action_request_start";
    public static final String ACTION_REQUEST_SUCCESS = "sale_gold_action_request_success";
    public static final String ACTION_REQUEST_TOKEN = "sale_gold_action_request_token";
    public static final String ACTION_REQUEST_MESSAGE = "sale_gold_action_request_message";
    /**
     * The info start value uses the sale_gold_action_request_info prefix. The info success value
     * below shares no prefix and has a capital I, so any match has to use exactly that spelling.
     */
    public static final String ACTION_REQUEST_SALE_GOLD_START = "sale_gold_action_request_info_start";
    public static final String ACTION_REQUEST_SALE_GOLD_SUCCESS = "get_sale_gold_Info_success";
    public static final String ACTION_REQUEST_NO_PAY_PSD = "sale_gold_action_request_no_pay_psd"; // 未设置交易密码
    /**
     * This value uses sale_gold_action_trade rather than sale_gold_action_request, unlike the
     * values next to it.
     */
    public static final String ACTION_REQUEST_TRADE_PSW_ERROR = "sale_gold_action_trade_psw_error";
    public static final String ACTION_REQUEST_NO_VERIFY = "sale_gold_action_request_no_verify";

    public SaleGoldAction(String type, ChargeRecordsModel data) {
        super(type, data);
    }

    public SaleGoldAction(String type) {
        super(type);
    }
}
