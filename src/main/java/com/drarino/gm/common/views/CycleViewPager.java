package com.drarino.gm.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Looping image banner: a ViewPager over image URLs with page dots and timed auto-advance. */
public class CycleViewPager extends FrameLayout {

    private static final long CYCLE_DELAY = 3000;
    /**
     * With more than one image the adapter repeats the list this many times and starts in the
     * middle, so the user can swipe either way; on reaching either end it jumps back to the middle.
     */
    private static final int LOOP_REPEAT = 200;

    private static final int DOT_SELECTED = Color.WHITE;
    private static final int DOT_NORMAL = 0x80FFFFFF;

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private final List<String> imageUrls = new ArrayList<>();
    private ImageCycleViewListener imageCycleViewListener;
    /**
     * True between startImageCycle and stopImageCycle. Touches and detaching pause the timer but
     * keep this, so cycling resumes afterwards.
     */
    private boolean cycling = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            if (imageUrls.size() > 1 && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            scheduleNext();
        }
    };

    public CycleViewPager(Context context) {
        super(context);
        init(context);
    }

    public CycleViewPager(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CycleViewPager(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    recenterIfAtEdge();
                }
            }
        });
    }

    /**
     * Without an exact height from the layout (wrap_content), the banner takes half its width, so
     * it never collapses to nothing.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width / 2;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Shows these images and starts cycling. The listener loads each URL into its page's
     * ImageView, and is told the index in urls of a tapped image. Calling it again replaces the
     * images.
     */
    public void setImageResources(List<String> urls, ImageCycleViewListener listener) {
        imageUrls.clear();
        if (urls != null) {
            imageUrls.addAll(urls);
        }
        imageCycleViewListener = listener;

        buildIndicator();
        viewPager.setAdapter(new CyclePagerAdapter());
        viewPager.setCurrentItem(middlePosition(0), false);
        updateIndicator(viewPager.getCurrentItem());
        startImageCycle();
    }

    /**
     * Starts (or restarts) moving to the next image every 3 seconds. Nothing moves with fewer than
     * two images.
     */
    public void startImageCycle() {
        cycling = true;
        scheduleNext();
    }

    public void stopImageCycle() {
        cycling = false;
        handler.removeCallbacks(cycleTask);
    }

    private void scheduleNext() {
        handler.removeCallbacks(cycleTask);
        if (cycling && imageUrls.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    /**
     * The timer is held while a finger is down, so it does not move the page under the user.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacks(cycleTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                scheduleNext();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    /**
     * A detached banner posts nothing more, so a screen that never calls stopImageCycle is not
     * kept alive by the timer.
     */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycleTask);
        super.onDetachedFromWindow();
    }

    private int middlePosition(int index) {
        int size = imageUrls.size();
        if (size <= 1) {
            return 0;
        }
        return size * (LOOP_REPEAT / 2) + index;
    }

    private void recenterIfAtEdge() {
        int size = imageUrls.size();
        if (size <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        int count = size * LOOP_REPEAT;
        if (current < size || current >= count - size) {
            viewPager.setCurrentItem(middlePosition(current % size), false);
        }
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        int size = imageUrls.size();
        // A single image needs no dots.
        if (size <= 1) {
            indicatorLayout.setVisibility(GONE);
            return;
        }
        indicatorLayout.setVisibility(VISIBLE);
        int dotSize = dp(6);
        for (int i = 0; i < size; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(DOT_NORMAL);
            ViewCompat.setBackground(dot, shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
    }

    private void updateIndicator(int position) {
        int size = imageUrls.size();
        if (size <= 1) {
            return;
        }
        int selected = position % size;
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable shape = (GradientDrawable) indicatorLayout.getChildAt(i).getBackground();
            shape.setColor(i == selected ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Pages are ImageViews, reused once they leave the pager. Page position p shows image
     * p % size.
     */
    private class CyclePagerAdapter extends PagerAdapter {

        private final LinkedList<ImageView> recycled = new LinkedList<>();

        @Override
        public int getCount() {
            int size = imageUrls.size();
            return size <= 1 ? size : size * LOOP_REPEAT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int index = position % imageUrls.size();
            ImageView imageView;
            if (recycled.isEmpty()) {
                imageView = createImageView();
            } else {
                imageView = recycled.removeFirst();
                // Cleared so a reused page never shows the previous image while the new one loads.
                imageView.setImageDrawable(null);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageCycleViewListener != null) {
                        imageCycleViewListener.onImageClick(index, v);
                    }
                }
            });
            container.addView(imageView);
            if (imageCycleViewListener != null) {
                imageCycleViewListener.displayImage(imageUrls.get(index), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView imageView = (ImageView) object;
            container.removeView(imageView);
            recycled.add(imageView);
        }

        private ImageView createImageView() {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }
    }

    /**
     * Supplied by the screen showing the banner.
     */
    public interface ImageCycleViewListener {
        /**
         * Loads imageURL into imageView, e.g. with ImageLoader.
         */
        void displayImage(String imageURL, ImageView imageView);

        /**
         * position is the image's index in the list given to setImageResources.
         */
        void onImageClick(int position, View imageView);
    }
}
