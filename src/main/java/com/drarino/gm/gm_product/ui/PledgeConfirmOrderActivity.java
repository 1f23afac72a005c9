/*
 * Runs the order-confirmation screen for a pledge product: it requests order data for the intent's
 * product id, then reacts to the store's change events by type to show the remaining amount,
 * coupon status, payment results and follow-up dialogs. As the user types an amount, a text
 * watcher updates the expected earnings and pay amount. The confirm button checks the amount and
 * opens a password dialog, whose confirm button sends the pay request with the password, model
 * version, amount and any chosen coupon. The store is registered with the dispatcher for the
 * activity's whole life, but it delivers events here only between onResume and onStop. Every
 * request fills the shared requestMap and removes its keys right after sending.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CalcUtils;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.OneButtonDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.gm_product.model.PledgeConfirmOrderModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.gm_product.store.PledgeConfirmOrderStore;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.math.RoundingMode;
import java.util.Locale;

public class PledgeConfirmOrderActivity extends BaseToolBarActivity implements View.OnClickListener {
    private TextView tv_pay_type_name;
    private TextView predictEarn, payMoney, remainInvestMoney, confirmOrder, tv_pledge_coupon;
    private LinearLayout selectPayType;
    /**
     * Payment method: 1 means cash balance and 2 means bank card. It starts as cash, is changed by
     * the pay-type dialog rows, and decides which texts showPayDialog fills in.
     */
    private int payType = 1;
    private Dialog payDialog;
    private Dialog yzDialog, payTypeDialog;
    private TextView tv_dia_price;
    private TextView tv_dia_bank_lasts;
    private TextView tv_send_yanzheng;
    private Double predictEarns = 0D;
    private EditText tradePsw;
    private OneButtonDialog refreshDialog;
    private TwoButtonDialog todoDialog, chargeDialog, modifyPswDialog;
    private CountDownTimer countDownTimer;
    /**
     * canPay blocks a second payment submission. It becomes false once a pay request is sent and
     * true again on the store's request-finish event.
     */
    private boolean hasBindCard = true, hasSetPas = true, canPay = true;
    private TextView tv_dia_paytype_msgs, tv_fukuan;
    TextView tv_cash_yu, tv_xjye, tv_bank_message;
    private PledgeConfirmOrderModel model;
    private PledgeConfirmOrderStore store;
    /**
     * Assigned only when the typed text parses as a number. Empty text and parse failures leave it
     * unchanged, and an over-limit value is stored before the limit check, so the confirm click
     * checks it again.
     */
    private Double investAmt;
    private EditText investMoney;
    private String productId;
    private CheckBox cb_protocol;
    /**
     * Coupon returned by the coupons screen in onActivityResult. Its id is sent as couponId, and
     * its memo replaces the coupon label when order data loads.
     */
    private CouponsModel couponModel;
    /**
     * Set only in showPayTypeDialog from the cash balance versus the entered amount. It starts
     * false, so the cash row refuses selection until that dialog has been shown.
     */
    private boolean canPayRmb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setupViews runs before initDependencies, so every view exists before the store can
        // deliver events. The product id is read here and used by the request in onResume, which
        // runs after onCreate.
        super.onCreate(savedInstanceState);
        setupViews();
        initDependencies();
        setTitle("确认下单");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            productId = bundle.getString("product_id");
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // The store is a shared singleton. It stays registered with the dispatcher until
        // onDestroy, while this activity subscribes to it only between onResume and onStop.
        store = PledgeConfirmOrderStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Order data is requested again on every resume, so returning from the coupon, charge,
        // password or guide screens refreshes the remaining amount and coupon label.
        store.register(this);
        // requestMap is shared across requests, so the id is removed right after dispatch to keep
        // it out of later calls.
        requestMap.put("id",productId);
        appActionsCreator.pledgeConfirmOrder(requestMap);
        requestMap.remove("id");
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe
    public void onProductStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "product_pledge_confirm_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "product_pledge_confirm_action_request_finish":
                // Only this finish event clears the block set after a pay submission, so the
                // password dialog can submit again.
                canPay = true;
                dismissProgress();
                break;
            case "product_pledge_confirm_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_pledge_confirm_action_request_message":
            case "product_pledge_has_no_authority":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_pledge_go_refresh":
                showRefreshDialog(event.getMessage());
                break;
            case "product_pledge_confirm_action_request_success":
                // Restores the red confirm button after the set-trade-password case may have
                // greyed it.
                hasBindCard = true;
                hasSetPas = true;
                confirmOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.base_red));
                model = store.getModel();
                if (model != null) {
                    // Two decimals plus the currency suffix, so a remaining amount of 1500 shows
                    // as 1500.00元.
                    remainInvestMoney.setText(String.format(Locale.CHINESE, "%.2f", model.getLeftMoney()) + "元");
                    if (model.getUseCoupon()) {
                        tv_pledge_coupon.setText("有可用优惠券");
                    } else {
                        tv_pledge_coupon.setText("无可用优惠券");
                    }

                    // onActivityResult runs before onResume, and onResume reloads this data, so a
                    // coupon picked on the coupons screen replaces the availability text here.
                    if (couponModel != null) {
                        tv_pledge_coupon.setText(couponModel.getCouponMemo());
                    }
                }
                break;
            // The login token was rejected: open login and close this screen.
            case "product_pledge_confirm_action_request_token":
                //跳转登录
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;
            case "product_pledge_online_pay_action_request_start":
                showProgress("正在支付");
                break;
            case "product_pledge_online_pay_action_request_success":
                // Closing the pay dialog also clears the typed password.
                cancelPayDialog();
                ProductOnLinePayModel productOnLinePayModel = store.getProductOnLinePayModel();
                if (productOnLinePayModel != null) {
                    // Result code "1" means the payment finished, so the order list opens. Code
                    // "2" carries a payment URL in the result message, which opens in the web
                    // screen while this activity stays open. Any other code only closes the pay
                    // dialog.
                    switch (productOnLinePayModel.getResultCode()) {
                        case "1":
                            //支付成功
                            UIHelper.ToastMessage("支付成功");
                            MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                            finish();
                            break;
                        case "2":
                            //进入webview
                            Bundle bundle = new Bundle();
                            bundle.putString("web_display_date_type", "web_pay_action");
                            bundle.putString("web_pay_url", productOnLinePayModel.getResultMsg());
                            MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // A card payment success closes the verification-code dialog before leaving for the
            // order list.
            case "product_pledge_card_pay_success":  cancelYzDialog();
                //支付成功
                UIHelper.ToastMessage("支付成功");
                MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                finish();
                break;
            case "product_pledge_online_pay_send_code_action_request_success":
                //验证码发送成功
                UIHelper.ToastMessage("验证码发送成功");
                break;
            // These three cases share showTodoDialog, with types 1, 2 and 3 choosing the button
            // text and the target screen.
            case "product_pledge_action_request_go_verify":
                showTodoDialog(1, event.getMessage());
                break;
            case "product_pledge_action_request_go_authorize":
                showTodoDialog(2, event.getMessage());
                break;
            case "product_pledge_action_request_go_set_trade_psw":
                hasSetPas = false;
                // Only the colour changes; the click listener stays, so the confirm button still
                // works while greyed.
                confirmOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHint));  //  置灰
                showTodoDialog(3, event.getMessage());
                break;
            case "product_pledge_action_request_pay_psw_error":
                // Built once and reused. onCancel dismisses it and closes this screen; onConfirm
                // dismisses it and opens the retrieve-password screen.
                if (modifyPswDialog == null) {
                    modifyPswDialog = new TwoButtonDialog(this, "交易密码不正确"
                            , getString(R.string.confirm), "忘记密码", new TwoButtonDialog.TwoButtonOnClickListener() {
                        @Override
                        public void onCancel() {
                            // The isShowing check makes a repeated button press do nothing once
                            // the dialog is gone.
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                                finish();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                                MainRouter.getInstance(PledgeConfirmOrderActivity.this).showActivity(UserUI.RetrieveTradePsdActivity);
                            }
                        }
                    });
                }
                // Not shown again if a previous wrong-password event already shows it.
                if (modifyPswDialog != null && !modifyPswDialog.isShowing()) {
                    modifyPswDialog.show();
                }
                break;
        }
    }

    /**
     * The dialog is created once, so its text is the message from the first call; later calls
     * reshow it with that same text.
     */
    private void showRefreshDialog(String message) {
        if (refreshDialog == null) {
            refreshDialog = new OneButtonDialog(this, message, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming re-requests the order data with the same add-then-remove use of
                    // the shared map.
                    if (productId != null) {
                        // 重新请求下单数据
                        requestMap.put("id", productId);
                        appActionsCreator.pledgeConfirmOrder(requestMap);
                        requestMap.remove("id");
                    }
                    refreshDialog.dismiss();
                }
            });
            // Touching outside will not close it, so the user must confirm and trigger the reload.
            refreshDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && refreshDialog != null && !refreshDialog.isShowing()) {
            refreshDialog.show();
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setContentView(R.layout.pledge_confirm_layout);
        investMoney = (EditText) findViewById(R.id.tv_invest_money);
        tv_pledge_coupon = (TextView) findViewById(R.id.tv_pledge_coupon);
        investMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before order data arrives, or when the field is empty, both labels show zero and
                // nothing is computed.
                if (model == null || TextUtils.isEmpty(s)) {
                    predictEarn.setText("0.00元");
                    payMoney.setText("0.00元");
                    return;
                }
                try {
                    // Input such as "." does not parse, so both labels reset to zero.
                    investAmt = Double.valueOf(s.toString());
                } catch (NumberFormatException e) {
                    predictEarn.setText("0.00元");
                    payMoney.setText("0.00元");
                    return;
                }
                // Written as a negated <= so that NaN, which Double.valueOf accepts from the text
                // "NaN", also fails. An over-limit amount shows a toast and leaves the labels at
                // their last values.
                if (s.length() == 0 || !(investAmt <= model.getLeftMoney())) {
                    // 超过剩余金额
                    UIHelper.ToastMessage("投资金额不能超出剩余金额");
                    return;
                }
                // Amount times the tender rate, kept to 2 decimals and rounded down. With a rate
                // of 0.0655, an amount of 1234 gives 80.827, shown as 80.82.
                predictEarns = CalcUtils.multiply(Double.parseDouble(s.toString()), model.getTenderRate(), 2, RoundingMode.DOWN);
                predictEarn.setText(String.format(Locale.CHINESE, "%.2f", predictEarns) + "元");
                payMoney.setText(String.format(Locale.CHINESE, "%.2f", Double.valueOf(s.toString())) + "元");
            }
        });
        predictEarn = (TextView) findViewById(R.id.tv_predict_earn);
        tv_pay_type_name = (TextView) findViewById(R.id.tv_pay_type_name);
        payMoney = (TextView) findViewById(R.id.tv_online_amt);
        remainInvestMoney = (TextView) findViewById(R.id.tv_remain_invest_money);
        confirmOrder = (TextView) findViewById(R.id.tv_order_commit);
        cb_protocol = (CheckBox) findViewById(R.id.invest_protocols_check);
        selectPayType = (LinearLayout) findViewById(R.id.ll_select_paytype);
        findViewById(R.id.ll_pledge_coupon).setOnClickListener(this);
        selectPayType.setOnClickListener(this);
        confirmOrder.setOnClickListener(this);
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
            case R.id.ll_pledge_coupon:
                //跳转优惠券
                if (model == null) return;
                bundle = new Bundle();
                bundle.putString("product_id", productId);
                bundle.putString("pro_type", "3");
                // Request code 0 is the code onActivityResult checks to read the chosen coupon.
                MainRouter.getInstance(this).showActivityForResult(ModuleID.USER_MODULE_ID, this, UserUI.MyCouponsActivity, 0, bundle);
                break;
            case R.id.ll_select_paytype:
                //选择支付类型
                if (model == null) return;
                showPayTypeDialog();
                break;
            case R.id.rl_dialog_paytype_bank:
                payType = 2;
                cancelPayTypeDialog();
                tv_pay_type_name.setText("银行卡支付");
                break;
            case R.id.rl_dialog_paytype_cash:
                // canPayRmb was computed when the pay-type dialog opened, from the balance and the
                // amount entered at that moment.
                if (!canPayRmb) {
                    UIHelper.ToastMessage("余额不足，请充值");
                    return;
                }
                payType = 1; //现金余额
                cancelPayTypeDialog();
                tv_pay_type_name.setText("现金余额");
                break;
            case R.id.tv_order_commit://确认下单
                // Checks run in order: a missing or zero amount, then the remaining limit, then
                // the multiple of 100. For example, 250 fails with 250 % 100 = 50, 300.5 fails
                // with 0.5, and 300 passes.
                if (investAmt == null || investAmt == 0) {
                    UIHelper.ToastMessage("投资金额为空");
                    return;
                }
                if (investAmt > model.getLeftMoney()) {
                    UIHelper.ToastMessage("投资金额不能超出剩余金额");
                    return;
                }
                if (investAmt % 100 != 0) {
                    UIHelper.ToastMessage("投资金额必须为100的整数倍");
                    return;
                }

                // When cash pays and the cash balance is below the amount, the charge dialog opens
                // instead of the password dialog.
                if (model != null && payType == 1 && model.getRmbUsableAmt() < investAmt) {
                    showChargeDialog();
                    return;
                }

                //弹出交易密码层
                showPayDialog();

                break;
            case R.id.tv_zhifu_confirm:
                // The password is trimmed and must be exactly 6 characters before the submission
                // block is checked.
                String psw = tradePsw.getText().toString().trim();
                if (TextUtils.isEmpty(psw)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                }
                if (psw.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }
                if (!canPay) {
                    UIHelper.ToastMessage("请勿重复支付");
                    return;
                }

                // couponId is added only when a coupon was chosen.
                if (couponModel != null) {
                    requestMap.put("couponId", couponModel.getCouponId());
                }
                //发起支付请求
                requestMap.put("id", productId);
                requestMap.put("payPassword", psw);
                requestMap.put("version", String.valueOf(model.getVersion()));
                // String.valueOf on a Double keeps a decimal part, so an amount of 300 is sent as
                // "300.0".
                requestMap.put("investMoney", String.valueOf(investAmt));
                appActionsCreator.pledgeOnLinePay(requestMap);
                // Every key added above is removed after dispatch so none leaks into the next
                // request on the shared map.
                requestMap.remove("couponId");
                requestMap.remove("id");
                requestMap.remove("payPassword");
                requestMap.remove("version");
                requestMap.remove("investMoney");
                // Cleared only by the request-finish event, so a second tap on the pay button
                // shows the duplicate-payment toast.
                canPay = false;

                break;
            // Recharge link inside the pay-type dialog.
            case R.id.tv_immediate_recharge:
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                break;
        }
    }

    // 余额不足弹窗
    public void showChargeDialog() {
        // Built once and reused. onCancel only dismisses it; onConfirm dismisses it and opens the
        // charge screen.
        if (chargeDialog == null) {
            chargeDialog = new TwoButtonDialog(this, "余额不足请先进行充值", "取消", "去充值", new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    chargeDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    chargeDialog.dismiss();
                    MainRouter.getInstance(PledgeConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                }
            });
        }
        if (!isFinishing() && !chargeDialog.isShowing())
            chargeDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 (coupons) is handled, and resultCode is not checked.
        // getParcelableExtra returns null when the "data" extra is absent, which clears any
        // earlier coupon choice.
        if (requestCode == 0 && data != null) {
            couponModel = data.getParcelableExtra("data");
        }
    }

    private void cancelYzDialog() {
        if (yzDialog != null && !isFinishing() && yzDialog.isShowing()) {
            yzDialog.dismiss();
        }
    }

    //1 去认证, 2 去授权, 3 设置交易密码
    private void showTodoDialog(final int type, String msg) {
        // Types 1 and 2 open the user guide at step 2 or 3, and type 3 opens the
        // set-trade-password screen. Any other type leaves the right button blank, and confirming
        // then only dismisses. A new dialog replaces the field on each call.
        String rightBtnText = "";
        if (type == 1) {
            rightBtnText = "去认证";
        } else if (type == 2) {
            rightBtnText = "去授权";
        } else if (type == 3) {
            rightBtnText = "去设置";
        }
        todoDialog = new TwoButtonDialog(this, msg, getString(R.string.cancel), rightBtnText, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                    finish();
                }
            }

            @Override
            public void onConfirm() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }

                Bundle bundle = new Bundle();
                if (type == 1) {
                    //去认证
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(PledgeConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (type == 2) {
                    //授权
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(PledgeConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (type == 3) {
                    // 去设置
                    MainRouter.getInstance(PledgeConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.SetTradePsdActivity);
                }
            }
        });
        // Cancelling with the back key closes this screen, the same as the onCancel button.
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        if (!todoDialog.isShowing() && !isFinishing())
            todoDialog.show();
    }

    private void showPayDialog() {
        // The dialog and its view lookups are created on the first call only. Later calls just
        // refresh the texts below for the current payType and amount.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_online_pay_layout, null);
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.dialog_bottom);
            TextView confirm = (TextView) view.findViewById(R.id.tv_zhifu_confirm);
            confirm.setOnClickListener(this);
            tv_dia_price = (TextView) view.findViewById(R.id.dia_price);
            tv_dia_bank_lasts = (TextView) view.findViewById(R.id.tv_dia_bank_pay_lasts);
            tradePsw = (EditText) view.findViewById(R.id.et_password);
            tv_dia_paytype_msgs = (TextView) view.findViewById(R.id.tv_dia_paytype_msg);
            tv_fukuan = (TextView) view.findViewById(R.id.tv_dia_fukuan);
            view.findViewById(R.id.img_pay_cancel).setOnClickListener(this);
            payDialog.setContentView(view);
            payDialog.setCanceledOnTouchOutside(true);
            Window window = payDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            payDialog.setCanceledOnTouchOutside(true);
        }

        // Cash hides tv_fukuan and blanks the card digits. Bank fills in the bank name and card's
        // last digits, but only if model is set. Either way the price shows as, say, 300.00元 for
        // an amount of 300.
        switch (payType) {
            case 1:
                tv_fukuan.setVisibility(View.GONE);
                tv_dia_paytype_msgs.setText("使用现金余额");
                tv_dia_bank_lasts.setText("");
                tv_dia_price.setText(String.format(Locale.CHINESE, "%.2f元", investAmt));
                break;
            case 2:
                if (model != null) {
                    tv_fukuan.setVisibility(View.VISIBLE);
                    tv_dia_paytype_msgs.setText("使用" + model.getBankName() + " 尾号 ");
                    String tempLast = model.getBankCardLast();
                    tv_dia_bank_lasts.setText(tempLast);
                    tv_dia_price.setText(String.format(Locale.CHINESE, "%.2f元", investAmt));
                }
                break;
        }


        if (!isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        cancelPayDialog();
        cancelPayTypeDialog();
        cancelYzDialog();
        cancelTodoDialog();
        cancelRefreshDialog();
    }

    private void cancelTodoDialog() {
        if (!isFinishing() && todoDialog != null && todoDialog.isShowing()) {
            todoDialog.dismiss();
        }
    }


    private void cancelRefreshDialog() {
        if (!isFinishing() && refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    private void cancelPayDialog() {
        if (!isFinishing() && payDialog != null && payDialog.isShowing()) {
            // The password is cleared so a reopened pay dialog starts empty.
            tradePsw.setText("");
            payDialog.dismiss();
        }
    }

    private void cancelPayTypeDialog() {
        if (!isFinishing() && payTypeDialog != null && payTypeDialog.isShowing()) {
            payTypeDialog.dismiss();
        }
    }

    private void showPayTypeDialog() {
        // Built once as a full-width bottom dialog with the gold row hidden. Its rows route clicks
        // back to onClick.
        if (payTypeDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_paytype_selector_layout, null);
            payTypeDialog = new Dialog(this, R.style.dialog_bottom);
            payTypeDialog.setContentView(view);
            payTypeDialog.setCanceledOnTouchOutside(false);
            Window window = payTypeDialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = window.getWindowManager().getDefaultDisplay().getWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            payTypeDialog.getWindow().setGravity(Gravity.BOTTOM);
            view.findViewById(R.id.ll_paytype_back).setOnClickListener(this);
            view.findViewById(R.id.rl_dialog_paytype_cash).setOnClickListener(this);
            view.findViewById(R.id.rl_dialog_paytype_gold).setVisibility(View.GONE);
            view.findViewById(R.id.rl_dialog_paytype_bank).setOnClickListener(this);
            view.findViewById(R.id.tv_immediate_recharge).setOnClickListener(this);
            tv_cash_yu = (TextView) view.findViewById(R.id.tv_cash_yu);
            tv_xjye = (TextView) view.findViewById(R.id.tv_xjye);
            tv_bank_message = (TextView) view.findViewById(R.id.tv_bank_message);
        }
        // This expects model to be set. investAmt may still be null before an amount is entered,
        // so it is checked before the comparison below.
        tv_cash_yu.setText(String.format(Locale.CHINESE, "可用余额%.2f元", model.getRmbUsableAmt()));
        tv_bank_message.setText(model.getBankName() + " 尾号" + model.getBankCardLast());

        // For example, a usable balance of 200 and an amount of 300 make cash unavailable and grey
        // its label. With no amount entered yet, cash stays available.
        if (investAmt != null && model.getRmbUsableAmt() < investAmt) {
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


    private void showCodeDialog(ProductOnLinePayModel model) {
        // Built once from the pay result, which supplies the phone, bank name and card's last
        // digits. The price text is fixed at 0.00元.
        if (yzDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_phone_yanzheng_layout, null);
            yzDialog = new Dialog(this, R.style.dialog_bottom);
            yzDialog.setContentView(view);
            yzDialog.setCanceledOnTouchOutside(true);
            Window window = yzDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            yzDialog.setCanceledOnTouchOutside(true);
            TextView confirm = (TextView) view.findViewById(R.id.tv_yanzheng_confirm);
            confirm.setOnClickListener(this);
            tv_send_yanzheng = (TextView) view.findViewById(R.id.tv_send_yanzheng);
            tv_send_yanzheng.setOnClickListener(this);
            view.findViewById(R.id.img_yanzheng_cancel).setOnClickListener(this);
            ((TextView) view.findViewById(R.id.dia_bank_pay_price)).setText(String.format(Locale.CHINESE, "%.2f元", 0.00d));
            ((TextView) view.findViewById(R.id.dia_bank_pay_phone)).setText(model.getPhone());
            ((TextView) view.findViewById(R.id.tv_dia_bank_pay_msg)).setText("使用" + model.getBankName() + " 尾号");
            final EditText yanzheng = (EditText) view.findViewById(R.id.et_dia_bank_pay_code);
            ((TextView) view.findViewById(R.id.tv_dia_bank_last)).setText(model.getCardNoLast());
        }
        // Each time the dialog is shown, the resend countdown starts again.
        if (yzDialog != null && !isFinishing() && !yzDialog.isShowing()) {
            // 倒计时
            sendCodeCountDown();
            yzDialog.show();
        }
    }


    private void sendCodeCountDown() {
        if (countDownTimer == null) {
            // One 60-second timer ticking each second is created once and restarted on each call.
            // onDestroy cancels it.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so 45500 ms left shows as 45 seconds.
                    int time = (int) (millisUntilFinished / 1000);
                    tv_send_yanzheng.setText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), time));
                    tv_send_yanzheng.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv_send_yanzheng.setClickable(true);
                    tv_send_yanzheng.setText(getString(R.string.send_phone_code_text));
                }
            };
        }
        countDownTimer.start();
        // The send button stays unclickable until onFinish restores its text and clickability.
        tv_send_yanzheng.setClickable(false);
    }

}
