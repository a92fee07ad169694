package com.mitario.mob.share.login;

/**
 * The account a third-party login returned, posted on EventBus by ShareLoginUtils: the platform's
 * name (QQ.NAME, Wechat.NAME, SinaWeibo.NAME) and that platform's user id, nickname and icon.
 */
public class UserInfo {
    private String platform;
    private String userId;
    private String userName;
    private String userIcon;

    public UserInfo(String platform, String userId, String userName, String userIcon) {
        this.platform = platform;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
