/*
 * Shows a list of delivery addresses, one row per MyAddressModel kept in the adapter's own list.
 * setData copies the caller's list in, and getView reuses rows through a tag-held PlaceHolder and
 * fills in receiver, phone and address text. A tap on a row's delete view reports that address's
 * id to the registered OnAddressDeleteListener.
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
import com.drarino.gm.user.model.MyAddressModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddressAdapter extends BaseAdapter {

    private Context context;
    private List<MyAddressModel> models;
    private OnAddressDeleteListener listener;

    public AddressAdapter(Context context) {
        this.context = context;
        models = new ArrayList<>();
    }

    /**
     * Clears first, so a null or empty argument leaves the adapter empty; it does not call
     * notifyDataSetChanged, so the caller must do that for the list to redraw.
     */
    public void setData(List<MyAddressModel> modelList) {
        models.clear();
        if (modelList != null && modelList.size() > 0) {
            models.addAll(modelList);
        }

    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlaceHolder holder;
        View contentView;
        // A fresh row finds its six views once and stores them in the tag; a recycled row reads
        // them back instead of searching again.
        if (convertView == null) {
            holder = new PlaceHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.my_address_item_layout, parent, false);
            holder.nameView = (TextView) contentView.findViewById(R.id.my_address_item_name);
            holder.phoneView = (TextView) contentView.findViewById(R.id.my_address_item_phone);
            holder.detailView = (TextView) contentView.findViewById(R.id.my_address_item_detail);
            holder.defaultView = (TextView) contentView.findViewById(R.id.my_address_item_default);
            holder.deleteView = (TextView) contentView.findViewById(R.id.my_address_item_delete);
            holder.boxView = (ImageView) contentView.findViewById(R.id.my_address_item_box);
            contentView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
            contentView = convertView;
        }

        final MyAddressModel model = models.get(position);
        // A null entry skips all binding, so a recycled row keeps the text and delete listener
        // from whatever address it showed before.
        if (model != null) {
            holder.nameView.setText(String.format(Locale.CHINESE, "收货人：%s", model.getReceiver()));
            holder.phoneView.setText(model.getReceiverTel());
            holder.detailView.setText(String.format(Locale.CHINESE, "收货地址：%s", model.getReceiveAddr()));

            // Only the exact string 1 marks the default address, giving the checked box and the
            // red label; null or any other value gets the unchecked box and the grey
            // set-as-default label.
            if ("1".equals(model.getNowUsing())) {
                holder.boxView.setImageResource(R.drawable.user_add_checked);
                holder.defaultView.setText("默认地址");
                holder.defaultView.setTextColor(ContextCompat.getColor(context, R.color.color_red_light));
            } else {
                holder.boxView.setImageResource(R.drawable.user_add_unchecked);
                holder.defaultView.setText("设为默认");
                holder.defaultView.setTextColor(ContextCompat.getColor(context, R.color.color_99));
            }

            // A new listener is attached on every bind, replacing the one from the row's earlier
            // position, so the click reports the address now shown.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after the rows were
                    // drawn still receives deletes.
                    if (listener != null) {
                        listener.onAddressDelete(model.getId());
                    }
                }
            });
        }
        return contentView;
    }

    public void setOnAddressDeleteListener(OnAddressDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnAddressDeleteListener {
        void onAddressDelete(String addressId);
    }

    private class PlaceHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView detailView;
        private TextView deleteView;
        private TextView defaultView;
        private ImageView boxView;
    }
}
