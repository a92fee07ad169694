package com.elvatra.petk.model.circle;

/**
 * 话题页的回复事件：type 1 回复一条回复（msg 为 HotTalkEntity），2 回复楼中楼（msg 为 ChildBean），
 * 5 回复楼主（msg 为 null）。
 */
public class EventEntity {

    private int type;
    private Object msg;

    public EventEntity(int type, Object msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public Object getMsg() {
        return msg;
    }
}
