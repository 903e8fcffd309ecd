package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.ona.videodetail.view.ONACommonTitleView;

/**
 * Makes the row views of the personal page's lists, and pairs each row's kind with its data.
 */
public class PersonalViewTool {

    /** The rows of the page's own list: a plain title text, a video, an album. */
    public static View createView(PersonalViewType viewType, Context context) {
        switch (viewType) {
            case COMMON_TITLE:
                return new TextView(context);
            case GUEST_LIST_ITEM:
                return new PersonalListItemView(context);
            case GUEST_LIST_ALBUM:
                return new PersonalAlbumItemView(context);
            default:
                return null;
        }
    }

    /** The rows of the lists under the page's tabs: a common title view, a video. */
    public static View createDetailView(PersonalViewType viewType, Context context) {
        switch (viewType) {
            case COMMON_TITLE:
                return new ONACommonTitleView(context);
            case GUEST_LIST_ITEM:
                return new PersonalListItemView(context);
            default:
                return null;
        }
    }

    public static class ItemHolder {
        public PersonalViewType viewType;
        public Object data;

        public ItemHolder(PersonalViewType viewType, Object data) {
            this.viewType = viewType;
            this.data = data;
        }
    }
}
