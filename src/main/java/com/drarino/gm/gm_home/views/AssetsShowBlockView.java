/*
 * Shows one asset figure with a caption at the top of the home screen. init inflates the block
 * layout into this LinearLayout, caches the value TextView and sets the caption once from the
 * view's XML attribute. Callers then read and replace the figure as plain text through getValue
 * and setValue, which both go through that cached view.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

/**
 * 用于首页顶部显示某项资产数值的layout容器，标题由xml属性设置
 */
public class AssetsShowBlockView extends LinearLayout {
    private TextView valueView;

    public AssetsShowBlockView(Context context) {
        super(context);
    }

    public AssetsShowBlockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AssetsShowBlockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.assets_show_block_layout, this);
        valueView = (TextView) findViewById(R.id.assets_show_block_assets);
        TextView titleView = (TextView) findViewById(R.id.assets_show_block_title);

        // The title is read with the raw index 0, a position in the AssetsShowBlockView styleable
        // array rather than a named constant, so it depends on the title attribute staying first
        // there. Recycling in finally returns the array even if reading it throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AssetsShowBlockView);
        try {
            String title = typedArray.getString(0);
            titleView.setText(title);
        } finally {
            typedArray.recycle();
        }

    }

    public String getValue() {
        return valueView.getText().toString();
    }

    public void setValue(String value) {
        this.valueView.setText(value);
    }
}
