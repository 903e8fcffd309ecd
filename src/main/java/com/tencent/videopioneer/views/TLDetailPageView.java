/*
 * Shows a video's detail page as one pull-to-refresh list: module rows such as tags,
 * recommendations, album and episodes come first, and comment rows follow, all held in a
 * MediaDetailAdapter. A TlCommentController loads the data and calls back into updateUI. updateUI
 * rebuilds the module rows from a MediaDetailResponse, or appends comment rows when it receives an
 * ArrayList. Autoplay helpers walk the adapter rows to find the video after the current one, and
 * getNextEposideData steps a static index kept on VideoDetailActivity. Side panels are fragments
 * placed into two FrameLayouts, and quitPage closes them one per call.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.adapter.MediaDetailAdapter;
import com.tencent.videopioneer.ona.fragment.AlbumListFragment;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.fragment.EpisodeGridFragment;
import com.tencent.videopioneer.ona.fragment.LatestListFragment;
import com.tencent.videopioneer.ona.model.comment.CommentWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleEpisode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecMovie;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecommend;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleVariety;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.collectVideo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.recVideoInfo;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.controller.CommentListBuilder;
import com.tencent.videopioneer.ona.videodetail.controller.TlCommentController;
import com.tencent.videopioneer.ona.videodetail.entity.CommonTitleInfo;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory.ItemHolder;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.IListItemBaseView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.RecommendVideoItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.VideoDetailViewType;
import com.tencent.videopioneer.util.AnimationHelper;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements OnScrollListener so that the start of a touch scroll or a fling triggers exposure
 * reporting for the recommendation rows now on screen.
 */
public class TLDetailPageView extends RelativeLayout implements OnScrollListener {

	/**
	 * updateUI and getLocationCommentPos compare the location id against this same literal. A
	 * location id with this value means "jump to the comment editor" rather than to one specific
	 * comment.
	 */
	public static final String LOCATION_COMMENT_EDIT = "location_comment_edit";

	public final String TL_VIDEO_ID = "tl_video_id";
	public final String TL_VIDEO_ID_TYPE = "tl_video_id_type";

	PullToRefreshListView2 mPullToRefreshListView;
	MediaDetailAdapter mCommentListAdapter;

	CommonTipsView mTipsView;

	TlCommentController mTlCommentController;

	private LikeSelectView mSelectView;

	ListView mListView;

	/**
	 * Module rows built from the last MediaDetailResponse. showErrorView uses their count to
	 * choose between a full-page error and a toast. updateUI uses their size for the editor jump
	 * position.
	 */
	private ArrayList recommendholders;

	private FrameLayout mLikeLayout;

	FrameLayout mAblumLayout;

	/**
	 * Video queued to play after the current one. It is set by both getAutoPlayReadyVideoData
	 * overloads' callers, by getAutoPlayNextVideoData and by setPlayerNextItemInfo.
	 */
	public RmdVideoItem mReadyPlayVideoItem;

	private int fromPageType;

	private TextView mFooterView;

	private TimelinePlayerToolbar mDeTimelinePlayerToolbar;

	LatestListFragment mEntertainmentListFragment;

	AlbumListFragment mAlbumFragment;

	EpisodeGridFragment mEliposeGridFragment;

	/**
	 * Number of recommendation or album rows that stay in the list when spreadListView(false)
	 * collapses it.
	 */
	public final int DEFAULT_RECOMMEND_SPREAD_NUM = 5;

	Context mContext;

	/**
	 * Runs the delayed scrolls and the delayed position lookups. destroy removes every callback
	 * queued on it.
	 */
	private Handler mHandler = new Handler();

	/**
	 * List position to scroll to when a location comment id is set. spreadListView and updateUI
	 * compute it, and a delayed runnable in updateUI reads it.
	 */
	int mCommentEditPosition = 0;

	/**
	 * initController runs before initView because initView hands the controller to the adapter's
	 * constructor.
	 */
	public TLDetailPageView(Context context) {
		super(context);
		initController();
		initView(context);
	}

	public TLDetailPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initController();
		initView(context);
	}

	public PullToRefreshListView2 getListView() {
		return mPullToRefreshListView;
	}

	/**
	 * Creates the controller only once. At construction the adapter is still null, so the
	 * controller reaches it through the adapter constructor instead. After reset has cleared the
	 * controller, the adapter already exists, so the new controller is wired in here through
	 * setListener.
	 */
	private void initController() {
		if (mTlCommentController == null) {
			mTlCommentController = new TlCommentController(this);
			if (mCommentListAdapter != null) {
				mCommentListAdapter.setListener(mTlCommentController);
			}
		}
	}

	/**
	 * Recreates the controller if reset cleared it. The keys and the toolbar are updated only when
	 * the video and its operateData are both non-null; otherwise the current keys stay as they
	 * were.
	 */
	public void setParams(RmdVideoItem video) {
		initController();
		if (video != null && video.operateData != null) {
			mTlCommentController.setDetailKeys(
					video.operateData.commentKey2,
					video.operateData.videoDetailKey);
			if (mDeTimelinePlayerToolbar != null) {
				mDeTimelinePlayerToolbar.setData(video);
			}
		}
	}

	/**
	 * Passes null as the comment key and sets only the detail key. updateUI calls this after each
	 * successful detail response.
	 */
	public void setParams(String videoDetailKey) {
		initController();
		mTlCommentController.setDetailKeys(null, videoDetailKey);
	}

	public void setFromPageType(int pagetype) {
		fromPageType = pagetype;
		if (mDeTimelinePlayerToolbar != null) {
			mDeTimelinePlayerToolbar.setFromPage(fromPageType);
		}
	}

	/**
	 * The loading spinner is shown only when the list is empty, so refreshing a filled list keeps
	 * its rows visible. The method does nothing while the controller is null, which is the case
	 * between reset and the next setParams.
	 */
	public void refreshDetailPageView() {
		if (mTlCommentController != null) {
			if (mCommentListAdapter != null
					&& mCommentListAdapter.getCount() == 0) {
				mTipsView.showLoadingView(true);
			}
			mTlCommentController.refreshData();
		}
	}

	/**
	 * Its body is identical to refreshDetailPageView.
	 */
	public void refreshDetailPageViewInAutoMode() {
		if (mTlCommentController != null) {
			if (mCommentListAdapter != null
					&& mCommentListAdapter.getCount() == 0) {
				mTipsView.showLoadingView(true);
			}
			mTlCommentController.refreshData();
		}
	}

	public TlCommentController getController() {
		return mTlCommentController;
	}

	/**
	 * Inflates the layout into this view. The list starts GONE behind the loading tips view;
	 * updateUI makes it visible when the first result or error arrives.
	 */
	private void initView(Context context) {
		mContext = context;

		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.tl_comment_layout, this);

		initTipsViews(view);

		mDeTimelinePlayerToolbar = (TimelinePlayerToolbar) findViewById(R.id.detail_toolbar);

		mPullToRefreshListView = (PullToRefreshListView2) view
				.findViewById(R.id.detail_listview);

		mPullToRefreshListView
				.setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener() {

					@Override
					public void onTipsAnimationStart() {

					}

					@Override
					public void onTipsAnimationFinish() {

					}

					@Override
					public void onHeaderRefresh() {
						// Visible episode selector rows are torn down before the reload rebuilds
						// the rows.
						destroyEposideView();
						refreshDetailPageView();
					}

					@Override
					public void onFooterRefresh() {
						// With no controller or no network, the footer refresh is ended at once
						// with hasMore true and error code -1, so the footer does not stay in its
						// loading state.
						if (mTlCommentController != null
								&& NetworkUtil.isNetworkAvailable(mContext)) {
							mTlCommentController.loadMoreComments();
						} else {
							mPullToRefreshListView.onRefreshComplete(true, -1);
						}
					}
				});

		mPullToRefreshListView.setOnScrollListener(this);

		mListView = (ListView) mPullToRefreshListView.getRefreshableView();

		mCommentListAdapter = new MediaDetailAdapter(mContext, mListView,
				mTlCommentController);
		mPullToRefreshListView.setAdapter(mCommentListAdapter);
		mPullToRefreshListView.setVisibility(View.GONE);

		mLikeLayout = (FrameLayout) view.findViewById(R.id.like_list_layout);
		mAblumLayout = (FrameLayout) view.findViewById(R.id.ablum_list_layout);

		final SlideOutRelativeLayout mSlideOutRelativeLayout = (SlideOutRelativeLayout) this
				.findViewById(R.id.tl_detail_root);
		mSlideOutRelativeLayout
				.setOnSlideBackListener(new SlideOutRelativeLayout.SlideBackObserver() {

					@Override
					public void onSlideBack() {
						// In a VideoDetailActivity a slide-back acts as the back key. In any other
						// context, the context is cast to ParentActivity and its detail fragment
						// is closed, so the view must be hosted by one of those two.
						if (mContext instanceof VideoDetailActivity) {
							((VideoDetailActivity) mContext).onBackPressed();
						} else {
							((ParentActivity) mContext).getDetailFragment().closePage();
						}
					}
				});
	}

	public TlCommentController getActionListener() {
		return mTlCommentController;
	}

	public void setLikeSelectView(LikeSelectView mSelectView) {
		this.mSelectView = mSelectView;
	}

	public LikeSelectView getLikeSelectView() {
		return mSelectView;
	}

	/**
	 * The tips view starts in its loading state and is brought in front of the hidden list.
	 * Tapping it shows loading again and reloads the page.
	 */
	private void initTipsViews(View view) {
		mTipsView = (CommonTipsView) view.findViewById(R.id.tip_view);
		mTipsView.setVisibility(View.VISIBLE);
		mTipsView.showLoadingView(true);
		mTipsView.bringToFront();
		mTipsView.setOnRefreshListenser(new OnClickListener() {

			@Override
			public void onClick(View view) {
				mTipsView.showLoadingView(true);
				refreshDetailPageView();
			}
		});
	}

	/**
	 * Empties the adapter and sets the footer's has-more flag back to true, so footer paging is
	 * enabled again for the next load.
	 */
	public void clearData() {
		if (mCommentListAdapter != null) {
			mCommentListAdapter.clear();
			mCommentListAdapter.notifyDataSetChanged();
		}

		mPullToRefreshListView.mFooterHasMore = true;
	}

	/**
	 * Scrolls to the row index that the adapter reports for the comment editor.
	 */
	public void locationCommentEdit() {
		int position = mCommentListAdapter.findCommentEditIndex();
		Log.d("devuser", "loctaion  = " + position);
		mListView.setSelection(position);
	}

	/**
	 * Releases the controller and drops it, so refresh calls are skipped until setParams recreates
	 * it. resetPos clears the window of already reported positions, so recommendation rows are
	 * reported again on the next page.
	 */
	public void reset() {

		if (mTlCommentController != null) {
			mTlCommentController.release();
		}

		mTlCommentController = null;

		if (recommendholders != null) {
			recommendholders.clear();
		}
		resetPos();
	}

	/**
	 * Removes pending delayed scrolls, releases the toolbar and nulls it so later toolbar calls
	 * are skipped, and cancels the album fragment's requests.
	 */
	public void destroy() {
		destroyEposideView();
		mHandler.removeCallbacksAndMessages(null);
		if (mDeTimelinePlayerToolbar != null) {
			mDeTimelinePlayerToolbar.release();
			mDeTimelinePlayerToolbar = null;
		}

		if (mAlbumFragment != null) {
			mAlbumFragment.cancelRequests();
		}
	}

	/**
	 * Walks only the child views currently attached to the ListView, that is the rows on screen,
	 * not every adapter item.
	 */
	public void destroyEposideView() {
		int count = mListView.getChildCount();

		for (int i = 0; i < count; i++) {
			View view;
			if ((view = mListView.getChildAt(i)) != null) {
				if (view instanceof EpisodeSelectView) {
					((EpisodeSelectView) view).destroyView();
				}
			}
		}
	}

	public void reportTagSelectedChanged() {
		if (mTlCommentController != null) {
			mTlCommentController.reportTagSelected(mCommentListAdapter.getInterestTagList());
		}
	}

	/**
	 * Scrolls the list to its first row.
	 */
	public void setAnimationStatus(boolean end) {
		((ListView) mPullToRefreshListView.getRefreshableView())
				.setSelection(0);
	}

	public void setLocationCommentId(String comment_id) {
		mTlCommentController.setLocationCommentId(comment_id);
	}

	public void updateLikeRecommView(RecLikeDetail like, boolean isLike) {
		if (mCommentListAdapter != null) {
			mCommentListAdapter.applyLikeDetail(like, isLike);
		}
	}

	public void deleteFakeComment(long clientId) {
		if (mCommentListAdapter != null) {
			mCommentListAdapter.removeCommentById(clientId);
		}
	}

	/**
	 * Returns the first attached row whose view type matches, or null. Rows that are scrolled off
	 * screen have no child view, so they are never found.
	 */
	public IListItemBaseView getChildView(VideoDetailViewType viewType) {
		View view;
		int count = mListView.getChildCount();
		for (int i = 0; i < count; i++) {
			if ((view = mListView.getChildAt(i)) != null) {
				if (view instanceof IListItemBaseView) {
					if (((IListItemBaseView) view).getViewType() == viewType) {
						return (IListItemBaseView) view;
					}
				}
			}
		}
		return null;
	}

	public void setRecommendReasonContent(String value) {
		if (mDeTimelinePlayerToolbar != null) {
			mDeTimelinePlayerToolbar.setRecommnedReasonView(value);
		}
	}

	/**
	 * Removes only comment-typed rows whose first data element is a CommentWrapper; module rows
	 * stay. Removal goes through the iterator, so the list being walked is edited in place without
	 * a ConcurrentModificationException, and notifyDataSetChanged then refreshes the list.
	 */
	public void clearCommentData() {
		if (mCommentListAdapter != null) {
			Iterator<ItemHolder> mIterator = mCommentListAdapter.getItems()
					.iterator();
			while (mIterator.hasNext()) {
				ItemHolder holder = mIterator.next();
				if (holder != null) {
					if (holder.type == VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM) {
						if (holder.data != null && holder.data.length > 0) {
							if (holder.data[0] instanceof CommentWrapper) {
								mIterator.remove();
							}
						}
					}
				}
			}
			mCommentListAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Acts only when row 0 is the interest-tag row holding a MediaModuleTag. It swaps in the tag
	 * list of the video about to play, and does not notify the adapter itself.
	 */
	private void refreshAutoPlayHeadData(RmdVideoItem videoItem) {
		if (mCommentListAdapter != null) {
			ItemHolder mItemHolder = (ItemHolder) mCommentListAdapter.getItem(0);
			if (mItemHolder != null) {
				if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_INTERESRT_TAG) {
					if (mItemHolder.data != null && mItemHolder.data.length > 0) {
						if (mItemHolder.data[0] instanceof MediaModuleTag) {
							((MediaModuleTag) mItemHolder.data[0])
									.setTags(videoItem.tagDiscoverList);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the video only if the row at startPos is itself a recommendation or album row
	 * carrying recVideoInfo. There is no look-ahead, so if that position holds a spread button or
	 * a comment, the result is null.
	 */
	public RmdVideoItem getAutoPlayReadyVideoData(int startPos) {
		if (startPos < mCommentListAdapter.getCount()) {

			ItemHolder mItemHolder = (ItemHolder) mCommentListAdapter.getItem(startPos);
			if (mItemHolder != null) {
				if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
						|| mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
					if (mItemHolder.data != null && mItemHolder.data.length > 0) {
						if (mItemHolder.data[0] instanceof recVideoInfo) {
							return ((recVideoInfo) mItemHolder.data[0])
									.videoInfo;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Finds the row whose video id equals current.vid and queues the next row's video when that
	 * row's first data element is a recVideoInfo. The next row's type is not checked. If current
	 * is the last row, or the next row holds no video, mReadyPlayVideoItem is left unchanged.
	 */
	public void getAutoPlayReadyVideoData(ArrayList mDatas, RmdVideoItem current) {
		int mConunt = mDatas.size();
		ItemHolder mItemHolder = null;
		for (int i = 0; i < mConunt; i++) {
			mItemHolder = (ItemHolder) mDatas.get(i);

			if (mItemHolder != null) {
				if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
						|| mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
					if (mItemHolder.data != null && mItemHolder.data.length > 0) {
						if (mItemHolder.data[0] instanceof recVideoInfo) {
							if (TextUtils.equals((((recVideoInfo) mItemHolder.data[0])).videoInfo.vid, current.vid)) {
								if (i + 1 < mDatas.size()) {
									mItemHolder = (ItemHolder) mDatas.get(i + 1);
									if (mItemHolder.data != null && mItemHolder.data.length > 0) {
										if (mItemHolder.data[0] instanceof recVideoInfo) {
											mReadyPlayVideoItem = ((recVideoInfo) mItemHolder.data[0]).getVideoInfo();
											return;
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	public void setPlayerNextItemInfo(RmdVideoItem mCurr) {
		mReadyPlayVideoItem = mCurr;
	}

	/**
	 * Walks the rows until one matches current.vid; the next recommendation or album video row
	 * after it is the result. That step updates the head tags, records playingPosition for the
	 * scroll in updateUI, and queues the row after it. Example: rows [tag, title, A, B, C] with
	 * current A return B, set playingPosition to 3, and queue C from index 4. If current is never
	 * found, the result is null.
	 */
	public RmdVideoItem getAutoPlayNextVideoData(RmdVideoItem current) {

		if (mCommentListAdapter == null) {
			return null;
		}

		int mConunt = mCommentListAdapter.getCount();
		boolean needRefresh = false;
		ItemHolder mItemHolder = null;
		for (int i = 0; i < mConunt; i++) {
			mItemHolder = (ItemHolder) mCommentListAdapter.getItem(i);
			if (mItemHolder != null) {
				if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
						|| mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
					if (mItemHolder.data != null && mItemHolder.data.length > 0) {
						if (mItemHolder.data[0] instanceof recVideoInfo) {
							recVideoInfo mRecVideo = (recVideoInfo) mItemHolder.data[0];
							if (needRefresh) {
								refreshAutoPlayHeadData(mRecVideo.videoInfo);
								mTlCommentController.playingPosition = i;
								mReadyPlayVideoItem = getAutoPlayReadyVideoData(i + 1);
								return mRecVideo.videoInfo;
							}

							if (TextUtils.equals(mRecVideo.videoInfo.vid, current.vid))
								needRefresh = true;
						}
					}
				} else if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON) {
					// the list is collapsed: expand it and look at this position again
					if ((Boolean) (((ItemHolder) mCommentListAdapter.getItem(i)).data)[0]) {
						spreadListView(true);
						i--;
					} else {
						// A false flag means the list is already expanded, and the search ends
						// with null.
						return null;
					}
				}
				// The count is read again because spreadListView can change how many rows the
				// adapter holds.
				mConunt = mCommentListAdapter.getCount();
			}
		}
		return null;
	}

	/**
	 * Chooses the episode list by state: the episode module when the detail state is active, the
	 * variety module when playState is 10, and the movie recommendations when playState is 1. Any
	 * other state gives no list. The list is read from the MediaDetailViewFactory singleton, not
	 * from this view's rows.
	 */
	public RmdVideoItem getNextEposideData() {

		ArrayList videoList = null;
		if (VideoDetailActivity.isDetailStateActive()) {

			MediaModuleEpisode episodeModule = (MediaModuleEpisode) MediaDetailViewFactory
					.getInstance().getModule(
							VideoDetailViewType
									.toValue(VideoDetailViewType.VIDEO_DETAIL_EPOSIDTE));

			if (episodeModule != null) {
				videoList = episodeModule.getEpisode();
				if (videoList != null) {
					VideoDetailActivity.logStatus("919191",
							"MediaModuleEpisode" + videoList.size());
				}
			} else {
				VideoDetailActivity.logStatus("919191", "MediaModuleEpisode");
				videoList = null;
			}

		} else if (VideoDetailActivity.playState == 10) {
			MediaModuleVariety varietyModule = (MediaModuleVariety) MediaDetailViewFactory
					.getInstance().getModule(
							VideoDetailViewType
									.toValue(VideoDetailViewType.VIDEO_DETAIL_ENTERTAIMENT_EPOSIDTE));
			if (varietyModule != null) {
				videoList = varietyModule.getEpisode();
			} else {
				videoList = null;
			}
		} else if (VideoDetailActivity.playState == 1) {

			MediaModuleRecMovie movieModule = (MediaModuleRecMovie) MediaDetailViewFactory
					.getInstance().getModule(
							VideoDetailViewType
									.toValue(VideoDetailViewType.VIDEO_DETAIL_MOVIE_RECOMMEND));
			if (movieModule != null) {
				videoList = movieModule.getMovies();
			} else {
				videoList = null;
			}
		} else {
			videoList = null;
		}

		// Advances the static lastVideoIndex and returns that item, wrapping to 0 exactly at size.
		// Example: with size 3 and index 2, the index becomes 3, equals size, is reset to 0, and
		// item 0 is returned. With index 5 it becomes 6 and null is returned, while the index
		// stays 6. An empty list leaves the index untouched.
		if (videoList != null) {
			int size = videoList.size();
			if (videoList != null && size > 0) {
				VideoDetailActivity.lastVideoIndex++;
				if (VideoDetailActivity.lastVideoIndex < size) {
					VideoDetailActivity.logStatus("919191", "videoList  is x "
							+ VideoDetailActivity.lastVideoIndex);
					return (RmdVideoItem) videoList
							.get(VideoDetailActivity.lastVideoIndex);
				} else if (VideoDetailActivity.lastVideoIndex == size) {

					VideoDetailActivity.logStatus("919191", "videoList  is 0 "
							+ VideoDetailActivity.lastVideoIndex);

					VideoDetailActivity.lastVideoIndex = 0;
					return (RmdVideoItem) videoList
							.get(VideoDetailActivity.lastVideoIndex);
				} else {
					VideoDetailActivity.logStatus("919191", "videoList  is null "
							+ VideoDetailActivity.lastVideoIndex);
				}
			}
		} else {
			VideoDetailActivity.logStatus("919191", "videoList  is null ");
		}
		return null;
	}

	/**
	 * Replaces the controller keys with those of the given video, then reloads the whole page.
	 */
	public void refreshNextEposideData(RmdVideoItem videoItem) {
		setParams(videoItem);
		refreshDetailPageView();
	}

	/**
	 * Inflates once to cache the emptyView TextView in mFooterView, but each call returns a
	 * separate new inflation of the same layout.
	 */
	public View getFooterView() {
		if (mFooterView == null) {
			mFooterView = (TextView) LayoutInflater.from(mContext).inflate(
					R.layout.hot_detail_footer_view, null)
					.findViewById(R.id.emptyView);
		}

		return (View) LayoutInflater.from(mContext).inflate(
				R.layout.hot_detail_footer_view, null);
	}

	/**
	 * The source list comes from the recommend module or, when that is absent, from the album
	 * module. The list returned by getItems is edited in place and then the adapter is notified.
	 * Both branches stop walking at the spread button, so rows after it are never touched.
	 */
	public void spreadListView(boolean needshowComment) {
		if (mCommentListAdapter != null) {
			ArrayList datas = mCommentListAdapter.getItems();
			MediaModuleRecommend recommendModule = (MediaModuleRecommend) MediaDetailViewFactory
					.getInstance().getModule(
							VideoDetailViewType
									.toValue(VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND));
			ArrayList recVideos;
			if (recommendModule == null) {
				collectVideo albumModule = (collectVideo) MediaDetailViewFactory.getInstance()
						.getModule(
								VideoDetailViewType
										.toValue(VideoDetailViewType.VIDEO_DETAIL_ALBUM));
				recVideos = albumModule != null ? albumModule.getVideos() : null;
			} else {
				recVideos = recommendModule.getRecVideo();
			}

			if (mTlCommentController != null && needshowComment) {
				// expand: replace the shown recommend items with the full list
				if (recVideos == null
						|| recVideos.size() < 4) {
					return;
				}

				// Expanding needs at least 4 source videos. The loop removes every recommendation
				// and album row before the spread button and notes the title row of that section.
				// The full list is then reinserted as TAG_RECOMMEND rows right after that title.
				// Example: a title at index 2 gives albumIndex 3, and 8 videos make
				// mCommentEditPosition 11, the first row after them. Without such a title the rows
				// go in at index 0.
				ItemHolder mItemHolder = null;
				int albumIndex = 0;
				int currentIndex = 0;

				for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
					mItemHolder = (ItemHolder) iterator.next();
					currentIndex++;
					if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TITLE) {
						if (mItemHolder.data != null
								&& mItemHolder.data.length > 0) {
							if (mItemHolder.data[0] instanceof CommonTitleInfo) {
								CommonTitleInfo commonTitleInfo = ((CommonTitleInfo) mItemHolder.data[0]);
								if (commonTitleInfo.viewType == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
										|| commonTitleInfo.viewType == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
									albumIndex = currentIndex;
								}
							}
						}
					}

					if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
							|| mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
						iterator.remove();
					} else if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON) {
						if (mItemHolder.data == null) {
							mItemHolder.data = new Object[1];
						}
						// The false flag marks the list as expanded; getAutoPlayNextVideoData
						// reads it.
						mItemHolder.data[0] = false;
						break;
					}
				}

				ArrayList<ItemHolder> list = new ArrayList<ItemHolder>();
				for (int i = 0; i < recVideos.size(); i++) {
					list.add(new ItemHolder(
							VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND,
							recVideos.get(i)));
				}

				datas.addAll(albumIndex, list);
				mCommentListAdapter.notifyDataSetChanged();
				mCommentEditPosition = list.size() + albumIndex;

			} else {
				// collapse: keep only the first recommend items
				ItemHolder mItemHolder = null;
				// Collapsing keeps the first 5 recommendation or album rows before the button,
				// removes the rest, and sets the button flag to true.
				int recommendCount = 0;
				for (Iterator iterator = datas.iterator(); iterator.hasNext();) {
					mItemHolder = (ItemHolder) iterator.next();
					if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_TAG_RECOMMEND
							|| mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_ALBUM) {
						recommendCount++;
						if (recommendCount > DEFAULT_RECOMMEND_SPREAD_NUM) {
							iterator.remove();
							continue;
						}
					}

					if (mItemHolder.type == VideoDetailViewType.VIDEO_DETAIL_SPREAD_BUTTON) {
						if (mItemHolder.data == null) {
							mItemHolder.data = new Object[1];
						}
						mItemHolder.data[0] = true;
						break;
					}

				}
				mCommentListAdapter.notifyDataSetChanged();
				// The editor index is looked up again and the list jumps to the top 100 ms later,
				// after the notify has been posted.
				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						mCommentEditPosition = mCommentListAdapter
								.findCommentEditIndex();
						((ListView) mPullToRefreshListView.getRefreshableView())
								.setSelection(0);
					}
				}, 100);

			}
		}
	}

	/**
	 * Returns true when the wrapper itself, or any of its replies, is flagged as the location
	 * comment. An empty id returns false, and so does the editor marker, because that case targets
	 * the editor row and not a comment.
	 */
	private boolean getLocationCommentPos(CommentWrapper mWarpper, String locationId) {
		boolean ret = false;
		if (TextUtils.isEmpty(locationId)) {
			return false;
		}
		if (locationId.equals("location_comment_edit")) {
			return false;
		}

		int index = -1;
		if (mWarpper.getReplyList() != null) {
			ArrayList list = mWarpper.getReplyList();
			for (int i = 0; i < list.size(); i++) {
				if (((CommentWrapper) (list.get(i))).isLocationComment()) {
					index = i;
					break;
				}
			}
		}
		if (index >= 0) {
			ret = true;
		} else {
			ret = mWarpper.isLocationComment();
		}
		return ret;
	}

	/**
	 * Always finishes the pull refresh and makes the list visible. A full-page error with network
	 * or generic artwork appears only when the list is empty or this is a reload, and there are no
	 * module rows. In every other case only a short toast is shown, and only when the device is
	 * offline.
	 */
	private void showErrorView(int errCode, final boolean reload,
			final boolean hasMore) {
		mPullToRefreshListView.onRefreshComplete(hasMore, errCode);
		if (mPullToRefreshListView.getVisibility() != View.VISIBLE) {
			mPullToRefreshListView.setVisibility(View.VISIBLE);
		}

		if (mCommentListAdapter == null || mCommentListAdapter.getCount() <= 0
				|| reload) {
			if (recommendholders == null || recommendholders.size() <= 0) {
				if (NetworkErrorUtils.isNetworkError(errCode)) {
					// 网络错误
					mTipsView.showErrorView("网络不给力(" + errCode + ")",
							R.drawable.ic_blankpage_nowifi);
				} else {
					mTipsView.showErrorView("数据获取失败(" + errCode + ")",
							R.drawable.ic_blankpage_error);
				}
			} else {
				if (!NetworkUtil.isNetworkAvailable(mContext)) {
					ToastUtils.showShort(mContext, "网络不给力");
				}
			}
		} else {
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				ToastUtils.showShort(mContext, "网络不给力");
			}
		}
	}

	/**
	 * Refreshes whichever side fragments are open 400 ms later, using this view's own post queue
	 * rather than mHandler.
	 */
	private void refreshSecondEposideFragment() {
		postDelayed(new Runnable() {

			@Override
			public void run() {

				if (isShowingEposide()) {
					mEliposeGridFragment.refreshAdapter();
				}

				if (isShowingEntertaimentFragment()) {
					mEntertainmentListFragment.refreshAdapter();
				}

			}
		}, 400);
	}

	/**
	 * The context must be a ParentActivity; the answer comes from its float player fragment.
	 */
	private boolean isPlaying() {
		return ((ParentActivity) getContext()).getFloatFragment().isPlaying();
	}

	/**
	 * Callback from the controller. A non-zero err or a null object leads to the error path.
	 * Otherwise a MediaDetailResponse rebuilds the module rows, and an ArrayList is treated as a
	 * page of raw comments to append.
	 */
	public void updateUI(Object object, int err, boolean reload, boolean hasMore) {

		if (getContext() instanceof VideoDetailActivity) {
			setVisibility(View.VISIBLE);
		}
		mPullToRefreshListView.setVisibility(View.VISIBLE);

		if ((err != 0) || (object == null)) {
			mTipsView.showLoadingView(false);
			showErrorView(err, reload, hasMore);
		} else {
			mPullToRefreshListView.onRefreshComplete(hasMore, err);

			if (object instanceof MediaDetailResponse) {
				MediaDetailResponse mDetailResponse = (MediaDetailResponse) object;
				DetailFragment mDetailFragment = ((ParentActivity) getContext())
						.getDetailFragment();
				if (mDetailFragment != null) {
					// The static playState written here is read by getNextEposideData and copied
					// into the side fragment bundles.
					VideoDetailActivity.playState = mDetailResponse.getVideoItem().channelType;
					// On the first load, unless fromPageType is 1, the item is set with false and
					// the first-load flag is cleared. Otherwise true is passed only when the
					// player is not paused and either nothing is playing or it plays outside the
					// detail state.
					if (fromPageType != 1&&mDetailFragment.isFirstLoad) {
						if (mDetailFragment.isFirstLoad) {
							mDetailFragment.setVideoItem(
									mDetailResponse.getVideoItem(),
									false);
							mDetailFragment.isFirstLoad = false;
							Log.d("devuser", "090909");
						}
					} else if (((!VideoDetailActivity.isDetailStateActive() && isPlaying()) || (!isPlaying()))
							&& !((ParentActivity) mContext)
									.getFloatFragment().getPlayerView().isPaused()) {
						mDetailFragment.setVideoItem(
								mDetailResponse.getVideoItem(), true);
						Log.d("devuser", "191919");
					} else {
						mDetailFragment.setVideoItem(
								mDetailResponse.getVideoItem(), false);
						Log.d("devuser", "292929");
					}
				}
				recommendholders = MediaDetailViewFactory.getInstance().buildItemList(
						mDetailResponse.getVdModule());

				if (recommendholders != null && recommendholders.size() > 0) {
					mTipsView.showLoadingView(false);
				}

				// On reload the adapter is emptied before the new rows are added, and the next
				// autoplay video is queued from them. Without reload the module rows are appended
				// after the existing rows.
				if (reload) {
					if (mDeTimelinePlayerToolbar != null) {
						mDeTimelinePlayerToolbar.setData(mDetailResponse
								.getVideoItem());
					}
					mCommentListAdapter.clear();
					getAutoPlayReadyVideoData(recommendholders,
							mDetailResponse.getVideoItem());
				}
				mCommentListAdapter.addItems(recommendholders);

				refreshSecondEposideFragment();
				if (mDetailResponse.getVideoItem() != null
						&& mDetailResponse.getVideoItem().operateData != null) {
					setParams(mDetailResponse.getVideoItem().operateData.videoDetailKey);
				}

				// When the factory reports that a comment is being edited, comments are loaded
				// right away as well.
				if (MediaDetailViewFactory.getInstance().isCommentEditing()) {
					mTlCommentController.loadCommentData();
				}

			} else if (object instanceof ArrayList) {
				String location_id = mTlCommentController.getLocationCommentId();
				if (object != null) {

					if (reload) {
						int position = mTlCommentController.getEditCommentPosition();
						mCommentListAdapter.setEditCommentPosition(position);
					}

					// The builder is given the last existing comment wrapper and the location id,
					// so new comments continue from the rows already shown.
					ArrayList _CommentDatas = CommentListBuilder.buildComments(((ArrayList) object),
									mCommentListAdapter.findLastCommentWrapper(), location_id);

					if (_CommentDatas != null && _CommentDatas.size() > 0) {

						ArrayList<ItemHolder> cData = new ArrayList<ItemHolder>();

						for (int index = 0; index < _CommentDatas.size(); index++) {
							cData.add(new ItemHolder(
									VideoDetailViewType.VIDEO_DETAIL_COMMENT_ITEM,
									_CommentDatas.get(index)));
							// The jump target is the editor row index plus the comment's offset in
							// this page. Example: editor index 12 and the located comment third in
							// the batch give 14.
							if (getLocationCommentPos(
									(CommentWrapper) (_CommentDatas.get(index)),
									location_id)) {
								mCommentEditPosition = mCommentListAdapter
										.findCommentEditIndex() + index;
							}
						}

						mCommentListAdapter.addItems(cData);
					}
				}

				// When more comments exist, the footer is re-armed and put into its refreshing
				// state.
				if (hasMore) {
					mPullToRefreshListView.mFooterHasMore = true;
					mPullToRefreshListView.getFooterView()
							.footerRefreshing();
				}

				// On reload, a pending autoplay scroll moves to playingPosition after 500 ms and
				// then resets it to -1. Otherwise the list jumps to the top, unless an album is
				// present, and on-screen recommendations are reported.
				if (reload) {
					if (mTlCommentController.needScrollToPlaying) {
						mTlCommentController.needScrollToPlaying = false;
						if (mTlCommentController.playingPosition > -1) {

							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									if (mListView != null && mTlCommentController != null) {
										mListView
												.smoothScrollToPositionFromTop(
														mTlCommentController.playingPosition,
														0);
										mTlCommentController.playingPosition = -1;
									}
								}
							}, 500);
						}
					} else {
						if (!MediaDetailViewFactory.getInstance()
								.hasAlbum()) {
							mListView.setSelection(0);
						}
						startReportRecommend();
					}
				}

				mPullToRefreshListView.onRefreshComplete(hasMore, err);
				VideoDetailActivity.logStatus("919191", "mCommentEditPosition  is "+ mCommentEditPosition);

				// The editor marker sets the jump target to the last module row index; this relies
				// on recommendholders being set. The scroll runs after 800 ms, and the id is
				// cleared so later pages do not jump again.
				if (!TextUtils.isEmpty(location_id)) {
					if (location_id.equals("location_comment_edit")) {
						mCommentEditPosition = recommendholders.size() - 1;
						VideoDetailActivity.logStatus("919191", "locationId  position is "+ mCommentEditPosition);
					}

					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mListView.setSelection(mCommentEditPosition);
						}
					}, 800);

					mTlCommentController.setLocationCommentId("");
				}
			}
		}
	}

	/**
	 * getChildAt returns null past the attached children, so only rows on screen are counted. The
	 * start is the adapter position of the first recommendation view found. Any exception from
	 * reporting is caught and dropped, so a report failure does not escape into the scroll
	 * callback.
	 */
	private void startReportRecommend() {
		int count = mListView.getCount();

		int recomendStartIndex = 0;
		int recomendCount = 0;
		View mView = null;
		for (int i = 0; i < count; i++) {
			mView = mListView.getChildAt(i);
			if (mView != null) {
				if (mView instanceof RecommendVideoItemView) {
					recomendStartIndex = recomendStartIndex == 0 ? ((RecommendVideoItemView) mView).getPosition()
							: recomendStartIndex;
					recomendCount++;
				}
			}
		}

		try {
			calculateViewForReport(recomendStartIndex, recomendCount);
		} catch (Exception e) {

		}
	}

	/**
	 * Reports when a touch scroll or a fling begins; the idle state is ignored.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL||scrollState == OnScrollListener.SCROLL_STATE_FLING){
			startReportRecommend();
		}
	}
	

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void addNewItem(ItemHolder vHolder) {
		if (mCommentListAdapter != null) {
			mCommentListAdapter.insertItemAfterEdit(vHolder);
		}
	}

	public void addFakeRepItem(CommentWrapper rep, View view) {
		mCommentListAdapter.addReplyItem(rep, view);
	}

	public void updateFakeComment(String uid, long time, String cmId) {
		mCommentListAdapter.updateCommentId(uid, time, cmId);
	}

	public void updateUpStatus(CommentWrapper _commentWrapper) {
		if (mCommentListAdapter != null) {
			mCommentListAdapter.updateUpStatus(_commentWrapper);
		}
	}

	/**
	 * Reuses the current layout params, or creates FrameLayout MATCH_PARENT params when there are
	 * none. The float value is truncated to int. setFloatHeight below works the same way for the
	 * height.
	 */
	public void setFloatWidth(float _width) {
		ViewGroup.LayoutParams lp = (getLayoutParams() != null ? getLayoutParams()
				: new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		lp.width = (int) _width;
		setLayoutParams(lp);
	}

	public void setFloatHeight(float _height) {
		ViewGroup.LayoutParams lp = (getLayoutParams() != null ? getLayoutParams()
				: new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		lp.height = (int) _height;
		setLayoutParams(lp);
	}

	/**
	 * Inclusive window of positions reported last time. calculateViewForReport's parameters shadow
	 * these fields, which is why it writes them through this.
	 */
	public int startPos=0,endPos=0;
	
	/**
	 * Reports each position of the new range that lies outside the previous window, then stores
	 * the new window. Example: a previous window of 3..6 and a call with start 5 and count 4
	 * report only 7 and 8, and the window becomes 5..8. After resetPos the window is 0..0, so
	 * position 0 counts as already reported.
	 */
	public void calculateViewForReport(final int startPos, final int count) {
		VideoDetailActivity.logStatus("909090","report ================================="+startPos+"  "+count);
		for (int pos = 0; pos < count; pos++) {
			int position = startPos + pos;
            // only report items that were not visible in the last reported range
            if (position < this.startPos ||position > this.endPos) {
            	VideoDetailActivity.logStatus("909090","report ================================="+position);
            	ItemHolder mItemHolder = (ItemHolder) mCommentListAdapter.getItem(position);
            	if (mItemHolder != null) {
            		if (mItemHolder.data != null && mItemHolder.data.length > 0) {
            			// Only rows whose first data element is a recVideoInfo are reported; their
            			// recAlgInfo is parsed into the trace sent with the report.
            			if (mItemHolder.data[0] instanceof recVideoInfo) {
            				recVideoInfo mRecVideo = (recVideoInfo) mItemHolder.data[0];
            				TraceInfo traceInfo = new TraceInfo();
            				traceInfo.parseJson(mRecVideo.videoInfo.recAlgInfo);
            				ReportUtils.reportRecommendVideo(
            				mRecVideo.videoInfo, traceInfo);
            			}
            		}
            	}
            }
        }
		this.startPos=startPos;
		this.endPos=startPos+count-1;
	}
	public void resetPos() {
		this.startPos=0;
		this.endPos=0;
	}
	public void updateCommentNum(final int _num) {
		if (mDeTimelinePlayerToolbar != null) {
			mDeTimelinePlayerToolbar.updateCommentNum(_num);
		}
	}

	public boolean isVPlusAblumShowing() {
		return mAblumLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * Does nothing for a null or empty list; the list itself is only checked and is not passed on.
	 * The context is cast to ParentActivity inside the try, so a failed cast or commit is caught
	 * and printed. The fragment's close click slides the panel back out.
	 */
	public void initVPlusAlbumFragment(ArrayList datas, String albumId, String thdindex) {
		if (datas == null || datas.size() == 0 || mContext == null) {
			return;
		}

		mAlbumFragment = new AlbumListFragment();
		mAlbumFragment.setAlbumInfo(albumId, new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hidenVPlusAlbumFragment();
			}
		}, thdindex, mTlCommentController, 1);

		try {
			((ParentActivity) mContext).getSupportFragmentManager()
					.beginTransaction().add(R.id.ablum_list_layout, mAlbumFragment)
					.commit();

			mAblumLayout.setVisibility(View.VISIBLE);
			AnimationHelper.animatePushLeftIn(mAblumLayout, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only while the panel is visible. The fragment is removed once the slide-out animation
	 * ends, using SecondClassActivity's fragment manager or, in any other context, a HomeActivity
	 * cast. commitAllowingStateLoss lets the removal commit after state is saved, and
	 * executePendingTransactions applies it at once.
	 */
	public void hidenVPlusAlbumFragment() {
		if (mAblumLayout.getVisibility() == View.VISIBLE) {
			AnimationHelper.animatePushRightOut(mAblumLayout,
					new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							mAblumLayout.setVisibility(View.GONE);
							Context context = mContext;
							try {
								if (context != null && mAlbumFragment != null) {
									FragmentManager fm = null;
									if (mContext instanceof SecondClassActivity) {
										fm = ((SecondClassActivity) mContext)
												.getSupportFragmentManager();
									} else {
										fm = ((HomeActivity) mContext)
												.getSupportFragmentManager();
									}
									FragmentTransaction fragmentTransaction = fm
											.beginTransaction();
									fragmentTransaction
											.remove(mAlbumFragment);
									fragmentTransaction.commitAllowingStateLoss();
									fm.executePendingTransactions();
									mAlbumFragment = null;

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * Open means the fragment reference is non-null; hiddenEntertaimentFragment clears it.
	 */
	public boolean isShowingEntertaimentFragment() {
		return mEntertainmentListFragment != null;
	}

	/**
	 * Reads the video item from the controller's detail data without a null check. The fragment
	 * replaces whatever occupies like_list_layout, the same container the episode grid uses.
	 * current_eposide is copied from the static lastVideoIndex.
	 */
	public void initEntertaimentFragment(ArrayList datas) {
		mEntertainmentListFragment = new LatestListFragment();

		RmdVideoItem mItem = mTlCommentController.getDetailData().getVideoItem();

		Bundle bundle = new Bundle();
		bundle.putString("vid", mItem.id);
		bundle.putByte("ctype", mItem.cIdType);
		bundle.putInt("channel_type", VideoDetailActivity.playState);
		bundle.putSerializable("eposide_list", datas);
		bundle.putInt("current_eposide", VideoDetailActivity.lastVideoIndex);
		mEntertainmentListFragment.setArguments(bundle);

		FragmentManager fm = ((ParentActivity) mContext)
				.getSupportFragmentManager();

		fm.beginTransaction()
				.replace(R.id.like_list_layout,
						mEntertainmentListFragment).commit();

		mLikeLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the container, removes the fragment right away, and clears the reference so
	 * isShowingEntertaimentFragment turns false.
	 */
	public void hiddenEntertaimentFragment() {

		if (mEntertainmentListFragment != null) {
			mLikeLayout.setVisibility(View.GONE);
			FragmentManager fm = ((ParentActivity) mContext)
					.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.remove(mEntertainmentListFragment);
			fragmentTransaction.commitAllowingStateLoss();
			fm.executePendingTransactions();

			mEntertainmentListFragment = null;
		}
	}

	public boolean isShowingEposide() {
		return mEliposeGridFragment != null;
	}

	public void refreshEposideFragment() {
		if (mEliposeGridFragment != null) {
			mEliposeGridFragment.refreshAdapter();
		}
	}

	public void syncDataToEposideFragment(ArrayList datas) {
		if (mEliposeGridFragment != null) {
			mEliposeGridFragment.setEpisodes(datas);
		}
	}

	/**
	 * The bundle is built and the fragment is placed only when the controller's video item is
	 * non-null. It takes the place of any fragment in like_list_layout.
	 */
	public void initEposideFragment(ArrayList datas) {

		mEliposeGridFragment = new EpisodeGridFragment();

		RmdVideoItem mItem = mTlCommentController.getDetailData().getVideoItem();
		if (mItem != null) {
			Bundle bundle = new Bundle();
			bundle.putString("vid", mItem.id);
			bundle.putByte("ctype", mItem.cIdType);
			bundle.putInt("channel_type", VideoDetailActivity.playState);
			bundle.putSerializable("eposide_list", datas);
			bundle.putSerializable("channel_type",
					VideoDetailActivity.playState);
			bundle.putInt("current_eposide",
					VideoDetailActivity.lastVideoIndex);
			mEliposeGridFragment.setArguments(bundle);

			FragmentManager fm = ((ParentActivity) mContext)
					.getSupportFragmentManager();

			fm.beginTransaction()
					.replace(R.id.like_list_layout, mEliposeGridFragment)
					.commit();

			mLikeLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires both a visible container and a live fragment. The removal runs at once and the
	 * reference is cleared.
	 */
	public void hiddenEliposeFragment() {

		if (mLikeLayout.getVisibility() == View.VISIBLE
				&& mEliposeGridFragment != null) {
			mLikeLayout.setVisibility(View.GONE);
			FragmentManager fm = ((ParentActivity) mContext)
					.getSupportFragmentManager();
			FragmentTransaction fragmentTransaction = fm.beginTransaction();
			fragmentTransaction.remove(mEliposeGridFragment);
			fragmentTransaction.commitAllowingStateLoss();
			fm.executePendingTransactions();
			mEliposeGridFragment = null;
		}
	}

	/**
	 * Closes at most one panel per call, checking the episode grid first, then the entertainment
	 * list, then the album. It returns false when it closed one and true only when none was open.
	 * Closing the album runs through an animation, so that panel stays visible until the animation
	 * ends.
	 */
	public boolean quitPage() {

		if (isShowingEposide()) {
			hiddenEliposeFragment();
		} else if (isShowingEntertaimentFragment()) {
			hiddenEntertaimentFragment();
		} else if (isVPlusAblumShowing()) {
			hidenVPlusAlbumFragment();
		} else {
			return true;

		}
		return false;
	}
}
