/*
 * Shows a gold price in a TextSwitcher, so each new value slides in from the bottom while the old
 * one slides out the top. The factory creates the text views the switcher alternates between,
 * styling them with the size read in init and a red colour.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drarino.gm.R;

import java.util.Locale;

public class GoldPriceView extends TextSwitcher {
    /**
     * -1 means no size attribute was read, so factory views keep TextView's default size.
     */
    private int goldTextSize = -1;


    public GoldPriceView(Context context) {
        super(context);
        init(context, null);
    }

    public GoldPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(final Context context, AttributeSet attrs){
        if(attrs != null){
            TypedArray defines = context.obtainStyledAttributes(attrs, R.styleable.GoldPriceView);
            try{
                // Read as a pixel dimension; the fallback 18 is already pixels, not sp.
                goldTextSize = defines.getDimensionPixelSize(0, 18);
            }finally {
                defines.recycle();
            }
        }

        // goldTextSize must be read before this point, because setFactory calls makeView
        // immediately for the switcher's views, each of which starts at "0.00".
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView view = new TextView(context);
                if(goldTextSize > -1){
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, goldTextSize);
                }
                view.setTextColor(ContextCompat.getColor(context, R.color.color_red_weight));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                view.setLayoutParams(params);
                view.setText("0.00");
                return view;
            }
        });

        setOutAnimation(context, R.anim.slide_top_out);
        setInAnimation(context, R.anim.slide_bottom_in);
    }

    public void setPrice(float price){
        // Locale.CHINESE keeps '.' as the decimal mark, e.g. 3.456f becomes "3.46".
        setText(String.format(Locale.CHINESE, "%.2f", price));
    }
}
