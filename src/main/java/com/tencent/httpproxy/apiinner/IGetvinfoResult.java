/*
 * Read-only view of a video-info request's result: success flag and error code, play URLs and clip
 * XML, format list, size, duration, fragment count, logo and type codes.
 */
package com.tencent.httpproxy.apiinner;

import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.ArrayList;

public interface IGetvinfoResult {
    String getCDNID();

    String getClipMp4Xml();

    int getDownloadType();

    int getDuration();

    int getErrorCode();

    long getFileSize();

    ArrayList getFormatList();

    int getFragmentCount();

    VideoInfo.logoInfo getLogoInfo();

    int getPaych();

    String getPlayClipXml();

    String getPlayClipXmlOnline();

    String getPlayURL();

    int getProgType();

    int getVideoFormat();

    String getXml();

    boolean isSuccess();
}
