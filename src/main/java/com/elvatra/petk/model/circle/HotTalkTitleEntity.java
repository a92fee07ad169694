/*
 * Holds one record of a circle discussion list: text, author and reply details, counters, timing,
 * and circle and parent IDs, all kept as String. Only getReply_number adds logic, giving "0" in
 * place of a missing count so the value can be shown directly; every other accessor passes its
 * field through unchanged. MyTalkEntity has the same fields, but its getReply_number returns the
 * raw value.
 */
package com.elvatra.petk.model.circle;

import android.text.TextUtils;

public class HotTalkTitleEntity {


    private String key_id;

    /**
     * reply_name and reply_uid (further down) are kept apart from uname and uid; nothing here
     * links the two pairs.
     */
    private String reply_name;
    private String title;
    private String content;

    /**
     * status and status_name, like level and level_name, are pairs set independently; neither
     * value of a pair is derived from the other.
     */
    private String status;
    private String status_name;
    /**
     * This count is held as text; getReply_number maps only null or "" to "0" and passes any other
     * text through, including non-numeric text.
     */
    private String reply_number;
    private String thumb_member;
    private String level;
    private String level_name;

    /**
     * img_list is a single String, not a collection; this class does not split it into separate
     * images.
     */
    private String img_list;
    private String uimg;
    private String uname;
    private String uid;

    /**
     * time_msg sits beside add_time; neither is computed from the other here, so both must be set.
     */
    private String time_msg;
    private String prentid;
    private String model_id;
    private String add_time;
    private String top;

    private String reply_uid;
    private String circle_id;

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
        // TextUtils.isEmpty is true for null and for "", so both give "0"; a single space is not
        // empty and comes back unchanged. For example, null gives "0" and "12" gives "12".
        return TextUtils.isEmpty(reply_number) ? "0" : reply_number;
    }

    public void setReply_number(String reply_number) {
        // Stores the value unchanged, so the field and the getter can differ: after
        // setReply_number(null) the field is null while getReply_number returns "0".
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
