/*
 * Shows gold orders in a list view, one row per GoldOrderModel, with name, interest start and due
 * dates, amounts and a link to the order's contract. One productType, set by setData, switches
 * every row between two ways of showing figures: type 1 shows the rate in its own layout and
 * amounts in grams, while any other value hides that layout and shows amounts in yuan with the
 * rate beside a fixed label. Rows are recycled, but child views are looked up again on each bind.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.assets.models.GoldOrderModel;
import com.drarino.gm.user.router.UserUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoldAssetsAdapter extends BaseAdapter {
    private Context context;
    private List<GoldOrderModel> modelList;
    /**
     * Applies to all rows at once; it is 0 until setData is called, which takes the non-1 branch
     * in getView.
     */
    private int productType;
    public GoldAssetsAdapter(Context context) {
        this.context = context;
        modelList = new ArrayList<>();
    }

    /**
     * Replaces both the product type and the rows; the list is copied, and null or empty input
     * leaves no rows.
     */
    public void setData(int productType, List<GoldOrderModel> list) {
        this.productType = productType;
        modelList.clear();
        if (list != null && list.size() > 0) {
            modelList.addAll(list);
        }
    }
    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.gold_assets_adapter_item_layout, null);
        }
        // No holder is kept, so these lookups run on every bind, even for a recycled row.
        TextView nameView = (TextView)convertView.findViewById(R.id.gold_order_item_name);
        LinearLayout rateLayout = (LinearLayout)convertView.findViewById(R.id.gold_order_item_rate_layout);
        TextView rateView = (TextView)convertView.findViewById(R.id.gold_order_item_rate);
        TextView investingView = (TextView)convertView.findViewById(R.id.gold_order_item_investing_view);
        TextView tempView = (TextView)convertView.findViewById(R.id.gold_order_item_temp_view);
        TextView tempRateView = (TextView)convertView.findViewById(R.id.gold_order_item_temp_rate_view);
        TextView startView = (TextView)convertView.findViewById(R.id.gold_order_item_start_view);
        TextView endView = (TextView)convertView.findViewById(R.id.gold_order_item_end_view);
        TextView contractView = (TextView)convertView.findViewById(R.id.gold_order_item_view_contract);
        final GoldOrderModel model = modelList.get(position);
        if (model != null) {
            nameView.setText(model.getName());
            // Locale.CHINESE fixes the formatting regardless of the device locale; the dates are
            // inserted as the model gives them.
            startView.setText(String.format(Locale.CHINESE, "计息日%s", model.getInterestStartDate()));
            endView.setText(String.format(Locale.CHINESE,"到期日%s", model.getDueDate()));
            contractView.setVisibility(model.isShowContract() ? View.VISIBLE : View.GONE);
            // Set on every bind, even while the link is hidden, so a recycled row always opens the
            // contract of its current order.
            contractView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("web_display_date_type", "web_gold_contract");
                    bundle.putString("web_gold_contract_order_id", model.getOrderId());
                    // Opens the user module's web screen, passing a fixed display type and this
                    // order's id in the bundle.
                    MainRouter.getInstance(context).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                }
            });
            // With productType 1, an order amount of 2.5 shows as "在投2.500克" and the due amount
            // likewise gets three decimals; in the other branch the same amount shows as "在投2.50元"
            // and the rate moves into tempRateView.
            if (productType == 1) {
                rateView.setText(model.getYearRate());
                investingView.setText(String.format(Locale.CHINESE ,"在投%.3f克", model.getOrderAmt()));
                tempView.setText(String.format(Locale.CHINESE , "待收%.3f克", model.getDueAmt()));
                tempRateView.setVisibility(View.GONE);
            }else {
                rateLayout.setVisibility(View.GONE);
                investingView.setText(String.format(Locale.CHINESE , "在投%.2f元", model.getOrderAmt()));
                tempView.setText("预期年化奖励");
                tempRateView.setText(model.getYearRate());
            }
        }
        return convertView;
    }

}
