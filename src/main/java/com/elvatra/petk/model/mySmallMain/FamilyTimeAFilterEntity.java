/*
 * Read-only tag option; both fields have getters only and stay null if absent.
 */
package com.elvatra.petk.model.mySmallMain;

/**
 * 时光轴的标签（心情）：id 作为 tag_id 提交，name 显示。
 */
public class FamilyTimeAFilterEntity {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
