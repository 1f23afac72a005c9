/*
 * Names the city-list request events and builds Action instances carrying an AreaListModel, the
 * same model type AreaProvinceAction carries.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.user.model.AreaListModel;

/**
 * 地区动作
 */
public class AreaCityAction extends Action<AreaListModel> {

    /**
     * These values differ from AreaProvinceAction's only by the area_city_ prefix, so the two list
     * requests stay distinguishable by type string.
     */
    public static final String ACTION_REQUEST_START = "area_city_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "area_city_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "area_city_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "area_city_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "area_city_action_request_message";

    public AreaCityAction(String type, AreaListModel data) {
        super(type, data);
    }

    public AreaCityAction(String type) {
        super(type);
    }
}
