/*
 * Collects the old trade password and the new one twice, checks them on the device, and sends them
 * through the shared action creator to change the trade password. ModifyTradePswStore is
 * registered with the dispatcher for the activity's whole life. The activity itself listens to the
 * store only between onResume and onStop, so store events posted while it is stopped are not
 * received. Each store event type maps to one UI step: a progress dialog, closing on success,
 * going to login, or a toast.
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
import com.drarino.gm.user.stores.ModifyTradePswStore;
import com.squareup.otto.Subscribe;

public class ModifyTradePsdActivity extends BaseToolBarActivity implements View.OnClickListener {

	private CustomInputView oldView;
	private CustomInputView newView;
	private CustomInputView newAgainView;

	private ModifyTradePswStore store = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_trade_psd_activity_layout);
		setTitle(getString(R.string.modify_trade_psd_title));
		setupViews();
		initDependencies();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the unregister in onStop, so each resume subscribes the handler below again.
		store.register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		store.unregister(this);
		hideSoftInput();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the dispatcher registration from initDependencies, which runs once from onCreate.
		dispatcher.unregister(store);
	}

	@Override
	protected void initDependencies() {
		super.initDependencies();
		store = ModifyTradePswStore.getInstance();
		dispatcher.register(store);
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		oldView = (CustomInputView) findViewById(R.id.modify_trade_psd_input_previous);
		// Each of the three fields takes numeric password input capped at six characters. onClick
		// still requires exactly six, so a shorter entry is rejected there rather than by the
		// view.
		oldView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		oldView.setMaxInput(6);
		newView = (CustomInputView) findViewById(R.id.modify_trade_psd_input_new);
		newView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newView.setMaxInput(6);
		newAgainView = (CustomInputView) findViewById(R.id.modify_trade_psd_input_new_again);
		newAgainView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		newAgainView.setMaxInput(6);

		findViewById(R.id.modify_trade_psd_forget).setOnClickListener(this);
		findViewById(R.id.modify_trade_psd_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.modify_trade_psd_forget:
				// A forgotten password leads to the retrieval screen, and finish removes this
				// screen from the back stack.
				UserRouter.getInstance(this).showActivity(UserUI.RetrieveTradePsdActivity);
				finish();
				break;
			case R.id.modify_trade_psd_button:
				String oldStr = oldView.getInputText();
				String newStr = newView.getInputText();
				String newAgainStr = newAgainView.getInputText();
				// Checks run in the order empty, then length, then match, and the first failure
				// shows its toast and returns without sending. Example: "12345", "123456",
				// "123456" passes the empty check but fails on length.
				if (TextUtils.isEmpty(oldStr) || TextUtils.isEmpty(newStr) || TextUtils.isEmpty(newAgainStr)) {
					UIHelper.ToastMessage(getString(R.string.password_empty));
					return;
				}
				if (oldStr.length() != 6 || newStr.length() != 6 || newAgainStr.length() != 6) {
					UIHelper.ToastMessage(getString(R.string.trade_psw_error));
					return;
				}

				if (!newStr.equals(newAgainStr)) {
					UIHelper.ToastMessage(getString(R.string.psw_inconfirmity));
					return;
				}
				// The keys stay in requestMap after the call, and a later submit overwrites them.
				requestMap.put("oldPassword", oldStr);
				requestMap.put("newPassword", newStr);
				appActionsCreator.modifyTradePsw(requestMap);
				break;
		}
	}

	// <---------------------Store Change------------------------------>
	@Subscribe
	public void modifyTradePswChange(Store.StoreChangeEvent event) {
		switch (event.getType()) {
			// Each case string must match exactly the type string the store posts; an event of any
			// other type is ignored.
			case "modify_trade_psw_action_request_start":
				showProgress(getString(R.string.modifying));
				break;
			case "modify_trade_psw__action_request_success":
				onBackClick();
				break;
			case "modify_trade_psw_action_request_finish":
				dismissProgress();
				break;
			// Going to login also finishes this screen.
			case "modify_trade_psw_action_request_token":
				UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
				finish();
				break;
			case "modify_trade_psw_action_request_message":
				UIHelper.ToastMessage(event.getMessage());
				break;
			case "modify_trade_psw_action_request_error":
				UIHelper.ToastMessage(getString(R.string.net_error_message));
				break;
		}
	}
}
