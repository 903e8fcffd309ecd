/*
 * Pairs an album entry's download info with its video; getVideoId prefers the download info's vid,
 * then the video's vid, then an empty string.
 */
package com.tencent.videopioneer.download.view;

import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

public class AlbumItem {
    public DownloadInfo downloadInfo;
    public RmdVideoItem video;

    public AlbumItem () {

    }

    public String getVideoId(){
        String vid = video != null ? video.getVid() : "";
        vid = downloadInfo != null ? downloadInfo.getVid() : vid;
        return vid;
    }
}
