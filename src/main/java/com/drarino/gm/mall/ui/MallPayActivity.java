/*
 * Runs the order-confirmation and payment screen for one mall product. The product id from the
 * launching intent drives a confirm request on every resume, and the returned model fills in
 * price, freight, receiver and coupon text. Results arrive as Otto store-change events in
 * onEventChange, which turns each event type string into a progress indicator, a toast, a dialog
 * or a navigation. The user picks cash balance or bank card in a bottom sheet, then enters a
 * six-digit trade password in a pay dialog that sends the online pay request. The shared
 * requestMap is filled just before each action call and emptied right after it.
 */
package com.drarino.gm.mall.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.OneButtonDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.mall.model.MallPayModel;
import com.drarino.gm.mall.store.MallPayStore;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * One click listener serves both the main layout and every lazily inflated dialog, so onClick
 * switches over view ids from several layouts.
 */
public class MallPayActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Singleton store, registered with the dispatcher in initDependencies and unregistered in
     * onDestroy; this activity subscribes to it from onResume to onStop.
     */
    private MallPayStore store;
    private TextView tv_amount, tv_fee, tv_address, tv_name, tv_pay_type, tv_phone, tv_commit, tv_payAmount, tv_mall_coupon;
    private LinearLayout ll_selectPay, ll_add_top;

    /**
     * Bottom sheet built on first use in showPayTypeDialog; the three text views below belong to
     * its layout and stay null until it is first shown.
     */
    private Dialog payTypeDialog;
    TextView tv_cash_yu;
    TextView tv_xjye;
    TextView tv_bank_message;

    /**
     * Password dialog built on first use in showPayDialog; tradePsw and the text views below
     * belong to its layout.
     */
    private Dialog payDialog;
    TextView tv_dia_price;
    TextView tv_paytype_msg;
    TextView tv_zhifu_confirm;
    TextView tv_dia_bank_lasts;
    TextView tv_fukuan;
    /**
     * Stays null when the activity starts without extras, which skips every confirm request and
     * disables coupon selection.
     */
    private String productId;
    /**
     * Latest confirm result; null until the first success event, so handlers that read prices or
     * bank details check it first.
     */
    private MallPayModel proModel;
    private TwoButtonDialog bindBankDialog, modifyPswDialog;
    private TwoButtonDialog chargeDialog;

    private OneButtonDialog refreshDialog;
    private Dialog todoDialog;

    private int payType = 1;//1现金余额，2银行卡

    /**
     * Set true on confirm success and false when the store asks for a bound card or a trade
     * password.
     */
    private boolean hasBindCard = false, hasSetPas = false;
    private Dialog yzDialog;
    private TextView tv_sends_yanzheng;
    private CountDownTimer countDownTimer;
    /**
     * Recomputed each time the pay-type sheet opens and read when the cash row is tapped, so cash
     * cannot be picked while the balance is short.
     */
    private boolean canPayRmb = true;

    /**
     * Guards against double submission: cleared when a pay request is sent and set again by the
     * request-finish event, whatever the outcome.
     */
    private Boolean canPay = true;
    EditText tradePsw;
    /**
     * Coupon picked on the coupon screen; its id goes with the pay request and its memo replaces
     * the availability text after the next confirm success.
     */
    private CouponsModel couponModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before the dependencies and before productId is read; the confirm
        // request needs productId, but it only runs later in onResume.
        setupViews();
        initDependencies();
        setTitle("确认订单");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {

            productId = extras.getString("product_id");
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = MallPayStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The confirm request runs on every resume, so returning from the address, coupon, charge
        // or bind-card screens fetches the order again.
        store.register(this);
        if (productId != null) {
            requestMap.put("id", productId);
            appActionsCreator.mallConfirPay(requestMap);
            // The id key is removed right after the call so it does not leak into later requests
            // built from the same shared map.
            requestMap.remove("id");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setContentView(R.layout.activity_mall_pay_layout);
        findViewById(R.id.ll_select_address).setOnClickListener(this);

        ll_add_top = (LinearLayout) findViewById(R.id.ll_add_top);

        tv_amount = (TextView) findViewById(R.id.tv_good_amount);
        tv_mall_coupon = (TextView) findViewById(R.id.tv_mall_coupon);
        tv_fee = (TextView) findViewById(R.id.tv_good_fee);
        tv_address = (TextView) findViewById(R.id.tv_receiver_address);
        tv_name = (TextView) findViewById(R.id.tv_receiver_name);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_phone = (TextView) findViewById(R.id.tv_receiver_phone);
        tv_commit = (TextView) findViewById(R.id.tv_order_commit);
        tv_payAmount = (TextView) findViewById(R.id.tv_online_pay_money);
        ll_selectPay = (LinearLayout) findViewById(R.id.ll_select_paytype);
        findViewById(R.id.ll_mall_coupon).setOnClickListener(this);
        ll_selectPay.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * Freight and goods amount are formatted to two decimals, and the payable line also shows the
     * goods amount; for example 12.5 is shown as 12.50 followed by the yuan suffix.
     */
    private void loadData(MallPayModel model) {
        tv_fee.setText(String.format(Locale.CHINESE,"%.2f",model.getFreight()) + "元");
        tv_amount.setText(String.format(Locale.CHINESE,"%.2f",model.getGoodsAmt()) + "元");
        tv_payAmount.setText(String.format(Locale.CHINESE,"%.2f",model.getGoodsAmt()) + "元");
        // Only an empty receiver string counts as no address: the receiver row is hidden and
        // tv_name stays empty, which the commit check relies on. A null receiver takes the else
        // branch.
        if ("".equals(model.getReceiver())) {
            ll_add_top.setVisibility(View.GONE);
            tv_address.setText("请添加收货地址");
        } else {
            ll_add_top.setVisibility(View.VISIBLE);
            tv_name.setText(model.getReceiver());
            tv_phone.setText(model.getReceiverTel());
            tv_address.setText(model.getReceiveAddr());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dispatcher registration from initDependencies is undone here, and open dialogs and
        // any running code countdown are stopped so they do not outlive the activity.
        dispatcher.unregister(store);
        cancelPayTypeDialog();
        cancelYzDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }


    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.img_pay_cancel:
                cancelPayDialog();
                break;
            case R.id.ll_paytype_back:
                cancelPayTypeDialog();
                break;
            case R.id.ll_select_address:
                bundle = new Bundle();
                bundle.putString("show_address_type","mall_address");
                // Request code 1 is matched in onActivityResult to read the chosen address.
                MainRouter.getInstance(this).showActivityForResult(ModuleID.USER_MODULE_ID, this, UserUI.MyAddress, 1, bundle);
                break;
            case R.id.rl_dialog_paytype_cash:
                // canPayRmb was set when the sheet opened, so a short balance keeps the previous
                // pay type and the sheet stays open.
                if (!canPayRmb) {
                    UIHelper.ToastMessage("余额不足，请充值");
                    return;
                }
                tv_pay_type.setText("现金余额");
                payType = 1;
                cancelPayTypeDialog();
                break;
            case R.id.rl_dialog_paytype_bank:
                tv_pay_type.setText("银行卡支付");
                payType = 2;
                cancelPayTypeDialog();
                break;
            case R.id.ll_select_paytype:
                showPayTypeDialog();
                break;
            case R.id.tv_order_commit://提交
                // An empty receiver name means no address was loaded or picked, so the order
                // cannot be submitted.
                if (TextUtils.isEmpty(tv_name.getText())){
                    UIHelper.ToastMessage("请添加收货地址");
                    return;
                }
                // When cash pays, goods plus freight are compared with the usable balance.
                if (proModel!=null&&payType==1&&proModel.getGoodsAmt()+proModel.getFreight()>proModel.getRmbUsabledAmt()){
                    // Example: goods 100.00 plus freight 10.00 against a usable balance of 105.00
                    // gives 110 > 105, so the recharge prompt appears instead of the password
                    // dialog.
                    showChargeDialog();
                }else{
                    // Bank-card payment, or a model that has not loaded yet, goes straight to the
                    // password dialog.
                    showPayDialog();
                }
                break;
            case R.id.ll_mall_coupon:
                // Request code 0 is matched in onActivityResult; the order total is sent as text
                // so the coupon screen can list coupons that fit it.
                if (!TextUtils.isEmpty(productId) && proModel != null) {
                    Bundle b = new Bundle();
                    b.putString("product_id", productId);
                    b.putString("order_amt", String.valueOf(proModel.getTotalOrderAmt()));
                    b.putString("pro_type", "12");
                    MainRouter.getInstance(this).showActivityForResult(ModuleID.USER_MODULE_ID, this, UserUI.MyCouponsActivity, 0, b);
                }
                break;
            case R.id.tv_zhifu_confirm:
                // The password is trimmed before checking, and the length must be exactly 6; for
                // example "12345" or "1234567" is rejected without sending a request.
                String trim = tradePsw.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                }
                if (trim.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }
                // A pay request already in flight blocks a second one until the finish event sets
                // canPay again.
                if (!canPay) {
                    UIHelper.ToastMessage("请勿重复支付");
                    return;
                }
                if (couponModel!=null){
                    requestMap.put("couponId",couponModel.getCouponId());
                }
                // The flag is cleared before the action call so a quick second tap on confirm is
                // rejected.
                canPay = false;
                requestMap.put("goodsId", productId);
                requestMap.put("payPassword", trim);
                // The model version from the latest confirm result is sent along with the goods id
                // and password.
                requestMap.put("version",String.valueOf(proModel.getVersion()));
                appActionsCreator.mallOnLinePay(requestMap);
                // All four keys are removed, couponId included even when none was added, so the
                // shared map is empty of pay fields for the next request.
                requestMap.remove("couponId");
                requestMap.remove("goodsId");
                requestMap.remove("payPassword");
                requestMap.remove("version");
                break;
            case R.id.tv_immediate_recharge:
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                break;
        }
    }

    public void showChargeDialog() {
        // Built once and reused; confirm closes it and opens the charge screen, and cancel only
        // closes it.
        if (chargeDialog == null) {
            chargeDialog = new TwoButtonDialog(this, "余额不足请先进行充值", "取消", "去充值", new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    chargeDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    chargeDialog.dismiss();
                    MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                }
            });
        }
        // Showing is skipped while the activity is finishing or the dialog is already up.
        if (!isFinishing() && !chargeDialog.isShowing()) {
            chargeDialog.show();
        }
    }

    @Subscribe
    public void onEventChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "mall_pay_action_request_start":
                showProgress("数据加载中");
                break;
            case "mall_pay__online_pay_action_request_start":
                showProgress("正在支付");
                break;
            case "mall_pay_action_request_finish":
                // Releasing canPay here lets the user retry after any pay outcome, including a
                // wrong password or a network error.
                canPay = true;//释放
                dismissProgress();
                break;
            case "mall_pay_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "mall_pay_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "mall_pay_action_request_success":
                // The model is read from the store rather than the event; a null model leaves the
                // screen unchanged.
                proModel = store.getModel();
                if (proModel != null) {
                    hasBindCard = true;
                    hasSetPas = true;
                    loadData(proModel);
                    if (proModel.getUseCoupon()){
                        tv_mall_coupon.setText("有可用优惠券");
                    }else{
                        tv_mall_coupon.setText("无可用优惠券");
                    }
                    // A picked coupon's memo overrides the availability text set just above.
                    if (couponModel!=null){
                        tv_mall_coupon.setText(couponModel.getCouponMemo());
                    }
                    // A red commit button marks the order as payable; the bind-card and
                    // set-password events turn it grey.
                    tv_commit.setBackgroundColor(ContextCompat.getColor(this, R.color.base_red));
                }
                break;
            case "mall_pay__online_pay_action_request_success":
                // The password dialog is closed before the result code is read, whatever that code
                // is.
                cancelPayDialog();
                ProductOnLinePayModel productOnLinePayModel = store.getProductOnLinePayModel();
                if (productOnLinePayModel != null) {

                    Bundle bundle;
                    // Code "1" means payment finished, so the order list opens and this screen
                    // closes; code "2" carries a payment URL in the result message, which opens in
                    // the web screen; any other code does nothing more.
                    switch (productOnLinePayModel.getResultCode()) {
                        case "1"://无需验证码（余额支付）
                            UIHelper.ToastMessage("支付成功");
                            MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                            finish();
                            break;
                        case "2":
                            bundle = new Bundle();
                            bundle.putString("web_display_date_type", "web_pay_action");
                            bundle.putString("web_pay_url", productOnLinePayModel.getResultMsg());
                            MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                            break;
                    }

                }
                break;
            case "mall_pay__card_pay_success":
                cancelYzDialog();
                UIHelper.ToastMessage("支付成功");
                MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                finish();
                break;
            case "mall_pay__card_go_refresh":

                // The store's message is shown, and the dialog's button sends the confirm request
                // again.
                showRefreshDialog(event.getMessage());

                break;
            case "mall_pay__online_pay_send_code_action_request_success":
                UIHelper.ToastMessage("验证码发送成功");
                break;
            case "mall_pay__action_request_go_bind_bank":
                hasBindCard = false;
                String message = event.getMessage();
                // The commit button is greyed before the bind-card prompt appears.
                tv_commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHint));

                showBundleBankCardDialog(message);

                break;
            case "mall_pay__action_request_go_set_trade_psw":
                hasSetPas = false;
                tv_commit.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHint));
                showTodoDialog(3, event.getMessage());
                break;
            // A token event sends the user to login and closes this screen.
            case "mall_pay_action_request_token":
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
            case "mall_pay_action_request_go_verify":
                // Types 1 and 2 choose the verification and authorization guide steps in
                // showTodoDialog.
                showTodoDialog(1, event.getMessage());
                break;
            case "mall_pay_action_request_go_authorize":
                showTodoDialog(2, event.getMessage());
                break;
            case "mall_pay__action_request_pay_psw_error":
                // Built once; the left button closes the screen, and the right button clears the
                // password field when the pay dialog is hidden, then opens trade-password
                // recovery.
                if (modifyPswDialog == null) {
                    modifyPswDialog = new TwoButtonDialog(this, "交易密码不正确", getString(R.string.confirm), "忘记密码", new TwoButtonDialog.TwoButtonOnClickListener() {
                        @Override
                        public void onCancel() {
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                                MallPayActivity.this.finish();
                            }

                        }

                        @Override
                        public void onConfirm() {
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                            }
                            if (payDialog != null && !payDialog.isShowing()) {

                                tradePsw.setText("");
                                modifyPswDialog.dismiss();
                            }
                            MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.RetrieveTradePsdActivity);

                        }
                    });
                }
                if (modifyPswDialog != null && !modifyPswDialog.isShowing()) {
                    modifyPswDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Built only on the first call, so later calls show the message passed the first time.
     */
    private void showRefreshDialog(String msg) {
        if (refreshDialog == null) {
            refreshDialog = new OneButtonDialog(this, msg, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the onResume confirm request, with the same put-then-remove use of
                    // the shared map.
                    if (productId != null) {
                        requestMap.put("id", productId);
                        appActionsCreator.mallConfirPay(requestMap);
                        requestMap.remove("id");
                    }
                    refreshDialog.dismiss();
                }
            });
            // Touches outside do not close it, so the user must press the button that reloads the
            // order.
            refreshDialog.setCanceledOnTouchOutside(false);
        }

        if (!isFinishing() && refreshDialog != null && !refreshDialog.isShowing()) {
            refreshDialog.show();
        }

    }

    /**
     * Unlike the other dialogs, this one is built again on every call. Type 1, 2 or 3 sets both
     * the confirm label and its target; any other type leaves the label empty, and confirm then
     * only dismisses.
     */
    private void showTodoDialog(final int type, String msg) {


        String text = "";
        if (type == 1) {
            text = "去认证";
        } else if (type == 2) {
            text = "去授权";
        } else if (type == 3) {
            text = "去设置";
        }
        todoDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel), text, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                // Declining the required step closes the payment screen.
                MallPayActivity.this.finish();
            }

            @Override
            public void onConfirm() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                Bundle bundle = new Bundle();

                if (type == 1) {
                    // Verification opens guide step 2 and authorization opens step 3, both in the
                    // same guide activity.
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (type == 2) {
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);

                } else if (type == 3) {
                    MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.SetTradePsdActivity);
                }
            }
        });

        // Cancelling with back or a tap outside also closes the screen, matching the cancel
        // button.
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                MallPayActivity.this.finish();
            }
        });

        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            // The picked address only updates the receiver views; proModel keeps its receiver
            // until the next confirm result.
            MyAddressModel dataModel = data.getParcelableExtra("data");
            if (dataModel != null) {
                ll_add_top.setVisibility(View.VISIBLE);
                tv_name.setText(dataModel.getReceiver());
                tv_address.setText(dataModel.getReceiveAddr());
                tv_phone.setText(dataModel.getReceiverTel());
            }

        }
        if (requestCode == 0 && data != null) {
            // Set to null when the intent has no "data" extra, which drops any coupon picked
            // earlier.
            couponModel = data.getParcelableExtra("data");
        }
    }

    private void showPayTypeDialog() {
        // Without a loaded model there is no balance or bank data, so the sheet does not open.
        if (proModel == null) {
            return;
        }
        if (payTypeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_paytype_selector_layout, null);
            payTypeDialog = new Dialog(this, R.style.dialog_bottom);
            payTypeDialog.setContentView(view);
            payTypeDialog.setCanceledOnTouchOutside(false);
            Window window = payTypeDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The sheet spans the full display width, sits at the bottom and wraps its content
            // height.
            attributes.width = window.getWindowManager().getDefaultDisplay().getWidth();
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            payTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
            view.findViewById(R.id.ll_paytype_back).setOnClickListener(this);
            view.findViewById(R.id.rl_dialog_paytype_cash).setOnClickListener(this);
            // The gold payment row is always hidden, leaving only the cash and bank rows.
            view.findViewById(R.id.rl_dialog_paytype_gold).setVisibility(View.GONE);
            view.findViewById(R.id.rl_dialog_paytype_bank).setOnClickListener(this);
            view.findViewById(R.id.tv_immediate_recharge).setOnClickListener(this);
            tv_cash_yu = (TextView) view.findViewById(R.id.tv_cash_yu);
            tv_xjye = (TextView) view.findViewById(R.id.tv_xjye);
            tv_bank_message = (TextView) view.findViewById(R.id.tv_bank_message);
        }
        tv_cash_yu.setText(String.format(Locale.CHINESE,"可用余额%.2f元", proModel.getRmbUsabledAmt()));

        tv_bank_message.setText(proModel.getBankName() + " 尾号" + proModel.getBankCardLast());

        tv_cash_yu.setText(String.format(Locale.CHINESE,"可用余额%.2f元", proModel.getRmbUsabledAmt()));

        tv_bank_message.setText(proModel.getBankName() + " 尾号" + proModel.getBankCardLast());

        // Example: a balance of 50.00 against goods 48.00 plus freight 5.00 gives 50 < 53, so cash
        // is blocked and its label turns grey.
        if (proModel.getRmbUsabledAmt() < (proModel.getGoodsAmt() + proModel.getFreight())) {
            canPayRmb = false;
            tv_xjye.setTextColor(ContextCompat.getColor(this, R.color.color_99));
        } else {
            canPayRmb = true;
            tv_xjye.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        }

        if (!isFinishing() && !payTypeDialog.isShowing()) {
            payTypeDialog.show();
        }
    }

    private void cancelPayTypeDialog() {
        if (payTypeDialog != null && !isFinishing() && payTypeDialog.isShowing()) {
            payTypeDialog.dismiss();
        }

    }

    private void cancelPayDialog() {
        // Dismissing also clears the password so a reopened dialog starts empty.
        if (!isFinishing() && payDialog.isShowing()) {
            payDialog.dismiss();
            tradePsw.setText("");
        }
    }

    private void showPayDialog() {
        // Inflated once; later calls only refresh the text for the current payType.
        if (payDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_online_pay_layout, null);
            payDialog = new Dialog(this, R.style.dialog_bottom);
            tv_zhifu_confirm = (TextView) view.findViewById(R.id.tv_zhifu_confirm);
            tv_zhifu_confirm.setOnClickListener(this);
            tv_dia_price = (TextView) view.findViewById(R.id.dia_price);
            tv_dia_bank_lasts = (TextView) view.findViewById(R.id.tv_dia_bank_pay_lasts);
            tv_paytype_msg = (TextView) view.findViewById(R.id.tv_dia_paytype_msg);
            tradePsw = (EditText) view.findViewById(R.id.et_password);
            tv_fukuan = (TextView) view.findViewById(R.id.tv_dia_fukuan);

            view.findViewById(R.id.img_pay_cancel).setOnClickListener(this);
            payDialog.setContentView(view);
            payDialog.setCanceledOnTouchOutside(false);
            Window window = payDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            // This later call overrides the false set above, so tapping outside closes the
            // password dialog.
            payDialog.setCanceledOnTouchOutside(true);
        }
        switch (payType) {
            case 1://1现金余额，2银行卡
                // Cash payment hides the payment line and clears the card tail; the price shown is
                // the goods amount, with freight not added.
                tv_fukuan.setVisibility(View.GONE);
                tv_paytype_msg.setText("使用现金余额");
                tv_dia_bank_lasts.setText("");
                if (proModel != null) {
                    tv_dia_price.setText(String.format(Locale.CHINESE,"%.2f元", proModel.getGoodsAmt()));
                }
                break;
            case 2:
                if (proModel != null) {
                    // Bank payment shows the bank name and card tail from the model; without a
                    // model the previous text stays.
                    tv_fukuan.setVisibility(View.VISIBLE);
                    tv_paytype_msg.setText("使用" + proModel.getBankName() + " 尾号 ");
                    String bankCardLast = proModel.getBankCardLast();
                    tv_dia_bank_lasts.setText(bankCardLast);
                    tv_dia_price.setText(String.format(Locale.CHINESE,"%.2f元", proModel.getGoodsAmt()));
                }
                break;
        }
        if (!isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }


    }


    private void cancelYzDialog() {
        // Dismisses only when the dialog exists, the activity is not finishing, and the dialog is
        // showing.
        if (!((yzDialog == null) || isFinishing() || !yzDialog.isShowing())) {
            yzDialog.dismiss();
        }
    }

    private void showCodeDialog(ProductOnLinePayModel model) {
        // Phone, bank name and card tail are filled only when the dialog is first built, so later
        // calls keep the first model's details.
        if (yzDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_yanzheng_layout, null);
            yzDialog = new Dialog(this, R.style.dialog_bottom);
            yzDialog.setContentView(view);
            yzDialog.setCanceledOnTouchOutside(true);
            yzDialog.getWindow().setGravity(Gravity.CENTER);
            yzDialog.setCanceledOnTouchOutside(true);
            TextView tv_confirm = (TextView) view.findViewById(R.id.tv_yanzheng_confirm);
            tv_confirm.setOnClickListener(this);
            tv_sends_yanzheng = (TextView) view.findViewById(R.id.tv_send_yanzheng);
            tv_sends_yanzheng.setOnClickListener(this);
            view.findViewById(R.id.img_yanzheng_cancel).setOnClickListener(this);

            TextView tv_price = (TextView) view.findViewById(R.id.dia_bank_pay_price);
            TextView tv_phone = (TextView) view.findViewById(R.id.dia_bank_pay_phone);
            tv_phone.setText(model.getPhone());

            TextView tv_dia_bank_pay_msg = (TextView) view.findViewById(R.id.tv_dia_bank_pay_msg);
            tv_dia_bank_pay_msg.setText("使用" + model.getBankName() + " 尾号");

            EditText et_code = (EditText) view.findViewById(R.id.et_dia_bank_pay_code);
            TextView tv_dia_bank_last = (TextView) view.findViewById(R.id.tv_dia_bank_last);
            tv_dia_bank_last.setText(model.getCardNoLast());

        }

        if (!((isFinishing()) || (yzDialog.isShowing()))) {
            // Each show starts the resend countdown along with the dialog.
            sendCodeCountDown();
            yzDialog.show();
        }
    }

    private void sendCodeCountDown() {
        if (countDownTimer == null) {
            // A 60-second countdown with 1-second ticks. Each tick shows whole seconds left, so
            // 59999 ms shows 59, and the resend button stays unclickable until onFinish restores
            // its label.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int time = (int) (millisUntilFinished / 1000);
                    tv_sends_yanzheng.setText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), time));
                    tv_sends_yanzheng.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv_sends_yanzheng.setClickable(true);
                    tv_sends_yanzheng.setText(getString(R.string.send_phone_code_text));
                }
            };
        }
        countDownTimer.start();
        // The button is disabled at once rather than waiting for the first tick.
        tv_sends_yanzheng.setClickable(false);

    }

    private void showBundleBankCardDialog(String msg) {
        // Built once; confirm opens the web screen in bind-card mode, and cancel closes both the
        // prompt and this screen.
        if (bindBankDialog == null) {
            bindBankDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel), getString(R.string.to_set), new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    if (!isFinishing() && bindBankDialog.isShowing()) {
                        bindBankDialog.dismiss();
                        MallPayActivity.this.finish();
                    }

                }

                @Override
                public void onConfirm() {
                    if (!isFinishing() && bindBankDialog.isShowing()) {
                        bindBankDialog.dismiss();
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_bind_bank_card");
                    MainRouter.getInstance(MallPayActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                }
            });
        }
        if (!isFinishing() && !bindBankDialog.isShowing()) {
            bindBankDialog.show();
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // Every open dialog is closed on pause so none stays attached while the screen is hidden.
        // The pay dialog goes through cancelPayDialog, which also clears the password.
        if (!isFinishing() && refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
        if (todoDialog != null && todoDialog.isShowing()) {
            todoDialog.dismiss();
        }
        if (bindBankDialog != null && bindBankDialog.isShowing()) {
            bindBankDialog.dismiss();
        }
        if (modifyPswDialog != null && modifyPswDialog.isShowing()) {
            modifyPswDialog.dismiss();
        }
        if (yzDialog != null && yzDialog.isShowing()) {
            cancelYzDialog();
        }
        if (payDialog != null && payDialog.isShowing()) {
            cancelPayDialog();
        }
        if (payTypeDialog != null && payTypeDialog.isShowing()) {
            cancelPayTypeDialog();
        }
    }
}
