/*
 * Binds a list of CardDetail rows into a RecyclerView, each showing bank name and card number with
 * a selection icon. The id passed at construction marks the selected card: onBindViewHolder
 * compares it to each card's id and picks one of two drawables. setData swaps in the backing list
 * that getItemCount and onBindViewHolder read by position. setOnClickListener must be called
 * before any row is tapped, because each row's click handler passes its CardDetail straight to
 * that listener.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.user.model.CardDetail;

import java.util.ArrayList;
import java.util.List;

public class DisplayCardAdapter extends RecyclerView.Adapter<DisplayCardAdapter.MyViewHolder> {

    private Context context;
    private List<CardDetail> cardDetailList;
    private OnItemClickListener listener;

    /**
     * Id of the selected card; the empty default is always replaced by the constructor argument,
     * and no setter changes it later.
     */
    private String tagIndex = "";

    public DisplayCardAdapter(Context context, String beCheckId) {
        this.context = context;
        this.cardDetailList = new ArrayList<>();
        tagIndex = beCheckId;
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it; a null or empty list leaves
     * the previous data in place. No change notification is sent here.
     */
    public void setData(List<CardDetail> datas) {
        if (datas != null && datas.size() > 0) {
            cardDetailList = datas;
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.display_bank_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CardDetail cardDetail = cardDetailList.get(position);
        if (cardDetail != null) {
            holder.nameView.setText(cardDetail.getBankName());
            holder.idView.setText(cardDetail.getCardNo());
            // A new click listener is attached on every bind, so a recycled holder always reports
            // the card currently bound to it.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClickListener(cardDetail);
                }
            });

            // The selected id is the receiver of equals, so a card whose id is null simply counts
            // as unselected.
            if (tagIndex.equals(cardDetail.getId())) {
                holder.checkBox.setImageResource(R.drawable.right1);
            } else {
                holder.checkBox.setImageResource(R.drawable.right2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cardDetailList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView idView;
        ImageView checkBox;
        View linearLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.display_bank_card_name);
            idView = (TextView) itemView.findViewById(R.id.display_bank_card_no);
            checkBox = (ImageView) itemView.findViewById(R.id.display_bank_card_selector);
            linearLayout = itemView.findViewById(R.id.display_bank_item_layout);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(CardDetail detail);
    }

}
