/*
 * Creates row views for the video detail list from a VideoDetailViewType, and keeps a row's type
 * and data together in ItemHolder.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public class VideoDetailViewTool {


    /**
     * Serializing fails with NotSerializableException when data or value holds an object that is
     * not Serializable.
     */
    public static class ItemHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Not set by the constructor; stays null unless assigned directly.
         */
        public Object value;
        /** The row type in the detail list, and the row's data. */
        public VideoDetailViewType viewType;
        public Object data;

        public ItemHolder(VideoDetailViewType viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }

    /**
     * The view of one row type of the detail list (see VideoDetailViewType.toInt).
     */
    public static View createDetailView(VideoDetailViewType viewType, Context context) {
        // Builds a new view on each call. Only the six types that toInt maps to 0 to 5 have a
        // case; all others return null, and a null viewType throws NullPointerException.
        switch (viewType) {
            case VIDEO_DETAIL_TOOLBAR:
                return new DetailToolbarView(context);
            case VIDEO_DETAIL_RECOMMEND:
                return new DetailCommonRecommendView(context);
            case VIDEO_DETAIL_WATCHING:
                return new DetailSameWatchView(context);
            case VIDEO_DETAIL_ECPIPSITION:
                return new SelectionsModuleView(context);
            case VIDEO_DETAIL_COMMENT_EDIT:
                return new CommentEditView(context);
            case VIDEO_DETAIL_COMMENT_ITEM:
                return new CommentitemRepView(context);
            default:
                return null;
        }
    }

}
