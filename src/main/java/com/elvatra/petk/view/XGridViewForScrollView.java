package com.elvatra.petk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A GridView that measures every row at full height inside a scrolling parent (the measuring is
 * CanDoBlankGridView's).
 */
public class XGridViewForScrollView extends CanDoBlankGridView {

    public XGridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
