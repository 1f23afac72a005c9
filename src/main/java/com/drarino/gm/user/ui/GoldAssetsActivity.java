/*
 * Shows the user's gold holdings: a header with total weight, value and usable weight above a
 * sticky-header list of investment items, plus buttons to the sell and withdraw screens and a
 * toolbar link to the trading record. Each onResume registers with AssetsStore and requests the
 * assets. The subscribed handler then toggles progress, shows errors, fills the header and list,
 * or sends the user to login on a token event. The store stays registered with the dispatcher from
 * creation to destruction, while the activity listens only between onResume and onStop.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.GoldAssetsListAdapter;
import com.drarino.gm.user.model.AssetsModel;
import com.drarino.gm.user.model.InvestItemModel;
import com.drarino.gm.user.model.InvestListModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AssetsStore;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GoldAssetsActivity extends BaseToolBarActivity implements View.OnClickListener {
    private TextView goldTotalWeightView, goldTotalCashView, goldTotalCanUsedView;
    /**
     * Receives the flattened item list built in onGoldAssetsStoreChanged.
     */
    private GoldAssetsListAdapter adapter;
    private AssetsStore assetsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_assets_activity_layout);
        setTitle(getString(R.string.my_gold_property));
        setRightTextMenu(getString(R.string.gold_assets_trading_record), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserRouter.getInstance(GoldAssetsActivity.this).showActivity(UserUI.GoldTradingRecordActivity);
            }
        });
        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.gold_assets_list_view);
        View header = LayoutInflater.from(this).inflate(R.layout.gold_assets_list_header_view, null);
        goldTotalWeightView = (TextView) header.findViewById(R.id.gold_assets_total_weight);
        goldTotalCashView = (TextView) header.findViewById(R.id.gold_assets_total_rmb_money);
        goldTotalCanUsedView = (TextView) header.findViewById(R.id.gold_assets_can_used_gold_weight);
        // The header goes in before setAdapter, and its three views are updated in place on each
        // success event.
        listView.addHeaderView(header);
        adapter = new GoldAssetsListAdapter(this);
        listView.setAdapter(adapter);
        findViewById(R.id.gold_assets_sale).setOnClickListener(this);
        findViewById(R.id.gold_assets_get).setOnClickListener(this);
    }

    @Subscribe
    public void onGoldAssetsStoreChanged(final Store.StoreChangeEvent payload) {
        switch (payload.getType()) {
            case "gold_assets_action_request_start":
                showProgress(getString(R.string.loading));
                break;
            case "gold_assets_action_request_finish":
                dismissProgress();
                break;
            case "gold_assets_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "gold_assets_action_request_message":
                UIHelper.ToastMessage(payload.getMessage());
                break;
            case "gold_assets_action_request_success":
                AssetsModel model = assetsStore.getAssetsModel();
                if (model != null) {
                    // Weights are shown with three decimals and the money value with two.
                    goldTotalWeightView.setText(String.format(Locale.CHINESE, "%.3f", model.getTotalAssetAmt()));
                    goldTotalCashView.setText(String.format(Locale.CHINESE, "%.2f", model.getAssetWorth()));
                    goldTotalCanUsedView.setText(String.format(Locale.CHINESE, "%.3f", model.getUsableAmt()));
                    List<InvestListModel> list = model.getAssetList();
                    // A null or empty asset list empties the adapter.
                    if (list != null && list.size() > 0) {
                        // Flattens the groups: every item in a group receives that group's product
                        // name, total invested weight and total earnings, so a group with three
                        // items yields three rows carrying the same group totals; groups whose
                        // product list is null or empty add no rows.
                        List<InvestItemModel> realList = new ArrayList<>();
                        for (InvestListModel listModel : list) {
                            String name = listModel.getProductName();
                            double sumGold = listModel.getInvestTotalAmt();
                            double sumIncome = listModel.getSumEarnAmt();
                            List<InvestItemModel> itemModelList = listModel.getProductList();
                            if (itemModelList != null && itemModelList.size() > 0)
                                for (InvestItemModel itemModel : itemModelList) {
                                    itemModel.setInvestProductName(name);
                                    itemModel.setInvestGoldWeight(sumGold);
                                    itemModel.setInvestGoldIncome(sumIncome);
                                    realList.add(itemModel);
                                }
                        }
                        adapter.setAdapterData(realList);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.setAdapterData(null);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case "gold_assets_action_request_token":
                // A token event opens the login screen and closes this one.
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        assetsStore.register(this);
        // Assets are requested on every resume, so the figures are refetched when the user comes
        // back from the sell or withdraw screens.
        appActionsCreator.goldAssets(requestMap);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        assetsStore = AssetsStore.getInstance();
        dispatcher.register(assetsStore);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gold_assets_get:
                UserRouter.getInstance(this).showActivity(UserUI.GetGoldActivity);
                break;
            case R.id.gold_assets_sale:
                UserRouter.getInstance(this).showActivity(UserUI.SaleGoldActivity);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onResume.
        assetsStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(assetsStore);
    }
}
