package com.tencent.videopioneer.ona.videodetail.view.newversion;

/**
 * View types for the video detail list. Each code equals the constant's declaration index, from 0
 * to 15.
 */
public enum VideoDetailViewType {
    VIDEO_DETAIL_TITLE(0),

    VIDEO_DETAIL_TOOLBAR(1),

    VIDEO_DETAIL_EPOSIDTE(2),

    VIDEO_DETAIL_MOVIE_RECOMMEND(3),

    VIDEO_DETAIL_TAG_RECOMMEND(4),

    VIDEO_DETAIL_ALBUM(5),

    VIDEO_DETAIL_WATCHING(6),

    VIDEO_DETAIL_INTERESRT_TAG(7),

    VIDEO_DETAIL_COMMENT_EDIT(8),//评论 输入框发表评论

    VIDEO_DETAIL_KANKAN_ALBUM(9),//刻看推荐专辑

    VIDEO_DETAIL_RELATIVE_ABLBUM(10),//相关推荐专辑

    VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE(11),

    VIDEO_DETAIL_SPREAD_BUTTON(12),//电影详情展开按钮

    VIDEO_DETAIL_COMMENT_ITEM(13),//评论item布局

    VIDEO_DETAIL_RECOMMEND(14),

    VIDEO_DETAIL_ECPIPSITION(15);

    private int code = 0;

    private VideoDetailViewType(int code) {
        this.code = code;
    }

    /**
     * Returns null for any code outside 0 to 15. A new constant needs its own case here, or it can
     * never be looked up by code.
     */
    public static VideoDetailViewType fromValue(int code) {
        VideoDetailViewType type = null;

        switch (code){

            case 0:
                type = VideoDetailViewType.VIDEO_DETAIL_TITLE;
                break;
            case 1:
                type = VideoDetailViewType.VIDEO_DETAIL_TOOLBAR;
                break;
            case 2:
                type = VideoDetailViewType.VIDEO_DETAIL_EPOSIDTE;
                break;
            case 3:
                type = VideoDetailViewType.VIDEO_DETAIL_MOVIE_RECOMMEND;
                break;
            case 4:
                type = VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND;
                break;
            case 5:
                type = VideoDetailViewType.VIDEO_DETAIL_ALBUM;
                break;
            case 6:
                type = VideoDetailViewType.VIDEO_DETAIL_WATCHING;
                break;
            case 7:
                type = VideoDetailViewType.VIDEO_DETAIL_INTERESRT_TAG;
                break;
            case 8:
                type = VideoDetailViewType.VIDEO_DETAIL_COMMENT_EDIT;
                break;
            case 9:
                type = VideoDetailViewType.VIDEO_DETAIL_KANKAN_ALBUM;
                break;
            case 10:
                type = VideoDetailViewType.VIDEO_DETAIL_RELATIVE_ABLBUM;
                break;
            case 11:
                type = VideoDetailViewType.VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE;
                break;
            case 12:
                type = VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON;
                break;
            case 13:
                type = VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM;
                break;
            case 14:
                type = VideoDetailViewType.VIDEO_DETAIL_RECOMMEND;
                break;
            case 15:
                type = VideoDetailViewType.VIDEO_DETAIL_ECPIPSITION;
                break;
        }

        return type;
    }

    /**
     * Throws NullPointerException when type is null. A code from here maps back to the same
     * constant in fromValue.
     */
    public static int toValue(VideoDetailViewType type) {
        return type.code;
    }

    /**
     * The row type of the detail list (DetailListViewAdapter): 0 to 5, one for each of the types
     * that list shows; -1 for the others.
     */
    public static int toInt(VideoDetailViewType type) {
        switch (type) {
            case VIDEO_DETAIL_TOOLBAR:
                return 0;
            case VIDEO_DETAIL_RECOMMEND:
                return 1;
            case VIDEO_DETAIL_WATCHING:
                return 2;
            case VIDEO_DETAIL_ECPIPSITION:
                return 3;
            case VIDEO_DETAIL_COMMENT_EDIT:
                return 4;
            case VIDEO_DETAIL_COMMENT_ITEM:
                return 5;
            default:
                return -1;
        }
    }
}
