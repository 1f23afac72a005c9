/*
 * Names the events of the address-list request and of two address operations, setting the default
 * and deleting, and builds Action instances carrying a MyAddressListModel. A separate address
 * start and finish pair sits beside the list types, with one success type for a default change and
 * one for a delete.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.MyAddressListModel;

/**
 * 收货地址动作
 */
public class MyAddressAction extends Action<MyAddressListModel> {

    public static final String ACTION_REQUEST_START = "my_address_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "my_address_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "my_address_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "my_address_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "my_address_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "my_address_action_request_token";
    //address相关
    public static final String ACTION_ADDRESS_REQUEST_START = "address_action_request_start";
    /**
     * Its value drops the my_ prefix, so it differs from ACTION_REQUEST_FINISH.
     */
    public static final String ACTION_ADDRESS_REQUEST_FINISH = "address_action_request_finish";

    /**
     * Each of these two success types has its own prefix, modify_default_address_ and
     * delete_address_, rather than my_address_.
     */
    public static final String ACTION_DEFAULT_ADDRESS_REQUEST_SUCCESS = "modify_default_address_action_request_success";
    public static final String ACTION_DELETE_ADDRESS_REQUEST_SUCCESS = "delete_address_action_request_success";


    public MyAddressAction(String type, MyAddressListModel data) {
        super(type, data);
    }

    public MyAddressAction(String type) {
        super(type);
    }
}
