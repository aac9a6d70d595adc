/*
 * Gates ViewPager paging on a single flag that setViewPagerEnable can flip at any time.
 */
package com.cylalix.sc.itour.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; when disabled it neither
 * intercepts nor handles touch events.
 */
public class SwipeableViewPager extends ViewPager {

    public SwipeableViewPager(Context context) {
        this(context, null);
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Starts true, so the pager swipes normally until setViewPagerEnable(false) is called.
     */
    private boolean isEnable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // When disabled, returning false leaves touches to the child views, and onTouchEvent below
        // refuses them too, so no drag can start.
        return isEnable ? super.onInterceptTouchEvent(arg0) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isEnable ? super.onTouchEvent(event) : false;
    }
    
    public void setViewPagerEnable(boolean enable){
        this.isEnable = enable;
    }
}
