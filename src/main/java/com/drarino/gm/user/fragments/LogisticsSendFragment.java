/*
 * Loads and shows the logistics list requested with logisticsType 1, with no confirm step. Pulling
 * down sends myExpressSend through appActionsCreator from BaseFragment, MyExpressSendStore handles
 * it through the dispatcher, and its StoreChangeEvents reach onStoreChanged, which updates the
 * list, shows toasts or opens login. The store is on the dispatcher from view creation to
 * onDestroyView, and this fragment listens to it only between onResume and onStop. A delayed
 * runnable posted on each resume starts the refresh so data loads whenever the screen comes back.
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
import com.drarino.gm.user.adapter.LogisticsSendAdapter;
import com.drarino.gm.user.model.MyExpressListModel;
import com.drarino.gm.user.model.MyExpressModel;
import com.drarino.gm.user.router.UserRouter;
import com.drarino.gm.user.router.UserUI;
import com.drarino.gm.user.stores.MyExpressSendStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LogisticsSendFragment extends BaseFragment {
    private PullToRefreshListView listView;
    private LogisticsSendAdapter adapter;
    private MyExpressSendStore store;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_logistics_get_fragment_layout, container, false);
        setupView(view);
        // store is assigned after setupView, which is enough because it is first used in onResume.
        initDependencies();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        store.register(this);
        // Registered first so the reply events are received; the 200 ms delayed refresh runs a
        // load on each resume, and onStop removes it if still pending.
        mHandler.postDelayed(runnable, 200);
    }

    private Handler mHandler = new Handler();

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting the refresh animation makes the list call onPullDownToRefresh, which sends
            // the request.
            listView.setRefreshing(true);
        }
    };


    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = MyExpressSendStore.getInstance();
        // Matched by the unregister in onDestroyView.
        dispatcher.register(store);
    }

    @Override
    public void setupView(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.my_logistics_get_list);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view, null);
        TextView textView = (TextView) view.findViewById(R.id.list_empty_text);
        // Shown when the adapter has no rows; the text reads "no logistics information yet".
        textView.setText("暂无物流信息");
        listView.setEmptyView(view);

        adapter = new LogisticsSendAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The key is added only for this request and removed right after, so it does not
                // leak into other requests built from requestMap.
                requestMap.put("logisticsType", "1");
                appActionsCreator.myExpressSend(requestMap);
                requestMap.remove("logisticsType");

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Types must match the strings the store posts; start is ignored and any unmatched type
        // does nothing.
        switch (event.getType()) {
            case "my_express_send_action_request_start":
                break;
            case "my_express_send_action_request_finish":
                // Ends the refresh animation; only success changes the rows.
                listView.onRefreshComplete();
                break;
            case "my_express_send_action_request_success":
                MyExpressListModel listModel = store.getModel();
                if (listModel != null) {
                    List<MyExpressModel> pawnLogisticsList = listModel.getPawnLogisticsList();
                    adapter.setData(pawnLogisticsList);
                    // Hands the new list to the adapter and redraws; a null model keeps the
                    // current rows.
                    adapter.notifyDataSetChanged();
                }
                break;
            case "my_express_send_action_request_token":
                // Token events open the login screen.
                UserRouter.getInstance(getActivity()).showActivity(UserUI.LoginActivity);
                break;
            case "my_express_send_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "my_express_send_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop receiving store events and cancel a refresh that has not run yet.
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
