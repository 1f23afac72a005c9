/*
 * Wraps a GoldPriceView and a refresh icon in a relative layout with a fixed background and a
 * minimum height. Each setGoldPrice call shows the new price and spins the icon a full turn.
 */
package com.drarino.gm.common.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drarino.gm.R;

public class DisplayGoldPriceView extends RelativeLayout {
    private GoldPriceView priceView;
    private ImageView iconRefresh;

    public DisplayGoldPriceView(Context context) {
        super(context);
        init(context);
    }

    public DisplayGoldPriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DisplayGoldPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundResource(R.drawable.display_gold_price_layout_bg);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.custom_item_height));

        LayoutInflater.from(context).inflate(R.layout.show_display_gold_price_view_layout, this);
        priceView = (GoldPriceView) findViewById(R.id.display_gold_price_view);
        iconRefresh = (ImageView) findViewById(R.id.display_refresh_data_icon);
    }

    /**
     * GoldPriceView formats the price to two decimals. The icon then rotates from 0 to 360 degrees
     * over 1000 ms, and each call starts a fresh animator from 0 even if one is still running.
     */
    public void setGoldPrice(float price){
        priceView.setPrice(price);
        ObjectAnimator.ofFloat(iconRefresh, "rotation", 0f, 360f).setDuration(1000).start();
    }
}
