/*
 * Builds a two-text row by inflating a layout into this LinearLayout. Styled XML attributes supply
 * the start and end texts, the end text's colour and alignment, and whether a marker image shows.
 * They are read once while the view is constructed and applied to the inflated children. After
 * that, the public setters can only replace the texts.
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

public class CustomItemLinearlayout extends LinearLayout {
    private TextView startValue, endValue;
    private ImageView img;
    private int imgBg, imgSrc;
    private String startText, endText;
    /**
     * Stays left-aligned when the XML gives no position or an unrecognised value.
     */
    private Position mPosition = Position.POSITION_LEFT;
    private Boolean isShow = false;
    /**
     * Zero counts as no colour given, so the layout's own end-text colour is kept; a colour that
     * resolves to 0 is ignored the same way.
     */
    private int rightColor = 0;

    public CustomItemLinearlayout(Context context) {
        this(context, null);
    }

    public CustomItemLinearlayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomItemLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context, attrs);
    }


    /**
     * Runs after super so the inflated children attach to this layout; the text views it finds are
     * the ones the public setters later change.
     */
    private void initLayout(Context context, AttributeSet attrs) {
        TypedArray cs = null;
        try {
            cs = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.CustomItemLinearlayout,
                    0, 0);
            // getIndexCount covers only attributes actually set in XML, so unset ones keep their
            // field defaults.
            int n = cs.getIndexCount();
            for (int i = 0; i < n; i++) {
                int count = cs.getIndex(i);
                // The case labels are raw styleable indices, so they only match while
                // R.styleable.CustomItemLinearlayout lists end text, show flag, position, colour
                // and start text in that order.
                switch (count) {
                    case 0:
                        endText = cs.getString(0);
                        break;
                    case 1:
                        isShow = cs.getBoolean(1, false);
                        break;
                    case 2:
                        // Maps 0 to left, 1 to middle and 2 to right; any other number leaves the
                        // current position.
                        int location = cs.getInt(count, 0);
                        switch (location) {
                            case 0:
                                mPosition = Position.POSITION_LEFT;
                                break;
                            case 1:
                                mPosition = Position.POSITION_MIDDLE;
                                break;
                            case 2:
                                mPosition = Position.POSITION_RIGHT;
                                break;
                        }
                        break;
                    case 3:
                        rightColor = cs.getColor(3, 0);
                        break;
                    case 4:
                        startText = cs.getString(4);
                        break;
                }
            }
        } finally {
            cs.recycle();
        }

        View v = LayoutInflater.from(context).inflate(R.layout.custom_item_linearlayout, this);
        startValue = (TextView) v.findViewById(R.id.custom_ll_start_value);
        endValue = (TextView) v.findViewById(R.id.custom_ll_end_value);
        img = (ImageView) v.findViewById(R.id.img_left);

        startValue.setText(startText);
        if (rightColor!=0){
            endValue.setTextColor(rightColor);
        }
        endValue.setText(endText);
        switch (mPosition) {
            case POSITION_LEFT:
                // Aligns text inside the end view, e.g. position 2 pushes "100" against the right
                // edge while keeping it vertically centred.
                endValue.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                break;
            case POSITION_RIGHT:
                endValue.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                break;
            case POSITION_MIDDLE:
                endValue.setGravity(Gravity.CENTER);
                break;
        }

        if (isShow) {
            img.setVisibility(VISIBLE);
            img.setBackgroundResource(R.drawable.product_gold_point);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so rows with and without the
            // marker line up.
            img.setVisibility(INVISIBLE);
        }
    }

    public enum Position {
        POSITION_LEFT, POSITION_MIDDLE, POSITION_RIGHT
    }

    /**
     * 设置文字内容
     *
     * @param str
     */
    public void setTextCotent(String str) {
        // Changes only the end text; the start text keeps its XML value.
        endValue.setText(str);
    }

    /**
     * 设置文字内容
     *
     * @param start
     * @param end
     */
    public void setTextCotent(String start, String end) {
        startValue.setText(start);
        endValue.setText(end);
    }
}
