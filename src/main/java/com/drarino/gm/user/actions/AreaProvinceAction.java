/*
 * Province-list request events and their Action builders, carrying an AreaListModel; it mirrors
 * AreaCityAction field for field and differs only in the string prefix.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.AreaListModel;

/**
 * 地区动作
 */
public class AreaProvinceAction extends Action<AreaListModel> {

    public static final String ACTION_REQUEST_START = "area_province_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "area_province_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "area_province_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "area_province_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "area_province_action_request_message";


    /**
     * The only constructor that hands an AreaListModel to Action; the other passes just the type.
     */
    public AreaProvinceAction(String type, AreaListModel data) {
        super(type, data);
    }

    public AreaProvinceAction(String type) {
        super(type);
    }
}
