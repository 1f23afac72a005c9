/*
 * Repayment screen for one loan, identified by the borrow id and type passed in the intent extras.
 * Each onResume subscribes this activity to RepaymentStore and requests repayment info. The
 * resulting events show progress, toasts, a login redirect or a setup prompt, or fill in the
 * amounts. The repay button is a no-op until an info success has stored repaymentModel. After that
 * it checks the balance and password and sends the repayment request. A repayment success closes
 * the screen. The store is attached to the dispatcher in initDependencies and detached in
 * onDestroy.
 */
package com.drarino.gm.assets.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.models.RepaymentModel;
import com.drarino.gm.assets.stores.RepaymentStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.ItemInputView;
import com.drarino.gm.common.views.ItemTextView;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * <des>
 * 还款页面
 * <des>
 */
public class RepaymentActivity extends BaseToolBarActivity{

    /**
     * Read once from the extras. If either is empty, neither the info request nor the repayment is
     * ever sent.
     */
    private String borrowId, borrowType;
    private TextView chargeView, borrowView;
    private ItemTextView benxiView, damagesView, shouldPayView, accountView;
    private LinearLayout chargeLayout;
    private ItemInputView inputPsdView;
    private TwoButtonDialog todoDialog;
    /**
     * Set only from an info success event. While it is null, the repay button does nothing.
     */
    private RepaymentModel repaymentModel;
    private RepaymentStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repayment_activity_layout);
        setTitle(getString(R.string.i_want_repayment));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            borrowId = bundle.getString("bundle_borrow_id");
            borrowType = bundle.getString("bundle_borrow_type");
        }
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        benxiView = (ItemTextView) findViewById(R.id.borrow_repayment_ben_xi_pay_view);
        shouldPayView = (ItemTextView) findViewById(R.id.borrow_repayment_should_pay_view);
        damagesView = (ItemTextView) findViewById(R.id.borrow_repayment_damages_money_view);
        inputPsdView = (ItemInputView) findViewById(R.id.borrow_repayment_input_trade_psd);
        // The trade password is limited to digits, masked, and capped at six characters.
        inputPsdView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        inputPsdView.setMaxInput(6);
        accountView = (ItemTextView) findViewById(R.id.borrow_repayment_account_money_view);
        borrowView = (TextView) findViewById(R.id.borrow_repayment_value_view);
        chargeView = (TextView) findViewById(R.id.borrow_repayment_charge_view);
        chargeLayout = (LinearLayout) findViewById(R.id.borrow_repayment_charge_layout);
        findViewById(R.id.borrow_repayment_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (repaymentModel == null) {
                    return;
                }
                // The check compares the balance with principal and interest plus damages. For
                // example, a balance of 900 against 1000 + 20 fails and tells the user to top up.
                if (repaymentModel.getRmbUsableAmt() < repaymentModel.getPayableMoney() + repaymentModel.getPayBreakAmt()) {
                    UIHelper.ToastMessage("账户余额不足，请充值");
                    return;
                }

                String inputPsd = inputPsdView.getInput();
                if (TextUtils.isEmpty(inputPsd)) {
                    UIHelper.ToastMessage("请输入交易密码");
                    return;
                }

                if (TextUtils.isEmpty(borrowId) || TextUtils.isEmpty(borrowType)) {
                    return;
                }
                // The parameters are added to the shared inherited requestMap just for this call.
                // They are removed right after, so they do not leak into later requests built from
                // the same map.
                requestMap.put("borrowId", borrowId);
                requestMap.put("borrowType", borrowType);
                // The amount sent is the same sum used in the balance check, so the client always
                // asks to pay the full amount due.
                requestMap.put("realpayMoney", String.valueOf(repaymentModel.getPayableMoney() + repaymentModel.getPayBreakAmt()));
                requestMap.put("payPassWord", inputPsd);
                requestMap.put("payType", "1");
                appActionsCreator.repayment(requestMap);
                requestMap.remove("borrowId");
                requestMap.remove("realpayMoney");
                requestMap.remove("borrowType");
                requestMap.remove("payPassWord");
                requestMap.remove("payType");
            }
        });

        findViewById(R.id.borrow_repayment_charge_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainRouter.getInstance(RepaymentActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.ChargeActivity);
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            // The info request and the repayment request use separate event families. Their
            // progress, error, token and message events are handled the same way.
            case "repayment_info_action_request_start":
            case "repayment_request_action_start":
                showProgress("");
                break;
            case "repayment_info_action_request_finish":
            case "repayment_request_action_finish":
                dismissProgress();
                break;
            case "repayment_info_action_request_error":
            case "repayment_request_action_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "repayment_info_action_request_token":
            case "repayment_request_action_token":
                // A token event sends the user to login. This screen stays open, and its next
                // resume asks for the repayment info again.
                MainRouter.getInstance(RepaymentActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "repayment_info_action_request_message":
            case "repayment_request_action_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "repayment_request_action_success":
                UIHelper.ToastMessage(event.getMessage());
                finish();
                break;
            case "repayment_info_action_request_success":
                RepaymentModel repaymentModel = store.getRepaymentModel();
                if (repaymentModel != null) {
                    this.repaymentModel = repaymentModel;
                    setViewData(repaymentModel);
                }
                break;
            // The codes passed to showTodoDialog are 3 for a missing pay password, 1 for missing
            // verification and 2 for missing authorization. They pick the button text and the
            // destination.
            case "repayment_info_action_request_no_pay_psd":
                showTodoDialog(3, event.getMessage());
                break;
            case "repayment_info_action_request_no_verify":
                showTodoDialog(1, event.getMessage());
                break;
            case "repayment_info_action_request_no_authorize":
                showTodoDialog(2, event.getMessage());
                break;
            default:
                break;
        }
    }

    private int REQUEST_CODE_VALID = 300;

    private void showTodoDialog(final int where, String message) {
        String confirm = "";
        if (where == 1) {
            confirm = "去认证";
        } else if (where == 2) {
            confirm = "去授权";
        } else if (where == 3) {//去设置交易密码
            confirm = "去设置";
        }
        todoDialog = new TwoButtonDialog(this, message, getString(R.string.cancel), confirm, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                if (todoDialog != null && todoDialog.isShowing()) {
                    todoDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                if (where == 1) {
                    // Verification and authorization both open the user guide, at step 2 and step
                    // 3 respectively.
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(RepaymentActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (where == 2) {
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(RepaymentActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                } else if (where == 3) {
                    // Only the set-password screen is started for a result, so onActivityResult
                    // can close this screen if the user backs out.
                    MainRouter.getInstance(RepaymentActivity.this).showActivityForResult(ModuleID.USER_MODULE_ID, RepaymentActivity.this, UserUI.SetTradePsdActivity, REQUEST_CODE_VALID, null);
                }
            }
        });
        // Cancelling the dialog by back or outside tap closes the whole screen. The buttons call
        // dismiss, which does not trigger this listener.
        todoDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });

        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result from the set-password screen closes
        // repayment. On success the next onResume requests the info again.
        if (requestCode == REQUEST_CODE_VALID && resultCode != -1) {
            finish();
        }
    }

    private void setViewData(RepaymentModel model) {
        borrowView.setText(String.format(Locale.CHINESE, "%.2f", model.getBorrowMoney()));
        benxiView.setContentText(String.format(Locale.CHINESE, "%.2f元", model.getPayableMoney()));
        damagesView.setContentText(String.format(Locale.CHINESE, "%.2f元", model.getPayBreakAmt()));
        shouldPayView.setContentText(String.format(Locale.CHINESE, "%.2f元", model.getPayableMoney() + model.getPayBreakAmt()));
        accountView.setContentText(String.format(Locale.CHINESE, "%.2f元", model.getRmbUsableAmt()));
        // shortfall against the full amount due, including damages
        double v1 = model.getPayableMoney() + model.getPayBreakAmt() - model.getRmbUsableAmt();
        if (v1 > 0) {
            chargeLayout.setVisibility(View.VISIBLE);
        } else {
            chargeLayout.setVisibility(View.GONE);
        }
        // The text is set even when v1 is not positive. It is then a zero or negative amount, but
        // the row is hidden.
        chargeView.setText(String.format(Locale.CHINESE, "%.2f元", v1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // The subscription happens even without ids. It is simply balanced by the unregister in
        // onStop.
        if (TextUtils.isEmpty(borrowId) || TextUtils.isEmpty(borrowType)) {
            return;
        }
        requestMap.put("borrowId", borrowId);
        requestMap.put("borrowType", borrowType);
        appActionsCreator.repaymentInfo(requestMap);
        requestMap.remove("borrowId");
        requestMap.remove("borrowType");
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // This must run before onResume because store.register there depends on the field.
        store = RepaymentStore.getInstance();
        dispatcher.register(store);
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
    }
}
