package com.drarino.gm.assets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One label/value row of a record item: a grey label at the start and its value at the end. */
public class BorrowInfoView extends LinearLayout {

    private static final int COLOR_LABEL = 0xFF999999;
    private static final int COLOR_CONTENT = 0xFF333333;

    /**
     * Only the framework android:text attribute is read, as the label; it needs no app resource.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.text};

    private TextView titleView;
    private TextView contentView;

    public BorrowInfoView(Context context) {
        super(context);
        init(context, null);
    }

    public BorrowInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BorrowInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int vertical = dp(4);
        setPadding(getPaddingLeft(), getPaddingTop() + vertical, getPaddingRight(), getPaddingBottom() + vertical);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(COLOR_LABEL);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(COLOR_CONTENT);
        contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams contentParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        contentParams.leftMargin = dp(12);
        addView(contentView, contentParams);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
            try {
                CharSequence title = typedArray.getText(0);
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                }
            } finally {
                typedArray.recycle();
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Sets the value; the label is left as it is. A null value shows an empty value.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }
}
