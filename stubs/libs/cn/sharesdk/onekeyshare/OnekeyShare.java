// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the one-key share. It holds what is to be shared; show() shares it on the chosen platform (the
// one set with setPlatform, else the first not hidden), which can't be reached, so the share ends
// there, and shows the toast "分享成功" as the real one does when it is done.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<>();
    private final List<String> platforms = new ArrayList<>(Arrays.asList(Wechat.NAME, QQ.NAME, SinaWeibo.NAME, ShortMessage.NAME));
    private String platform;

    /** No platform client is on this device, so sign-in never goes through one anyway. */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String name) {
        platforms.remove(name);
    }

    public void setPlatform(String name) {
        platform = name;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void show(final Context context) {
        params.put("platform", platform != null ? platform : platforms.get(0));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
