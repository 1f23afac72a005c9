/*
 * Lets the user reset the login password with an SMS code, a new password and its confirmation.
 * The code button's listener sends a code request through the inherited appActionsCreator and
 * shared requestMap, then starts a 60 second countdown that keeps the button disabled. The submit
 * button checks the fields, puts the code and password into requestMap for one retrieve call, then
 * takes them out again. The singleton store is registered with the dispatcher from onCreate until
 * onDestroy, while this activity receives its change events only between onResume and onStop.
 * Those events drive the progress dialog, toasts and navigation.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomInputView;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.RetrieveLoginPswStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 找回登录密码
 */

public class RetrieveLoginPsdActivity extends BaseToolBarActivity implements View.OnClickListener {

    private CustomInputView inputPsdView, confirmPsdView, inputCodeView;
    private RetrieveLoginPswStore store;
    /**
     * Built on the first code-button click and reused on later clicks; cancelled and cleared in
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_login_psd_activity_layout);
        setTitle(getString(R.string.retrieve_login_psd_title));
        // Order matters: initDependencies assigns store, which onResume then uses, so both must
        // run here in onCreate.
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        inputCodeView = (CustomInputView) findViewById(R.id.retrieve_login_psd_input_code);
        inputCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The code is numeric and capped at 6 characters.
        inputCodeView.setMaxInput(6);
        inputCodeView.setOnBtnClickListener(new CustomInputView.OnBtnClickListener() {
            @Override
            public void onBtnClickListener() {
                // The request is sent before the countdown starts; if sending fails, the
                // send_code_error event cancels the timer and restores the button.
                appActionsCreator.sendRetrieveLoginPasswordCode(requestMap);
                if (null == timer) {
                    // 60000 ms total with 1000 ms ticks, so the button label counts down about
                    // once a second.
                    timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, so 59500 ms left shows as 59.
                            int count = (int) (millisUntilFinished / 1000);
                            inputCodeView.setButtonText(
                                    String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), count));
                        }

                        @Override
                        public void onFinish() {
                            inputCodeView.setButtonClickable(true);
                            inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                        }
                    };
                }
                timer.start();
                // Disabled until onFinish or a send_code_error event re-enables it, which blocks
                // repeated sends during the countdown.
                inputCodeView.setButtonClickable(false);
            }
        });
        inputPsdView = (CustomInputView) findViewById(R.id.retrieve_login_psd_input_new_psd);
        inputPsdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        inputPsdView.setMaxInput(16);
        confirmPsdView = (CustomInputView) findViewById(R.id.retrieve_login_psd_input_new_psd_again);
        confirmPsdView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPsdView.setMaxInput(16);
        findViewById(R.id.retrieve_login_psd_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes only while the screen is in front; onStop unsubscribes.
        store.register(this);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = RetrieveLoginPswStore.getInstance();
        // Paired with dispatcher.unregister in onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        hideSoftInput();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_login_psd_button:
                String code = inputCodeView.getInputText();
                String psd = inputPsdView.getInputText();
                String rePsd = confirmPsdView.getInputText();
                // The empty checks come first, so the length checks below always see non-empty
                // strings.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(psd) || TextUtils.isEmpty(rePsd)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_not_empty_psd));
                    return;
                }
                // Accepts 6 to 16 characters, and both entries must match; for example, "abc12" (5
                // characters) is rejected, as is "abc123" confirmed as "abc124".
                if (psd.length() > 16 || psd.length() < 6 || !psd.equals(rePsd)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_min_8_max_16_psd));
                    return;
                }
                // These keys are added only for this one call and removed right after, so a later
                // code request on the same map does not carry them.
                requestMap.put("phoneCode", code);
                requestMap.put("password", psd);
                appActionsCreator.retrieveLoginPassword(requestMap);
                requestMap.remove("phoneCode");
                requestMap.remove("password");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
        if (null != timer) {
            timer.cancel();
            // Dropping the reference means no stale countdown can touch the destroyed views.
            timer = null;
        }
    }


    @Subscribe
    public void onRetrieveLoginPswChange(Store.StoreChangeEvent event) {
        // Each event type string selects the UI reaction; unknown types are ignored.
        switch (event.getType()) {
            case "retrievt_login_psw_action_request_start":
                showProgress(getString(R.string.retrieveing));
                break;
            case "retrievt_login_psw_action_request_finish":
                dismissProgress();
                break;
            case "retrievt_login_psw_action_send_code_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                if (null != timer) {
                    // The timer is cancelled but kept, so the next click restarts the same
                    // instance.
                    timer.cancel();
                }
                inputCodeView.setButtonClickable(true);
                inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                break;
            case "retrievt_login_psw_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "retrievt_login_psw_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "retrievt_login_psw_action_request_success":
                // On success the user centre is opened, but this screen is not finished.
                UserRouter.getInstance(this).showActivity(UserUI.UserCenterActivity);
                break;
            case "retrieve_login_psd_action_request_token":
                // The token event sends the user to login and closes this screen.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

}
