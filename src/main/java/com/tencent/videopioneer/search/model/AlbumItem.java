package com.tencent.videopioneer.search.model;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * One album row of the hot albums page, and whether the user follows it.
 */
public class AlbumItem {
    public RmdVideoItem album;
    public boolean attended;

    public AlbumItem(RmdVideoItem album) {
        this.album = album;
    }
}
