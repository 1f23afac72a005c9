package com.drarino.gm.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarino.gm.R;

/** Bottom tab bar of the main screen: home, product, find and my tabs, one checked at a time. */
public class BottomNavigation extends LinearLayout {

    /**
     * Tab index i is page i of MainActivity (0 home, 1 product, 2 find, 3 my).
     */
    private static final String[] TAB_TITLES = {"首页", "产品", "发现", "我的"};

    private static final int COLOR_CHECKED = 0xFFD4A33B;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_DIVIDER = 0xFFE5E5E5;

    private RadioGroup radioGroup;
    /**
     * View ids of the tabs by index. The "my" tab uses R.id.bottom_navigation_tab5, the id
     * MainActivity compares getCheckId() with; the others get generated ids.
     */
    private final int[] tabIds = new int[TAB_TITLES.length];
    private OnBottomTabCheckedListener onBottomTabCheckedListener;

    public BottomNavigation(Context context) {
        super(context);
        init(context);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        View divider = new View(context);
        divider.setBackgroundColor(COLOR_DIVIDER);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        radioGroup = new RadioGroup(context);
        radioGroup.setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            tabIds[i] = (i == 3) ? R.id.bottom_navigation_tab5 : ViewCompat.generateViewId();
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            radioGroup.addView(createTab(context, tabIds[i], TAB_TITLES[i]), params);
        }
        addView(radioGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Home starts checked. No listener is set yet, so this reports nothing.
        radioGroup.check(tabIds[0]);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                notifyTabChecked(checkedId);
            }
        });
    }

    /**
     * A tab is a radio button without its circle: a word, coloured and topped by a short bar when
     * checked, grey with no bar otherwise.
     */
    private RadioButton createTab(Context context, int id, String title) {
        RadioButton tab = new RadioButton(context);
        tab.setId(id);
        tab.setText(title);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tab.setGravity(Gravity.CENTER);
        tab.setButtonDrawable(null);
        tab.setBackgroundColor(Color.TRANSPARENT);
        tab.setPadding(0, dp(6), 0, dp(8));
        tab.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                new int[]{COLOR_CHECKED, COLOR_NORMAL}));

        StateListDrawable marker = new StateListDrawable();
        marker.addState(new int[]{android.R.attr.state_checked}, markerBar(COLOR_CHECKED));
        marker.addState(new int[]{}, markerBar(Color.TRANSPARENT));
        tab.setCompoundDrawablesWithIntrinsicBounds(null, marker, null, null);
        tab.setCompoundDrawablePadding(dp(5));
        // MainActivity decides the page itself; a checked state restored after recreation could
        // open the login screen for the "my" tab, so the tabs do not save it.
        tab.setSaveEnabled(false);
        return tab;
    }

    private GradientDrawable markerBar(int color) {
        GradientDrawable bar = new GradientDrawable();
        bar.setShape(GradientDrawable.RECTANGLE);
        bar.setCornerRadius(dp(2));
        bar.setColor(color);
        bar.setSize(dp(20), dp(3));
        return bar;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void notifyTabChecked(int checkedId) {
        if (onBottomTabCheckedListener == null) {
            return;
        }
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == checkedId) {
                onBottomTabCheckedListener.onBottomTabChecked(radioGroup, i);
                return;
            }
        }
    }

    public void setOnBottomTabCheckedListener(OnBottomTabCheckedListener listener) {
        this.onBottomTabCheckedListener = listener;
    }

    /**
     * Checks the tab at index from code. The listener is always called once, even when that tab
     * is already checked, so a flag the caller sets just before (MainActivity's manualChecked) is
     * always consumed. An index outside 0..3 is ignored.
     */
    public void manualHomeCheck(int index) {
        if (index < 0 || index >= tabIds.length) {
            return;
        }
        int id = tabIds[index];
        if (radioGroup.getCheckedRadioButtonId() == id) {
            notifyTabChecked(id);
        } else {
            // Checked the way a tap does it. RadioGroup.check(id) would report the change up to
            // three times (old tab, new tab, new tab again).
            ((RadioButton) radioGroup.findViewById(id)).setChecked(true);
        }
    }

    /**
     * View id of the checked tab (R.id.bottom_navigation_tab5 for "my"), or -1 when none is.
     */
    public int getCheckId() {
        return radioGroup.getCheckedRadioButtonId();
    }

    /**
     * Called when a tab becomes checked, by a tap or by manualHomeCheck. index is the tab's
     * position, 0 to 3.
     */
    public interface OnBottomTabCheckedListener {
        void onBottomTabChecked(RadioGroup group, int index);
    }
}
