// Stand-in for the app-update service SDK, which can't be had here (no update server): every
// check answers, on the main thread, that there is no newer version.
package com.elvatra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AutoUpdate {

    /** Checks for a newer version; the callback gets its info, or null when there is none. */
    public static void cpUpdateCheck(Context context, final CPCheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckUpdateCallback(null);
            }
        });
    }

    /** Checks for a newer version and would prompt for it; with none found, only completes. */
    public static void uiUpdateAction(Context context, final UICheckUpdateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCheckComplete();
            }
        });
    }
}
