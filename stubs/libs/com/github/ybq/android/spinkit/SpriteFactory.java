// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
// builds the spinner drawable of a style.
package com.github.ybq.android.spinkit;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class SpriteFactory {

    public static Sprite create(Style style) {
        return new Sprite(style);
    }
}
