package com.tencent.videopioneer.ona.view.viewtool;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.ona.view.PersonalAlbumItemView;
import com.tencent.videopioneer.ona.view.PersonalVideoItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;

/**
 * Makes the row views of the editable lists of one's videos (history, likes): a title text, a
 * video with its check box, an album; and pairs each row's kind with its data.
 */
public class PersonalViewTool {

    public static View createView(PersonalViewType viewType, Context context) {
        switch (viewType) {
            case COMMON_TITLE:
                return new TextView(context);
            case GUEST_LIST_ITEM:
                return new PersonalVideoItemView(context);
            case GUEST_LIST_ALBUM:
                return new PersonalAlbumItemView(context);
            default:
                return null;
        }
    }

    public static class ItemHolder extends com.tencent.videopioneer.ona.view.guest.PersonalViewTool.ItemHolder {
        public ItemHolder(PersonalViewType viewType, Object data) {
            super(viewType, data);
        }
    }
}
