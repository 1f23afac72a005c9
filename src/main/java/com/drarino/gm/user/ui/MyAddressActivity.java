/*
 * Lists the user's delivery addresses in a pull-to-refresh list and lets the user add one, delete
 * one after confirming, or tap one to make it the default. MyAddressStore is registered with the
 * dispatcher from onCreate to onDestroy, and the activity receives its events only between
 * onResume and onStop. Each resume schedules a refresh 200 ms later, and a successful default
 * change or delete starts another refresh so the list reloads. Started with a show_address_type
 * extra, the screen acts as a picker: a successful default change returns the tapped address as
 * the result and closes.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.adapter.AddressAdapter;
import com.drarino.gm.user.model.MyAddressListModel;
import com.drarino.gm.user.model.MyAddressModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyAddressStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyAddressActivity extends BaseToolBarActivity {
	private PullToRefreshListView listView;
	private MyAddressStore addressStore;
	private AddressAdapter adapter;
	/**
	 * Guards the add button against repeated taps. The first tap clears it and each resume sets it
	 * again, so one tap opens the add screen until the user comes back.
	 */
	private boolean canClick;
	private Handler mHandler = new Handler();
	/**
	 * Non-empty only when the caller passed show_address_type, and then a successful default
	 * change returns a result instead of staying on the list.
	 */
	private String getAddressType;
	/**
	 * The address last tapped, kept until the default change succeeds so that it can be returned
	 * as the result.
	 */
	private MyAddressModel defaultAddress;
	private TwoButtonDialog dialog;

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Putting the list into the refreshing state runs onPullDownToRefresh, which requests
			// the address list.
			listView.setRefreshing(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_address_activity_layout);
		setTitle(getString(R.string.center_my_address));
		setupViews();
		initDependencies();
		Intent intent = getIntent();
		if (intent != null) {
			// Read after setupViews and initDependencies but before any store event can arrive,
			// since the activity subscribes to the store only in onResume.
			getAddressType = intent.getStringExtra("show_address_type");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		canClick = true;
		addressStore.register(this);
		// If the screen stops within 200 ms, onStop removes this pending refresh.
		mHandler.postDelayed(runnable, 200);
	}

	@Override
	protected void initDependencies() {
		super.initDependencies();
		addressStore = MyAddressStore.getInstance();
		dispatcher.register(addressStore);
	}

	@Override
	protected void setupViews() {
		super.setupViews();

		listView = (PullToRefreshListView) findViewById(R.id.my_address_list_view);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
		((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("您还没有添加过任何地址");
		listView.setEmptyView(emptyView);

		adapter = new AddressAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				appActionsCreator.myAddress(requestMap);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		findViewById(R.id.my_address_add_new_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canClick) {
					canClick = false;
					UserRouter.getInstance(MyAddressActivity.this).showActivity(UserUI.AddAddress);
				}
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 设置默认收货地址
				MyAddressModel model = (MyAddressModel) adapter.getItem(position);
				if (model != null) {
					defaultAddress = model;
					// The id is put only for this call and removed right after it, so it does not
					// carry into later requests that share requestMap.
					requestMap.put("id", model.getId());
					appActionsCreator.setDefaultAddress(requestMap);
					requestMap.remove("id");
				}
			}
		});
		adapter.setOnAddressDeleteListener(new AddressAdapter.OnAddressDeleteListener() {
			@Override
			public void onAddressDelete(String id) {
				// 删除地址弹出框
				showDeleteDialog(id);
			}
		});
	}

	private void showDeleteDialog(final String id) {
		// Both callbacks read the dialog field, which already holds this dialog by the time either
		// button can be pressed.
		dialog = new TwoButtonDialog(this, "是否确认删除地址", "取消", "确认", new TwoButtonDialog.TwoButtonOnClickListener() {
			@Override
			public void onCancel() {
				if (!isFinishing() && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onConfirm() {
				if (!isFinishing() && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The dialog is dismissed before the delete is sent, and the list reloads when the
				// delete success event arrives.
				requestMap.put("id", id);
				appActionsCreator.deleteAddress(requestMap);
				requestMap.remove("id");
			}
		});

		// Shows the dialog only if the activity is not finishing and the dialog is not already
		// visible.
		if (!isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	@Subscribe
	public void onStoreChanged(Store.StoreChangeEvent event) {
		switch (event.getType()) {
			case "my_address_action_request_start":
				break;
			case "my_address_action_request_finish":
				// The finish event stops the refresh indicator whether the load succeeded or
				// failed.
				listView.onRefreshComplete();
				break;
			case "my_address_action_request_success":
				MyAddressListModel model = addressStore.getModel();
				// A null model leaves the previous list on screen.
				if (model != null) {
					List<MyAddressModel> data = model.getDeliveryAddressList();
					adapter.setData(data);
					adapter.notifyDataSetChanged();
				}
				break;
			case "my_address_action_request_token":
				UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
				break;
			case "my_address_action_request_message":
				UIHelper.ToastMessage(event.getMessage());
				break;
			// These address_ events without the my_ prefix show and hide a progress dialog with
			// empty text.
			case "address_action_request_start":
				showProgress("");
				break;
			case "address_action_request_finish":
				dismissProgress();
				break;
			case "my_address_action_request_error":
				UIHelper.ToastMessage(getString(R.string.net_error_message));
				break;
			case "modify_default_address_action_request_success":
				// 改变默认地址后，更新地址列表
				listView.setRefreshing(true);
				// The refresh starts even when the screen then finishes as a picker.
				if (!TextUtils.isEmpty(getAddressType) && defaultAddress != null) {
					Intent intent = new Intent();
					intent.putExtra("data", defaultAddress);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case "delete_address_action_request_success":
				// 删除地址成功后，更新地址列表
				listView.setRefreshing(true);
				break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		addressStore.unregister(this);
		mHandler.removeCallbacks(runnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dispatcher.unregister(addressStore);
	}
}
