package com.tencent.videopioneer.ona.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonInputView.EmoticonSendListener;
import com.tencent.videopioneer.emoticon.EmoticonPanel;
import com.tencent.videopioneer.ona.adapter.FeedItemAdapter;
import com.tencent.videopioneer.ona.dynamic.DynamicViewFactory;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.CommentSender;
import com.tencent.videopioneer.ona.model.FeedListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.PullToRefreshListView2;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

import java.util.ArrayList;

/**
 * The dynamic tab of the home page: the feed of the people and tags the user follows, with pull to
 * refresh, loading more, comments on a card and the count of unread messages.
 */
public class ChannelFragment extends BaseFragment implements ViewActionListener,
		BaseModel.IModelListener, PullToRefreshBase2.OnRefreshListener, EmoticonSendListener, View.OnClickListener {
	public static final String CONTAINER_PAGE_TAG = "ChannelFragment";

	/** The feed that was opened last, and the first feed of the list. */
	public static long lastViewedFeedId = 0;
	public static long topFeedId = 0;

	FeedItemAdapter adapter;
	ListView listView;
	PullToRefreshListView2 refreshView;
	FloatVideoFragment floatFragment;
	EmoticonPanel emoticonPopup;
	View messageTipView;
	CommonTipsView tipsView;
	int visibleHeight;

	private FeedListModel model;
	private CommentSender commentSender;
	private FeedItem commentFeed;
	private CmtInfo commentTarget;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_channel_layout, container, false);
		messageTipView = view.findViewById(R.id.message_tip);
		tipsView = (CommonTipsView) view.findViewById(R.id.tip_view);
		tipsView.setOnRefreshListenser(this);
		refreshView = (PullToRefreshListView2) view.findViewById(R.id.channel_feed_list);
		refreshView.setOnRefreshListener(this);
		listView = (ListView) refreshView.getRefreshableView();
		adapter = new FeedItemAdapter(this, getActivity());
		refreshView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (model == null) {
			model = new FeedListModel();
			model.register(this);
			model.loadCachedThenRefresh();
		}
	}

	@Override
	public void onDestroy() {
		if (model != null) {
			model.unregister(this);
		}
		if (emoticonPopup != null) {
			emoticonPopup.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onLoadFinish(BaseModel loader, int errType, boolean firstPage, boolean haveNextPage, Object appdata) {
		if (refreshView == null) {
			return;
		}
		if (errType == 0) {
			ArrayList<FeedItem> items = new ArrayList<FeedItem>(model.getDataList());
			adapter.setItems(items);
			if (!items.isEmpty()) {
				topFeedId = items.get(0).feedId;
			}
			tipsView.showLoadingView(false);
		} else if (adapter.getCount() == 0) {
			// a failed load with nothing to list fills the tab with its error, as the other tabs do
			if (NetworkErrorUtils.isNetworkError(errType)) {
				tipsView.showErrorView("网络不给力(" + errType + ")", R.drawable.ic_blankpage_nowifi);
			} else {
				tipsView.showErrorView("数据获取失败(" + errType + ")", R.drawable.ic_blankpage_error);
			}
		}
		refreshView.onRefreshComplete(haveNextPage, errType);
	}

	@Override
	public void onClick(View view) {
		// a tap on the error loads the feed again, as the other tabs do
		if (tipsView.isErrorView()) {
			tipsView.showLoadingView(true);
			model.refreshData();
		}
	}

	@Override
	public void onHeaderRefresh() {
		model.refreshData();
	}

	@Override
	public void onFooterRefresh() {
		model.getNextPageData();
	}

	@Override
	public void onTipsAnimationStart() {
	}

	@Override
	public void onTipsAnimationFinish() {
	}

	@Override
	public void onTabReselected() {
		if (listView != null) {
			listView.setSelection(0);
		}
		if (refreshView != null) {
			refreshView.pullDownToRefresh();
		}
	}

	@Override
	public void onViewActionClick(Action action, View view, Object cookie) {
		if (action != null && cookie instanceof FeedItem) {
			lastViewedFeedId = ((FeedItem) cookie).feedId;
		}
		if (action != null && action.preReadType == 100 && view instanceof WrapVideoPlayerBaseView) {
			// a tap on a card's cover plays it in the card's own player, as a tap in TLAutoPlayListView2 does (a click: without a network, a toast)
			((WrapVideoPlayerBaseView) view).startPlay(true);
		} else if (action != null && action.url != null && getActivity() != null) {
			JumpUrlUtils.startActionFromUrl(getActivity(), action.url);
		}
	}

	/** A feed was just published by the user: the list is loaded again from the top. */
	public void onFeedPublished(long feedId) {
		lastViewedFeedId = feedId;
		if (model != null) {
			model.refreshData();
		}
	}

	/** Shows the tip of unread messages while there are any. */
	public void updateMessageCount(int messageCount, int feedCount) {
		if (messageTipView == null) {
			return;
		}
		if (messageCount > 0) {
			((TextView) messageTipView).setText(getString(R.string.channel_new_message, messageCount));
			messageTipView.setVisibility(View.VISIBLE);
		} else {
			messageTipView.setVisibility(View.GONE);
		}
	}

	/** Opens the input for a comment on the feed, or a reply to comment when it is not null. */
	public void showCommentInput(FeedItem feedItem, CmtInfo comment) {
		commentFeed = feedItem;
		commentTarget = comment;
		if (emoticonPopup == null) {
			emoticonPopup = new EmoticonPanel(getActivity(), this);
			emoticonPopup.setOnDismissListener(new EmoticonDismissHandler(this));
		}
		emoticonPopup.clearInput();
		if (!emoticonPopup.isShowing()) {
			emoticonPopup.show();
		}
	}

	/** Scrolls the card at position so that its bottom, less offset, stays above the input. */
	public void scrollToPositionWithOffset(int position, int offset) {
		if (listView != null) {
			listView.setSelectionFromTop(listView.getHeaderViewsCount() + position, -offset);
		}
	}

	@Override
	public boolean onSend(View view, String text) {
		if (commentFeed == null) {
			return false;
		}
		long replyId = 0;
		long targetId = commentFeed.feedId;
		byte style = commentFeed.feedType;
		if (commentTarget != null) {
			replyId = commentTarget.cmtId;
			targetId = commentTarget.feedId;
			style = 2;
		}
		if (commentSender == null) {
			commentSender = new CommentSender((byte) 1);
		}
		commentSender.sendComment(style, targetId, replyId, DynamicViewFactory.getItemIdentifier(commentFeed),
				commentFeed.idType, text);
		adapter.addComment(commentFeed, commentTarget, text);
		if (emoticonPopup != null) {
			emoticonPopup.dismiss();
		}
		return true;
	}

	@Override
	public boolean onLBSClick(View view) {
		return false;
	}

	@Override
	public boolean onPicPickerClick(View view) {
		return false;
	}
}
