package com.tencent.videopioneer.search.model;

import com.tencent.videopioneer.ona.protocol.vidpioneer.KanKanAlbumInfo;

/**
 * One album row of the special topic page.
 */
public class AlbumItem {
    public KanKanAlbumInfo album;

    public AlbumItem(KanKanAlbumInfo album) {
        this.album = album;
    }
}
