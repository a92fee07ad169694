/*
 * Adds three read-only strings to ExerciseEntity; each stays null if it is never set, and is_open
 * holds its flag as text rather than as a number.
 */
package com.elvatra.petk.model.find;

/**
 * 活动详情页头部：活动本身（key_id、title、img 等）加上 detail、is_open（"0" 为不可参加）
 * 与 start_to_end_time_name（起止时间文字）。
 */
public class ExerciseTitleEntity extends ExerciseEntity {

    private String detail;
    private String is_open;
    private String start_to_end_time_name;

    public String getDetail() {
        return detail;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getStart_to_end_time_name() {
        return start_to_end_time_name;
    }
}
