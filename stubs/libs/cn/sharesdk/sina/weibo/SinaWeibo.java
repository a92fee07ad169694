// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the name of the SinaWeibo platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
