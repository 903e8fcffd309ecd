package com.tencent.qqlive.mediaplayer.api;

/**
 * A DLNA renderer as the app lists it: its names, its unique device name (udn) and its state.
 */
public class TVK_DlnaDevice {
    public String mainName;
    public String subName;
    public String udn;
    public boolean usable;
    public boolean isActived;
}
