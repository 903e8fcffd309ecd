/*
 * Shows one of two lists of recommended videos in a vertical card, with a title row on top and a
 * blank strip below. setData() takes either a recommendation result with a reason text or a
 * real-time like ranking, and rebuilds the card from it. Both kinds use the same item layout, and
 * the ranking variant adds a like icon and a like count. beginAnim() slides the card into view by
 * animating a negative top padding, and two seconds later closeView() slides it back out.
 * mtaReport() sends display reports for whatever data was set last.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeListItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

import java.util.ArrayList;

public class LikeRmdDiscoverView extends AutoPlayItemView implements
		IInterestItemView {
	private TextView mTitleTV;
	private View mTitleView;
	private LinearLayout mLinearLayout;
	private JceStruct mCurrentData;
	private int mHeight;
	/**
	 * Image options shared by all instances: the same avatar drawable shows for an empty URL, a
	 * failed load and while loading, and results are cached in memory and on disk as RGB_565
	 * bitmaps.
	 */
	public static DisplayImageOptions Vplus_options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.icon_v_touxiang40)
			.showImageOnFail(R.drawable.icon_v_touxiang40)
			.showImageOnLoading(R.drawable.icon_v_touxiang40)
			.resetViewBeforeLoading(false)
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	Context mContext;

	ViewActionListener mActionListener;

	public LikeRmdDiscoverView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public LikeRmdDiscoverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public void setIActionListener(ViewActionListener mActionListener) {
		this.mActionListener = mActionListener;
	}

	@Override
	public void init() {
		this.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout = new LinearLayout(mContext);
		mLinearLayout.setOrientation(LinearLayout.VERTICAL);
		mLinearLayout.setBackgroundColor(getResources().getColor(
				R.color.timeline_list_item_bg));
		mTitleView = LayoutInflater.from(mContext).inflate(
				R.layout.after_like_rmd_headview, null);
		mTitleTV = (TextView) mTitleView.findViewById(R.id.title_tv);
		mLinearLayout.addView(mTitleView);
		addView(mLinearLayout);
	}

	@Override
	public void setData(JceStruct struct) {
		// The struct is stored even when it matches neither type. In that case the views stay
		// unchanged, but mtaReport() then reports nothing.
		mCurrentData = struct;
		if (struct instanceof LikeRmdDiscover) {
			LikeRmdDiscover discover = (LikeRmdDiscover) struct;
			// All children are removed first, including the earlier blank strip, so the card never
			// ends up with more than one strip after a rebuild. The same mTitleView is then
			// re-added at the top.
			this.removeAllViews();
			mLinearLayout.removeAllViews();
			mLinearLayout.addView(mTitleView);
			// The placeholder title stays only when discover.reason is empty or null.
			mTitleTV.setText("正在为你寻找到类似的视频");
			if (!TextUtils.isEmpty(discover.reason)) {
				mTitleTV.setText(discover.reason);
			}
			ArrayList<RmdVideoItem> videos = discover.videos;
			if (videos != null) {
				for (RmdVideoItem video : videos) {
					mLinearLayout.addView(createRmdItemView(video, true));
				}
			}
			this.addView(mLinearLayout);
			addBlankView();
		} else if (struct instanceof VideoLikeList) {
			VideoLikeList list = (VideoLikeList) struct;
			this.removeAllViews();
			mLinearLayout.removeAllViews();
			mLinearLayout.addView(mTitleView);
			mTitleTV.setText("实时好评榜");
			ArrayList<VideoLikeListItem> items = list.items;
			if (items != null && items.size() > 0) {
				for (VideoLikeListItem item : items) {
					// Ranking entries without a video are left out of the display.
					if (item.video != null) {
						mLinearLayout.addView(createRealTimeItemView(item));
					}
				}
			}
			this.addView(mLinearLayout);
			addBlankView();
		}
	}

	/**
	 * The strip height is 30 raw pixels, not dp, so its size on screen depends on screen density.
	 */
	private final void addBlankView() {
		View view = new View(mContext);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 30));
		this.addView(view);
	}

	public void beginAnim() {
		// The content's height, with or without the part that the top padding hides now
		mHeight = getHeight() - getPaddingTop();
		// EXPAND moves the top padding from -mHeight to 0. For a 400px-high card with padding 0,
		// mHeight is 400, and halfway through the animation the padding is -200.
		Animation animation = new ExpandAnimation(this, mHeight,
				ExpandAnimation.EXPAND);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(1000);
		this.startAnimation(animation);
		// The close starts 2000ms after the expand begins, so after the 1000ms expand the card
		// stays fully shown for about one second.
		postDelayed(new Runnable() {

			@Override
			public void run() {
				closeView();
			}
		}, 2000);
	}

	public void closeView() {
		// The height is measured again here, so the close slides out the full content even if the
		// layout changed in the meantime.
		mHeight = getHeight() - getPaddingTop();
		Animation animation = new ExpandAnimation(this, mHeight,
				ExpandAnimation.CLOSE);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(1000);
		this.startAnimation(animation);
	}

	/**
	 * The view is built with isRmd false, so createRmdItemView leaves the play-count text unset.
	 * This method fills it with the like count: 9999 shows as "9999", while 10000 and above go
	 * through StringUtils.formatPlayCount.
	 */
	private View createRealTimeItemView(VideoLikeListItem item) {
		View view = createRmdItemView(item.video, false);
		view.findViewById(R.id.image_like).setVisibility(View.VISIBLE);
		TextView playTV = (TextView) view.findViewById(R.id.tv_play_count);
		if (item.likeTimes >= 10000) {
			playTV.setText(StringUtils.formatPlayCount(item.likeTimes));
		} else {
			playTV.setText(item.likeTimes + "");
		}

		return view;
	}

	private View createRmdItemView(final RmdVideoItem item,
			final boolean isRmd) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.after_like_rmd_itemview, null);
		TextView titleTV = (TextView) view.findViewById(R.id.tv_title);
		TextView duration = (TextView) view.findViewById(R.id.tv_duration);
		final TLTagView name = (TLTagView) view.findViewById(R.id.tv_name);
		ImageView icon = (ImageView) view.findViewById(R.id.imageview);
		ViewGroup.LayoutParams para = icon.getLayoutParams();
		// Sets the image height to 0.5625 times its layout width, a 16:9 ratio; a width of 320
		// gives a height of 180.
		para.height = (int) (0.5625 * para.width);
		icon.setLayoutParams(para);
		ImageLoaderUtils.displayWithOptions(item.imageUrl, icon,
				HotItemView.options);
		titleTV.setText(item.title);
		duration.setText(item.timeDesc);
		if (item.tagDiscoverList != null && item.tagDiscoverList.size() > 0
				) {
			// Only the first tag of the list is shown. A null first element leaves the tag view
			// visible, but without data or a click handler.
			final TagDiscoverItem tagItem = item.tagDiscoverList.get(0);
			if(tagItem != null) {
				name.setData(tagItem);
				name.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag's id, name and type are passed in this order as parameters of
						// the "secondclassification" jump.
						String params[] = {
								tagItem.strTagId,
								tagItem.strTagName,
								tagItem.type
						};
						JumpUrlUtils.startAction("secondclassification", mContext, params);
					}
				});
			}
		} else {
			name.setVisibility(View.GONE);
		}
		if (isRmd) {
			TextView textView = (TextView) view.findViewById(R.id.tv_play_count);
			// Play counts of 10000 or more are formatted by StringUtils and given a shorter
			// suffix; smaller counts show the raw number with a "times played" suffix.
			if (item.playCount >= 10000) {
				textView.setText(StringUtils.formatPlayCount(item.playCount)
						+ "播放");
			} else {
				textView.setText(item.playCount + "次播放");
			}
		}
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Action action = new Action();
				// Assumes the view's Context is a ParentActivity. The listener is told about the
				// click only when the detail page is not ready yet, through an Action with
				// preReadType 290 and the clicked item.
				if (!((ParentActivity) mContext).isDetailReady()) {
					action.preReadType = 290;
					if(mActionListener != null) {
						mActionListener.onViewActionClick(action, null, item);

					}
				}
				// The click report category matches the one mtaReport uses for the same list type.
				if (isRmd) {
					ReportUtils.reportClick("videoRecommend", "cellView");
				} else {
					ReportUtils.reportClick("realFavorateTop", "cellView");

				}
			}
		});
		return view;
	}

	// Slides the view in or out by animating a negative top padding
	private class ExpandAnimation extends Animation {
		public static final int EXPAND = 0;
		public static final int CLOSE = 1;

		private View mAnimatedView;
		private int mTopPadding;
		private int mType;

		public ExpandAnimation(View view, int topPadding, int type) {
			this.mAnimatedView = view;
			this.mTopPadding = topPadding;
			this.mType = type;

		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (mType == EXPAND) {
				// mTopPadding is the content height. At interpolatedTime 0, EXPAND hides all of
				// it; at 1, CLOSE hides all of it. Any other mType leaves the padding unchanged.
				mAnimatedView.setPadding(0, -(int) (mTopPadding * (1 - interpolatedTime)), 0, 0);
			} else if (mType == CLOSE) {
				mAnimatedView.setPadding(0, -(int) (mTopPadding * interpolatedTime), 0, 0);
			}
		}
	};

	@Override
	public WrapVideoPlayerBaseView getVideoPlayer() {
		return null;
	}

	@Override
	public View getViewPlaceholder() {
		return null;
	}

	@Override
	public void mtaReport() {
		if (mCurrentData instanceof VideoLikeList) {
			VideoLikeList videoLikeList = (VideoLikeList) mCurrentData;
			if (videoLikeList.items != null) {
				ArrayList<VideoLikeListItem> items = videoLikeList.items;
				if (items != null && items.size() > 0) {
					for (VideoLikeListItem likeListItem : items) {
						// Ranking entries are reported only when they have a video with non-empty
						// recAlgInfo. The id reported is the ranking entry's own vid, not the
						// video's.
						if (likeListItem.video != null && !TextUtils.isEmpty(likeListItem.video.recAlgInfo)) {
							ReportUtils.reportDisplayWithParams("realFavorateTop", likeListItem.vid, likeListItem.video.recAlgInfo);
						}
					}
				}
			}
		} else if (mCurrentData instanceof LikeRmdDiscover) {
			LikeRmdDiscover likeRmdDiscover = (LikeRmdDiscover) mCurrentData;
			if (likeRmdDiscover.videos != null) {
				ArrayList<RmdVideoItem> likeRmdVideoItems = likeRmdDiscover.videos;
				// Unlike the ranking branch, every recommended video is reported, even one whose
				// recAlgInfo is empty.
				for (RmdVideoItem likeRmdVideoItem : likeRmdVideoItems) {
					ReportUtils.reportDisplayWithParams("videoRecommend", likeRmdVideoItem.vid, likeRmdVideoItem.recAlgInfo);
				}
			}
		}
	}
}
