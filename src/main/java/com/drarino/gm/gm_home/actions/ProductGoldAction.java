/*
 * Flux action carrying a ProductGoldModel payload. It is tagged with a request-stage type string
 * and also defines the product type key and its values.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.ProductGoldModel;

public class ProductGoldAction extends Action<ProductGoldModel> {

    public ProductGoldAction(String s, ProductGoldModel data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages without product data.
     */
    public ProductGoldAction(String s) {
        super(s);
    }

    public static final String ACTION_REQUEST_START = "product_data_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "product_data_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "product_data_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "product_data_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "product_data_action_request_message";


    /**
     * Extra key whose value is one of the two strings below, selecting between pledge and pawn
     * products.
     */
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_TYPE_PLEDGE = "product_type_pledge";
    public static final String PRODUCT_TYPE_PAWN = "product_type_pawn";
}
