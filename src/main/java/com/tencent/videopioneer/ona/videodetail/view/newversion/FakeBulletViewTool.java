/*
 * Maps each FakeBulletViewType to a row view for one of two lists: createView builds bullet item
 * views, and createDetailView builds the chat room's rows. The blank type inflates the same layout
 * in both. ItemHolder pairs a type with its row data for adapters.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;

import java.io.Serializable;

public class FakeBulletViewTool {
    /**
     * Every constant has a case, so the result is non-null for any type; a null type throws
     * NullPointerException at the switch.
     */
    public static View createView(FakeBulletViewType viewType, Context c) {
        View view = null;
        switch (viewType) {

            case FAKE_BULLET_MY:
                view = new BulletCommentItemView(c);
                break;
            case FAKE_BULLET_OTHER:
                view = new BulletItemAView(c);
                break;
            case FAKE_SUGGEST_MY:
                view = new BulletItemDView(c);
                break;
            case FAKE_SUGGEST_OTHER:
                view = new BulletItemCView(c);
                break;
            case FAKE_WATCH_ENTER:
                view = new BulletWatchItemView(c);
                break;
            case FAKE_BULLET_BLINK:
                // Inflated without a parent, so the layout root's layout_ attributes are not
                // applied until a parent adds the view.
                view = LayoutInflater.from(c).inflate(R.layout.item_video_detail_bullet_blank, null);
                break;
            default:
                break;
        }
        return view;
    }

    public static View createDetailView(FakeBulletViewType viewType, Context c) {
        View view = null;
        // The chat room's rows, whose data is a MyComment.
        switch (viewType) {

            case FAKE_BULLET_MY:
                view = new FakeBulletMyView(c);
                break;
            case FAKE_BULLET_OTHER:
                view = new FakeBulletOppsitView(c);
                break;
            case FAKE_SUGGEST_MY:
                view = new FakeSuggestMyView(c);
                break;
            case FAKE_SUGGEST_OTHER:
                view = new FakeSuggestOtherView(c);
                break;
            case FAKE_WATCH_ENTER:
                view = new FakeBulletWatchEnter(c);
                break;
            case FAKE_BULLET_BLINK:
                view = LayoutInflater.from(c).inflate(R.layout.item_video_detail_bullet_blank, null);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Serializing a holder also serializes data, so data that is not Serializable throws
     * NotSerializableException.
     */
    public static class ItemHolder implements Serializable {
        private static final long serialVersionUID = 1L;
        public FakeBulletViewType type;
        public Object data;

        public ItemHolder(FakeBulletViewType type, Object data) {
            this.type = type;
            this.data = data;
        }

        @Override
        public String toString() {
            return "viewType->" + type + ",data->" + data;
        }
    }
}
