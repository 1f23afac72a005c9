/*
 * Shows charge records page by page: setAdapterData either replaces the rows on a refresh or
 * appends the next batch. getView binds each RechargeListBean's title, date, amount and status
 * into a row reused through a tag-held ChargeDetailHolder.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.ChargeRecordsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChargeRecordsAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChargeRecordsModel.RechargeListBean> modelList;

    public ChargeRecordsAdapter(Context context) {
        this.mContext = context;
        this.modelList = new ArrayList<>();
    }

    public void setAdapterData(boolean isRefresh, List<ChargeRecordsModel.RechargeListBean> list) {
        // A null or empty batch returns before anything changes, even on a refresh, so the old
        // rows stay visible; the method also never notifies the list, which the caller must do.
        if (list == null || list.size() == 0) {
            return;
        }

        // Clearing only on refresh lets paging add each page after the last; for example, 20 rows
        // followed by 10 more give 30.
        if (isRefresh) {
            modelList.clear();
        }
        modelList.addAll(list);
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChargeDetailHolder chargeHolder;
        View view;
        // Only a new row inflates the layout and finds its four views; recycled rows take the
        // holder from the tag.
        if (convertView == null) {
            chargeHolder = new ChargeDetailHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.charge_detail_adapter_item_layout, parent, false);
            chargeHolder.title = (TextView) view.findViewById(R.id.charge_detail_title);
            chargeHolder.value = (TextView) view.findViewById(R.id.charge_detail_money);
            chargeHolder.date = (TextView) view.findViewById(R.id.charge_detail_date);
            chargeHolder.state = (TextView) view.findViewById(R.id.charge_detail_state);
            view.setTag(chargeHolder);
        } else {
            chargeHolder = (ChargeDetailHolder) convertView.getTag();
            view = convertView;
        }

        ChargeRecordsModel.RechargeListBean recordsModel = modelList.get(position);
        // Null entries are skipped. The amount is formatted to two decimals and then suffixed with
        // 元, so 12.5 shows as 12.50元.
        if (recordsModel != null) {
            // 充值标题
            chargeHolder.title.setText(recordsModel.getTitle());
            // 日期
            chargeHolder.date.setText(recordsModel.getAppDate());
            // 充值价钱
            chargeHolder.value.setText(String.format(Locale.CHINESE, "%.2f", recordsModel.getAmount()) + "元");
            // 充值状态
            String chargeState = recordsModel.getStatus();
            chargeHolder.state.setText(chargeState);

            // Only the exact status 处理中 gets the red colour; every other status, including unknown
            // ones, is drawn grey.
            if (chargeState.equals("处理中")) {
                chargeHolder.state.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_light));
            } else
                (chargeHolder.state).setTextColor(ContextCompat.getColor(mContext, R.color.color_66));

        }
        return view;
    }


    private class ChargeDetailHolder {
        private TextView title;
        private TextView date;
        private TextView value;
        private TextView state;
    }
}
