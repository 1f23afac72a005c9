/*
 * Stacks a top and a bottom text view whose text, size and colour come from XML attributes, read
 * once in init. Afterwards only the two texts can be replaced.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class CustomLinearVerticalView extends LinearLayout {
    //上半部分的字符串
    private String topStr;
    //下半部分的字符串
    private String bottomStr;
    //上半部分字符串的颜色
    private int topColor;
    //下半部分字符串的颜色
    private int bottomColor;
    //上半部分字符串的尺寸
    private float topSize;
    //下半部分字符串的尺寸
    private float bottomSize;
    private TextView tv_top;
    private TextView tv_bottom;

    public CustomLinearVerticalView(Context context) {
        this(context, null);
    }

    public CustomLinearVerticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLinearVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Reads by raw styleable index: 0 bottom text, 1 bottom colour, 2 bottom size, 3 top text, 4
     * top colour, 5 top size.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray cs = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomLinearVerticalView,
                0, 0);
        bottomStr = cs.getString(0);
        topStr = cs.getString(3);
        // getFloat reads a plain number, and setTextSize(float) treats it as sp, so the default 12
        // means 12sp, not pixels.
        topSize = cs.getFloat(5, 12.0F);
        bottomSize = cs.getFloat(2, 12.0F);
        // Without a colour attribute, both texts fall back to the color_66 resource.
        topColor = cs.getColor(4, ContextCompat.getColor(context,R.color.color_66));
        bottomColor = cs.getColor(1, ContextCompat.getColor(context,R.color.color_66));

        View view = LayoutInflater.from(context).inflate(R.layout.custom_linear_vertical_layout, this);
        tv_top = (TextView) view.findViewById(R.id.tv_top_text);
        tv_bottom = (TextView) view.findViewById(R.id.tv_bottom_text);
        tv_top.setText(topStr);
        tv_top.setTextSize(topSize);
        tv_top.setTextColor(topColor);
        tv_bottom.setText(bottomStr);
        tv_bottom.setTextSize(bottomSize);
        tv_bottom.setTextColor(bottomColor);
        // Recycled only after every value has been read, since reading a recycled TypedArray
        // throws.
        cs.recycle();
    }

    /**
     * Replaces the top text; setEndText replaces the bottom one.
     */
    public void setStartText(String str) {
        tv_top.setText(str);
    }

    public void setEndText(String str) {
        tv_bottom.setText(str);
    }
}
