// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the name of the QQ platform.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
