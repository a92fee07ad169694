/*
 * Serializable record of a pet's height and weight with the owner, key, age, birthday and add
 * time. Height and weight are stored as Strings and read as floats through lenient parsers that
 * fall back to 0. The public action field holds one of the three EVENT_ codes, and nothing in the
 * class checks its value.
 */
package com.elvatra.petk.model.lord;

import java.io.Serializable;

public class HeightEntity implements Serializable {

    /**
     * Codes 1, 2 and 3 are distinct values for action. action defaults to 0, which matches none of
     * them.
     */
    public static final int EVENT_UPDATE = 1;
    public static final int EVENT_ADD = 2;
    public static final int EVENT_DEL = 3;

    public int action;




    /**
     * 主键 key_id
     * 表单类别 model_id
     * 用户id user_id
     * 身高 height
     * 体重 weight
     * 添加时间 add_time(传配后台时间)
     */

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    private String pet_id;
    private String height;

    /**
     * Parses height and returns 0 when it is null or unparseable, e.g. "12.5" gives 12.5f and
     * "abc" gives 0. A real 0 therefore cannot be told apart from bad input.
     */
    public float getHeightFloat() {
        float f = 0;
        try {
            f = Float.parseFloat(height);
        } catch (Exception e) {
        }
        return f;
    }

    private String weight;

    /**
     * Applies the same fallback to 0 as getHeightFloat, but to weight.
     */
    public float getWeightFloat() {
        float f = 0;
        try {
            f = Float.parseFloat(weight);
        } catch (Exception e) {
        }
        return f;
    }

    private String user_id;
    /**
     * Starts at -288000 rather than 0, so a record whose add time was never set reports -288000000
     * from getAdd_time1000.
     */
    public long add_time = -288000L;// 时间戳

    private String key_id;
    private String age;// 宠物年龄 格式：0岁0月
    private String model_id;
    private String uid;
    private String birthday;// 宠物的生日 字符串

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    /**
     * Multiplies by 1000 to give milliseconds, e.g. 1547128880 becomes 1547128880000.
     */
    public long getAdd_time1000() {
        return add_time * 1000;
    }

    public long getAdd_time() {
        return add_time;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
