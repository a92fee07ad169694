/*
 * A TextView whose constructors all set a typeface loaded from the iconfont.ttf asset, so its
 * characters render as that font's glyphs.
 */
package com.elvatra.yanyu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 字体图标: 文字用 assets/iconfont.ttf 显示.
 */
public class FontIconView extends TextView {

    public FontIconView(Context context) {
        super(context);
        init();
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The font is loaded from assets again for each view; a missing asset makes construction
        // throw.
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
    }
}
