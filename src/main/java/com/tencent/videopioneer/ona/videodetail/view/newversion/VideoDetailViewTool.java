package com.tencent.videopioneer.ona.videodetail.view.newversion;

import java.io.Serializable;

public class VideoDetailViewTool {


    /**
     * Untyped single-value holder. It serializes only if value itself is serializable.
     */
    public static class ItemHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        public Object value;
    }

}
