/*
 * One privacy item: a label and an int key, with no checks on either value.
 */
package com.elvatra.petk.model;

/**
 * 隐私设置的一项：key 是 auth 中的位（见 ConstAuth）。
 */
public class YinSiEntity {

    private String name;
    private int key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }
}
