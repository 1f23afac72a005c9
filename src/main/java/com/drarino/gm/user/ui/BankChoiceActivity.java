/*
 * Shows one pick list of banks, provinces, cities or sub-branches, chosen by the bank_choice_type
 * extra, and returns the tapped item to the caller. onCreate reads the extras and builds the list.
 * initDependencies then gets only the matching store and registers it with the dispatcher.
 * onResume subscribes this screen to that store and, 200 ms later, starts a refresh that sends the
 * request, and the store's change events end the refresh, show messages or fill the adapter.
 * onStop and onDestroy undo the subscription and the registration for that same store.
 */
package com.drarino.gm.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.adapter.BankListAdapter;
import com.drarino.gm.user.model.AreaListModel;
import com.drarino.gm.user.model.AreaModel;
import com.drarino.gm.user.model.BankItemModel;
import com.drarino.gm.user.model.BankListModel;
import com.drarino.gm.user.model.SubBankListModel;
import com.drarino.gm.user.model.SubBankModel;
import com.drarino.gm.user.stores.AreaCityStore;
import com.drarino.gm.user.stores.AreaProvinceStore;
import com.drarino.gm.user.stores.BankListStore;
import com.drarino.gm.user.stores.SubBankStore;
import com.squareup.otto.Subscribe;

public class BankChoiceActivity extends BaseToolBarActivity {
    private String cityParentCode = "";//参数省市的code
    private String listType;//类型：type_choice_bank：选择银行，type_choice_province：省，type_choice_city:市，type_choice_sub_bank:选择支行
    private String bankCode = "";//参数 银行code
    private String bankDetailName = "";//参数 支行关键字

    private BankListAdapter adapter;

    private BankListStore bankListStore;
    private AreaProvinceStore provinceStore;
    private AreaCityStore cityStore;
    private SubBankStore subBankStore;

    private PullToRefreshListView listView;

    /**
     * Posted from onResume. Putting the list into the refreshing state runs the pull-down listener
     * set in setupViews, and that listener sends the request, so the first load needs no gesture
     * from the user.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            listView.setRefreshing(true);
        }
    };
    /**
     * Created while the activity is constructed, so it runs the delayed runnable on the main
     * thread's looper, where touching the list view is allowed.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bank_list_activity_layout);
        setTitle(getString(R.string.bind_bank_choice_bank));
        // listType must end up non-null, because every lifecycle method switches on it and a
        // switch on a null String throws NullPointerException. A missing code extra comes back
        // from getString as null and replaces the empty default; the TextUtils.isEmpty checks in
        // the refresh listener treat null and empty alike.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            listType = bundle.getString("bank_choice_type");
            cityParentCode = bundle.getString("area_parent_province_code");
            // bankCode is filled from the area_parent_city_code extra, and the sub-branch request
            // sends it as bankCode next to cityParentCode as areaCode.
            bankCode = bundle.getString("area_parent_city_code");
        }
        setupViews();
        initDependencies();


    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = (PullToRefreshListView) findViewById(R.id.choice_bank_list_view);
        // The adapter gets listType so it knows which of its data sets to show; each success event
        // in onBankListStoreChanged fills the set for this type.
        adapter = new BankListAdapter(this, listType);
        listView.setAdapter(adapter);
        LinearLayout inputLayout = (LinearLayout) findViewById(R.id.bank_list_input_layout);
        EditText inputView = (EditText) findViewById(R.id.bank_list_input_edit_view);
        // Only the sub-branch list shows the input box, and its text becomes the bankDetailName
        // keyword of the request.
        if ("type_choice_sub_bank".equals(listType)) {
            inputLayout.setVisibility(View.VISIBLE);
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit stores the full current text, then starts a refresh unless one is
                    // already running. Example: typing "ab" quickly sends a request with "a"; the
                    // "b" arrives while that refresh runs, so "ab" is only sent by the next
                    // refresh.
                    bankDetailName = s.toString();
                    if (!listView.isRefreshing())
                        listView.setRefreshing(true);
                }
            });
        }

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds the request for the current list type in the shared requestMap. Each
                // temporary key is removed right after the call so it does not leak into a later
                // request built from the same map; for example, the province parentCode "0" never
                // reaches a bank list request.
                switch (listType) {
                    case "type_choice_bank":
                        appActionsCreator.bankList(requestMap);
                        break;
                    case "type_choice_province":
                        // Provinces are always requested with the fixed parent code 0, while
                        // cities use the code the caller passed in.
                        requestMap.put("parentCode", "0");
                        appActionsCreator.areaProvinceList(requestMap);
                        requestMap.remove("parentCode");
                        break;
                    case "type_choice_city":
                        // Without a parent code no request is sent and the list is left as it is.
                        if (!TextUtils.isEmpty(cityParentCode)) {
                            requestMap.put("parentCode", cityParentCode);
                            appActionsCreator.areaCityList(requestMap);
                            requestMap.remove("parentCode");
                        }
                        break;
                    case "type_choice_sub_bank":
                        // The area code and the bank code are both required. The keyword may be
                        // empty, and then an empty bankDetailName is sent.
                        if (!TextUtils.isEmpty(cityParentCode) && !TextUtils.isEmpty(bankCode)) {
                            requestMap.put("areaCode", cityParentCode);
                            requestMap.put("bankCode", bankCode);
                            requestMap.put("bankDetailName", bankDetailName);
                            appActionsCreator.subBankList(requestMap);
                            requestMap.remove("areaCode");
                            requestMap.remove("bankCode");
                            requestMap.remove("bankDetailName");
                        }
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data;
                switch (listType) {
                    case "type_choice_bank":
                        // The code treats the list position minus one as the adapter index, so the
                        // first data row, at position 1, maps to item 0. A null item sets no
                        // result and the screen stays open.
                        BankItemModel bankItemModel = (BankItemModel) adapter.getItem(position - 1);
                        if (bankItemModel != null) {
                            data = new Intent();
                            data.putExtra("bank_result", bankItemModel);
                            data.putExtra("bank_choice_type", listType);
                            // Every list type returns result code 112 with the same two extras, so
                            // the caller tells the lists apart by bank_choice_type and casts
                            // bank_result to the matching model.
                            setResult(112, data);
                            finish();
                        }
                        break;
                    case "type_choice_province":
                        AreaModel provinceModel = (AreaModel) adapter.getItem(position - 1);
                        if (provinceModel != null) {
                            data = new Intent();
                            data.putExtra("bank_result", provinceModel);
                            data.putExtra("bank_choice_type", listType);
                            setResult(112, data);
                            finish();
                        }
                        break;
                    case "type_choice_city":
                        AreaModel cityModel = (AreaModel) adapter.getItem(position - 1);
                        if (cityModel != null) {
                            data = new Intent();
                            data.putExtra("bank_result", cityModel);
                            data.putExtra("bank_choice_type", listType);
                            setResult(112, data);
                            finish();
                        }
                        break;
                    case "type_choice_sub_bank":
                        SubBankModel subBankModel = (SubBankModel) adapter.getItem(position - 1);
                        if (subBankModel != null) {
                            data = new Intent();
                            data.putExtra("bank_result", subBankModel);
                            data.putExtra("bank_choice_type", listType);
                            setResult(112, data);
                            finish();
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Subscribes only to the store picked in initDependencies; the other three store fields
        // are still null here.
        switch (listType) {
            case "type_choice_bank":
                bankListStore.register(this);
                break;
            case "type_choice_province":
                provinceStore.register(this);
                break;
            case "type_choice_city":
                cityStore.register(this);
                break;
            case "type_choice_sub_bank":
                subBankStore.register(this);
                break;
        }
        // Each resume schedules a new load, so coming back to this screen reloads the list.
        mHandler.postDelayed(runnable, 200);
    }

    @Subscribe
    public void onBankListStoreChanged(Store.StoreChangeEvent event) {
        // Finish events stop the refresh animation. Error and message events only show a toast and
        // leave the refresh state as it is, so ending the animation depends on a finish event
        // arriving.
        switch (event.getType()) {
            case "bank_list_action_request_finish":
            case "area_province_action_request_finish":
            case "area_city_action_request_finish":
            case "sub_bank_action_request_finish":
                listView.onRefreshComplete();
                break;
            case "bank_list_action_request_error":
            case "area_province_action_request_error":
            case "area_city_action_request_error":
            case "sub_bank_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "bank_list_action_request_message":
            case "area_province_action_request_message":
            case "area_city_action_request_message":
            case "sub_bank_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "bank_list_action_request_success":
                // Each success case checks listType again so only data for the list shown here
                // reaches the adapter. A null model or a null list leaves the current rows in
                // place.
                if (listType.equals("type_choice_bank")) {
                    BankListModel bankListModel = bankListStore.getBankListModel();
                    if (bankListModel != null && bankListModel.getBankList() != null) {
                        adapter.setBankData(bankListModel.getBankList());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case "area_province_action_request_success":
                if (listType.equals("type_choice_province")) {
                    AreaListModel provinceListModel = provinceStore.getModel();
                    if (provinceListModel != null && provinceListModel.getAreaList() != null) {
                        adapter.setAreaData(provinceListModel.getAreaList());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case "area_city_action_request_success":
                if (listType.equals("type_choice_city")) {
                    AreaListModel cityListModel = cityStore.getModel();
                    if (cityListModel != null && cityListModel.getAreaList() != null) {
                        adapter.setAreaData(cityListModel.getAreaList());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case "sub_bank_action_request_success":
                if (listType.equals("type_choice_sub_bank")) {
                    SubBankListModel subBankListModel = subBankStore.getModel();
                    if (subBankListModel != null && subBankListModel.getBankDetailList() != null) {
                        adapter.setSubBankData(subBankListModel.getBankDetailList());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Gets the store for this list type from its getInstance method and registers it with the
        // dispatcher. onDestroy unregisters that same store.
        switch (listType) {
            case "type_choice_bank":
                bankListStore = BankListStore.getInstance();
                dispatcher.register(bankListStore);
                break;
            case "type_choice_province":
                provinceStore = AreaProvinceStore.getInstance();
                dispatcher.register(provinceStore);
                break;
            case "type_choice_city":
                cityStore = AreaCityStore.getInstance();
                dispatcher.register(cityStore);
                break;
            case "type_choice_sub_bank":
                subBankStore = SubBankStore.getInstance();
                dispatcher.register(subBankStore);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unsubscribes from the same store that onResume subscribed to, keeping the two calls
        // paired across each stop and resume.
        switch (listType) {
            case "type_choice_bank":
                bankListStore.unregister(this);
                break;
            case "type_choice_province":
                provinceStore.unregister(this);
                break;
            case "type_choice_city":
                cityStore.unregister(this);
                break;
            case "type_choice_sub_bank":
                subBankStore.unregister(this);
                break;
        }
        // Drops a load still waiting out its 200 ms delay, so a stop right after resume sends no
        // request.
        mHandler.removeCallbacks(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the store from the dispatcher, matching the registration made in
        // initDependencies during onCreate.
        switch (listType) {
            case "type_choice_bank":
                dispatcher.unregister(bankListStore);
                break;
            case "type_choice_province":
                dispatcher.unregister(provinceStore);
                break;
            case "type_choice_city":
                dispatcher.unregister(cityStore);
                break;
            case "type_choice_sub_bank":
                dispatcher.unregister(subBankStore);
                break;
        }
    }
}
