/*
 * Plain data holder for an entry the user took part in. It carries the same fields as
 * ExerciseDetailEntity plus the activity title. Each field has a getter/setter pair, and add_time
 * also has getAdd_time1000, so callers can read either the raw value or the millisecond form.
 */
package com.elvatra.petk.model.find;

public class MyJoinEntity {


    /**
     * key_id	主键，键值
     * model_id	表单类别
     * uid   用户ID
     * u_name	用户昵称
     * u_hread_img	用户头像
     * activity_id	活动id
     * activity_title	活动名称
     *
     */

    private String key_id;
    private String model_id;
    private long add_time;
    private String activity_id;
    private String uid;
    private String u_name;
    private String u_hread_img;
    /**
     * title is the entry's own title and is separate from activity_title, which names the activity
     * the entry belongs to.
     */
    private String title;
    private String img_list;
    /**
     * The like count stays a String, so it must be parsed before comparing or summing.
     */
    private String thumbs_number;
    /**
     * This is the one field that ExerciseDetailEntity lacks.
     */
    private String activity_title;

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

    public long getAdd_time() {
        return add_time;
    }

    /**
     * Returns add_time times 1000, e.g. 1547128880 becomes 1547128880000, and an unset value stays
     * 0.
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

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }
}
