/*
 * Collects what is needed to bind a bank card: the user picks a bank, province, city and
 * sub-branch through one shared list screen, types name, ID number, card number and phone, and
 * asks for an SMS code. onResume subscribes the activity to BindBankCardStore and requests the
 * existing card info; store change events then drive progress dialogs, toasts, the prefilled name
 * and ID, and the final result. Picks cascade, so choosing a higher level clears every level below
 * it, and the sub-branch pick requires both a bank and a city. After a successful bind, a user
 * without a trade password is sent to set one before this screen returns RESULT_OK.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.CountDownTimer;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.model.AreaModel;
import com.drarino.gm.user.model.BankCardInfo;
import com.drarino.gm.user.model.BankItemModel;
import com.drarino.gm.user.model.SubBankModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.BankCardInfoStore;
import com.drarino.gm.user.stores.BindBankCardStore;
import com.squareup.otto.Subscribe;

import java.util.Locale;

/**
 * 用户绑定银行卡
 */
public class BindBankCardActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * Both are singletons fetched and registered with the dispatcher in initDependencies and
     * unregistered from it in onDestroy; bankInfoStore is only read when its success event
     * arrives.
     */
    private BindBankCardStore bindBankCardStore;
    private BankCardInfoStore bankInfoStore;

    private TextView choiceBankView;//选择银行
    private TextView choiceProvinceView;//选择省份
    private TextView choiceCityView;//选择城市
    private TextView choiceSubBankView;//选择支行
    private EditText inputCardNumberView;//输入银行卡号
    private EditText inputRealNameView;//输入真实姓名
    private EditText inputUserIdView;//输入身份证号
    private EditText inputPhoneView;//输入手机号
    private EditText inputCodeView;//输入手机验证码
    private Button sendCodeButton;//发送手机验证码

    /**
     * Current picks from the list screen; each is reset to null when a level above it changes, so
     * a city never outlives the province it was picked under.
     */
    private BankItemModel bankItemModel;//所选银行
    private AreaModel provinceModel;//所选省份
    private AreaModel cityModel;//所选城市
    private SubBankModel subBankModel;//所选支行
    /**
     * Created lazily on the first code request and reused for later ones; cancelled and dropped in
     * onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Overwritten from the fetched card info; while it stays true a successful bind finishes at
     * once, so if the info request fails the trade password step is skipped.
     */
    private boolean isSetPayPsd = true;//默认已经设置了交易密码
    /**
     * Kept apart from 111, the request code of the list picks, so onActivityResult can tell the
     * two kinds of result apart.
     */
    private int REQUEST_CODE_FOR_SET_PAY_PSD = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_bank_card_activity_layout);
        setTitle(getString(R.string.bind_bank_card_title));

        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        choiceBankView = (TextView) findViewById(R.id.bind_card_choice_bank_view);
        choiceBankView.setOnClickListener(this);
        choiceProvinceView = (TextView) findViewById(R.id.bind_card_choice_province_view);
        choiceProvinceView.setOnClickListener(this);
        choiceCityView = (TextView) findViewById(R.id.bind_card_choice_city_view);
        choiceCityView.setOnClickListener(this);
        choiceSubBankView = (TextView) findViewById(R.id.bind_card_choice_sub_bank_view);
        choiceSubBankView.setOnClickListener(this);
        inputCardNumberView = (EditText) findViewById(R.id.bind_card_input_number);
        inputPhoneView = (EditText) findViewById(R.id.bind_card_input_phone);
        inputRealNameView = (EditText) findViewById(R.id.certification_input_name_view);
        inputUserIdView = (EditText) findViewById(R.id.certification_input_id_view);
        inputCodeView = (EditText) findViewById(R.id.bind_card_input_code);
        sendCodeButton = (Button) findViewById(R.id.bind_card_send_code_button);
        sendCodeButton.setOnClickListener(this);
        Button commitButton = (Button) findViewById(R.id.bind_card_commit_button);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onStop means events reach the screen only while it
        // is visible; the info request below repeats on every resume, including the return from a
        // picker, and refills name and ID each time.
        bindBankCardStore.register(this);
        appActionsCreator.bankCardInfo(requestMap);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        bindBankCardStore = BindBankCardStore.getInstance();
        dispatcher.register(bindBankCardStore);
        bankInfoStore = BankCardInfoStore.getInstance();
        dispatcher.register(bankInfoStore);
    }

    @Override
    public void onClick(View v) {
        // All four pick rows open the same BankListActivity with request code 111; the
        // bank_choice_type extra tells it which list to show and comes back in the result so
        // onActivityResult knows which field to fill.
        switch (v.getId()) {
            case R.id.bind_card_choice_bank_view://选择银行
                Bundle bundle = new Bundle();
                bundle.putString("bank_choice_type", "type_choice_bank");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.BankListActivity, 111, bundle);
                break;
            case R.id.bind_card_choice_province_view://选择所属省份
                bundle = new Bundle();
                bundle.putString("bank_choice_type", "type_choice_province");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.BankListActivity, 111, bundle);
                break;
            case R.id.bind_card_choice_city_view://选择所在城市
                // Cities are listed under a province, so the province's area code is passed as the
                // parent.
                if (provinceModel == null) {
                    UIHelper.ToastMessage("请先选择所在省");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("area_parent_province_code", provinceModel.getAreaCode());
                bundle.putString("bank_choice_type", "type_choice_city");
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.BankListActivity, 111, bundle);
                break;
            case R.id.bind_card_choice_sub_bank_view://选择所属支行
                // A sub-branch needs both a bank and a city; when both are missing only the bank
                // toast shows, since it is checked first.
                if (bankItemModel == null) {
                    UIHelper.ToastMessage("请先选择银行");
                    return;
                }
                if (cityModel == null) {
                    UIHelper.ToastMessage("请先选择所在市");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("bank_choice_type", "type_choice_sub_bank");
                bundle.putString("area_parent_city_code", bankItemModel.getCode());
                bundle.putString("area_parent_province_code", cityModel.getAreaCode());
                UserRouter.getInstance(this).showActivityForResult(this, UserUI.BankListActivity, 111, bundle);
                break;
            case R.id.bind_card_send_code_button://发送手机验证码
                String phoneNumber = inputPhoneView.getText().toString().trim();
                // Accepts a trimmed value of exactly 11 characters; 10 or 12 characters are
                // refused with a toast and no request is sent.
                if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11) {
                    UIHelper.ToastMessage("请填写正确的手机号");
                    return;
                }
                // requestMap is shared with other requests, so the phone key is put only for this
                // call and removed right after it.
                requestMap.put("phone", phoneNumber);
                appActionsCreator.sendBindBankCardPhoneCode(requestMap);
                requestMap.remove("phone");

                if (timer == null) {
                    // Counts 60 seconds in 1 second ticks, showing the remaining seconds on the
                    // button; onFinish re-enables it and restores the normal label.
                    timer = new CountDownTimer(60 * 1000L, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Whole seconds by truncation, e.g. 59,400 ms left shows 59.
                            int timeValue = (int) (millisUntilFinished / 1000L);
                            sendCodeButton.setText(String.format(Locale.CHINESE, getString(R.string.send_phone_code_count_down_text), timeValue));
                        }

                        @Override
                        public void onFinish() {
                            sendCodeButton.setEnabled(true);
                            sendCodeButton.setText(getString(R.string.send_phone_code_text));
                        }
                    };
                }
                // The button is disabled as the countdown starts, so no second request can be sent
                // until onFinish or the send error event re-enables it.
                timer.start();
                sendCodeButton.setEnabled(false);
                break;
            case R.id.bind_card_commit_button://提交
                // Checks run in a fixed order and stop at the first failure, so only one toast
                // shows per tap.
                String realNameString = inputRealNameView.getText().toString().trim();
                if (TextUtils.isEmpty(realNameString)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_real_name));
                    return;
                }
                String userIdString = inputUserIdView.getText().toString().trim();
                if (TextUtils.isEmpty(userIdString)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_user_id));
                    return;
                }
                String phoneString = inputPhoneView.getText().toString().trim();
                if (TextUtils.isEmpty(phoneString) || phoneString.length() != 11) {
                    UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_number));
                    return;
                }
                String phoneCodeString = inputCodeView.getText().toString().trim();
                // The SMS code must be exactly 6 characters after trimming.
                if (TextUtils.isEmpty(phoneCodeString) || phoneCodeString.length() != 6) {
                    UIHelper.ToastMessage(getString(R.string.please_input_valid_phone_code));
                    return;
                }
                // Spaces anywhere in the card number are removed, e.g. "1234 5678" becomes
                // "12345678".
                String cardNumberString = inputCardNumberView.getText().toString().trim().replace(" ", "");
                if (TextUtils.isEmpty(cardNumberString)) {
                    UIHelper.ToastMessage(getString(R.string.please_input_bank_card_number));
                    return;
                }
                if (bankItemModel == null) {
                    UIHelper.ToastMessage(getString(R.string.please_choice_bank));
                    return;
                }
                if (provinceModel == null) {
                    UIHelper.ToastMessage("请选择所属银行");
                    return;
                }
                if (cityModel == null) {
                    UIHelper.ToastMessage("请选择所在地区");
                    return;
                }
                if (subBankModel == null) {
                    UIHelper.ToastMessage("请选择所属支行");
                    return;
                }
                // Every field is added for the single bind call and removed again afterwards, so
                // the shared requestMap keeps only its base entries for later requests.
                requestMap.put("name", realNameString);
                requestMap.put("idNo", userIdString);
                requestMap.put("bankCode", bankItemModel.getCode());
                requestMap.put("provinceCode", provinceModel.getAreaCode());
                requestMap.put("cityCode", cityModel.getAreaCode());
                requestMap.put("bankFullName", subBankModel.getBankDetailName());
                requestMap.put("cardNo", cardNumberString);
                requestMap.put("phone", phoneString);
                requestMap.put("phoneCode", phoneCodeString);
                appActionsCreator.bindBankCard(requestMap);
                requestMap.remove("name");
                requestMap.remove("idNo");
                requestMap.remove("bankCode");
                requestMap.remove("provinceCode");
                requestMap.remove("cityCode");
                requestMap.remove("bankFullName");
                requestMap.remove("cardNo");
                requestMap.remove("phone");
                requestMap.remove("phoneCode");
                break;
        }
    }

    /**
     * Handles events of both the bind flow and the card-info fetch by their type string; both
     * token events route to login and close this screen.
     */
    @Subscribe
    public void onBindBankStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "bind_bank_card_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            case "bind_bank_card_action_request_start":
                showProgress("");
                break;
            case "bind_bank_card_action_request_finish":
                dismissProgress();
                break;
            case "bind_bank_card_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "bind_bank_card_action_request_success":
                // isSetPayPsd comes from the last card-info fetch; without a trade password the
                // user is sent to set one, and onActivityResult closes this screen when that
                // returns.
                if (isSetPayPsd) {
                    setResult(RESULT_OK, null);//成功绑定后返回一个result
                    finish();
                } else {
                    UIHelper.ToastMessage("请设置交易密码");
                    UserRouter.getInstance(this).showActivityForResult(this, UserUI.SetTradePsdActivity, REQUEST_CODE_FOR_SET_PAY_PSD, null);
                }
                break;
            case "bind_bank_card_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            // A failed code request stops the countdown and restores the button at once instead of
            // making the user wait the full 60 seconds.
            case "bind_bank_card_send_phone_code_action_request_error":
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText(getString(R.string.send_phone_code_text));
                if (timer != null) {
                    timer.cancel();
                }
                break;
            case "bank_card_info_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "bank_card_info_action_request_finish":
                dismissProgress();
                break;
            case "bank_card_info_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "bank_card_info_action_request_success":
                BankCardInfo bankCardInfo = bankInfoStore.getInfo();
                if (bankCardInfo != null) {
                    setViewData(bankCardInfo);
                }
                break;
            case "bank_card_info_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    /**
     * Only a non-null name and ID overwrite the fields, so a response without them leaves what the
     * user typed; the trade password flag is always taken.
     */
    private void setViewData(BankCardInfo bankCardInfo) {
        isSetPayPsd = bankCardInfo.isPayPassword();
        if (bankCardInfo.getRealName() != null) {
            inputRealNameView.setText(bankCardInfo.getRealName());
        }
        if (bankCardInfo.getIdNum() != null) {
            inputUserIdView.setText(bankCardInfo.getIdNum());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the pick request code and 112 the picker's result code; any other result for 111,
        // such as a back press giving RESULT_CANCELED, changes nothing.
        if (requestCode == 111 && resultCode == 112) {
            String type = data.getStringExtra("bank_choice_type");
            switch (type) {
                // Bank, province, city and sub-branch form a chain; each case clears every pick
                // below its own level before storing the new one, so a changed bank also drops
                // province, city and sub-branch.
                case "type_choice_bank":
                    BankItemModel temp = data.getParcelableExtra("bank_result");
                    // A null parcel keeps the previous pick and everything below it untouched.
                    if (temp != null) {
                        provinceModel = null;
                        choiceProvinceView.setText("");
                        cityModel = null;
                        choiceCityView.setText("");
                        subBankModel = null;
                        choiceSubBankView.setText("");

                        bankItemModel = temp;
                        choiceBankView.setText(temp.getName());
                    }
                    break;
                case "type_choice_province":
                    AreaModel areaModelTemp = data.getParcelableExtra("bank_result");
                    if (areaModelTemp != null) {
                        cityModel = null;
                        choiceCityView.setText("");
                        subBankModel = null;
                        choiceSubBankView.setText("");

                        provinceModel = areaModelTemp;
                        choiceProvinceView.setText(provinceModel.getAreaName());
                    }
                    break;
                case "type_choice_city":
                    areaModelTemp = data.getParcelableExtra("bank_result");
                    if (areaModelTemp != null) {
                        subBankModel = null;
                        choiceSubBankView.setText("");

                        cityModel = areaModelTemp;
                        choiceCityView.setText(cityModel.getAreaName());
                    }
                    break;
                case "type_choice_sub_bank":
                    SubBankModel subBankTemp = data.getParcelableExtra("bank_result");
                    if (subBankTemp != null) {
                        subBankModel = subBankTemp;
                        choiceSubBankView.setText(subBankModel.getBankDetailName());
                    }
                    break;
            }
        } else if (requestCode == REQUEST_CODE_FOR_SET_PAY_PSD) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, null);
            }
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with register in onResume.
        bindBankCardStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with dispatcher.register in initDependencies; the timer is cancelled so its ticks
        // no longer touch the button once the activity is gone.
        dispatcher.unregister(bindBankCardStore);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
