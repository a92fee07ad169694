/*
 * Read-only user row with three getters and no setters; any field left unfilled reads as null.
 */
package com.elvatra.petk.model.mySmallMain;

/**
 * 一个用户（粉丝列表一行）：key_id 为其 uid，点击打开其家庭主页。
 */
public class FensiEntiy {

    private String key_id;
    private String name;
    private String heard_img;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getHeard_img() {
        return heard_img;
    }
}
