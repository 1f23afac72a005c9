/*
 * Names the bank-list request events and builds Action instances carrying a BankListModel. It also
 * holds strings for picking a bank, sub-bank, province or city, plus key names for the choice type
 * and the parent codes.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.BankListModel;

/**
 * 银行列表动作
 */
public class BankListAction extends Action<BankListModel> {

    public static final String ACTION_REQUEST_START = "bank_list_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "bank_list_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "bank_list_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "bank_list_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "bank_list_action_request_message";

    /**
     * These choice values do not share the bank_list_ prefix, which keeps them apart from the
     * event types above.
     */
    public static final String TYPE_CHOICE_BANK = "type_choice_bank";
    public static final String TYPE_CHOICE_SUB_BANK = "type_choice_sub_bank";
    public static final String TYPE_CHOICE_PROVINCE = "type_choice_province";
    public static final String TYPE_CHOICE_CITY = "type_choice_city";

    public static final String BANK_CHOICE_TYPE = "bank_choice_type";
    public static final String AREA_PROVINCE_CODE = "area_parent_province_code";
    /**
     * Its text names a city code while AREA_PROVINCE_CODE names a province code; both start with
     * area_parent_.
     */
    public static final String AREA_BANK_CODE = "area_parent_city_code";

    public BankListAction(String type, BankListModel data) {
        super(type, data);
    }

    public BankListAction(String type) {
        super(type);
    }
}
