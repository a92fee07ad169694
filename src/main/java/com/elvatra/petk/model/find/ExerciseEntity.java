/*
 * Plain data holder for an activity: its title, content, time window, participant count, share
 * image, whether the current user took part and the places left. The three times are longs with
 * raw getters and setters, and only the end time also has a scaled accessor for millisecond use.
 */
package com.elvatra.petk.model.find;

public class ExerciseEntity {


    /**
     * key_id	主键，键值
     * model_id	表单类别
     * add_time	添加时间 时间戳
     * title	标题
     * content	内容
     * start_time	开始时间 时间戳
     * end_time	结束时间 时间戳
     * u_number	人数
     * img 分享图片
     * partake 我的是否参与过
     * surplus 单个名额还剩下多少
     */

    private String key_id;
    private String model_id;
    private long add_time;
    private String title;
    private String content;
    /**
     * Start and end are kept as raw longs, and this class does not check that start comes before
     * end.
     */
    private long start_time;
    private long end_time;
    /**
     * The participant count, the partake flag and the surplus stay Strings, so any numeric
     * comparison needs parsing first.
     */
    private String u_number;
    private String img;
    private String partake;
    private String surplus;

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

    public void setAdd_time(long add_time) {
        this.add_time = add_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    /**
     * Scales end_time by 1000, e.g. 1547128880 becomes 1547128880000. start_time and add_time have
     * no such accessor, so callers must multiply those themselves.
     */
    public long getEnd_time1000() {
        return end_time * 1000;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getU_number() {
        return u_number;
    }

    public void setU_number(String u_number) {
        this.u_number = u_number;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPartake() {
        return partake;
    }

    public void setPartake(String partake) {
        this.partake = partake;
    }

    public String getSurplus() {
        return surplus;
    }

    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }
}
