// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the name of the ShortMessage platform.
package cn.sharesdk.system.text;

public class ShortMessage {
    public static final String NAME = "ShortMessage";
}
