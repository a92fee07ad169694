// Stand-in for the JPush SDK, which can't be had here (no push service is reachable): setAlias
// keeps the alias on the device (shared preferences "jpush", key "alias") and answers success (0)
// on the main thread; no message is ever pushed.
// ACTION_NOTIFICATION_OPENED and EXTRA_EXTRA name the broadcast of a tapped notification and its
// extra data, as a push receiver gets them.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
