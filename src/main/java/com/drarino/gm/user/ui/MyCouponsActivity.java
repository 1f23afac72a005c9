/*
 * Shows the user's coupons in a pull-to-refresh list. Started with a pro_type extra, it acts as a
 * picker that returns either a chosen coupon or an empty choice. MyCouponsStore is registered with
 * the dispatcher from onCreate to onDestroy, and the activity receives its events only between
 * onResume and onStop. Each resume schedules a refresh 200 ms later, and the refresh requests
 * coupons. The success event replaces the adapter's data with the store's model, and item taps in
 * picker mode read from that same model.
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
import com.drarino.gm.user.adapter.MyCouponsAdapter;
import com.drarino.gm.user.model.CouponsModel;
import com.drarino.gm.user.model.MyCouponsModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyCouponsStore;
import com.squareup.otto.Subscribe;

public class MyCouponsActivity extends BaseToolBarActivity {
	private PullToRefreshListView listView;
	private MyCouponsAdapter adapter;
	private MyCouponsStore store;
	/**
	 * type and productType both come from the pro_type extra. type switches the screen into picker
	 * mode, and productType chooses which form of the request is sent.
	 */
	private String type;
	private String productType;
	private String orderId;
	private String orderAmt;
	/**
	 * The last list received from the store. Item taps index into it, so it has to match what the
	 * adapter shows.
	 */
	private MyCouponsModel model;
	private Handler handler = new Handler();
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			listView.setRefreshing(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupons_activity_layout);
		setRightTextMenu("使用说明", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 使用说明
				startActivity(new Intent(MyCouponsActivity.this, CouponsRuleActivity.class));
			}
		});
		setTitle("优惠券");
		// The extras are read before setupViews because that method checks type to decide whether
		// to add the no-coupon row.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			orderId = bundle.getString("product_id");
			type = bundle.getString("pro_type");
			productType = bundle.getString("pro_type");
			orderAmt = bundle.getString("order_amt");
		}
		setupViews();
		initDependencies();
	}

	@Override
	protected void setupViews() {
		super.setupViews();
		listView = (PullToRefreshListView) findViewById(R.id.my_coupons_list_view);
		if (!TextUtils.isEmpty(type)) {
			setTitle("选择优惠券");
			// This local name hides the field and refers to the inner ListView, which is what
			// accepts header views.
			ListView listView = this.listView.getRefreshableView();
			View view = LayoutInflater.from(this).inflate(R.layout.choice_no_coupons_layout, null);
			listView.addHeaderView(view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// An empty string as data tells the caller that no coupon was chosen.
					intent.putExtra("data", "");
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}

		View emptyView = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
		((TextView) emptyView.findViewById(R.id.list_empty_text)).setText("暂无优惠券");
		listView.setEmptyView(emptyView);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With a product type, the request carries the order details and uses mode 1.
				// orderId and orderAmt are optional (a null value fails the whole request). The keys
				// are removed afterwards because requestMap is shared by later requests.
				if (!TextUtils.isEmpty(productType)) {
					if (!TextUtils.isEmpty(orderId)) {
						requestMap.put("orderId", orderId);
					}
					requestMap.put("productType", productType);
					if (!TextUtils.isEmpty(orderAmt)) {
						requestMap.put("orderAmt", orderAmt);
					}
					appActionsCreator.myCoupons(requestMap, 1);
					requestMap.remove("orderId");
					requestMap.remove("productType");
					requestMap.remove("orderAmt");
				} else {
					appActionsCreator.myCoupons(requestMap, 0);
				}
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (model != null && !TextUtils.isEmpty(type)) {
					// Positions count two rows ahead of the first coupon, one of them being the
					// no-coupon row added in picker mode, and this branch runs only in picker
					// mode. Example: the first coupon, at position 2, reads index 0.
					CouponsModel couponsModel = model.getCouponList().get(position - 2);
					// Only a coupon whose status is "1" is returned; tapping a coupon with any
					// other status does nothing.
					if (couponsModel != null && "1".equals(couponsModel.getCouponStatus())) {
						Intent intent = new Intent();
						intent.putExtra("data", couponsModel);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		adapter = new MyCouponsAdapter(this);
		listView.setAdapter(adapter);
	}

	@Subscribe
	public void onStoreChanged(Store.StoreChangeEvent event) {
		switch (event.getType()) {
			case "my_coupons_action_request_start":
				break;
			case "my_coupons_action_request_finish":
				// The finish event stops the refresh indicator after either success or failure.
				listView.onRefreshComplete();
				break;
			case "my_coupons_action_request_success":
				model = store.getModel();
				if (model != null) {
					adapter.setData(model.getCouponList());
					adapter.notifyDataSetChanged();
				}
				break;
			case "my_coupons_action_request_token":
				UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
				break;
			case "my_coupons_action_request_message":
				UIHelper.ToastMessage(event.getMessage());
				break;
			case "my_coupons_action_request_error":
				UIHelper.ToastMessage(getString(R.string.net_error_message));
				break;
		}
	}

	@Override
	protected void initDependencies() {
		super.initDependencies();
		store = MyCouponsStore.getInstance();
		dispatcher.register(store);
	}

	@Override
	protected void onResume() {
		super.onResume();
		store.register(this);
		// If the screen stops within 200 ms, onStop removes this pending refresh.
		handler.postDelayed(runnable, 200);
	}

	@Override
	protected void onStop() {
		super.onStop();
		store.unregister(this);
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the dispatcher registration made in initDependencies.
		dispatcher.unregister(store);
	}
}
