/*
 * Holds one record of a circle discussion list: its text, author and optional replier, counters,
 * timing, and circle and parent IDs, all kept as String with pass-through accessors.
 * HotTalkTitleEntity has the same fields, but here getReply_number returns the stored value
 * unchanged, so a null or empty count stays null or empty. No field is derived from another, so
 * add_time and time_msg, or uid and reply_uid, must each be set on their own.
 */
package com.elvatra.petk.model.circle;

public class MyTalkEntity {


    private String key_id;//精彩话题ID

    private String reply_name;//该评论者的昵称(如果有的话)
    private String title;
    private String content;

    /**
     * status and status_name are set independently; setting one leaves the other unchanged.
     */
    private String status;
    private String status_name;
    /**
     * reply_number and thumb_member are counts held as text; nothing in this class parses them.
     */
    private String reply_number;
    private String thumb_member;
    /**
     * level and level_name, like the status pair, are set independently.
     */
    private String level;
    private String level_name;

    private String img_list;//精彩话题图片
    /**
     * uimg, uname and uid are set independently of reply_uid and reply_name; nothing here ties one
     * group to the other.
     */
    private String uimg;
    private String uname;
    private String uid;

    private String time_msg;//距离现在多久
    private String prentid; //父ID

    private String model_id; //所在模块ID
    private String add_time; //添加时间
    private String top;//精彩话题是否置顶

    private String reply_uid;//该评论者的ID(如果有的话)
    private String circle_id;//圈子ID

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReply_number() {
        // Returns the field as stored, including null or "", with no "0" fallback; code that shows
        // the count directly must handle those values itself.
        return reply_number;
    }

    public void setReply_number(String reply_number) {
        this.reply_number = reply_number;
    }

    public String getThumb_member() {
        return thumb_member;
    }

    public void setThumb_member(String thumb_member) {
        this.thumb_member = thumb_member;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getImg_list() {
        return img_list;
    }

    public void setImg_list(String img_list) {
        this.img_list = img_list;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPrentid() {
        return prentid;
    }

    public void setPrentid(String prentid) {
        this.prentid = prentid;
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

    /**
     * Returns top as stored text, so any test on it is a string comparison.
     */
    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getReply_uid() {
        return reply_uid;
    }

    public void setReply_uid(String reply_uid) {
        this.reply_uid = reply_uid;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * time_msg is a ready value and is not computed from add_time here; the two can disagree if
     * only one of them is updated.
     */
    public String getTime_msg() {
        return time_msg;
    }

    public void setTime_msg(String time_msg) {
        this.time_msg = time_msg;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }
}
