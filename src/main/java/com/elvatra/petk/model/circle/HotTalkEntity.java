/*
 * img_list starts as an empty array and child as an empty list, so loops over them need no null
 * check unless parsing sets them to null. The other fields stay null until set, and reply_number
 * is a string, not a number.
 */
package com.elvatra.petk.model.circle;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题列表的一行，也用作话题下的一条回复（uid/uname/uimg/level_name 为回复人，child 为楼中楼）。
 * img_list 是图片地址数组，不为 null。
 */
public class HotTalkEntity {

    private String key_id;
    private String title;
    private String content;
    private String time_msg;
    private String reply_number;
    /**
     * A zero-length array, not null, so a length check needs no null test.
     */
    private String[] img_list = new String[0];
    private String uid;
    private String uname;
    private String uimg;
    private String level_name;
    /**
     * These ChildBean rows are what ReplyReplyAdapter shows, one row per child.
     */
    private List<ChildBean> child = new ArrayList<>();

    public String getKey_id() {
        return key_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime_msg() {
        return time_msg;
    }

    public String getReply_number() {
        return reply_number;
    }

    public String[] getImg_list() {
        return img_list;
    }

    public String getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getUimg() {
        return uimg;
    }

    public String getLevel_name() {
        return level_name;
    }

    public List<ChildBean> getChild() {
        // Returns the live list, so changes made to it show up in this entity.
        return child;
    }

    /**
     * 楼中楼回复：回复人与内容。
     */
    public static class ChildBean {

        private String key_id;
        private String uname;
        private String content;

        public String getKey_id() {
            return key_id;
        }

        public String getUname() {
            return uname;
        }

        public String getContent() {
            return content;
        }
    }
}
