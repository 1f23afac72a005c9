/*
 * Security-center screen whose items route each tap according to the user's account state. On
 * resume it subscribes to UserCenterStore and requests the user-center data. The store's
 * StoreChangeEvents drive progress, toasts, a jump to login, or setViewData, which fills the item
 * subtitles from a UserCenterModel. That model is kept in userCenterModel, and onClick does
 * nothing until it exists. After that, onClick chooses a destination from the model's flags and
 * bank card number. The two dialogs are dismissed in onPause and onDestroy so neither stays
 * showing after the activity pauses or is destroyed.
 */
package com.drarino.gm.user.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.app.config.AppConfig;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CustomItemView;
import com.drarino.gm.common.views.OneButtonDialog;
import com.drarino.gm.common.views.RemindDialog;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.model.UserCenterModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.UserCenterStore;
import com.squareup.otto.Subscribe;

/**
 * @Description: 安全中心
 */
public class UserCenterActivity extends BaseToolBarActivity implements View.OnClickListener{
    /**
     * Its subtitle and arrow reflect whether account custody is opened and authorized.
     */
    private CustomItemView openAccountView;
    // 实名认证
    private CustomItemView realNameView;
    // 银行卡
    private CustomItemView bankCardView;
    // 绑定手机号
    private CustomItemView boundPhoneView;
    /**
     * Created on the first tap of the phone item and reused after that.
     */
    private OneButtonDialog phoneDialog;
    /**
     * A new dialog is built on every logout tap.
     */
    private Dialog exitDialog;
    private UserCenterStore userCenterStore;
    /**
     * Stays null until the first successful response, and taps are ignored until then.
     */
    private UserCenterModel userCenterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_center_activity_layout);
        setTitle(getString(R.string.my_security_center));
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // 开通账户视图
        openAccountView = (CustomItemView) findViewById(R.id.center_trade_open_account);
        openAccountView.setOnClickListener(this);
        // 设置交易密码
        findViewById(R.id.center_trade_psd_view).setOnClickListener(this);
        // 修改登录密码
        findViewById(R.id.center_login_psd_view).setOnClickListener(this);
        // 修改绑定手机号
        boundPhoneView = (CustomItemView) findViewById(R.id.center_bound_phone_view);
        boundPhoneView.setOnClickListener(this);
        // 设置或修改收货地址
        findViewById(R.id.center_address_view).setOnClickListener(this);
        // 关于我们
        findViewById(R.id.center_about_us_view).setOnClickListener(this);
        // 实名认证
        realNameView = (CustomItemView) findViewById(R.id.center_real_name_view);
        // 银行卡
        bankCardView = (CustomItemView) findViewById(R.id.center_bank_card_view);
        bankCardView.setOnClickListener(this);
        // 退出登录
        findViewById(R.id.center_logout_view).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userCenterStore.register(this);
        // The real-name item is hidden until the fresh response shows a real name, so a previous
        // visit's state is not shown while loading.
        realNameView.setVisibility(View.GONE);
        appActionsCreator.userCenter(requestMap);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        userCenterStore = UserCenterStore.getInstance();
        dispatcher.register(userCenterStore);
    }

    @Subscribe
    public void onUserCenterStoreChanged(Store.StoreChangeEvent event) {
        // Unknown event types fall through to default and are ignored.
        switch (event.getType()) {
            case "user_center_action_request_start":
                showProgress("");
                break;
            case "user_center_action_request_finish":
                dismissProgress();
                break;
            case "user_center_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "user_center_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "user_center_action_request_success":
                UserCenterModel model = userCenterStore.getModel();
                if(model != null) {
                    // A null model leaves the previous data and views untouched.
                    userCenterModel = model;
                    setViewData(userCenterModel);
                }
                break;
            case "user_center_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fills the item subtitles. Custody has three outcomes: not opened gives "未开通" with an arrow,
     * opened but unauthorized gives "未授权" with an arrow, and authorized gives "已授权" with no arrow.
     * The real-name item is visible only for a non-empty name. For example, bank card number "000"
     * or "" shows the not-bound text, and any other number shows the bound text.
     */
    private void setViewData(UserCenterModel model) {
        // 手机号
        boundPhoneView.setSubContent(model.getPhone());
        // 账户托管
        if(model.isOpenAccount()){
            if(model.isOpenAuthorization()){
                openAccountView.setSubContent("已授权");
                openAccountView.showArrow(false);
            }else {
                openAccountView.setSubContent("未授权");
                openAccountView.showArrow(true);
            }
        }else {
            openAccountView.setSubContent("未开通");
            openAccountView.showArrow(true);
        }
        // 实名认证
        if(!TextUtils.isEmpty(model.getRealName())){
            realNameView.setVisibility(View.VISIBLE);
        }else{
            realNameView.setVisibility(View.GONE);
        }
        // 银行卡
        String bankCardNo = model.getBankCardNo();
        if(!TextUtils.isEmpty(bankCardNo) && !bankCardNo.equals("000")){
            bankCardView.setSubContent(getString(R.string.center_bind_bank_already));
        }else{
            bankCardView.setSubContent(getString(R.string.center_bind_bank_not));
        }
    }

    @Override
    public void onClick(View v) {
        // No data yet, so no routing decision can be made.
        if(userCenterModel == null){
            return;
        }
        switch (v.getId()) {
            // 开通账户
            case R.id.center_trade_open_account:
                // Opened and authorized: the tap does nothing. Opened but not authorized:
                // Authorize page. Not opened: the guide.
                if(userCenterModel.isOpenAccount()){
                    // 授权
                    if(!userCenterModel.isOpenAuthorization()){
                        UserRouter.getInstance(this).showActivity(UserUI.Authorize);
                    }
                }else {
                    Bundle bundle = new Bundle();
                    // Step 2 makes UserGuideActivity start at real-name certification, with its
                    // button reading "去实名认证".
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID,
                            UserUI.UserGuideActivity, bundle);
                }
                break;
            // 交易密码
            case R.id.center_trade_psd_view:
                // Password already set opens modify. Not set with account opened opens set. Not
                // set and not opened sends the user to the guide first.
                if(userCenterModel.isSetedPayPassword()){
                    UserRouter.getInstance(this).showActivity(UserUI.ModifyTradePsdActivity);
                }else{
                    if(userCenterModel.isOpenAccount()){
                        // 跳转到设置交易密码页面
                        UserRouter.getInstance(this).showActivity(UserUI.SetTradePsdActivity);
                    }else{
                        // 跳转到开户流程页面
                        Bundle bundle = new Bundle();
                        bundle.putInt("guide_step", 2);
                        MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID,
                                UserUI.UserGuideActivity, bundle);
                    }
                }
                break;
            // 修改登录密码
            case R.id.center_login_psd_view:
                // Chooses modify or first-time set according to whether a login password exists.
                if(userCenterModel.isSetedPassword()){
                    UserRouter.getInstance(this).showActivity(UserUI.ModifyLoginPsdActivity);
                }else {
                    UserRouter.getInstance(this).showActivity(UserUI.SetLoginPasswordActivity);
                }
                break;
            // 修改绑定手机号
            case R.id.center_bound_phone_view:
                // Built lazily. Its button closes it only while the activity is not finishing.
                if (phoneDialog == null) {
                    phoneDialog = new OneButtonDialog(this, getString(R.string.center_change_phone_hint),
                            getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!isFinishing()) {
                                if (phoneDialog.isShowing()) {
                                    phoneDialog.dismiss();
                                }
                            }
                        }
                    });
                }

                // Showing a dialog for a finishing activity can fail, so it is skipped then; the
                // isShowing check avoids a second show.
                if (!isFinishing()) {
                    if (!phoneDialog.isShowing()) {
                        phoneDialog.show();
                    }
                }
                break;
            // 设置或修改收货地址
            case R.id.center_address_view:
                UserRouter.getInstance(this).showActivity(UserUI.MyAddress);
                break;
            // 关于我们
            case R.id.center_about_us_view:
                UserRouter.getInstance(this).showActivity(UserUI.AboutUsActivity);
                break;
            // 银行卡
            case R.id.center_bank_card_view:
                // An empty number and "000" are both treated as not bound; any other number
                // routes to 2008.
                if(TextUtils.isEmpty(userCenterModel.getBankCardNo())
                        || "000".equals(userCenterModel.getBankCardNo())){
                    // Not bound with custody opened goes to the web bind page; not opened shows a
                    // toast and sends the user to the guide at step 2.
                    if(userCenterModel.isOpenAccount()){
                        Bundle bundle = new Bundle();
                        bundle.putString("web_display_date_type", "web_bind_bank_card");
                        UserRouter.getInstance(this).showActivity(UserUI.WebActivity, bundle);
                    }else {
                        UIHelper.ToastMessage("请先开通账户托管");
                        Bundle bundle = new Bundle();
                        bundle.putInt("guide_step", 2);
                        MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID,
                                UserUI.UserGuideActivity, bundle);
                    }
                }else{
                    // Any bound number opens the card list page, which offers binding further
                    // cards.
                    UserRouter.getInstance(this).showActivity(UserUI.UnbindBankCardActivity);
                }
                break;
            // 退出登录
            case R.id.center_logout_view:
                exitDialog = RemindDialog.createDialog(this, new RemindDialog.DialogListener() {

                            @Override
                            public void confirm() {
                                // Persisted user data is cleared first and the in-memory user
                                // next, so the home screen opened below finds no logged-in user.
                                AppConfig.getInstance().saveUserData(null);
                                AppContext.getInstance().setmUser(null);
                                UIHelper.ToastMessage(getString(R.string.center_logout_success));
                                Bundle bundle = new Bundle();
                                // Opens the main activity on its first page, index 0.
                                bundle.putInt("main_activity_intent_show_page", 0);
                                MainRouter.getInstance(UserCenterActivity.this).showActivity(ModuleID.GM_HOME_MODULE_ID,
                                        HomeUI.MainActivity, bundle);
                                // Finished so that back does not return to a logged-out security
                                // center.
                                UserCenterActivity.this.finish();
                            }

                            @Override
                            public void cancel() {

                            }
                        }, "否", "是",
                        "是否退出登录");
                exitDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed here because it must not stay attached while the activity is in the
        // background.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        userCenterStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left showing on a destroyed
        // activity.
        if (phoneDialog != null && phoneDialog.isShowing()) {
            phoneDialog.dismiss();
        }
        super.onDestroy();
        // Pairs with the registration in initDependencies.
        dispatcher.unregister(userCenterStore);
    }
}
