/*
 * Shows a paged gold account log in a list view, one row per GoldAccountLogItemModel, with title,
 * amount and time. The adapter-wide dataType picks the row mode. In modes "2" and "5" each row has
 * a detail block that opens and closes on tap; any other value shows a plain row with the arrow
 * and both blocks hidden. The open state lives on each model as its arrow state, so getView and
 * the click listener both read it and a recycled row redraws the right state after scrolling.
 * setData either restarts the list or appends to it.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.assets.models.GoldAccountLogItemModel;
import com.drarino.gm.assets.views.BorrowInfoView;

import java.util.ArrayList;
import java.util.List;

public class GoldLogAdapter extends BaseAdapter {
    private Context context;
    private List<GoldAccountLogItemModel>  models;
    /**
     * Must stay non-null, since getView and the click listener call dataType.equals; each setData
     * call replaces it, and it applies to every loaded row, not only the newest page.
     */
    private String dataType = "1";

    public GoldLogAdapter(Context applicationContext) {
        this.context = applicationContext;
        models = new ArrayList<>();
    }

    /**
     * With isFirstRefresh true the old rows are dropped, otherwise the new page is appended after
     * them; a null or empty page adds nothing but still changes dataType.
     */
    public void setData(boolean isFirstRefresh, List<GoldAccountLogItemModel> modelList, String dataType) {
        this.dataType = dataType;
        if (isFirstRefresh) {
            models.clear();
        }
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
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PlaceHolder holder;
        View view;
        if (convertView == null) {
            holder = new PlaceHolder();
            // Inflating against the parent with attachToRoot false keeps the row's XML layout
            // parameters without adding the row to the list.
            view = LayoutInflater.from(context).inflate(R.layout.gold_log_fragment_list_adapter_layout, parent, false);
            holder.title = (TextView) view.findViewById(R.id.gold_log_item_name);
            holder.weight = (TextView)view.findViewById(R.id.gold_log_item_weight);
            holder.date = (TextView)view.findViewById(R.id.gold_log_item_time);
            holder.statusView = (TextView)view.findViewById(R.id.gold_log_status_view);
            holder.arrowView = (ImageView)view.findViewById(R.id.gold_log_arrow_view);
            holder.container = view.findViewById(R.id.gold_log_item_container);
            holder.saleGoldLayout = view.findViewById(R.id.gold_log_sale_gold_layout);
            holder.goldWeightView = (BorrowInfoView)view.findViewById(R.id.gold_log_sale_gold_weight_view);
            holder.goldRmbView = (BorrowInfoView)view.findViewById(R.id.gold_log_sale_gold_amount_view);
            holder.goldServiceView = (BorrowInfoView)view.findViewById(R.id.gold_log_sale_gold_service_view);
            holder.goldDateView = (BorrowInfoView)view.findViewById(R.id.gold_log_sale_gold_date_view);
            holder.goldPriceView = (BorrowInfoView)view.findViewById(R.id.gold_log_sale_gold_price_view);
            holder.getGoldLayout = view.findViewById(R.id.gold_log_get_gold_layout);
            holder.getGoldWeightView = (BorrowInfoView)view.findViewById(R.id.gold_log_get_weight_view);
            holder.getGoldFeeView = (BorrowInfoView)view.findViewById(R.id.gold_log_get_fee_view);
            holder.getGoldCouponsView = (BorrowInfoView)view.findViewById(R.id.gold_log_get_coupons_view);
            holder.getGoldRmbView = (BorrowInfoView)view.findViewById(R.id.gold_log_get_rmb_view);
            holder.getGoldDateView = (BorrowInfoView)view.findViewById(R.id.gold_log_get_date_view);

            // The holder in the tag lets recycled rows skip the many lookups above.
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (PlaceHolder) view.getTag();
        }
        final GoldAccountLogItemModel model = models.get(position);
        if (model != null) {
            holder.title.setText(model.getTitle());
            holder.weight.setText(model.getAmount());
            holder.date.setText(model.getDealTime());
            // Mode "2" fills only the sale block and leaves the status blank; units are appended
            // to the raw values, so a gold amount of 1.25 becomes "1.25克" and a price of 400
            // becomes "400元/克".
            if (dataType.equals("2")) {
                holder.goldWeightView.setContent(model.getGoldAmt() + "克");
                holder.goldRmbView.setContent(model.getRmbAmt() + "元");
                holder.goldServiceView.setContent(model.getServiceFee() + "元");
                holder.goldDateView.setContent(model.getDealTime());
                holder.goldPriceView.setContent(model.getGoldPrice() + "元/克");
                holder.statusView.setText("");
                holder.arrowView.setVisibility(View.VISIBLE);

            }else if (dataType.equals("5")) {
                holder.getGoldWeightView.setContent(model.getGoldAmt() + "克");
                holder.getGoldFeeView.setContent(model.getServiceFee() + "元");
                String coupon = model.getCoupon();
                // An empty or null coupon is shown as "0元"; any other coupon text is shown as is,
                // with no unit added.
                if (TextUtils.isEmpty(coupon)) {
                    holder.getGoldCouponsView.setContent("0元");
                }else {
                    holder.getGoldCouponsView.setContent(coupon);
                }
                holder.getGoldDateView.setContent(model.getDealTime());
                holder.getGoldRmbView.setContent(model.getRmbAmt() + "元");
                String status = model.getStatus();
                // Codes "0", "1" and "2" map to their labels; any other code, including null,
                // clears the text so a recycled row keeps no old label.
                if ("0".equals(status)) {
                    holder.statusView.setText("待处理");
                }else if ("1".equals(status)) {
                    holder.statusView.setText("成功");
                }else if ("2".equals(status)) {
                    holder.statusView.setText("失败");
                }else {
                    holder.statusView.setText("");
                }
                holder.arrowView.setVisibility(View.VISIBLE);

            }else {
                // Other modes have no detail to expand, so the arrow and both blocks are hidden.
                holder.statusView.setText("");
                holder.arrowView.setVisibility(View.GONE);
                holder.saleGoldLayout.setVisibility(View.GONE);
                holder.getGoldLayout.setVisibility(View.GONE);
            }
            // Block visibility is set again from the model's arrow state on every bind because the
            // recycled row may have been open for another item; state 0 hides both blocks, any
            // other value opens the block of the current mode. In other modes neither inner branch
            // matches and the blocks stay hidden from the step above.
            if (model.getArrowState() == 0) {
                holder.arrowView.setImageResource(R.drawable.product_pledge_open);
                if ("2".equals(dataType)) {
                    holder.saleGoldLayout.setVisibility(View.GONE);
                    holder.getGoldLayout.setVisibility(View.GONE);

                }else if ("5".equals(dataType)) {
                    holder.saleGoldLayout.setVisibility(View.GONE);
                    holder.getGoldLayout.setVisibility(View.GONE);
                }
            }else {
                holder.arrowView.setImageResource(R.drawable.product_pledge_closed);
                if ("2".equals(dataType)) {
                    holder.saleGoldLayout.setVisibility(View.VISIBLE);
                    holder.getGoldLayout.setVisibility(View.GONE);

                }else if ("5".equals(dataType)) {
                    holder.saleGoldLayout.setVisibility(View.GONE);
                    holder.getGoldLayout.setVisibility(View.VISIBLE);
                }
            }

            // The listener captures this row's model and holder, flips the model's arrow state
            // between 0 and 1 and changes only this row's views directly, so the new state also
            // survives scrolling and recycling.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // dataType is read at click time, not bind time, so after a setData with
                    // another mode, taps on already bound rows do nothing.
                    if (!dataType.equals("2") && !dataType.equals("5")) {
                        return;
                    }
                    if (model.getArrowState() == 0) {
                        model.setArrowState(1);
                        holder.arrowView.setImageResource(R.drawable.product_pledge_closed);
                        // Only modes "2" and "5" get past the check above, so the else branch
                        // always handles the get-gold block.
                        if ("2".equals(dataType)) {
                            holder.saleGoldLayout.setVisibility(View.VISIBLE);
                        }else {
                            holder.getGoldLayout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        model.setArrowState(0);
                        holder.arrowView.setImageResource(R.drawable.product_pledge_open);
                        if ("2".equals(dataType)) {
                            holder.saleGoldLayout.setVisibility(View.GONE);
                        }else {
                            holder.getGoldLayout.setVisibility(View.GONE);
                        }
                    }

                }
            });
        }
        return view;
    }

    /**
     * Cached child views of one row: the common title, amount, time, status and arrow, the sale
     * block with its five fields and the get-gold block with its five fields.
     */
    private class PlaceHolder {
        private TextView title;
        private TextView weight;
        private TextView date;
        private TextView statusView;
        private ImageView arrowView;
        private View saleGoldLayout;
        private BorrowInfoView goldWeightView;
        private BorrowInfoView goldRmbView;
        private BorrowInfoView goldServiceView;
        private BorrowInfoView goldDateView;
        private BorrowInfoView goldPriceView;
        private View getGoldLayout;
        private BorrowInfoView getGoldWeightView;
        private BorrowInfoView getGoldFeeView;
        private BorrowInfoView getGoldCouponsView;
        private BorrowInfoView getGoldRmbView;
        private BorrowInfoView getGoldDateView;
        private View container;
    }
}
