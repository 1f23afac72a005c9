/*
 * Lets the user move an amount of gold, in grams, out of the usable balance carried in the
 * fragment arguments. The confirm button checks the typed amount against that balance before it
 * opens a bottom-style dialog. The dialog asks for a 6-character pay password and sends the amount
 * and password through appActionsCreator.transferGoldBalance. TranslateGoldStore reports the
 * outcome through Otto events. On success the dialog is dismissed and the hosting activity
 * finishes.
 */
package com.drarino.gm.assets.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.stores.TranslateGoldStore;
import com.drarino.gm.common.utils.DecimalInputFilter;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.model.SaleGoldInfoModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.util.Locale;

public class ToGoldAccountFragment extends BaseFragment implements View.OnClickListener {
    private EditText inputGoldView;
    private Dialog saleDialog;
    /**
     * Copied from the model when the view is built; the click validation reads
     * model.getUsableAmt() directly instead.
     */
    private double totalWeight = 0;
    private TranslateGoldStore translateGoldStore;
    /**
     * Parcelable read from the "data" argument; when it is absent, clicks are ignored and the
     * usable-amount label is never filled.
     */
    private SaleGoldInfoModel model;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            model = bundle.getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.to_gold_account_fragment_layout,container, false);
        setupView(view);
        initDependencies();
        return view;
    }

    @Override
    public void setupView(View view) {
        inputGoldView = (EditText) view.findViewById(R.id.translate_gold_tv_saled_weight);
        // The filter is built with 3, which matches the three decimals used when formatting
        // amounts in this class.
        inputGoldView.setFilters(new InputFilter[]{new DecimalInputFilter(3)});
        TextView canSaleGoldView = (TextView) view.findViewById(R.id.translate_gold_tv_can_sale_gold);
        if(model != null){
            totalWeight = model.getUsableAmt();
            // Locale.CHINESE formats with a '.' decimal separator, so 2.5 shows as "2.500克".
            canSaleGoldView.setText(String.format(Locale.CHINESE, "%.3f克", totalWeight));
        }
        view.findViewById(R.id.translate_gold_sale_gold_all_button).setOnClickListener(this);
        view.findViewById(R.id.translate_gold_tv_confirm_sale).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a model there is no balance to check against, so both buttons do nothing.
        if(model == null)
            return;
        switch (v.getId()) {
            case R.id.translate_gold_sale_gold_all_button:
                // 2.5 becomes "2.500", which parses back to 2.5 and passes the greater-than check
                // below.
                inputGoldView.setText(String.format(Locale.CHINESE, "%.3f", model.getUsableAmt()));
                break;
            case R.id.translate_gold_tv_confirm_sale:
                double weight = model.getUsableAmt();
                if(weight <= 0){
                    UIHelper.ToastMessage("可卖黄金不足");
                    return;
                }
                String s = inputGoldView.getText().toString().trim();
                if(TextUtils.isEmpty(s)){
                    UIHelper.ToastMessage(getString(R.string.sale_weight_empty));
                    return;
                }
                double inputWeight;
                try {
                    inputWeight = Double.parseDouble(s);
                } catch (NumberFormatException e) {
                    UIHelper.ToastMessage(getString(R.string.sale_weight_empty));
                    return;
                }
                // An amount equal to the balance passes; with a usable 2.5, an input of 2.501 is
                // rejected.
                if(inputWeight > weight){
                    UIHelper.ToastMessage(getString(R.string.gold_weight_less));
                    return;
                }
                // Reached only after the text parsed and did not exceed the balance.
                initSaleDialog();
                break;
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in saleDialog, which the cancel button and the
     * success event use to dismiss it.
     */
    private void initSaleDialog() {
        View vv = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sale_gold_layout, null);
        saleDialog = new Dialog(getActivity(), R.style.dialog_bottom);
        TextView confirm = (TextView) vv.findViewById(R.id.tv_sale_confirm);
        TextView price = (TextView) vv.findViewById(R.id.dia_price);
        final EditText tradePsw = (EditText) vv.findViewById(R.id.et_sale_password);
        TextView title = (TextView) vv.findViewById(R.id.tv_online_pay);
        View discView = vv.findViewById(R.id.dialog_input_desc_view);
        discView.setVisibility(View.GONE);
        title.setText("转到黄金账户");
        // Parsed without a guard because onClick only calls this method after the same trimmed
        // text parsed.
        double weight = Double.parseDouble(inputGoldView.getText().toString().trim());
        price.setText(String.format(Locale.CHINESE,"%.3f克",weight));
        vv.findViewById(R.id.img_yanzheng_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!getActivity().isFinishing() && saleDialog.isShowing()){
                    saleDialog.dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tradePsw.getText().toString();
                // An empty password is ignored without a message; any length other than 6 shows a
                // toast and sends nothing.
                if(TextUtils.isEmpty(s)){
                    return;
                }
                if(s.length() != 6){
                    UIHelper.ToastMessage("请输入正确密码");
                    return;
                }
                // Sends the field's text as typed, not the parsed value; both keys are removed
                // from the shared map right after the call.
                requestMap.put("goldAmt", inputGoldView.getText().toString());
                requestMap.put("payPassword",s);
                appActionsCreator.transferGoldBalance(requestMap);
                requestMap.remove("goldAmt");
                requestMap.remove("payPassword");
            }
        });
        saleDialog.setContentView(vv);
        saleDialog.setCanceledOnTouchOutside(true);
        Window win = saleDialog.getWindow();
        win.setGravity(Gravity.CENTER);
        saleDialog.setCanceledOnTouchOutside(true);
        // Skips showing when the activity is already finishing, since a dialog can't be attached
        // to it then.
        if (!getActivity().isFinishing()&& !saleDialog.isShowing())
            saleDialog.show();
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        switch (event.getType()){
            case "translate_gold_action_request_start":
                // Covers the transfer request itself; validation happens earlier without a
                // progress dialog.
                showProgress();
                break;
            case "translate_gold_action_request_finish":
                dismissProgress();
                break;
            case "translate_gold_action_request_error":
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                break;
            case "translate_gold_action_request_token":
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID, UserUI.LoginActivity);
                break;
            case "translate_gold_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            // A successful transfer closes the dialog and the whole activity, so this screen
            // handles one transfer per visit.
            case "translate_gold_action_request_success":
                UIHelper.ToastMessage(event.getMessage());
                if (!getActivity().isFinishing() && saleDialog.isShowing())
                    saleDialog.dismiss();
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        translateGoldStore = TranslateGoldStore.getInstance();
        // Must run before onResume, which registers this fragment with the store.
        dispatcher.register(translateGoldStore);
    }

    @Override
    public void onResume() {
        super.onResume();
        translateGoldStore.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Events arriving after stop are not delivered here, so toasts and finish() only happen
        // while the fragment is resumed.
        translateGoldStore.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the dispatcher registration done from onCreateView.
        dispatcher.unregister(translateGoldStore);
    }
}
