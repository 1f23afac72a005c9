/*
 * Names the lifecycle event types for loading the default address and builds Action objects
 * carrying a MyAddressModel from the user package, or only a type.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyAddressModel;

public class DefaultAddressAction extends Action<MyAddressModel> {

    public static final String ACTION_REQUEST_START = "default_address_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "default_address_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "default_address_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "default_address_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "default_address_action_request_token";
    public static final String ACTION_REQUEST_SUCCESS = "default_address_action_request_success";

    /**
     * These three constants are not event types: one int, 100, and two strings whose values carry
     * no default_address_ prefix, so they never collide with the types above.
     */
    public static final int SHOW_ADDRESS_REQUEST_CODE = 100;
    public static final String SHOW_ADDRESS_TYPE = "show_address_type";
    public static final String SHOW_ADDRESS_FRO_GET_PRODUCT = "show_address_for_get_product";

    public DefaultAddressAction(String type, MyAddressModel data) {
        super(type, data);
    }

    public DefaultAddressAction(String type) {
        super(type);
    }

}
