/*
 * Read-only labelled row. init inflates the layout, sets the title from styled attribute index 1,
 * and shows an arrow only when the boolean at index 0 is true. The content TextView is then filled
 * or read through the setters and getConentText.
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

/**
 * 不可输入内容的条目
 */

public class ItemTextView extends LinearLayout {
    private TextView contentView;

    public ItemTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_text_view_layout, this);
        TextView titleView = (TextView) findViewById(R.id.item_text_view_title);
        contentView = (TextView) findViewById(R.id.item_text_view_content);
        ImageView arrowView = (ImageView) findViewById(R.id.item_text_view_arrow);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemTextView);
        try {
            String title = typedArray.getString(1);
            titleView.setText(title);
            // The default is false. When the attribute is absent, the arrow keeps whatever
            // visibility the layout gives it; a false value never hides it here.
            boolean isShowArrow = typedArray.getBoolean(0, false);
            if (isShowArrow) {
                arrowView.setVisibility(VISIBLE);
            }
        } finally {
            typedArray.recycle();
        }
    }

    public void setContentHint(String value) {
        contentView.setHint(value);
    }

    public void setContentText(String value) {
        contentView.setText(value);
    }

    public String getConentText() {
        // Unlike ItemInputView.getInput, this returns the text untrimmed. Empty text gives an
        // empty string even while a hint is shown.
        return contentView.getText().toString();
    }
}
