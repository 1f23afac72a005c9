/*
 * Lays a toolbar over screen content, but here the content fills the whole FrameLayout and the
 * toolbar sits over its top edge with no margin. setContentView stores the toolbar, the centered
 * title view and the right-hand container, and exposes the Toolbar to subclasses. setTitle and the
 * right-menu helpers only act after that call. The back icon goes through onBackClick, which
 * finishes the activity unless a subclass overrides it.
 */
package com.drarino.gm.app.ui;

import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarino.gm.R;
import com.drarino.gm.common.utils.DisplayUtil;

public class BaseWebActivity extends BaseActivity {
    /**
     * Set in setContentView and null before it.
     */
    protected Toolbar toolbar;
    private TextView titleView;
    private LinearLayout rightLayout;
    private static int[] ATTRS = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    //Toolbar叠加在内容之上，内容不留顶部边距
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(this);
        View originView = inflater.inflate(layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray actionbarStyle = getTheme().obtainStyledAttributes(ATTRS);
        boolean changeMargin = actionbarStyle.getBoolean(0, false);
        actionbarStyle.recycle();
        final int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
        // The params stay MATCH_PARENT with no top margin, so the content runs under the toolbar.
        container.addView(originView, params);
        // With the container as root, the toolbar is attached after the content and draws over it.
        // The call returns the container, which findViewById then searches.
        View toolbarView = inflater.inflate(R.layout.toolbar_layout, container);
        toolbar = toolbarView.findViewById(R.id.id_tool_bar);
        toolbar.setTitle("");
        titleView = toolbarView.findViewById(R.id.base_toolbar_title);
        rightLayout = toolbarView.findViewById(R.id.base_right_icon_layout);
        toolbarView.findViewById(R.id.base_navigation_icon).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                BaseWebActivity.this.onBackClick();
            }
        });
        // Calls the View overload, not this method again.
        setContentView(container);
        setSupportActionBar(toolbar);
    }

    /**
     * Only String arguments reach this overload. A null or empty title, or a call before
     * setContentView, changes nothing.
     */
    public void setTitle(String title) {
        if (null != titleView && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void onBackClick() {
        finish();
    }

    /**
     * Each call appends another text item to the right container, in call order.
     */
    public void setRightTextMenu(String title, android.view.View.OnClickListener listener) {
        if (null != rightLayout) {
            TextView rigthMenu = (TextView) getLayoutInflater().inflate(R.layout.common_action_bar_rigth_text_menu_layout, null);
            if (null != rigthMenu) {
                rigthMenu.setText(title);
                rigthMenu.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                rightLayout.addView(rigthMenu, layoutParams);
            }
        }
    }

    /**
     * Like setRightTextMenu, with the text colored colorGold.
     */
    public void setRightGoldTextMenu(String title, android.view.View.OnClickListener listener) {
        if (null != rightLayout) {
            TextView rigthMenu = (TextView) getLayoutInflater().inflate(R.layout.common_action_bar_rigth_text_menu_layout, null);
            if (null != rigthMenu) {
                rigthMenu.setText(title);
                rigthMenu.setTextColor(ContextCompat.getColor(this, R.color.colorGold));
                rigthMenu.setOnClickListener(listener);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                rightLayout.addView(rigthMenu, layoutParams);
            }
        }
    }

    public void setRightIconMenu(int iconId, android.view.View.OnClickListener listener) {
        // An icon is added only to an empty right container, so it is skipped after any earlier
        // menu item. The icon resource serves as both the view id and the background, so the
        // drawable's own size decides the icon size.
        if (null != rightLayout && rightLayout.getChildCount() == 0) {
            ImageView rightMenu = new ImageView(this);
            rightMenu.setScaleType(ImageView.ScaleType.CENTER);
            rightMenu.setOnClickListener(listener);
            rightMenu.setId(iconId);
            rightMenu.setBackgroundResource(iconId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // The right margin is 12dp converted to pixels.
            params.setMargins(0, 0, DisplayUtil.dip2px(12), 0);
            params.gravity = Gravity.CENTER;
            rightMenu.setLayoutParams(params);
            rightLayout.setGravity(Gravity.CENTER);
            rightLayout.addView(rightMenu);
        }
    }
}
