/*
 * Feeds a list view with borrowing records, one row per BorrowLogItemModel, showing date, type,
 * days, status, order number and amount, plus a preview button that opens the contract list screen
 * for that borrow. The adapter holds one list that setData replaces. getView recycles rows by
 * keeping a PlaceHolder of the looked-up child views in each row's tag.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.assets.models.BorrowLogItemModel;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.assets.views.BorrowInfoView;

import java.util.ArrayList;
import java.util.List;

public class BorrowLogAdapter extends BaseAdapter {
    /**
     * Starts empty and is replaced, not copied, by setData, so later changes to the caller's list
     * show up here.
     */
    private List<BorrowLogItemModel> itemModels;
    private Context context;
    public BorrowLogAdapter(Context context) {
        this.context = context;
        itemModels = new ArrayList<>();
    }

    public void setData(List<BorrowLogItemModel> itemModels) {
        // A null or empty list is ignored and the previous rows stay, so this method cannot clear
        // the adapter.
        if (itemModels == null || itemModels.size() <= 0) {
            return;
        }
        this.itemModels = itemModels;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root's layout parameters from the XML are not
            // applied; the lookups below run only once per newly created row.
            convertView = LayoutInflater.from(context).inflate(R.layout.borrow_log_item_layout, null);
            holder = new PlaceHolder();
            holder.dateView = (BorrowInfoView)convertView.findViewById(R.id.borrow_log_item_date);
            holder.borrowTypeView = (BorrowInfoView)convertView.findViewById(R.id.borrow_log_item_borrow_type);
            holder.dayView = (BorrowInfoView)convertView.findViewById(R.id.borrow_log_item_days);
            holder.statueView = (TextView) convertView.findViewById(R.id.borrow_log_item_status);
            holder.previewView = (Button)convertView.findViewById(R.id.borrow_log_item_preview_button);
            holder.idView = (BorrowInfoView)convertView.findViewById(R.id.borrow_log_item_id);
            holder.moneyView = (BorrowInfoView)convertView.findViewById(R.id.borrow_log_item_money);
            // Tagging the row lets a recycled convertView skip the findViewById calls through the
            // else branch.
            convertView.setTag(holder);
        }else {
            holder = (PlaceHolder)convertView.getTag();
        }
        BorrowLogItemModel borrowLogItemModel = itemModels.get(position);
        if (borrowLogItemModel != null) {
            holder.dateView.setContent(borrowLogItemModel.getBorrowDate());
            holder.borrowTypeView.setContent(borrowLogItemModel.getBorrowType());
            holder.dayView.setContent(borrowLogItemModel.getBorrowDays());
            final String status = borrowLogItemModel.getStatusName();
            holder.statueView.setText(status);
            holder.idView.setContent(borrowLogItemModel.getOrderNo());
            holder.moneyView.setContent(borrowLogItemModel.getBorrowMoney());
            final String borrowId = borrowLogItemModel.getBorrowId();
            // The button is hidden when there is no borrow id to pass or when the status text is
            // exactly "已结清"; any other status, including null, shows it.
            if (TextUtils.isEmpty(borrowId) || "已结清".equals(status)) {
                holder.previewView.setVisibility(View.GONE);
            }else {
                holder.previewView.setVisibility(View.VISIBLE);
                // A fresh listener is set on every bind because the row may be recycled from
                // another position, so the captured borrowId always belongs to the current item.
                holder.previewView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The borrow id and the mode string "preview" travel to the contract list
                        // screen under these two keys.
                        bundle.putString("contract_list_borrow_id", borrowId);
                        bundle.putString("contract_list_type", "preview");
                        AssetsRouter.getInstance(context).showActivity(AssetsUI.CONTRACT_LIST, bundle);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Caches one row's child views so getView binds them without searching the view tree again.
     */
    private class PlaceHolder {
        private BorrowInfoView dateView;
        private BorrowInfoView borrowTypeView;
        private BorrowInfoView dayView;
        private TextView statueView;
        private BorrowInfoView idView;
        private BorrowInfoView moneyView;
        private Button previewView;
    }
}
