// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** The real SDK reads its app keys here; the stand-in needs none. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
