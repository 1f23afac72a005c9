/*
 * Fills a list view with mall goods. Each row shows a picture loaded asynchronously, a
 * struck-through original price, the current price and the name. Tapping a row opens the detail
 * screen with the product id in a bundle. Rows are recycled through a ViewHolder stored as the
 * row's tag. Each image view is tagged with its URL, so a late load that finishes after the row
 * was reused is dropped. The adapter holds the caller's list reference itself, so edits to that
 * list appear after the caller notifies the adapter.
 */
package com.drarino.gm.mall.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarino.gm.R;
import com.drarino.gm.mall.action.MallAction;
import com.drarino.gm.mall.model.MallModel;
import com.drarino.gm.mall.rounter.MallRounter;
import com.drarino.gm.mall.rounter.MallUI;

import java.util.List;
import java.util.Locale;

public class JewelleryMallAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount calls size on it directly.
     */
    private List<MallModel.GoodsListBean> mList;
    private Context context;
    private ImageLoader imageLoader;

    public JewelleryMallAdapter(Context context, List<MallModel.GoodsListBean> mList){
        this.context = context;
        this.mList = mList;
        // Uses the shared loader singleton, so it must be configured elsewhere before the first
        // row binds.
        imageLoader= ImageLoader.getInstance();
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
        // The row id is just the position, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflation and view lookup run only for a new row. A recycled row reuses the holder
            // from its tag.
            view = LayoutInflater.from(context).inflate(R.layout.jewellery_item_layout,null);
            holder.img = (ImageView)view.findViewById(R.id.img_jewellery_mall);
            holder.tv_price = (TextView)view.findViewById(R.id.tv_jewellery_price);
            holder.tv_name = (TextView)view.findViewById(R.id.tv_jewellery_name);
            holder.tv_original_price = (TextView)view.findViewById(R.id.tv_jewellery_original_price);
            holder.ll_jewellery = (LinearLayout)view.findViewById(R.id.ll_jewellery);
            // ORs the strike-through flag into the existing paint flags. This is done once per
            // inflated row, and recycled rows keep the flag.
            holder.tv_original_price.setPaintFlags(holder.tv_original_price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder)convertView.getTag();
        }
        final MallModel.GoodsListBean goodsListBean = mList.get(position);
        if (goodsListBean!=null){
            String url = goodsListBean.getPicPath();
            // Must be set before displayImage, because the completion callback compares this tag
            // with the finished URI.
            holder.img.setTag(url);
            imageLoader.displayImage(url, holder.img, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View loadedView, FailReason failReason) {
                    // On failure the mall placeholder drawable replaces whatever the view showed.
                    holder.img.setImageResource(R.drawable.placeholder_mall);
                }

                @Override
                public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedBitmap) {
                    // 只在图片仍属于当前条目时显示，避免复用的视图显示错图
                    String tag = (String)holder.img.getTag();
                    if (!TextUtils.isEmpty(tag)&&tag.equals(imageUri)){
                        holder.img.setImageBitmap(loadedBitmap);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
            // Prices are formatted to two decimals. For example, an old price of 99.0 gives "原价
            // 99.00元" and a current price of 89.5 gives "价格89.50元".
            holder.tv_original_price.setText("原价 "+String.format(Locale.CHINESE,"%.2f",goodsListBean.getOldPrice())+"元");
            holder.tv_price.setText("价格"+String.format(Locale.CHINESE,"%.2f",goodsListBean.getNowPrice())+"元");
            holder.tv_name.setText(goodsListBean.getName());
            holder.ll_jewellery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // Looks up the item again by the position captured at bind time and stores its
                    // id under MallAction.JEWELLERY_PRODUCT_ID, the key whose value matches
                    // MallDetailAction.PRODUC_ID.
                    bundle.putString(MallAction.JEWELLERY_PRODUCT_ID, mList.get(position).getGoodsId());
                    MallRounter.getInstance(context).showActivity(MallUI.MALL_DETAIL_ACTIVITY, bundle);
                }
            });
        }
        return view;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById. It is a non-static inner
     * class of the adapter.
     */
    class ViewHolder{
        private ImageView img;
        private TextView tv_price,tv_name,tv_original_price;
        private LinearLayout ll_jewellery;
    }
}
