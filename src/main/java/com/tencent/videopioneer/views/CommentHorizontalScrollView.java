/*
 * Shows a horizontally scrolling row of CommentEmotionView avatars for one feed item and reports
 * the current user's emoticon choice to the server. setCommentData must run first, because it
 * stores the FeedItem that updateEmotion edits and that sendRequest reads the feed id from. The
 * row's children stay in the same order as feedItem.vecWatchFrd and are reused where possible.
 * updateEmotion keeps the row and the list in step when it inserts the user at the front.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonResources;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LiftCardsReportRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

/**
 * 用于横屏滚动显示表情＋头像的自定义HorizontalScrollView
 */
public class CommentHorizontalScrollView extends HorizontalScrollView implements IProtocolListener {

    private LinearLayout mComentGroup;
    private FeedItem mFeedItem;

    public CommentHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    public CommentHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public CommentHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        // Single child that holds all entries, since HorizontalScrollView allows only one direct
        // child.
        mComentGroup = new LinearLayout(context);
        mComentGroup.setOrientation(LinearLayout.HORIZONTAL);
        mComentGroup.setGravity(Gravity.CENTER_VERTICAL);
        addView(mComentGroup, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setCommentData(FeedItem feedItem) {
        mFeedItem = feedItem;
        // A null or empty list removes every entry.
        if (feedItem.vecWatchFrd != null && feedItem.vecWatchFrd.size() > 0) {
            int group = feedItem.vecWatchFrd.size();//组元素
            int child = mComentGroup.getChildCount();//孩子元素
            // Reuses existing children. For example, 5 children and 3 entries removes 2 views
            // starting at index 3, then updates the first 3 in place.
            if (child > group) {//删除多余的孩子
                mComentGroup.removeViewsInLayout(feedItem.vecWatchFrd.size(), child - group);
            }
            for (int i = 0; i < feedItem.vecWatchFrd.size(); i++) {
                PersonalInfo info = feedItem.vecWatchFrd.get(i);

                View childView = mComentGroup.getChildAt(i);
                if (childView == null) {
                    CommentEmotionView emotionView = new CommentEmotionView(getContext());
                    emotionView.setData(info, feedItem.videoType);
                    mComentGroup.addView(emotionView);
                } else {
                    // The cast assumes the row holds only CommentEmotionView children, which is
                    // all the methods shown here add.
                    CommentEmotionView emotionView = (CommentEmotionView) childView;
                    emotionView.setData(info, feedItem.videoType);
                }

            }
        } else {
            mComentGroup.removeAllViews();
        }

    }

    /**
     * 判断自己是否已在列表中：是则更新其emotion，否则在首位新增，然后上报
     *
     * @param length emotion的id
     */
    public void updateEmotion(int length) {
        boolean hasLikedByMyself = false;
        for (int i = 0; i < mComentGroup.getChildCount(); i++) {
            View childView = mComentGroup.getChildAt(i);
            if (childView != null && childView instanceof CommentEmotionView) {
                CommentEmotionView emotionView = (CommentEmotionView) childView;
                if (emotionView.isMyself()) {
                    hasLikedByMyself = true;
                    emotionView.changeEmotion(length);
                    // Scrolls so your own entry starts at the left edge, e.g. index 3 with a 90px
                    // width gives scrollX 270. This assumes every entry has that same width.
                    setScrollX((int) (emotionView.getSWidth() * i));
                    break;
                }
            }

        }
        // Not found: scroll to the start and insert at index 0 in both the row and vecWatchFrd, so
        // a later setCommentData with the same FeedItem rebuilds the same order.
        if (!hasLikedByMyself) {
            setScrollX(0);
            CommentEmotionView emotionView = new CommentEmotionView(getContext());
            emotionView.addNew(length);
            mComentGroup.addView(emotionView, 0);
            if (mFeedItem.vecWatchFrd == null) {
                mFeedItem.vecWatchFrd = new ArrayList<>();
            }
            mFeedItem.vecWatchFrd.add(0, emotionView.getPersonalInfo());
        }
        //发送请求给服务端
        sendRequest(length);
    }

    /**
     * Sequence id of the latest report. Each call replaces it, so onProtocolRequestFinish matches
     * only the newest request.
     */
    private int mRequestId;

    public void sendRequest(int length) {
        String em = EmoticonResources.getNameByIndex(length);
        long myGuid = 0;
        try {
            // A non-numeric account id is sent as 0.
            myGuid = Long.valueOf(LoginManager.getInstance().getUserAccount().getId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        mRequestId = ProtocolManager.createRequestId();
        LiftCardsReportRequest request = new LiftCardsReportRequest(myGuid, em, mFeedItem.feedId);
        ProtocolManager.getInstance().sendRequest(mRequestId, request, this);

    }

    @Override
    public void onProtocolRequestFinish(int seq, int errCode, JceStruct request, JceStruct response) {
        if (mRequestId == seq) {
        }
    }
}
