/*
 * Builds a horizontal list row with a title, a secondary text and an arrow icon, filled from XML
 * attributes when it is created. All three constructors lead into one setup step. That step sets
 * the row's padding, bottom-line background and minimum height, then inflates the children and
 * reads the attributes. Afterward, callers can change only the secondary text or hide the arrow.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class AboutUsItemView extends LinearLayout {

    private ImageView arrowView;//箭头
    private TextView contentView;//子内容


    public AboutUsItemView(Context context) {
        super(context);
        init(context, null);
    }

    public AboutUsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AboutUsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With null attrs, as from the one-argument constructor, the attribute lookup yields defaults:
     * both texts stay empty and the arrow shows.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        int margin = this.getResources().getDimensionPixelSize(R.dimen.common_bound_margin);
        this.setPadding(margin, 0, margin, 0);
        this.setBackgroundResource(R.drawable.custom_block_bottom_line_layout_bg);
        this.setMinimumHeight(this.getResources().getDimensionPixelSize(R.dimen.custom_item_height));

        // Inflating with attachToRoot true adds the layout's children straight into this row, so
        // the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.about_us_item_view_layout, this, true);
        TextView titleView = (TextView) findViewById(R.id.about_us_title_view);//标题
        arrowView = (ImageView) findViewById(R.id.about_us_arrow_view);//箭头
        contentView = (TextView) findViewById(R.id.about_us_content_view);//子内容

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AboutUsItemView);
        try {
            // Values are read by position in the AboutUsItemView styleable array (2 title, 1 sub
            // content, 0 arrow flag), so reordering that array changes which value lands where.
            String title = a.getString(2);
            String subContent = a.getString(1);
            boolean isArrowVisibility = a.getBoolean(0, true);
            titleView.setText(title);//标题内容显示
            contentView.setText(subContent);//子内容显示
            //箭头显示
            arrowView.setVisibility(isArrowVisibility ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }
    }

    /**
     * 设置子内容
     *
     * @param subContent 子内容
     */
    public void setSubContent(String subContent) {
        contentView.setText(subContent);
    }

    /**
     * 箭头不显示
     */
    public void arrowGone() {
        // INVISIBLE keeps the arrow's space in the row, unlike the GONE used when the attribute
        // turns it off.
        arrowView.setVisibility(INVISIBLE);
    }

}
