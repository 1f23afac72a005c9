/*
 * Flux action carrying a ProductPledgeModel payload, tagged with a request-stage type string. It
 * also defines keys for borrowing data.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.ProductPledgeModel;

public class ProductPledgeAction extends Action<ProductPledgeModel> {

    public ProductPledgeAction(String s, ProductPledgeModel data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages without pledge data.
     */
    public ProductPledgeAction(String s) {
        super(s);
    }

    public static final String ACTION_REQUEST_START = "product_pledge_request_action_start";
    public static final String ACTION_REQUEST_FINISH = "product_pledge_request_action_finish";
    /**
     * Success is the one constant here named with PLEDGE in it.
     */
    public static final String ACTION_REQUEST_PLEDGE_SUCCESS = "product_pledge_request_action_success";
    public static final String ACTION_REQUEST_ERROR = "product_pledge_request_action_error";
    public static final String ACTION_REQUEST_MESSAGE = "product_pledge_request_action_message";

    /**
     * These keys name borrowing data: an amount, a list of day options and a chosen day entry.
     */
    public static final String BORROW_MONEY_DATA = "borrow_money_data";
    public static final String BORROW_DAY_LIST = "borrow_day_list";
    public static final String BORROW_DAY_DATA = "borrow_day_data";
}
