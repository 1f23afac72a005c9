/*
 * Registers a new account by phone. The code field's button calls onBtnClickListener, which checks
 * for an 11-digit phone, sends a sendRegisterPhoneCode request and starts a 60-second countdown
 * that keeps the button disabled. The register button's onClick checks the phone, the 6-digit
 * code, the optional 11-digit invite, both login passwords and the agreement checkbox, then sends
 * a register request; the protocol link opens the web screen instead. onStoreChange resets the
 * countdown when sending the code fails and, on security success, closes this screen and opens the
 * user guide.
 */
package com.drarino.gm.user.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomInputView;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.RegisterStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class RegisterActivity extends BaseToolBarActivity implements CustomInputView.OnBtnClickListener, View.OnClickListener {

    /**
     * Created on the first code request and reused after that; onDestroy cancels it and sets it
     * back to null.
     */
    private CountDownTimer countDownTimer = null;
    private CustomInputView inputPhoneView;
    private CustomInputView inputCodeView;
    private CustomInputView inviteView;
    private CheckBox checkBox;
    private RegisterStore registerStore;
    private CustomInputView loginPsw;//设置登录密码
    private CustomInputView confirmPsw;//确认密码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_layout);
        setTitle(getString(R.string.register));

        initDependencies();
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        inputPhoneView = (CustomInputView) findViewById(R.id.register_input_phone_view);
        // These limits match the lengths checked later: 11 for the phone and the invite, 6 for the
        // code. The password fields use setPasswordFilter(16) instead.
        inputPhoneView.setMaxInput(11);
        inputPhoneView.setInputType(InputType.TYPE_CLASS_NUMBER);

        loginPsw = (CustomInputView) findViewById(R.id.cil_set_login_password);
        loginPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginPsw.setPasswordFilter(16);

        confirmPsw = (CustomInputView) findViewById(R.id.cil_confirm_password);
        confirmPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPsw.setPasswordFilter(16);

        inputCodeView = (CustomInputView) findViewById(R.id.register_input_code_view);
        inputCodeView.setMaxInput(6);
        inputCodeView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only the code field gets a button listener, and its button is the one the countdown
        // disables and relabels.
        inputCodeView.setOnBtnClickListener(this);

        inviteView = (CustomInputView) findViewById(R.id.register_input_invite_phone_view);
        inviteView.setMaxInput(11);
        inviteView.setInputType(InputType.TYPE_CLASS_NUMBER);
        findViewById(R.id.register_now_button).setOnClickListener(this);
        checkBox = (CheckBox) findViewById(R.id.register_protocol_check_box);
        TextView protocolView = (TextView) findViewById(R.id.register_protocol_view);
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onBtnClickListener() {
        //请求发送验证码
        String phone = inputPhoneView.getInputText();
        // TextUtils.isEmpty also covers null, so a null text is rejected before length() is
        // called.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_number));
            return;
        }
        // Clearing first drops whatever the shared map held from earlier requests. Unlike the
        // register request, these entries stay in the map after sending.
        requestMap.clear();
        requestMap.put("app_key", "YOUR_APP_KEY");
        requestMap.put("app_secret", "YOUR_APP_SECRET");
        requestMap.put("Ts", String.valueOf(System.currentTimeMillis()));
        requestMap.put("phone", phone);
        appActionsCreator.sendRegisterPhoneCode(requestMap);

        // The timer object is built only once; asking for a code again after onFinish restarts the
        // same timer.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 59400 ms left shows as 59 seconds, and 999 ms
                    // would show as 0.
                    int second = (int) (millisUntilFinished / 1000);
                    inputCodeView.setButtonText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), second));
                    inputCodeView.setButtonClickable(false);
                }

                @Override
                public void onFinish() {
                    inputCodeView.setButtonClickable(true);
                    inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                }
            };
        }
        countDownTimer.start();
        // The button is disabled at once, so it is already off before the first tick arrives.
        inputCodeView.setButtonClickable(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String phone, code, invite,loginPswText,confirmPswText;
        if (id == R.id.register_now_button) {
            phone = inputPhoneView.getInputText();
            // The phone must be exactly 11 characters and the code exactly 6, while the invite may
            // be empty but otherwise must be 11.
            if (TextUtils.isEmpty(phone) || phone.length() != 11) {
                UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_number));
                return;
            }
            code = inputCodeView.getInputText();
            if (TextUtils.isEmpty(code) || code.length() != 6) {
                UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_code));
                return;
            }
            invite = inviteView.getInputText();
            if (!TextUtils.isEmpty(invite) && invite.length() != 11) {
                UIHelper.ToastMessage(getString(R.string.please_input_valid_invite_phone_number));
                return;
            }
            loginPswText = loginPsw.getInputText();
            if (TextUtils.isEmpty(loginPswText) && loginPswText.length()!=11){
                UIHelper.ToastMessage(getString(R.string.please_input_login_number));
                return;
            }
            confirmPswText=confirmPsw.getInputText();
            if (TextUtils.isEmpty(confirmPswText)&& confirmPswText.length()!=11){
                UIHelper.ToastMessage(getString(R.string.please_input_confirm_login_number));
                return;
            }
            // On a mismatch only the confirm field is cleared, so the first password is kept and
            // the user retypes just the second.
            if (!loginPswText.equals(confirmPswText)){
                UIHelper.ToastMessage(getString(R.string.login_psw_incorret));
                confirmPsw.setInputContent("");
                return;
            }
            if(!checkBox.isChecked()) {
                UIHelper.ToastMessage("请阅读并同意《黄金掌柜服务协议》");
                return;
            }

            //发送注册请求
            requestMap.clear();
            requestMap.put("app_key", "YOUR_APP_KEY");
            requestMap.put("passWord", loginPswText);
            requestMap.put("app_secret", "YOUR_APP_SECRET");
            requestMap.put("phone", phone);
            requestMap.put("phoneCode", code);
            // The invite is sent as read, so an empty field still goes out under inviteCode.
            requestMap.put("inviteCode", invite);
            appActionsCreator.register(requestMap);
            // Every key added above is removed after sending, so the password and phone code do
            // not stay in the shared map for later requests.
            requestMap.remove("app_key");
            requestMap.remove("passWord");
            requestMap.remove("app_secret");
            requestMap.remove("phone");
            requestMap.remove("phoneCode");
            requestMap.remove("inviteCode");
        } else if (id == R.id.register_protocol_view) {
            Bundle bundle = new Bundle();
            bundle.putString("web_display_date_type","web_buy_protocol");
            // Opens the web screen with protocol id "10" and no result request, so this activity
            // stays underneath with its form intact.
            bundle.putString("web_buy_protocol_id","10");
            UserRouter.getInstance(this).showActivity(UserUI.WebActivity,bundle);
        }

    }

    @Subscribe
    public void onStoreChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "register_action_request_start":
                showProgress("loading");
                break;
            case "register_action_request_finish":
                dismissProgress();
                break;
            case "register_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "register_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            // A failed code send restores the button's label and clickability and cancels the
            // countdown, so the user can ask again at once; the timer object is kept for reuse.
            case "register_action_send_phone_code_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                inputCodeView.setButtonClickable(true);
                inputCodeView.setButtonText(getString(R.string.send_phone_code_text));
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                }
                break;
            case "register_action_request_security_success"://安全请求成功
                // A null security response shows nothing and keeps the screen open. finish() does
                // not stop this method, so the user guide is still started after it.
                if(registerStore.getSecurityResponse() != null) {
                    UIHelper.ToastMessage(getString(R.string.register_success));
                    finish();
                    UserRouter.getInstance(this).showActivity(UserUI.UserGuideActivity);
                }
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        registerStore = RegisterStore.getInstance();
        dispatcher.register(registerStore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The store subscription is added in onResume and removed in onStop, where the soft
        // keyboard is also hidden.
        registerStore.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        registerStore.unregister(this);
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(registerStore);
        // Cancelling and nulling the timer stops further ticks from touching the views of a
        // destroyed activity.
        if(countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
