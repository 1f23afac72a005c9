/*
 * Shows notice messages in a ListView with title, content, time and an unread marker. setData
 * either replaces the list or appends a page to it, depending on isRefresh. getView reads the
 * stored models by position through a holder cached in each row's tag.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.MessageItemModel;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

    private Context mContext;
    private List<MessageItemModel> itemModels;

    public MessageListAdapter(Context mContext) {
        this.mContext = mContext;
        this.itemModels = new ArrayList<>();
    }

    /**
     * Null or empty input returns without touching the list, so a refresh with no results keeps
     * the old items. Otherwise, isRefresh true clears first and false appends, so two pages of 10
     * give 20 rows.
     */
    public void setData(boolean isRefresh, List<MessageItemModel> models) {
        if (models == null) {
            return;
        }
        if (models.size() > 0) {
            if (isRefresh) {
                itemModels.clear();
            }
            itemModels.addAll(models);
        }
    }

    @Override
    public int getCount() {
        return itemModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the message's id, not the model, so callers of getItem receive whatever type
        // getId returns.
        return itemModels.get(position).getId();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageAdapterHolder holder;
        if (convertView == null) {
            holder = new MessageAdapterHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.message_list_view_item_layout, parent, false);
            holder.read = (TextView) convertView.findViewById(R.id.message_list_no_read);
            holder.title = (TextView) convertView.findViewById(R.id.message_list_title);
            holder.msg = (TextView) convertView.findViewById(R.id.message_list_msg);
            holder.date = (TextView) convertView.findViewById(R.id.message_list_date);

            convertView.setTag(holder);
        } else {
            holder = (MessageAdapterHolder) convertView.getTag();
        }

        MessageItemModel model = itemModels.get(position);
        if (model != null) {
            holder.title.setText(model.getTitle());
            holder.msg.setText(model.getContent());
            holder.date.setText(model.getNoticeTime());
            // The unread marker is visible exactly when getReaded is false, and it is set on every
            // bind, so recycled rows are reset.
            holder.read.setVisibility(model.getReaded() ? View.GONE : View.VISIBLE);
        }

        return convertView;
    }

    private class MessageAdapterHolder {
        TextView title;
        TextView msg;
        TextView date;
        TextView read;
    }
}
