package com.elvatra.petk;

/**
 * 常量...
 */

public class Const {
    /**
     * 事件-排序列表类型
     */
    public static final int EVENT_SORT_TYPE = 0x001;

    /**
     * 事件-地址列表类型
     */
    public static final int ADDRESS_LIST_TYPE = 0x002;

    /**
     * 事件-更新圈子成员
     */
    public static final int CIRCLE_ALL_MEMBER_UPDATE = 0x003;

    /**
     * 发表文件的大小
     */
    public static int UPLOADFILE_MAX_SIZE = 800 * 1024;

    /**
     * 刷新购物车数量
     */
    public static final int CART_NUM_UPDATE = 0x005;

    /**
     * 更新朋友圈
     */
    public static final int CIRCLE_LIST_UPDATE = 0x007;

    /**
     * 清空圈聊区数据
     */
    public static final int UPDATE_ACTIVE = 0x008;

    /**
     * 更新状态
     */
    public static final int UPDATE_LOAD = 0x009;

    /**
     * 关注宠友 ID
     */
    public static final String FOLLOW_ID = "1";

    /**
     * 亲宠 ID
     */
    public static final String QINYOU_ID = "0";


}
