/*
 * Adds profile fields to FensiEntiy. Only fans_num and is_followed have setters, so those two can
 * change after parsing while the rest stay read-only. pet_list starts as an empty list.
 */
package com.elvatra.petk.model.circle;

import com.elvatra.petk.model.mySmallMain.FensiEntiy;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个用户的家庭主页：用户本身（key_id 为 uid、name、heard_img）加上主页资料；pet_list 不为 null。
 */
public class MyMsgEntity extends FensiEntiy {

    private String user_name;
    private String area_name;
    private String fans_num;
    private String sex;
    private String is_followed;
    /**
     * An int, unlike the other fields, and 0 if it is never set.
     */
    private int auth;
    private List<PetListBean> pet_list = new ArrayList<>();

    public String getUser_name() {
        return user_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getSex() {
        return sex;
    }

    public String getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(String is_followed) {
        this.is_followed = is_followed;
    }

    public int getAuth() {
        return auth;
    }

    public List<PetListBean> getPet_list() {
        // Returns the live list, not a copy.
        return pet_list;
    }

    /**
     * One pet on the page: its id, name and header image, all read-only.
     */
    public static class PetListBean {

        private String key_id;
        private String pet_name;
        private String header_img;

        public String getKey_id() {
            return key_id;
        }

        public String getPet_name() {
            return pet_name;
        }

        public String getHeader_img() {
            return header_img;
        }
    }
}
