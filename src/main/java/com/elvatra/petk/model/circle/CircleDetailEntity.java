/*
 * Holds the detail data of one circle, namely its IDs, images, name, counts, rules and manager
 * status, with every value a String behind a plain getter and setter. Because the class is
 * Serializable, a filled instance can be passed on whole through Java serialization.
 */
package com.elvatra.petk.model.circle;

import java.io.Serializable;

public class CircleDetailEntity implements Serializable{

    private String key_id;//圈子ID
    private String img_url;//圈子背景图
    private String circle_name;//圈子名称
    private String heard_img;//圈子头像
    /**
     * Only the named form of the recommendation status is held; there is no separate raw
     * is_recommend field here.
     */
    private String is_recommend_name;//是否为官方推荐
    /**
     * member_num and topic_num are counts held as text, so arithmetic needs a parse first, and
     * string comparison puts "9" after "10".
     */
    private String member_num;//圈子成员数量
    private String topic_num;//主题数量
    private String master;//圈子管理员
    private String rule_content;//圈规内容
    /**
     * is_manager_name and is_manager are set independently; nothing here keeps the name in step
     * with the flag.
     */
    private String is_manager_name;
    private String is_manager;//用户是否为圈子管理员
    /**
     * uid is read and set independently of key_id; no accessor ties the two together.
     */
    private String uid;

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getHeard_img() {
        return heard_img;
    }

    public void setHeard_img(String heard_img) {
        this.heard_img = heard_img;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getRule_content() {
        return rule_content;
    }

    public void setRule_content(String rule_content) {
        this.rule_content = rule_content;
    }

    public String getIs_recommend_name() {
        return is_recommend_name;
    }

    public void setIs_recommend_name(String is_recommend_name) {
        this.is_recommend_name = is_recommend_name;
    }

    public String getMember_num() {
        return member_num;
    }

    public void setMember_num(String member_num) {
        this.member_num = member_num;
    }

    public String getTopic_num() {
        return topic_num;
    }

    public void setTopic_num(String topic_num) {
        this.topic_num = topic_num;
    }

    public String getIs_manager() {
        return is_manager;
    }

    public void setIs_manager(String is_manager) {
        this.is_manager = is_manager;
    }

    public String getIs_manager_name() {
        return is_manager_name;
    }

    public void setIs_manager_name(String is_manager_name) {
        this.is_manager_name = is_manager_name;
    }
}
