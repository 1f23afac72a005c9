/*
 * Binds a list of investment log records to rows of the same invest_account_item_layout used for
 * invest accounts, recycling rows through a cached holder. setData replaces or appends records,
 * and getView loads each row's picture asynchronously and fills its text fields. A record with
 * status "1" shows only its status description; any other status shows the income, rate and date
 * fields, hiding each date that is empty. The layout's button row is always hidden here.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarino.gm.R;
import com.drarino.gm.assets.models.InvestAccountLogItemModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class InvestLogAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    private List<InvestAccountLogItemModel> itemModels;

    public InvestLogAdapter(Context context) {
        this.context = context;
        itemModels = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * isRefresh true clears the list before adding; null or empty input adds nothing. The caller
     * must call notifyDataSetChanged afterwards, since this method does not.
     */
    public void setData(boolean isRefresh, List<InvestAccountLogItemModel> itemModels) {
        if (isRefresh) this.itemModels.clear();
        if (itemModels != null && itemModels.size() > 0) this.itemModels.addAll(itemModels);
    }

    @Override
    public int getCount() {
        return itemModels.size();
    }

    @Override
    public Object getItem(int i) {
        return itemModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Position doubles as the id, so ids do not survive a refresh that changes ordering.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PlaceHolder holder;
        // Inflates only when no recycled view is given and caches the child views as the view's
        // tag; only the views this adapter binds are looked up.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.invest_account_item_layout, viewGroup, false);
            holder = new PlaceHolder();
            holder.imageView = (RoundedImageView) view.findViewById(R.id.invest_account_item_image);
            holder.nameView = (TextView) view.findViewById(R.id.invest_account_item_name);
            holder.investingView = (TextView) view.findViewById(R.id.invest_account_item_investing);
            holder.incomeView = (TextView) view.findViewById(R.id.invest_account_item_income);
            holder.daysView = (TextView) view.findViewById(R.id.invest_account_item_days);
            holder.rateView = (TextView) view.findViewById(R.id.invest_account_item_rate);
            holder.startView = (TextView) view.findViewById(R.id.invest_account_item_start_date);
            holder.endView = (TextView) view.findViewById(R.id.invest_account_item_end_date);
            holder.statusView = (TextView) view.findViewById(R.id.invest_account_item_status_des);
            holder.buttonLayout = (LinearLayout) view.findViewById(R.id.invest_account_item_button_layout);
            view.setTag(holder);
        } else {
            holder = (PlaceHolder) view.getTag();
        }

        //bind data
        InvestAccountLogItemModel model = itemModels.get(i);
        if (model != null) {
            String picPath = model.getPicPath();
            // Saved on the view so onLoadingComplete can discard a result meant for a row this
            // view no longer shows.
            holder.imageView.setTag(picPath);
            imageLoader.displayImage(picPath, holder.imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Shows the fallback drawable when the picture cannot be loaded.
                    holder.imageView.setImageResource(R.drawable.placeholder_invest_account);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    String url = (String) holder.imageView.getTag();
                    // A tag that differs from the loaded URL means the view was recycled during
                    // the load, so the bitmap is ignored.
                    if (TextUtils.isEmpty(url) || !url.equals(s)) {
                        return;
                    }
                    holder.imageView.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            //产品名
            holder.nameView.setText(model.getTenderTitle());
            //投资金额
            holder.investingView.setText(String.format(Locale.CHINESE, "投资金额%.2f元", model.getInvestMoney()));
            //期限
            holder.daysView.setText(model.getApprovePeriod());

            //状态为"1"时只显示状态描述
            if ("1".equals(model.getStauts())) {
                holder.incomeView.setVisibility(View.GONE);
                holder.rateView.setVisibility(View.GONE);
                holder.startView.setVisibility(View.GONE);
                holder.endView.setVisibility(View.GONE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(model.getTenderStauts());
            } else {
                // Every field made visible here may have been hidden by a previous status-"1"
                // binding of the same recycled row, so visibility is reset before the dates are
                // checked.
                holder.incomeView.setVisibility(View.VISIBLE);
                holder.rateView.setVisibility(View.VISIBLE);
                holder.startView.setVisibility(View.VISIBLE);
                holder.endView.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.GONE);
                //到期本息
                holder.incomeView.setText(String.format(Locale.CHINESE, "到期本息%.2f元", model.getExpectProfit()));
                //奖励年化
                holder.rateView.setText(model.getTenderRate());
                //起息日
                String startDate = model.getInterestDate();
                // An empty start date hides its field instead of showing a label with no date; the
                // end date below follows the same rule.
                if (!TextUtils.isEmpty(startDate)) {
                    holder.startView.setText(String.format(Locale.CHINESE, "起息日%s", startDate));
                } else {
                    holder.startView.setVisibility(View.GONE);
                }
                //到期日
                String endDate = model.getPayDate();
                if (!TextUtils.isEmpty(endDate)) {
                    holder.endView.setText(String.format(Locale.CHINESE, "到期日%s", endDate));
                } else {
                    holder.endView.setVisibility(View.GONE);
                }
            }
            // The shared layout includes action buttons that log rows never use, so the button row
            // is hidden on every bind.
            holder.buttonLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Keeps the row's child views found once at inflation; it has no button fields, as getView
     * only hides the button row.
     */
    private class PlaceHolder {
        private RoundedImageView imageView;

        //产品名称
        private TextView nameView;

        //投资金额
        private TextView investingView;

        //投资期限
        private TextView daysView;

        //奖励年化
        private TextView rateView;

        //到期本息
        private TextView incomeView;

        //起息时间
        private TextView startView;

        //还款时间
        private TextView endView;

        //状态描述
        private TextView statusView;
        private LinearLayout buttonLayout;
    }
}
