/*
 * Shows sent express records in a ListView, each with order number, goods description, carrier and
 * tracking number, send time, sender phone, send address and a status label. setData copies the
 * given records into an owned list that getCount, getItem and getView read by position. A
 * PlaceHolder kept in each row's tag caches the seven info views. Unlike LogisticsBackAdapter, it
 * offers no action and changes no visibility.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarino.gm.R;
import com.drarino.gm.assets.views.BorrowInfoView;
import com.drarino.gm.user.model.MyExpressModel;

import java.util.ArrayList;
import java.util.List;

public class LogisticsSendAdapter extends BaseAdapter {

    private Context context;
    private List<MyExpressModel> models;

    public LogisticsSendAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Clears before copying, so null or empty input leaves the list empty.
     */
    public void setData(List<MyExpressModel> models) {
        this.models.clear();
        if (models != null && models.size() > 0) {
            this.models.addAll(models);
        }
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout_ attributes are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.my_logistics_send_adapter_item_layout, null);
            holder = new PlaceHolder();
            holder.orderIdView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_order_id);
            holder.infoView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_info);
            holder.expressId = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_id);
            holder.dateView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_date);
            holder.phoneView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_phone);
            holder.addressView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_address);
            holder.statuesView = (BorrowInfoView) convertView.findViewById(R.id.my_express_send_item_status);

            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the holder stored in their tag, skipping the lookups.
            holder = (PlaceHolder) convertView.getTag();
        }

        MyExpressModel model = models.get(position);
        // A null entry skips binding, and a recycled row keeps its previous content.
        if (model != null) {
            holder.orderIdView.setContent(model.getOrderNo());
            holder.infoView.setContent(model.getGoodsDesc());
            // Carrier and tracking number are concatenated with no separator, so company "X" and
            // number "123" show as "X123".
            holder.expressId.setContent(model.getLogisticsCompany() + model.getLogisticsNo());
            holder.dateView.setContent(model.getSendTime());
            holder.phoneView.setContent(model.getSenderTel());
            holder.addressView.setContent(model.getSendAddr());
            // "0" reads as shipped and "1" as received.
            String status = model.getStatus();
            // Only "0" and "1" set the status text. Any other value clears the text.
            if ("0".equals(status)) {
                holder.statuesView.setContent("已发货");
            } else if ("1".equals(status)) {
                holder.statuesView.setContent("已收货");
            } else {
                holder.statuesView.setContent("");
            }

        }

        return convertView;
    }

    private class PlaceHolder {
        private BorrowInfoView orderIdView;
        private BorrowInfoView infoView;
        private BorrowInfoView expressId;
        private BorrowInfoView dateView;
        private BorrowInfoView phoneView;
        private BorrowInfoView addressView;
        private BorrowInfoView statuesView;
    }
}
