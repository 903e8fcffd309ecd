package com.tencent.videopioneer.ona.view.guest;

/**
 * The kinds of rows of the personal lists: a date title, a video, an album. Their index is the
 * adapters' item view type: titles and videos take 0 and 1, so a list of only these two counts 2
 * view types.
 */
public enum PersonalViewType {
    COMMON_TITLE,
    GUEST_LIST_ITEM,
    GUEST_LIST_ALBUM;

    public static int toInt(PersonalViewType viewType) {
        return viewType.ordinal();
    }
}
