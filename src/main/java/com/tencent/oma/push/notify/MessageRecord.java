package com.tencent.oma.push.notify;

import com.tencent.oma.push.dump.ToStringUtil;

import java.io.Serializable;

public class MessageRecord implements Serializable, Comparable {
    private String msg; //原始推送消息

    private long time;//收到消息的时间

    private int tryTimes;//已尝试发送的次数

    private int state;//状态: 1 已收到, 2 已发出

    /**
     * A fixed serialVersionUID keeps records serialized earlier readable after compatible class
     * changes.
     */
    private static final long serialVersionUID = -7290590243887154255L;


    @Override
    public int compareTo(Object another) {
        return compareMsg((MessageRecord) another);
    }

    /**
     * time is taken from the local clock in milliseconds when the record is built.
     */
    public MessageRecord(String msg) {
        this.msg = msg;
        this.time = System.currentTimeMillis();
        this.state = 1;
        tryTimes = 0;
    }

    public void markSent() {
        state = 2;
    }

    public void incrementTryTimes() {
        tryTimes++;
    }

    public boolean isSent() {
        return state == 2;
    }


    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

    public int getTryTimes() {
        return tryTimes;
    }


    @Override
    public String toString() {
        ToStringUtil.ToStringHelper helper = ToStringUtil.forObject(this);
        helper.add("msg", msg);
        helper.addLong("time", time);
        Object stateValue = (state == 1) ? "MSG_RECEIVED_STATE" : Integer.valueOf(2);
        helper.add("state", stateValue);
        helper.addInt("try-times", tryTimes);
        return helper.toString();
    }

    /**
     * Two records with the same text are equal whatever their time, state or attempt count, so a
     * hash-based collection keeps only one of them.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (!(o instanceof MessageRecord)) return false;
        MessageRecord another = (MessageRecord) o;
        return msg.equals(another.msg);
    }

    @Override
    public int hashCode() {
        return msg.hashCode();
    }

    /**
     * Orders records by text. A null other record or null other text puts this one first (-1), and
     * a null own text puts it after (1).
     */
    public int compareMsg(MessageRecord another) {
        if (another == null || another.msg == null) {
            return -1;
        }
        return msg == null ? 1 : msg.compareTo(another.msg);
    }
}
