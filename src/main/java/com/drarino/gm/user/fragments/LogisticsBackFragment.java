/*
 * Shows the logistics list requested with logisticsType 2 in a pull-to-refresh list and lets the
 * user confirm receipt of an item. Pulling down sends myExpressBack through appActionsCreator from
 * BaseFragment; MyExpressBackStore, registered with the dispatcher, handles it and posts typed
 * StoreChangeEvents that onStoreChanged turns into list updates, toasts, a progress indicator or
 * the login screen. Tapping confirm on an adapter row opens a two-button dialog whose confirm
 * button sends myExpressBackConfirm, and a successful confirm starts a fresh refresh. The store
 * stays on the dispatcher from view creation to onDestroyView, while this fragment listens to the
 * store only between onResume and onStop.
 */
package com.drarino.gm.user.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.adapter.LogisticsBackAdapter;
import com.drarino.gm.user.model.MyExpressListModel;
import com.drarino.gm.user.model.MyExpressModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyExpressBackStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LogisticsBackFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private LogisticsBackAdapter adapter;
    private MyExpressBackStore store;
    private TwoButtonDialog confirmGetDialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_logistics_get_fragment_layout, container, false);
        setupView(view);
        // store is assigned after setupView; this is enough because it is first used in onResume.
        initDependencies();
        return view;
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = MyExpressBackStore.getInstance();
        // Matched by the unregister in onDestroyView, so each created view registers the store
        // once.
        dispatcher.register(store);
    }

    private Handler mHandler = new Handler();

    /**
     * Starting the refresh animation makes the list call onPullDownToRefresh, which loads the
     * data.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        store.register(this);
        // Posted after registering with the store, so the reply events are received; the 200 ms
        // delay runs a first load on each resume, and onStop removes it if it has not run.
        mHandler.postDelayed(runnable, 200);
    }

    @Override
    public void setupView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.my_logistics_get_list);
        // Shown when the adapter has no rows; the text reads "no logistics information yet".
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        TextView textView = (TextView) view.findViewById(R.id.list_empty_text);
        textView.setText("暂无物流信息");
        listView.setEmptyView(view);

        adapter = new LogisticsBackAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // requestMap is reused for the confirm request too, so this key is added only for
                // this call and removed right after.
                requestMap.put("logisticsType", "2");
                appActionsCreator.myExpressBack(requestMap);
                requestMap.remove("logisticsType");
            }

            // Pull-up does nothing; the whole list comes from the pull-down request.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        adapter.setOnConfirmListener(new LogisticsBackAdapter.OnConfirmClickListener() {
            @Override
            public void onConfirm(String orderNo) {
                showConfirmDialog(orderNo);
            }
        });

    }

    /**
     * A new dialog is built per tap and kept in confirmGetDialog so its own buttons can dismiss
     * it; the isFinishing checks keep it from being shown or dismissed on a closing activity.
     * Cancel only dismisses; confirm dismisses and then sends the order number under the id key,
     * removed again after the call.
     */
    private void showConfirmDialog(final String orderNo) {
        confirmGetDialog = new TwoButtonDialog(getActivity(),
                "是否确认收货", "取消", "确认",
                new TwoButtonDialog.TwoButtonOnClickListener() {
                    @Override
                    public void onCancel() {
                        if (!getActivity().isFinishing() && confirmGetDialog.isShowing()) {
                            confirmGetDialog.dismiss();
                        }
                    }

                    @Override
                    public void onConfirm() {
                        if (!getActivity().isFinishing() && confirmGetDialog.isShowing()) {
                            confirmGetDialog.dismiss();
                        }
                        requestMap.put("id", orderNo);
                        appActionsCreator.myExpressBackConfirm(requestMap);
                        requestMap.remove("id");
                    }
                }
        );
        if (!getActivity().isFinishing() && !confirmGetDialog.isShowing()) {
            confirmGetDialog.show();
        }
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // These strings must match the event types the stores post; an unmatched type is ignored.
        switch (event.getType()) {
            case "my_express_back_action_request_start":
                break;
            case "my_express_back_action_request_finish":
                // Ends the pull-to-refresh animation; the list data changes only on success.
                listView.onRefreshComplete();
                break;
            case "my_express_back_action_request_success":
                MyExpressListModel listModel = store.getModel();
                if (listModel != null) {
                    List<MyExpressModel> pawnLogisticsList = listModel.getPawnLogisticsList();
                    // Hands the new list to the adapter and redraws; a null model leaves the rows
                    // as they were.
                    adapter.setData(pawnLogisticsList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case "my_express_back_action_request_token":
                // Token events open the login screen.
                UserRouter.getInstance(getActivity()).showActivity(UserUI.LoginActivity);
                break;
            case "my_express_back_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "my_express_back_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "my_express_back_confirm_action_request_start":
                showProgress("");
                break;
            case "my_express_back_confirm_action_request_finish":
                dismissProgress();
                break;
            case "my_express_back_confirm_action_request_success":
                // Starting a refresh after a successful confirm reloads the list so it shows the
                // confirmed item's new state.
                listView.setRefreshing(true);
                break;
            case "my_express_back_confirm_action_request_token":
                UserRouter.getInstance(getActivity()).showActivity(UserUI.LoginActivity);
                break;
            case "my_express_back_confirm_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "my_express_back_confirm_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop receiving store events and cancel a pending first refresh that has not run yet.
        store.unregister(this);
        mHandler.removeCallbacks(runnable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initDependencies.
        dispatcher.unregister(store);
    }
}
