/*
 * Shows a paged, pull-to-refresh list of either pledge or pawn products, chosen once from the
 * "product_type" argument, under a header where the user enters an amount, picks a loan term and
 * filters by type. The matching store is registered with the dispatcher while the view exists, and
 * this fragment subscribes to that store between onResume and onStop. List requests go out through
 * appActionsCreator with the type and page briefly placed in the shared requestMap, and results
 * return as store change events that fill the adapter and the term data. Header clicks open a type
 * popup, a bottom term picker dialog or the borrow screen.
 */
package com.drarino.gm.gm_home.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.gm_home.adapter.ProductPledgeAdapter;
import com.drarino.gm.gm_home.models.DaysModel;
import com.drarino.gm.gm_home.models.ProductPawnItemModel;
import com.drarino.gm.gm_home.models.ProductPawnModel;
import com.drarino.gm.gm_home.models.ProductPledgeItemModel;
import com.drarino.gm.gm_home.models.ProductPledgeModel;
import com.drarino.gm.gm_home.stores.ProductPawnStore;
import com.drarino.gm.gm_home.stores.ProductPledgeStore;
import com.drarino.gm.gm_product.rounter.GProductUI;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类描述:首页列表信息及详情信息
 */

public class ProductPledgeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used only when productType is "product_type_pledge"; it is assigned in initDependencies, so
     * onResume and onStop depend on onCreateView having run first.
     */
    private ProductPledgeStore pledgeStore;

    /**
     * Used for every productType other than "product_type_pledge", including a null one, because
     * each of those branches falls to the else case.
     */
    private ProductPawnStore pawnStore;

    private PullToRefreshListView listView;

    private ProductPledgeAdapter adapter;

    private LinearLayout typeLayout;

    private PopupWindow popupWindow;

    /**
     * Radio button ids in display order; a checked id's index in this list is the type index, and
     * the same index selects the label in typeList.
     */
    private List<Integer> radioList;

    /**
     * Labels shown in typeView, indexed by the radio position; entries are appended on each
     * onResume.
     */
    private List<String> typeList = new ArrayList<>();

    private TextView typeView;

    private ImageView arrowImage;

    /**
     * Type filter sent to the server; 0 is the first option, pledge types are 0 to 3, and pawn
     * types other than 0 are shifted to 4 to 6 in the radio listener.
     */
    private int type = 0;

    /**
     * Last page number that actually returned data; a pull-up asks for page + 1 and only advances
     * this once a non-empty page arrives.
     */
    private int page = 1;

    /**
     * True for the first load and pull-down reloads, false for pull-up loads; it tells the
     * set-data methods whether an empty list is acceptable or means there is nothing more.
     */
    private boolean isRefresh = false;

    private TextView dayView;

    private NumberPicker numberPicker;

    private ArrayList<DaysModel> daysModelList;

    /**
     * Loan term passed to the borrow screen; it starts as the first entry of the latest day list
     * and is replaced by the picker's choice.
     */
    private DaysModel dayModel;

    private Dialog dayPickerDialog;

    private EditText moneyEdit;

    /**
     * Display strings for the NumberPicker, filled by getDays in the same order as daysModelList
     * so a picker index maps to a term.
     */
    private String[] days;

    /**
     * Defaults to the pledge mode, but onCreate overwrites it whenever an arguments bundle exists,
     * so a bundle without the key leaves it null.
     */
    private String productType = "product_type_pledge";

    /**
     * Last pledge model received; while it is non-null onResume skips the initial request, and
     * onDestroyView clears it so a rebuilt view loads again.
     */
    private ProductPledgeModel productPledgeModel;

    private ProductPawnModel productPawnModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there are no arguments the default pledge type stays; when there are, the stored
        // value is taken as is, even if it is null.
        Bundle bundle = getArguments();
        if(bundle != null) {
            productType = bundle.getString("product_type");
        }
        if("product_type_pawn".equals(productType)) {
            Log.i("pledge_debug", "onCreate");
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The header views must exist before initDependencies and onResume use them, so setupView
        // runs before the store is registered.
        View view = inflater.inflate(R.layout.fragment_product_pledge_layout, container, false);
        setupView(view);
        initDependencies();
        return view;
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        // Only one of the two stores is created and registered with the dispatcher, and
        // onDestroyView unregisters that same one.
        if("product_type_pledge".equals(productType)) {
            pledgeStore = ProductPledgeStore.getInstance();
            dispatcher.register(pledgeStore);
        } else {
            pawnStore = ProductPawnStore.getInstance();
            dispatcher.register(pawnStore);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribing here and unsubscribing in onStop limits store events to the time the
        // fragment is in the foreground.
        if("product_type_pledge".equals(productType)) {
            pledgeStore.register(this);
            typeList.add(getString(R.string.product_choice_type1));
            typeList.add(getString(R.string.product_choice_type2));
            typeList.add(getString(R.string.product_choice_type3));
            typeList.add(getString(R.string.product_choice_type4));
        } else {
            pawnStore.register(this);
            typeList.add(getString(R.string.product_choice_type1));
            // Pawn mode keeps the first shared label and uses its own texts for the other three,
            // matching the radio texts set in showTypeWindow.
            typeList.add("黄金典押");
            typeList.add("珠宝典押");
            typeList.add("奢侈品典押");
        }

        // Data is requested only while no model has been received, so resuming with the same view
        // keeps what was already loaded.
        if("product_type_pledge".equals(productType) && productPledgeModel == null) {
            page = 1;
            isRefresh = true;
            // The keys are put, used for one call and removed at once, so this map, which other
            // requests also use, carries no stale type or page into them.
            requestMap.put("pledgeType", String.valueOf(type));
            requestMap.put("pageNo", String.valueOf(page));
            appActionsCreator.pledgeList(requestMap);
            requestMap.remove("pledgeType");
            requestMap.remove("pageNo");
        }

        if("product_type_pawn".equals(productType) && productPawnModel == null) {
            page = 1;
            isRefresh = true;
            requestMap.put("pawnType", String.valueOf(type));
            requestMap.put("pageNo", String.valueOf(page));
            appActionsCreator.pawnList(requestMap);
            requestMap.remove("pawnType");
            requestMap.remove("pageNo");
        }

        if("product_type_pawn".equals(productType)) {
            Log.i("pledge_debug", "onResume");
        }
    }

    @Override
    public void setupView(final View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.product_pledge_list_view);
        // Mode BOTH enables pull-down for reloading page 1 and pull-up for loading the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        ListView mListView = listView.getRefreshableView();
        // Inflated without a parent and added as a list header, so these input views scroll with
        // the product rows.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.product_pledge_list_header_layout, null);
        mListView.addHeaderView(header);
        moneyEdit = (EditText) header.findViewById(R.id.product_header_money_input);
        Button button = (Button) header.findViewById(R.id.product_header_button);
        button.setOnClickListener(this);

        FrameLayout frameLayout = (FrameLayout) header.findViewById(R.id.product_fragment_banner_layout);

        header.findViewById(R.id.product_header_show_choice_day_layout).setOnClickListener(this);

        dayView = (TextView) header.findViewById(R.id.product_header_day_view);

        typeLayout = (LinearLayout) header.findViewById(R.id.product_pledge_header_view);
        typeLayout.setOnClickListener(this);

        typeView = (TextView) header.findViewById(R.id.product_pledge_header_type_view);

        arrowImage = (ImageView) header.findViewById(R.id.product_pledge_header_icon_view);

        // The mode changes only the button text and banner image; the header layout is the same
        // for both.
        if("product_type_pledge".equals(productType)) {
            button.setText(getString(R.string.product_pledge_borrow_money));
            frameLayout.setBackgroundResource(R.drawable.product_pledge_banner);
        } else {
            button.setText(getString(R.string.product_pawn_borrow_money));
            frameLayout.setBackgroundResource(R.drawable.product_pawn_banner);
        }

        // One adapter serves both modes and is told which item model it will receive.
        adapter = new ProductPledgeAdapter(getActivity(), productType);
        listView.setAdapter(adapter);

        // Added after setAdapter as a footer under the last product row.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.gold_master_safe_view, null);
        mListView.addFooterView(footerView);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down resets to page 1 and marks the load as a refresh, so the result
                // replaces the current list handling in the set-data methods.
                page = 1;
                isRefresh = true;
                if("product_type_pledge".equals(productType)) {
                    requestMap.put("pledgeType", String.valueOf(type));
                    requestMap.put("pageNo", String.valueOf(page));
                    appActionsCreator.pledgeList(requestMap);
                    requestMap.remove("pledgeType");
                    requestMap.remove("pageNo");
                } else {
                    requestMap.put("pawnType", String.valueOf(type));
                    requestMap.put("pageNo", String.valueOf(page));
                    appActionsCreator.pawnList(requestMap);
                    requestMap.remove("pawnType");
                    requestMap.remove("pageNo");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page field is not advanced here; the request asks for page + 1, and
                // setPledgeData or setPawnData only increments page once that page comes back
                // non-empty. For example with page 2, this asks for 3, and page becomes 3 only if
                // items arrive.
                isRefresh = false;
                if("product_type_pledge".equals(productType)) {
                    requestMap.put("pledgeType", String.valueOf(type));
                    requestMap.put("pageNo", String.valueOf(page + 1));
                    appActionsCreator.pledgeList(requestMap);
                    requestMap.remove("pledgeType");
                    requestMap.remove("pageNo");
                } else {
                    requestMap.put("pawnType", String.valueOf(type));
                    requestMap.put("pageNo", String.valueOf(page + 1));
                    appActionsCreator.pawnList(requestMap);
                    requestMap.remove("pawnType");
                    requestMap.remove("pageNo");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are treated as rows ahead of the adapter's data, so
                // position 2 is adapter item 0; taps outside 0 to getCount() - 1, such as on the
                // header or footer, are ignored.
                if(position - 2 < 0 || position - 2 >= adapter.getCount()) {
                    return;
                }
                if("product_type_pledge".equals(productType)) {
                    ProductPledgeItemModel itemModel = (ProductPledgeItemModel) adapter.getItem(position - 2);
                    String currentStatus = itemModel.getTenderStatus();
                    // Only pledge items with status "3" or "4" open the detail screen; other
                    // statuses do nothing on tap.
                    if("3".equals(currentStatus) || "4".equals(currentStatus)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tender_status", itemModel.getTenderStatus());
                        bundle.putString("product_id", itemModel.getPledgeId());
                        MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PLEDGE_DETAIL_ACTIVITY, bundle);
                    }
                } else {
                    ProductPawnItemModel itemModel = (ProductPawnItemModel) adapter.getItem(position - 2);
                    String currentStatus = itemModel.getTenderStatus();
                    // Pawn items use statuses "2" and "3" to open their detail screen, with the
                    // same bundle keys as pledge items.
                    if("2".equals(currentStatus) || "3".equals(currentStatus)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tender_status", itemModel.getTenderStatus());
                        bundle.putString("product_id", itemModel.getPledgeId());
                        MainRouter.getInstance(getActivity()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PAWN_DETAIL__ACTIVITY, bundle);
                    }
                }

            }
        });
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Pledge and pawn events for start, finish, error and message are handled alike, since
        // only the registered store posts to this fragment.
        switch (event.getType()) {
            case "product_pledge_request_action_start":
            case "product_pawn_request_action_start":
                showProgress();
                break;
            case "product_pledge_request_action_finish":
            case "product_pawn_request_action_finish":
                // The finish event stops both the pull-to-refresh indicator and the progress shown
                // at start, whether the request succeeded or not.
                listView.onRefreshComplete();
                dismissProgress();
                break;
            case "product_pledge_request_action_error":
            case "product_pawn_request_action_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "product_pledge_request_action_message":
            case "product_pawn_request_action_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "product_pledge_request_action_success":
                // The mode check makes sure the pledge store field, which is null in pawn mode, is
                // read only when it was set.
                if("product_type_pledge".equals(productType)) {
                    ProductPledgeModel pledgeModel = pledgeStore.getPledgeModel();
                    if(pledgeModel != null) {
                        // The model is stored after being shown, so onResume treats the data as
                        // loaded and does not request it again.
                        setPledgeData(pledgeModel);
                        productPledgeModel = pledgeModel;
                    }
                }
                break;
            case "product_pawn_request_action_success":
                if("product_type_pawn".equals(productType)) {
                    ProductPawnModel pawnModel = pawnStore.getModel();
                    if(pawnModel != null) {
                        // Saving the pawn model marks the list as loaded for later onResume calls.
                        productPawnModel = pawnModel;
                        setPawnData(pawnModel);
                    }
                }
                break;
        }
    }

    //设置典金数据
    private void setPledgeData(ProductPledgeModel pledgeModel) {
        // A model or list that is null changes nothing, so the adapter, page and term keep their
        // current values.
        if(pledgeModel == null || pledgeModel.getPledgeList() == null) {
            return;
        }
        List<ProductPledgeItemModel> dataList = pledgeModel.getPledgeList();
        daysModelList = pledgeModel.getDayList();
        // Each loaded page resets the selected term to the first entry of the day list it carries,
        // overriding an earlier picker choice.
        if(daysModelList != null && daysModelList.size() > 0) {
            dayModel = daysModelList.get(0);
            dayView.setText(dayModel.getDay());
        }
        // A refresh is passed on even when the list is empty, while a load-more with no items
        // leaves the adapter and page alone and shows a toast.
        if(isRefresh) {
            adapter.setPledgeData(isRefresh, dataList);
            adapter.notifyDataSetChanged();
        } else {
            if(dataList.size() > 0) {
                adapter.setPledgeData(isRefresh, dataList);
                adapter.notifyDataSetChanged();
                page = page + 1;
            } else {
                UIHelper.ToastMessage("没有更多数据");
            }
        }
    }

    //设置典押数据
    private void setPawnData(ProductPawnModel pawnModel) {
        // Same flow as setPledgeData, but for pawn items and the adapter's pawn setter.
        if(pawnModel == null || pawnModel.getPawnList() == null) {
            return;
        }
        List<ProductPawnItemModel> dataList = pawnModel.getPawnList();
        daysModelList = pawnModel.getDayList();
        if(daysModelList != null && daysModelList.size() > 0) {
            dayModel = daysModelList.get(0);
            dayView.setText(dayModel.getDay());
        }
        // On refresh the page stays at 1; on a non-empty load-more it goes up by one to match the
        // page just received.
        if(isRefresh) {
            adapter.setPawnData(isRefresh, dataList);
            adapter.notifyDataSetChanged();
        } else {
            if(dataList.size() > 0) {
                adapter.setPawnData(isRefresh, dataList);
                adapter.notifyDataSetChanged();
                page = page + 1;
            } else {
                UIHelper.ToastMessage("没有更多数据");
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.product_pledge_header_view:
                showTypeWindow();
                break;
            case R.id.product_pick_days_button:
                // The picker's value is an index from 0 to days.length - 1 into days, whose order
                // matches daysModelList.
                int index = numberPicker.getValue();
                String day = days[index];
                // The whole list is scanned by day text, so if two entries share the same text the
                // later one becomes the selected term.
                for(DaysModel daysModel : daysModelList) {
                    if(daysModel.getDay().equals(day)) {
                        dayModel = daysModel;
                    }
                }
                dayView.setText(day);
                if (!getActivity().isFinishing() && dayPickerDialog.isShowing()) {
                    dayPickerDialog.dismiss();
                }
                break;
            case R.id.product_header_show_choice_day_layout:
                // The term picker only opens once some data has supplied a day list.
                if(daysModelList == null || daysModelList.size() == 0) {
                    return;
                }
                showDaysPickerDialog();
                break;
            case R.id.product_header_button:
                // A missing user sends the tap to the login screen instead of the borrow screen.
                if(mUser == null) {
                    MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                    return;
                }
                // The borrow screen receives the mode, the selected term, the full term list and
                // the raw typed amount, which may be an empty string.
                Bundle bundle = new Bundle();
                bundle.putString("product_type", productType);
                bundle.putParcelable("borrow_day_data", dayModel);
                bundle.putParcelableArrayList("borrow_day_list", daysModelList);
                bundle.putString("borrow_money_data", moneyEdit.getText().toString());
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.ASSETS_MODULE_ID, AssetsUI.BORROW, bundle);
                break;
        }
    }

    private void showDaysPickerDialog() {
        // The dialog, its NumberPicker values and its button listener are built only on the first
        // open and reused after that.
        if(dayPickerDialog == null) {
            dayPickerDialog = new Dialog(getActivity(), R.style.dialog_bottom);
            View dayView = LayoutInflater.from(getActivity()).inflate(R.layout.product_choice_day_layout, null);
            dayPickerDialog.setContentView(dayView);
            Window dialogWindow = dayPickerDialog.getWindow();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // The window attributes are given the full display width and a content-based height,
            // and gravity places the dialog at the bottom edge.
            p.width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dayPickerDialog.getWindow().setGravity(Gravity.BOTTOM);

            // days must be filled before the picker is configured, since its displayed values and
            // max value come from that array.
            getDays();
            dayView.findViewById(R.id.product_pick_days_button).setOnClickListener(this);
            numberPicker = (NumberPicker) dayView.findViewById(R.id.product_pick_days_view);
            numberPicker.setDisplayedValues(days);
            numberPicker.setMinValue(0);
            // With N days the picker's range is 0 to N - 1, starting on the first term.
            numberPicker.setMaxValue(days.length - 1);
            numberPicker.setValue(0);
        }
        // Showing is skipped while the activity is finishing or the dialog is already open.
        if (!getActivity().isFinishing() && !dayPickerDialog.isShowing()) {
            dayPickerDialog.show();
        }
    }

    private void getDays() {
        // An empty or missing day list leaves days as it was; onClick only calls the dialog after
        // checking the list is non-empty.
        if(daysModelList == null || daysModelList.size() == 0) {
            return;
        }
        days = new String[daysModelList.size()];
        for(int i = 0; i < daysModelList.size(); i++) {
            DaysModel daysModel = daysModelList.get(i);
            days[i] = daysModel.getDay();
        }
    }

    private void showTypeWindow() {
        // The popup, its radio ids and listeners are built once and reused on later taps of the
        // type header.
        if(popupWindow == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.product_show_type_popup_window_layout, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置弹出框可获取焦点
            popupWindow.setFocusable(true);
            // A focusable popup that accepts outside touches with a background drawable set closes
            // when the user touches outside it.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));

            radioList = new ArrayList<>();
            radioList.add(R.id.product_popup_type1);
            radioList.add(R.id.product_popup_type2);
            radioList.add(R.id.product_popup_type3);
            radioList.add(R.id.product_popup_type4);

            // In pawn mode the last three radio buttons get pawn labels; the first keeps the
            // layout's own text.
            if(!"product_type_pledge".equals(productType)) {
                RadioButton radio1 = (RadioButton) contentView.findViewById(R.id.product_popup_type1);
                RadioButton radio2 = (RadioButton) contentView.findViewById(R.id.product_popup_type2);
                RadioButton radio3 = (RadioButton) contentView.findViewById(R.id.product_popup_type3);
                RadioButton radio4 = (RadioButton) contentView.findViewById(R.id.product_popup_type4);
                radio2.setText("黄金典押");
                radio3.setText("珠宝典押");
                radio4.setText("奢侈品典押");
            }

            RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.product_show_type_radio_group);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    // The label is looked up by the radio index before the pawn remap, so typeList
                    // keeps four entries in display order.
                    type = radioList.indexOf(checkedId);
                    typeView.setText(typeList.get(type));
                    // Pawn types above 0 are shifted by 3: radio index 1 sends 4, 2 sends 5 and 3
                    // sends 6, while index 0 sends 0 in both modes.
                    if("product_type_pawn".equals(productType) && type > 0) {
                        type = type - 1 +4;
                    }
                    cancelTypeWindow();
                    // Setting the list to refreshing triggers the pull-down listener, which
                    // reloads page 1 with the new type.
                    listView.setRefreshing(true);
                }
            });

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow switches back whenever the popup closes, whether by a choice or by
                    // an outside touch.
                    arrowImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.product_pledge_open));
                }
            });
        }

        // The popup opens below the type header, and the arrow image changes to match the open
        // state.
        if (!getActivity().isFinishing() && !popupWindow.isShowing()) {
            popupWindow.showAsDropDown(typeLayout);
            arrowImage.setImageDrawable(ContextCompat.getDrawable(appContext, R.drawable.product_pledge_closed));
        }

    }

    private void cancelTypeWindow() {
        // Called only from the radio listener, after the popup has been created.
        if (!getActivity().isFinishing() && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the register call in onResume, so store events stop while the fragment is not in
        // the foreground.
        if("product_type_pledge".equals(productType)) {
            pledgeStore.unregister(this);
        } else {
            pawnStore.unregister(this);
        }
        if("product_type_pawn".equals(productType)) {
            Log.i("pledge_debug", "onStop");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Open windows are closed before the view goes away so none stay attached to views that no
        // longer exist.
        if(dayPickerDialog != null && dayPickerDialog.isShowing()) {
            dayPickerDialog.dismiss();
        }
        if(popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Clearing both models makes the next onResume after the view is rebuilt request the first
        // page again.
        productPledgeModel = null;
        productPawnModel = null;
        if("product_type_pawn".equals(productType)) {
            Log.i("pledge_debug", "onDestroyView");
        }
        // Undoes the dispatcher registration made in initDependencies during onCreateView, using
        // the same mode check.
        if("product_type_pledge".equals(productType)) {
            dispatcher.unregister(pledgeStore);
        } else {
            dispatcher.unregister(pawnStore);
        }
    }
}
