/*
 * Lists cash investment orders beneath a summary header for one product. setData keeps the
 * InvestListModel and copies its product list, and getCount adds one row for the header. getView
 * draws position 0 as the header with the product name and formatted totals, and every later
 * position as the order at index position minus one.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.InvestItemModel;
import com.drarino.gm.user.model.InvestListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CashAssetsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvestItemModel> itemModels;
    private InvestListModel investListModel;

    public CashAssetsListAdapter(Context mContext) {
        this.mContext = mContext;
        itemModels = new ArrayList<>();
    }

    /**
     * A null model or a missing or empty product list only clears the items and returns, keeping
     * the earlier investListModel; the header then hides because no items remain.
     */
    public void setData(InvestListModel investListModel) {
        if (investListModel == null || investListModel.getProductList() == null
                || investListModel.getProductList().size() == 0) {
            itemModels.clear();
            return;
        }
        this.investListModel = investListModel;
        List<InvestItemModel> itemModelList = investListModel.getProductList();
        if (itemModelList != null) {
            itemModels.clear();
            itemModels.addAll(itemModelList);
        }
    }

    @Override
    public int getCount() {
        // The extra row is the header, so with three orders the count is 4, and an empty list
        // still yields 1.
        return itemModels.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View contentView;
        // convertView is never reused; a fresh view is inflated on each call, so a header layout
        // can never be handed back for an order row or the reverse.
        if (position == 0) {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.assets_list_header_view_layout, parent, false);
            TextView name = (TextView) contentView.findViewById(R.id.gold_assets_header_product_name);
            TextView weight = (TextView) contentView.findViewById(R.id.gold_assets_header_product_total_weight);
            TextView income = (TextView) contentView.findViewById(R.id.gold_assets_header_product_total_income);
            // The header shows only when a model was set and at least one order exists; otherwise
            // it is inflated but set to GONE.
            if (investListModel != null && itemModels.size() > 0) {
                contentView.setVisibility(View.VISIBLE);
                name.setText(investListModel.getProductName());
                // Format patterns come from string resources and are filled with Locale.CHINESE,
                // so the placeholders in those resources must match the types of the totals passed
                // in.
                weight.setText(String.format(Locale.CHINESE,
                        mContext.getString(R.string.cash_product_invest_list_total), investListModel.getInvestTotalAmt()));
                income.setText(String.format(Locale.CHINESE,
                        mContext.getString(R.string.cash_product_invest_total_income), investListModel.getSumEarnAmt()));
            } else {
                contentView.setVisibility(View.GONE);
            }
        } else {
            contentView = LayoutInflater.from(mContext).inflate(R.layout.cash_assets_product_item_layout, parent, false);
            TextView nameView = (TextView) contentView.findViewById(R.id.cash_assets_item_product_name);
            TextView weightView = (TextView) contentView.findViewById(R.id.cash_assets_item_product_invest);
            TextView rateView = (TextView) contentView.findViewById(R.id.cash_assets_item_product_rate);
            TextView startDateView = (TextView) contentView.findViewById(R.id.cash_assets_item_product_start_date);
            TextView endDateView = (TextView) contentView.findViewById(R.id.cash_assets_item_product_end_date);

            // Shifts past the header: position 1 reads order 0 and position 3 reads order 2.
            InvestItemModel model = itemModels.get(position - 1);
            if (model != null) {
                nameView.setText(model.getName());
                weightView.setText(String.format(Locale.CHINESE,
                        mContext.getString(R.string.cash_product_invest_money), model.getOrderAmt()));
                rateView.setText(model.getYearRate());
                startDateView.setText(String.format(Locale.CHINESE,
                        mContext.getString(R.string.gold_product_invest_item_start_date),
                        model.getInterestStartDate()));
                endDateView.setText(String.format(Locale.CHINESE,
                        mContext.getString(R.string.gold_product_invest_item_end_date), model.getDueDate()));
            }
        }
        return contentView;
    }
}
