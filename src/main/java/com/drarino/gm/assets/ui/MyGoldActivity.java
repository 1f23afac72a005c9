/*
 * Shows the user's gold holdings: a header with total assets and the activity gold figures, plus
 * three tabs of gold asset lists. Data comes from the shared GoldAccountStore. initDependencies
 * attaches the store to the inherited dispatcher. Each onResume subscribes this activity to the
 * store and fires a goldAccount request. The store's change events then toggle the progress
 * indicator, show toasts or fill the views. onStop unsubscribes and onDestroy detaches the store,
 * so events reach the screen only while it is visible. Two dialogs are built lazily and reused: a
 * formula explanation and an open-account prompt.
 */
package com.drarino.gm.assets.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.fragment.GoldAssetsFragment;
import com.drarino.gm.assets.models.GoldAccountModel;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.assets.stores.GoldAccountStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.CalculateDialog;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyGoldActivity extends BaseToolBarActivity {

    /**
     * Header views filled by setViewData on each successful load. They stay empty until the first
     * success event arrives.
     */
    private TextView activityNameView, activityWeightView, tomorrowIncomeView, totalIncomeView, totalAssetsView;
    private TabLayout tabLayout;
    /**
     * Tab titles in pager order. The adapter takes its page count from this array, so it must have
     * as many entries as setViewData creates fragments, currently three.
     */
    private String[] titleArray;
    private GoldAccountStore store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gold_account_activity_layout);
        setTitle("我的黄金");
        setRightTextMenu("交易明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetsRouter.getInstance(MyGoldActivity.this).showActivity(AssetsUI.ASSETS_LOG);
            }
        });
        setupViews();
        // The store is fetched here, after setupViews. It must exist before onResume calls
        // store.register.
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = GoldAccountStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering before the request is sent ensures the start, finish and result events of
        // this request all reach onStoreChanged.
        store.register(this);
        // The request is repeated on every resume, so the data reloads each time the user comes
        // back to this screen.
        appActionsCreator.goldAccount(requestMap);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        activityNameView = (TextView) findViewById(R.id.gold_account_activity_name);
        activityWeightView = (TextView) findViewById(R.id.gold_account_activity_weight);
        tomorrowIncomeView = (TextView) findViewById(R.id.gold_account_activity_torrow_income);
        totalIncomeView = (TextView) findViewById(R.id.gold_account_activity_total_income);
        totalAssetsView = (TextView) findViewById(R.id.gold_account_total_assets_view);
        tabLayout = (TabLayout) findViewById(R.id.gold_assets_tab_layout);
        // The order must match the fragment types 1, 2 and 3 built in setViewData: regular,
        // bullish, bearish.
        titleArray = new String[]{"预期金", getString(R.string.product_gold_high), getString(R.string.product_gold_low)};

        findViewById(R.id.gold_account_show_calculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalculateDialog();
            }
        });

        findViewById(R.id.gold_account_activity_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetsRouter.getInstance(MyGoldActivity.this).showActivity(AssetsUI.ACTIVE_DETAIL);
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "gold_account_action_request_start":
                showProgress("加载数据...");
                break;
            case "gold_account_action_request_finish":
                dismissProgress();
                break;
            case "gold_account_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "gold_account_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "gold_account_action_request_success":
                GoldAccountModel accountModel = store.getModel();
                if (accountModel != null) {
                    setViewData(accountModel);
                }
                break;
            default:
                break;
        }
    }

    private void setViewData(GoldAccountModel model) {
        if (model == null) {
            return;
        }
        // Two decimals are always shown, so a total of 1234.5 displays as "1234.50".
        totalAssetsView.setText(String.format(Locale.CHINESE, "%.2f", model.getTotalAssetAmt()));
        activityNameView.setText(model.getActiveGoldName());
        activityWeightView.setText(model.getActiveGoldWeight());
        // The format comes from a string resource, so that resource must take exactly one argument
        // that matches the type of the yesterday earnings value.
        tomorrowIncomeView.setText(String.format(Locale.CHINESE, getString(R.string.gold_activity_tomorrow_income), model.getYesterdayEarnings()));
        totalIncomeView.setText(String.format(Locale.CHINESE, getString(R.string.gold_activity_total_income), model.getActiveGoldTotalRevenue()));
        // A fresh set of three fragments and a new adapter is built on every successful load. This
        // replaces whatever the pager showed before rather than updating it in place.
        List<Fragment> fragmentList = new ArrayList<>();
        GoldAssetsFragment yjjFragment = new GoldAssetsFragment();
        Bundle bundleYjj = new Bundle();
        // The int "type" key plus the "data" parcelable are the arguments each GoldAssetsFragment
        // reads to decide which list it shows.
        bundleYjj.putInt("type", 1);
        bundleYjj.putParcelable("data", model.getRegularList());
        yjjFragment.setArguments(bundleYjj);
        fragmentList.add(yjjFragment);
        GoldAssetsFragment zsFragment = new GoldAssetsFragment();
        Bundle bundleZs = new Bundle();
        bundleZs.putInt("type", 2);
        bundleZs.putParcelable("data", model.getBullishList());
        zsFragment.setArguments(bundleZs);
        fragmentList.add(zsFragment);
        GoldAssetsFragment dsyFragment = new GoldAssetsFragment();
        Bundle bundleDsy = new Bundle();
        bundleDsy.putInt("type", 3);
        bundleDsy.putParcelable("data", model.getBearishList());
        dsyFragment.setArguments(bundleDsy);
        fragmentList.add(dsyFragment);

        ViewPager viewPager = (ViewPager) findViewById(R.id.gold_assets_view_pager);
        viewPager.setAdapter(new AssetsFragmentAdapter(getSupportFragmentManager(), titleArray, fragmentList));
        // This runs after each adapter swap, so the tabs are rebuilt with the titles from the new
        // adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Only the calculate dialog is closed here. accountDialog is already closed in onPause,
        // which always runs before onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        dispatcher.unregister(store);
    }

    /**
     * Both dialogs are created on first use and then reused for the activity's lifetime.
     */
    private Dialog dialog, accountDialog;

    @Override
    protected void onPause() {
        super.onPause();
        if (accountDialog != null && accountDialog.isShowing()) {
            accountDialog.dismiss();
        }
    }

    private void showCalculateDialog() {
        // The dialog is built once. Later calls only show it again if it is hidden.
        if (dialog == null) {
            dialog = new CalculateDialog(this, "在投总资产＝在投定期金资产＊黄金实时金价＋在投看涨金资产＋在投看跌金资产", new CalculateDialog.OnCancelClickListener() {
                @Override
                public void onCancel() {
                    if (!MyGoldActivity.this.isFinishing() && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        // Showing a dialog while the activity is finishing would attach a window to a dying
        // activity, so the call is skipped in that case.
        if (!MyGoldActivity.this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Prompts the user to open an account. Confirming closes the prompt and routes to the user
     * module's open-account screen. Cancelling only closes it.
     */
    public void showOpenAccountDialog() {
        if (accountDialog == null) {
            accountDialog = new TwoButtonDialog(this, "请先开户", "取消", "去开通", new TwoButtonDialog.TwoButtonOnClickListener() {
                @Override
                public void onCancel() {
                    accountDialog.dismiss();
                }

                @Override
                public void onConfirm() {
                    accountDialog.dismiss();
                    MainRouter.getInstance(MyGoldActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.OpenAccount);
                }
            });
        }

        if (!MyGoldActivity.this.isFinishing() && !accountDialog.isShowing()) {
            accountDialog.show();
        }
    }

    private class AssetsFragmentAdapter extends FragmentStatePagerAdapter {

        private String[] array;
        private List<Fragment> fragmentList;

        public AssetsFragmentAdapter(FragmentManager fm, String[] textsArray, List<Fragment> pagerList) {
            super(fm);
            this.array = textsArray;
            this.fragmentList = pagerList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The title count, not fragmentList.size(), sets the number of pages, so a shorter
            // fragment list would make getItem throw.
            return array.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return array[position];
        }
    }
}
