/*
 * Lists contract names in a list view, one text line per ContractListItemModel, using a recycled
 * simple item layout whose single text view is cached in a PlaceHolder tag.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.assets.models.ContractListItemModel;

import java.util.ArrayList;
import java.util.List;

public class ContractListAdapter extends BaseAdapter {
    private List<ContractListItemModel> modelList;
    private Context mContext;
    public ContractListAdapter(Context context) {
        this.mContext = context;
        modelList = new ArrayList<>();
    }

    /**
     * Clears first and then copies the given items into the adapter's own list, so null or empty
     * input leaves the adapter empty and later changes to the caller's list have no effect here.
     */
    public void setData(List<ContractListItemModel> list) {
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
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same id can refer to a different contract after setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceHolder holder;
        if (convertView == null) {
            holder = new PlaceHolder();
            // The text view is found by the id bank_list_item_text inside this layout and kept in
            // the holder, so recycled rows skip the lookup.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_list_item_layout, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.bank_list_item_text);
            convertView.setTag(holder);
        }else {
            holder = (PlaceHolder)convertView.getTag();
        }
        ContractListItemModel listItemModel = modelList.get(position);
        if (listItemModel != null) {
            holder.nameView.setText(listItemModel.getContractName());
        }
        return convertView;
    }

    private class PlaceHolder {
        private TextView nameView;
    }
}
