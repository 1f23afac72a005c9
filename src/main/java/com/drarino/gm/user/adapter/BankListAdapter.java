/*
 * Serves one of four picker lists, chosen by the type string given to the constructor: banks,
 * provinces, cities or sub-banks. The constructor creates only the list for that type, and
 * provinces and cities share one AreaModel list. The matching setter fills that list, and
 * getCount, getItem and getView branch on the same type to read it and put the item's name into a
 * single text view.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.AreaModel;
import com.drarino.gm.user.model.BankItemModel;
import com.drarino.gm.user.model.SubBankModel;

import java.util.ArrayList;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private List<BankItemModel> bankItemModelList;
    private List<AreaModel> areaModelList;
    private List<SubBankModel> subBankModelList;
    private String listType;

    public BankListAdapter(Context context, String type) {
        this.context = context;
        this.listType = type;
        // Switching on a String compares with equals, and a null type throws NullPointerException
        // here; an unknown type matches no case and creates no list.
        switch (listType) {
            case "type_choice_bank":
                bankItemModelList = new ArrayList<>();
                break;
            case "type_choice_province":
            case "type_choice_city":
                areaModelList = new ArrayList<>();
                break;
            case "type_choice_sub_bank":
                subBankModelList = new ArrayList<>();
                break;
        }
    }

    /**
     * Only works after construction with type_choice_bank; for any other type bankItemModelList is
     * null. setAreaData and setSubBankData follow the same rule for their own types.
     */
    public void setBankData(List<BankItemModel> modelList) {
        bankItemModelList.clear();
        if (modelList != null && modelList.size() > 0) {
            bankItemModelList.addAll(modelList);
        }
    }

    public void setAreaData(List<AreaModel> modelList) {
        areaModelList.clear();
        if (modelList != null && modelList.size() > 0) {
            areaModelList.addAll(modelList);
        }
    }

    public void setSubBankData(List<SubBankModel> modelList) {
        subBankModelList.clear();
        if (modelList != null && modelList.size() > 0) {
            subBankModelList.addAll(modelList);
        }
    }

    @Override
    public int getCount() {
        // Stays 0 for an unknown type, so the list shows no rows and getView is never asked for
        // one.
        int count = 0;
        if (listType.equals("type_choice_bank")) {
            count = bankItemModelList.size();
        } else if (listType.equals("type_choice_province")
                || listType.equals("type_choice_city")) {
            count = areaModelList.size();
        } else if (listType.equals("type_choice_sub_bank")) {
            count = subBankModelList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {

        // Returns the raw model as Object; the caller must cast it to BankItemModel, AreaModel or
        // SubBankModel according to the list type.
        Object obj = null;
        if (listType.equals("type_choice_bank")) {
            obj = bankItemModelList.get(position);
        } else if (listType.equals("type_choice_province")
                || listType.equals("type_choice_city")) {
            obj = areaModelList.get(position);
        } else if (listType.equals("type_choice_sub_bank")) {
            obj = subBankModelList.get(position);
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlaceHolder holder;
        View contentView;
        // Every type uses the same one-text layout, so recycled rows fit whichever list is shown.
        if (convertView == null) {
            holder = new PlaceHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.simple_list_item_layout, parent, false);
            holder.itemView = (TextView) contentView.findViewById(R.id.bank_list_item_text);
            contentView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
            contentView = convertView;
        }

        if (listType.equals("type_choice_bank")) {
            BankItemModel model = bankItemModelList.get(position);
            if (model != null) {
                holder.itemView.setText(model.getName());
            }
        } else if (listType.equals("type_choice_province")
                || listType.equals("type_choice_city")) {
            // Province and city both read the shared areaModelList and show getAreaName.
            AreaModel model = areaModelList.get(position);
            if (model != null) {
                holder.itemView.setText(model.getAreaName());
            }
        } else if (listType.equals("type_choice_sub_bank")) {
            // A null model leaves the recycled row's previous text in place.
            SubBankModel model = subBankModelList.get(position);
            if (model != null) {
                holder.itemView.setText(model.getBankDetailName());
            }
        }
        return contentView;
    }

    private class PlaceHolder {
        private TextView itemView;
    }
}
