package com.pelrarex.Base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Class to handle not able to swipe through different pages
 */
public class NonSwipeableViewPager extends ViewPager {

    public boolean isPagingEnabled;

    /**
     * Instantiates a new Non swipeable view pager.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging starts disabled. Pages can still be changed in code with setCurrentItem.
        this.isPagingEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, both touch methods return false, so swipes are neither intercepted nor
        // consumed and go to the parent instead.
        if (this.isPagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.isPagingEnabled) {
            return super.onTouchEvent(ev);
        }

        return false;
    }

    public void setPagingEnabled(boolean isPagingEnabled) {
        this.isPagingEnabled = isPagingEnabled;
    }
}
