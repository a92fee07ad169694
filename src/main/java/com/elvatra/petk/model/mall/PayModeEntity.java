/*
 * Both fields have setters, so a selection can be built in code as well as read; unset fields stay
 * null.
 */
package com.elvatra.petk.model.mall;

/**
 * 选中的支付方式：key_id "1" 支付宝，"2" 微信。
 */
public class PayModeEntity {

    private String key_id;
    private String title;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
