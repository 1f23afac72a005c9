/*
 * Shows one gold product as a row. init inflates the layout, caches the child views and wires both
 * the buy button and the sold-out image to open the gold product detail screen through MainRouter.
 * setData copies the model's name, period, annual rate and description into the row, picks a label
 * image by type code and swaps the buy button and sold-out image by the model's sold-out flag. The
 * click handlers read the model field at click time, so they use whatever setData stored last.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;
import com.drarino.gm.gm_product.rounter.GProductUI;

import java.util.Locale;

/** 显示金产品数据的某一行的View显示，不同的type显示的样式不一样 */
public class GoldProductItemView extends FrameLayout {
    private TextView typeView;  //类型显示本行产品名称
    private TextView nameView;  //显示本行产品期号
    private TextView tailView;  //尾部显示本行产品描述
    private TextView rateView;  //年化率显示本行产品年化率显示
    private TextView unitView;  //年化率单位的显示

    private ImageView labelView;    //标签View显示本行标签图片
    private ImageView sellOutView;  //卖完了的view，如果已出售则显示此标签
    private Button button;          //购买按钮，如果没有买完则显示此标签

    private ProductGoldDetailModel model;




    public GoldProductItemView(Context context) {
        super(context);
        init(context);
    }

    public GoldProductItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldProductItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** 加载布局，在此获得各个View对象 */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.gold_product_item_view_layout, this);
        typeView = (TextView) findViewById(R.id.gold_product_type_view);
        nameView = (TextView) findViewById(R.id.gold_product_name_view);
        tailView = (TextView) findViewById(R.id.gold_product_tail_view);
        rateView = (TextView) findViewById(R.id.gold_product_item_rate);
        unitView = (TextView) findViewById(R.id.gold_product_item_unit);

        labelView = (ImageView) findViewById(R.id.gold_product_item_label);
        sellOutView = (ImageView) findViewById(R.id.gold_product_sell_out_button);
        button = (Button) findViewById(R.id.gold_product_buy_button);

        // The product id is passed under the "product_id" key. The sold-out image below sends the
        // same bundle to the same activity, so tapping whichever of the two controls is visible
        // leads to the same detail screen.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", model.getId());
                MainRouter.getInstance(getContext()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
            }
        });

        sellOutView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("product_id", model.getId());
                MainRouter.getInstance(getContext()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
            }
        });
    }

    /** 设置要显示的数据 */
    public void setData(int type, ProductGoldDetailModel model) {
        // A null model returns before anything changes, so the row keeps its previous content and
        // the click handlers keep the previous model.
        if (model == null)
            return;
        this.model = model;
        typeView.setText(model.getName());
        nameView.setText(model.getPeriodsNo());
        // The rate is always shown with two decimals: a rate of 4.5, for example, becomes "4.50".
        rateView.setText(String.format(Locale.CHINESE, "%.2f", Double.valueOf(model.getYearRate())));
        tailView.setText(model.getProductDescribe());

        // Types 0 and 1 share the first label. A value outside 0 to 3 matches no case and keeps
        // the label already shown.
        switch (type) {
            case 0:
            case 1:
                labelView.setImageResource(R.drawable.product_label1);
                break;
            case 2:
                labelView.setImageResource(R.drawable.product_label2);
                break;
            case 3:
                labelView.setImageResource(R.drawable.product_label3);
                break;
        }

        // Exactly one of the two controls is visible after each call, which matters when a row is
        // refilled with a model whose sold-out flag has changed.
        if (model.isSellOut()) {
            //已售出则显示"已售出"的View
            button.setVisibility(View.GONE);
            sellOutView.setVisibility(View.VISIBLE);
        } else {
            //未售出则显示抢购按钮的View
            button.setVisibility(View.VISIBLE);
            sellOutView.setVisibility(View.GONE);
        }
    }
}
