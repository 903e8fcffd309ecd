/*
 * Inflates hot_item_view, finds the player, cover and title in it, and binds all three from one
 * RmdVideoItem in setData. Other pages' changes arrive through the syn and update methods, which
 * edit that same item's ext info in place. The auto-play list reads the player and reports display
 * through the AutoPlayItemView methods. A title click goes to the action listener if one is set,
 * otherwise straight to the detail page.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.utils.UniqueStringSet;
import com.tencent.videopioneer.views.player.HotPagePlayerView;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

/**
 * The card of one recommended video in the home feed: its player (which plays in place or hands
 * the video to the floating player), the cover over it and the title. A tap on the title opens
 * the video in the page's detail.
 */
public class HotItemView extends AutoPlayItemView implements View.OnClickListener {

	/** Video pictures of the feed. */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.img_details_movie_landscape_default)
			.showImageOnFail(R.drawable.img_details_movie_landscape_default)
			.showImageOnLoading(R.drawable.img_details_movie_landscape_default).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** Head pictures of creators and tags. */
	public static DisplayImageOptions tag_options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_user_image).showImageOnFail(R.drawable.default_user_image)
			.showImageOnLoading(R.drawable.default_user_image).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

	/** An image in a line of text, centred on the text's height. */
	public static class VerticalImageSpan extends ImageSpan {

		public VerticalImageSpan(Context context, int resourceId) {
			super(context, resourceId);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
				Paint paint) {
			// Centres the drawable on the font's middle rather than sitting it on the baseline:
			// with baseline y 40, ascent -30 and descent 8, the text middle is 40 + (8 - 30) / 2 =
			// 29. A drawable 20 high is then moved to 29 - 10 = 19, so it spans 19 to 39 and its
			// centre is 29.
			Drawable drawable = getDrawable();
			// save and restore keep the translate from shifting the rest of the line's drawing.
			canvas.save();
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			int transY = y + (fm.descent + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
			canvas.translate(x, transY);
			drawable.draw(canvas);
			canvas.restore();
		}
	}

	private final Context mContext;
	private HotPagePlayerView mPlayerView;
	private VideoCoverView mCoverView;
	private TextView mTitleTV;
	private ViewActionListener mActionListener;
	private RmdVideoItem mItem;
	private TraceInfo mRecAlgInfo;
	private int mPosition;
	private int mVideoType;

	public HotItemView(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
		// The layout must hold the three ids with these view types, or the casts below fail.
		LayoutInflater.from(context).inflate(R.layout.hot_item_view, this);
		mPlayerView = (HotPagePlayerView) findViewById(R.id.hot_item_player);
		mCoverView = (VideoCoverView) findViewById(R.id.hot_item_cover);
		mTitleTV = (TextView) findViewById(R.id.hot_item_title);
		mTitleTV.setOnClickListener(this);
	}

	public void setOnActionListener(ViewActionListener listener) {
		mActionListener = listener;
		// The player gets the same listener, so player actions and title clicks reach one handler.
		mPlayerView.setOnActionListener(listener);
	}

	public void setVideoFrom(int videoType) {
		mVideoType = videoType;
	}

	public void setData(RmdVideoItem item, int position) {
		// A null item keeps the previous binding.
		if (item == null) {
			return;
		}
		mItem = item;
		mPosition = position;
		// A new TraceInfo on each bind, so mtaReport reports the algorithm data of the current
		// item.
		mRecAlgInfo = new TraceInfo();
		mRecAlgInfo.parseJson(item.recAlgInfo);
		mPlayerView.setData(item, position, null);
		mCoverView.setData(item, position);
		mTitleTV.setText(item.title);
		updateTitleColor();
	}

	public RmdVideoItem getRmdVideoItem() {
		return mItem;
	}

	public int getPosition() {
		return mPosition;
	}

	public VideoCoverView getVideoCoverView() {
		return mCoverView;
	}

	/** The list came back to the front: a watched video's title is grey. */
	public void onResume() {
		updateTitleColor();
	}

	private void updateTitleColor() {
		// Grey for a vid already in the seen set, dark grey otherwise.
		if (mItem != null && UniqueStringSet.getInstance().contains(mItem.vid)) {
			mTitleTV.setTextColor(Color.rgb(127, 129, 132));
		} else {
			mTitleTV.setTextColor(Color.rgb(67, 69, 73));
		}
	}

	/** Counts changed in the detail page of this video. */
	public void updateNumData(VideoInfo info) {
		if (info != null && mItem != null && info.vid.equals(mItem.vid)) {
			// synCommentNum checks the vid again and redraws the cover.
			synCommentNum(info.vid, info.commentNum);
		}
	}

	/** The like ("recommend") state of this video changed in another page. */
	public void synLikeStatus(String vid, boolean isLike, String likeKey) {
		if (mItem != null && mItem.vidItemExtInfo != null && vid != null && vid.equals(mItem.vid)
				&& mItem.vidItemExtInfo.recommend != isLike) {
			mItem.vidItemExtInfo.recommend = isLike;
			// Only the item data changes here; the cover is next rebound by setData or
			// synCommentNum.
			mItem.vidItemExtInfo.recommendnum += isLike ? 1 : -1;
		}
	}

	public void synCommentNum(String vid, long commentNum) {
		if (mItem != null && mItem.vidItemExtInfo != null && vid != null && vid.equals(mItem.vid)) {
			mItem.vidItemExtInfo.commentNum = commentNum;
			// Rebinds the cover from the edited item.
			mCoverView.setData(mItem, mPosition);
		}
	}

	/** Opens the detail page of this video; location names the part to show (e.g. the comment box). */
	public void jumpToDetail(String location) {
		if (mItem != null) {
			// The context's class name goes along as the caller of the detail page.
			VideoDetailActivity.launch(mContext, mItem, location, mContext.getClass().getName(), -1, "2");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hot_item_title && mItem != null) {
			// Greys the title at once, the same colour updateTitleColor gives a watched video.
			mTitleTV.setTextColor(Color.rgb(127, 129, 132));
			Action action = new Action();
			action.preReadType = 290;
			if (mActionListener != null) {
				// The listener receives the action together with this view and its item.
				mActionListener.onViewActionClick(action, this, mItem);
			} else {
				// With no listener, the detail opens with an empty location.
				jumpToDetail("");
			}
		}
	}

	@Override
	public WrapVideoPlayerBaseView getVideoPlayer() {
		// One view serves as both the player and the placeholder, so the list measures the player
		// itself.
		return mPlayerView;
	}

	@Override
	public View getViewPlaceholder() {
		return mPlayerView;
	}

	@Override
	public void mtaReport() {
		// Uses the item and trace info from the last setData; both are null before the first bind.
		ReportUtils.reportVideoDisplay(mItem, mRecAlgInfo, "videoBigCard");
	}
}
