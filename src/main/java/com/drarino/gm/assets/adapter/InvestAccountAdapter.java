/*
 * Binds a list of invest-account records to rows of invest_account_item_layout for a
 * ListView-style container, recycling row views through a cached holder. setData fills or extends
 * the backing list, and the container pulls rows through getCount, getItem and getView. getView
 * loads each row's picture asynchronously, writes formatted amounts and dates, and decides from
 * the record's status, its contract id and the adapter's investType which action buttons appear.
 * Taps on those buttons are passed to the registered OnInvestButtonClickListener along with the
 * row's ids.
 */
package com.drarino.gm.assets.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarino.gm.R;
import com.drarino.gm.assets.models.InvestAccountItemModel;

import java.util.ArrayList;
import java.util.Locale;

public class InvestAccountAdapter extends BaseAdapter {

    private Context context;
    private ImageLoader imageLoader;
    /**
     * Fixed at construction; getView compares it with "2" to decide whether a row with status "2"
     * but no contract id still shows its button row.
     */
    private String investType;
    private ArrayList<InvestAccountItemModel> models;
    /**
     * The issue and get click handlers call this directly, so it needs to be set before rows
     * showing those buttons are tapped; the protocol handler skips the call while it is null.
     */
    private OnInvestButtonClickListener listener;

    public void setOnInvestButtonClickListener(OnInvestButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Issue and get callbacks receive the row's borrow id; the protocol callback receives its
     * borrow type and contract id.
     */
    public interface OnInvestButtonClickListener {
        void onIssueButtonClick(String id);

        void onGetButtonClick(String id);

        void onProtocolClick(String borrowType, String contractId);
    }

    public InvestAccountAdapter(Context context, String investType) {
        this.context = context;
        this.investType = investType;
        models = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * With isRefresh true the list is replaced, otherwise a page is appended; a null or empty list
     * just leaves it cleared or unchanged. No change notification is sent here, so the caller has
     * to call notifyDataSetChanged afterwards for the list to redraw.
     */
    public void setData(boolean isRefresh, ArrayList<InvestAccountItemModel> itemList) {
        if (isRefresh) models.clear();
        if (itemList != null && itemList.size() > 0) models.addAll(itemList);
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
        // Ids are the row positions, so they are not stable across refreshes that reorder or
        // replace items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceHolder holder;
        // The row is inflated only when no recycled view is offered; child lookups are done once
        // and kept in the holder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.invest_account_item_layout, parent, false);
            holder = new PlaceHolder();
            holder.imageView = (RoundedImageView) convertView.findViewById(R.id.invest_account_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.invest_account_item_name);
            holder.investingView = (TextView) convertView.findViewById(R.id.invest_account_item_investing);
            holder.startView = (TextView) convertView.findViewById(R.id.invest_account_item_start_date);
            holder.daysView = (TextView) convertView.findViewById(R.id.invest_account_item_days);
            holder.endView = (TextView) convertView.findViewById(R.id.invest_account_item_end_date);
            holder.incomeView = (TextView) convertView.findViewById(R.id.invest_account_item_income);
            holder.buttonLayout = (LinearLayout) convertView.findViewById(R.id.invest_account_item_button_layout);
            holder.issueButton = (Button) convertView.findViewById(R.id.invest_account_item_issue_button);
            holder.getButton = (Button) convertView.findViewById(R.id.invest_account_item_get_button);
            holder.statusDesc = (TextView) convertView.findViewById(R.id.invest_account_item_status_des);
            holder.protocolView = (Button) convertView.findViewById(R.id.invest_account_item_protocol_preview);
            holder.rateView = (TextView) convertView.findViewById(R.id.invest_account_item_rate);

            convertView.setTag(holder);
        } else {
            holder = (PlaceHolder) convertView.getTag();
        }

        //bind data
        final InvestAccountItemModel model = models.get(position);
        if (model != null) {
            String picPath = model.getPicPath();
            // The URL is stored on the image view so the async callback can tell whether this view
            // still shows the same row when the load finishes.
            holder.imageView.setTag(picPath);
            // Clears the bitmap left by the row this recycled view showed before, so it does not
            // flash while the new image loads.
            holder.imageView.setImageBitmap(null);

            imageLoader.displayImage(model.getPicPath(), holder.imageView, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    holder.imageView.setImageResource(R.drawable.placeholder_invest_account);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // If the view was recycled for another row while loading, its tag now holds
                    // that row's URL; for example a load of a.png finishing after the tag became
                    // b.png is dropped instead of showing the wrong picture.
                    String url = (String) holder.imageView.getTag();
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
            //在投金额
            holder.investingView.setText(String.format(Locale.CHINESE, "在投%.2f元", model.getInvestMoney()));
            //期限
            holder.daysView.setText(String.format(Locale.CHINESE, "期限%s天", model.getApprovePeriod()));
            //收益
            holder.incomeView.setText(String.format(Locale.CHINESE, "预期收益%.2f元", model.getEarnings()));
            //起息日
            holder.startView.setText(model.getInterestDate());
            //还款日
            holder.endView.setText(model.getPayDate());
            //预期奖励
            holder.rateView.setText(String.format(Locale.CHINESE, "预期年化奖励%s", model.getTenderRate()));

            // 状态描述展示
            if (TextUtils.isEmpty(model.getStatusDesc())) {
                holder.statusDesc.setVisibility(View.GONE);
            } else {
                holder.statusDesc.setVisibility(View.VISIBLE);
                holder.statusDesc.setText(model.getStatusDesc());
            }

            //按钮布局显示
            String contractId = model.getContractId();
            // The button row is hidden only when there is no contract id and the row is not a
            // status-"2" item in investType "2". For example, investType "2", status "2" and no
            // contract id shows the row with issue/get buttons but no protocol button, while
            // investType "1" with the same record hides the row entirely.
            if (TextUtils.isEmpty(contractId) && !(investType.equals("2") && "2".equals(model.getStatus()))) {
                holder.buttonLayout.setVisibility(View.GONE);
            } else {
                holder.buttonLayout.setVisibility(View.VISIBLE);
                // Status "2" is the only case that shows the issue and get buttons; new click
                // listeners replace those left from the row's previous binding.
                if ("2".equals(model.getStatus())) {
                    holder.issueButton.setVisibility(View.VISIBLE);
                    holder.getButton.setVisibility(View.VISIBLE);
                    holder.issueButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onIssueButtonClick(model.getBorrowId());
                        }
                    });
                    holder.getButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onGetButtonClick(model.getBorrowId());
                        }
                    });
                } else {
                    holder.issueButton.setVisibility(View.GONE);
                    holder.getButton.setVisibility(View.GONE);
                }
                // The protocol button depends only on a non-empty contract id, independent of
                // status.
                if (TextUtils.isEmpty(contractId)) {
                    holder.protocolView.setVisibility(View.GONE);
                } else {
                    holder.protocolView.setVisibility(View.VISIBLE);
                    holder.protocolView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (listener != null) {
                                listener.onProtocolClick(model.getBorrowType(), model.getContractId());
                            }
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the child views of one inflated row so getView does not repeat findViewById on every
     * bind.
     */
    private class PlaceHolder {
        private RoundedImageView imageView;

        //状态描述
        private TextView statusDesc;

        //产品名称
        private TextView nameView;

        //在投金额
        private TextView investingView;

        //投资期限
        private TextView daysView;

        //预期年化奖励
        private TextView rateView;

        //期末收益
        private TextView incomeView;

        //起息时间
        private TextView startView;

        //还款时间
        private TextView endView;

        private LinearLayout buttonLayout;
        private Button issueButton;
        private Button getButton;

        //查看协议
        private Button protocolView;
    }
}
