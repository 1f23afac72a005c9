/*
 * Shows gold products as sections in a pull-to-refresh scroll view, built from a ProductGoldModel
 * that a flux-style store supplies. When the view is created, the store is registered with the
 * dispatcher. The fragment subscribes to the store between onResume and onStop. onResume requests
 * data only when no model is cached, and a pull-down always requests again. Store change events
 * drive the progress indicator, toasts and, on success, a full rebuild of the container through
 * setViewData.
 */
package com.drarino.gm.gm_home.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;
import com.drarino.gm.gm_home.models.ProductGoldModel;
import com.drarino.gm.gm_home.stores.ProductGoldStore;
import com.drarino.gm.gm_home.views.GoldProductBlockView;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Locale;

public class ProductGoldFragment extends BaseFragment {

    private ProductGoldStore productGoldStore;
    private PullToRefreshScrollView scrollView;
    private LinearLayout containerLayout;
    /**
     * Last model delivered by the store; it stays null until the first success, which is what
     * makes onResume issue a request, and it is kept across view recreation so a new view can be
     * refilled at once.
     */
    private ProductGoldModel model;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_product_gold_layout, container, false);
        // Views must be looked up before setViewData runs, since it writes into containerLayout.
        setupView(rootView);
        initDependencies();
        if (model != null) {
            setViewData(model);
        }
        return rootView;
    }

    @Override
    public void setupView(View rootView) {
        scrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.home_product_gold_refresh_view);
        // Only the pull-down gesture reloads; its result comes back asynchronously as store events
        // handled in onStoreChanged.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                appActionsCreator.productGoldData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        containerLayout = (LinearLayout) rootView.findViewById(R.id.home_product_gold_container_layout);
    }


    /**
     * Event types are matched as plain strings and unknown ones are ignored; events arrive only
     * while the fragment is registered with the store.
     */
    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "product_data_action_request_finish":
                // The finish event closes both the pull-to-refresh spinner and the progress
                // indicator, so it works whether the request began from onResume or a pull-down.
                scrollView.onRefreshComplete();
                dismissProgress();
                break;
            case "product_data_action_request_start":
                showProgress();
                break;
            case "product_data_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_data_action_request_success":
                // Cache the store's model before rendering so later view recreation and onResume
                // reuse it.
                model = productGoldStore.getProductDataModel();
                setViewData(model);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds every section from scratch; clearing first keeps repeated success events from
     * stacking duplicate sections, and a null model leaves the container empty without even the
     * footer.
     */
    private void setViewData(ProductGoldModel productListModel) {
        containerLayout.removeAllViews();
        if (productListModel == null) {
            return;
        }
        //活动标
        List<ProductGoldDetailModel> activityList = productListModel.getActivityList();
        // Each list section is added only if its list is non-null and non-empty, in fixed order:
        // activity, current, regular, bullish, bearish.
        if (activityList != null && activityList.size() > 0) {
            GoldProductBlockView activityBlockView = new GoldProductBlockView(getActivity());
            // Each GoldProductBlockView section gets a distinct integer (0 to 3) identifying which
            // list it shows.
            activityBlockView.setData(0, activityList);
            containerLayout.addView(activityBlockView);
        }

        //当前标
        List<ProductGoldDetailModel> currentList = productListModel.getCurrentList();
        if (currentList != null && currentList.size() > 0) {
            // The current list is shown differently: only its first element is displayed, in an
            // inflated layout rather than a GoldProductBlockView.
            View currentBlockView = LayoutInflater.from(getActivity()).inflate(R.layout.gold_activity_block_layout, null);
            containerLayout.addView(currentBlockView);
            setProductActivityData(currentList.get(0), currentBlockView);
        }

        //普通标
        List<ProductGoldDetailModel> regularList = productListModel.getRegularList();
        if (regularList != null && regularList.size() > 0) {
            GoldProductBlockView regularBlockView = new GoldProductBlockView(getActivity());
            regularBlockView.setData(1, regularList);
            containerLayout.addView(regularBlockView);
        }

        //看涨标
        List<ProductGoldDetailModel> bullishList = productListModel.getBullishList();
        if (bullishList != null && bullishList.size() > 0) {
            GoldProductBlockView bullishBlockView = new GoldProductBlockView(getActivity());
            bullishBlockView.setData(2, bullishList);
            containerLayout.addView(bullishBlockView);
        }

        //看跌标
        List<ProductGoldDetailModel> bearishList = productListModel.getBearishList();
        if (bearishList != null && bearishList.size() > 0) {
            GoldProductBlockView bearishBlockView = new GoldProductBlockView(getActivity());
            bearishBlockView.setData(3, bearishList);
            containerLayout.addView(bearishBlockView);
        }

        // This layout is always appended last, after whichever sections were present.
        View masterSafeView = LayoutInflater.from(getActivity()).inflate(R.layout.gold_master_safe_view, null);
        containerLayout.addView(masterSafeView);

    }

    private void setProductActivityData(final ProductGoldDetailModel model, final View blockView) {

        if (model == null) {
            return;
        }

        final TextView rateView = (TextView) blockView.findViewById(R.id.gold_activity_product_item_rate);
        TextView titleView = (TextView) blockView.findViewById(R.id.gold_activity_product_title_view);
        ImageView soButton = (ImageView) blockView.findViewById(R.id.gold_activity_product_sell_out_button);
        Button buyButton = (Button) blockView.findViewById(R.id.gold_activity_product_buy_button);

        // Year rate is shown with two decimals, e.g. 5.5 becomes "5.50".
        rateView.setText(String.format(Locale.CHINESE, "%.2f", model.getYearRate()));
        titleView.setText(model.getName());

        // The buy button and the sold-out image both open the same gold stock activity, passing
        // the product id under "product_id".
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", model.getId());
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
            }
        });


        soButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", model.getId());
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
            }
        });


        // Exactly one of the two buttons is visible, chosen by the sold-out flag.
        if (model.isSellOut()) {
            soButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        } else {
            soButton.setVisibility(View.GONE);
            buyButton.setVisibility(View.VISIBLE);
        }

    }


    @Override
    protected void initDependencies() {
        super.initDependencies();
        // The store is registered with the dispatcher so it receives the actions that
        // appActionsCreator sends.
        productGoldStore = ProductGoldStore.getInstance();
        dispatcher.register(productGoldStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onStop keeps events from reaching the fragment
        // while it is not visible.
        productGoldStore.register(this);
        if (model == null) {
            appActionsCreator.productGoldData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        productGoldStore.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the dispatcher registration made in initDependencies during onCreateView.
        dispatcher.unregister(productGoldStore);
    }
}
