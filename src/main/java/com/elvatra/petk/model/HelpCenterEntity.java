/*
 * Read-only holder of two strings; there are no setters, so both stay null unless they are set
 * from outside these methods.
 */
package com.elvatra.petk.model;

/**
 * 帮助文章（列表一行）：key_id 用来拼详情页地址。
 */
public class HelpCenterEntity {

    private String key_id;
    private String title;

    public String getKey_id() {
        return key_id;
    }

    public String getTitle() {
        return title;
    }
}
