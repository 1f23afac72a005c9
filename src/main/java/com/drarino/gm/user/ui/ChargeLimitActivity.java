/*
 * Shows a list of bank recharge limits fetched from the shared ChargeLimitStore. Each resume
 * registers for store events and requests the limits. The success event pulls the model from the
 * store and passes its list to the adapter. The store joins the dispatcher in onCreate and leaves
 * it in onDestroy, while this screen listens only between onResume and onStop.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.ChargeLimitAdapter;
import com.drarino.gm.user.model.BankLimitModel;
import com.drarino.gm.user.model.ChargeLimitModel;
import com.drarino.gm.user.stores.ChargeLimitStore;
import com.squareup.otto.Subscribe;

import java.util.List;

public class ChargeLimitActivity extends BaseToolBarActivity {

    private ChargeLimitStore store;

    private ChargeLimitAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_limit_activity_layout);
        setTitle("限额说明");
        // Here the store is set up before the views; both steps finish before onResume sends the
        // request.
        initDependencies();
        setupViews();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = ChargeLimitStore.getInstance();
        dispatcher.register(store);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView listView = (RecyclerView) findViewById(R.id.charge_limit_list_view);
        adapter = new ChargeLimitAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
    }


    @Subscribe
    public void onStoreChange(Store.StoreChangeEvent event) {
        switch (event.getType()) {
            case "charge_limit_action_request_start":
                showProgress();
                break;
            case "charge_limit_action_request_finish":
                dismissProgress();
                break;
            case "charge_limit_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "charge_limit_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "charge_limit_action_request_success":
                // The event only signals a change; the data itself is read from the store.
                ChargeLimitModel model = store.getModel();
                if(model != null){
                    List<BankLimitModel> limitExplain = model.getLimitExplain();
                    // A null or empty list leaves whatever rows the adapter already shows.
                    if(limitExplain != null && limitExplain.size() > 0){
                        adapter.setModels(limitExplain);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        store.register(this);
        // Requested on every resume, so returning to this screen reloads the limits.
        appActionsCreator.chargeLimit(requestMap);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops listening while the screen is hidden; onDestroy later detaches the store from the
        // dispatcher.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dispatcher.unregister(store);
    }
}
