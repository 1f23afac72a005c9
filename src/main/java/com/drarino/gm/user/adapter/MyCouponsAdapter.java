/*
 * Shows coupons in a ListView as cards sized to the screen. The constructor computes one card size
 * from the screen width and margins. getView applies that size to every row, fills the text
 * according to coupon type and styles the card by coupon status. setData copies the given coupons
 * into the owned list that the other methods read by position.
 */
package com.drarino.gm.user.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.user.model.CouponsModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyCouponsAdapter extends BaseAdapter {

    private Context mContext;
    private int rootWidth;
    private int rootHeight;
    private List<CouponsModel> modelList;

    public MyCouponsAdapter(Context mContext) {
        this.mContext = mContext;
        modelList = new ArrayList<>();
        // Width is the first value from getScreenDisplay less the bound margin on each side, and
        // height keeps a 69:29 ratio in integer math. For example, 1080 and a 30 px margin give
        // 1020 wide and 1020*29/69 = 428 high; multiplying before dividing keeps the precision.
        rootWidth = UIHelper.getScreenDisplay()[0] - mContext.getResources().getDimensionPixelSize(R.dimen.common_bound_margin) * 2;
        rootHeight = rootWidth * 29 / 69;
    }

    /**
     * Clears first, so null or empty input leaves no coupons.
     */
    public void setData(List<CouponsModel> datas) {
        modelList.clear();
        if (datas != null && datas.size() > 0) {
            modelList.addAll(datas);
        }
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    @Override
    public Object getItem(int position) {
        return modelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponsHolder holder;
        if (convertView == null) {
            holder = new CouponsHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_coupons_item_layout, null);
            holder.rootView = convertView.findViewById(R.id.my_coupons_item_root_view);

            holder.titleView = (TextView) convertView.findViewById(R.id.my_coupons_item_title);
            holder.statusView = (TextView) convertView.findViewById(R.id.my_coupons_item_status);
            holder.wayView = (TextView) convertView.findViewById(R.id.my_coupons_item_get_way);
            holder.ruleView = (TextView) convertView.findViewById(R.id.my_coupons_item_use_rule);
            holder.dateView = (TextView) convertView.findViewById(R.id.my_coupons_item_date);

            convertView.setTag(holder);
        } else {
            holder = (CouponsHolder) convertView.getTag();
        }
        // 适配屏幕宽高
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.rootView.getLayoutParams();
        layoutParams.width = rootWidth;
        layoutParams.height = rootHeight;
        holder.rootView.setLayoutParams(layoutParams);

        CouponsModel model = modelList.get(position);
        if (model != null) {
            // Coupons of type "抵用券" show the amount with no decimals and the dates as a start ~
            // end range. Other types show the memo, status description, type and only the end
            // time.
            if ("抵用券".equals(model.getCouponType())) {
                // %.0f rounds half up, so 50.0 shows as "50元抵用券" and 49.5 would also show 50.
                holder.titleView.setText(String.format(Locale.CHINA, "%.0f元抵用券", model.getCouponAmt()));
                holder.statusView.setText(model.getStatus());
                holder.ruleView.setText(String.format(Locale.CHINA, "%s", model.getCouponMemo()));
                holder.dateView.setText(String.format(Locale.CHINA, "期限：%s ~ %s", model.getStartTime(), model.getEndTime()));
            } else {
                holder.titleView.setText(model.getCouponMemo());
                holder.statusView.setText(model.getCouponStatusDesc());
                holder.ruleView.setText(model.getCouponType());
                holder.dateView.setText(model.getEndTime());
            }

            holder.wayView.setText(model.getCouponSource());
            // Status "1" gets the coupon drawable and color_red_light text; any other status, null
            // included, gets coupon_pastdue and color_99. Both branches set all three, so recycled
            // rows are reset.
            if ("1".equals(model.getCouponStatus())) {
                holder.rootView.setBackgroundResource(R.drawable.coupon);
                holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_light));
                holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_light));
            } else {
                holder.rootView.setBackgroundResource(R.drawable.coupon_pastdue);
                holder.titleView.setTextColor(ContextCompat.getColor(mContext, R.color.color_99));
                holder.statusView.setTextColor(ContextCompat.getColor(mContext, R.color.color_99));
            }
        }

        return convertView;
    }

    private class CouponsHolder {
        private View rootView;  // 根布局
        private TextView titleView;
        private TextView statusView;
        private TextView wayView;
        private TextView ruleView;
        private TextView dateView;
    }
}
