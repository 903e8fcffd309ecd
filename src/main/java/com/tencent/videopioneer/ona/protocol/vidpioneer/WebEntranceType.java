/*
 * Enum-like set of two entrance kinds, each with an int code and a name, which either convert
 * method maps back to its instance. Each private constructor call registers its instance in the
 * static values array at the given index. For that reason values is declared before TYPE_BANNER
 * and TYPE_TEXT, so the array exists when they are built.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import java.io.Serializable;

/**
 * 入口类型
 */

public final class WebEntranceType implements Serializable {
    public static final int _TYPE_BANNER = 1;

    public static final int _TYPE_TEXT = 2;

    private int intValue;
    private String name = new String();
    private static WebEntranceType[] values = new WebEntranceType[2];

    public static final WebEntranceType TYPE_BANNER = new WebEntranceType(
            0, _TYPE_BANNER, "TYPE_BANNER");

    public static final WebEntranceType TYPE_TEXT = new WebEntranceType(1,
            _TYPE_TEXT, "TYPE_TEXT");

    /**
     * Linear search, e.g. convert(2) returns TYPE_TEXT; an unknown code returns null, or throws
     * AssertionError when assertions are enabled.
     */
    public static WebEntranceType convert(int value) {
        for (int i = 0; i < values.length; ++i) {
            if (values[i].value() == value) {
                return values[i];
            }
        }
        assert false;
        return null;
    }

    public static WebEntranceType convert(String name) {
        for (int i = 0; i < values.length; ++i) {
            if (values[i].toString().equals(name)) {
                return values[i];
            }
        }
        assert false;
        return null;
    }

    public int value() {
        return intValue;
    }

    @Override
    public String toString() {
        return name;
    }

    private WebEntranceType(int index, int value, String name) {
        this.name = name;
        this.intValue = value;
        WebEntranceType.values[index] = this;
    }

}
