/*
 * Holds eight privacy switches, one for each profile section plus an overall one, each kept as a
 * String exactly as received and exposed through a plain getter and setter. The class has no
 * logic: it checks no value and derives none from another.
 */
package com.elvatra.petk.model;

public class PermissionEntity {

    /**
     * Flags are Strings, not booleans, so callers compare against the text they expect; a flag
     * that was never set is null.
     */
    private String is_profile_open;//个人资料是否公开
    private String is_fans_open;//我的粉丝是否公开
    private String is_timeline_open;//时光生活是否公开
    private String is_family_open;//我的家庭是否公开
    private String is_vaccin_open;//疫苗是否公开
    private String is_photo_open;//写真是否公开
    private String is_grow_open;//成长是否公开
    /**
     * Setting is_all_open leaves the seven section flags as they are, and setting any of those
     * leaves it unchanged; this class keeps no link between them.
     */
    private String is_all_open;//是否全部公开

    public String getIs_profile_open() {
        return is_profile_open;
    }

    public void setIs_profile_open(String is_profile_open) {
        this.is_profile_open = is_profile_open;
    }

    public String getIs_fans_open() {
        return is_fans_open;
    }

    public void setIs_fans_open(String is_fans_open) {
        this.is_fans_open = is_fans_open;
    }

    public String getIs_timeline_open() {
        return is_timeline_open;
    }

    public void setIs_timeline_open(String is_timeline_open) {
        this.is_timeline_open = is_timeline_open;
    }

    public String getIs_family_open() {
        return is_family_open;
    }

    public void setIs_family_open(String is_family_open) {
        this.is_family_open = is_family_open;
    }

    public String getIs_vaccin_open() {
        return is_vaccin_open;
    }

    public void setIs_vaccin_open(String is_vaccin_open) {
        this.is_vaccin_open = is_vaccin_open;
    }

    public String getIs_photo_open() {
        return is_photo_open;
    }

    public void setIs_photo_open(String is_photo_open) {
        this.is_photo_open = is_photo_open;
    }

    public String getIs_grow_open() {
        return is_grow_open;
    }

    public void setIs_grow_open(String is_grow_open) {
        this.is_grow_open = is_grow_open;
    }

    public String getIs_all_open() {
        return is_all_open;
    }

    public void setIs_all_open(String is_all_open) {
        this.is_all_open = is_all_open;
    }

}
