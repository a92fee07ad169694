/*
 * A Fresco SimpleDraweeView that sets its hierarchy's rounding to a circle in every constructor,
 * so any image it shows is drawn clipped to a circle.
 */
package com.elvatra.yanyu.view.round;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 圆形图片 (头像)
 */
public class XRoundImageView extends SimpleDraweeView {

    public XRoundImageView(Context context) {
        super(context);
        init();
    }

    public XRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Runs after the super constructor has read XML attributes, so it overrides any rounding
        // set there.
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
