/*
 * Holds one pet's profile as delivered by the server, with nearly every field kept as a String and
 * Jackson mapping the JSON keys blood_num, color and blood_imgs onto differently named fields.
 * Beyond plain accessors, a few methods turn raw strings into display values: the birthday in
 * seconds becomes a yyyy-MM-dd date, the sex code becomes a label, is_follow becomes a boolean,
 * and family_id is parsed to an int so isRoot can compare it with the signed-in user's uid. Parse
 * failures are swallowed and replaced by a fallback value instead of being thrown.
 */
package com.elvatra.petk.model.mySmallMain;

import android.text.TextUtils;

import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.XDateUtil;
import com.fasterxml.jackson.annotation.JsonProperty;

public class PatInfoEntity {
    public static final int PAT_TYPE_CAT_PEOPLE = 0;
    public static final int PAT_TYPE_DOG_PEOPLE = 1;
    public static final int PAT_TYPE_OTHER = 2;
    public static final int EVENT_UPDATE_ERROR = 4;
    public static final int EVENT_UPDATE = 3;
    public static final int EVENT_DEL = 5;

    /**
     * Public and mutable, so callers set it directly rather than through an accessor; no method of
     * this class reads it.
     */
    public int event;

    private String family_id;
    private String breed_name; //品种
    private String relationship_name;
    private String type_name;

    private String relationship_id;
    private String add_time;
    private String sex_id;
    private String key_id;  //宠物key
    private String header_img; //头像
    private String bg_img;
    private String kind_id; //类型
    private String type_id;
    private String birthday;
    /**
     * Jackson reads and writes this field under the JSON key blood_num, so renaming the field does
     * not change the wire format.
     */
    @JsonProperty(value = "blood_num")
    private String blood_id; //血型
    /**
     * Bound to the JSON key color rather than color_name.
     */
    @JsonProperty(value = "color")
    private String color_name; //颜色

    private String pet_name; //宠物昵称
    private String id_number;//宠物身份证号码
    private String weight; //体重
    /**
     * Bound to the JSON key blood_imgs.
     */
    @JsonProperty(value = "blood_imgs")
    private String blood_img; //血型证明;
    private String kind_name; //类型名称
    private String pet_age;
    private String uid;

    private String foreign_number; //非身份证号码
    private String record; //病史
    private String is_follow;
    private int auth;
    private int fans;
    private int fans_qiyou;

    private int red_dot;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFans_qiyou() {
        return fans_qiyou;
    }

    public void setFans_qiyou(int fans_qiyou) {
        this.fans_qiyou = fans_qiyou;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public String getPet_age() {
        return pet_age;
    }

    public void setPet_age(String pet_age) {
        this.pet_age = pet_age;
    }

    public String getFamily_id() {
        return family_id;
    }
    /**
     * Returns family_id as an int, or 0 when it is null, not numeric or outside int range, because
     * Integer.parseInt throws and the catch returns 0. For example, "42" gives 42, while "abc" and
     * "3000000000" both give 0. isRoot depends on this result.
     */
    public int getFamily_idInt() {
        try {
            return Integer.parseInt(family_id);
        } catch (Exception ex){
            return 0;
        }
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSex_id() {
        return sex_id;
    }

    public void setSex_id(String sex_id) {
        this.sex_id = sex_id;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getKind_id() {
        return kind_id;
    }

    public void setKind_id(String kind_id) {
        this.kind_id = kind_id;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Treats birthday as Unix seconds, multiplies it by 1000 before passing it to XDateUtil, and
     * formats it as yyyy-MM-dd. A null or non-numeric birthday makes parseLong throw, and a value
     * of 0 skips formatting. Both cases leave the placeholder 未设置 in place, so a stored "0" reads
     * as unset rather than as the epoch date.
     */
    public String getBirthdayMDY(){
        String birthdayText = "未设置";
        try {
            long vtime = Long.parseLong(birthday);
            if (vtime != 0){
                birthdayText = XDateUtil.getStringByFormat(vtime * 1000, "yyyy-MM-dd");
            }
        }catch (Exception ex){

        }

        return birthdayText;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBlood_id() {
        return blood_id;
    }

    public void setBlood_id(String blood_id) {
        this.blood_id = blood_id;
    }

    public String getColor_name() {
        return color_name;
    }

    public void setColor_name(String color_name) {
        this.color_name = color_name;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getPet_name() {
        return pet_name;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getBreed_name() {
        return breed_name;
    }

    public void setBreed_name(String breed_name) {
        this.breed_name = breed_name;
    }

    public String getRelationship_name() {
        return relationship_name;
    }

    public void setRelationship_name(String relationship_name) {
        this.relationship_name = relationship_name;
    }

    public String getRelationship_id() {
        return relationship_id;
    }

    public void setRelationship_id(String relationship_id) {
        this.relationship_id = relationship_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    /**
     * Maps the sex_id code to a display label: "0" gives 男孩, "1" gives 女孩, and null, empty or any
     * other code gives the placeholder 未设置. The comparison is exact, so " 0" with a leading space
     * is not recognised.
     */
    public String getSex_name(){
        if (!TextUtils.isEmpty(sex_id)){
            if (sex_id.equals("0"))
                return "男孩";
            else if (sex_id.equals("1"))
                return "女孩";
            else
                return "未设置";
        }else {
            return "未设置";
        }
    }


    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBlood_img() {
        return blood_img;
    }

    public void setBlood_img(String blood_img) {
        this.blood_img = blood_img;
    }

    public String getKind_name() {
        return kind_name;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    /**
     * True for any non-empty value other than "0". Null, "" and "0" give false, while "1" or "2"
     * give true.
     */
    public boolean isFollow() {
        return !TextUtils.isEmpty(is_follow) && !is_follow.equals("0");
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }

    public String getForeign_number() {
        return foreign_number;
    }

    public void setForeign_number(String foreign_number) {
        this.foreign_number = foreign_number;
    }

    /**
     * Compares the signed-in user's uid from UserInfoFactory with family_id as parsed by
     * getFamily_idInt. Because an unparsable family_id becomes 0, in that case the result depends
     * only on whether that uid is 0.
     */
    public boolean isRoot(){
        return UserInfoFactory.getUserInfo().uid == getFamily_idInt();
    }

    public int getRed_dot() {
        return red_dot;
    }

    public void setRed_dot(int red_dot) {
        this.red_dot = red_dot;
    }
}
