/*
 * Read-only code and text pair; either stays null if never filled.
 */
package com.elvatra.petk.model.lord;

/**
 * 亲友邀请码与分享文字。
 */
public class InviteCodeEntity {

    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
