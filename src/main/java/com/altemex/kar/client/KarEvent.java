/*
 * Start or end event passed to UniKarCallback.onEvent, tagged with the TAGEnum of its request.
 * eventType is a plain int with no range check, so whatever value is set is reported unchanged.
 */
package com.altemex.kar.client;

/**
 * 请求的开始/结束事件. eventType 先为 1(开始)/2(结束), 再由各管理类换成具体事件码.
 */
public class KarEvent {
    private TAGEnum tag;
    private int eventType;

    public TAGEnum getTag() {
        return tag;
    }

    public void setTag(TAGEnum tag) {
        this.tag = tag;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    @Override
    public String toString() {
        return "tag = " + tag + ", eventType = " + eventType;
    }
}
