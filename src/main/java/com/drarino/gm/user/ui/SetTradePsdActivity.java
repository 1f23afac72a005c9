/*
 * Lets the user set a six-digit trade password by typing it twice, checking both entries before
 * submitting through appActionsCreator.setTradePsw. SetTradePswStore stays registered with the
 * dispatcher from onCreate to onDestroy, and this activity receives its events only between
 * onResume and onStop. On success it returns RESULT_OK to its caller and closes; an expired-token
 * event sends the user to login instead.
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
import com.drarino.gm.user.stores.SetTradePswStore;
import com.squareup.otto.Subscribe;

/**
 * 描述：设置交易密码
 */
public class SetTradePsdActivity extends BaseToolBarActivity implements View.OnClickListener {

    private CustomInputView inputView;
    private CustomInputView inputAgainView;

    private SetTradePswStore store;

    /**
     * Extras of the launching intent; null when it was started without any.
     */
    private Bundle bundle;
    /**
     * activity的初始化方法，
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_trade_psd_activity_layout);
        setTitle(getString(R.string.set_trade_psd_title));
        setupViews();
        initDependencies();
        bundle = getIntent().getExtras();
    }

    /**
     * activity的onresume方法时store注册监听
     */
    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
    }

    /**
     * activity的stop时store取消监听
     */
    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
        hideSoftInput();
    }

    /**
     * activity的destroy方法时分发器对stroe取消监听
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

    /**
     * 初始化activity的监听
     */
    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = SetTradePswStore.getInstance();
        dispatcher.register(store);
    }

    /**
     * 初始化activity的视图，视图内容等
     */
    @Override
    protected void setupViews() {
        super.setupViews();
        inputView = (CustomInputView) findViewById(R.id.set_trade_psd_input_view);
        // Numeric password type, so a digit keyboard is shown and the input is masked.
        inputView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        // Caps each field at six characters, the same length onClick requires.
        inputView.setMaxInput(6);
        inputAgainView = (CustomInputView) findViewById(R.id.set_trade_psd_input_again_view);
        inputAgainView.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER);
        inputAgainView.setMaxInput(6);
        findViewById(R.id.set_trade_psd_confirm_button).setOnClickListener(this);
    }

    /**
     * 事件的监听事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.set_trade_psd_confirm_button:
                String psd = inputView.getInputText();
                String psdAgain = inputAgainView.getInputText();
                if (TextUtils.isEmpty(psd) || TextUtils.isEmpty(psdAgain)) {
                    UIHelper.ToastMessage(R.string.password_empty);
                    return;
                }
                // Both lengths are checked, so "12345" in either field is rejected before the two
                // are compared.
                if (psd.length() != 6 || psdAgain.length() != 6) {
                    //密码的格式必须是6位
                    UIHelper.ToastMessage(R.string.trade_psw_error);
                    return;
                }
                if (!psd.equals(psdAgain)) {
                    //两次输入的密码输入不正确
                    UIHelper.ToastMessage(R.string.psw_inconfirmity);
                    return;
                }
                // The inherited requestMap carries the password to setTradePsw under the key
                // password.
                requestMap.put("password", psd);
                //设置交易密码的action，向后台发送请求
                appActionsCreator.setTradePsw(requestMap);
                break;
        }
    }

    /**
     * 监听store发送的消息
     * @param event
     */
    @Subscribe
    public void onSetTradePswChange(Store.StoreChangeEvent event) {
        // The type string picks the reaction; unknown types are ignored.
        switch (event.getType()) {
            case "set_trade_psw_action_request_start":
                showProgress(getString(R.string.setting));
                break;
            case "set_trade_psw_action_request_finish":
                // Only this event hides the progress shown by the start event.
                dismissProgress();
                break;
            case "set_trade_psw_action_request_success":
                // RESULT_OK with no data tells a caller that started this screen for a result that
                // the password was set.
                setResult(RESULT_OK,null);//从哪进去的就返回到哪
                finish();
                break;
            case "set_trade_psw_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "set_trade_psw_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "set_trade_psd_action_request_token":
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
