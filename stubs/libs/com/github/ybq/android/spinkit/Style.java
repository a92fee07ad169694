// Stand-in for the SpinKit library (com.github.ybq:Android-SpinKit), which no registry here serves:
// the spinner styles the app asks for.
package com.github.ybq.android.spinkit;

public enum Style {
    CHASING_DOTS,
    THREE_BOUNCE
}
