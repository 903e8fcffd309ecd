/*
 * Polls the like-and-comment list for one video and pushes it to a callback as display items.
 * startPolling posts a CommentRefreshTask, which calls requestComments. The model answers through
 * onLoadFinish, which reschedules the task six seconds later while polling is on and, on success,
 * converts the response items in buildCommentItems. bindVideoItem must run before polling so that
 * the comment key and the callback are set. The state field, 0 while polling and 1 when stopped,
 * gates both rescheduling and delivery.
 */
package com.tencent.videopioneer.ona.manager;

import android.os.Handler;
import android.text.format.DateUtils;

import com.tencent.videopioneer.ona.model.LikeAndCommentModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.GetLikeAndCommentResponse;
import com.tencent.videopioneer.ona.protocol.jce.LikeAndCommentItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.views.CommentAutoScrollView;

import java.util.ArrayList;
import java.util.List;

public class CommentDataManager implements BaseModel.IModelListener {

	// 0: 轮询中, 1: 停止轮询
	private int state = 1;
	private boolean hasMore = true;
	/**
	 * Created without a looper argument, so it binds to the thread that constructs the manager;
	 * that thread needs a Looper, and every polling step runs on it.
	 */
	private Handler handler = new Handler();

	public ArrayList commentItems;

	private ArrayList cachedComments;
	public LikeAndCommentModel commentModel;
	private CommentDataCallback callback;
	String commentKey;
    private Runnable refreshTask = new CommentRefreshTask(this);

	public interface CommentDataCallback {
		public void commentDataCallback(ArrayList commentItems);
	}

	public void startPolling() {
		state = 0;
        handler.post(refreshTask);
	}

	public void stopPolling() {
		state = 1;
        // Removing the pending task stops future posts, but a request already sent can still reach
        // onLoadFinish; the state checks there keep it from rescheduling or delivering.
        handler.removeCallbacks(refreshTask);
	}

	public void cancelPolling() {
		state = 1;
        handler.removeCallbacks(refreshTask);
	}

	public void bindVideoItem(RmdVideoItem item, CommentDataCallback callback) {
		this.callback = callback;
		cachedComments = new ArrayList();

		if (item != null && item.operateData != null)
			commentKey = item.operateData.commentKey2;
	}

	/**
	 * The model is created and registered lazily on the first request, then reused for later
	 * polls, so this manager is registered only once.
	 */
	void requestComments(String commentKey) {
		if (commentModel == null) {
			commentModel = new LikeAndCommentModel();
			commentModel.register(this);
		}
		commentModel.loadComments(commentKey);
	}

	private void buildCommentItems(List commentItems) {
		// check whether is stop polling state
		if (state != 1) {
			if (cachedComments != null) {
				this.commentItems = new ArrayList();
				for (LikeAndCommentItem commentItem : (List<LikeAndCommentItem>) commentItems) {
					CommentAutoScrollView.DataItem dataItem = new CommentAutoScrollView.DataItem();
					dataItem.content = commentItem.strContent;
					dataItem.url = commentItem.strHead;
					dataItem.userId = commentItem.itemId;
					dataItem.type = commentItem.type;
					dataItem.commentId = commentItem.itemId;
					this.commentItems.add(dataItem);
				}
			}
			callback.commentDataCallback(this.commentItems);
		}
	}

	@Override
	public void onLoadFinish(BaseModel bm, int errCode, boolean isReLoading, boolean hasMore, Object data) {
		if (errCode == 0) {
			if (bm instanceof LikeAndCommentModel && commentModel.getResponse() != null) {
				GetLikeAndCommentResponse response = commentModel.getResponse();
				this.hasMore = hasMore;
				if (this.hasMore && state == 0) {
					// set timer to poll comments every 6s
                    handler.postDelayed(refreshTask, 6 * DateUtils.SECOND_IN_MILLIS);
				}

				if (cachedComments == null)
		    		cachedComments = new ArrayList();
	            if (response.items != null && response.items.size() > 0) {
	            	buildCommentItems(response.items);   
	            }
			}
		} else {
			// 失败后6秒重试
			if (state == 0)
				handler.postDelayed(refreshTask, 6 * DateUtils.SECOND_IN_MILLIS);
		}
	}

}
