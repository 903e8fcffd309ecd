/*
 * Lists the six kinds of fake bullet rows, each with a fixed int code 0 to 5 in declaration order,
 * read through the static getValue.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

public enum FakeBulletViewType {
    FAKE_BULLET_MY(0),
    FAKE_BULLET_OTHER(1),
    FAKE_SUGGEST_MY(2),
    FAKE_SUGGEST_OTHER(3),
    FAKE_WATCH_ENTER(4),
    FAKE_BULLET_BLINK(5);

    private int value = 0;

    private FakeBulletViewType(int value) {
        this.value = value;
    }

    public static int getValue(FakeBulletViewType viewType) {
        return viewType.value;
    }
}
