/*
 * Flux action carrying a HomeDataModel payload for home page loading, tagged with one of the
 * request-stage type strings below.
 */
package com.drarino.gm.gm_home.actions;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.gm_home.models.HomeDataModel;

/**
 * 首页数据加载
 */

public class HomeDataAction extends Action<HomeDataModel> {

    public HomeDataAction(String s, HomeDataModel data) {
        super(s, data);
    }

    /**
     * Takes only the type string, for stages without home data.
     */
    public HomeDataAction(String s) {
        super(s);
    }

    /**
     * Intent extra key whose values are the INTENT_SHOW_* page indexes below; these define indexes
     * 0, 1 and 3 and leave 2 undefined.
     */
    public static final String INTENT_SHOW_PAGE = "main_activity_intent_show_page";
    public static final String FROM_MY = "order_from_my";
    public static final int INTENT_SHOW_HOME = 0;
    public static final int INTENT_SHOW_PRODUCT = 1;
    public static final int INTENT_SHOW_MY = 3;

    /**
     * Request-stage type strings, one per stage: start, finish, success, error and message.
     */
    public static final String ACTION_REQUEST_START = "home_date_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "home_date_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "home_date_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "home_date_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "home_date_action_request_message";
}
