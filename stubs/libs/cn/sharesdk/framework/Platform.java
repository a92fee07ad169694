// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here.
// Signing in hands back this device's account on the platform: its user id is derived from the
// platform's name and the device's ANDROID_ID (stable per device and platform), its nickname is
// "<name>用户" plus the id's first four characters, and its icon URL names that id. Answers come
// on the main thread.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.UUID;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The account signed in on this device. */
    public PlatformDb getDb() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String userId = UUID.nameUUIDFromBytes((name + "/" + androidId).getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "").toUpperCase();
        return new PlatformDb(userId, name + "用户" + userId.substring(0, 4),
                "http://avatar.example/" + name.toLowerCase() + "/" + userId + ".png");
    }

    /** Signs in if needed and hands back the user's info (account null = the signed-in user). */
    public void showUser(String account) {
        PlatformDb db = getDb();
        final HashMap<String, Object> res = new HashMap<>();
        res.put("userId", db.getUserId());
        res.put("nickname", db.getUserName());
        res.put("icon", db.getUserIcon());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
                }
            }
        });
    }
}
