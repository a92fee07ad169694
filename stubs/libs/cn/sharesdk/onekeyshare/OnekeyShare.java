// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the one-key share. The platforms can't be reached, so what is to be shared goes nowhere; show()
// ends the share with the toast "分享成功", as the real one does when it is done.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class OnekeyShare {
    /** No platform client is on this device, so sign-in never goes through one anyway. */
    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String name) {
    }

    public void setPlatform(String name) {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
