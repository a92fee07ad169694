/*
 * Read-only record of one followed item; type starts as an empty string rather than null, so it
 * reads as "" when the key is absent.
 */
package com.elvatra.petk.model.find;

/**
 * 我关注的对象：type "1" 宠物（key_id 为宠物 id），"2" 家庭（key_id 为 uid）。
 */
public class InterestEntity {

    private String key_id;
    private String name;
    private String portrait;
    private String type = "";

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getType() {
        return type;
    }
}
