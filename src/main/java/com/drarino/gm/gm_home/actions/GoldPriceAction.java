/*
 * Flux action carrying a GoldPrice payload. It is tagged with one of the type strings below for
 * the stages of a gold price request.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.GoldPrice;

public class GoldPriceAction extends Action<GoldPrice> {

    public GoldPriceAction(String s, GoldPrice data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages that pass no gold price.
     */
    public GoldPriceAction(String s) {
        super(s);
    }

    /**
     * Each stage has its own string, so receivers can tell this action's events apart by type.
     */
    public static final String ACTION_REQUEST_START = "gold_price_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "gold_price_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "gold_price_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "gold_price_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "gold_price_action_request_message";

}
