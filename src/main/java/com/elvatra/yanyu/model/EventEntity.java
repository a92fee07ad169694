package com.elvatra.yanyu.model;

/**
 * EventBus 通用事件: type 区分事件, data 为附带的数据.
 */
public class EventEntity {

    public int type;
    public Object data;

    public Object getData() {
        return data;
    }
}
