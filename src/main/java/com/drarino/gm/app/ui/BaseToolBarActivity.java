/*
 * Lays a custom toolbar over each inflated screen layout. setContentView wraps the layout in a
 * FrameLayout, pushes it down by the action bar height unless the theme asks for an overlay action
 * bar, and inflates the toolbar on top. That step stores the centered title view and the
 * right-hand container, so setTitle and the right-menu helpers only take effect after
 * setContentView(int) has run. The back icon calls onBackClick, which subclasses can override.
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

/*
    顶部居中有title的ToolBar
 */
public class BaseToolBarActivity extends BaseActivity {
    private TextView titleView;
    private LinearLayout rightLayout;
    /**
     * Index 0 is read as windowActionBarOverlay in setContentView.
     */
    private static int[] ATTRS = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    //在布局上叠加自定义Toolbar
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        FrameLayout container = new FrameLayout(this);
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LayoutInflater inflater = LayoutInflater.from(this);
        View originView = inflater.inflate(layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray actionbarStyle = getTheme().obtainStyledAttributes(ATTRS);
        // With overlay false and a default height of, say, 56dp at density 3, topMargin becomes
        // 168 px. With overlay true, the content starts at 0, under the toolbar.
        boolean changeMargin = actionbarStyle.getBoolean(0, false);
        actionbarStyle.recycle();
        final int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.actionbar_default_height);
        params.topMargin = changeMargin ? 0 : actionBarHeight;
        container.addView(originView, params);
        // Inflating with the container as root attaches the toolbar after the content, so it draws
        // on top. The call returns the container itself, which is then searched for the ids.
        View toolbarView = inflater.inflate(R.layout.toolbar_layout, container);
        Toolbar toolbar = toolbarView.findViewById(R.id.id_tool_bar);
        toolbar.setTitle("");
        titleView = toolbarView.findViewById(R.id.base_toolbar_title);
        rightLayout = toolbarView.findViewById(R.id.base_right_icon_layout);
        toolbarView.findViewById(R.id.base_navigation_icon).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                BaseToolBarActivity.this.onBackClick();
            }
        });
        // This is the View overload of setContentView, so it does not recurse into this method.
        setContentView(container);
        setSupportActionBar(toolbar);
    }

    /**
     * Overloads Activity.setTitle(CharSequence) for String arguments only. A null or empty title,
     * or a call before setContentView, leaves the current text unchanged.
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
     * Each call appends another text item to the right container, so items pile up in call order.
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
     * Same as setRightTextMenu, but the text is colored with colorGold.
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
        // The icon is only added when the right container is empty, so a second icon, or an icon
        // after a text menu, is ignored. The resource id is also used as the view id. The drawable
        // is set as the background, so its own size sets the icon size.
        if (null != rightLayout && rightLayout.getChildCount() == 0) {
            ImageView rightMenu = new ImageView(this);
            rightMenu.setScaleType(ImageView.ScaleType.CENTER);
            rightMenu.setOnClickListener(listener);
            rightMenu.setId(iconId);
            rightMenu.setBackgroundResource(iconId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 12dp converted to pixels keeps the icon away from the right edge.
            params.setMargins(0, 0, DisplayUtil.dip2px(12), 0);
            params.gravity = Gravity.CENTER;
            rightMenu.setLayoutParams(params);
            rightLayout.setGravity(Gravity.CENTER);
            rightLayout.addView(rightMenu);
        }
    }
}
