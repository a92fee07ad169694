/*
 * Holds one member entry tied to a circle_id, plus a tick flag: the String fields carry the record
 * as received, and isCheck records whether the entry is selected. Because the class is
 * Serializable, the whole object, flag included, can be passed on through Java serialization.
 */
package com.elvatra.petk.model.circle;

import java.io.Serializable;

public class AllPeopleEntity implements Serializable {

    /**
     * key_id, circle_id, uid and pet_id are separate IDs; none is derived from another, so each
     * must be set on its own.
     */
    private String key_id;
    /**
     * status and status_name are set independently; setting one leaves the other unchanged.
     */
    private String status;
    private String status_name;
    private String circle_id;
    private String uid;
    private String pet_id;


    private String add_time;
    private String model_id;

    private String name;//名字
    private String heard_img;//头像
    private String sex;//性别

    /**
     * isCheck is not part of the received record; it starts false and changes only through
     * setCheck.
     */
    private boolean isCheck;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeard_img() {
        return heard_img;
    }

    public void setHeard_img(String heard_img) {
        this.heard_img = heard_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * isCheck() and setCheck follow bean naming for a boolean property called check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
