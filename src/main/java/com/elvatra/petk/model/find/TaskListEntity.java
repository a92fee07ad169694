/*
 * Plain data holder for one training task: its key, form type, tutorial content, tag, sort
 * position, add time, finish flag and an associated pet id. Every field is a String except the int
 * finish flag, and each has a getter/setter pair.
 */
package com.elvatra.petk.model.find;

public class TaskListEntity {

    /**
     * add_time : 1547128880
     * model_id : tc_train_pat_list
     * sort : 9
     * id : 10
     * content : 哒哒哒哒哒哒哒道德
     * train_tag : 添加
     * is_finish
     * key_id	主键，键值
     * content	内容(教程)
     * model_id	表单类别
     * train_tag	任务标签
     * add_time	添加时间 时间戳
     * sort	序号
     * is_finish 任务是否已完成 0=否 1=是
     *
     */



    private String key_id;
    private String model_id;
    private String content;
    private String train_tag;
    /**
     * sort is a String, so sorting on it directly compares text and puts "10" before "9". Parse it
     * to an int for numeric order.
     */
    private String sort;
    private String add_time;
    /**
     * petId is named in camelCase, unlike the other fields.
     */
    private String petId;
    /**
     * is_finish is an int that defaults to 0, the not-finished value, when it is never set.
     */
    private int is_finish;

    public String getPetId() {
        return petId;
    }

    public void setPetId(String petId) {
        this.petId = petId;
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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getTrain_tag() {
        return train_tag;
    }

    public void setTrain_tag(String train_tag) {
        this.train_tag = train_tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }
}
