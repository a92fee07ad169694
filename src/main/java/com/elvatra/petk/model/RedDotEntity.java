/*
 * Read-only badge data: any field left unset stays 0 for the seven counts and null for find.
 */
package com.elvatra.petk.model;

/**
 * 红点数：a1 家庭，a2 圈子，a3 资讯，a4 训练，a5 活动，a6 商城，a7 消息；find 是发现页角标文字。
 */
public class RedDotEntity {

    private int a1;
    private int a2;
    private int a3;
    private int a4;
    private int a5;
    private int a6;
    private int a7;
    /**
     * This one is text, not a number like a1 to a7.
     */
    private String find;

    public int getA1() {
        return a1;
    }

    public int getA2() {
        return a2;
    }

    public int getA3() {
        return a3;
    }

    public int getA4() {
        return a4;
    }

    public int getA5() {
        return a5;
    }

    public int getA6() {
        return a6;
    }

    public int getA7() {
        return a7;
    }

    public String getFind() {
        return find;
    }
}
