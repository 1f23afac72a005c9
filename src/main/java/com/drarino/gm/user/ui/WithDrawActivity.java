/*
 * Runs the withdrawal screen, driven by events from the shared WithDrawStore. Each resume
 * subscribes this screen to the store and asks for bank info. Change events, told apart by type
 * string, drive progress, toasts, dialogs and the form. Confirming checks the amount range and
 * opens a web page with the card id and amount. Tapping the card row opens a picker, and both
 * results return through onActivityResult. The store is on the dispatcher from onCreate to
 * onDestroy, but this screen listens only between onResume and onStop.
 */
package com.drarino.gm.user.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.DecimalInputFilter;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.model.CardDetail;
import com.drarino.gm.user.model.WithdrawBankInfo;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.WithDrawStore;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

/**
 * Describe: 提现
 */
public class WithDrawActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Singleton store; bank info is read from it after each success event.
     */
    private WithDrawStore store;
    //钱包中余额
    private TextView tv_has_balance;
    private EditText et_amount;
    /**
     * Rebuilt for every no-verify event; cancelling it, by button or back, finishes the activity.
     */
    private TwoButtonDialog verifyDialog;
    /**
     * Created once on first need and reused, so its message stays the one from the first
     * no-bind-card event.
     */
    private TwoButtonDialog bindBankDialog;
    /**
     * Latest bank info from the store; while it is null the confirm button stays disabled and
     * clicks are ignored.
     */
    private WithdrawBankInfo bankinfo;
    /**
     * Card the withdrawal goes to; set to the first listed card on load or to the card the picker
     * returns.
     */
    private CardDetail cardDetail;
    private TextView tv_bankName;
    private TextView tv_bankNo;
    private Button but_confirm;
    private TextView bottomHintView;
    /**
     * Counts successful bank-info loads. Only the first one, or one while no card is selected,
     * picks the default card, so a card chosen later is kept through the reload that runs on
     * every resume.
     */
    private int loadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.withdraw_activity);
        setTitle(getString(R.string.withdraw));
        // The right-hand menu opens the withdrawal history screen.
        setRightTextMenu(getString(R.string.withdraw_detail), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRouter.getInstance(WithDrawActivity.this).showActivity(UserUI.WithDrawRecordsActivity);
            }
        });
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = WithDrawStore.getInstance();
        // Registered here and unregistered in onDestroy, so the store stays on the dispatcher
        // while the activity is stopped in the background.
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts before the request so its start, finish and success events reach this
        // screen; the reload on every resume refreshes balance and cards after returning from
        // other screens.
        store.register(this);
        appActionsCreator.getWithDrawBankInfo(requestMap);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        tv_bankName = (TextView) findViewById(R.id.tv_withdraw_bank_name);
        tv_bankNo = (TextView) findViewById(R.id.tv_withdraw_bank_no);
        tv_has_balance = (TextView) findViewById(R.id.tv_has_balance);
        et_amount = (EditText) findViewById(R.id.et_withdraw_amount);
        bottomHintView = (TextView) findViewById(R.id.withdraw_bottom_hint_text);
        but_confirm = (Button) findViewById(R.id.but_withdraw_confirm);
        but_confirm.setOnClickListener(this);
        // Typed text passes through DecimalInputFilter with argument 2 before the watcher below
        // sees it.
        et_amount.setFilters(new InputFilter[]{new DecimalInputFilter(2)});
        findViewById(R.id.withdraw_bank_layout).setOnClickListener(this);
        et_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for a parsable amount at or above the minimum; the
                // maximum is checked on click. With a minimum of 10, "9.99" disables it and "10"
                // enables it.
                double amount = 0;
                String amountS = s.toString();
                if (TextUtils.isEmpty(amountS)) {
                    but_confirm.setEnabled(false);
                    return;
                } else {
                    try {
                        amount = Double.parseDouble(amountS);
                        // bank info may not be loaded yet
                        if (bankinfo != null && Double.compare(amount, bankinfo.getMinCashAmt()) >= 0) {
                            but_confirm.setEnabled(true);
                        } else {
                            but_confirm.setEnabled(false);
                        }
                    } catch (NumberFormatException e) {
                        Log.e("WithDraw", e.getMessage());
                        but_confirm.setEnabled(false);
                    }
                }
            }
        });
        // The watcher only runs on edits, so the empty field starts with the button off.
        but_confirm.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Both the confirm button and the card row do nothing until bank info and a selected card
        // are present.
        if (bankinfo == null) {
            return;
        }
        if (cardDetail == null) {
            return;
        }
        int id = v.getId();
        Bundle bundle = new Bundle();
        UserRouter userRouter = UserRouter.getInstance(this);
        switch (id) {
            case R.id.but_withdraw_confirm:
                String withdrawAmount = et_amount.getText().toString().trim();
                if (TextUtils.isEmpty(withdrawAmount)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_withdraw_weight));
                    return;
                }
                // If parsing fails, weight stays 0 and is judged by the same range check as any
                // other amount.
                double weight = 0;
                try {
                    weight = Double.parseDouble(withdrawAmount);
                } catch (NumberFormatException e) {
                    Log.e("WithDraw", e.getMessage());
                }
                Double minCashAmt = bankinfo.getMinCashAmt();
                // Both bounds are inclusive: with min 100 and max 500, 100 and 500 pass while
                // 99.99 and 500.01 get the range toast.
                if (weight < minCashAmt || weight > bankinfo.getMaxCashAmt()) {
                    UIHelper.ToastMessage(String.format(Locale.CHINESE,
                            getString(R.string.withdraw_min_money), minCashAmt, bankinfo.getMaxCashAmt()));
                    return;
                }
                bundle.putString("web_display_date_type", "web_withdraw");
                bundle.putString("web_withdraw_bank_id", cardDetail.getId());
                // String.valueOf on the parsed double normalises the text, so an input of "100" is
                // sent as "100.0".
                bundle.putString("web_withdraw_money", String.valueOf(weight));
                // Request code 100 pairs with onActivityResult, which finishes this screen when
                // the web page returns RESULT_OK.
                userRouter.showActivityForResult(this, UserUI.WebActivity,
                        100, bundle);
                break;
            case R.id.withdraw_bank_layout:
                bundle.putString("id", cardDetail.getId());
                // Request code 101 brings the chosen card back in the "data" extra.
                userRouter.showActivityForResult(this, UserUI.DisplayMyBankCard, 101, bundle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the web withdrawal closes this screen; any other result leaves it
        // open.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            finish();
            return;
        }
        // A returned card replaces the selection; because cardDetail is then non-null and
        // loadCount is already past 1, the reload in onResume keeps it instead of reverting to the
        // first card.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                CardDetail cardDetail1 = data.getParcelableExtra("data");
                if (cardDetail1 != null) {
                    cardDetail = cardDetail1;
                    setBankInfo(cardDetail);
                }
            }
        }
    }

    /**
     * Shows the no-bind-card prompt: cancel closes the screen, while confirm opens the bind-card
     * web page and leaves this screen open so the next resume reload can see the new card.
     */
    private void showBundleBankCardDialog(String message) {
        if (bindBankDialog == null) {
            bindBankDialog = new TwoButtonDialog(this, message, getString(R.string.cancel), "去绑卡", new TwoButtonDialog.TwoButtonOnClickListener() {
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
                    UserRouter.getInstance(WithDrawActivity.this).showActivity(UserUI.WebActivity, bundle);
                }
            });
            // Cancelling the dialog, for example with back, also finishes the activity, the same
            // as the cancel button.
            bindBankDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
        }
        // Prevents showing on a finishing activity or showing twice when the no-bind-card event
        // repeats.
        if (!isFinishing() && !bindBankDialog.isShowing()) {
            bindBankDialog.show();
        }
    }

    /**
     * Called from onStop so the prompt is not left up while hidden; if the next resume load again
     * reports no card, it is shown again.
     */
    private void cancelBindCard() {
        if (bindBankDialog != null && !isFinishing() && bindBankDialog.isShowing()) {
            bindBankDialog.dismiss();
        }
    }

    /**
     * Null is ignored, leaving the previous labels in place.
     */
    private void setBankInfo(CardDetail detail) {
        if (detail != null) {
            tv_bankName.setText(detail.getBankName());
            tv_bankNo.setText(detail.getCardNo());
        }
    }

    @Subscribe
    public void onWithDrawChange(Store.StoreChangeEvent event) {
        String type = event.getType();
        Log.d("tag", "onWithDrawChange: type" + event.getType());
        switch (type) {
            case "withdraw_action_request_start":
                showProgress(getString(R.string.withdrawing));
                break;
            case "withdraw_action_request_bank_info_start":
                showProgress(getString(R.string.get_banking));
                break;
            case "withdraw_action_request_no_bind_card":
                showBundleBankCardDialog(event.getMessage());
                break;
            // Hides the progress shown by either start event.
            case "withdraw_action_request_finish":
                dismissProgress();
                break;
            case "withdraw_action_request_success":
                finish();
                break;
            case "withdraw_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "withdraw_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "withdraw_bankInfo_success":
                loadCount++;
                // A null result still counts toward loadCount but leaves the card and labels
                // unchanged.
                bankinfo = store.getWithDrawBankInfo();
                if (bankinfo == null) {
                    return;
                }
                List<CardDetail> bankCardList = bankinfo.getBankCardList();
                // Only the first load, or a load while no card is selected, selects the first
                // card. Later loads keep the current choice even if the list has changed.
                if (bankCardList != null && bankCardList.size() > 0 && (loadCount==1 || cardDetail == null)) {
                    setBankInfo(bankCardList.get(0));
                    cardDetail = bankCardList.get(0);
                }
                // The available balance shown is the maximum withdrawal amount, formatted with two
                // decimals, so 1234.5 shows as 1234.50.
                tv_has_balance.setText(String.format(Locale.CHINESE, "可提现金额：%.2f元", bankinfo.getMaxCashAmt()));
                Double minCashAmt = bankinfo.getMinCashAmt();
                bottomHintView.setText(String.format(Locale.CHINESE, getString(R.string.charge_and_withdraw_hint_content),minCashAmt ));
                et_amount.setHint(String.format(Locale.CHINESE, "最小提现%.2f元", bankinfo.getMinCashAmt()));
                break;
            case "withdraw_action_request_token":
                // The token event sends the user to login and closes this screen.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            case "withdraw_action_request_no_verify":
                String message = event.getMessage();
                // A new dialog is built each time, replacing the reference to any earlier one.
                verifyDialog = new TwoButtonDialog(this, message, getString(R.string.cancel),
                        "去认证", new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (!isFinishing() && verifyDialog.isShowing()) {
                            verifyDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        if (!isFinishing() && verifyDialog.isShowing()) {
                            verifyDialog.dismiss();
                        }
                        Bundle bundle = new Bundle();
                        // Opens the user guide at step 2 through the main router; this screen
                        // stays open underneath.
                        bundle.putInt("guide_step", 2);
                        MainRouter.getInstance(WithDrawActivity.this)
                                .showActivity(ModuleID.USER_MODULE_ID,
                                        UserUI.UserGuideActivity, bundle);
                    }
                });
                verifyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
                if (!isFinishing() && !verifyDialog.isShowing()) {
                    verifyDialog.show();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops delivery of store events while hidden; the store itself stays on the dispatcher
        // until onDestroy.
        store.unregister(this);
        cancelBindCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }

}
