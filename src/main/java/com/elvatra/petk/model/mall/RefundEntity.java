/*
 * Mutable option with setters for every field, so options can be built in code; id and title stay
 * null until set.
 */
package com.elvatra.petk.model.mall;

/**
 * 退款申请的一个选项（服务类型或原因），check 为是否选中。
 */
public class RefundEntity {

    private String id;
    private String title;
    /**
     * Starts false, so nothing is selected until setCheck(true).
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
