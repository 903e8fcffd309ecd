package com.tencent.httpproxy.api;

/**
 * One user data entry handed to the download components: type 0 a string, 1 and 2 an int.
 */
public class UserDataClass {
    private final int dataType;
    private final String datakey;
    private final String dataValue;

    public UserDataClass(int dataType, String datakey, String dataValue) {
        this.dataType = dataType;
        this.datakey = datakey;
        this.dataValue = dataValue;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDatakey() {
        return datakey;
    }

    public String getDataValue() {
        return dataValue;
    }
}
