package com.elvatra.petk.model.event;

public class MainEvent {

    /**
     * Stays -1 unless a sender sets it, so -1 means no item given.
     */
    public int currentItem = -1;
    public String badgeFamily = null;// 实心圆：" "  或  badge数字
    public String badgeFind = null;// 实心圆：" "  或  badge数字
    public String badgeMsg = null;// 实心圆：" "  或  badge数字
    public String badgeMore = null;// 实心圆：" "  或  badge数字

    public boolean openCameraSelectView = false;
}
