/*
 * Holds one entry of a pet's timeline, with server fields kept as Strings and a few helpers that
 * turn the add_time and app_time Unix-second values into milliseconds or yyyy-MM-dd text. Both
 * time fields follow the same pattern: parse, multiply by 1000, and fall back to 0 on any parse
 * failure, so callers get a number or a date string rather than an exception. The class is
 * Cloneable, and clone returns a field-by-field copy.
 */
package com.elvatra.petk.model.mySmallMain;

import android.text.TextUtils;

import com.elvatra.yanyu.utils.XDateUtil;

public class TimeAxisEntity implements Cloneable {

    public static final int EVENT_DEL = 2;
    public static final int EVENT_ADD = 5;

    private String key_id;
    private String tag_id; //标签id
    private String tag_name;
    private String area_id_list; //地点id
    private String area_name_list; //地点名称
    private String add_time;
    private String app_time;
    private String content; //事件描述
    private String imgurl; //封面图片
    private String pet_id; //宠物ID
    private String type_id; // 事件分类ID
    private String uid;
    private String audio_url; //语音记录路径
    private String image_url; //事件照片
    private int audio_time;
    private String type_id_name;

    private String is_first_name; //是否首次录入

    private String privacy_id_name;
    /**
     * Defaults to "1", so an entry built locally carries a privacy value even if setPrivacy_id is
     * never called; a setter call replaces it.
     */
    private String privacy_id = "1"; //隐私

    private String days;
    private int is_first;
    private int action;
    private int is_end;
    private String topic_id;

    /**
     * Formats add_time, read as Unix seconds, as yyyy-MM-dd via XDateUtil. Unlike
     * PatInfoEntity.getBirthdayMDY, there is no placeholder: a null or non-numeric add_time leaves
     * vtime at 0, and that 0 is still passed to the formatter.
     */
    public String getAdd_timeData() {
        long vtime = 0;
        try {
            vtime = Long.parseLong(add_time) * 1000;
        } catch (Exception ex) {

        }
        return XDateUtil.getStringByFormat(vtime, "yyyy-MM-dd");
    }

    /**
     * Returns add_time in milliseconds, so "1600000000" gives 1600000000000. A null or non-numeric
     * value gives 0, so callers cannot tell a missing time from a stored 0.
     */
    public long getAdd_timeLong() {
        long vtime = 0;
        try {
            vtime = Long.parseLong(add_time) * 1000;
        } catch (Exception ex) {

        }
        return vtime;
    }
    private String model_id;
    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    /**
     * Falls back to the label 日常 when tag_name is null or empty, so the stored value may differ
     * from what this getter returns.
     */
    public String getTag_name() {
        return TextUtils.isEmpty(tag_name) ? "日常" : tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    private String type_name;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImgUrl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl() {
        return imgurl;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public int getIs_end() {
        return is_end;
    }

    public void setIs_end(int is_end) {
        this.is_end = is_end;
    }

    /**
     * Applies the same conversion as getAdd_timeLong to app_time: seconds become milliseconds, and
     * a parse failure gives 0.
     */
    public long getApp_timeLong() {
        long vtime = 0;
        try {
            vtime = Long.parseLong(app_time) * 1000;
        } catch (Exception ex) {

        }

        return vtime;
    }

    public String getApp_time() {
        return app_time;
    }

    /**
     * Formats app_time as yyyy-MM-dd the same way getAdd_timeData formats add_time, including
     * passing 0 to the formatter when app_time cannot be parsed.
     */
    public String getApp_timeYMD() {
        long vtime = 0;
        try {
            vtime = Long.parseLong(app_time) * 1000;
        } catch (Exception ex) {

        }
        return XDateUtil.getStringByFormat(vtime, "yyyy-MM-dd");
    }

    public void setApp_time(String app_time) {
        this.app_time = app_time;
    }

    /**
     * Object.clone makes a shallow copy. Since every field is a String or an int, the copy shares
     * only immutable strings, and its setters never affect the original. Cloneable is implemented,
     * so the declared CloneNotSupportedException is not thrown here, but callers must still catch
     * or declare it.
     */
    @Override
    public TimeAxisEntity clone() throws CloneNotSupportedException {
        return (TimeAxisEntity) super.clone();
    }

    public String getArea_name_list() {
        return area_name_list;
    }

    public void setArea_name_list(String area_name_list) {
        this.area_name_list = area_name_list;
    }

    public String getArea_id_list() {
        return area_id_list;
    }

    public void setArea_id_list(String area_id_list) {
        this.area_id_list = area_id_list;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getPet_id() {
        return pet_id;
    }

    public void setPet_id(String pet_id) {
        this.pet_id = pet_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPrivacy_id() {
        return privacy_id;
    }

    public void setPrivacy_id(String privacy_id) {
        this.privacy_id = privacy_id;
    }

    public int getAudio_time() {
        return audio_time;
    }

    public void setAudio_time(int audio_time) {
        this.audio_time = audio_time;
    }

    public String getType_id_name() {
        return type_id_name;
    }

    public void setType_id_name(String type_id_name) {
        this.type_id_name = type_id_name;
    }

    public String getIs_first_name() {
        return is_first_name;
    }

    public void setIs_first_name(String is_first_name) {
        this.is_first_name = is_first_name;
    }

    public String getPrivacy_id_name() {
        return privacy_id_name;
    }

    public void setPrivacy_id_name(String privacy_id_name) {
        this.privacy_id_name = privacy_id_name;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
