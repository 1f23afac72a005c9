/*
 * Screen for moving a typed gold weight into a product: it loads product data through a store,
 * checks the amount against balances chosen by one of two check boxes, and opens a confirm-pay
 * screen. onCreate reads productId, wires the views and registers the store with the dispatcher.
 * onResume subscribes this activity and sends the data request. A success event fills
 * huoQiRollModel, which gates both onClick and the text watcher. The payType field is set by the
 * check boxes and read by the watcher, the confirm checks and the outgoing bundle.
 */
package com.drarino.gm.gm_product.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.drarino.gm.gm_product.model.HuoQiRollModel;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.gm_product.rounter.MProductRounter;
import com.drarino.gm.gm_product.store.HuoQiRollStore;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class HuoqiRollInActivity extends BaseToolBarActivity
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

  private CheckBox box1, box2;
  private TextView weightView, protocolView, usableView;
  private TextView yuerView;
  private Button button;
  private CheckBox checkBox;
  private EditText inputView;
  private String productId;
  private HuoQiRollStore store;
  private View huoqiLayout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.huo_qi_roll_in_activity);
    setTitle("黄金转入");
    // A missing "productId" extra gives null, which onResume's isEmpty check treats like an empty
    // id and skips the request.
    productId = getIntent().getExtras().getString("productId");
    setupViews();
    // Must run in onCreate so that store is set before onResume calls store.register on it.
    initDependencies();
  }

  @Override protected void setupViews() {
    super.setupViews();
    weightView = (TextView) findViewById(R.id.huo_qi_weight_view);
    protocolView = (TextView) findViewById(R.id.huo_qi_protocols_title);
    usableView = (TextView) findViewById(R.id.huo_qi_gold_usable_weight);
    yuerView = (TextView) findViewById(R.id.huo_qi_yu_er);
    protocolView.setOnClickListener(this);
    button = (Button) findViewById(R.id.huo_qi_pur_confirm);
    button.setOnClickListener(this);
    checkBox = (CheckBox) findViewById(R.id.huo_qi_protocols_check);
    inputView = (EditText) findViewById(R.id.huo_qi_input_view);
    inputView.setFilters(new InputFilter[] { new DecimalInputFilter(3) });
    inputView.addTextChangedListener(this);
    box1 = (CheckBox) findViewById(R.id.huo_qi_box1);
    box2 = (CheckBox) findViewById(R.id.huo_qi_box2);
    box1.setOnCheckedChangeListener(this);
    box2.setOnCheckedChangeListener(this);
    huoqiLayout = findViewById(R.id.huo_qi_layout_view);
  }

  /**
   * Events are routed by their type string, and types not listed are ignored. The model is read
   * from the store only on the success event.
   */
  @Subscribe public void onStoreChanged(Store.StoreChangeEvent event) {
    switch (event.getType()) {
      case "huo_qi_roll_action_request_start":
        showProgress();
        break;
      case "huo_qi_roll_action_request_finish":
        dismissProgress();
        break;
      case "huo_qi_roll_action_request_error":
        UIHelper.ToastMessage(getString(R.string.net_error_message));
        break;
      case "huo_qi_roll_action_request_token":
        // The token event sends the user to the login screen of the user module.
        MainRouter.getInstance(this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
        break;
      case "huo_qi_roll_action_request_message":
        UIHelper.ToastMessage(event.getMessage());
        break;
      case "huo_qi_roll_action_request_success":
        setViewData(store.getModel());
        break;
    }
  }

  private void setViewData(HuoQiRollModel model) {

    // A null model keeps the previous huoQiRollModel, so clicks and input checks stay disabled
    // until a real model arrives.
    if (model == null) return;
    huoQiRollModel = model;

    weightView.setText(
        String.format(Locale.CHINESE, "可用余额 %.3f克", model.getActiveGoldWeight()));
    usableView.setText(String.format(Locale.CHINESE, "可用余额 %.3f克", model.getGoldUsableAmt()));
    protocolView.setText(model.getProtocolName());

    // Product type "1" hides the huo_qi_layout_view section.
    if ("1".equals(model.getProductType())) {
      huoqiLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 0 means box1 is selected and 3 means box2. The value goes to the pay screen unchanged under
   * "payType".
   */
  private int payType = 0;

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Unchecking the other box below fires this listener again with false, and this early return
    // stops that recursion.
    if (!isChecked) return;
    // Clears the amount so it is not checked against the other balance. The empty text reaches
    // onTextChanged before payType changes and is skipped there.
    inputView.setText("");

    switch (buttonView.getId()) {
      case R.id.huo_qi_box1:
        box2.setChecked(false);
        payType = 0;
        break;

      case R.id.huo_qi_box2:
        box1.setChecked(false);
        payType = 3;
        button.setEnabled(true);
        yuerView.setVisibility(View.GONE);
        break;
    }
  }

  private HuoQiRollModel huoQiRollModel;

  /**
   * Every click is ignored until setViewData has stored a model.
   */
  @Override public void onClick(View v) {
    if (huoQiRollModel == null) return;
    switch (v.getId()) {
      case R.id.huo_qi_protocols_title:
        Bundle bundle = new Bundle();
        bundle.putString("web_display_date_type", "web_buy_protocol");
        bundle.putString("web_buy_protocol_id", huoQiRollModel.getProtocolId());
        MainRouter.getInstance(this)
            .showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
        break;

      case R.id.huo_qi_pur_confirm:
        if (!checkBox.isChecked()) {
          UIHelper.ToastMessage("请先同意服务协议");
          return;
        }

        String amt = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(amt)) {
          UIHelper.ToastMessage("请输入转入克重");
          return;
        }

        // Unparsable text falls back to 0.0 and is rejected by the zero check with the same toast
        // as a zero entry, e.g. "." gives 0.0.
        double gold;
        try {
          gold = Double.valueOf(amt);
        } catch (NumberFormatException nfe) {
          gold = 0.0;
          Log.e("HuoqiRollIn", "input error");
        }
        if (0 == Double.compare(gold, 0.0)) {
          UIHelper.ToastMessage("请输入正确的黄金克重");
          return;
        }

        // With payType 3 the limit is the active gold weight, and going over offers the buy
        // dialog. With payType 0 the limit is the usable amount, and going over returns silently
        // because the text watcher has already shown yuerView and disabled the button.
        if (payType == 3) {
          if (gold > huoQiRollModel.getActiveGoldWeight()) {
            showTodoDialog();
            return;
          }
        } else {
          if (gold > huoQiRollModel.getGoldUsableAmt()) {
            return;
          }
        }

        //判断转入金额是否大于剩余未转入量
        if ("8".equals(huoQiRollModel.getProductType())) {
          if (gold > huoQiRollModel.getResidueAmt()) {
            double residueAmt = huoQiRollModel.getResidueAmt();
            UIHelper.ToastMessage(String.format(Locale.CHINESE, "最多可购买%.3f克", residueAmt));
            return;
          }
        }

        // Only validated input reaches this point. The gram amount travels as "orderAmt", with
        // "isGoldAmt" marking it as a weight.
        Bundle bundle2 = new Bundle();
        bundle2.putString("product_data_id", huoQiRollModel.getProductId());
        bundle2.putBoolean("isGoldAmt", true);
        bundle2.putDouble("orderAmt", gold);
        bundle2.putInt("payType", payType);
        MProductRounter.getInstance(this)
            .showActivity(GProductUI.GMPRODUCT_CONFIRM_PAY__ACTIVITY, bundle2);
        break;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Subscribing here pairs with unregister in onStop. The request repeats on every resume, so
    // data reloads after returning from the pay or buy screens.
    store.register(this);
    if (!TextUtils.isEmpty(productId)) {
      // productId goes into the shared requestMap only for this call and is removed right after,
      // so later requests built from the map do not carry it.
      requestMap.put("productId", productId);
      appActionsCreator.huoQiRoll(requestMap);
      requestMap.remove("productId");
    }
  }

  private TwoButtonDialog dialog;

  private void showTodoDialog() {
    // The listener refers to the dialog field, which is assigned before any button can be pressed.
    dialog = new TwoButtonDialog(this, "您的活期金余额不足", "取消", "买活期金",
        new TwoButtonDialog.TwoButtonOnClickListener() {
          @Override public void onCancel() {
            // The isFinishing and isShowing checks avoid dismissing a dialog on a finishing
            // activity or one that is already closed.
            if (!isFinishing() && dialog.isShowing()) {
              dialog.dismiss();
            }
          }

          @Override public void onConfirm() {

            if (!isFinishing() && dialog.isShowing()) {
              dialog.dismiss();
            }

            Bundle bundle = new Bundle();
            // Confirm opens the immediate-buy screen for the active product id so the user can top
            // up the balance that was too low.
            bundle.putString("product_data_id", huoQiRollModel.getActiveId());
            MProductRounter.getInstance(HuoqiRollInActivity.this)
                .showActivity(GProductUI.GMPRODUCT_IMMESIATE_BUY__ACTIVITY, bundle);
          }
        });
    // Not shown again if already visible or if the activity is finishing.
    if (!isFinishing() && !dialog.isShowing()) {
      dialog.show();
    }
  }

  @Override protected void initDependencies() {
    super.initDependencies();
    // The store is a shared instance. Its dispatcher registration lasts until onDestroy, while
    // event delivery to this activity lasts only from onResume to onStop.
    store = HuoQiRollStore.getInstance();
    dispatcher.register(store);
  }

  @Override protected void onStop() {
    super.onStop();
    store.unregister(this);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    dispatcher.unregister(store);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Empty or unparsable text changes nothing, so the last button and yuerView state stays.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Model not loaded yet, nothing to compare against
    if (huoQiRollModel == null) return;
    if(payType == 0){
      String c = s.toString();
      if(!TextUtils.isEmpty(c)) {
        try {
          double amt = Double.parseDouble(c);
          // For payType 0 the amount is compared with the usable amount, e.g. usable 2.0 and typed
          // "2.5" gives a positive compare, which shows yuerView and disables confirm.
          if (0 < Double.compare(amt, huoQiRollModel.getGoldUsableAmt())) {
            yuerView.setVisibility(View.VISIBLE);
            button.setEnabled(false);
          } else {
            yuerView.setVisibility(View.GONE);
            button.setEnabled(true);
          }
        } catch (NumberFormatException nfe) {
          Log.e("HuoqiRollIn", "input parse error");
        }
      }
    } else if(payType == 3) {
      String c = s.toString();
      if(!TextUtils.isEmpty(c)) {
        try {
          double amt = Double.parseDouble(c);
          // For payType 3 the button stays enabled even over the limit, so the click path can
          // still offer the buy dialog.
          if (0 < Double.compare(amt, huoQiRollModel.getActiveGoldWeight())) {
            yuerView.setVisibility(View.VISIBLE);
            button.setEnabled(true);
          } else {
            yuerView.setVisibility(View.GONE);
            button.setEnabled(true);
          }
        } catch (NumberFormatException nfe) {
          Log.e("HuoqiRollIn", "input parse error");
        }
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }
}
