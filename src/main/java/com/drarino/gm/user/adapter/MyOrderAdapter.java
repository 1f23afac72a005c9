/*
 * Backs an order list: setData fills the rows and getView binds each order onto a recycled row
 * whose child views are cached in a Holder stored as the row's tag. A row whose status equals the
 * waiting-for-payment string gets red status text, a visible icon and a click handler that sends
 * the order id to the listener set through setOnStatusClickListener. Every other row resets those
 * three things, so a recycled row never keeps another order's styling or handler. The listener
 * field is read when the tap happens, so it may be set after rows are already shown.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.MyOrderItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyOrderAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty in the constructor and changed only by setData, so it is never null.
     */
    private List<MyOrderItemModel> mList;
    /**
     * May stay null; status taps then do nothing.
     */
    private OnStatusClickListener listener;

    public MyOrderAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    /**
     * With isrefresh true the rows are replaced, otherwise appended; a refresh with a null or
     * empty dataList still clears, so 5 rows refreshed with null leaves 0. The adapter is not
     * notified here, so callers call notifyDataSetChanged afterwards.
     */
    public void setData(boolean isrefresh, List<MyOrderItemModel> dataList) {
        if (isrefresh) {
            mList.clear();
        }
        if (dataList != null && dataList.size() > 0) {
            mList.addAll(dataList);
        }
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
        // The position doubles as the id, so an id follows the slot, not the order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        final MyOrderItemModel bean;
        // Inflate only when no recycled row is offered; passing parent with attachToRoot false
        // applies its layout params without adding the row yet.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_order_list_item_layout,
                    parent, false);
            mHolder = new Holder();

            mHolder.orderNo = (TextView) convertView.findViewById(R.id.my_order_item_id);
            mHolder.orderAmt = (TextView) convertView.findViewById(R.id.my_order_item_amount);
            mHolder.payAmt = (TextView) convertView.findViewById(R.id.my_order_item_payamt);
            mHolder.orderTime = (TextView) convertView.findViewById(R.id.my_order_item_data);
            mHolder.productName = (TextView) convertView.findViewById(
                    R.id.my_order_item_productName);
            mHolder.status = (TextView) convertView.findViewById(R.id.my_order_item_status);
            mHolder.icon = (ImageView) convertView.findViewById(R.id.my_order_item_icon);

            // The holder travels with the row so later binds skip the findViewById lookups.
            convertView.setTag(mHolder);
        } else {
            mHolder = (Holder) convertView.getTag();
        }
        bean = mList.get(position);
        if (bean != null) {
            // The order number is placed into the my_order_no format string, with Locale.CHINESE
            // fixing the formatting locale whatever the device setting.
            mHolder.orderNo.setText(String.format(Locale.CHINESE,
                    mContext.getString(R.string.my_order_no), bean.getOrderNo()));
            mHolder.orderAmt.setText(bean.getOrderAmt());
            mHolder.payAmt.setText(bean.getRealPayAmt());
            mHolder.orderTime.setText(bean.getOrderTime());
            mHolder.productName.setText(bean.getProductName());
            //如果状态为“待支付”则在背景加上箭头，并且增加监听响应
            mHolder.status.setText(bean.getStatus());
            // Compared with the resource text, so the status must arrive as that exact display
            // string.
            if (bean.getStatus().equals(mContext.getString(R.string.order_waiting_for_pay))) {
                mHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_weight));
                mHolder.icon.setVisibility(View.VISIBLE);
                // bean is final so this listener captures the order bound now; a new listener
                // replaces it on each bind.
                mHolder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onStatusClickListener(bean.getId());
                        }
                    }
                });
            } else {
                // Reset every property the branch above changes, because a recycled row may last
                // have shown a waiting-for-payment order.
                mHolder.icon.setVisibility(View.GONE);
                mHolder.status.setTextColor(ContextCompat.getColor(mContext, R.color.color_99));
                mHolder.status.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * One instance per inflated row, holding its child views.
     */
    private class Holder {
        private TextView orderNo;
        private TextView orderAmt;
        private TextView payAmt;
        private TextView orderTime;
        private TextView productName;
        private TextView status;
        private ImageView icon;
    }

    /**
     * Receives the id of an order whose waiting-for-payment status was tapped.
     */
    public interface OnStatusClickListener {
        void onStatusClickListener(String orderId);
    }

    public void setOnStatusClickListener(OnStatusClickListener listener) {
        this.listener = listener;
    }
}
