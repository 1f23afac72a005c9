/*
 * Lets a user change the login password by entering the old one and the new one twice. All three
 * fields are masked and limited to 16 characters. A tap on confirm checks emptiness, length and
 * the match locally, then sends both passwords through appActionsCreator.modifyPsw. ModifyPswStore
 * events drive the progress dialog and toasts, close the screen on success and send the user to
 * login on an expired token. A separate link opens password retrieval.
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
import com.drarino.gm.user.stores.ModifyPswStore;
import com.squareup.otto.Subscribe;

/**
 * 修改登录密码
 */
public class ModifyLoginPsdActivity extends BaseToolBarActivity implements View.OnClickListener {
    private ModifyPswStore store;
    /**
     * The three password fields: old, new and new repeated.
     */
    private CustomInputView inputOldPsdView, inputNewPsdView, inputNewPsdAgainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_login_psd_activity_layout);

        setTitle(getString(R.string.modify_psd_title));
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        inputOldPsdView = (CustomInputView) findViewById(R.id.modify_input_previous_psd_view);
        // Text class plus the password variation masks what is typed.
        inputOldPsdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//输入密文
        inputOldPsdView.setMaxInput(16);//最大输入16位
        inputNewPsdView = (CustomInputView) findViewById(R.id.modify_input_new_psd_view);
        inputNewPsdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//输入密文
        inputNewPsdView.setMaxInput(16);//最大输入16位
        inputNewPsdAgainView = (CustomInputView) findViewById(R.id.modify_input_new_psd_view_again);
        inputNewPsdAgainView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//输入密文
        inputNewPsdAgainView.setMaxInput(16);//最大输入16位

        findViewById(R.id.modify_confirm_login_psd_button).setOnClickListener(this);//确定
        findViewById(R.id.modify_login_psd_forget).setOnClickListener(this);//忘记密码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modify_confirm_login_psd_button://确定
                String oldPsdString = inputOldPsdView.getInputText();
                String newPsdString = inputNewPsdView.getInputText();
                String newPsdAgainString = inputNewPsdAgainView.getInputText();

                // All three fields must be non-empty before any length check.
                if (TextUtils.isEmpty(oldPsdString) || TextUtils.isEmpty(newPsdString) || TextUtils.isEmpty(newPsdAgainString)) {
                    //新旧密码没有输入
                    UIHelper.ToastMessage(getString(R.string.please_input_not_empty_psd));
                    return;
                }
                // Each password must be 6 to 16 characters and the two new entries must match; for
                // example "abcdef" against "abcdeg" is rejected.
                if (oldPsdString.length() > 16 || oldPsdString.length() < 6 || newPsdAgainString.length() < 6 || newPsdAgainString.length() > 16
                        || newPsdString.length() > 16 || newPsdString.length() < 6 || !newPsdString.equals(newPsdAgainString)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_min_8_max_16_psd));
                    return;
                }

                requestMap.put("oldPassword", oldPsdString);
                requestMap.put("newPassword", newPsdString);
                // The outcome arrives later as ModifyPswStore events in modifyChangeEvent.
                appActionsCreator.modifyPsw(requestMap);

                // The password keys are removed right after dispatch, so they are not left in
                // requestMap for any later request from this screen.
                requestMap.remove("oldPassword");
                requestMap.remove("newPassword");
                break;
            case R.id.modify_login_psd_forget://忘记密码
                UserRouter.getInstance(this).showActivity(UserUI.RetrieveLoginPsdActivity);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ModifyPswStore.getModifyPswStore();
        // Lets modify actions reach the store; undone in onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        // The activity stops receiving store events and the keyboard is hidden whenever the screen
        // leaves the foreground.
        hideSoftInput();
    }

    @Subscribe
    public void modifyChangeEvent(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "modify_action_request_start":
                showProgress(getString(R.string.modifying));
                break;
            case "modify_action_request_success":
                //成功
                finish();
                break;
            // Falls through, so this error shows the server's message just as a plain message
            // event does.
            case "modify_action_modify_code_request_error":
            case "modify_action_request_message":
                //服务器返回的消息
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "modify_action_request_finish":
                dismissProgress();
                break;
            case "modify_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "modify_action_request_token":
                //token失效
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }
}
