/*
 * Detail screen for active gold. onCreate gets the shared ActiveStore and registers it with the
 * dispatcher, then binds the views. Each onResume subscribes the activity to the store and asks
 * appActionsCreator for the detail. The resulting store events drive the progress indicator,
 * toasts and the login redirect. On success the activity fills the totals and product rows from
 * the store's model. The cached model also supplies the id the buy button sends to the product
 * module.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.models.ActiveDetailModel;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.assets.stores.ActiveStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;
import com.drarino.gm.gm_home.views.GoldProductItemView;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;
import com.umeng.socialize.utils.ContextUtil;

import java.util.List;

/**
 * 活期金详情页
 */
public class ActiveGoldActivity extends BaseToolBarActivity implements View.OnClickListener {
    /**
     * yesterdayIncomeView is bound to the view id active_gold_detail_weight in setupViews.
     */
    private TextView yesterdayIncomeView, totalIncomeView, totalWeightView;

    private LinearLayout containerLayout;

    private ActiveStore store;
    /**
     * Set on each success event; stays null until the first load, and the buy button checks for
     * that.
     */
    private ActiveDetailModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_detail_layout);
        setTitle("活期金");
        initDependencies();
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        yesterdayIncomeView = (TextView) findViewById(R.id.active_gold_detail_weight);
        totalIncomeView = (TextView) findViewById(R.id.active_gold_detail_total_income);
        totalWeightView = (TextView) findViewById(R.id.active_gold_detail_total_weight);

        findViewById(R.id.active_gold_detail_sale_button).setOnClickListener(this);
        findViewById(R.id.active_gold_detail_buy_button).setOnClickListener(this);
        containerLayout = (LinearLayout) findViewById(R.id.active_gold_detail_product_list_layout);
    }


    /**
     * Rows are cleared first because a reload runs on every resume. For example, a second success
     * with 3 products leaves 3 rows, not 6. Null or empty lists leave the container empty.
     */
    private void setViewData(ActiveDetailModel model) {
        if (model == null) return;
        containerLayout.removeAllViews();
        yesterdayIncomeView.setText(model.getYesterdayEarnings());
        totalIncomeView.setText(model.getActiveGoldTotalRevenue());
        totalWeightView.setText(model.getActiveGoldWeight());
        List<ProductGoldDetailModel> list = model.getGoldList();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                GoldProductItemView itemView = new GoldProductItemView(this);
                itemView.setData(1, list.get(i));
                containerLayout.addView(itemView);
            }

        }


    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ActiveStore.getInstance();
        // The store is registered with the dispatcher once per activity instance and removed in
        // onDestroy.
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscription is paired with the unregister in onStop. The detail request is sent on
        // every resume, so the figures refresh when the user comes back from selling or buying.
        store.register(this);

        appActionsCreator.activeGoldDetail(requestMap);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "active_gold_action_request_start":
                showProgress();
                break;
            case "active_gold_action_request_finish":
                dismissProgress();
                break;
            case "active_gold_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            // A token event sends the user to the login screen of the user module.
            case "active_gold_action_request_token":

                MainRouter.getInstance(ActiveGoldActivity.this)
                        .showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "active_gold_action_request_message":

                UIHelper.ToastMessage(event.getMessage());

                break;
            case "active_gold_action_request_success":
                // Read from the store only after the success event, by which time the store has
                // cached the payload.
                model = store.getModel();
                setViewData(model);

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.active_gold_detail_sale_button:
                //出售
                AssetsRouter.getInstance(ActiveGoldActivity.this)
                        .showActivity(AssetsUI.ACTIVE_SALE_DETAIL);
                break;
            case R.id.active_gold_detail_buy_button:
                //购买
                if (model == null) {
                    break;
                }
                Bundle data = new Bundle();
                // The product screen receives the active id under the key product_data_id.
                data.putString("product_data_id", model.getActiveId());
                MainRouter.getInstance(ContextUtil.getContext()).showActivity(
                        ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_IMMESIATE_BUY__ACTIVITY, data);

                break;


        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribing here stops store events from reaching the activity while it is not
        // visible.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
