/*
 * Fills a RecyclerView table of bank charge limits, one row per BankLimitModel, showing its
 * running number, bank name, single-transaction limit and daily limit on alternating background
 * colours.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.BankLimitModel;

import java.util.ArrayList;
import java.util.List;

public class ChargeLimitAdapter extends RecyclerView.Adapter<ChargeLimitAdapter.LimitHolder> {

    private Context mContext;
    private List<BankLimitModel> models;

    public ChargeLimitAdapter(Context mContext) {
        this.mContext = mContext;
        models = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through; a null or empty argument is ignored and the previous rows stay. It does not notify
     * the RecyclerView.
     */
    public void setModels(List<BankLimitModel> modelList) {
        if (modelList != null && modelList.size() > 0) {
            models = modelList;
        }
    }

    @Override
    public LimitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).
                inflate(R.layout.charge_limit_item_layout, parent, false);
        return new LimitHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LimitHolder holder, int position) {

        /* 顺序 */
        holder.orderView.setText(String.valueOf(position + 1));

        // Row numbers start at 1 while stripes follow the zero-based position: the first row shows
        // 1 on colorBase, and the second shows 2 on white.
        if (position % 2 == 0) {
            holder.containerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBase));
        } else {
            holder.containerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }

        BankLimitModel limitModel = models.get(position);
        // A null model leaves the name and limit cells with whatever a recycled holder last
        // showed, though the number and colour are still set.
        if (limitModel != null) {
            holder.nameView.setText(limitModel.getBankName());
            holder.dealLimitView.setText(limitModel.getSingleLimit());
            holder.dayLimitView.setText(limitModel.getOneDayLimit());
        }
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class LimitHolder extends RecyclerView.ViewHolder {

        private View containerView;
        private TextView orderView;
        private TextView nameView;
        private TextView dealLimitView;
        private TextView dayLimitView;

        /**
         * Each holder looks up its five views once when created, so binding only sets text and
         * colour.
         */
        LimitHolder(View itemView) {
            super(itemView);
            this.containerView = itemView.findViewById(R.id.charge_limit_item_container_view);
            this.orderView = (TextView) itemView.findViewById(R.id.charge_limit_item_order_view);
            this.nameView = (TextView) itemView.findViewById(R.id.charge_limit_item_name_view);
            this.dealLimitView = (TextView) itemView.findViewById(R.id.charge_limit_item_deal_view);
            this.dayLimitView = (TextView) itemView.findViewById(R.id.charge_limit_item_day_view);
        }
    }


}
