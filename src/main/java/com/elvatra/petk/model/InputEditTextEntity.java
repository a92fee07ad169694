/*
 * Plain mutable holder for one editable row. The display text and the submitted value are kept
 * apart, so a row can show one string while it sends another under key. Each field starts null or
 * zero until set.
 */
package com.elvatra.petk.model;

/**
 * 宠物资料中可编辑的一行。type 为 XiaozhuInfoHolder 的 TYPE_ 常量；text 是显示的文字，
 * value 是提交给服务器的值（key 为字段名），id 是该行在列表中的位置。
 */
public class InputEditTextEntity {

    private int id;
    private String key;
    private String name;
    private String hint;
    private int type;
    /**
     * Changing text alone does not change what is submitted; value must be set as well.
     */
    private String text;
    private String value;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
