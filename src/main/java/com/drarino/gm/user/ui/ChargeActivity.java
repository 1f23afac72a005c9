/*
 * Lets the user enter a recharge amount for their bound bank card and sends a valid amount to a
 * web page for payment. On each resume the activity registers with the shared ChargeStore and
 * requests the bound card's info. The store answers through onChargeChange events, which fill in
 * bankInfo and the card labels. bankInfo gates both the text watcher that enables the submit
 * button and the range check in onClick. The store joins the dispatcher in onCreate and leaves it
 * in onDestroy, while this activity listens only between onResume and onStop.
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
import com.drarino.gm.user.model.ChargeBindBankInfo;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.ChargeStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ChargeActivity extends BaseToolBarActivity implements View.OnClickListener {
    private static final String TAG = "ChargeActivity";

    private TextView tv_bankName,tv_has_balance,tv_bankLimit;

    private EditText et_money;

    private Button submit;

    private ChargeStore store;

    /**
     * Null until a get_bind_bankInfo_success event delivers it; while it is null, the submit
     * button stays disabled and submit taps are ignored.
     */
    private ChargeBindBankInfo bankInfo;

    /**
     * Kept in a field so the dialog's own button callbacks can check it and dismiss it.
     */
    private TwoButtonDialog verifyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity);
        setTitle(getString(R.string.charge));
        setRightTextMenu(getString(R.string.charge_detail), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRouter.getInstance(ChargeActivity.this).showActivity(UserUI.ChargeRecordsActivity);
            }
        });
        // Views are bound before the store is fetched; the store is first used in onResume, which
        // runs after onCreate.
        setupViews();
        initDependencies();
    }


    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ChargeStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onStop limits event delivery to the time the
        // screen is visible; the bank info is requested again on every resume.
        store.register(this);
        appActionsCreator.getBindBankInfo(requestMap);

    }

    @Override
    protected void setupViews() {
        super.setupViews();

        tv_bankName = (TextView) findViewById(R.id.tv_charge_bank_name);
        et_money = (EditText) findViewById(R.id.et_charge_money);
        tv_has_balance = (TextView) findViewById(R.id.tv_has_balance);
        submit = (Button) findViewById(R.id.but_charge_submit);
        tv_bankLimit = (TextView) findViewById(R.id.tv_charge_bank_limit);

        submit.setOnClickListener(this);
        findViewById(R.id.charge_limit_text_button).setOnClickListener(this);

        // Starts disabled; only the watcher below turns it on, once the amount reaches the
        // minimum.
        submit.setEnabled(false);

        et_money.setFilters(new InputFilter[]{new DecimalInputFilter(2)});
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                // The check runs only when the text is edited, so an amount typed before bankInfo
                // arrives is not checked again until the text changes.
                if(bankInfo != null && !TextUtils.isEmpty(value)){
                    double limitMin = bankInfo.getMinRechargeAmt();
                    try {
                        int compare = Double.compare(limitMin, Double.valueOf(value));
                        // Double.compare gives a negative, zero or positive result, so compare < 1
                        // holds when limitMin <= amount. With a minimum of 100, typing 50 disables
                        // the button and typing 100 enables it. There is no upper bound here; that
                        // is checked in onClick.
                        if(compare < 1){
                            submit.setEnabled(true);
                        }else{
                            submit.setEnabled(false);
                        }
                    }catch (NumberFormatException e){
                        submit.setEnabled(false);
                    }
                }else{
                    submit.setEnabled(false);
                }
            }
        });




    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_charge_submit:
                // Taps are ignored until the bank info has loaded, because the minimum comes from
                // it.
                if(bankInfo == null){
                    return;
                }
                String money = et_money.getText().toString().trim();
                if(TextUtils.isEmpty(money)){
                    UIHelper.ToastMessage(getString(R.string.please_input_charge_money));
                    return;
                }
                // If parsing fails, the value stays 0.0 and the range check below judges it as
                // 0.0.
                double money1 = 0.0;
                try {
                    money1 = Double.parseDouble(money);
                }catch (NumberFormatException e){
                    Log.i("chen", e.getMessage());
                }
                double limitMin = bankInfo.getMinRechargeAmt();
                // Fixed upper bound: with a minimum of 100, any amount from 100 to 50000 inclusive
                // passes, while 60000 is rejected with a toast.
                double limitMax = 50000;
                if(money1 < limitMin || money1 > limitMax){
                    UIHelper.ToastMessage(getString(R.string.charge_money_error));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type","web_charge");
                // The amount is sent as String.valueOf(double), so an input of 100 is sent as
                // "100.0".
                bundle.putString("web_charge_web",String.valueOf(money1));
                // onActivityResult matches request code 100 and closes this screen when the web
                // flow returns RESULT_OK.
                UserRouter.getInstance(ChargeActivity.this).showActivityForResult(this,UserUI.WebActivity,100,bundle);
                break;
            case R.id.charge_limit_text_button:
                UserRouter.getInstance(ChargeActivity.this)
                        .showActivity(UserUI.ChargeLimitActivity);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps this screen open so the user can try again.
        if(requestCode == 100 && resultCode == RESULT_OK){
            finish();
        }
    }

    @Subscribe
    public void onChargeChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "charge_action_request_start":
                showProgress(getString(R.string.chargeing));
                break;
            case "action_request_bank_info_start":
                showProgress(getString(R.string.get_banking));
                break;
            case "charge_action_request_finish":
                dismissProgress();
                break;
            case "charge_action_request_success":
                // A success event closes the screen, just as a successful web result does.
                finish();
                break;
            case "charge_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "charge_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "get_bind_bankInfo_success":
                // The event only signals a change, and the data is read from the store. A null
                // result leaves the earlier labels unchanged.
                bankInfo =  store.getBindInfo();
                if (bankInfo == null) {
                    return;
                }
                // Shows the maximum recharge amount with two decimals, so 1234.5 becomes 1234.50,
                // followed by the unit suffix.
                tv_has_balance.setText(String.format(Locale.CHINESE, "%.2f", bankInfo.getMaxRechargeAmt())+"元");
                String bankName = bankInfo.getBankName();
                String cardNO = bankInfo.getCardNoLast();
                String bankLimit = bankInfo.getCardLimitAmtTxt();
                Double minAmout = bankInfo.getMinRechargeAmt();

                tv_bankName.setText(bankName+" 尾号"+cardNO);
                tv_bankLimit.setText(bankLimit);
                // Fills a format string from resources with the minimum amount, so the hint shows
                // the lowest amount the user may enter.
                et_money.setHint(String.format(Locale.CHINESE,getString(R.string.charge_min_money_hint),minAmout));
                break;
            // A token problem sends the user to login and closes this screen.
            case "charge_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            // When verification is required, the event's message is shown in a two-button dialog.
            case "charge_action_request_no_verify":
                String message = event.getMessage();
                verifyDialog = new TwoButtonDialog(this, message,
                        getString(R.string.cancel), "去认证" ,new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (!isFinishing() && verifyDialog.isShowing())
                            verifyDialog.dismiss();
                        // Declining verification also closes the charge screen.
                        finish();
                    }

                    @Override
                    public void onConfirm() {
                        if (!isFinishing() && verifyDialog.isShowing())
                            verifyDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt("guide_step", 2);
                        // Passes guide_step 2 to the guide screen; this activity stays open
                        // beneath it.
                        MainRouter.getInstance(ChargeActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                    }
                });
                // Dismissing the dialog with back closes the screen too, the same as the cancel
                // button.
                verifyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });

                // The dialog is shown only while the activity is not finishing.
                if (!isFinishing() && !verifyDialog.isShowing())
                    verifyDialog.show();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops event delivery while the screen is hidden; the dispatcher keeps the store until
        // onDestroy.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
