package com.elvatra.petk;

/**
 * 常量...
 */

public class ConstAuth {
    /**
     * 事件 - 所有权限 FF
     */
    public static final int AUTH_ALL = 0xff;
    /**
     * 事件 - 上帝记录权限
     */
    public static final int AUTH_SZJL = 0x01;

    /**
     * 事件 - 育宠经验权限
     */
    public static final int AUTH_YMJZ = 0x02;

    /**
     * 事件 - 发说说权限
     */
    public static final int AUTH_FS = 0x04;

    /**
     * 事件 - 养宠小常识权限
     */
    public static final int AUTH_YXC = 0x08;

    /**
     * 事件 - 基础配置权限
     */
    public static final int AUTH_JZSGZ = 0x10;

    /**
     * 事件 - 销售商配置权限
     */
    public static final int AUTH_XZSGZ = 0x20;

    /**
     * 事件 - 亲友团权限
     */
    public static final int AUTH_QYT = 0x40;

    /**
     * 事件 - 内销咨询权限
     */
    public static final int AUTH_XZXX = 0x80;
}
