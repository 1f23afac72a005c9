/*
 * Inflates list rows from the pawn item layout and keeps each row's child views in a holder stored
 * as the view tag. It then shows either an action button or a finish image in each row, chosen by
 * whether the position is even or odd. The holder's text views and first image view are looked up
 * but not filled here, so they show whatever the layout itself sets.
 */
package com.drarino.gm.gm_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;

public class ProductPawnAdapter extends BaseAdapter {

    /**
     * Context used only to get the LayoutInflater when a new row has to be built.
     */
    private Context cnt;

    public ProductPawnAdapter(Context cnt) {
        this.cnt = cnt;
    }

    @Override
    public int getCount() {
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PledgeHolder holder;

        // A null convertView means the list has no recycled row to hand back, so the layout is
        // inflated and its child views are found once and kept in the holder. A reused row reads
        // the holder back from its tag and skips every findViewById call.
        if (convertView == null) {
            convertView = LayoutInflater.from(cnt).inflate(R.layout.product_pawn_adapter_layout, parent, false);
            holder = new PledgeHolder();
            holder.simpleDraweeView = (ImageView) convertView.findViewById(R.id.product_pawn_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_pawn_item_name_view);
            holder.rateView = (TextView) convertView.findViewById(R.id.product_pawn_item_rate_view);
            holder.daysView = (TextView) convertView.findViewById(R.id.product_pawn_item_days_view);
            holder.totalView = (TextView) convertView.findViewById(R.id.product_pawn_item_total_view);
            holder.buyAbleView = (TextView) convertView.findViewById(R.id.product_pawn_item_buy_view);
            holder.button = (Button) convertView.findViewById(R.id.product_pawn_item_button_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_pawn_item_finish_view);
            convertView.setTag(holder);
        } else {
            holder = (PledgeHolder) convertView.getTag();
        }

        // Both visibilities are set on every pass because a recycled row keeps the state of the
        // position it last showed. For example, position 4 hides the button and shows the finish
        // image, and position 5 does the reverse.
        if (position % 2 == 0) {
            holder.button.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * One holder exists per inflated row and is reached again through that row's tag.
     */
    private class PledgeHolder {
        private ImageView simpleDraweeView;
        private TextView nameView;
        private TextView rateView;
        private TextView daysView;
        private TextView totalView;
        private TextView buyAbleView;
        private Button button;
        private ImageView imageView;
    }
}
