/*
 * Lets the user set a login password by typing it twice: the confirm click checks that both fields
 * are filled, that the first is 6 to 16 characters long and that the two match, then submits it
 * through appActionsCreator.setLoginPsw using the inherited requestMap. SetPasswordStore stays
 * registered with the dispatcher from onCreate to onDestroy, while this activity receives its
 * events only from onResume to onStop. A success event closes the screen, and an expired-token
 * event sends the user to login.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomInputView;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.SetPasswordStore;
import com.squareup.otto.Subscribe;

/**
 * 描述：设置登录密码界面
 */
public class SetLoginPasswordActivity extends BaseToolBarActivity implements View.OnClickListener {
    private CustomInputView inputView, inputAgainView;

    private SetPasswordStore store;

    /**
     * 初始化activity的视图，视图内容等
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_login_psd_activity_layout);
        setTitle(getString(R.string.set_login_psd_title));
        setupViews();
        initDependencies();
    }

    /**
     * 初始化处理相关的action，store等
     * 分发器注册监听
     */
    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = SetPasswordStore.getPasswordStore();
        dispatcher.register(store);
    }


    /**
     * activity的resume时store开始注册监听
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
    }

    /**
     * activity的stop时store取消注册监听
     *
     */
    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        hideSoftInput();
    }

    /**
     * activity的destroy时分发器取消监听
     *
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

    /**
     * 初始化视图的具体内容
     *
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        //设置输入输入框1的内容
        inputView = (CustomInputView) findViewById(R.id.set_login_psd_input_view);
        // Text password type, so the characters are masked while typed.
        inputView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Same limit of 16 as the upper bound checked in onClick.
        inputView.setMaxInput(16);
        //设置输入输入框2的内容
        inputAgainView = (CustomInputView) findViewById(R.id.set_login_psd_input_again_view);
        inputAgainView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        inputAgainView.setMaxInput(16);
        //设置按钮的事件监听
        findViewById(R.id.set_trade_psd_confirm_button).setOnClickListener(this);
    }

    /**
     * 按钮的点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.set_trade_psd_confirm_button:
                String psd = inputView.getInputText();
                String psdAgain = inputAgainView.getInputText();
                //密码验证的逻辑
                if (TextUtils.isEmpty(psd) || TextUtils.isEmpty(psdAgain)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_not_empty_psd));
                    return;
                }
                // Only psd is measured because the equality check below forces psdAgain to match;
                // a 5-character password is rejected, while 6 and 16 characters pass.
                if (psd.length() > 16 || psd.length() < 6) {
                    UIHelper.ToastMessage(getString(R.string.please_input_min_8_max_16_psd));
                    return;
                }
                if (!psd.equals(psdAgain)) {
                    UIHelper.ToastMessage(getString(R.string.input_login_psd_is_not_same_again));
                    return;
                }
                requestMap.put("password", psd);
                //设置密码的动作，向后台提交请求
                appActionsCreator.setLoginPsw(requestMap);
                // Removed right after the call so later requests built from the shared map do not
                // carry the password.
                requestMap.remove("password");
                break;
        }
    }

    /**
     * 监听store发送的消息，
     * @param event
     */
    @Subscribe
    public void setPswChangeEvent(Store.StoreChangeEvent event) {
        // The type string picks the reaction; unknown types are ignored.
        switch (event.getType()) {
            case "set_password_action_request_start":
                showProgress("正在设置");
                break;
            case "set_password_action_request_finish":
                // Hides the progress shown by the start event; the error and message cases only
                // toast.
                dismissProgress();
                break;
            case "set_password_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "set_password_action_request_success":
                // Success closes the screen without a toast.
                finish();
                break;
            case "set_password_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "set_password_action_request_token":
                //token失效，重新登录
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                // Finishing here means going back from the login screen does not return to this
                // one.
                finish();
                break;
            default:
                break;
        }
    }
}
