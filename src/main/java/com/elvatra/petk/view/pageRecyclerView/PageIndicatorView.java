/*
 * Builds one plain child view per page and paints them as dots by giving each a fresh oval
 * background. initIndicator must come first, because setSelectedPage only recolours the children
 * that already exist.
 */
package com.elvatra.petk.view.pageRecyclerView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots under a PageRecyclerView, one per page; the current page's dot is highlighted.
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    void initIndicator(int pages) {
        removeAllViews();
        // 6 dp in pixels. Each dot is size square, with half a dot of margin on either side and a
        // full dot above and below, so neighbouring dots sit one dot apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            addView(dot, params);
        }
        setSelectedPage(0);
    }

    /**
     * A page outside 0..childCount - 1 leaves every dot grey.
     */
    void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == page ? Color.rgb(255, 160, 0) : Color.LTGRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
