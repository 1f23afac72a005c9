/*
 * Declares the event types for a days-list request and wraps a DaysListModel from the gm_home
 * models in an Action.
 */
package com.drarino.gm.assets.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.DaysListModel;

public class DaysAction extends Action<DaysListModel> {

    /**
     * Only five types exist here; unlike the other actions in this package there is no token
     * variant.
     */
    public static final String ACTION_REQUEST_START = "days_list_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "days_list_action_request_finish";
    public static final String ACTION_REQUEST_ERROR = "days_list_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "days_list_action_request_message";
    public static final String ACTION_REQUEST_SUCCESS = "days_list_action_request_success";


    public DaysAction(String type, DaysListModel data) {
        super(type, data);
    }

    public DaysAction(String type) {
        super(type);
    }

}
