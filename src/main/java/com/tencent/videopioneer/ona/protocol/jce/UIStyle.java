/*
 * Holds display-style settings, six strings and one integer gravity, and maps them to Jce tags 0
 * through 6. Every field is optional on both sides: writeTo leaves out any string that is null,
 * and readFrom reads each tag with isRequire false, so a peer may send any subset.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 界面风格数据，
 * Jce定义：
 * struct UIStyle{
 string themeColor;        //色调颜色
 string subThemeColor;    //辅助色
 string floatThemeColor;    //悬浮层色调色
 string fontColor;        //字体颜色
 string fontSize;    //字体大小
 int contentGravity;            //内容填充方向
 string backgroundRes;    //背景资源
 };

 */
public final class UIStyle extends JceStruct {
    //色调颜色
    public String themeColor = "";
    //辅助色
    public String subThemeColor = "";
    //悬浮层色调色
    public String floatThemeColor = "";
    //字体颜色
    public String fontColor = "";
    //字体大小
    public String fontSize = "";
    //内容填充方向
    public int contentGravity = 0;
    //背景资源
    public String backgroundRes = "";

    public UIStyle() {
    }

    public UIStyle(String themeColor, String subThemeColor, String floatThemeColor, String fontColor, String fontSize, int contentGravity, String backgroundRes) {
        this.themeColor = themeColor;
        this.subThemeColor = subThemeColor;
        this.floatThemeColor = floatThemeColor;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.contentGravity = contentGravity;
        this.backgroundRes = backgroundRes;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped, so its tag is simply absent from the output; an empty string
        // is still written.
        if (null != themeColor) {
            _os.write(themeColor, 0);
        }
        if (null != subThemeColor) {
            _os.write(subThemeColor, 1);
        }
        if (null != floatThemeColor) {
            _os.write(floatThemeColor, 2);
        }
        if (null != fontColor) {
            _os.write(fontColor, 3);
        }
        if (null != fontSize) {
            _os.write(fontSize, 4);
        }
        // contentGravity is a primitive int with no null case, so it is always written, as 0 when
        // unset.
        _os.write(contentGravity, 5);
        if (null != backgroundRes) {
            _os.write(backgroundRes, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        themeColor = _is.readString(0, false);
        subThemeColor = _is.readString(1, false);
        floatThemeColor = _is.readString(2, false);
        fontColor = _is.readString(3, false);
        fontSize = _is.readString(4, false);
        // Passing the current contentGravity as the default means an absent tag 5 leaves the field
        // at its existing value, 0 on a fresh instance.
        contentGravity = _is.read(contentGravity, 5, false);
        backgroundRes = _is.readString(6, false);
    }
}
