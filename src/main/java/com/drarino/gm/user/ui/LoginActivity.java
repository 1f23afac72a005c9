/*
 * Signs a user in with a phone number plus either a password or an SMS code, and can request that
 * code. On create it clears the user held in memory and in saved config, wires the views and
 * registers LoginStore with the dispatcher. The activity itself listens to the store only between
 * onResume and onStop. Clicks validate the input, fill the shared requestMap and pass it to
 * appActionsCreator. The store's change events then drive the progress dialog, the toasts, the
 * resend countdown and, on success, where the screen goes next, which depends on the extras it was
 * started with.
 */
package com.drarino.gm.user.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseStatusBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.LoginStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 登录&注册
 */
public class LoginActivity extends BaseStatusBarActivity implements View.OnClickListener {
    /**
     * Singleton store: the dispatcher feeds it from initDependencies until onDestroy, and this
     * activity subscribes to it only while resumed.
     */
    private LoginStore loginStore;

    private TextView loginTypeButton;//登录方式切换
    private Button sendCodeButton;//发送短信验证码
    private LinearLayout loginViaPsdLayout;//密码登录布局
    private LinearLayout loginViaCodeLayout;//验证码登录布局

    private EditText inputPhoneView;//输入手机号码
    private EditText inputCodeView;//输入验证码
    private EditText inputPsdView;//输入登录密码

    /**
     * Created on the first code request and reused after that; cancelled on a send error and in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;//发送验证码倒计时

    /**
     * loginType holds one of these two values; it selects which layout is shown and whether "1" or
     * "2" goes out as loginType.
     */
    private final int LOGIN_VIA_PSD = 0x01;//密码登录
    private final int LOGIN_VIA_CODE = 0x02;//动态码登录
    //默认密码登录
    private int loginType = LOGIN_VIA_PSD;

    //activity 跳转传过来的数据
    private Bundle intentBundle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);

        setupViews();
        initDependencies();

        // Opening this screen always drops the current user, both in memory and in saved config,
        // so every login starts signed out.
        AppContext.getInstance().setmUser(null);
        AppConfig.getInstance().saveUserData(null);//清空用户数据

        //获取跳转传过来的数据
        intentBundle = getIntent().getExtras();
    }

    @Override
    protected void setupViews() {
        super.setupViews();

        // The spacer view is resized to the status bar height so the rest of the layout starts
        // below the status bar.
        View blockView = findViewById(R.id.login_block_view);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) blockView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        blockView.setLayoutParams(layoutParams);

        loginTypeButton = (TextView) findViewById(R.id.login_type_button);
        // setFlags replaces every paint flag with underline only, which clears anti-aliasing; the
        // next line turns it back on.
        loginTypeButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        loginTypeButton.getPaint().setAntiAlias(true);// 抗锯齿
        loginTypeButton.setOnClickListener(this);

        sendCodeButton = (Button) findViewById(R.id.login_send_phone_code_button);
        sendCodeButton.setOnClickListener(this);

        findViewById(R.id.login_navigation_icon).setOnClickListener(this);//退出登录界面
        findViewById(R.id.login_right_text).setOnClickListener(this);//注册
        loginViaPsdLayout = (LinearLayout) findViewById(R.id.login_layout_via_psd);
        loginViaCodeLayout = (LinearLayout) findViewById(R.id.login_layout_via_phone_code);

        inputPhoneView = (EditText) findViewById(R.id.login_input_phone_view);
        inputCodeView = (EditText) findViewById(R.id.login_input_code_view);
        inputPsdView = (EditText) findViewById(R.id.login_input_psd_view);
        findViewById(R.id.login_button).setOnClickListener(this);//登录
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onStop, so store events are delivered to this activity only
        // while it is in the foreground.
        loginStore.register(this);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        loginStore = LoginStore.getInstance();
        // Lets login actions reach LoginStore; undone in onDestroy.
        dispatcher.register(loginStore);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_button://登录
                String phoneString = inputPhoneView.getText().toString().trim();
                // The only phone check is a length of exactly 11 after trimming; for example "138
                // 0000 0000" keeps its inner spaces, has length 13 and is rejected.
                if (TextUtils.isEmpty(phoneString) || phoneString.length() != 11) {//没有验证手机号码
                    UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_number));
                    return;
                }
                // Clears keys left by an earlier send-code request (Ts, phone), so they are not
                // sent along with the login.
                requestMap.clear();
                if (loginType == LOGIN_VIA_CODE) {
                    String verifyCodeString = inputCodeView.getText().toString().trim();
                    if (TextUtils.isEmpty(verifyCodeString)) {//没有验证验证码
                        UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_code));
                        return;
                    }
                    // In code mode the SMS code goes in the "password" field; only loginType "2"
                    // tells it apart from a real password.
                    requestMap.put("password", verifyCodeString);
                    requestMap.put("loginType", "2");
                } else {
                    String psdString = inputPsdView.getText().toString().trim();
                    // The password must be 6 to 16 characters after trimming; "abc12" (5) and a
                    // 17-character string are both rejected.
                    if (TextUtils.isEmpty(psdString) || psdString.length() < 6 || psdString.length() > 16) {//密码格式不正确
                        UIHelper.ToastMessage(getString(R.string.please_input_valid_psd));
                        return;
                    }
                    requestMap.put("password", psdString);
                    requestMap.put("loginType", "1");
                }
                //登录
                requestMap.put("username", phoneString);
                requestMap.put("app_key", "YOUR_APP_KEY");
                requestMap.put("app_secret", "YOUR_APP_SECRET");
                // The outcome does not come back here; it arrives later as store events in
                // onLoginStoreChange.
                appActionsCreator.login(requestMap);

                break;
            case R.id.login_right_text://注册
                UserRouter.getInstance(this).showActivity(UserUI.RegisterActivity);
                break;
            case R.id.login_type_button://登录方式切换
                // Each tap flips the mode; the button label then names the other mode, the one a
                // further tap would switch to.
                if (loginType == LOGIN_VIA_PSD) {//验证码登录
                    loginType = LOGIN_VIA_CODE;
                    loginTypeButton.setText(getString(R.string.login_via_psd));
                    loginViaCodeLayout.setVisibility(View.VISIBLE);
                    loginViaPsdLayout.setVisibility(View.GONE);
                } else {//默认密码登录
                    loginType = LOGIN_VIA_PSD;
                    loginTypeButton.setText(getString(R.string.login_via_phone_code));
                    loginViaCodeLayout.setVisibility(View.GONE);
                    loginViaPsdLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.login_send_phone_code_button://发送短信验证码
                String phoneNumberString = inputPhoneView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumberString) || phoneNumberString.length() != 11) {
                    UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_number));
                    return;
                }
                //请求发送验证码
                requestMap.clear();
                requestMap.put("app_key", "YOUR_APP_KEY");
                requestMap.put("app_secret", "YOUR_APP_SECRET");
                // Ts carries the current time in milliseconds.
                requestMap.put("Ts", String.valueOf(System.currentTimeMillis()));
                requestMap.put("phone", phoneNumberString);
                appActionsCreator.sendLoginCode(requestMap);

                if (countDownTimer == null) {
                    // Runs 60 s and ticks every second; the label shows whole seconds left, so
                    // 59500 ms is shown as 59 because of integer division.
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            int timeLeft = (int) (millisUntilFinished / 1000);
                            sendCodeButton.setText(String.format(Locale.CHINESE,
                                    getString(R.string.send_phone_code_count_down_text), timeLeft));
                        }

                        @Override
                        public void onFinish() {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.send_phone_code_text));
                        }
                    };
                }
                // The button stays disabled until onFinish or a send-code error turns it back on,
                // which blocks repeat requests during the countdown.
                countDownTimer.start();
                sendCodeButton.setEnabled(false);
                break;
            case R.id.login_navigation_icon:
                manualBack();
                break;
        }
    }

    @Subscribe
    public void onLoginStoreChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "login_action_request_start":
                showProgress("loading");
                break;
            case "login_action_request_finish":
                dismissProgress();
                break;
            case "login_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "login_action_send_code_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                // A failed send stops the countdown and restores the button at once, so the user
                // can retry without waiting 60 s.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.send_phone_code_text));
                break;
            case "login_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            // Reached when the login succeeds; the extras decide whether to return to the caller
            // or open the main screen.
            case "login_action_request_success":

                //根据传过来的数据判断是否是其他界面跳转过来的登陆界面
                // 是，则登陆完成直接将返回值设为成功,返回上一个界面
                //否，则登陆完成跳回主界面
                if (intentBundle != null) {
                    // When the caller passed a non-empty "web_banner_page", it only gets RESULT_OK
                    // and this screen closes.
                    if (!TextUtils.isEmpty(intentBundle.getString("web_banner_page"))) {
                        setResult(RESULT_OK);
                    } else {
                        // Otherwise the extras are forwarded to the main screen, with page index 3
                        // added.
                        intentBundle.putInt("main_activity_intent_show_page", 3);
                        MainRouter.getInstance(this).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, intentBundle);
                    }
                }
                // Runs for every success, including when no extras were passed, in which case the
                // screen just closes.
                finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        loginStore.unregister(this);
        // Hides the keyboard whenever the screen leaves the foreground.
        hideSoftInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the dispatcher registration from initDependencies; the countdown is cancelled
        // too, so no tick touches the destroyed views.
        dispatcher.unregister(loginStore);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the navigation icon.
        manualBack();
    }

    /**
     * 手动返回
     */
    private void manualBack() {
        // With extras, leaving opens the main screen at page index 0 instead of finishing; without
        // extras the screen just finishes.
        if (intentBundle != null) {
            intentBundle.putInt("main_activity_intent_show_page", 0);
            MainRouter.getInstance(this).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, intentBundle);
        } else {
            finish();
        }
    }
}
