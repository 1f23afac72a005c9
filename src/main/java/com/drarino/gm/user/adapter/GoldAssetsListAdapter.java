/*
 * Feeds InvestItemModel rows to a sticky-header list: getView fills each investment row, and
 * getHeaderView fills the group header above it from the same model. The header library asks
 * getHeaderId for each position and draws one header over adjacent rows that return the same id,
 * so grouping here follows the gold weight value. setAdapterData replaces the contents of the
 * adapter's own list, which every other method reads by position.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class GoldAssetsListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Owned list created in the constructor and never replaced, so it is never null.
     */
    private List<InvestItemModel> itemModels;

    public GoldAssetsListAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);
        itemModels = new ArrayList<>();
    }

    /**
     * Copies the given items into the owned list, so later changes to the caller's list do not
     * reach the adapter; null or empty input leaves the adapter empty.
     */
    public void setAdapterData(List<InvestItemModel> datas) {
        if (datas == null || datas.size() == 0) {
            itemModels.clear();
            return;
        }
        itemModels.clear();
        itemModels.addAll(datas);
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.assets_list_header_view_layout, parent, false);
        }

        // Views are looked up on every call, since no holder is cached in the recycled header
        // view.
        TextView productNameView = (TextView) convertView.findViewById(R.id.gold_assets_header_product_name);
        TextView totalWeightView = (TextView) convertView.findViewById(R.id.gold_assets_header_product_total_weight);
        TextView totalIncomeView = (TextView) convertView.findViewById(R.id.gold_assets_header_product_total_income);

        // The header shows the product name, total weight and total income of the row at this
        // position. Only one header is drawn for each run of equal header ids.
        InvestItemModel model = itemModels.get(position);

        productNameView.setText(model.getInvestProductName());
        // Locale.CHINESE fixes the number formatting of the resource pattern regardless of the
        // device locale.
        totalWeightView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_total_weight), model.getInvestGoldWeight()));
        totalIncomeView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_total_income), model.getInvestGoldIncome()));

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The cast to long drops any fractional part, so if weights are fractional, 12.3 and 12.9
        // both give id 12 and share a header, while 13.0 starts a new one.
        return (long) itemModels.get(position).getInvestGoldWeight();
    }


    @Override
    public int getCount() {
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        return itemModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not follow an item when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.gold_assets_list_item_view_layout, parent, false);
        }

        TextView productNameView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_name);
        TextView rateView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_rate);
        TextView weightView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_weight);
        TextView incomeView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_income);
        TextView startDateView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_start_date);
        TextView endDateView = (TextView) convertView.findViewById(R.id.gold_assets_invest_item_product_end_date);

        InvestItemModel model = itemModels.get(position);

        // A null entry skips binding, leaving whatever text a recycled row already shows.
        if (model != null) {
            productNameView.setText(model.getName());
            rateView.setText(model.getYearRate());
            weightView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_item_weight), model.getOrderAmt()));
            incomeView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_item_income), model.getDueAmt()));
            startDateView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_item_start_date), model.getInterestStartDate()));
            endDateView.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_product_invest_item_end_date), model.getDueDate()));
        }

        return convertView;
    }
}
