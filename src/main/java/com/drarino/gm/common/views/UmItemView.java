/*
 * Item with an icon and a title. The constructors chain to the three-argument one, which inflates
 * the layout and reads the icon resource and the title from styled attributes through the theme.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class UmItemView extends LinearLayout {

    private ImageView icon;
    private TextView title;

    public UmItemView(Context context) {
        this(context, null);
    }

    public UmItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UmItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.um_share_item_layout, this);
        icon = (ImageView) view.findViewById(R.id.um_share_item_icon);
        title = (TextView) findViewById(R.id.um_share_item_title);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UmItemView, 0, 0);
        // Attribute index 0 gives the icon drawable and falls back to login_logo when it is not
        // set. Index 1 gives the title, which is null when absent.
        int backGroundId = array.getResourceId(0, R.drawable.login_logo);
        String titleStr = array.getString(1);
        // Recycled as soon as both values are read, before any view is touched.
        array.recycle();
        icon.setScaleType(ImageView.ScaleType.CENTER);
        icon.setBackgroundResource(backGroundId);
        title.setText(titleStr);
        // Centres the inflated children inside this LinearLayout.
        setGravity(Gravity.CENTER);
    }

}
