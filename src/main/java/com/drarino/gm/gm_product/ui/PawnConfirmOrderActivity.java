/*
 * Shows the confirmation page for a pawn product order, loads the order amounts through the flux
 * dispatcher and store, and pays with a six-digit trade password. onCreate reads the product id.
 * onResume subscribes to the store and sends the load request. Results return as typed
 * StoreChangeEvents to onProductStoreChanged, which keeps the loaded model and fills the amount
 * and coupon texts. Page views and the views inside the lazily built dialogs share one onClick,
 * which does nothing useful until a model has arrived. The pay type, chosen coupon and a
 * resubmission flag live in fields between these calls, and the payment, code, prompt and refresh
 * dialogs are dismissed in onPause.
 */
package com.drarino.gm.gm_product.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.drarino.gm.gm_product.model.PawnConfirmOrderModel;
import com.drarino.gm.gm_product.model.ProductOnLinePayModel;
import com.drarino.gm.gm_product.store.PawnConfirmOrderStore;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * Acts as its own View.OnClickListener, so page views and inflated dialog views all reach one
 * click handler keyed by view id.
 */
public class PawnConfirmOrderActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Bound in setupViews; investMoney, payMoney and predictEarn are filled only when the
     * load-success event arrives.
     */
    private TextView confirmOrder, investMoney, tv_pawn_coupon, predictEarn, payMoney;

    private PawnConfirmOrderStore store;
    /**
     * Order data from the last successful load. It stays null until then, and onClick treats null
     * as not loaded and shows a network error instead of acting.
     */
    private PawnConfirmOrderModel model;
    /**
     * Each is built on first use and reused, so the views found inside them (tradePsw,
     * tv_dia_price and the rest) exist only after the matching show method has run once.
     */
    private Dialog payDialog, payTypeDialog, yzDialog;
    private TextView tv_dia_price, tv_dia_paytype_msgs, tv_dia_bank_lasts, tv_fukuan, tv_send_yanzheng;
    private EditText tradePsw;
    TextView tv_xjye, tv_cash_yu, tv_bank_message;
    private TextView tv_pay_type_name;//付款方式
    //银行卡发送短信计时器
    private CountDownTimer countDownTimer;
    private TwoButtonDialog chargeDialog, todoDialog, bindBankDialog, modifyPswDialog;
    private OneButtonDialog refreshDialog;

    private CheckBox cb_protocol;
    private String productId;//产品id
    private Double investAmt;
    private int payType = 1;//默认现金余额支付，2银行卡支付
    /**
     * Coupon returned by the coupon list screen through onActivityResult; when set, its memo
     * replaces the coupon text and its id is sent with the payment.
     */
    private CouponsModel couponModel;
    private LinearLayout selectPayType;

    /**
     * Recomputed each time the pay type dialog opens; while false, the cash row refuses selection.
     */
    private boolean canPayRmb = true;//现金余额够支付
    private boolean hasBindCard = true;
    private boolean hasSetPas = true;
    /**
     * Blocks a second payment request while one is in flight: the password confirm branch clears
     * it when a payment is sent, and the confirm request-finish event sets it back.
     */
    private boolean canPay = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        initDependencies();
        setTitle("确认下单");
        // Without a product_id extra, productId stays null and onResume sends no load request, so
        // model never fills and every click shows the network error toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            productId = bundle.getString("product_id");
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Registering the store with the dispatcher here and unregistering it in onDestroy ties
        // its action handling to this activity's lifetime.
        store = PawnConfirmOrderStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes before the request is sent, so the start, success and finish events reach
        // onProductStoreChanged. Each resume reloads, which also shows a coupon chosen on the
        // coupon screen, since onActivityResult runs before onResume.
        store.register(this);
        if (productId != null) {
            requestMap.put("id", productId);
            appActionsCreator.pawnConfirmOrder(requestMap);
            // requestMap comes from the base class and is reused for every request; the id is
            // removed right after the call so it does not ride along in later requests.
            requestMap.remove("id");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events emitted while the activity is stopped are not delivered; the next onResume
        // reloads the order instead.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
        // The code countdown updates this activity's views, so it is cancelled here to stop ticks
        // after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Subscribe
    public void onProductStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "product_pawn_confirm_action_request_start"://请求开始
                showProgress(getString(R.string.loading));
                break;
            case "product_pawn_confirm_action_request_finish"://请求结束
                // Re-enables payment once a request completes, pairing with canPay = false in the
                // password confirm branch.
                canPay = true;
                dismissProgress();
                break;
            case "product_pawn_confirm_action_request_message"://后台返回message
            case "product_pawn_has_no_authority":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_pawn_confirm_action_request_error"://请求错误
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_pawn_confirm_action_request_success"://确认下单
                // A successful load resets the account flags and turns the submit button red again
                // after the set-trade-password event greyed it.
                hasBindCard = true;
                hasSetPas = true;
                confirmOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.base_red));
                model = store.getModel();
                if (model != null) {
                    if (model.isUseCoupon()) {
                        tv_pawn_coupon.setText("有可用优惠券");
                    } else {
                        tv_pawn_coupon.setText("无可用优惠券");
                    }

                    // A chosen coupon overrides the availability text set just above.
                    if (couponModel != null) {
                        tv_pawn_coupon.setText(couponModel.getCouponMemo());
                    }
                    // Locale.CHINESE with %.2f always gives two decimals; for example, a pawn
                    // amount of 1234.5 shows as 1234.50元. The same amount is shown as both the
                    // invested and the online payment figure.
                    investMoney.setText(String.format(Locale.CHINESE, "%.2f", model.getPawnMoney()) + "元");
                    payMoney.setText(String.format(Locale.CHINESE, "%.2f", model.getPawnMoney()) + "元");
                    predictEarn.setText(String.format(Locale.CHINESE, "%.2f", model.getTenderRate()) + "元");
                }
                break;
            case "product_pawn_confirm_action_request_token":
                // A token event sends the user to login and closes this screen, so the order is
                // loaded again from scratch if the screen is reopened.
                MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                finish();
                break;

            case "product_pawn_online_pay_action_request_start"://提交订单请求开始
                showProgress("正在支付");
                break;

            case "product_pawn_online_pay_action_request_success"://支付
                // The password dialog is closed and its field cleared before the result code is
                // read, whatever the outcome.
                cancelPayDialog();
                final ProductOnLinePayModel productOnLinePayModel = store.getProductOnLinePayModel();
                if (productOnLinePayModel != null) {
                    // Code 1 toasts success, opens the order list and closes this screen. Code 2
                    // hands the result message to the web screen as the pay URL and leaves this
                    // screen open. Any other code does nothing further.
                    switch (productOnLinePayModel.getResultCode()) {
                        case "1":
                            //支付成功
                            UIHelper.ToastMessage("支付成功");
                            MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(UserUI.MyOrderActivity);
                            finish();
                            break;
                        case "2":
                            Bundle bundle = new Bundle();
                            bundle.putString("web_display_date_type", "web_pay_action");
                            bundle.putString("web_pay_url", productOnLinePayModel.getResultMsg());
                            MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                            break;
                    }
                }

                break;
            case "product_pawn_card_pay_success":
                cancelYzDialog();
                UIHelper.ToastMessage("支付成功");
                MainRouter.getInstance(this).showActivity(UserUI.MyOrderActivity);
                finish();
                break;
            case "product_pawn_online_pay_send_code_action_request_success"://验证码发送成功
                UIHelper.ToastMessage("验证码发送成功");
                break;
            case "product_pawn_confirm_action_request_go_verify":
                // The codes 1 to 3 passed to showTodoDialog choose both the button label and the
                // destination screen.
                showTodoDialog(1, event.getMessage());
                break;
            case "product_pawn_confirm_action_request_go_authorize":
                showTodoDialog(2, event.getMessage());
                break;
            case "product_pawn_go_refresh":
                showRefreshDialog(event.getMessage());
                break;
            case "product_pawn_action_request_go_set_trade_psw":
                // Marks the trade password as unset and greys the submit button until a later
                // successful load turns it red again.
                hasSetPas = false;
                confirmOrder.setBackgroundColor(ContextCompat.getColor(this, R.color.colorHint));
                showTodoDialog(3, event.getMessage());
                break;
            case "product_pawn_action_request_pay_psw_error":
                // Built on first use and reused. The first button, labelled with the confirm
                // string, only closes it; the second opens the trade password recovery screen.
                if (modifyPswDialog == null) {
                    modifyPswDialog = new TwoButtonDialog(this, "交易密码不正确", getString(R.string.confirm), "忘记密码", new TwoButtonDialog.TwoButtonOnClickListener() {
                        @Override
                        public void onCancel() {
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                            }
                        }

                        @Override
                        public void onConfirm() {
                            if (!isFinishing() && modifyPswDialog.isShowing()) {
                                modifyPswDialog.dismiss();
                                MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(UserUI.RetrieveTradePsdActivity);
                            }
                        }
                    });
                }
                if (modifyPswDialog != null && !modifyPswDialog.isShowing()) {
                    modifyPswDialog.show();
                }
                break;
        }
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setContentView(R.layout.pawn_confirm_layout);
        investMoney = (TextView) findViewById(R.id.tv_invest_money);
        tv_pawn_coupon = (TextView) findViewById(R.id.tv_pawn_coupon);
        predictEarn = (TextView) findViewById(R.id.tv_predict_earn);
        payMoney = (TextView) findViewById(R.id.tv_online_amt);
        tv_pay_type_name = (TextView) findViewById(R.id.tv_pay_type_name);

        confirmOrder = (TextView) findViewById(R.id.tv_order_commit);
        cb_protocol = (CheckBox) findViewById(R.id.invest_protocols_check);
        selectPayType = (LinearLayout) findViewById(R.id.ll_select_paytype);


        findViewById(R.id.ll_coupon).setOnClickListener(this);
        selectPayType.setOnClickListener(this);
        confirmOrder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, dialog buttons included, ends here with a network error toast until the
        // load has produced a model.
        if (model == null) {
            UIHelper.ToastMessage(getString(R.string.neterror));
            return;
        }
        switch (v.getId()) {
            case R.id.ll_select_paytype:
                showPayTypeDialog();
                break;
            case R.id.ll_paytype_back:
                cancelPayTypeDialog();
                break;
            case R.id.img_pay_cancel:
                cancelPayDialog();
                break;
            case R.id.rl_dialog_paytype_cash:
                //现金余额支付
                if (!canPayRmb) {
                    UIHelper.ToastMessage("余额不足，请充值");
                    return;
                }
                payType = 1;
                cancelPayTypeDialog();
                tv_pay_type_name.setText("现金余额");
                break;
            case R.id.rl_dialog_paytype_bank:
                //银行卡支付
                payType = 2;
                cancelPayTypeDialog();
                tv_pay_type_name.setText("银行卡支付");
                break;
            case R.id.tv_order_commit:
                // Recharge is offered when cash pays and the amount exceeds the usable cash
                // balance. For example, 1000.00 against 800.00 opens the recharge dialog, while
                // equal amounts, or a bank card, go straight to the pay dialog.
                if (model != null && payType == 1 && (model.getPawnMoney() > model.getRmbUsableAmt())) {
                    showChargeDialog();
                    return;
                }
                showPayDialog();
                break;
            case R.id.ll_coupon:
                //优惠券
                if (model == null) {
                    return;
                }
                // Opens the coupon list with request code 0 and pro_type 4. The pick returns
                // through onActivityResult, which reads results only for code 0.
                Bundle bundleCoupon = new Bundle();
                bundleCoupon.putString("product_id", productId);
                bundleCoupon.putString("pro_type", "4");
                MainRouter.getInstance(this).showActivityForResult(ModuleID.USER_MODULE_ID, this, UserUI.MyCouponsActivity, 0, bundleCoupon);
                break;
            case R.id.tv_zhifu_confirm:
                //确认支付
                String tradePassword = tradePsw.getText().toString().trim();
                if (TextUtils.isEmpty(tradePassword)) {
                    UIHelper.ToastMessage("交易密码为空");
                    return;
                } else if (tradePassword.length() != 6) {
                    UIHelper.ToastMessage("交易密码格式错误");
                    return;
                }
                if (couponModel != null) {
                    requestMap.put("couponId", couponModel.getCouponId());
                }
                if (!canPay) {
                    UIHelper.ToastMessage("请勿重复支付");
                    return;
                }
                // Cleared before the request is sent, so a second tap while the payment is in
                // flight hits the duplicate-payment toast.
                canPay = false;
                requestMap.put("id", productId);
                requestMap.put("payPassword", tradePassword);
                // The version is taken from the loaded model and sent unchanged with the payment.
                requestMap.put("version", String.valueOf(model.getVersion()));
                appActionsCreator.pawnOnLinePay(requestMap);
                // All payment keys, including the optional coupon id, are removed so later
                // requests on the shared map start without them.
                requestMap.remove("couponId");
                requestMap.remove("id");
                requestMap.remove("payPassword");
                requestMap.remove("version");
                break;
            case R.id.tv_immediate_recharge:
                MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                break;
        }
    }

    /**
     * 充值对话框
     */
    public void showChargeDialog() {
        // Built once and reused. Cancel only closes it; confirm closes it and opens the recharge
        // screen.
        if (chargeDialog == null) {
            chargeDialog = new TwoButtonDialog(this, "余额不足请先进行充值", "取消", "去充值", new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    chargeDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    chargeDialog.dismiss();
                    MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
                }
            });
        }
        // The isFinishing check keeps a dialog from being shown while the activity is closing; the
        // isShowing check avoids a second show call.
        if (!isFinishing() && !chargeDialog.isShowing()) {
            chargeDialog.show();
        }
    }

    private void cancelPayDialog() {
        if (!isFinishing() && payDialog != null && payDialog.isShowing()) {
            // Clearing the field means a reopened pay dialog does not show a previously typed
            // password. This runs for the close button, onPause and a payment result.
            tradePsw.setText("");
            payDialog.dismiss();
        }
    }

    private void cancelPayTypeDialog() {
        if (!isFinishing() && payTypeDialog != null && payTypeDialog.isShowing()) {
            payTypeDialog.dismiss();
        }
    }

    /**
     * 确认支付的dialog
     */
    private void showPayDialog() {
        // Views are looked up and kept in fields only on the first call, when payDialog is
        // created. Later calls reuse that dialog and only refresh its texts below.
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_online_pay_layout, null);
        if (payDialog == null) {
            payDialog = new Dialog(this, R.style.dialog_bottom);
            TextView tv_zhifu_confirm = (TextView) view.findViewById(R.id.tv_zhifu_confirm);
            tv_zhifu_confirm.setOnClickListener(this);
            tv_dia_paytype_msgs = (TextView) view.findViewById(R.id.tv_dia_paytype_msg);
            tv_dia_price = (TextView) view.findViewById(R.id.dia_price);
            tv_dia_bank_lasts = (TextView) view.findViewById(R.id.tv_dia_bank_pay_lasts);
            tradePsw = (EditText) view.findViewById(R.id.et_password);
            tv_fukuan = (TextView) view.findViewById(R.id.tv_dia_fukuan);
            ImageView img_pay_cancel = (ImageView) view.findViewById(R.id.img_pay_cancel);
            img_pay_cancel.setOnClickListener(this);

            payDialog.setContentView(view);
            payDialog.setCanceledOnTouchOutside(true);
            Window window = payDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            payDialog.setCanceledOnTouchOutside(false);
        }

        // For cash payment the payment-type line is hidden and the full pawn amount is shown; for
        // example, 1000 shows as 1000.00元.
        if (payType == 1) {
            tv_fukuan.setVisibility(View.GONE);//隐藏付款类型
            //现金余额支付
            tv_dia_paytype_msgs.setText("使用现金余额");
            tv_dia_bank_lasts.setText("");
            tv_dia_price.setText(String.format(Locale.CHINESE, "%.2f元", model.getPawnMoney()));
        }
        if (!isFinishing() && !payDialog.isShowing()) {
            payDialog.show();
        }
    }

    /**
     * 付款方式dialog
     */
    private void showPayTypeDialog() {
        // Built once and placed at the bottom of the screen. The gold row is hidden, leaving cash
        // and bank card as the two choices, plus a recharge link.
        if (payTypeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_paytype_selector_layout, null);
            payTypeDialog = new Dialog(this, R.style.dialog_bottom);
            payTypeDialog.setContentView(view);
            payTypeDialog.setCanceledOnTouchOutside(false);
            Window window = payTypeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();//设置宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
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
        // Balance text and cash availability are recomputed from the current model on every
        // opening. For example, 500.00 usable against an 800.00 pawn amount sets canPayRmb false
        // and greys the cash label, while 800.00 against 800.00 keeps it true.
        tv_cash_yu.setText(String.format(Locale.CHINESE, "可用余额%.2f元", model.getRmbUsableAmt()));
        if ((model.getRmbUsableAmt() < model.getPawnMoney())) {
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

    /**
     * 验证码dialog
     */
    private void showCodeDialog(ProductOnLinePayModel model) {
        if (yzDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_phone_yanzheng_layout, null);
            yzDialog = new Dialog(this, R.style.dialog_bottom);
            yzDialog.setContentView(view);
            yzDialog.setCanceledOnTouchOutside(true);
            Window window = yzDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            yzDialog.setCanceledOnTouchOutside(true);
            TextView confirmTV = (TextView) view.findViewById(R.id.tv_yanzheng_confirm);
            confirmTV.setOnClickListener(this);
            tv_send_yanzheng = (TextView) view.findViewById(R.id.tv_send_yanzheng);
            tv_send_yanzheng.setOnClickListener(this);
            view.findViewById(R.id.img_yanzheng_cancel).setOnClickListener(this);

            TextView price = (TextView) view.findViewById(R.id.dia_bank_pay_price);
            price.setText(String.format(Locale.CHINESE, "%.2f元", 6.66));
            TextView phone = (TextView) view.findViewById(R.id.dia_bank_pay_phone);
            phone.setText(model.getPhone());
            TextView dia_bank_pay_msg = (TextView) view.findViewById(R.id.tv_dia_bank_pay_msg);
            dia_bank_pay_msg.setText("使用" + model.getBankName() + " 尾号");

            EditText editText = (EditText) view.findViewById(R.id.et_dia_bank_pay_code);
            TextView bankCardLast = (TextView) view.findViewById(R.id.tv_dia_bank_last);
            bankCardLast.setText(model.getCardNoLast());
        }

        // The countdown restarts each time the dialog is shown, so the resend button is disabled
        // for sixty seconds from that moment.
        if (!isFinishing() && !yzDialog.isShowing()) {
            sendCodeCountDown();
            yzDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 from the coupon screen is read. A null intent, such as leaving that
        // screen without choosing, keeps the previous coupon.
        if (requestCode == 0 && data != null) {
            couponModel = data.getParcelableExtra("data");
        }
    }

    /**
     * 绑定银行卡
     */
    private void showBundleBankCardDialog(String message) {
        // Built once. Cancel closes both the dialog and this screen; confirm opens the bank card
        // binding web page and leaves this screen open.
        if (bindBankDialog == null) {
            bindBankDialog = new TwoButtonDialog(this, message, getString(R.string.cancel), getString(R.string.to_set), new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    if (!isFinishing() && bindBankDialog.isShowing()) {
                        bindBankDialog.dismiss();
                        finish();
                    }
                }

                @Override
                public void onConfirm() {
                    if (!isFinishing() && bindBankDialog.isShowing()) {
                        bindBankDialog.dismiss();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_bind_bank_card");
                    MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                }
            });
        }

        if (!isFinishing() && !bindBankDialog.isShowing()) {
            bindBankDialog.show();
        }
    }

    private void cancelYzDialog() {
        if (yzDialog != null && !isFinishing() && yzDialog.isShowing()) {
            yzDialog.dismiss();
        }
    }

    /**
     * @param type    1去认证  2去授权  3 设置交易密码
     * @param message 提示内容
     */
    private void showTodoDialog(final int type, String message) {
        // A type other than 1, 2 or 3 leaves the confirm label empty, and that confirm button then
        // only closes the dialog.
        String todoTypeName = "";
        if (type == 1) {
            todoTypeName = "去认证";
        } else if (type == 2) {
            todoTypeName = "去授权";
        } else if (type == 3) {
            todoTypeName = "去设置";
        }
        // Recreated on every call, unlike the cached dialogs, because the label, message and
        // destination depend on the arguments. Cancelling any of these prompts closes this screen.
        todoDialog = new TwoButtonDialog(this, message, getString(R.string.cancel), todoTypeName,
                new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        if (todoDialog != null && todoDialog.isShowing()) {
                            todoDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        // Types 1 and 2 open the same guide screen at steps 2 and 3; type 3 opens
                        // trade password setup instead.
                        if (type == 1) {
                            //去认证
                            bundle.putInt("guide_step", 2);
                            MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 2) {
                            //去授权
                            bundle.putInt("guide_step", 3);
                            MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                        } else if (type == 3) {
                            //去设置交易密码
                            MainRouter.getInstance(PawnConfirmOrderActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.SetTradePsdActivity);
                        }
                    }
                });
        if (!isFinishing() && !todoDialog.isShowing()) {
            todoDialog.show();
        }
    }

    private void showRefreshDialog(String message) {
        // Built once, so its text is the message of the first refresh event. Its button resends
        // the load request for the current product before closing.
        if (refreshDialog == null) {
            refreshDialog = new OneButtonDialog(this, message, "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (productId != null) {
                        requestMap.put("id", productId);
                        appActionsCreator.pawnConfirmOrder(requestMap);
                        requestMap.remove("id");
                    }
                    refreshDialog.dismiss();
                }
            });
            refreshDialog.setCanceledOnTouchOutside(false);
        }
        if (!isFinishing() && refreshDialog != null && !refreshDialog.isShowing()) {
            refreshDialog.show();
        }
    }


    private void sendCodeCountDown() {
        //验证码倒计时显示
        if (countDownTimer == null) {
            // Counts down 60 seconds in 1-second ticks. The shown number is the remaining
            // milliseconds divided by 1000, so 59400 gives 59. The button stays unclickable until
            // onFinish restores it and its text.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    int second = (int) (millisUntilFinished / 1000);
                    tv_send_yanzheng.setText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), second));
                    tv_send_yanzheng.setClickable(false);
                }

                @Override
                public void onFinish() {
                    tv_send_yanzheng.setClickable(true);
                    tv_send_yanzheng.setText(getString(R.string.send_phone_code_text));
                }
            };
        }
        // An existing timer is restarted rather than recreated, and the button is disabled at once
        // instead of waiting for the first tick.
        countDownTimer.start();
        tv_send_yanzheng.setClickable(false);
    }


    /**
     * Like the other cancel helpers, this does nothing when the dialog was never built, is already
     * hidden, or the activity is finishing.
     */
    private void cancelTodoDialog() {
        if (!isFinishing() && todoDialog != null && todoDialog.isShowing()) {
            todoDialog.dismiss();
        }
    }

    private void cancelBindCardDialog() {
        if (!isFinishing() && bindBankDialog != null && bindBankDialog.isShowing()) {
            bindBankDialog.dismiss();
        }
    }

    private void cancelRefreshDialog() {
        if (!isFinishing() && refreshDialog != null && refreshDialog.isShowing()) {
            refreshDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        // Closing dialogs on pause keeps them off the window while the screen is in the
        // background, and cancelPayDialog also clears the typed password. The charge and
        // wrong-password dialogs are not closed here.
        super.onPause();
        cancelPayDialog();
        cancelPayTypeDialog();
        cancelYzDialog();
        cancelTodoDialog();
        cancelBindCardDialog();
        cancelRefreshDialog();
    }

}
