/*
 * Lists withdrawal records: setAdapterData fills modelList, and getView binds each record's title,
 * application date, amount with the yuan unit and status onto a recycled row. A status equal to
 * 申请中 (applying) is shown in light red and any other status in grey, and both branches set the
 * colour so recycled rows never carry over the old one.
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
import com.drarino.gm.user.model.WithDrawRecordsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WithDrawRecordsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Created empty in the constructor and only changed by setAdapterData, so it is never null.
     */
    private List<WithDrawRecordsModel.CashListBean> modelList;

    public WithDrawRecordsAdapter(Context context) {
        mContext = context;
        modelList = new ArrayList<>();
    }

    /**
     * A null or empty dataList returns before anything changes, so a refresh with no results keeps
     * the old rows: 10 rows refreshed with an empty list stay 10. Otherwise isRefresh true
     * replaces the rows and false appends them. Callers must notify the adapter themselves.
     */
    public void setAdapterData(boolean isRefresh, List<WithDrawRecordsModel.CashListBean> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        if (isRefresh) {
            modelList.clear();
        }
        modelList.addAll(dataList);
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
        ChargeDetailHolder detailHolder;
        WithDrawRecordsModel.CashListBean cashListBean;
        View view;
        if (convertView == null) {
            detailHolder = new ChargeDetailHolder();
            // Inflated against parent without attaching, so the row gets the list's layout params.
            view = LayoutInflater.from(mContext).inflate(R.layout.charge_detail_adapter_item_layout,
                    parent, false);
            detailHolder.title = (TextView) view.findViewById(R.id.charge_detail_title);
            detailHolder.value = (TextView) view.findViewById(R.id.charge_detail_money);
            detailHolder.date = (TextView) view.findViewById(R.id.charge_detail_date);
            detailHolder.state = (TextView) view.findViewById(R.id.charge_detail_state);
            // The holder stays with the view so recycled rows reuse the looked-up views.
            view.setTag(detailHolder);
        } else {
            view = convertView;
            detailHolder = (ChargeDetailHolder) view.getTag();
        }
        cashListBean = modelList.get(position);
        if (cashListBean != null) {
            detailHolder.title.setText(cashListBean.getTitle());
            detailHolder.date.setText(cashListBean.getAppDate());
            // %s prints whatever getAmount returns, so an amount of 100.00 shows as 100.00元.
            detailHolder.value.setText(String.format(Locale.CHINESE, "%s元", cashListBean.getAmount()));

            String status = cashListBean.getStatus();
            detailHolder.state.setText(status);
            // A literal comparison, so the status must arrive as exactly this text to be
            // highlighted.
            if (status.equals("申请中")) {
                detailHolder.state.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_light));
            } else {
                detailHolder.state.setTextColor(ContextCompat.getColor(mContext, R.color.color_66));
            }
        }

        return view;
    }

    /**
     * Holds the four text views of one row.
     */
    private class ChargeDetailHolder {
        private TextView title;
        private TextView value;
        private TextView date;
        private TextView state;
    }
}
