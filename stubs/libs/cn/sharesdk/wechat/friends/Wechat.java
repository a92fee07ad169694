// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the name of the Wechat platform.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
