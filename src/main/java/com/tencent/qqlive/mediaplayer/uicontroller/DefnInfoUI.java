package com.tencent.qqlive.mediaplayer.uicontroller;

/**
 * A definition as the controls show it: its key, its shown name and whether it is for VIP users.
 */
public class DefnInfoUI {
    private String mDefn;
    private String mDefnShowName;
    private int mIsVip;

    public String getmDefn() {
        return mDefn;
    }

    public void setmDefn(String value) {
        mDefn = value;
    }

    public String getmDefnShowName() {
        return mDefnShowName;
    }

    public void setmDefnShowName(String value) {
        mDefnShowName = value;
    }

    public int isVip() {
        return mIsVip;
    }

    public void setIsVip(int value) {
        mIsVip = value;
    }
}
