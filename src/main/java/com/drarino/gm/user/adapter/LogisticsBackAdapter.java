/*
 * Lists express records in a ListView, with a confirm action for shipped items. getView binds the
 * order number, goods description, carrier with tracking number and send time. It then sets the
 * status text and which sections are visible according to the status code. For status "0" the
 * confirm button reports the record id through OnConfirmClickListener; the listener is read at
 * click time, so it can be set after rows are bound, and a null listener makes the tap do nothing.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.drarino.gm.R;
import com.drarino.gm.assets.views.BorrowInfoView;
import com.drarino.gm.user.model.MyExpressModel;

import java.util.ArrayList;
import java.util.List;

public class LogisticsBackAdapter extends BaseAdapter {

    private Context context;
    /**
     * Owned list, cleared and refilled by setData but never replaced.
     */
    private List<MyExpressModel> models;
    private OnConfirmClickListener listener;

    public LogisticsBackAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Clears first, so null or empty input empties the list; items are copied in, not referenced.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.logistics_get_item_view_layout, null);
            holder = new PlaceHolder();
            holder.orderIdView = (BorrowInfoView) convertView.findViewById(R.id.my_express_back_item_order_id);
            holder.infoView = (BorrowInfoView) convertView.findViewById(R.id.my_express_back_item_info);
            holder.expressIdView = (BorrowInfoView) convertView.findViewById(R.id.my_express_back_item_id);
            holder.dateView = (BorrowInfoView) convertView.findViewById(R.id.my_express_back_item_date);
            holder.statusView = (BorrowInfoView) convertView.findViewById(R.id.my_express_back_item_status);
            holder.button = (Button) convertView.findViewById(R.id.my_express_back_item_button);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.my_express_back_item_layout);

            convertView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
        }

        final MyExpressModel model = models.get(position);
        if (model != null) {
            holder.orderIdView.setContent(model.getOrderNo());
            holder.infoView.setContent(model.getGoodsDesc());
            // Carrier and tracking number are joined with a single space.
            holder.expressIdView.setContent(model.getLogisticsCompany() + " " + model.getLogisticsNo());
            holder.dateView.setContent(model.getSendTime());
            // Every known status sets all three visibilities, because a recycled row may carry
            // settings from an earlier status. Any other value changes neither the status text nor
            // the visibilities, so they stay as the recycled row left them.
            String status = model.getStatus();
            if ("0".equals(status)) {//已发货
                holder.statusView.setContent("已发货");
                holder.layout.setVisibility(View.VISIBLE);
                holder.expressIdView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
                // The model is final, so the click reports the id of the record bound on this
                // call; the button's listener is replaced on each shipped bind.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LogisticsBackAdapter.this.listener != null) {
                            LogisticsBackAdapter.this.listener.onConfirm(model.getId());
                        }

                    }
                });
            } else if ("1".equals(status)) {//已收货
                holder.statusView.setContent("已收货");
                // Received items hide the confirm section but keep the carrier and date rows.
                holder.layout.setVisibility(View.GONE);
                holder.expressIdView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);
            } else if ("2".equals(status)) {//待发货
                holder.statusView.setContent("待发货");
                // Awaiting-shipment rows hide the confirm section along with the carrier and date
                // rows.
                holder.layout.setVisibility(View.GONE);
                holder.expressIdView.setVisibility(View.GONE);
                holder.dateView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class PlaceHolder {
        private BorrowInfoView orderIdView;
        private BorrowInfoView infoView;
        private BorrowInfoView expressIdView;
        private BorrowInfoView dateView;
        private BorrowInfoView statusView;
        private Button button;
        private LinearLayout layout;
    }


    public void setOnConfirmListener(OnConfirmClickListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmClickListener {
        void onConfirm(String id);
    }
}
