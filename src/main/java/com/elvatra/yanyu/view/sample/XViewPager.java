/*
 * A ViewPager whose touch handling can be switched off. While pagingEnabled is false, both touch
 * methods return false without calling super, so swipes neither change the page nor are
 * intercepted from child views.
 */
package com.elvatra.yanyu.view.sample;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动的 ViewPager
 */
public class XViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false 时不能滑动翻页, 只能用 setCurrentItem 换页
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits, so when paging is disabled super never sees the event and no drag
        // state builds up.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
