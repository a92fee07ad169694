/*
 * Plain data holder for one entry under an activity, made of String fields with getter/setter
 * pairs plus a long add time. The add time is stored raw through setAdd_time but can only be read
 * back scaled through getAdd_time1000.
 */
package com.elvatra.petk.model.find;

public class ExerciseDetailEntity {



    /**
     * key_id	主键，键值
     * model_id	表单类别
     * activity_id	活动id
     * uid   用户ID
     * u_name	用户昵称
     * u_hread_img	用户头像
     * title	标题
     * img_list	图片列表
     * add_time	添加时间 时间戳
     * thumbs_number	点赞数量
     */

    private String key_id;
    private String model_id;
    private String activity_id;
    private String uid;
    private String u_name;
    private String u_hread_img;
    private String title;
    /**
     * The image list is one String; this class never splits it into separate images.
     */
    private String img_list;
    private long add_time;
    /**
     * The like count is kept as a String, so callers must parse it before comparing or adding.
     */
    private String thumbs_number;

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

    /**
     * Multiplies add_time by 1000 to turn a seconds timestamp into milliseconds, e.g. 1547128880
     * becomes 1547128880000, and an unset value gives 0. There is no unscaled getter, so only the
     * millisecond form can be read.
     */
    public long getAdd_time1000() {
        return add_time * 1000;
    }

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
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

    public String getU_hread_img() {
        return u_hread_img;
    }

    public void setU_hread_img(String u_hread_img) {
        this.u_hread_img = u_hread_img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_list() {
        return img_list;
    }

    public void setImg_list(String img_list) {
        this.img_list = img_list;
    }

    public String getThumbs_number() {
        return thumbs_number;
    }

    public void setThumbs_number(String thumbs_number) {
        this.thumbs_number = thumbs_number;
    }
}
