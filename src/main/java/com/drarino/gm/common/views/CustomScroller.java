/*
 * Adds a rubber-band effect to a ScrollView. When the content is already at the top or bottom,
 * dragging further moves its single child by half the finger distance, and releasing animates it
 * back. The child's resting bounds are saved in normal on the first such move and cleared after
 * the spring-back, so a non-empty normal marks a pull in progress. y carries the last touch
 * position between events.
 */
package com.drarino.gm.common.views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomScroller extends ScrollView {
    private View inner;
    private Rect normal = new Rect();
    private int y = 0;

    public CustomScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child is tracked; with no children, inner stays null and onTouchEvent skips
     * the effect.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            inner = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) {
            commOnTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records the press here because a child may consume ACTION_DOWN; onTouchEvent would then
        // never see it, and the first move would measure from a stale y.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            y = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void commOnTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (isNeedAnimation()) {
                    startAnim();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int preY = y;
                int nowY = (int) ev.getY();
                int deltaY = preY - nowY;
                y = nowY;
                if (isNeedMove()) {
                    if (normal.isEmpty()) {
                        normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    }
                    // Integer division halves the pull toward zero: dragging down 41 px gives
                    // deltaY -41 and shifts the child 20 px down.
                    inner.layout(inner.getLeft(), inner.getTop() - deltaY / 2, inner.getRight(), inner.getBottom() - deltaY / 2);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                y = (int) ev.getY();
                break;
        }
    }

    private void startAnim() {
        TranslateAnimation anim = new TranslateAnimation(0, 0, inner.getTop(), normal.top);
        anim.setDuration(200);
        anim.setInterpolator(new OvershootInterpolator());
        inner.startAnimation(anim);
        // The child is laid out back at once while the animation only draws the return; clearing
        // normal lets the next pull save fresh bounds.
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        normal.setEmpty();
    }

    private boolean isNeedMove() {
        // offset is the largest scroll position, e.g. 1500 px of content in a 1000 px view gives
        // 500, so both ends allow the pull.
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == offset;
    }

    public boolean isNeedAnimation() {
        return !normal.isEmpty();
    }
}
