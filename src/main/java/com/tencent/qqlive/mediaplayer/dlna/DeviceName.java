package com.tencent.qqlive.mediaplayer.dlna;

/**
 * How a renderer is shown in the device list: its names, whether it can be cast to now
 * ("unusable" is true when a live Device is attached) and whether it is the active one.
 */
public class DeviceName {
    public String mainName;
    public String subName;
    public boolean unusable;
    public boolean isActived;
}
