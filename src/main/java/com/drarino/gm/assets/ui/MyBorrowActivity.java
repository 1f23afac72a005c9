/*
 * Shows the user's borrowings in a pull-to-refresh list and turns row button taps into navigation,
 * dialogs or store actions. Data flows one way: a pull-down sends borrowAccount through
 * appActionsCreator, the dispatcher passes it to the registered stores, and onStoreChanged copies
 * the store's model into the adapter and the express-company name list. Shipping details typed on
 * a row are kept on its item model until the row's send button submits them with addExpressInfo.
 * The shared requestMap gets per-request keys just before each action and loses them right after.
 * Stores join the dispatcher in initDependencies and leave it in onDestroy, while this activity
 * handles store events from onResume until onStop.
 */
package com.drarino.gm.assets.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.adapter.BorrowAccountAdapter;
import com.drarino.gm.assets.models.BorrowAccountItemModel;
import com.drarino.gm.assets.models.BorrowAccountModel;
import com.drarino.gm.assets.models.BorrowExpressModel;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.assets.stores.BorrowAccountStore;
import com.drarino.gm.assets.stores.BorrowAddExpressStore;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.TwoButtonDialog;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 我的借款
 */

public class MyBorrowActivity extends BaseToolBarActivity {
    /**
     * The pull-down listener on this list is the only place the borrow list is requested.
     */
    private PullToRefreshListView listView;
    private BorrowAccountAdapter adapter;
    /**
     * Companies from the latest successful load; expressCompany holds their names at the same
     * indices, so a picker index selects the matching model here.
     */
    private List<BorrowExpressModel> expressModels;
    private String[] expressCompany;
    /**
     * Last non-null model from a successful load; its account and authorization flags decide what
     * the confirm button does.
     */
    private BorrowAccountModel borrowAccountModel;

    /**
     * Singleton stores, registered with the dispatcher in initDependencies and unregistered in
     * onDestroy.
     */
    private BorrowAccountStore store;
    private BorrowAddExpressStore addExpressStore;
    /**
     * Kept in fields so each dialog's own button listener can dismiss it; every show call builds a
     * new instance.
     */
    private TwoButtonDialog confirmBorrowDialog, todoDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrow_account_activity_layout);
        setTitle("我的借款");
        setRightTextMenu(getString(R.string.borrow_log), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AssetsRouter.getInstance(MyBorrowActivity.this).showActivity(AssetsUI.BORROW_LOG);
            }
        });

        setupViews();

        // onResume uses store, so initDependencies must run here before the first onResume.
        initDependencies();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregister in onStop, so store events arriving while the activity is stopped
        // are not handled here.
        store.register(this);

        // A Handler created here uses the main looper, so the refresh runs on the UI thread 200 ms
        // later; putting the list into its refreshing state is what loads the data on each resume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setRefreshing(true);
            }
        }, 200);

    }

    @Override
    protected void initDependencies() {
        super.initDependencies();

        store = BorrowAccountStore.getInstance();
        addExpressStore = BorrowAddExpressStore.getInstance();

        dispatcher.register(store);
        dispatcher.register(addExpressStore);

    }

    @Override
    protected void setupViews() {
        super.setupViews();
        listView = findViewById(R.id.borrow_account_list_view);
        View v = LayoutInflater.from(this).inflate(R.layout.list_empty_view, null);
        ((TextView) v.findViewById(R.id.list_empty_text)).setText("暂无借款数据");
        listView.setEmptyView(v);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Every per-action key put into requestMap elsewhere in this class is removed
                // right after its call, so this request sends only the map's remaining entries.
                appActionsCreator.borrowAccount(requestMap);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        adapter = new BorrowAccountAdapter(this);
        listView.setAdapter(adapter);

        // Position-based callbacks cast adapter.getItem to BorrowAccountItemModel, so the adapter
        // must hold items of that type.
        adapter.setOnBorrowButtonClick(new BorrowAccountAdapter.OnBorrowButtonClickListener() {
            @Override
            public void onExpressCompanyClick(int position, String expressId, String expressDate) {
                // The row's current number and date are stored on the model first, so they are not
                // lost when the picker later calls notifyDataSetChanged.
                BorrowAccountItemModel model = (BorrowAccountItemModel) adapter.getItem(position);
                model.setExpressId(expressId);
                model.setExpressDate(expressDate);
                showExpressCompanyDialog(model);
            }

            @Override
            public void onExpressDateClick(int position, BorrowExpressModel express, String expressCompany) {
                // The reverse case: the row's current company and number are saved on the model
                // before the date picker opens.
                BorrowAccountItemModel model = (BorrowAccountItemModel) adapter.getItem(position);
                model.setExpressId(expressCompany);
                model.setExpressCompany(express);
                final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String expressTime = model.getExpressDate();
                final Calendar calendar = Calendar.getInstance();
                // With no saved date, or one that fails to parse as yyyy-MM-dd, the calendar stays
                // at today and the picker opens on the current date.
                if (!TextUtils.isEmpty(expressTime)){
                    try {
                        calendar.setTime(dateFormat.parse(expressTime));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, as DatePickerDialog expects, so a saved March
                // date yields 2 and is passed through unchanged.
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                final BorrowAccountItemModel finalModel = model;
                DatePickerDialog datePicker  = new DatePickerDialog(MyBorrowActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar selectedCalendar = Calendar.getInstance();
                        // Only the date fields are set; the time of day left over from getInstance
                        // is dropped by the yyyy-MM-dd format.
                        selectedCalendar.set(year,month,dayOfMonth);
                        String expressDate = dateFormat.format(selectedCalendar.getTime());
                        finalModel.setExpressDate(expressDate);
                        adapter.notifyDataSetChanged();
                    }
                }, year, month, day);
                datePicker.show();
                DatePicker dp = datePicker.getDatePicker();
                // Blocking focus on the picker's child views keeps them from being typed into, so
                // a date is chosen only by scrolling.
                dp.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
            }

            @Override
            public void onSureButtonClick(String borrowId) {
                if(!borrowAccountModel.isOpenAccount()){//没有开通存管账户
                    showTodoDialog(1, "请先实名认证！");
                    return;
                }
                if(!borrowAccountModel.isAuthorization()){//没有授权
                    showTodoDialog(2, "请先开启授权！");
                    return;
                }
                //开通存管账户，并且授权
                showConfirmDialog(borrowId);
            }

            @Override
            public void onBackButtonClick(String borrowId, String payType) {
                Bundle data = new Bundle();
                data.putString("bundle_borrow_id", borrowId);
                data.putString("bundle_borrow_type", payType);
                AssetsRouter.getInstance(MyBorrowActivity.this).showActivity(AssetsUI.REPAYMENT, data);
            }

            @Override
            public void onContinueButtonClick(String borrowId) {
                Bundle data = new Bundle();
                data.putString("bundle_borrow_id", borrowId);
                AssetsRouter.getInstance(MyBorrowActivity.this).showActivity(AssetsUI.APPLY_CONTINUE, data);
            }

            @Override
            public void onButtonClick(int position) {
                //添加快递信息
                BorrowAccountItemModel model = (BorrowAccountItemModel) adapter.getItem(position);
                // Checks run in the order date, company, number; the first empty one stops the
                // send with a toast, so each tap shows at most one message.
                String expressTime = model.getExpressDate();
                if (TextUtils.isEmpty(expressTime)){
                    UIHelper.ToastMessage("请选择邮寄时间");
                    return;
                }
                BorrowExpressModel express = model.getExpressCompany();
                if (express == null){
                    UIHelper.ToastMessage("请选择快递公司");
                    return;
                }
                String expressCompany = model.getExpressId();
                if (TextUtils.isEmpty(expressCompany)){
                    UIHelper.ToastMessage("请填写快递单号");
                    return;
                }
                if (model != null){
                    // These five keys exist only for this call and are removed right after, so
                    // later requests such as the list refresh do not carry stale shipping fields.
                    requestMap.put("borrowId", model.getBorrowId());
                    requestMap.put("logisticsCompany", express.getId());
                    requestMap.put("logisticsNo", expressCompany);
                    requestMap.put("sendTime", expressTime);
                    requestMap.put("addrId", model.getAddrId());
                    appActionsCreator.addExpressInfo(requestMap);
                    requestMap.remove("borrowId");
                    requestMap.remove("logisticsCompany");
                    requestMap.remove("logisticsNo");
                    requestMap.remove("sendTime");
                    requestMap.remove("addrId");
                }
            }

            @Override
            public void onSignButtonClick(String borrowId) {
                Bundle bundle = new Bundle();
                bundle.putString("contract_list_borrow_id", borrowId);
                AssetsRouter.getInstance(MyBorrowActivity.this).showActivity(AssetsUI.CONTRACT_LIST, bundle);
            }

            @Override
            public void onPreviewButtonClick(String borrowId) {
                Bundle bundle = new Bundle();
                bundle.putString("contract_list_borrow_id", borrowId);
                // Same screen as signing, with the extra type set to preview.
                bundle.putString("contract_list_type", "preview");
                AssetsRouter.getInstance(MyBorrowActivity.this).showActivity(AssetsUI.CONTRACT_LIST, bundle);
            }
        });

    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Events come in start, finish, success, error, message and token groups for three
        // actions; a token event from any of them opens the login screen.
        switch (event.getType()) {
            case "borrow_account_action_request_start":
                break;
            case "borrow_account_action_request_finish":
                // Finish ends the pull-to-refresh indicator; success and error are handled in
                // their own cases.
                listView.onRefreshComplete();
                break;
            case "borrow_account_action_request_success":
                // A null model leaves the adapter, the account flags and the company names from
                // the previous load in place.
                BorrowAccountModel model = store.getModel();
                if (model != null){
                    borrowAccountModel = model;
                    adapter.setData(model);
                    adapter.notifyDataSetChanged();
                    expressModels = model.getExpressList();
                    // The array is rebuilt when the list is non-empty. Otherwise it is set to
                    // null, so it never holds names from an earlier load.
                    if (expressModels != null && expressModels.size() > 0){
                        expressCompany = new String[expressModels.size()];
                        for (int i = 0; i < expressModels.size(); i++){
                            expressCompany[i] = expressModels.get(i).getExpress();
                        }
                    } else {
                        expressCompany = null;
                    }
                }
                break;
            case "borrow_account_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "borrow_account_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "borrow_account_action_request_token":
                MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "borrow_add_express_info_action_start":
            case "borrow_confirm_action_request_start":
                // Express submit and borrow confirm share one progress indicator, shown on start
                // and dismissed on finish.
                showProgress("");
                break;
            case "borrow_add_express_info_action_finish":
            case "borrow_confirm_action_request_finish":
                dismissProgress();
                break;
            case "borrow_add_express_info_action_success":
                // Once shipping details are saved, the user is taken to the logistics list.
                MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.MyLogistics);
                break;
            case "borrow_add_express_info_action_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "borrow_add_express_info_action_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "borrow_add_express_info_action_token":
                MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "borrow_confirm_action_request_success":
                // A confirmed borrow reloads the list the same way onResume does, so the row shows
                // the borrow's new state.
                listView.setRefreshing(true);
                break;
            case "borrow_confirm_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "borrow_confirm_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "borrow_confirm_action_request_token":
                MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            default:
                break;
        }
    }

    private void showExpressCompanyDialog(BorrowAccountItemModel model) {
        // With no companies loaded the tap is ignored and no dialog opens.
        if (expressCompany == null || expressCompany.length == 0) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog_bottom);
        View contentView = LayoutInflater.from(this).inflate(R.layout.product_choice_day_layout, null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the full display width and its content height, anchored to the bottom
        // edge.
        params.width = window.getWindowManager().getDefaultDisplay().getWidth();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        final NumberPicker numberPicker = (NumberPicker) contentView.findViewById(R.id.product_pick_days_view);
        final BorrowAccountItemModel finalModel = model;
        contentView.findViewById(R.id.product_pick_days_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because expressCompany was built from expressModels in order, value i selects
                // expressModels.get(i); with three companies the value ranges over 0..2.
                final int currentIndex = numberPicker.getValue();
                finalModel.setExpressCompany(expressModels.get(currentIndex));
                adapter.notifyDataSetChanged();
                // Dialog calls here and below are skipped once the activity is finishing, since
                // its window can no longer host a dialog.
                if (!isFinishing() && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        ((TextView) contentView.findViewById(R.id.product_pick_days_title)).setText("请选择快递公司");

        // Min 0 and max length-1 give exactly one slot per name, and the picker opens on the first
        // company.
        numberPicker.setDisplayedValues(expressCompany);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(expressCompany.length - 1);
        numberPicker.setValue(0);
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    private void showConfirmDialog(final String borrowId){
        // Its listener reads the field, which already holds this new instance by the time a button
        // can be pressed.
        confirmBorrowDialog = new TwoButtonDialog(this, "是否确认借款", "否", "是", new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if (!isFinishing() && confirmBorrowDialog.isShowing()) {
                    confirmBorrowDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                if (!isFinishing() && confirmBorrowDialog.isShowing()) {
                    confirmBorrowDialog.dismiss();
                }
                // borrowId exists only for the confirm call and is removed after it, so the next
                // request does not carry it.
                requestMap.put("borrowId", borrowId);
                appActionsCreator.confirmBorrow(requestMap);
                requestMap.remove("borrowId");
            }
        });
        if (!isFinishing() && !confirmBorrowDialog.isShowing()) {
            confirmBorrowDialog.show();
        }
    }

    private void showTodoDialog(final int type, final String content){
        // Types 1 and 2 each get their own action label; any other type leaves the label empty.
        String todoStr = "";
        if (type == 1){//没有开通存管账户
            todoStr = "去认证";
        }else if (type == 2){//没有授权
            todoStr = "去授权";
        }

        todoDialog = new TwoButtonDialog(this, content, getString(R.string.cancel), todoStr, new TwoButtonDialog.TwoButtonOnClickListener() {
            @Override
            public void onCancel() {
                if(todoDialog != null && todoDialog.isShowing()){
                    todoDialog.dismiss();
                }
            }

            @Override
            public void onConfirm() {
                if(todoDialog != null && todoDialog.isShowing()){
                    todoDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                // Type 1 opens the user guide at step 2 and any other type opens it at step 3, so
                // type 2 maps to step 3.
                if(type == 1){//没有开通存管账户
                    bundle.putInt("guide_step", 2);
                    MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                }else {//没有授权
                    bundle.putInt("guide_step", 3);
                    MainRouter.getInstance(MyBorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.UserGuideActivity, bundle);
                }
            }
        });

        if (!todoDialog.isShowing() && !isFinishing()) {
            todoDialog.show();
        }

    }



    @Override
    protected void onStop() {
        super.onStop();
        // onResume registers again, so events are handled only while the activity is resumed or
        // paused.
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the dispatcher registrations made in initDependencies.
        dispatcher.unregister(store);
        dispatcher.unregister(addExpressStore);
    }
}
