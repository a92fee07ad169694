// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
// an indeterminate ProgressBar that spins a Sprite (three bouncing dots until another is set).
// Usable in XML layouts; it reads no custom attributes.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setIndeterminateDrawable(SpriteFactory.create(Style.THREE_BOUNCE));
    }
}
