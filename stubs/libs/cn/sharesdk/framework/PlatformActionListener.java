// Stand-in for ShareSDK, which no registry here serves and whose platforms can't be reached here:
// the answer to a platform action (sign-in user info, share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
