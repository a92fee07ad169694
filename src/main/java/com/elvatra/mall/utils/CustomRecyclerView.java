package com.elvatra.mall.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A list shown whole inside a list row: it is measured with no height limit, so all its items show,
 * and a tap on it that no item view takes is a click on the list itself (its own click listener).
 * Its layout manager must not scroll (FullyLinearLayoutManager).
 */
public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * Takes the touches that reach the list (those its items leave), and clicks on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }
}
