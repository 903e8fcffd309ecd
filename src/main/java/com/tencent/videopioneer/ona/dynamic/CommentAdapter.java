/*
 * Lists a feed item's comments as clickable text rows and posts new comments or replies. A
 * FeedCommentModel loads the comments; onLoadFinish copies them into the adapter's own list and
 * notifies the CommentsLoadListener. Tapping another user's comment opens an EmoticonPanel aimed
 * at that comment. onSend passes the text to CommentSender and appends a locally built comment at
 * once, while sendResult only shows a tip for the outcome. release unregisters from the model and
 * detaches the panel listener.
 */
package com.tencent.videopioneer.ona.dynamic;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.emoticon.EmoticonPanel;
import com.tencent.videopioneer.emoticon.PopupListeners;
import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.CommentSender;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.comment.SendCommentResponse;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.SafeSpannableStringBuilder;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter implements EmoticonInputView.EmoticonSendListener, CommentSender.CommentSendListener, BaseModel.IModelListener{
	/**
	 * The rows shown: a copy of the model's list plus local appends. It is set at declaration and
	 * never reassigned.
	 */
	private ArrayList comments = new ArrayList();
	private Context context;
	private FeedItem feedItem;
	private String loginUserId;
	private CommentSender sendModel;
	private EmoticonPanel emoticonInput;
	/**
	 * The comment being replied to; null means the comment goes to the feed itself. It is set by
	 * showReplyInput and not cleared after sending.
	 */
	private CmtInfo replyTarget;
	private CommentsLoadListener listener;
	private FeedCommentModel commentModel;
	
	public static interface CommentsLoadListener {
		void onCommentsLoaded(int errorCode, boolean preload, boolean more, boolean isEmpty, Object obj);
	}
	
	public void setListener(CommentsLoadListener listener) {
		this.listener = listener;
	}
	
	public CommentAdapter(Context context, FeedItem feedItem) {
		this.context = context;
		loginUserId = LoginManager.getInstance().getUserId(); 
		this.feedItem = feedItem;
		// Registers at once; release() undoes this registration.
		commentModel = new FeedCommentModel(feedItem.feedId);
		commentModel.register(this);
		sendModel = new CommentSender((byte) 1);
		sendModel.setListener(this);
	}
	
	public void refreshComments() {
		commentModel.loadComments();
	}
	
	public void release() {
		if(commentModel != null)
			commentModel.unregister(this);
		if(emoticonInput != null)
			emoticonInput.setPanelListener((PopupListeners.PanelListener) null);
	}
	
	@Override
	public int getCount() {
		// comments is never null, so these checks always take the first branch.
		return this.comments != null ? this.comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return this.comments != null ? this.comments.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CmtInfo cmtInfo = (CmtInfo) getItem(position);
		TextView contentText;
		// A recycled row is reused directly, since each row is the inflated TextView itself.
		if(convertView == null) {
			contentText = (TextView) View.inflate(context, R.layout.feed_detail_item, null);
		} else {
			contentText = (TextView) convertView;
		}
		bindComment(contentText, cmtInfo, position);
		return contentText;
	}
	
	private void bindComment(TextView tv, CmtInfo cmtInfo, int position) {
		// A movement method is needed for the ClickableSpan names to receive taps.
		tv.setMovementMethod(new LinkMovementMethod());
		SpannableStringBuilder ssb = new SafeSpannableStringBuilder();
		int start = ssb.length();
		// Builds "name: content" or "name回复parent: content", e.g. A replying to B with "hi" gives
		// "A回复B: hi". Each name is wrapped in a UserNameSpan.
		ssb.append(cmtInfo.person.actorName);
		ssb.setSpan(new UserNameSpan(cmtInfo.person.actorId, context), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if(cmtInfo.parentPerson != null && !TextUtils.isEmpty(cmtInfo.parentPerson.actorName)) {
			ssb.append("回复");
			int s = ssb.length();
			ssb.append(cmtInfo.parentPerson.actorName);
			ssb.setSpan(new UserNameSpan(cmtInfo.parentPerson.actorId, context), s, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			int e = ssb.length();
		}
		ssb.append(": ");
		String content = cmtInfo.content;
		if(TextUtils.isEmpty(content))
			content = "";
		ssb.append(content);
		tv.setText(ssb);
		// actorId is a long, so it is turned into a string to compare with the login id. The
		// user's own comments get no listener, so they cannot be replied to; clearing is needed
		// because rows are recycled.
		if(!TextUtils.equals(loginUserId, ""+cmtInfo.person.actorId)) {
			tv.setOnClickListener(new CommentClickListener(position));
		} else {
			tv.setOnClickListener(null);
		}
	}
	
	/**
	 * Looks the comment up at tap time, so it opens whatever sits at that index when the row is
	 * tapped.
	 */
	public class CommentClickListener implements View.OnClickListener {
		
		int position;
		
		public CommentClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			showReplyInput((CmtInfo) comments.get(position));
		}
		
	}
	
	/**
	 * Colors a user name and opens that user's profile when tapped.
	 */
	class UserNameSpan extends ClickableSpan {
		long actorId;
		private Context context;
		int color;
		
		public UserNameSpan(long id, Context context) {
			this.context = context;
			actorId = id;
			color = context.getResources().getColor(R.color.color_dynamic_comment_name);
		}
		@Override
		public void updateDrawState(TextPaint p) {
			super.updateDrawState(p);
			p.setColor(color);
			// Removes the default link underline while keeping the custom color.
			p.setUnderlineText(false);
		}
		@Override
		public void onClick(View v) {
			JumpUrlUtils.startAction("profile", context, new String[]{""+actorId});
		}
	}

	@Override
	public void sendResult(int index, SendCommentResponse response, int requestId,
			String dataKey) {
		// Only index 0 with errCode 0 counts as success and clears the input; errCodes 14, 12 and
		// 8 each get their own tip.
		if(index == 0 && response.errCode == 0) {
			((FeedDetailActivity) context).showTips("评论成功");
			emoticonInput.clearInput();
		}else if(index == 0 && response.errCode == 14){
			((FeedDetailActivity) context).showTips("重复评论");
		}
		else if(index == 0 && response.errCode == 12){
			((FeedDetailActivity) context).showTips("评论太频繁");
		}
		else if(index == 0 && response.errCode == 8){
			((FeedDetailActivity) context).showTips("登陆态失效");
		}
		else {
			// Any other result shows a number: errCode when index is 0, otherwise index. For
			// example, index 0 with errCode 5 gives "评论失败(5)".
			if(index == 0) index = response.errCode;
			((FeedDetailActivity) context).showTips("评论失败(" + index + ")");
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isLoadSuccess,
			boolean preload, Object data) {
		// A null or empty result keeps the current rows rather than clearing them; the listener is
		// told either way.
		if(!TextFormatUtils.isEmptyCollection(commentModel.getComments())) {
			comments.clear();
			comments.addAll(commentModel.getComments());
			notifyDataSetChanged();
		}
		listener.onCommentsLoaded(errCode, isLoadSuccess, preload, TextFormatUtils.isEmptyCollection(commentModel.getComments()), data);
	}

	/**
	 * The panel is created once, lazily, and reused for every later reply.
	 */
	public void showReplyInput(CmtInfo cmtInfo) {
		replyTarget = cmtInfo;
		if(emoticonInput == null)
			emoticonInput = new EmoticonPanel(context, this);
		emoticonInput.getInputView().setEmoticonEnabled(true);
		// The default hint is replaced when the target comment has a person.
		emoticonInput.getInputView().setHint("来来来，说点什么吧~");
		if(cmtInfo != null && cmtInfo.person != null)
			emoticonInput.getInputView().setHint("回复" + cmtInfo.person.actorName + ":");
		emoticonInput.setToolbarVisible(false);
		// show and showSoftInput run only when the panel is not already visible.
		if(!emoticonInput.isShowing()) {
			emoticonInput.show();
			emoticonInput.showSoftInput();
		}
	}
	
	@Override
	public boolean onSend(View view, String inputText) {
		// For a reply, the target comment's cmtId and feedId are sent with style 2. Otherwise the
		// feed's own feedId and feedType are sent, with replyId 0.
		long replyId = 0;
		if(replyTarget != null)
			replyId = replyTarget.cmtId;
		long targetId = feedItem.feedId;
		byte style = feedItem.feedType;
		if(replyTarget != null) {
			targetId = replyTarget.feedId;
			style = 2;
		}
		sendModel.sendComment(style, targetId, replyId, DynamicViewFactory.getItemIdentifier(feedItem),feedItem.idType, inputText);
		// Shows the comment locally before any server result; returning true reports the send as
		// handled.
		appendComment(feedItem, replyTarget, inputText);
		return true;
	}
	
	private void appendComment(FeedItem feed, CmtInfo cmtInfo, String text) {
		CmtInfo mockReplyCmtInfo = new CmtInfo();
		if(cmtInfo != null)
			mockReplyCmtInfo.parentPerson = cmtInfo.person;
		InnerUserAccount user = LoginManager.getInstance().getUserAccount();
		PersonalInfo person = new PersonalInfo();
		// Long.parseLong throws NumberFormatException if the account id is not numeric.
		person.actorId = Long.parseLong(user.getId());
		person.actorName = user.getNickName();
		person.faceImageUrl = user.getHeadImgUrl();
		mockReplyCmtInfo.person = person;
		mockReplyCmtInfo.content = text;
		mockReplyCmtInfo.feedId = feed.feedId;
		// Appends to the model's own list, so the local comment stays there. When the model has no
		// list, a new one is attached to feed.vecCmtInfo.
		ArrayList cmtInfos = commentModel.getComments();
		if(cmtInfos == null) {
			cmtInfos = new ArrayList();
			feed.vecCmtInfo = cmtInfos;
		}
		cmtInfos.add(mockReplyCmtInfo);
		comments.clear();
		comments.addAll(cmtInfos);
		notifyDataSetChanged();
	}
	
	/**
	 * Adds rows only to the adapter's list, not to the model's.
	 */
	public void addComments(ArrayList<CmtInfo> newComments) {
		comments.addAll(newComments);
		notifyDataSetChanged();
	}
	
	/**
	 * Location and picture-picker clicks are not handled and return false.
	 */
	@Override
	public boolean onLBSClick(View view) {return false;}
	@Override
	public boolean onPicPickerClick(View view) {return false;}	
}
