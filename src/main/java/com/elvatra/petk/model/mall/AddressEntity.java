/*
 * Shipping address that Jackson fills from JSON. It implements Serializable, so a whole entry can
 * be stored as an Intent or Bundle extra. key_id, area_name_list and defaultX have only getters.
 * The other fields also have setters, so a form can change them on the same object.
 */
package com.elvatra.petk.model.mall;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 收货地址。key_id 是地址 id；address_id 只在提交修改时由界面填入；defaultX 为 "1" 表示默认地址。
 */
public class AddressEntity implements Serializable {

    private String key_id;
    private String address_id;
    private String name;
    private String mobile;
    private String post_code;
    private String town_profile;
    /**
     * area_id has a setter but area_name_list does not, so setting a new area_id leaves the old
     * area names in place until fresh data replaces the object.
     */
    private String area_id;
    private String area_name_list;
    /**
     * "default" cannot be a Java field name, so the annotation maps that JSON key to defaultX.
     */
    @JsonProperty("default")
    private String defaultX = "";

    public String getKey_id() {
        return key_id;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPost_code() {
        return post_code;
    }

    public void setPost_code(String post_code) {
        this.post_code = post_code;
    }

    public String getTown_profile() {
        return town_profile;
    }

    public void setTown_profile(String town_profile) {
        this.town_profile = town_profile;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public String getDefaultX() {
        return defaultX;
    }
}
