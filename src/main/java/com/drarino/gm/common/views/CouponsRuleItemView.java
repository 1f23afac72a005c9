/*
 * Shows one numbered coupon rule, with number, title and content set from XML attributes. The two
 * constructors that receive attributes inflate the layout and fill it. The one-argument
 * constructor inflates nothing.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;

public class CouponsRuleItemView extends LinearLayout {

    public CouponsRuleItemView(Context context) {
        super(context);
    }

    public CouponsRuleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CouponsRuleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.coupons_rule_item_view_layout, this);
        TextView ruleNo = (TextView) findViewById(R.id.coupons_rule_number);//序号
        TextView ruleTitle = (TextView) findViewById(R.id.coupons_rule_title);//title
        TextView ruleContent = (TextView) findViewById(R.id.coupons_rule_content);//content
        // Values are read by position in the CouponsRuleItemView styleable array: 1 number, 2
        // title, 0 content. Reordering that array changes which text lands where.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CouponsRuleItemView);
        String number = a.getString(1);//序号
        String title = a.getString(2);//title
        String content = a.getString(0);//content
        ruleNo.setText(number);
        ruleTitle.setText(title);
        ruleContent.setText(content);
        a.recycle();
    }
}
