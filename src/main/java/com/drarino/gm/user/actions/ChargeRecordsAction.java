/*
 * Names the charge-records request events and builds Action instances whose payload is a
 * ChargeRecordsModel, the same model type FetchGoldAction carries.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.ChargeRecordsModel;

/**
 * 充值记录动作.
 */
public class ChargeRecordsAction extends Action<ChargeRecordsModel>{

    public static final String ACTION_REQUEST_START = "charge_records_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "charge_records_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "charge_records_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "charge_records_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "charge_records_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "charge_records_action_request_token";

    /**
     * Only this two-argument form passes a ChargeRecordsModel to Action; the single-argument one
     * sends the type alone.
     */
    public ChargeRecordsAction(String type, ChargeRecordsModel data) {
        super(type, data);
    }

    public ChargeRecordsAction(String type) {
        super(type);
    }
}
