/*
 * Read-only article summary; PetNurseEntity inherits all four fields and getters, so both lists
 * share this exact shape and any change here.
 */
package com.elvatra.petk.model.find;

/**
 * 一篇文章（资讯列表一行）：详情页按 key_id 打开。
 */
public class NewsEntity {

    private String key_id;
    private String title;
    private String desc;
    private String img_url;

    public String getKey_id() {
        return key_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg_url() {
        return img_url;
    }
}
