/*
 * Shows the continue-pledge application screen: it sets the layout and title, and setupViews runs
 * only the base setup; no data is loaded.
 */
package com.drarino.gm.assets.ui;

import android.os.Bundle;

import com.drarino.gm.R;
import com.drarino.gm.app.ui.BaseToolBarActivity;

public class ApplyContinueActivity extends BaseToolBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_continue_activiy_layout);
        setTitle("续押申请");
        setupViews();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
    }
}
