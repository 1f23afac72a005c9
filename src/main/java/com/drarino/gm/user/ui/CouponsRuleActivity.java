/*
 * Shows the coupons rule layout under a fixed title and loads no data.
 */
package com.drarino.gm.user.ui;

import android.os.Bundle;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;

public class CouponsRuleActivity extends BaseToolBarActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupons_rule_activity_layout);
        setTitle("使用规则");
    }
}
