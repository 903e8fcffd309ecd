/*
 * Maps card style numbers to feed item views, reusing a convertView only when it is already the
 * matching class. It also maps a feed item's idType to the id string used when sending comments.
 * isSupportedType accepts exactly the styles with a dedicated view: 1, 2 and 10.
 */
package com.tencent.videopioneer.ona.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.view.LongVideoItemView;
import com.tencent.videopioneer.ona.view.ShortVideoItemView;

public class DynamicViewFactory {
    public static View createView(int cardStyle,Context context, View convertView) {
        View view;
        switch(cardStyle) {
        case 1:
            // A convertView of another class is replaced with a new view of the class this style
            // needs.
            if(convertView == null || !(convertView instanceof ShortVideoItemView)) {
                view = new ShortVideoItemView(context);
            } else {
                view = convertView;
            }
            break;
        case 2:
            if(convertView == null || !(convertView instanceof LongVideoItemView)) {
                view = new LongVideoItemView(context);
            } else {
                view = convertView;
            }
            break;
        case 10:
            if(convertView == null || !(convertView instanceof AlbumVideoView)) {
                view = new AlbumVideoView(context);
            } else {
                view = convertView;
            }
            break;
        default:
            // For any other style, a non-null convertView is returned whatever its class; only a
            // null one gets the default layout.
            if(convertView != null) {
                view = convertView;
            } else {
                view = createDefaultView(context);
            }
            break;
        }
        return view;
    }
    
    public static boolean isSupportedType(int type) {
        boolean isSupported = false;
        switch (type) {
        case 1:
            isSupported = true;
            break;
        case 2:
            isSupported = true;
            break;
        case 10:
            isSupported = true;
            break;
        default:
            break;
        }
        return isSupported;
    }
    
    private static View createDefaultView(Context context) {
       // Inflated with a null parent, so the root's XML layout params are not applied.
       return  LayoutInflater.from(context).inflate(R.layout.dynamic_default_view, null);
    }
    
    public static String getItemIdentifier(FeedItem feedItem) {
        // idType 1 gives vid, 2 gives cid, 3 gives lid and 10 gives kkColId; any other type gives
        // an empty string.
        if(feedItem.idType == 1) {
            return feedItem.vid;
        } else if(feedItem.idType == 2) {
            return feedItem.cid;
        } else if(feedItem.idType == 3) {
            return feedItem.lid;
        } else if(feedItem.idType == 10){
            return feedItem.kkColId;
        }
        return "";
    }
}
