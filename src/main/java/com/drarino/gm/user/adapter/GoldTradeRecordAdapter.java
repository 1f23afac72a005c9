/*
 * Shows gold account log entries as list rows with title, deal time and a formatted amount. The
 * list given to the constructor is used as is, not copied, so the adapter reflects later changes
 * to it once the list view is refreshed. A ViewHolder stored in each row's tag spares repeated
 * view lookups.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.GoldTradeRecordModel;

import java.util.List;
import java.util.Locale;

public class GoldTradeRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<GoldTradeRecordModel.GoldAccountLogListBean> mList;

    public GoldTradeRecordAdapter(Context mContext, List<GoldTradeRecordModel.GoldAccountLogListBean> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its three text views are cached in the tag; a recycled row
        // hands back its holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.gold_record_item, parent, false);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_gold_recordName);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_gold_recordTime);
            holder.tv_weight = (TextView) convertView.findViewById(R.id.tv_gold_record_weight);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GoldTradeRecordModel.GoldAccountLogListBean model = mList.get(position);
        // Null entries skip binding, so a recycled row keeps its previous texts.
        if (model != null) {
            holder.tv_name.setText(model.getTitle());
            // The amount is placed into a resource pattern formatted with Locale.CHINESE.
            holder.tv_weight.setText(String.format(Locale.CHINESE, mContext.getString(R.string.gold_assets_treading_record_weight), model.getAmount()));
            holder.tv_date.setText(model.getDealTime());
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tv_name, tv_date, tv_weight;
    }

}
