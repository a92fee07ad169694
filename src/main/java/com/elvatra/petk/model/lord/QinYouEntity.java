/*
 * Plain data holder for a relative or friend linked to a pet: their key, user id, names, avatar
 * images, relationship id and name, pet id or ids and a dot flag. Every data field is a String
 * with a getter/setter pair, and no field is derived from another. The public action field holds
 * an int code that callers choose from the class constants.
 */
package com.elvatra.petk.model.lord;

public class QinYouEntity {

    public static final int EVENT_DEL = 1;
    public static final int EVENT_UPDATE = 2;

    public static final int EVENT_ADD = 1;

    /**
     * action is public with no accessor and defaults to 0, and the class never reads or validates
     * it.
     */
    public int action;




    /**
     * 主键 key_id
     * 宠物名字 pet_name
     * 亲友少名
     * 关系表id
     * 头像
     *宠物id
     */

    private String key_id;
    private String uid;
    private String pet_name;
    private String u_name;
    private String pname;
    private String header_img;
    /**
     * relationship_id and relationship_name are stored separately. Setting one leaves the other
     * unchanged, so callers must keep them in step.
     */
    private String relationship_id;
    /**
     * pet_id holds a single id while pet_ids is a separate String, and nothing here parses them or
     * keeps them consistent.
     */
    private String pet_id;
    /**
     * is_have_dot is a String flag rather than a boolean, so callers compare its text.
     */
    private String is_have_dot;
    private String relationship_name;
    private String pet_ids;
    /**
     * header_img_s is stored apart from header_img, and neither is derived from the other.
     */
    private String header_img_s;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getRelationship_id() {
        return relationship_id;
    }

    public void setRelationship_id(String relationship_id) {
        this.relationship_id = relationship_id;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getPet_name() {
        return pet_name;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getIs_have_dot() {
        return is_have_dot;
    }

    public void setIs_have_dot(String is_have_dot) {
        this.is_have_dot = is_have_dot;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRelationship_name() {
        return relationship_name;
    }

    public void setRelationship_name(String relationship_name) {
        this.relationship_name = relationship_name;
    }

    public String getPet_ids() {
        return pet_ids;
    }

    public void setPet_ids(String pet_ids) {
        this.pet_ids = pet_ids;
    }

    public String getHeader_img_s() {
        return header_img_s;
    }

    public void setHeader_img_s(String header_img_s) {
        this.header_img_s = header_img_s;
    }
}
