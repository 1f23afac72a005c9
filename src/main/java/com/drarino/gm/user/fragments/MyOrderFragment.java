/*
 * Shows an order list for one category (gold, investment or fund, chosen by the "type" argument)
 * in a pull-to-refresh list that can both reload and page. The category decides four things: which
 * singleton store is registered with the dispatcher when the view is built, which store this
 * fragment subscribes to between onResume and onStop, which action creator method a pull calls,
 * and which detail screen a tapped row opens. Store change events come back through
 * onStoreChanged. It ends the pull animation, passes rows to the adapter, advances the page
 * counter after a successful load-more, and shows toasts or the login screen for failure events.
 */
package com.drarino.gm.user.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.user.adapter.MyOrderAdapter;
import com.drarino.gm.user.model.MyOrderItemModel;
import com.drarino.gm.user.model.MyOrderListModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyOrderGoldStore;
import com.drarino.gm.user.stores.MyOrderInvestStore;
import com.drarino.gm.user.stores.MyOrderProductStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyOrderFragment extends BaseFragment {

    private String orderType; //1 黄金，2 投资，3 基金
    private PullToRefreshListView listView;
    private MyOrderAdapter adapter;
    /**
     * Only the store that matches orderType is assigned, in initDependencies; the other two stay
     * null, so each use sits behind the same switch on orderType.
     */
    private MyOrderGoldStore goldStore;
    private MyOrderInvestStore investStore;
    private MyOrderProductStore productStore;

    /**
     * Posted from onResume with a 200 ms delay to put the list into its refreshing state; onStop
     * removes it so it cannot run after the fragment stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };
    private Handler handler = new Handler();
    /**
     * Last page number known to be loaded: set to 1 by pull-down and raised by one only after a
     * load-more returns rows; it is 0 until the first pull-down.
     */
    private int page;
    /**
     * True when the pending request came from pull-down, false when it came from pull-up; read
     * when the success event arrives to decide how the adapter takes the list and whether page
     * advances.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // orderType comes only from the "type" argument; a value other than "1", "2" or "3"
            // matches no case below, so no store is set up, subscribed or requested.
            orderType = bundle.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes to the matching store each time the fragment resumes; the store field was set
        // earlier by initDependencies, which onCreateView calls.
        switch (orderType) {
            case "1":
                // 黄金
                goldStore.register(this);
                break;
            case "2":
                // 理财
                investStore.register(this);
                break;
            case "3":
                // 基金
                productStore.register(this);
                break;
        }

        handler.postDelayed(runnable, 200);
    }

    @Override
    protected void initDependencies() {

        super.initDependencies();

        // Gets the singleton store for this category and registers it with the dispatcher so it
        // receives the actions sent by appActionsCreator; onDestroyView unregisters it.
        switch (orderType) {
            case "1":
                // 黄金
                goldStore = MyOrderGoldStore.getInstance();
                dispatcher.register(goldStore);
                break;
            case "2":
                // 理财
                investStore = MyOrderInvestStore.getInstance();
                dispatcher.register(investStore);
                break;
            case "3":
                // 基金
                productStore = MyOrderProductStore.getInstance();
                dispatcher.register(productStore);
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.my_order_fragment_layout, container, false);
        setupView(rootView);
        // setupView runs first, so the listeners exist before the stores; the stores are only used
        // once a pull sends a request or onResume subscribes.
        initDependencies();
        return rootView;
    }

    @Override
    public void setupView(View view) {

        listView = (PullToRefreshListView) view.findViewById(R.id.my_order_fragment_list_view);

        // Inflated without a parent; the list shows it whenever the adapter has no rows.
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        ((TextView) empty.findViewById(R.id.list_empty_text)).setText("暂无订单信息");
        listView.setEmptyView(empty);

        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; the two callbacks below handle them.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A pull-down always restarts at page 1 and marks the request as a refresh, so its
                // success event does not advance page.
                page = 1;
                isRefresh = true;

                // orderType and pageNo go into the shared requestMap only for this call and are
                // removed right after, so they do not stay in the map for later requests built
                // from it.
                requestMap.put("orderType", orderType);
                requestMap.put("pageNo", String.valueOf(page));

                switch (orderType) {
                    case "1":
                        // 黄金
                        appActionsCreator.myOrderGold(requestMap);
                        break;
                    case "2":
                        // 理财
                        appActionsCreator.myOrderInvest(requestMap);
                        break;
                    case "3":
                        // 基金
                        appActionsCreator.myOrderProduct(requestMap);
                        break;
                }

                requestMap.remove("orderType");
                requestMap.remove("pageNo");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // page is not changed here: the request asks for page + 1, and page advances only
                // when the success event brings rows. Example: after a refresh page is 1, so this
                // asks for 2; if page 2 returns rows, page becomes 2 and the next pull asks for 3;
                // if 3 is empty, page stays 2.
                isRefresh = false;

                requestMap.put("orderType", orderType);
                requestMap.put("pageNo", String.valueOf(page + 1));

                switch (orderType) {
                    case "1":
                        // 黄金
                        appActionsCreator.myOrderGold(requestMap);
                        break;
                    case "2":
                        // 理财
                        appActionsCreator.myOrderInvest(requestMap);
                        break;
                    case "3":
                        // 基金
                        appActionsCreator.myOrderProduct(requestMap);
                        break;
                }

                requestMap.remove("orderType");
                requestMap.remove("pageNo");
            }
        });

        adapter = new MyOrderAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The pull-to-refresh list places its header row before the adapter rows, so the
                // clicked position is one higher than the adapter index; a null item ends the
                // click.
                MyOrderItemModel orderItem = (MyOrderItemModel) adapter.getItem(position - 1);

                if (orderItem == null) {
                    return;
                }

                // Each category applies its own filter on which rows may open a detail page, then
                // picks the detail screen and the detail type it passes.
                switch (orderType) {
                    case "1":
                        // 黄金

                        if (!orderItem.isClick()) {
                            return;
                        }

                        // Gold rows that pass the isClick check open OrderGoldDetail with the
                        // fixed detail type "1".
                        Bundle bundle = new Bundle();
                        bundle.putString("order_detail_no", orderItem.getOrderNo());
                        bundle.putString("order_detail_type", "1");
                        UserRouter.getInstance(getActivity()).showActivity(UserUI.OrderGoldDetail, bundle);
                        break;
                    case "2":
                        // 理财

                        String status2 = orderItem.getStatus();

                        // Rows whose status is 流标 or 已失效 open nothing; equals is called on the
                        // literal, so a null status passes through and the row opens.
                        if ("流标".equals(status2) || "已失效".equals(status2)) {
                            return;
                        }

                        Bundle param2 = new Bundle();
                        param2.putString("order_detail_no", orderItem.getOrderNo());
                        // Investment rows open the same OrderGoldDetail screen as gold, but the
                        // detail type comes from the item's own getOrderType instead of a fixed
                        // value.
                        param2.putString("order_detail_type", orderItem.getOrderType());
                        UserRouter.getInstance(getActivity()).showActivity(UserUI.OrderGoldDetail, param2);
                        break;
                    case "3":
                        // 基金

                        String status3 = orderItem.getStatus();
                        if ("流标".equals(status3) || "已失效".equals(status3)) {
                            return;
                        }

                        // Fund rows use the same status filter as investment rows but open
                        // OrderProductDetail.
                        Bundle param3 = new Bundle();
                        param3.putString("order_detail_no", orderItem.getOrderNo());
                        param3.putString("order_detail_type", orderItem.getOrderType());
                        UserRouter.getInstance(getActivity()).showActivity(UserUI.OrderProductDetail, param3);
                        break;
                }
            }
        });

        adapter.setOnStatusClickListener(new MyOrderAdapter.OnStatusClickListener() {
            @Override
            public void onStatusClickListener(String orderId) {

                // A status click from the adapter carries an order id, which goes to the product
                // module's confirm-pay screen; the host activity is then finished, so Back does
                // not return to this list.
                Bundle bundle = new Bundle();
                bundle.putString("order_id", orderId);

                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_CONFIRM_PAY__ACTIVITY, bundle);
                getActivity().finish();
            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent changeEvent) {

        // Event types come in families per category (start, finish, success, error, message,
        // token); grouped cases fall through so one handler serves all three categories.
        switch (changeEvent.getType()) {
            // 订单列表
            case "order_gold_list_action_request_start":
                // Request-start events need no action here.
                break;
            // 订单列表
            case "order_invest_list_action_request_start":
                break;
            // 订单列表
            case "order_product_list_action_request_start":
                break;

            // 订单列表
            case "order_gold_list_action_request_finish":
                // 订单列表
            case "order_invest_list_action_request_finish":

                // 订单列表
            case "order_product_list_action_request_finish":
                // Every finish event ends the pull animation, whichever category sent it.
                listView.onRefreshComplete();
                break;
            // 订单列表
            case "order_gold_list_action_request_success":
                // Success is handled only when it matches this fragment's category, because the
                // other stores are null here.
                if (orderType.equals("1")) {
                    MyOrderListModel model1 = goldStore.getOrderListModel();

                    if (model1 != null) {
                        List<MyOrderItemModel> list1 = model1.getOrderList();
                        // isRefresh goes to the adapter together with the new list, so it can tell
                        // a reload of page 1 from a page to append.
                        adapter.setData(isRefresh, list1);
                        adapter.notifyDataSetChanged();

                        // A null or empty list after pull-up means no more data: a toast is shown
                        // and page is not advanced, so the next pull-up asks for the same page
                        // again; after a refresh an empty list just brings up the empty view.
                        if (list1 == null || list1.size() == 0) {
                            if (!isRefresh) {
                                UIHelper.ToastMessage(getString(R.string.list_no_more_data));
                            }
                        } else {
                            if (!isRefresh) {
                                // Advances only on load-more, because a refresh already set page
                                // to 1.
                                page++;
                            }
                        }
                    }
                }
                break;

            // 订单列表
            case "order_invest_list_action_request_success":
                // Same handling as gold, reading the investment store.
                if (orderType.equals("2")) {
                    MyOrderListModel model2 = investStore.getOrderListModel();

                    if (model2 != null) {

                        List<MyOrderItemModel> list2 = model2.getOrderList();
                        adapter.setData(isRefresh, list2);
                        adapter.notifyDataSetChanged();

                        if (list2 == null || list2.size() == 0) {
                            if (!isRefresh) {
                                UIHelper.ToastMessage(getString(R.string.list_no_more_data));
                            }
                        } else {
                            if (!isRefresh) {
                                page++;
                            }
                        }
                    }
                }
                break;
            // 订单列表
            case "order_product_list_action_request_success":
                // Same handling as gold, reading the fund store.
                if (orderType.equals("3")) {
                    MyOrderListModel model3 = productStore.getOrderListModel();

                    if (model3 != null) {
                        List<MyOrderItemModel> list3 = model3.getOrderList();
                        adapter.setData(isRefresh, list3);
                        adapter.notifyDataSetChanged();

                        if (list3 == null || list3.size() == 0) {
                            if (!isRefresh) {
                                UIHelper.ToastMessage(getString(R.string.list_no_more_data));
                            }
                        } else {
                            if (!isRefresh) {
                                page++;
                            }
                        }
                    }
                }
                break;

            case "order_gold_list_action_request_error":
                // 订单列表
            case "order_invest_list_action_request_error":
                // 订单列表
            case "order_product_list_action_request_error":
                // Error events from all three categories show one generic network toast.
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "order_gold_list_action_request_message":
                // 订单列表
            case "order_invest_list_action_request_message":
                // 订单列表
            case "order_product_list_action_request_message":
                // Message events show the text carried by the event itself.
                UIHelper.ToastMessage(changeEvent.getMessage());
                break;
            case "order_gold_list_action_request_token":
                // 订单列表
            case "order_invest_list_action_request_token":
                // 订单列表
            case "order_product_list_action_request_token":
                // Token events open the login screen of the user module.
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
        }

    }

    @Override
    public void onStop() {
        super.onStop();

        // Unsubscribes from the store subscribed in onResume, then cancels the delayed refresh if
        // it has not run yet.
        switch (orderType) {
            case "1":
                // 黄金
                goldStore.unregister(this);
                break;
            case "2":
                // 理财
                investStore.unregister(this);
                break;
            case "3":
                // 基金
                productStore.unregister(this);
                break;
        }

        handler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Undoes the dispatcher registration made in initDependencies, matching the call made from
        // each onCreateView.
        switch (orderType) {
            case "1":
                // 黄金
                dispatcher.unregister(goldStore);
                break;
            case "2":
                // 理财
                dispatcher.unregister(investStore);
                break;
            case "3":
                // 基金
                dispatcher.unregister(productStore);
                break;
        }
    }
}
