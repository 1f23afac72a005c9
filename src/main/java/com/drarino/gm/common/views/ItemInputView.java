/*
 * Labelled single text field. init inflates the layout, takes the title and hint from styled
 * attributes, and keeps the EditText that the other methods configure or read. setMaxInput,
 * setInputType and setIDInputFilter each act on that one field, and getInput returns its text with
 * surrounding whitespace trimmed.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

/**
 * 可输入内容的条目
 */

public class ItemInputView extends LinearLayout {
    private EditText contentView;

    public ItemInputView(Context context) {
        super(context);
        init(context, null);
    }

    public ItemInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_input_view_layout, this);
        TextView titleView = (TextView) findViewById(R.id.item_input_view_title);
        contentView = (EditText) findViewById(R.id.item_input_view_content);
        // Index 1 of the styleable supplies the title and index 0 the hint; a missing attribute
        // yields null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemInputView);
        try {
            String title = typedArray.getString(1);
            String hint = typedArray.getString(0);
            titleView.setText(title);
            contentView.setHint(hint);
        } finally {
            typedArray.recycle();
        }
    }

    public void setInput(String value) {
        contentView.setText(value);
    }

    public void setInputType(int type) {
        contentView.setInputType(type);
    }

    public void setMaxInput(int max) {
        // Replaces any filters already set with a single length cap. For example, setMaxInput(18)
        // stops typing or pasting beyond 18 characters.
        contentView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
    }

    public String getInput() {
        // The text is trimmed, so input made only of spaces returns an empty string.
        return contentView.getText().toString().trim();
    }

    /**
     * 设置身份证输入过滤
     */
    public void setIDInputFilter() {
        // Accepts only digits and x or X, and limits no length, so pair it with setMaxInput.
        // setInputType installs its own key listener, so calling it after this replaces the
        // restriction.
        contentView.setKeyListener(DigitsKeyListener.getInstance("xX0123456789"));
    }
}
