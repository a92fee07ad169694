/*
 * Opens the ShareSDK one-key share dialog for a single item, with SSO authorization off and the
 * SMS platform hidden.
 */
package com.mitario.mob.share.share;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;

/**
 *shareUtils
 */

public class ShareAllUtils {
    /**
     * shareUrl fills the title link, content link and site address; title is also the site name,
     * and description is both the text and the comment.
     */
    public  static void  showShare(Context ctx,String  title,String shareUrl,String imgUrl,String description) {

        // The SDK is initialized on every call, before the dialog is built.
        ShareSDK.initSDK(ctx);
        OnekeyShare oks = new OnekeyShare();
//关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.addHiddenPlatform(ShortMessage.NAME);// 隐藏短信平台
// title标题
        oks.setTitle(title);
// titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
// text是分享文本
        oks.setText(description);
// imageUrl是图片的网络路径
        oks.setImageUrl(imgUrl);
// url是分享内容的链接
        oks.setUrl(shareUrl);
// comment是对这条分享的评论
        oks.setComment(description);
// site是分享此内容的网站名称
        oks.setSite(title);
// siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

// 启动分享GUI
        oks.show(ctx);
    }
}
