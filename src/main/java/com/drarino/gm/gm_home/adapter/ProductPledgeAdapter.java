/*
 * Feeds a list of pledge or pawn products, chosen once by the type string given to the
 * constructor. The exact value "product_type_pledge" selects the pledge list, and any other value
 * selects the pawn list. Callers fill the lists through setPledgeData or setPawnData, and
 * getCount, getItem and getView all read whichever list the type selects, so data put into the
 * other list is never shown. Each row shows a picture loaded asynchronously through the shared
 * ImageLoader, a title, a struck-through assess amount, a total and a rate. It also shows either a
 * button that opens the product's detail screen through MainRouter or a finish image, depending on
 * the tender status.
 */
package com.drarino.gm.gm_home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.gm_home.models.ProductPawnItemModel;
import com.drarino.gm.gm_home.models.ProductPledgeItemModel;
import com.drarino.gm.gm_product.rounter.GProductUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProductPledgeAdapter extends BaseAdapter {

    /**
     * Context used to inflate rows, read string resources and reach MainRouter.
     */
    private Context cnt;
    /**
     * Only one of these two lists is ever read, picked by productType. Both start empty, so the
     * adapter reports zero rows until a setter adds items.
     */
    private List<ProductPledgeItemModel> pledgeItemModels;
    private List<ProductPawnItemModel> pawnItemModels;
    /**
     * Process-wide ImageLoader singleton shared by every row. The library requires it to be
     * configured before displayImage is called.
     */
    private ImageLoader imageLoader;
    /**
     * Compared on every getCount, getItem and getView call, so it must not be null, since equals
     * is called on it.
     */
    private String productType;

    public ProductPledgeAdapter(Context cnt, String type) {
        this.cnt = cnt;
        this.productType = type;
        pledgeItemModels = new ArrayList<>();
        pawnItemModels = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * With onFirst true the list is replaced, otherwise the items are appended; for example, a
     * first page of 10 and then a second page of 10 gives 20 rows. The argument must not be null,
     * because ArrayList.addAll throws on null. Neither setter notifies the list view, so callers
     * need to call notifyDataSetChanged afterwards for the rows to refresh.
     */
    public void setPledgeData(boolean onFirst, List<ProductPledgeItemModel> pledgeItemModels) {
        if (onFirst) {
            this.pledgeItemModels.clear();
        }
        this.pledgeItemModels.addAll(pledgeItemModels);
    }

    /**
     * Follows the same clear-or-append rule as setPledgeData, except that a null or empty list
     * adds nothing. With onFirst true, such a list just clears the pawn list.
     */
    public void setPawnData(boolean onFirst, List<ProductPawnItemModel> pledgeItemModels) {
        if (onFirst) {
            this.pawnItemModels.clear();
        }
        if (pledgeItemModels != null && pledgeItemModels.size() > 0) {
            this.pawnItemModels.addAll(pledgeItemModels);
        }
    }

    /**
     * The row count is the size of the list the type selects, so an empty list gives zero rows.
     */
    @Override
    public int getCount() {
        if (productType.equals("product_type_pledge")) {
            return pledgeItemModels.size();
        } else {
            return pawnItemModels.size();
        }
    }

    /**
     * The position must be below getCount, otherwise List.get throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        if (productType.equals("product_type_pledge")) {
            return pledgeItemModels.get(position);
        } else {
            return pawnItemModels.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows built here are reused for both product types, because both types inflate the same
        // pledge layout.
        PledgeHolder holder;

        // New rows are inflated and their views are found once and cached in the holder. Recycled
        // rows fetch the holder from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(cnt).inflate(R.layout.product_pledge_adapter_layout, parent, false);
            holder = new PledgeHolder();
            holder.simpleDraweeView = (ImageView) convertView.findViewById(R.id.product_pledge_image_view);
            holder.nameView = (TextView) convertView.findViewById(R.id.product_pledge_item_name_view);
            holder.assessView = (TextView) convertView.findViewById(R.id.product_pledge_item_assess_view);
            holder.rateView = (TextView) convertView.findViewById(R.id.product_pledge_item_rate_view);
            holder.totalView = (TextView) convertView.findViewById(R.id.product_pledge_item_total_view);
            holder.button = (Button) convertView.findViewById(R.id.product_pledge_item_button_view);
            holder.imageView = (ImageView) convertView.findViewById(R.id.product_pledge_item_finish_view);
            convertView.setTag(holder);
        } else {
            holder = (PledgeHolder) convertView.getTag();
        }

        // The button text and finish image are set before the null check on the model, so they
        // always match the adapter's type.
        if (productType.equals("product_type_pledge")) {
            holder.button.setText(cnt.getString(R.string.pledge_invest_now));
            holder.imageView.setImageResource(R.drawable.product_pledge_finish);
            // Fetched by position from the pledge list; getCount keeps the list view's positions
            // inside that list's size.
            final ProductPledgeItemModel model = pledgeItemModels.get(position);
            if (model != null) {
                // A new listener is attached on every bind, so a recycled button opens the product
                // of the row it now shows, not the one it showed before. The bundle passes the
                // tender status and the product id under the keys the detail screen reads.
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tender_status", model.getTenderStatus());
                        bundle.putString("product_id", model.getPledgeId());
                        MainRouter.getInstance(cnt).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PLEDGE_DETAIL_ACTIVITY, bundle);
                    }
                });
                // With an empty picture path the image view is cleared.
                if (!TextUtils.isEmpty(model.getPicPath())) {
                    // The URI is written to the view tag before loading starts, and the old bitmap
                    // is cleared so that a recycled row does not show its previous picture while
                    // the new one loads.
                    holder.simpleDraweeView.setTag(model.getPicPath());
                    holder.simpleDraweeView.setImageBitmap(null);
                    // Final copy of the holder so that the anonymous listener can reach it.
                    final PledgeHolder finalHolder = holder;
                    imageLoader.displayImage(model.getPicPath(), holder.simpleDraweeView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // If the load fails, the list placeholder drawable replaces the blank
                            // image.
                            finalHolder.simpleDraweeView.setImageResource(R.drawable.placeholder_product_list);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The tag is compared with the finished URI because the view may have
                            // been rebound while loading. For example, a row that began loading
                            // picture A and was recycled to show B now carries tag B, so the
                            // bitmap for A is dropped.
                            String mUri = (String) finalHolder.simpleDraweeView.getTag();
                            if (!TextUtils.isEmpty(mUri) && mUri.equals(imageUri)) {
                                finalHolder.simpleDraweeView.setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    // Cancelling the pending task and clearing the tag means any load still
                    // finishing for a previous row finds an empty tag and draws nothing.
                    imageLoader.cancelDisplayTask(holder.simpleDraweeView);
                    holder.simpleDraweeView.setTag(null);
                    holder.simpleDraweeView.setImageBitmap(null);
                }
                holder.nameView.setText(model.getTitle());
                // The assess amount string is shown as received, with 元 appended, and is never
                // parsed as a number.
                holder.assessView.setText(model.getAssessMoney() + "元");
                // OR-ing with the current paint flags keeps the existing ones and adds
                // strike-through; setting it again on a recycled row changes nothing.
                holder.assessView.getPaint().setFlags(holder.assessView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // The total is parsed as a double and printed with two decimals and a '.'
                // separator taken from the fixed locale, so "1500" becomes "1500.00". A null or
                // non-numeric string throws at this point.
                holder.totalView.setText(String.format(Locale.CANADA, "%.2f", Double.valueOf(model.getTotalMoney())));
                // The rate is parsed as a float and printed with two decimals after the fixed
                // label, and %% adds a literal percent sign, so "8.5" ends in 8.50%.
                holder.rateView.setText(String.format(Locale.CHINA, "预期赎回回报率%.2f%%", Float.valueOf(model.getTenderRate())));
                String tenderStatus = model.getTenderStatus();
                // A tender status of "3" or "4" hides the button and shows the finish image; any
                // other value, including null, shows the button.
                if ("3".equals(tenderStatus) || "4".equals(tenderStatus)) {
                    holder.button.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                }
            }
        } else {
            // Mirrors the pledge branch, with its own button text, finish image and detail screen.
            holder.button.setText(cnt.getString(R.string.pawn_buy_now));
            holder.imageView.setImageResource(R.drawable.product_pledge_workoff);
            // Read from the pawn list, which is the one getCount measures for this type.
            final ProductPawnItemModel model = pawnItemModels.get(position);
            if (model != null) {
                holder.button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("tender_status", model.getTenderStatus());
                        bundle.putString("product_id", model.getPledgeId());
                        MainRouter.getInstance(cnt).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_PAWN_DETAIL__ACTIVITY, bundle);
                    }
                });
                if (!TextUtils.isEmpty(model.getPicPath())) {
                    holder.simpleDraweeView.setTag(model.getPicPath());
                    holder.simpleDraweeView.setImageBitmap(null);
                    final PledgeHolder finalHolder = holder;
                    imageLoader.displayImage(model.getPicPath(), holder.simpleDraweeView, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            finalHolder.simpleDraweeView.setImageResource(R.drawable.placeholder_product_list);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            String mUri = (String) finalHolder.simpleDraweeView.getTag();
                            if (!TextUtils.isEmpty(mUri) && mUri.equals(imageUri)) {
                                finalHolder.simpleDraweeView.setImageBitmap(loadedImage);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                } else {
                    imageLoader.cancelDisplayTask(holder.simpleDraweeView);
                    holder.simpleDraweeView.setTag(null);
                    holder.simpleDraweeView.setImageBitmap(null);
                }
                holder.nameView.setText(model.getTitle());
                holder.totalView.setText(String.format(Locale.CANADA, "%.2f", Double.valueOf(model.getTotalMoney())));
                holder.assessView.setText(model.getAssessMoney() + "元");
                holder.assessView.getPaint().setFlags(holder.assessView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // The pawn rate is parsed as a double here, while the pledge branch parses a
                // float; ordinary values print the same two-decimal text either way.
                holder.rateView.setText(String.format(Locale.CHINA, "预期赎回回报率%.2f%%", Double.valueOf(model.getTenderRate())));
                String tenderStatus = model.getTenderStatus();
                // For pawns the button is hidden for status "2" or "3", so a status of "4" shows
                // the button here even though it hides it for pledges.
                if ("2".equals(tenderStatus) || "3".equals(tenderStatus)) {
                    holder.button.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.button.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds one inflated row's child views and is stored in that row's tag. The finish image view
     * and the button take turns being visible.
     */
    private class PledgeHolder {
        private ImageView simpleDraweeView;
        private TextView nameView;
        private TextView assessView;
        private TextView rateView;
        private TextView totalView;
        private Button button;
        private ImageView imageView;
    }
}
