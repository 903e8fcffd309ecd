/*
 * The feed id, the comment to locate and possibly a loaded FeedItem come from the intent, and
 * actionUrl parameters override the ids. A FeedItem passed in is shown at once, and the detail
 * request always runs. Each loaded item goes through showFeed, which binds the card header and
 * builds a new CommentAdapter that loads the comments. Replies go through that adapter's input.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dynamic.CommentAdapter;
import com.tencent.videopioneer.ona.dynamic.DynamicViewFactory;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.model.FeedDetailModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.view.FeedCardView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.HashMap;

/**
 * The detail page of one feed item: the item's card, then its comments, where the user replies.
 * It is opened with a feed id (and the comment to show), or with a feed item already loaded, or by
 * an actionUrl "FeedDetailActivity?feedId=...&locate_id=...".
 */
public class FeedDetailActivity extends CommonActivity implements BaseModel.IModelListener,
        CommentAdapter.CommentsLoadListener {
    /**
     * These keys double as actionUrl parameter names, so "feedId" and "locate_id" are read from
     * both places.
     */
    private static final String EXTRA_FEED_ID = "feedId";
    private static final String EXTRA_LOCATE_ID = "locate_id";
    private static final String EXTRA_FEED_ITEM = "feedItem";

    long feedId;
    long locateCmtId;
    FeedDetailModel detailModel;
    PullToRefreshListView2 refreshView;
    TextView tipsView;
    private FeedItem feedItem;
    private View cardView;
    private CommentAdapter commentAdapter;

    public static void startActivity(Context context, long feedId) {
        launch(context, feedId, 0L);
    }

    public static void startActivity(Context context, FeedItem feedItem) {
        launch(context, feedItem);
    }

    public static void launch(Context context, long feedId, long cmtId) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        intent.putExtra(EXTRA_FEED_ID, feedId);
        intent.putExtra(EXTRA_LOCATE_ID, cmtId);
        context.startActivity(intent);
    }

    public static void launch(Context context, FeedItem feedItem) {
        Intent intent = new Intent(context, FeedDetailActivity.class);
        // The id is put as well, so the detail request runs for this same feed.
        intent.putExtra(EXTRA_FEED_ID, feedItem.feedId);
        intent.putExtra(EXTRA_FEED_ITEM, feedItem);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_detail);
        Intent intent = getIntent();
        feedId = intent.getLongExtra(EXTRA_FEED_ID, 0L);
        locateCmtId = intent.getLongExtra(EXTRA_LOCATE_ID, 0L);
        // This is null when the page was opened by id or by actionUrl.
        feedItem = (FeedItem) intent.getSerializableExtra(EXTRA_FEED_ITEM);
        String actionUrl = intent.getStringExtra("actionUrl");
        // An actionUrl replaces both ids from the extras, and a missing or bad value becomes 0.
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> params = ActionManager.getActionParams(actionUrl);
            if (params != null) {
                feedId = parseLong(params.get(EXTRA_FEED_ID));
                locateCmtId = parseLong(params.get(EXTRA_LOCATE_ID));
            }
        }
        findViewById(R.id.feed_detail_back).setOnClickListener(new FeedDetailBackClickListener(this));
        tipsView = (TextView) findViewById(R.id.tips_view);
        refreshView = (PullToRefreshListView2) findViewById(R.id.refresh_view);
        refreshView.setOnRefreshListener(new FeedDetailRefreshListener(this));
        detailModel = new FeedDetailModel();
        detailModel.register(this);
        // A passed-in item is shown straight away, then replaced when the request below returns.
        if (feedItem != null) {
            showFeed(feedItem);
        }
        // The request runs in every case, even with an item already shown, so the page ends up
        // with the server's copy.
        detailModel.requestFeedDetail(feedId, locateCmtId);
    }

    /**
     * Null or empty gives 0, and so does a non-number such as "12x", instead of throwing.
     */
    private static long parseLong(String value) {
        try {
            return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private void showFeed(FeedItem item) {
        feedItem = item;
        // The header is made once from the first item's videoType and reused, so a later item of
        // another type is bound into the first card's kind.
        if (cardView == null) {
            cardView = DynamicViewFactory.createView(item.videoType, this, null);
            ((ListView) refreshView.getRefreshableView()).addHeaderView(cardView);
        }
        // Data is bound only when the factory gave a FeedCardView; any other view stays as made.
        if (cardView instanceof FeedCardView) {
            ((FeedCardView) cardView).bindData(0, item, null);
        }
        // The old adapter is released before a new one replaces it. Each showFeed, including the
        // one after loading, starts a fresh comment load.
        if (commentAdapter != null) {
            commentAdapter.release();
        }
        commentAdapter = new CommentAdapter(this, item);
        commentAdapter.setListener(this);
        refreshView.setAdapter(commentAdapter);
        commentAdapter.refreshComments();
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean hasNextPage, Object appdata) {
        // Always false and 0: the list gets no next page or error, and errors go to the tips bar.
        refreshView.onRefreshComplete(false, 0);
        // A success with no item leaves the page as it was.
        if (errCode == 0 && detailModel.getFeedItem() != null) {
            showFeed(detailModel.getFeedItem());
        } else if (errCode != 0) {
            showTips(getString(R.string.feed_detail_load_failed, errCode));
        }
    }

    /** A comment load ends the list's refresh as the feed's load does, and a failed one is told in the tips. */
    @Override
    public void onCommentsLoaded(int errorCode, boolean preload, boolean more, boolean isEmpty, Object obj) {
        // The list ends its refresh with no next page and no error, as after the feed's load.
        refreshView.onRefreshComplete(false, 0);
        if (errorCode != 0) {
            showTips(getString(R.string.feed_detail_load_failed, errorCode));
        }
    }

    /** Opens the input to reply to this comment of the feed. */
    public void replyComment(CmtInfo comment) {
        // Before the first feed is shown there is no adapter, so this does nothing.
        if (commentAdapter != null) {
            commentAdapter.showReplyInput(comment);
        }
    }

    /** Opens the input for a comment on the feed (cmtItem null) or a reply to cmtItem. */
    public void showInputDlg(FeedItem item, CmtInfo cmtItem) {
        // Only the comment is passed on, so item is not used. This does nothing before a feed is
        // shown.
        if (commentAdapter != null) {
            commentAdapter.showReplyInput(cmtItem);
        }
    }

    /** Shows text in the tips bar for a few seconds. */
    public void showTips(String text) {
        // Posting to the UI thread lets callers on any thread use this.
        runOnUiThread(new TipsShowRunnable(this, text));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super stops late results reaching the destroyed page.
        detailModel.unregister(this);
        if (commentAdapter != null) {
            commentAdapter.release();
        }
        super.onDestroy();
    }
}
