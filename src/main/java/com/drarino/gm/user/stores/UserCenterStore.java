/*
 * Holds the latest user center model and relays the stages of its request as store change events.
 * onAction emits type-only events for start, finish, error and token, and forwards the message
 * text. On success it stores a non-null model, which getModel returns.
 */
package com.drarino.gm.user.stores;

import com.drarino.gm.app.flux.Action;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.user.model.UserCenterModel;

/**
 * 我的点金壕store类
 */
public class UserCenterStore extends Store {

    /**
     * Created lazily by getInstance and returned on every later call.
     */
    private static UserCenterStore instance;
    /**
     * Null until a success action delivers a model.
     */
    private UserCenterModel model;

    private UserCenterStore() {

    }

    public static UserCenterStore getInstance() {
        if (instance == null)
            instance = new UserCenterStore();
        return instance;
    }

    public UserCenterModel getModel() {
        return model;
    }

    @Override
    public void onAction(Action action) {
        String type = action.getType();
        switch (type) {
            case "user_center_action_request_start"://我的点金壕请求开始
            case "user_center_action_request_finish"://我的点金壕请求完成
            case "user_center_action_request_error"://我的点金壕请求错误
            case "user_center_action_request_token"://token无效
                emitStoreChange(type);
                break;
            case "user_center_action_request_message"://我的点金壕信息请求错误
                String msg = (String) action.getData();
                emitStoreChange(type, msg);
                break;
            case "user_center_action_request_success"://我的点金壕请求成功
                UserCenterModel userCenterModel = (UserCenterModel) action.getData();
                // Null data means no update and no event. A model is stored before the event, so a
                // listener that calls getModel during the event sees it.
                if (userCenterModel != null) {
                    model = userCenterModel;
                    emitStoreChange(type);
                }
                break;
        }
    }

    @Override
    public StoreChangeEvent changeEvent(String type) {
        return new StoreChangeEvent(type);
    }

    @Override
    public StoreChangeEvent changeEvent(String type, String message) {
        return new StoreChangeEvent(type, message);
    }
}
