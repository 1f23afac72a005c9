/*
 * Shows one guide step as a row with a start image, a title, an optional hint and an end image,
 * and switches it among three looks through setState. Each constructor runs init, which inflates
 * the layout into this view, keeps the child views, takes the title from the first styleable
 * attribute when attributes are given, and then applies state 0. setState reads margins, heights
 * and colours from resources on every call and rewrites the layout params of the container and the
 * start image. Every state hides the hint, so setHintText must be called after setState for a hint
 * to stay visible.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class GuideItemView extends LinearLayout {
    private ImageView imageStartView;
    private ImageView imageEndView;
    private TextView titleView, hintView;
    /**
     * Kept from init so that setState can read dimensions and colours later without taking a
     * context argument.
     */
    private Context mContext;
    private LinearLayout containerLayout;

    public GuideItemView(Context context) {
        super(context);
        init(context, null);
    }

    public GuideItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public GuideItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guide_item_view_layout, this);
        imageStartView = (ImageView) findViewById(R.id.guide_item_image1);
        imageEndView = (ImageView) findViewById(R.id.guide_item_image2);
        titleView = (TextView) findViewById(R.id.guide_item_text);
        hintView = (TextView) findViewById(R.id.guide_item_hint);
        containerLayout = (LinearLayout) findViewById(R.id.guide_item_container_layout);
        // Only inflation from XML supplies attrs, so the one-argument constructor skips styled
        // attributes and leaves the title as the layout defines it.
        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.GuideItemView);
                String title = typedArray.getString(0);
                titleView.setText(title);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // Starts every instance in state 0, which also hides the hint.
        setState(0);
    }

    /**
     * Null or empty text hides the hint with GONE, so it takes no space. Otherwise the hint is
     * shown with the given text.
     */
    public void setHintText(String hintText) {
        if (!TextUtils.isEmpty(hintText)) {
            hintView.setVisibility(VISIBLE);
            hintView.setText(hintText);
        } else {
            hintView.setVisibility(GONE);
        }
    }

    /**
     * States 0 and 1 share the narrow look: the container is inset by margin_max on both sides at
     * height_min with the normal background, and the start image is at height_min with margin_min.
     * They differ only in start background, end image and title colour (gray versus green). State
     * 2 narrows the container insets to margin_min, raises both heights to height_max, uses the
     * focus background and gives a red title. Any other value changes nothing.
     */
    public void setState(int state) {
        // The casts assume the container and the start image sit inside LinearLayout parents in
        // the inflated layout. The params objects are edited in place and then reapplied with
        // setLayoutParams so that the new sizes take effect.
        LinearLayout.LayoutParams containerParam = (LinearLayout.LayoutParams) containerLayout.getLayoutParams();
        LinearLayout.LayoutParams imageParam = (LinearLayout.LayoutParams) imageStartView.getLayoutParams();
        int margin_max = mContext.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_max);
        int margin_min = mContext.getResources().getDimensionPixelSize(R.dimen.guide_view_margin_min);
        int height_max = mContext.getResources().getDimensionPixelSize(R.dimen.guide_view_height_max);
        int height_min = mContext.getResources().getDimensionPixelSize(R.dimen.guide_view_height_min);
        int text_gray = ContextCompat.getColor(mContext, R.color.color_33);
        int text_green = ContextCompat.getColor(mContext, R.color.guide_green_color);
        int text_red = ContextCompat.getColor(mContext, R.color.guide_red_color);
        switch (state) {
            case 0:
                containerParam.leftMargin = margin_max;
                containerParam.rightMargin = margin_max;
                containerParam.height = height_min;
                containerLayout.setLayoutParams(containerParam);
                containerLayout.setBackgroundResource(R.drawable.guide_item_view_normal_bg);
                imageStartView.setBackgroundResource(R.drawable.unselected_inactive);
                imageParam.leftMargin = margin_min;
                imageParam.height = height_min;
                imageStartView.setLayoutParams(imageParam);
                imageEndView.setImageResource(R.drawable.inactive);
                titleView.setTextColor(text_gray);
                hintView.setVisibility(GONE);
                break;
            case 1:
                containerParam.leftMargin = margin_max;
                containerParam.rightMargin = margin_max;
                containerParam.height = height_min;
                containerLayout.setLayoutParams(containerParam);
                containerLayout.setBackgroundResource(R.drawable.guide_item_view_normal_bg);
                imageStartView.setBackgroundResource(R.drawable.unselected_finish);
                imageParam.leftMargin = margin_min;
                imageParam.height = height_min;
                imageStartView.setLayoutParams(imageParam);
                imageEndView.setImageResource(R.drawable.finish);
                titleView.setTextColor(text_green);
                hintView.setVisibility(GONE);
                break;
            case 2:
                containerParam.leftMargin = margin_min;
                containerParam.rightMargin = margin_min;
                containerParam.height = height_max;
                containerLayout.setBackgroundResource(R.drawable.guide_item_view_focus_bg);
                containerLayout.setLayoutParams(containerParam);
                imageStartView.setBackgroundResource(R.drawable.selected);
                imageParam.leftMargin = margin_max;
                imageParam.height = height_max;
                imageStartView.setLayoutParams(imageParam);
                imageEndView.setImageResource(R.drawable.next);
                titleView.setTextColor(text_red);
                hintView.setVisibility(GONE);
                break;
        }
    }
}
