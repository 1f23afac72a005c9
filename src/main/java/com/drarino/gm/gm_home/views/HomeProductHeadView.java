/*
 * Header row for a home-screen product list, showing an icon, a name and a title that are read
 * once from XML attributes at inflation. Only the constructors that take an AttributeSet exist, so
 * the view is created the way layout inflation creates it.
 */
package com.drarino.gm.gm_home.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

/** 首页产品列表中的标题行，显示图标、名称和标题 */
public class HomeProductHeadView extends LinearLayout {
    public HomeProductHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HomeProductHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.home_product_head_view_layout, this);
        ImageView iconView = (ImageView) findViewById(R.id.home_product_head_icon);
        TextView nameView = (TextView) findViewById(R.id.home_product_head_name);
        TextView titleView = (TextView) findViewById(R.id.home_product_head_title);
        // These are positions in the HomeProductHeadView styleable array: 2 is the name, 1 is the
        // icon (home_new when absent) and 0 is the title. They must follow that array's attribute
        // order.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeProductHeadView);
        try {
            String name = typedArray.getString(2);
            int iconId = typedArray.getResourceId(1, R.drawable.home_new);
            String title = typedArray.getString(0);
            iconView.setImageResource(iconId);
            nameView.setText(name);
            titleView.setText(title);
        } finally {
            typedArray.recycle();
        }

    }
}
