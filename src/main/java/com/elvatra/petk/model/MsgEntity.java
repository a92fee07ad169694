/*
 * Carries one message record read from JSON by Jackson: most keys bind by name through the
 * setters, while the key class lands in classX. Everything except type_id is kept as a String, and
 * getAdd_time1000 turns the add_time text into milliseconds without ever throwing.
 */
package com.elvatra.petk.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MsgEntity {

    private String key_id;
    private String model_id;//所在模块ID
    private String add_time;//添加时间
    private String title;//消息标题
    private String id_or_url;//链接数据ID或URL
    /**
     * type_id is the only numeric field; when the JSON carries no value for it, it stays at 0.
     */
    private int type_id;//消息类型
    private String uname;//发送消息人名称
    private String header_img;
    private String content_img;
    private String uid;
    private String class_name;
    @JsonProperty("class")
    private String classX;
    private String type_id_name;

    public String getAdd_time() {
        return add_time;
    }

    // add_time 为秒，转换为毫秒；解析失败返回 0
    public long getAdd_time1000(){
        // Starts at 0 so that a null, empty or non-numeric add_time, or one with a decimal point
        // or surrounding spaces, falls through the empty catch and returns 0; for example "60"
        // gives 60000, while "60.5" and " 60" give 0.
        long l = 0;
        try {
            // The multiplication is plain long arithmetic, so a value above Long.MAX_VALUE / 1000
            // wraps around and no exception reaches the catch.
            l = Long.parseLong(add_time) * 1000;
        }catch (Exception e){}

        return l;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getId_or_url() {
        return id_or_url;
    }

    public void setId_or_url(String id_or_url) {
        this.id_or_url = id_or_url;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getHeader_img() {
        return header_img;
    }

    public void setHeader_img(String header_img) {
        this.header_img = header_img;
    }

    public String getContent_img() {
        return content_img;
    }

    public void setContent_img(String content_img) {
        this.content_img = content_img;
    }


    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getType_id_name() {
        return type_id_name;
    }

    public void setType_id_name(String type_id_name) {
        this.type_id_name = type_id_name;
    }

}
