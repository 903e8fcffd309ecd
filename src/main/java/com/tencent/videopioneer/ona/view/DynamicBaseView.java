/*
 * Binds one feed item to a list row that shows the poster, the post text, who has watched it, its
 * comments, and either a long-video card or an inline short-video player. A subclass supplies the
 * layout through inflateView. The constructors then look up every child view into mHolder once, so
 * each later setData call only fills them in. setData wires MyClickListener instances whose type
 * constant picks the action on tap, and ClickableAtSpan makes each name inside text open that
 * person's page. Watching a video, through a detail tap or the short player starting, adds the
 * current user to the item's viewer list and redraws that line.
 */
package com.tencent.videopioneer.ona.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.fragment.DynamicFragment;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.DynamicListModel;
import com.tencent.videopioneer.ona.model.ReportFrdModel;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.onaview.AutoPlayItemView;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.views.CircularImageView;
import com.tencent.videopioneer.views.player.HotPagePlayerView;
import com.tencent.videopioneer.views.player.IVideoPlayerView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.ArrayList;

/**
 * Implements the player end-view callbacks so the short player can call back into the row; the
 * like and dismiss callbacks do nothing here.
 */
public abstract class DynamicBaseView extends AutoPlayItemView implements PlayerEndView.PlayerEndViewCallback {
    private static final String TAG = "DynamicBaseView";
    /**
     * Item from the last setData call; each click listener keeps its own reference to the item it
     * was built with instead of reading this field.
     */
    protected FeedItem mItem;
    protected IActionListener mActionListener;
    protected ViewHolder mHolder;
    /**
     * Assigned only when the listener given to setData is a DynamicFragment; comment taps use it
     * to open the input dialog and report the row position.
     */
    private DynamicFragment mFragment;
    private DisplayImageOptions options;
    private DisplayImageOptions headOptions;
    /**
     * Resolved once in initView and applied by ClickableAtSpan to every clickable name.
     */
    private int mNickColor;
    /**
     * Text placed between a commenter's name and the name of the person being replied to.
     */
    private String mReplyResouce;
    // 是否是短视频
    protected boolean mIsShort = false;
    /**
     * Built on the first share tap and kept for later taps; it is only shown when it is not
     * already showing.
     */
    private ShareIconDialog mShareDialog;
    // 动态详情
    protected boolean mIsDetail = false;
    private Context mContext;
	
	public DynamicBaseView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public DynamicBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	/**
	 * Runs once per view from either constructor: inflates the layout, reads the mode flags,
	 * builds the two image option sets and fills mHolder.
	 */
	private void initView() {
		// Runs before mIsShort is read below, so an implementation may set mIsShort here to pick
		// the short-video view group.
		View convertView = inflateView();
        // Detail mode is chosen purely by the hosting context being a FeedDetailActivity.
        mIsDetail = getContext() instanceof FeedDetailActivity;
		mReplyResouce = getContext().getResources().getString(R.string.reply);
		mNickColor = getContext().getResources().getColor(R.color.color_dynamic_name);
        // Cover images use one placeholder for loading, empty URL and failure; RGB_565 stores 2
        // bytes per pixel instead of 4, and IN_SAMPLE_INT decodes at a whole-number downscale.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_timeline_video_pic)
                .showImageOnFail(R.drawable.bg_timeline_video_pic)
                .showImageOnLoading(R.drawable.bg_timeline_video_pic)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // Avatars fall back to the default user image on an empty URL or a failure, but set no
        // loading image.
        headOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mHolder = new ViewHolder();
        // Long mode finds the cover card views, and short mode finds the title, like and share
        // buttons, the player and the like panel. The other group's fields stay null, so code that
        // touches them must match the mode.
        if (!mIsShort) {
            mHolder.videoCover = (ImageView) convertView.findViewById(R.id.iv_video_cover);
            mHolder.videoName = (TextView) convertView.findViewById(R.id.tv_video_name);
            mHolder.videoDesp = (TextView) convertView.findViewById(R.id.tv_video_info);
            mHolder.videoRateBar = (RatingBar) convertView.findViewById(R.id.rb_video_rate);
            mHolder.videoRate = (TextView) convertView.findViewById(R.id.tv_video_rate);
            mHolder.videoLayout = convertView.findViewById(R.id.long_video_layout);
        } else {
            mHolder.videoTitle = (TextView) convertView.findViewById(R.id.tv_video_title);
            mHolder.btnLike = (ImageView) convertView.findViewById(R.id.iv_dynamic_like);
            mHolder.btnShare = (ImageView) convertView.findViewById(R.id.iv_dynamic_share);
            mHolder.playerView = (HotPagePlayerView) convertView.findViewById(R.id.wrap_video_layout);
            // The player reports end-view like and dismiss events back to this row.
            mHolder.playerView.setLikeEndCallback(DynamicBaseView.this);
            mHolder.likeLayout = (LikeSelectView) convertView.findViewById(R.id.tl_like_layout);
            mHolder.likeLayout.setDynamicBG();
        }
        // Views shared by both modes.
        mHolder.headerView = (CircularImageView) convertView.findViewById(R.id.head_view_img);
        mHolder.nickView = (TextView) convertView.findViewById(R.id.tv_name);
        mHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
        mHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
        mHolder.watchedView = (TextView) convertView.findViewById(R.id.tv_watched_name);
        mHolder.cmLayout = (LinearLayout) convertView.findViewById(R.id.ll_cm_layout);
        mHolder.cmView = (TextView) convertView.findViewById(R.id.tv_comment);
        mHolder.dividerView1 = convertView.findViewById(R.id.view_divider1);
        mHolder.dividerView2 = convertView.findViewById(R.id.view_divider2);
        mHolder.historyView = convertView.findViewById(R.id.history_line);
	}
	
	protected abstract View inflateView();

    /**
     * Refills every view for a recycled row. Each branch sets visibility and listeners in both
     * directions so that no state from the previous item is left behind.
     */
    public void setData(int position, FeedItem item, IActionListener listener) {
        mItem = item;
        mActionListener = listener;
        // The instanceof check already excludes null. Any other listener type leaves mFragment
        // unchanged.
        if (mActionListener != null && mActionListener instanceof DynamicFragment) {
            mFragment = (DynamicFragment) listener;
        }
        // The account supplies the header when the item has no person, and its id is used to
        // detect the user's own comments.
        InnerUserAccount account = LoginManager.getInstance().getUserAccount();
        Log.d(TAG, "account:" + account.getId());
        // head
        if (item.getPerson() == null) {
            mHolder.nickView.setText(account.getNickName());
            ImageLoader.getInstance().displayImage(account.getHeadImgUrl(), mHolder.headerView, headOptions);
        } else {
            mHolder.nickView.setText(item.getPerson().actorName);
            ImageLoader.getInstance().displayImage(item.getPerson().faceImageUrl, mHolder.headerView, headOptions);
        }
        mHolder.nickView.setOnClickListener(new MyClickListener(item, TYPE_PERSON));
        mHolder.headerView.setOnClickListener(new MyClickListener(item, TYPE_PERSON));
        // The history line appears outside detail mode only when this item's feedId equals
        // DynamicFragment.lastFirstFeedId and that value differs from DynamicFragment.firstFeedId;
        // divider1 is hidden in its place.
        if (!mIsDetail && DynamicFragment.lastFirstFeedId == item.feedId && DynamicFragment.lastFirstFeedId != DynamicFragment.firstFeedId) {
            mHolder.historyView.setVisibility(View.VISIBLE);
            mHolder.dividerView1.setVisibility(View.GONE);
        } else {
            mHolder.historyView.setVisibility(View.GONE);
            mHolder.dividerView1.setVisibility(View.VISIBLE);
        }
        // The first row never shows the top divider, whatever the history check decided.
        if (position == 0) {
            mHolder.dividerView1.setVisibility(View.GONE);
        }
        // content
        if (TextUtils.isEmpty(item.getContent().trim())) {
        	mHolder.contentView.setText("喜欢了这条视频");
        } else {
        	mHolder.contentView.setText(item.getContent());
		}
        // In the list, tapping the text opens the feed detail page. In detail mode it opens the
        // video detail page instead, and both dividers are hidden.
        if (!mIsDetail) {
            mHolder.contentView.setOnClickListener(new MyClickListener(item, TYPE_FEED_DETAIL));
        } else {
            mHolder.contentView.setOnClickListener(new MyClickListener(item, TYPE_DETAIL));
            mHolder.dividerView1.setVisibility(View.GONE);
            mHolder.dividerView2.setVisibility(View.GONE);
        }

        // The viewer line and the comment block are rebuilt from the item every time a row is
        // bound.
        showWatchedUser(item, mHolder.watchedView);
        showComment(item, mHolder.cmLayout, account.getId(), position);

        mHolder.cmView.setOnClickListener(new MyClickListener(item, TYPE_COMMENT, position));
        // With no comments, the input hint invites a first comment and uses the sofa icon;
        // otherwise it shows the ordinary hint and the write icon.
        if (item.vecCmtInfo == null || item.vecCmtInfo.size() == 0) {
            mHolder.cmView.setText(R.string.dynamic_input_hint_first);
            mHolder.cmView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_news_inputbox_sofa, 0, 0, 0);
        } else {
            mHolder.cmView.setText(R.string.dynamic_input_hint);
            mHolder.cmView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_timeline_like_write, 0, 0, 0);
        }

        // The raw time is turned into descriptive text by AppUtils.changeTimeToDesc.
        mHolder.timeView.setText(AppUtils.changeTimeToDesc(item.getTime()));
        // video
        if (!mIsShort) {
            ImageLoader.getInstance().displayImage(item.getImageUrl(), mHolder.videoCover, options);
            mHolder.videoName.setText(item.getTitle());
            mHolder.videoDesp.setText(item.getTag());
            // The score string is treated as a 10-point scale. For example, "8.6" parses to 8.6
            // and sets the bar to 4.3 stars.
            if (!TextUtils.isEmpty(item.getScore())) {
                float score = Float.parseFloat(item.getScore());
                mHolder.videoRateBar.setRating(score/2);
                mHolder.videoRateBar.setVisibility(View.VISIBLE);
                mHolder.videoRate.setText(item.getScore());
                Spannable span = new SpannableString(mHolder.videoRate.getText());
                // Enlarges only the first character to 14dp; for "8.6" that is the "8".
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHolder.videoRate.setText(span);
            } else {
                mHolder.videoRate.setText("");
                mHolder.videoRateBar.setVisibility(View.GONE);
            }
            // The whole long-video card opens the video detail page.
            mHolder.videoLayout.setOnClickListener(new MyClickListener(item, TYPE_DETAIL));
        } else {
            // A rebound row starts with its like panel closed.
            mHolder.likeLayout.closeView();
            mHolder.videoTitle.setText(item.getTitle());
            mHolder.videoTitle.setOnClickListener(new MyClickListener(item, TYPE_DETAIL));
            mHolder.btnShare.setOnClickListener(new MyClickListener(item, TYPE_SHARE));
            mHolder.playerView.setOnActionListener(listener);
            mHolder.playerView.setVideoSource(DynamicFragment.TAG);
            // The player gets the item converted by DynamicListModel.parseFeedItem and tagged with
            // the fragment's source tag.
            mHolder.playerView.setData(DynamicListModel.parseFeedItem(item), position, null);
            mHolder.playerView.setOnSimplePlayerListener(new MyOnSimplePlayerListener(item));
            // The like button's selected state mirrors item.recommed, so a recycled row does not
            // keep the previous item's state.
            if (item.recommed) {
                mHolder.btnLike.setSelected(true);
            } else {
                mHolder.btnLike.setSelected(false);
            }
            mHolder.btnLike.setOnClickListener(new MyClickListener(item, TYPE_LIKE));
        }
        // One display event is reported every time a row is bound.
        MTAReport.reportUserEvent("video_pioneer_display","display_type", "dynamic_item", "from", LikeSelectView.FROM_DYNAMIC, "page_id", VideoDetailActivityNew.TAG);
	}

    /**
     * Records the current user as a viewer of the item. The user is added to the front of
     * vecWatchFrd, the line is redrawn and the watch is posted for item.feedId, but only if the
     * list does not already contain an equal entry.
     */
    private void addNewWatch(FeedItem item, TextView watchedView) {
        if (watchedView != null) {
            InnerUserAccount account = LoginManager.getInstance().getUserAccount();
            PersonalInfo info = new PersonalInfo();
            // The account id string must parse as a long, or this throws NumberFormatException.
            info.actorId = Long.parseLong(account.getId());
            info.actorName = account.getNickName();
            info.faceImageUrl = account.getHeadImgUrl();
            if (item.vecWatchFrd == null) {
                item.vecWatchFrd = new ArrayList<>();
            }
            // This check, which relies on PersonalInfo equality, keeps repeated plays or taps from
            // adding the user twice or reposting.
            if (!item.vecWatchFrd.contains(info)) {
                item.vecWatchFrd.add(0, info);
                showWatchedUser(item, watchedView);
                ReportFrdModel reportFrdModel = new ReportFrdModel();
                reportFrdModel.postWatch(item.feedId);
            }
        }
    }

    /**
     * Builds the label, then each viewer's name from the last list entry to the first, with names
     * joined by "、" and each name as its own clickable span. For example, list [Cy, Bo, Al]
     * becomes "看过:  Al、Bo、Cy", so the newest viewer added at index 0 appears last.
     */
    private void showWatchedUser(FeedItem item, TextView watchedView) {
        // 显示看过的用户
        if (item.vecWatchFrd != null && item.vecWatchFrd.size() > 0) {
            watchedView.setVisibility(View.VISIBLE);
            // Without LinkMovementMethod, the ClickableAtSpan taps inside the text would not be
            // delivered.
            watchedView.setMovementMethod(new LinkMovementMethod());
            SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
            commentBuilder.append("看过:  ");
            for (int i = item.vecWatchFrd.size() - 1; i >= 0; i--) {
                int start = commentBuilder.length();
                PersonalInfo personalInfo = item.vecWatchFrd.get(i);
                if (i > 0) {
                    commentBuilder.append(personalInfo.actorName + "、");
                } else {
                    commentBuilder.append(personalInfo.actorName);
                }
                // The span starts at the name and runs to the current end, so the "、" separator is
                // part of the clickable range too.
                commentBuilder.setSpan (new ClickableAtSpan(personalInfo.actorId), start, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            watchedView.setText(commentBuilder);
        } else {
            watchedView.setVisibility(View.GONE);
        }
    }

    /**
     * playerView is looked up only in short mode, so this must be called on a short-video row.
     */
    public void addNewComment(FeedItem item) {
        HotPagePlayerView playerView = mHolder.playerView;
        playerView.playComment(item);
    }

    /**
     * Rebuilds the comment block from the item: one inflated TextView per comment in list order,
     * reading "name[ reply parentName]: content".
     */
    public void showComment(FeedItem item, LinearLayout cmLayout, String uid, int pos) {
        // 显示评论
        cmLayout.removeAllViews();
        cmLayout.setVisibility(GONE);
        if (item.vecCmtInfo != null && item.vecCmtInfo.size() > 0) {
            cmLayout.setVisibility(VISIBLE);
            for (int i = 0; i < item.vecCmtInfo.size(); i++) {
                TextView commentTv = (TextView) View.inflate(getContext(), R.layout.item_dynamic_comment_textview, null);
                commentTv.setMovementMethod(new LinkMovementMethod());
                CmtInfo comment = item.vecCmtInfo.get(i);
                SpannableStringBuilder commentBuilder = new SpannableStringBuilder();
                int start = commentBuilder.length();
                commentBuilder.append(comment.person.actorName);
                // The commenter's name is clickable and opens their page.
                commentBuilder.setSpan (new ClickableAtSpan(comment.person.actorId), start, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reply part is added only when a parent person with a non-empty name exists.
                if (comment.parentPerson != null && !TextUtils.isEmpty(comment.parentPerson.actorName)) {
                    commentBuilder.append(mReplyResouce);
                    start = commentBuilder.length();
                    commentBuilder.append(comment.parentPerson.actorName);
                    commentBuilder.setSpan (new ClickableAtSpan(comment.parentPerson.actorId), start, commentBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                commentBuilder.append(": ");
                String content = comment.content;
                // A null or empty body is appended as an empty string, so the line ends at ": ".
                if (TextUtils.isEmpty(content)) {
                    content = "";
                }
                commentBuilder.append(content);
                commentTv.setText (commentBuilder);
                // The comment's actorId is compared as text, e.g. 123 becomes "123". The user's
                // own comments get no tap action, while others open a reply dialog aimed at that
                // comment.
                if (TextUtils.equals(uid, comment.person.actorId + "")) {
                    commentTv.setOnClickListener (null);
                } else {
                    commentTv.setOnClickListener (new MyClickListener(item, comment, TYPE_COMMENT, pos));
                }
                cmLayout.addView(commentTv);
            }
        }
    }

    /**
     * Only a short-video row exposes a player. Long rows, or a view whose holder is not built yet,
     * give null.
     */
    @Override
    public IVideoPlayerView getVideoPlayer() {
        if (mHolder != null && mIsShort) {
            return mHolder.playerView.getPlayerView();
        } else {
            return null;
        }
    }
    
    // 点击的项目
    private static final int TYPE_DETAIL = 0;
    // 喜欢
	private static final int TYPE_LIKE = 1;
    // 分享
    private static final int TYPE_SHARE = 2;
    // 评论
    private static final int TYPE_COMMENT = 3;
    // 进入作者详情
    private static final int TYPE_PERSON = 4;
	// 进入动态详情
	private static final int TYPE_FEED_DETAIL = 5;
	/**
	 * Holds the item, an optional comment and the row position; mType selects the action in
	 * onClick. The two-argument constructor leaves mPosition at 0 and mCmtItem null.
	 */
	private class MyClickListener implements OnClickListener{
        private FeedItem mFeedItem;
        private CmtInfo mCmtItem;
		private int mType;
        private int mPosition;

        public MyClickListener(FeedItem feedItem, int type) {
			mFeedItem = feedItem;
			mType = type;
		}

        public MyClickListener(FeedItem feedItem, int type, int position) {
            mFeedItem = feedItem;
            mType = type;
            mPosition = position;
        }

        public MyClickListener(FeedItem feedItem, CmtInfo cmtItem, int type, int position) {
            mFeedItem = feedItem;
            mCmtItem = cmtItem;
            mType = type;
            mPosition = position;
        }
		
		@Override
		public void onClick(View v) {
			// Any tap other than the like button first closes an open like panel.
			if (mType != TYPE_LIKE) {
                closeLikeView();
            }
			switch (mType) {
			case TYPE_DETAIL:
				// Opens the video detail page, then treats the tap as a watch unless the feed's
				// author is the current user.
				VideoDetailActivityNew.startActivity(getContext(), VideoInfo.parseFeedItem(mFeedItem));
                if (!TextUtils.equals(mFeedItem.person.actorId+"", LoginManager.getInstance().getUserId())) {
                    try {
                        TextView watchView;
                        // The viewer TextView is found relative to the tapped view: through its
                        // parent for the long-video card, or its grandparent for the short title.
                        // Any lookup or cast failure is caught and only printed.
                        if (v.getId() == R.id.long_video_layout) {
                            watchView = (TextView) ((View) v.getParent()).findViewById(R.id.tv_watched_name);
                        } else {
                            watchView = (TextView) ((View) v.getParent().getParent()).findViewById(R.id.tv_watched_name);
                        }
                        addNewWatch(mFeedItem, watchView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                MTAReport.reportUserEvent("video_pioneer_click","click_type", "video_item", "video_from", LikeSelectView.FROM_DYNAMIC, "destination", "detail", "page_id", VideoDetailActivityNew.TAG);
				break;
			case TYPE_LIKE:
				// The like panel is found through the button's parent.
				LikeSelectView likeLayout = (LikeSelectView) ((View) v.getParent()).findViewById(R.id.tl_like_layout);
				// The panel is set up and opened only if it is currently gone, so repeated taps do
				// not rebuild it.
				if(likeLayout.getVisibility() == View.GONE) {
					likeLayout.setVisibility(VISIBLE);
					likeLayout.setFrom(LikeSelectView.FROM_DYNAMIC);
					likeLayout.setOnActionListener(mActionListener);
					// isSelected is read before the button is marked selected below, so the panel
					// receives whether the item was already liked.
					likeLayout.showSuggest(v.isSelected(), mFeedItem.getId(), mFeedItem.idType, mFeedItem.likeKey);
				}
				// After any like tap, the button and the item both stay marked as recommended.
				v.setSelected(true);
                mFeedItem.setRecommed(true);
                MTAReport.reportUserEvent("video_pioneer_click","click_type", "like", "video_from", LikeSelectView.FROM_DYNAMIC,  "page_id", VideoDetailActivityNew.TAG);
				break;
            // In the list, the fragment opens the input dialog with the optional target comment.
            // It also gets the row position and the height of the row-level view: the grandparent
            // for the input hint, or the great-grandparent for a comment line, which sits one
            // level deeper. In detail mode, the activity opens the dialog instead.
            case TYPE_COMMENT:
                if (mFragment != null) {
                    mFragment.showInputDlg(mFeedItem, mCmtItem);
                    mFragment.setCommentPosition(mPosition, v.getId() == R.id.tv_comment ? ((View) v.getParent().getParent()).getHeight() :
                            ((View) v.getParent().getParent().getParent()).getHeight());
                } else if (getContext() instanceof FeedDetailActivity) {
                    ((FeedDetailActivity) getContext()).showInputDlg(mFeedItem, mCmtItem);
                }
                break;
            case TYPE_SHARE:
                ShareItem shareItem = mFeedItem.shareKey;
                // Sharing is offered only when the item has share data with a non-empty title.
                if (shareItem != null && !TextUtils.isEmpty(shareItem.shareTitle)) {
                    if (mShareDialog == null) {
                        mShareDialog = new ShareIconDialog((Activity) getContext());
                        mShareDialog.setShareIconListener(new ShareIconDialog.IShareIconListener() {
                            @Override
                            public boolean onShareIconClick(int type, ShareIcon info) {
                                // With no active network, a toast is shown and false is returned
                                // instead of sharing.
                                if (!NetworkUtil.isNetworkActive()) {
                                    Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
                                    return false;
                                }
                                ShareData shareData = new ShareData(shareItem.shareTitle, shareItem.shareSubtitle , "||我在看＃", shareItem.shareImgUrl, shareItem.shareUrl);
                                ShareUIData shareUIData = new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true);
                                ShareManager.getInstance().share((Activity) getContext(), type, shareData, shareUIData);
                                // The id reported is vid when idType is 1, otherwise cid.
                                String vid = mFeedItem.idType == 1 ? mFeedItem.vid : mFeedItem.cid;
                                MTAReport.reportUserEvent("video_pioneer_share", "video_from", "dynamic",  "platform", type+"",  "video_id", vid, "page_id", VideoDetailActivityNew.TAG);
                                return true;
                            }
                        });
                    }
                    if (!mShareDialog.isShowing())
                        mShareDialog.show();
                }
                break;
			case TYPE_PERSON:
				Action action = new Action();
				// Opens the poster's guest page through an action URL that carries the numeric
				// actor id.
				action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d", mFeedItem.person.actorId);
				ActionManager.doAction(action, getContext());
				break;
			case TYPE_FEED_DETAIL:
                // Already inside the detail page, this tap does nothing.
                if (!mIsDetail) {
                    FeedDetailActivity.startActivity(DynamicBaseView.this.getContext(), mFeedItem);
                }
				break;
			default:
				break;
			}
		}
	}

    /**
     * playerView exists only in short mode, so this placeholder is only available for short-video
     * rows.
     */
    @Override
    public View getViewPlaceholder() {
        return mHolder.playerView.getVideoIcon();
    }

	/**
	 * Child views resolved once in initView. Fields of the mode that was not chosen stay null.
	 */
	protected class ViewHolder {
        public CircularImageView headerView;
        public TextView nickView;
        public TextView timeView;
        public TextView contentView;
        public ImageView videoCover;
        public TextView videoName;
        public TextView videoDesp;
        public RatingBar videoRateBar;
        public TextView videoRate;
        public ImageView btnLike;
        public ImageView btnShare;
        public LikeSelectView likeLayout;
        public TextView videoTitle;
        public TextView watchedView;
        public TextView cmView;
        public LinearLayout cmLayout;
        public View dividerView1;
        public View dividerView2;
        public HotPagePlayerView playerView;
        public View videoLayout;
        public View historyView;
	}

    /**
     * Null-safe: this can run before the holder is built or on a long row with no like panel.
     */
    @Override
    public void closeLikeView() {
        if (mHolder != null && mHolder.likeLayout != null) {
            mHolder.likeLayout.closeView();
        }
    }

    @Override
    public void closeLikeView(MotionEvent ev) {
        // Reacts only to a touch-down while the panel is visible.
        if (mHolder.likeLayout != null && mHolder.likeLayout.getVisibility() == View.VISIBLE
                && ev.getAction() == MotionEvent.ACTION_DOWN) {
            int[] location = new int[2];
            mHolder.likeLayout.getLocationOnScreen(location);
            // Closes the panel when the first pointer's screen Y is above or below it. For
            // example, with a top of 500 and a height of 200, y 450 or 750 closes it, and y 600
            // keeps it open.
            if (ev.getY(0) < location[1] || location[1] + mHolder.likeLayout.getHeight() < ev.getY(0)) {
                mHolder.likeLayout.closeView();
            }
        }
    }

    /**
     * Tied to one item; only playback start has an effect.
     */
    private class MyOnSimplePlayerListener implements VideoPlayerView.OnSimplePlayerListener {
        private FeedItem mFeedItem;

        public MyOnSimplePlayerListener(FeedItem feedItem) {
            mFeedItem = feedItem;
        }

        @Override
        public void onSimplePlayerStart(String TAG) {
            // Starting playback counts as a watch unless the feed's author is the current user,
            // and addNewWatch itself skips repeats.
            if (!TextUtils.equals(mFeedItem.person.actorId+"", LoginManager.getInstance().getUserId())) {
                addNewWatch(mFeedItem, mHolder.watchedView);
            }
        }

        @Override
        public void onSimplePlayerStop(String TAG) {

        }

        @Override
        public void onSimplePlayerError(String TAG) {

        }

        @Override
        public void onSimplePlayerPlaying(String TAG) {

        }

        @Override
        public void onSimplePlayerComplete(String TAG) {

        }
    }

    @Override
    public void playerEndViewClickLike() {

    }

    @Override
    public void playerEndViewDismiss() {

    }

    /**
     * A clickable span for one user id inside the viewer and comment text.
     */
    class ClickableAtSpan extends ClickableSpan {
        long uid;

        public ClickableAtSpan(long uid) {
            super();
            this.uid = uid;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Names are drawn in mNickColor and without the default link underline.
            ds.setColor(mNickColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View v) {
            Log.i(TAG, "ClickableAtSpan:" + uid);
            Action action = new Action();
            // Opens the guest page for the span's user id through the same action URL form used
            // for header taps.
            action.url = String.format("txvp://v.qq.com/GuestPageActivity?personId=%d", uid);
            ActionManager.doAction(action, getContext());
        }
    }
}
