/*
 * Builds one titled section of gold products. setData picks the section's icon and caption from a
 * product type code, then fills an inner container with one row view per product. Rows for
 * products whose product type is "7" are GoldSpecialView; all others are GoldProductItemView,
 * which receives the same type code so its label matches the section. The Context kept by init is
 * the one those rows are created with.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.common.views.GoldSpecialView;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;

import java.util.List;

public class GoldProductBlockView extends LinearLayout {
    private Context context;

    private ImageView iconView;
    private TextView titleView;
    private LinearLayout containerLayout;

    public GoldProductBlockView(Context context) {
        super(context);
        init(context);
    }

    public GoldProductBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldProductBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.gold_product_block_view_layout, this);
        iconView = (ImageView) findViewById(R.id.gold_product_icon_view);
        titleView = (TextView) findViewById(R.id.gold_product_title_view);
        containerLayout = (LinearLayout) findViewById(R.id.gold_product_container_layout);
    }

    /**
     * 设置要显示的数据
     * @param type 产品类型:0为活动金:1为预期金:2为看涨金:3看跌金
     * @param dataList 产品数据列表
     */
    public void setData(int type,  List<ProductGoldDetailModel> dataList) {
        // The container is cleared before the empty check, so a repeated call never stacks new
        // rows on old ones, and a null or empty list leaves the container empty. In that case the
        // icon and title keep their previous values.
        containerLayout.removeAllViews();
        if (dataList == null || dataList.size() == 0)
            return;
        // A type outside 0 to 3 matches no case, so the icon and title stay as the layout or an
        // earlier call left them, while the rows are still added.
        switch (type) {
            case 0:
                iconView.setImageResource(R.drawable.icon);
                titleView.setText("活动金");
                break;
            case 1:
                iconView.setImageResource(R.drawable.product_icon1);
                titleView.setText("预期金");
                break;
            case 2:
                iconView.setImageResource(R.drawable.product_icon2);
                titleView.setText("看涨金");
                break;
            case 3:
                iconView.setImageResource(R.drawable.product_icon3);
                titleView.setText("看跌金");
                break;
        }
        for (int i = 0; i < dataList.size(); i++) {
            ProductGoldDetailModel model = dataList.get(i);
            // The constant is compared first so that a null product type falls through to the
            // ordinary row instead of throwing.
            if ("7".equals(model.getProductType())) {
                //特殊产品则用特殊View显示
                GoldSpecialView specialView = new GoldSpecialView(context);
                specialView.setViewData(model);
                containerLayout.addView(specialView);
            } else {
                GoldProductItemView view = new GoldProductItemView(context);
                view.setData(type, model);
                containerLayout.addView(view);
            }

        }
    }
}
