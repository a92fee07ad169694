package com.mitario.mob.share.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares straight to one platform (Wechat.NAME, ShortMessage.NAME ...), with no platform list.
 * Callers give the same string as text and comment, as ShareAllUtils does.
 */
public class SharePlatformUtils {

    public static void showShare(Context ctx, String platform, String text, String imageUrl, String url, String title, String comment) {
        ShareSDK.initSDK(ctx);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setText(text);
        oks.setImageUrl(imageUrl);
        oks.setUrl(url);
        oks.setTitle(title);
        oks.setComment(comment);
        oks.show(ctx);
    }
}
