/*
 * Shows a gold account screen: a list with a header of two totals, an empty-list placeholder and a
 * row of action buttons. onCreate reads a numeric type and a list model from the fragment
 * arguments, and setupView then reads both. The type sets the placeholder's top margin and which
 * buttons are visible. It also decides whether setData formats the totals as grams with three
 * decimals or as yuan with two. Button clicks open other screens through MainRouter.
 */
package com.drarino.gm.assets.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseFragment;
import com.drarino.gm.assets.adapter.GoldAssetsAdapter;
import com.drarino.gm.assets.models.GoldOrderListModel;
import com.drarino.gm.assets.models.GoldOrderModel;
import com.drarino.gm.gm_home.router.HomeUI;
import com.drarino.gm.user.router.UserUI;

import java.util.List;
import java.util.Locale;

/**
 * 功能：投资黄金账户Fragment
 */

public class GoldAssetsFragment extends BaseFragment implements View.OnClickListener{
    private int type;
    private GoldOrderListModel model;
    private GoldAssetsAdapter adapter;
    private TextView investingView;
    private TextView incomeView;
    private View emptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            // getInt returns 0 when the key is missing, and 0 falls into every else branch below:
            // a two-row margin, only the gold-down button visible, and yuan formatting.
            type = bundle.getInt("type");
            model = bundle.getParcelable("data");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gold_assets_fragment_layout,container,false);
        setupView(view);
        return view;
    }

    @Override
    public void setupView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.gold_assets_fragment_list_view);
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.gold_assets_fragment_list_header_view,null);
        investingView = (TextView) headerView.findViewById(R.id.gold_assets_header_investing_view);
        incomeView = (TextView) headerView.findViewById(R.id.gold_assets_header_income_view);
        listView.addHeaderView(headerView);
        emptyView = view.findViewById(R.id.gold_account_list_empty_view);
        // The cast requires the placeholder's parent in the layout to be a FrameLayout; any other
        // parent throws ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();

        // For example, if custom_item_height resolves to 48px, type 1 gets a 144px top margin and
        // every other type gets 96px.
        if (type == 1){
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.custom_item_height) * 3;
        }else {
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.custom_item_height) * 2;
        }
        emptyView.setLayoutParams(params);

        adapter = new GoldAssetsAdapter(getActivity());
        listView.setAdapter(adapter);

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.gold_account_button_gold_layout);
        Button saleView = (Button) view.findViewById(R.id.gold_account_button_sale_gold);
        Button getView = (Button) view.findViewById(R.id.gold_account_button_get_gold);
        Button goldUpView = (Button) view.findViewById(R.id.gold_account_button_gold_up);
        Button goldDownView = (Button) view.findViewById(R.id.gold_account_button_gold_down);
        saleView.setOnClickListener(this);
        getView.setOnClickListener(this);
        goldUpView.setOnClickListener(this);
        goldDownView.setOnClickListener(this);

        // Type 1 shows the sell/extract layout and hides both single buttons, type 2 shows only
        // the gold-up button, and any other value shows only the gold-down button.
        if (type == 1){
            layout.setVisibility(View.VISIBLE);
            goldUpView.setVisibility(View.GONE);
            goldDownView.setVisibility(View.GONE);
        }else if (type == 2){
            layout.setVisibility(View.GONE);
            goldUpView.setVisibility(View.VISIBLE);
            goldDownView.setVisibility(View.GONE);
        }else{
            layout.setVisibility(View.GONE);
            goldUpView.setVisibility(View.GONE);
            goldDownView.setVisibility(View.VISIBLE);
        }
        // This uses the values captured in onCreate; with no model argument, setData returns at
        // once and the placeholder stays visible over an empty list.
        setData(type,model);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The up and down buttons lead to the same place: the home activity with
            // "main_activity_intent_show_page" set to 1.
            case R.id.gold_account_button_gold_down:
            case R.id.gold_account_button_gold_up:
                Bundle bundle = new Bundle();
                bundle.putInt("main_activity_intent_show_page",1);
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.GM_HOME_MODULE_ID,HomeUI.MainActivity,bundle);
                break;

            case R.id.gold_account_button_get_gold://提取黄金
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID,UserUI.GetGoldActivity);
                break;

            case R.id.gold_account_button_sale_gold://卖出黄金
                MainRouter.getInstance(getActivity()).showActivity(ModuleID.USER_MODULE_ID,UserUI.SaleGoldActivity);
                break;
        }
    }

    public void setData(int type,GoldOrderListModel model){
        // This must only be called after setupView has created the header views and adapter; a
        // null model leaves the screen unchanged.
        if (model == null) return;
        if (type == 1){
            // For example, a value of 12.5 is shown as "12.500克".
            investingView.setText(String.format(Locale.CHINESE,"%.3f克",model.getInvestTotalAmt()));
            incomeView.setText(String.format(Locale.CHINESE,"%.3f克",model.getSumEarnAmt()));
        }else {
            // For example, a value of 12.5 is shown as "12.50元".
            investingView.setText(String.format(Locale.CHINESE,"%.2f元",model.getInvestTotalAmt()));
            incomeView.setText(String.format(Locale.CHINESE,"%.2f元",model.getSumEarnAmt()));
        }

        List<GoldOrderModel> list = model.getProductList();
        // The placeholder is only hidden here, so a later call with a null or empty list leaves it
        // hidden.
        if (list != null && list.size() > 0){
            emptyView.setVisibility(View.GONE);
        }
        adapter.setData(type,list);
        adapter.notifyDataSetChanged();
    }
}
