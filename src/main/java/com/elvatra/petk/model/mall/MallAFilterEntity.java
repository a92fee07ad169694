/*
 * One filter option that doubles as the filter result: key_id and tag_name are read-only, while
 * check, filter and type have setters for the screen to change.
 */
package com.elvatra.petk.model.mall;

/**
 * 商品筛选项（key_id、tag_name），check 为界面勾选状态。
 * 作为筛选结果发出时，filter 是勾选的 key_id 以 "|" 连接，type 是商品分类。
 */
public class MallAFilterEntity {

    private String key_id;
    private String tag_name;
    /**
     * Primitive, so every option starts unticked until setCheck(true).
     */
    private boolean check;
    private String filter;
    private String type;

    public String getKey_id() {
        return key_id;
    }

    public String getTag_name() {
        return tag_name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
