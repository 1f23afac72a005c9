/*
 * Shows the user's cash assets: total, earned and usable amounts in a list header, and a list of
 * investments for the product chosen with two radio buttons. onResume subscribes to AssetsStore
 * and requests the data; on the success event the header amounts are formatted to two decimals and
 * the asset list is stored by index, index 0 going with the first radio button and index 1 with
 * the second. Checking a radio button feeds that product's entry to the adapter and changes the
 * bottom button's label, which leads to the home screen's investment page.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.adapter.CashAssetsListAdapter;
import com.drarino.gm.user.model.AssetsModel;
import com.drarino.gm.user.model.InvestListModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.AssetsStore;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

/**
 * 现金资产展示
 */
public class CashAssetsActivity extends BaseToolBarActivity {
    private AssetsStore assetsStore;
    private CashAssetsListAdapter adapter;

    private TextView assetsTotalView;
    private TextView assetsIncomeView;
    private TextView assetsUsableView;

    private RadioGroup productGroup;//切换投资产品的radioGroup组

    /**
     * Keyed by list position; cleared and refilled on every success event, so a shorter list
     * leaves no stale entries behind.
     */
    private SparseArray<InvestListModel> productMap = new SparseArray<>();//按列表序号存放的投资产品，对应单选按钮

    private TextView bottomButton;//底部到投资产品页面的按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_assets_activity_layout);

        setTitle(getString(R.string.my_cash_property));
        setRightTextMenu(getString(R.string.gold_assets_trading_record), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserRouter.getInstance(CashAssetsActivity.this).showActivity(UserUI.RmbTradeRecord);
            }
        });

        setupViews();
        initDependencies();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        ListView listView = (ListView) findViewById(R.id.cash_assets_list_view);
        // The header is inflated without a parent and added before setAdapter, so it scrolls with
        // the list; its views are found through headerView, not the activity.
        View headerView = LayoutInflater.from(this).inflate(R.layout.cash_assets_head_view_layout, null);
        listView.addHeaderView(headerView);

        bottomButton = (TextView) findViewById(R.id.cash_assets_bottom_button);
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens page index 1 of the home main activity, then this screen finishes.
                bundle.putInt("main_activity_intent_show_page", 1);
                MainRouter.getInstance(CashAssetsActivity.this).showActivity(ModuleID.GM_HOME_MODULE_ID, HomeUI.MainActivity, bundle);
                finish();
            }
        });

        assetsTotalView = (TextView) headerView.findViewById(R.id.cash_assets_header_total_view);
        assetsIncomeView = (TextView) headerView.findViewById(R.id.cash_assets_header_total_income);
        assetsUsableView = (TextView) headerView.findViewById(R.id.cash_assets_header_total_usable);
        productGroup = (RadioGroup) headerView.findViewById(R.id.cash_assets_header_product_layout);
        productGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Stays null when the check is cleared (checkedId -1), so clearCheck on refresh
                // hands the adapter null until the first button is checked again.
                InvestListModel investListModel = null;
                switch (checkedId) {
                    case R.id.cash_assets_radio_button1:
                        investListModel = productMap.get(0);
                        bottomButton.setText(getString(R.string.buy_product_to_be_high));
                        break;
                    case R.id.cash_assets_radio_button2:
                        investListModel = productMap.get(1);
                        bottomButton.setText(getString(R.string.buy_product_to_be_low));
                        break;
                }
                adapter.setData(investListModel);
                adapter.notifyDataSetChanged();
            }
        });

        adapter = new CashAssetsListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Subscribe
    public void onCashAssetsStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "gold_assets_action_request_token":
                UserRouter.getInstance(this).showActivity(UserUI.LoginActivity);
                finish();
                break;
            // Start and finish events are accepted but show no progress dialog here.
            case "gold_assets_action_request_start":
                break;
            case "gold_assets_action_request_finish":
                break;
            case "gold_assets_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "gold_assets_action_request_success":
                AssetsModel assetsModel = assetsStore.getAssetsModel();
                if (assetsModel != null) {
                    // Each amount shows two decimals, e.g. 1234.5 becomes 1234.50.
                    assetsTotalView.setText(String.format(Locale.CHINESE, "%.2f", assetsModel.getTotalAssetAmt()));
                    assetsIncomeView.setText(String.format(Locale.CHINESE, "%.2f", assetsModel.getTotalEarnAmt()));
                    assetsUsableView.setText(String.format(Locale.CHINESE, "%.2f", assetsModel.getUsableAmt()));

                    List<InvestListModel> investListModels = assetsModel.getAssetList();
                    // A missing or empty list hides the radio group entirely.
                    if (investListModels != null && investListModels.size() > 0) {
                        productGroup.setVisibility(View.VISIBLE);
                        productMap.clear();
                        productGroup.clearCheck();
                        for (int i = 0; i < investListModels.size(); i++) {
                            InvestListModel temp = investListModels.get(i);
                            // Null entries are skipped but keep their index, so position 1 still
                            // maps to the second radio button; checking the first button after
                            // clearCheck fires the change listener, which fills the list.
                            if (temp != null) {
                                productMap.put(i, temp);
                                productGroup.check(R.id.cash_assets_radio_button1);//默认选中第一个单选按钮
                            }
                        }
                    } else {
                        productGroup.setVisibility(View.GONE);
                    }
                }
                break;
            case "gold_assets_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribed only while visible, since onStop unregisters it, and the data is reloaded on
        // every resume.
        assetsStore.register(this);
        appActionsCreator.cashAssets(requestMap);
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        assetsStore = AssetsStore.getInstance();
        dispatcher.register(assetsStore);
    }

    @Override
    protected void onStop() {
        super.onStop();
        assetsStore.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with dispatcher.register in initDependencies.
        dispatcher.unregister(assetsStore);
    }
}
