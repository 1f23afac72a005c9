/*
 * Draws a home-screen tile with one caption and one image, both fixed at inflation from the view's
 * XML attributes. It has no setters, so nothing in this class changes the content afterwards.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarino.gm.R;

/** 首页中的方块view，显示一段文字和一张图片 */
public class HomeBlockView extends FrameLayout {
    public HomeBlockView(Context context) {
        super(context);
    }

    public HomeBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.home_block_view_layout, this);
        TextView textView = (TextView) findViewById(R.id.home_block_text_view);
        ImageView imageView = (ImageView) findViewById(R.id.home_block_image_view);
        // Indices 1 and 0 are positions in the HomeBlockView styleable array for the text and the
        // image. When no image is given, icon_pop_card is used. A missing text attribute gives a
        // null string, which leaves the caption empty.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBlockView);
        try {
            String text = typedArray.getString(1);
            int imageResId = typedArray.getResourceId(0, R.drawable.icon_pop_card);
            textView.setText(text);
            imageView.setImageResource(imageResId);
        } finally {
            typedArray.recycle();
        }
    }
}
