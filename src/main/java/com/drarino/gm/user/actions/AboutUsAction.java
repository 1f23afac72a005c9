/*
 * Names the events of the about-us request and builds actions for them. The type parameter is
 * AboutUsAction itself, so a data-carrying action wraps another instance of this class.
 */
package com.drarino.gm.user.actions;

import com.drarino.gm.app.flux.Action;

/**
 * 关于我们动作
 */
public class AboutUsAction extends Action<AboutUsAction> {

    public static final String ACTION_REQUEST_START = "about_us_action_request_start";
    public static final String ACTION_REQUEST_FINISH = "about_us_action_request_finish";
    public static final String ACTION_REQUEST_SUCCESS = "about_us_action_request_success";
    public static final String ACTION_REQUEST_ERROR = "about_us_action_request_error";
    public static final String ACTION_REQUEST_MESSAGE = "about_us_action_request_message";
    public static final String ACTION_REQUEST_TOKEN = "about_us_action_request_token";

    public AboutUsAction(String type, AboutUsAction data) {
        super(type, data);
    }

    /**
     * Builds an action from a type alone; no payload is passed to Action.
     */
    public AboutUsAction(String type) {
        super(type);
    }
}
