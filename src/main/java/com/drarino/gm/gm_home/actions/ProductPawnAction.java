/*
 * Flux action carrying a ProductPawnModel payload, tagged with one of the request-stage type
 * strings below.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.ProductPawnModel;

public class ProductPawnAction extends Action<ProductPawnModel> {

    public ProductPawnAction(String s, ProductPawnModel data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages without pawn data.
     */
    public ProductPawnAction(String s) {
        super(s);
    }

    public static final String ACTION_REQUEST_START = "product_pawn_request_action_start";
    public static final String ACTION_REQUEST_FINISH = "product_pawn_request_action_finish";
    /**
     * Success is the one constant here named with PAWN in it; receivers must match this name.
     */
    public static final String ACTION_REQUEST_PAWN_SUCCESS = "product_pawn_request_action_success";
    public static final String ACTION_REQUEST_ERROR = "product_pawn_request_action_error";
    public static final String ACTION_REQUEST_MESSAGE = "product_pawn_request_action_message";

}
