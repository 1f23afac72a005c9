/*
 * Displays one gold promotion item. setViewData copies the model's name, period, description,
 * yearly rate and price into inflated text views and decides which of two buttons shows. Both
 * buttons open the gold product activity through the main router, passing the model's id under
 * "product_id". Clicks before any model has been set are ignored.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.gm_home.models.ProductGoldDetailModel;
import com.drarino.gm.gm_product.rounter.GProductUI;

import java.util.Locale;

/**
 * Acts as the click listener for both of its own buttons, so onClick tells them apart by view id.
 */
public class GoldSpecialView extends LinearLayout implements View.OnClickListener {
    private TextView nameView;
    private TextView periodView;
    private TextView describeView;
    private TextView rateView;
    private TextView priceView;
    private Button button;
    private ImageView sellOutButton;

    private ProductGoldDetailModel model;

    public GoldSpecialView(Context context) {
        super(context);
        init(context);
    }

    public GoldSpecialView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoldSpecialView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.gold_activity_item_view, this);

        nameView = (TextView)findViewById(R.id.gold_activity_name);
        periodView = (TextView)findViewById(R.id.gold_activity_period);
        describeView = (TextView)findViewById(R.id.gold_activity_describe);
        rateView = (TextView)findViewById(R.id.gold_activity_rate);
        priceView = (TextView)findViewById(R.id.gold_activity_price);
        button = (Button)findViewById(R.id.gold_activity_button);
        sellOutButton = (ImageView)findViewById(R.id.gold_activity_sell_out_button);

        button.setOnClickListener(this);
        sellOutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.gold_activity_button:
            // The sold-out and normal buttons share one action, so a sold-out item still opens its
            // details.
            case R.id.gold_activity_sell_out_button:
                // model stays null until setViewData receives a non-null model, so an early tap
                // does nothing instead of throwing.
                if(model == null)
                    return;

                Bundle bundle = new Bundle();
                bundle.putString("product_id", model.getId());
                MainRouter.getInstance(getContext()).showActivity(ModuleID.GPRODUCT_MODULE_ID, GProductUI.GMPRODUCT_GOLD_STOCK__ACTIVITY, bundle);
                break;
        }
    }

    public void setViewData(ProductGoldDetailModel model){
        // A null model leaves the previous model and the displayed data in place.
        if(model == null)
            return;

        this.model = model;

        nameView.setText(this.model.getName());
        periodView.setText(this.model.getPeriodsNo());
        describeView.setText(this.model.getProductDescribe());
        // Shows the rate with two decimals and '.' as the separator, e.g. 4.5 becomes "4.50".
        rateView.setText(String.format(Locale.CHINESE, "%.2f", this.model.getYearRate()));
        priceView.setText(this.model.getActGoldPrice());

        // Exactly one of the two buttons is visible; GONE removes the hidden one from the layout
        // entirely.
        if(this.model.isSellOut()){
            button.setVisibility(View.GONE);
            sellOutButton.setVisibility(View.VISIBLE);
        }else{
            button.setVisibility(View.VISIBLE);
            sellOutButton.setVisibility(View.GONE);
        }
    }
}
