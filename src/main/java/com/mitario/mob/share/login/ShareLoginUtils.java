package com.mitario.mob.share.login;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 第三方登录: signs in with the named platform and posts the account it returns as a UserInfo on
 * EventBus. An error or a cancel posts nothing.
 */
public class ShareLoginUtils {

    public static void login(Context context, String platformName) {
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(context, platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                PlatformDb db = platform.getDb();
                EventBus.getDefault().post(new UserInfo(platform.getName(), db.getUserId(), db.getUserName(), db.getUserIcon()));
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.showUser(null);
    }
}
