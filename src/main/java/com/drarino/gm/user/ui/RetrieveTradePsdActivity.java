/*
 * Lets the user recover the trade password by proving identity with an SMS code, a real name and
 * an 18-character ID number. The code button sends a code request through appActionsCreator and
 * the inherited requestMap, and it starts a reusable 60 second countdown that keeps the button
 * disabled. Submitting validates the three fields and puts them into requestMap for a single
 * action call. It then removes them. The singleton store stays registered with the dispatcher from
 * onCreate to onDestroy, and this activity listens to it between onResume and onStop. A success
 * event opens the set-trade-password screen for a result. A RESULT_OK reply with request code 111
 * closes this screen.
 */
package com.drarino.gm.user.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.drarino.gm.user.stores.RetrieveTradePswStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 找回交易密码
 */

public class RetrieveTradePsdActivity extends BaseToolBarActivity implements View.OnClickListener {
    private CustomInputView inputCodeView, inputNameView, inputIdView;
    private RetrieveTradePswStore store;
    /**
     * Created on the first code-button click and reused afterwards; cancelled and nulled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_trade_psd_activity_layout);
        setTitle(getString(R.string.retrieve_trade_psd_title));
        setupViews();
        // initDependencies must run here because onResume relies on store being assigned.
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = RetrieveTradePswStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscription lasts only until onStop, so events are not handled while the screen is
        // hidden.
        store.register(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        inputCodeView = (CustomInputView) findViewById(R.id.retrieve_trade_psd_input_code);
        // Caps the code at 6 characters; the submit check then requires exactly 6.
        inputCodeView.setMaxInput(6);
        inputCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputCodeView.setOnBtnClickListener(new CustomInputView.OnBtnClickListener() {
            @Override
            public void onBtnClickListener() {
                // Sends the code request first; a send_code_error event later cancels the
                // countdown and restores the button.
                appActionsCreator.sendRetrieveTradePasswordCode(requestMap);
                if (countDownTimer == null) {
                    // 60000 ms in 1000 ms steps, so the label counts down from about 59 to 0 once
                    // a second.
                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int count = (int) (millisUntilFinished / 1000);
                            inputCodeView.setButtonText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), count));
                        }

                        @Override
                        public void onFinish() {
                            inputCodeView.setButtonClickable(true);
                            inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                        }
                    };
                }
                countDownTimer.start();
                // Stays disabled until onFinish or a send_code_error event, which prevents repeat
                // sends mid-countdown.
                inputCodeView.setButtonClickable(false);
            }
        });
        inputNameView = (CustomInputView) findViewById(R.id.retrieve_trade_psd_input_name);
        inputIdView = (CustomInputView) findViewById(R.id.retrieve_trade_psd_input_id);
        findViewById(R.id.retrieve_trade_psd_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retrieve_trade_psd_button:
                String code = inputCodeView.getInputText();
                String name = inputNameView.getInputText();
                String id = inputIdView.getInputText();
                // The code must be exactly 6 characters; for example, "12345" is rejected.
                if (TextUtils.isEmpty(code) || code.length() != 6) {
                    UIHelper.ToastMessage(getString(R.string.input_phone_code_hint));
                    return;
                }
                // Name and ID get no length cap or input type in setupViews, so every check on
                // them happens here.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id)) {
                    UIHelper.ToastMessage(getString(R.string.person_msg_empty));
                    return;
                }
                // Only the length is checked; any 18-character string passes.
                if (id.length() != 18) {
                    UIHelper.ToastMessage(getString(R.string.input_card_id_unnormal));
                    return;
                }
                // The three keys exist in the shared map only for this call and are removed right
                // after, so later requests on the map do not include them.
                requestMap.put("phoneCode", code);
                requestMap.put("realName", name);
                requestMap.put("idNumber", id);
                appActionsCreator.retrieveTradePasswordCode(requestMap);
                requestMap.remove("phoneCode");
                requestMap.remove("realName");
                requestMap.remove("idNumber");
                break;
        }
    }

    @Subscribe
    public void onRetrieveTradeChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "retrievt_trade_psw_action_request_start":
                showProgress(getString(R.string.retrieveing));
                break;
            case "retrievt_trade_psw_action_request_finish":
                dismissProgress();
                break;
            case "retrievt_trade_psw_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "retrievt_trade_psw_action_send_code_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                if (countDownTimer != null) {
                    // The timer is only cancelled, not nulled, so the next click restarts the same
                    // instance.
                    countDownTimer.cancel();
                }
                inputCodeView.setButtonClickable(true);
                inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                break;
            case "retrievt_trade_psw_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "retrievt_trade_psw_action_request_success":
                // Marks the next screen as a reset ("data" = "reset") and uses request code 111,
                // which onActivityResult matches; this screen stays open underneath.
                Bundle bundle = new Bundle();
                bundle.putString("data", "reset");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.SetTradePsdActivity, 111, bundle);
                break;
            case "retrieve_trade_psd_action_request_token":
                // The token event sends the user to login and closes this screen.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from that request closes this screen; backing out of it leaves
        // this screen in place.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Ends the dispatcher registration made in initDependencies.
        dispatcher.unregister(store);
    }


}
