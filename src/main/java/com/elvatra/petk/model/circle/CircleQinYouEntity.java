/*
 * Holds one contact entry as received, plus the state of a check box: the String fields carry the
 * record and isCheck records whether the entry is ticked. setCheck and setIsCheck write the same
 * field, so either may be used, and isCheck() returns the last value set by either one.
 */
package com.elvatra.petk.model.circle;

public class CircleQinYouEntity {

    private String key_id;//联系人信息ID
    private String model_id;//所在模块ID
    private String add_time;//添加时间
    private String focus_id;//关注方ID
    private String type_name;//关注类型名称
    private String u_name;//用户昵称


    /**
     * accept_petid, uid, this_id and key_id are separate IDs stored as given; none is derived from
     * another here.
     */
    private String accept_petid;
    private String is_have_dot_name;
    private String uid;
    private String portrait;
    private String this_id;
    private String type;
    /**
     * name and u_name are two separate fields; setting one leaves the other unchanged, so a caller
     * that shows a name must choose which one to read.
     */
    private String name;

    /**
     * Starts false for each new instance; only setCheck and setIsCheck change it.
     */
    private boolean isCheck;//复选框状态

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Has the same effect as setCheck above; both exist, and a call to either overwrites the same
     * field.
     */
    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getU_name() {
        return u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getThis_id() {
        return this_id;
    }

    public void setThis_id(String this_id) {
        this.this_id = this_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIs_have_dot_name() {
        return is_have_dot_name;
    }

    public void setIs_have_dot_name(String is_have_dot_name) {
        this.is_have_dot_name = is_have_dot_name;
    }

    public String getAccept_petid() {
        return accept_petid;
    }

    public void setAccept_petid(String accept_petid) {
        this.accept_petid = accept_petid;
    }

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

    public String getFocus_id() {
        return focus_id;
    }

    public void setFocus_id(String focus_id) {
        this.focus_id = focus_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
