package com.tencent.qqlive.ona.player.event;

/**
 * An event of the player's views and controllers: its type and the data that goes with it.
 */
public class PlayerEvent {
    private final int type;
    private final Object data;

    private PlayerEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public static PlayerEvent create(int type) {
        return new PlayerEvent(type, null);
    }

    public static PlayerEvent create(int type, Object data) {
        return new PlayerEvent(type, data);
    }

    public static PlayerEvent makeEvent(int type) {
        return create(type);
    }

    public static PlayerEvent makeEvent(int type, Object data) {
        return create(type, data);
    }

    public int getType() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getId() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public Object getMessage() {
        return data;
    }

    /** Marks the event as handled by a player view. */
    public void handle() {
        handled = true;
    }

    private boolean handled;

    @Override
    public String toString() {
        return "PlayerEvent(" + type + (data != null ? ", " + data : "") + ")";
    }
}
