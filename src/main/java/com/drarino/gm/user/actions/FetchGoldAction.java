/*
 * Names the events of the gold-fetching flow and builds Action instances typed to
 * ChargeRecordsModel. There are two groups: the request types under fetch_gold_action_request_,
 * with extra no_pay_psd and no_verify cases, and a second start, failure and success set for the
 * fetch info.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.ChargeRecordsModel;

/**
 * 提金动作.
 */
public class FetchGoldAction extends Action<ChargeRecordsModel> {

    public static final String ACTION_REQUEST_START = "fetch_gold_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "fetch_gold_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "fetch_gold_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "fetch_gold_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "fetch_gold_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "fetch_gold_action_request_token";
    public static final String ACTION_REQUEST_NO_PAY_PSD = "fetch_gold_action_request_no_pay_psd";
    public static final String ACTION_REQUEST_NO_VERIFY = "fetch_gold_action_request_no_verify";
    public static final String ACTION_REQUEST_FETCH_GOLD_START = "fetch_gold_action_request_info_start";
    public static final String ACTION_REQUEST_FETCH_GOLD_FAILURE = "fetch_gold_action_request_info_failure";
    /**
     * Unlike the rest, this value begins with get_ and lacks the fetch_gold_action_ prefix, while
     * its partners use the info_start and info_failure suffixes.
     */
    public static final String ACTION_REQUEST_FETCH_GOLD_SUCCESS = "get_fetch_gold_Info_success";

    public FetchGoldAction(String type, ChargeRecordsModel data) {
        super(type, data);
    }

    public FetchGoldAction(String type) {
        super(type);
    }
}
