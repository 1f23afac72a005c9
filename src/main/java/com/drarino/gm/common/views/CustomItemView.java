/*
 * Builds a settings-style row by inflating a flag icon, main text, secondary text and arrow into a
 * horizontal, vertically centred layout with a minimum height and bottom-line background. XML
 * attributes fill these once in init. Afterwards only the secondary text and the arrow's
 * visibility can change.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class CustomItemView extends LinearLayout {

    private ImageView arrowView;
    private TextView subContent;

    public CustomItemView(Context context) {
        super(context);
        init(context, null);
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CustomItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Container properties are set before inflating, so the inflated children are laid out
     * horizontally and centred from the start.
     */
    private void init(Context context, AttributeSet attrs){
        setOrientation(LinearLayout.HORIZONTAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.custom_item_height));
        setBackgroundResource(R.drawable.custom_bottom_line_layout_bg);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.custom_item_layout, this);

        TextView contentText = (TextView)findViewById(R.id.custom_item_content_text_id);
        subContent = (TextView)findViewById(R.id.custom_item_sub_content_text_id);
        ImageView flagIcon = (ImageView)findViewById(R.id.custom_item_flag_icon_id);
        arrowView = (ImageView)findViewById(R.id.custom_item_arrow_icon_id);

        // With attrs null (the one-argument constructor) every read falls back to its default: the
        // default icon, a visible arrow and null texts.
        TypedArray defines = context.obtainStyledAttributes(attrs, R.styleable.CustomItemView);
        try{
            // Raw indices follow styleable order: 0 icon, 1 arrow visibility, 2 content, 3
            // sub-content.
            int iconID = defines.getResourceId(0, R.drawable.wode_cz);
            String content = defines.getString(2);
            String subContentText = defines.getString(3);
            boolean isVisibility = defines.getBoolean(1, true);

            contentText.setText(content);
            subContent.setText(subContentText);
            flagIcon.setImageResource(iconID);
            arrowView.setVisibility(isVisibility ? VISIBLE : INVISIBLE);

        }finally {
            defines.recycle();
        }
    }

    public void setSubContent(String text){
        subContent.setText(text);
    }

    public void showArrow(boolean flag){
        // INVISIBLE keeps the arrow's width, so hiding it does not shift the texts.
        arrowView.setVisibility(flag ? VISIBLE : INVISIBLE);
    }
}
