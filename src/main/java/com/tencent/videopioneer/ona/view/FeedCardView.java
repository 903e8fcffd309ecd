/*
 * Renders one feed entry as a card: a header with the poster's avatar, name, feed type and time,
 * optional rich text, a strip showing who watched or reacted, a list of comments, and one of three
 * video bodies picked by cardStyle. The constructor calls initViews, which inflates the subclass
 * layout through createCardView and looks up the views that layout has; bindData then fills them
 * and attaches new listeners each time a feed item is shown. Clicks are sent to
 * ActionClickListener, which branches on an action code, and playback events go to
 * PlayerEventListener. Both share the card's lastFeedId, which limits watch reports to one per
 * feed, and suppressCallback, which swallows the next comment callback.
 */
package com.tencent.videopioneer.ona.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.emoticon.EmoticonTextView;
import com.tencent.videopioneer.ona.activity.FeedDetailActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.adapter.RemindMsgAdapter;
import com.tencent.videopioneer.ona.dynamic.EmoticonPopup;
import com.tencent.videopioneer.ona.fragment.ChannelFragment;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.FeedListModel;
import com.tencent.videopioneer.ona.model.FeedReportModel;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.onaview.AutoPlayItemView;
import com.tencent.videopioneer.ona.protocol.feed.CmtInfo;
import com.tencent.videopioneer.ona.protocol.feed.FeedItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.ProfileClickSpan;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.AnimationEmotionView;
import com.tencent.videopioneer.views.CircularImageView;
import com.tencent.videopioneer.views.CommentHorizontalScrollView;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.TitleTextView;
import com.tencent.videopioneer.views.VerticalScrollView;
import com.tencent.videopioneer.views.player.DynamicPagePlayerView;
import com.tencent.videopioneer.views.player.VideoPlayerView;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

import java.util.ArrayList;

/**
 * 视频Feed视图基类,用于展示视频信息,点击后能跳转至视频详情页面.
 */
public abstract class FeedCardView extends AutoPlayItemView {
    // 一些常量定义
    public static boolean fromDetailFlag = false;
    /**
     * Action codes that pick the branch in ActionClickListener.onClick; each listener is built
     * with one of them during bindData.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_COMMENT_ALL = 3;
    private static final int ACTION_POST_DETAIL = 4;
    private static final int ACTION_FEED_DETAIL = 5;
    private static final int ACTION_DELETE = 6;
    private static final int ACTION_DETAIL = 7;
    private static final int ACTION_POPUP = 8;
    private static final int ACTION_INTO_ALBUM = 9;

    /**
     * Read in initViews right after createCardView returns, so the subclass must have set it by
     * then; 1 and 2 pick dedicated layouts, and every other value takes the album branch.
     */
    protected int cardStyle;
    protected FeedItem feedItem;
    protected ViewActionListener adapterManager;

    /**
     * Loaded from resources in initViews but never read by any code shown here.
     */
    private String replyText;
    private int commentNameColor;
    private View dynamicHeader;

    /**
     * Set in bindData only when the listener passed in is a ChannelFragment; onCommentClick needs
     * it to open comment input and scroll the list.
     */
    ChannelFragment fragment;
    private EmoticonPopup moreToolsPopup;
    // 评论超过十条标志
    private boolean hasMoreComments = false;
    // 是否抑制下次回调
    public boolean suppressCallback = false;

    /**
     * Feed id of the last watch report sent from this card, so reporting the same feed twice in a
     * row is skipped; the player events that show the title again reset it to 0.
     */
    private long lastFeedId = 0;

    Context context;

    /**
     * The context is stored before initViews runs, because later code inflates views, builds
     * dialogs and adds comment rows with this field.
     */
    public FeedCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Only looked up when cardStyle is 1; for other styles these stay null.
     */
    public DynamicPagePlayerView playerView;
    public SquareImageView maskView;
    public View albumVideoLayout;
    public ImageView albumCover;

    public TextView albumNum;
    public CircularImageView userHeadView;
    public TextView userName;
    public ImageView vPlusIcon;
    public TextView albumVideoName;
    public TextView albumVideoInfo;

    /**
     * Tag sent with every click and display report from this card, chosen from cardStyle in
     * initViews; it stays null for styles other than 1, 2 and 10.
     */
    public String reportName;
    LinearLayout splashLayout;

    /**
     * Runs once per card from the constructor; bindData relies on every view it finds here being
     * set.
     */
    private void initViews() {
        View view = createCardView();
        // createCardView has just run, so a cardStyle the subclass set inside it is already
        // visible here.
        if (cardStyle == 1) {
            reportName = "videoBigCard";
        } else if (cardStyle == 2) {
            reportName = "videoSummaryCard";
        } else if (cardStyle == 10) {
            reportName = "albumVideoFeed";
        }

        // The card counts as being in the detail page only when its context is a
        // FeedDetailActivity; that flag hides the blank area and the comment list and stops clicks
        // from opening the detail page again.
        inDetailPage = (getContext() instanceof FeedDetailActivity);
        replyText = getContext().getResources().getString(R.string.reply);
        commentNameColor = getContext().getResources().getColor(R.color.color_dynamic_comment_name);

        // Both option sets use RGB_565 and in-sample scaling to keep bitmap memory low, and reset
        // the view before loading so a recycled card never briefly shows the previous item's
        // image.
        coverOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bg_timeline_video_pic)
                .showImageForEmptyUri(R.drawable.bg_timeline_video_pic).showImageOnFail(R.drawable.bg_timeline_video_pic)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        avatarOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .showImageForEmptyUri(R.drawable.default_user_image)
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Each branch finds only the views its own layout holds; fields for the other styles stay
        // null, so code that uses them checks cardStyle first.
        if (cardStyle == 2) {
            videoCover = (ImageView) view.findViewById(R.id.iv_video_cover);
            videoName = (TextView) view.findViewById(R.id.tv_video_name);
            videoInfo = (TextView) view.findViewById(R.id.tv_video_info);
            ratingBar = (RatingBar) view.findViewById(R.id.rb_video_rate);
            scoreText = (TextView) view.findViewById(R.id.tv_video_rate);
            longVideoLayout = view.findViewById(R.id.long_video_layout);
        }else if(cardStyle == 1){
            titleText = (TitleTextView) view.findViewById(R.id.tv_video_title);
            titleLayout = view.findViewById(R.id.title_layout);
            maskView = (SquareImageView)view.findViewById(R.id.video_bg_mask);
            playerView = (DynamicPagePlayerView) view.findViewById(R.id.wrap_video_layout);
           
            hotMarqueeView = (VerticalScrollView)view.findViewById(R.id.hot_marqueeview);
           
        }else{
            albumVideoLayout = view.findViewById(R.id.album_video_layout);
            albumCover = (ImageView) view.findViewById(R.id.iv_video_cover);
            albumNum = (TextView)view.findViewById(R.id.album_num);
            userHeadView = (CircularImageView) view.findViewById(R.id.userHeadView);
            userName = (TextView)view.findViewById(R.id.user_name);
            vPlusIcon = (ImageView)view.findViewById(R.id.v_plus_icon);
            albumVideoName = (TextView)view.findViewById(R.id.tv_video_name);
            albumVideoInfo = (TextView)view.findViewById(R.id.tv_video_info);
        }

        // These views exist in every layout, so they are looked up whatever the style.
        blankView = view.findViewById(R.id.blank);
        if(inDetailPage){
            blankView.setVisibility(View.GONE);
        }

        splashLayout = (LinearLayout) view.findViewById(R.id.splash);
        dynamicHeader = view.findViewById(R.id.dynamic_header);
        typeText = (TextView) view.findViewById(R.id.dy_type);
        moreView = (ImageView) view.findViewById(R.id.more);
        watchedEye = (ImageView) view.findViewById(R.id.watched_eye);
        headView = (CircularImageView) view.findViewById(R.id.head_view_img);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        timeText = (TextView) view.findViewById(R.id.tv_time);
        contentText = (TextView) view.findViewById(R.id.tv_content);
        watchedNameText = (TextView) view.findViewById(R.id.tv_watched_name);
        commentLayout = (LinearLayout) view.findViewById(R.id.ll_cm_layout);
        historyLine = (TextView) view.findViewById(R.id.history_line);
        historyLineLayout = view.findViewById(R.id.history_line_layout);

        deleteView = view.findViewById(R.id.tv_delete);
        commentScroll = (CommentHorizontalScrollView) view.findViewById(R.id.comment_group_scroll);
        emotionView = (AnimationEmotionView) view.findViewById(R.id.animation_emotion);
    }

    /**
     * Called for each item the list shows. It replaces every listener on the card, so a recycled
     * card never acts on its previous feed item, and the per-item flags are reset first.
     */
    public void bindData(final int position, final FeedItem feedItem,
            final ViewActionListener adapterManager) {
        this.feedItem = feedItem;
        this.adapterManager = adapterManager;
        // Starts false for each item; fillComments sets it only when it appends the extra "more"
        // row.
        hasMoreComments = false;
        // Only a ChannelFragment can receive comment input and scroll requests; with any other
        // listener the fragment field keeps its earlier value.
        if (this.adapterManager != null) {
            if (this.adapterManager instanceof ChannelFragment) {
                fragment = (ChannelFragment) adapterManager;
            }
        }

        // The logged-in account is used as the header's name and avatar when the feed has no
        // person, and to tell whether the current user posted the feed.
        InnerUserAccount user = LoginManager.getInstance().getUserAccount();

        // top line text begin
        if (feedItem.feedType == 2) {
            typeText.setText("评论");
        } else if (feedItem.feedType == 1) {
            typeText.setText("喜欢");
        } else if (feedItem.feedType == 3) {
            typeText.setText("分享");
        }
        // top line text end

        if (feedItem.getPerson() == null) {
            nameText.setText(user.getNickName());
            ImageLoaderUtils.displayWithOptions(user.getHeadImgUrl(), headView, avatarOptions);
        } else {
            nameText.setText(feedItem.getPerson().actorName);

            ImageLoaderUtils.displayWithOptions(feedItem.getPerson().faceImageUrl, headView, avatarOptions);
        }
        // The divider text mixes grey and yellow runs through Html.fromHtml; tapping its layout is
        // handled by HistoryLineClickListener.
        historyLine.setText(Html
                .fromHtml("<font color=#a2a5a8>上次看到这里，点击</font><font color=#ffc923>动态</font><font color=#a2a5a8>刷新</font>"));
        historyLineLayout.setOnClickListener(new HistoryLineClickListener(this));
        // 点击名字或头像进个人主页
        nameText.setOnClickListener(new ActionClickListener(feedItem, ACTION_POST_DETAIL));
        headView.setOnClickListener(new ActionClickListener(feedItem, ACTION_POST_DETAIL));

        // The poster is compared with the current user as strings, so the long actorId is turned
        // into text before matching user.getId().
        if (null != feedItem.person && null != user
                && TextUtils.equals("" + feedItem.person.actorId, user.getId())) {
            // 判断是不是自己发的,是则设置删除按钮
            
            if (!inDetailPage) {
                deleteView.setOnClickListener(new ActionClickListener(feedItem, ACTION_DELETE));
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            moreView.setOnClickListener(new ActionClickListener(feedItem, ACTION_COMMENT_ALL, position));
        } else {
            deleteView.setOnClickListener(null);
            deleteView.setVisibility(View.GONE);
            moreView.setOnClickListener(new ActionClickListener(feedItem, ACTION_POPUP, position));
        }

        // 上次看到的位置显示历史分隔线
        if (!inDetailPage && ChannelFragment.lastViewedFeedId == feedItem.feedId
                && ChannelFragment.lastViewedFeedId != ChannelFragment.topFeedId && position != 0) {
            // The divider shows only outside the detail page, on the last feed that was viewed,
            // when that feed is not the newest one and not in the first list position.
            historyLine.setVisibility(View.VISIBLE);
        } else {
            historyLine.setVisibility(View.GONE);
        }

        // Content that is blank after trimming hides the text view instead of showing an empty
        // line.
        if (TextUtils.isEmpty(feedItem.getContent().trim())) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            RemindMsgAdapter.bindRichText(context, contentText, this.feedItem);
        }
        // 点击评论文字或空白处进详情页
        if (!inDetailPage) {
            contentText.setOnClickListener(new ContentClickListener(feedItem, ACTION_FEED_DETAIL));
        } else {
            contentText.setOnClickListener(new ActionClickListener(feedItem, ACTION_NONE));
        }

        // Done before the comments are filled, so the watched strip matches the item's vecWatchFrd
        // list.
        updateWatchedState(feedItem);
        // Comments are filled only for a logged-in user; with no account the layout keeps whatever
        // fillComments last left there.
        if (user != null) {
            fillComments(feedItem, commentLayout, user.getId(), position, 1);
        }
        blankView.setOnClickListener(new ActionClickListener(this.feedItem, ACTION_FEED_DETAIL));

        timeText.setText(AppUtils.changeTimeToDesc(feedItem.getTime()));

        // 点击头部进详情页
        dynamicHeader.setOnClickListener(new ActionClickListener(feedItem, ACTION_DETAIL));

        // Style 2 shows a cover with name, tag and score; style 1 shows an inline player and
        // title; any other style shows an album cell.
        if (cardStyle == 2) {
            ImageLoaderUtils.displayWithOptions(feedItem.getImageUrl(), videoCover, coverOptions);
            videoName.setText(feedItem.title);
            videoInfo.setText(feedItem.getTag());
            // The score string is parsed as a float and halved for the five-star bar, so "8.6"
            // gives 4.3 stars, and the text's first character "8" is drawn at 14 dp.
            if (!TextUtils.isEmpty(feedItem.getScore())) {
                float star = Float.parseFloat(feedItem.getScore());
                ratingBar.setRating(star / 2);
                ratingBar.setVisibility(View.VISIBLE);
                scoreText.setText(feedItem.getScore());
                // The span is applied to a copy of the text already set, then set back on the
                // view, so only the size of the first character changes.
                Spannable span = new SpannableString(scoreText.getText());
                span.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                scoreText.setText(span);
            } else {
                scoreText.setText("");
                ratingBar.setVisibility(View.GONE);
            }

            longVideoLayout.setOnClickListener(new ActionClickListener(feedItem, ACTION_NONE));
        } else if(cardStyle == 1) {
            // The title is shown and made clickable each bind; if the player is already playing it
            // is hidden again just below.
            setTitle(this.feedItem);
            titleText.setVisibility(View.VISIBLE);
            titleText.setOnClickListener(new ActionClickListener(feedItem, ACTION_NONE));
            if (null != titleLayout) {
                titleLayout.setOnClickListener(new ActionClickListener(feedItem, ACTION_NONE));
            }
            // A fresh PlayerEventListener is attached for this feed so the marquee and title
            // respond to events from this item's playback.
            playerView.setOnActionListener(adapterManager);
            playerView.setData(FeedListModel.toRmdVideoItem(feedItem), position, feedItem.commentKey);
            playerView.showMask(true);
            playerView.setOnSimplePlayerListener(new PlayerEventListener(feedItem));
            
            // In the detail page an ongoing playback is reported to the player again with this
            // feed's vid.
            if(inDetailPage){
                if(playerView.isPlaying()){
                    playerView.onSimplePlayerPlaying(feedItem.vid);
                }
            }
            if (playerView.isPlaying()) {
                titleText.setVisibility(View.GONE);
            }
        }else{
            // Album cards open the album list by kkColId; when stKKInfo is null the text views
            // keep their previous contents.
            albumVideoLayout.setOnClickListener(new ActionClickListener(feedItem, ACTION_INTO_ALBUM));
            ImageLoaderUtils.displayWithOptions(feedItem.getImageUrl(), albumCover, coverOptions);
            if(feedItem.stKKInfo != null){
               
                albumNum.setText(feedItem.stKKInfo.video_num+"");
                albumVideoName.setText(feedItem.stKKInfo.name);
                // The text always ends with the play count and a separator; the like count is
                // added only when it is above zero.
                String str = StringUtils.formatPlayCount(feedItem.stKKInfo.play_count) + "播放 | ";
                if(feedItem.stKKInfo.like_count > 0){
                    str += StringUtils.formatPlayCount(feedItem.stKKInfo.like_count) + "喜欢";
                }
                albumVideoInfo.setText(str);
                if(null != feedItem.stKKInfo.stCreatorInfo){
                    userName.setText(feedItem.stKKInfo.stCreatorInfo.name);
                    ImageLoaderUtils.displayWithOptions(feedItem.stKKInfo.stCreatorInfo.url, userHeadView, avatarOptions);
                    if(feedItem.stKKInfo.stCreatorInfo.usrType == 1){
                        vPlusIcon.setVisibility(View.VISIBLE);
                    }else{
                        vPlusIcon.setVisibility(View.GONE);
                    }
                }else{
                    userName.setText("");
                    ImageLoaderUtils.displayWithOptions("", userHeadView, avatarOptions);
                    vPlusIcon.setVisibility(View.GONE);
                }
            }
        }
        // The emotion animation stays visible only when its tag is this exact feed item and it is
        // still playing, so a recycled card hides an animation begun for another item.
        if (emotionView != null) {
            if (emotionView.getTag() == this.feedItem && emotionView.isPlaying()) {
                emotionView.setVisibility(View.VISIBLE);
            } else {
                emotionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the current user to the front of the feed's watcher list when that user is not already
     * in it, then sends at most one watch report per feed. The lookup sets result to 0 when no
     * entry matches, 1 when the user has watched, and 2 when the user has watched and has an
     * emotion name.
     */
    private void addWatchedFriend(final FeedItem feedItem, final TextView watchedNameText, boolean forceReport){
        if (null != watchedNameText) {
            InnerUserAccount userinfo = LoginManager.getInstance().getUserAccount();
            if (userinfo == null || TextUtils.isEmpty(userinfo.getId())) {
                return;
            }
            // A watcher record for the logged-in user; parseLong throws if the account id is not
            // numeric.
            final PersonalInfo person = new PersonalInfo();
            person.actorId = Long.parseLong(userinfo.getId());
            person.actorName = userinfo.getNickName();
            person.faceImageUrl = userinfo.getHeadImgUrl();
            if (feedItem.vecWatchFrd == null) {
                feedItem.vecWatchFrd = new ArrayList<PersonalInfo>();
            }
            // Scans every entry, so when duplicates exist the last matching entry decides between
            // 1 and 2.
            int result = 0;
            try {
                if (feedItem != null && feedItem.vecWatchFrd != null && person.actorId != 0) {
                    for (PersonalInfo p :  feedItem.vecWatchFrd) {
                        if (p != null && person.actorId == p.actorId) {
                            result = 1; // 1 == 本feedItem用户看过
                            if (!TextUtils.isEmpty(p.emotionName)) {
                                result = 2; // 2表示看过并说了话
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The list is changed in place on the feed item, so the new watcher appears on any
            // later bind of the same item.
            if (!feedItem.vecWatchFrd.contains(person) && result == 0) {
                feedItem.vecWatchFrd.add(0, person);
                updateWatchedState(feedItem);
            }
            // A report is sent when forced, when the user is new to the list (0) or has reacted
            // (2); result 1 alone sends nothing. Example: a first play of feed 42 sends one
            // report, and another call for feed 42 sends none until lastFeedId changes.
            if (forceReport || result == 2 || result == 0) {
                if (lastFeedId != feedItem.feedId) {
                    lastFeedId = feedItem.feedId;
                    new FeedReportModel().reportFeed(feedItem.feedId);
                }
            }
        }
    }

    /**
     * Feeds the emotion strip, then shows it with the eye icon when the feed has watchers;
     * otherwise it shows the name text instead.
     */
    private void updateWatchedState(FeedItem feed) {

        commentScroll.setCommentData(feed);
        if (feed.vecWatchFrd != null && feed.vecWatchFrd.size() > 0) {
            watchedNameText.setVisibility(View.GONE);
            watchedEye.setVisibility(View.VISIBLE);
            commentScroll.setVisibility(View.VISIBLE);
        } else {
            // For videoType 0x0a the eye is hidden and the fallback text is left as it was; other
            // types show the eye and a message that nobody has watched the video.
            if(feed.videoType == 0x0a){
                watchedEye.setVisibility(View.GONE);
            }else{
                watchedEye.setVisibility(View.VISIBLE);
                watchedNameText.setText("竟然没有人看过这个视频");
            }
            
            watchedNameText.setVisibility(View.VISIBLE);
            commentScroll.setVisibility(View.GONE);
        }

    }

    /**
     * Hands the feed to the vertical marquee, which is only looked up for style 1.
     */
    public void play(FeedItem feed){
        hotMarqueeView.play(feed);
    }
    /**
     * Rebuilds the comment rows for a feed outside the detail page. Action 1 is the plain fill
     * used by bindData; action 2 also inserts rows once the layout holds more than ten children
     * and always adds the "more" row after ten or more comments.
     */
    public void fillComments(FeedItem feed, LinearLayout commentLayout, String actorId,
            int position, int action) {
        // Comments are never listed in the detail page.
        if (inDetailPage) {
            commentLayout.setVisibility(View.GONE);
        } else {
            // Old rows are removed first, so a recycled card never shows comments of another feed;
            // with no comments the layout stays hidden and the method returns.
            commentLayout.removeAllViews();
            commentLayout.setVisibility(View.GONE);
            if (feed.vecCmtInfo != null && feed.vecCmtInfo.size() > 0) {
                commentLayout.setVisibility(View.VISIBLE);
            }else{
                return;
            }
            CmtInfo cmtInfo;
            for (int i = 0; i < feed.vecCmtInfo.size(); i++) {
                TextView textView = new EmoticonTextView(context);
                textView.setTextColor(Color.rgb(0x2e, 0x2f, 0x31));
                cmtInfo = feed.vecCmtInfo.get(i);
                RemindMsgAdapter.bindRichText(context, textView, cmtInfo);
                
                // Up to ten existing children each comment goes at index i; beyond that, action 1
                // drops it and action 2 puts it in front of the last child.
                int childCount = commentLayout.getChildCount();

                if (childCount > 10) {
                    if (action == 2) {
                        commentLayout.addView(textView, childCount - 1);
                    }
                } else {
                    commentLayout.addView(textView, i);
                }

                // The "more" row is added only after the last comment of a list with at least ten
                // comments, so a list of 12 gets it after the twelfth row.
                if (!inDetailPage && i >= 9 && i == feed.vecCmtInfo.size() - 1) {
                    if (feed.isMoreFeeCmt || action == 2) {
                        View v = LayoutInflater.from(context).inflate(R.layout.more_comment_view,
                                null);
                        v.setOnClickListener(new ActionClickListener(feedItem, ACTION_FEED_DETAIL));
                        commentLayout.addView(v);
                        v.setOnClickListener(new FeedItemClickListener(this, feed));
                        hasMoreComments = true;
                    }
                    // Reached only on the last comment, so this exit ends the loop just as its own
                    // condition would.
                    if (action == 1) {
                        break;
                    }
                }
            }

        }
    }

    /**
     * INVISIBLE keeps the marquee's space in the layout while it is hidden.
     */
    public void hideMarquee() {
        hotMarqueeView.setVisibility(View.INVISIBLE);
    }

    public void showMarquee() {
        hotMarqueeView.setVisibility(View.VISIBLE);
    }

    /**
     * Rich text can hold profile links whose click also reaches this view; the static
     * ProfileClickSpan.clicked flag tells them apart, and it is cleared here so the next plain tap
     * on the text opens the detail page.
     */
    private class ContentClickListener extends ActionClickListener {

        public ContentClickListener(FeedItem feedItem, int actionType) {
            super(feedItem, actionType);
        }

        @Override
        public void onClick(View v) {
            if (ProfileClickSpan.clicked) {
                ProfileClickSpan.clicked = false;
            } else {
                super.onClick(v);
            }
        }
    }

    /**
     * One listener type for every card tap; the action code set at creation picks what onClick
     * does. It also takes the emoticon popup's callbacks for the ACTION_POPUP case.
     */
    class ActionClickListener implements OnClickListener, EmoticonPopup.EmoticonCallback {
        final FeedCardView owner = FeedCardView.this;
        private int actionType;
        private FeedItem feedItem;
        private CmtInfo cmtInfo;
        /**
         * Starts at -1 and is never set here, so onCommentClick skips its height correction when
         * called from this listener.
         */
        private int commentPosition = -1;
        private int position;

        public ActionClickListener(FeedItem feedItem, int actionType) {
            this.feedItem = feedItem;
            this.actionType = actionType;
        }

        public ActionClickListener(FeedItem feedItem, int actionType, int position) {
            this.feedItem = feedItem;
            this.actionType = actionType;
            this.position = position;
        }

        /**
         * The dialog's confirm and cancel buttons go to FeedActionConfirmListener and
         * DismissDialogListener, both given this card and, for confirm, the feed item.
         */
        private void confirmDelete(final FeedItem feedItem) {
            new AlertDialog.Builder(context)
                    .setTitle(context.getResources().getString(R.string.dialog_title))
                    .setMessage("确定删除该条动态？")
                    .setPositiveButton(context.getResources().getString(R.string.dialog_ok),
                            new FeedActionConfirmListener(FeedCardView.this, feedItem))
                    .setNegativeButton(context.getResources().getString(R.string.cancel),
                            new DismissDialogListener(FeedCardView.this)).create().show();
        }

        /**
         * Reports go out under reportName; ACTION_FEED_DETAIL and ACTION_DETAIL both open the
         * detail page and do nothing inside it.
         */
        @Override
        public void onClick(View v) {
            switch (actionType) {
                case ACTION_DELETE: {
                    confirmDelete(feedItem);
                    break;
                }
                // Reached from the more button on the user's own feed; it opens comment input
                // through onCommentClick and then sends the click report.
                case ACTION_COMMENT_ALL: {
                    onCommentClick(v, feedItem, cmtInfo, position, commentPosition);
                    ReportUtils.reportClick(reportName, "allBtn");
                }
                    break;
                case ACTION_POST_DETAIL: {
                    ReportUtils.reportClick(reportName, "avatarBtn");
                    JumpUrlUtils.startAction("profile", getContext(),
                            new String[] {"" + feedItem.person.actorId });
                    break;
                }
                // fromDetailFlag is set before the launch.
                case ACTION_FEED_DETAIL: {
                    if (!inDetailPage) {
                        fromDetailFlag = true;
                        FeedDetailActivity.launch(getContext(), feedItem);
                    }
                    break;
                }
                case ACTION_DETAIL: {
                    if (!inDetailPage) {
                        fromDetailFlag = true;
                        FeedDetailActivity.launch(getContext(), feedItem);
                    }
                    break;
                }
                // One popup is created per card and reused; later taps only update its list
                // position and listener, and a popup already showing is not shown again.
                case ACTION_POPUP: {
                    if (moreToolsPopup == null) {
                        moreToolsPopup = new EmoticonPopup(context, position);
                    } else {
                        moreToolsPopup.setPosition(position);
                    }
                    moreToolsPopup.setListener(this);
                    if (!moreToolsPopup.isShowing()) {
                        moreToolsPopup.showAt(v);
                    }
                    ReportUtils.reportClick(reportName, "moretoolsBtn");
                }
                    break;
                // The report name is "videoCell" for videoType 2 and "titleBtn" otherwise; the
                // videoType is read from the card's current feed, not from the listener's.
                case ACTION_NONE: {
                    String s = "titleBtn";
                    if(FeedCardView.this.feedItem.videoType == 2){
                        s = "videoCell";
                    }
                    ReportUtils.reportClick(reportName, s);
                    // The feed is converted to a VideoInfo and then to the item the detail
                    // activity takes; styles 2 and 1 pass "1" and "2" as an extra argument, and
                    // any other style omits it.
                    RmdVideoItem item = VideoInfo.toRmdVideoItem(VideoInfo.fromFeedItem(feedItem));
                    if(cardStyle == 2){
                        VideoDetailActivity.launch(getContext(), item,
                                "", LikeSelectView.likeType, -1,"1");
                    }else if(cardStyle == 1){
                        VideoDetailActivity.launch(getContext(), item,
                                "", LikeSelectView.likeType, -1,"2");
                    }else{
                        VideoDetailActivity.launch(getContext(), item,
                                "", LikeSelectView.likeType, -1);
                    }
                    
                    
                    // The watcher text view is found by walking up from the clicked view: one
                    // parent for the long video layout, two for the title views; any failure in
                    // that lookup is caught so the launch above still stands.
                    if(!TextUtils.equals("" + feedItem.person.actorId, LoginManager.getInstance().getUserId())){
                        try{
                            TextView watchedNameText;
                            // The cast and lookup depend on the layout nesting of each style.
                            if(v.getId() == R.id.long_video_layout){
                                watchedNameText = (TextView) ((View)v.getParent()).findViewById(R.id.tv_watched_name); 
                            }else{
                                watchedNameText = (TextView) ((View)v.getParent().getParent()).findViewById(R.id.tv_watched_name);
                            }
                            addWatchedFriend(feedItem, watchedNameText, false);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                    break;
                case ACTION_INTO_ALBUM:{
                    ReportUtils.reportClick(reportName, "albumCell");
                    JumpUrlUtils.startAction("AlbumListActivity", context, new String[]{FeedCardView.this.feedItem.kkColId});
                }
                break;
                default:
                    break;
            }
        }

        /**
         * The popup's comment choice opens comment input with no anchor view; the emotion id is
         * not used.
         */
        @Override
        public void onComment(int emotionId) {
            onCommentClick(null, feedItem, cmtInfo, position, commentPosition);

        }

        /**
         * With no network only a toast is shown; otherwise the watched strip is shown at once and
         * the new emotion is passed to the scroll view before any server result.
         */
        @Override
        public void onEmoticonSelected(int emotionId) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(context, "网络不给力，请稍后重试！", 2000);
                return;
            }
            watchedEye.setVisibility(View.VISIBLE);
            watchedNameText.setVisibility(View.GONE);
            commentScroll.setVisibility(View.VISIBLE);
            commentScroll.updateEmotion(emotionId);

            // The emotion view is made visible now and StartVideoRunnable is posted with the
            // emotion id to run 500 ms later.
            if (emotionView != null) {
                emotionView.setVisibility(View.VISIBLE);

                postDelayed(new StartVideoRunnable(this, emotionId), 500);

            }
        }

        /**
         * Sets fromDetailFlag and fades the splash layer in before sending the share click report.
         */
        @Override
        public void onShare() {
            fromDetailFlag = true;
            fadeInSplash();
            ReportUtils.reportClick("emotionLayer", "shareBtn");
        }

    }

    /**
     * Called on bind and again when playback ends, so the title is restored from the feed each
     * time.
     */
    public void setTitle(FeedItem feedItem) {
        titleText.setText(feedItem.title);
    }

    /**
     * The layer is made visible before the animation, which raises alpha from 0 to 1 over 150 ms;
     * AlphaFadeAnimatorListener gets the animator's callbacks.
     */
    private void fadeInSplash() {
        splashLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashLayout, "alpha", 0, 1);
        animator.setDuration(150);
        animator.addListener(new AlphaFadeAnimatorListener(this));
        animator.start();
    }

    /**
     * 一些字段定义
     */

    public CircularImageView headView;
    public TextView timeText, nameText;
    public TextView contentText, watchedNameText;
    public LinearLayout commentLayout;
    public TextView historyLine;
    public View historyLineLayout;
    // 长视频这是重点的字段
  
    public View longVideoLayout,blankView;
    public ImageView videoCover;
    public TextView videoName, videoInfo;   
    public TextView scoreText;  
    public RatingBar ratingBar;   
    public TitleTextView titleText;
    public View titleLayout;
    public View deleteView;
    public ImageView moreView, watchedEye;

    private DisplayImageOptions coverOptions;
    private DisplayImageOptions avatarOptions;
    public TextView typeText;

    // 评论等横向view
    private CommentHorizontalScrollView commentScroll;
    /**
     * Set in initViews from the context type and read by almost every click and bind path.
     */
    protected boolean inDetailPage = false;
    AnimationEmotionView emotionView;

    /**
     * Found only in the style 1 layout; play, hideMarquee, showMarquee and the player listener use
     * it.
     */
    public VerticalScrollView hotMarqueeView;

    /**
     * Of all the player callbacks, only onSimplePlayerPlaying and onEvent do anything; the playing
     * callback starts the marquee for the feed this listener was built with.
     */
    private class PlayerEventListener implements VideoPlayerView.OnSimplePlayerListener {

        private FeedItem feedItem;

        public PlayerEventListener(FeedItem feedItem) {
            this.feedItem = feedItem;
        }

        @Override
        public void onSimplePlayerStart(String cId) {

        }

        @Override
        public void onSimplePlayerStop(String cId) {

        }

        @Override
        public void onSimplePlayerError(String cId) {
            
        }

        @Override
        public void onSimplePlayerPlaying(String cid) {
            hotMarqueeView.play(feedItem);
        }

       
        @Override
        public void onSimplePlayerComplete(String cId) {
          
        }

        @Override
        public void onBackClick() {
            
        }

        @Override
        public void onOrientationChange(VideoInfo2 videoInfo) {

        }

        @Override
        public void onShareIconClick(com.tencent.videopioneer.ona.shareui.ShareIcon shareIcon) {

        }

        @Override
        public void onSimplePlayerPause() {

        }

        @Override
        public void onBottomControllerHide() {

        }

        @Override
        public void onBottomControllerShow() {

        }

        /**
         * Changes the card's title, mask and marquee for a few event ids and returns false for
         * every event.
         */
        @Override
        public boolean onEvent(PlayerEvent event) {
            // Every event id except 200 is written to the debug log.
            if (event.getId() != 200) {

                Log.d("ssssssssssss", "event.getId()=" + event.getId());
            }
            // For style 1, event 101 hides the title and the cover mask.
            switch (event.getId()) {
                case 101: {
                    if (cardStyle == 1) {
                        titleText.setVisibility(View.GONE);
                        playerView.showMask(false);
                    }

                    break;

                }
                // Event 302 adds the current user as a watcher with a forced report unless the
                // user posted the feed, then hides the mask.
                case 302: {
                    if (!TextUtils.equals("" + feedItem.person.actorId, LoginManager.getInstance().getUserId())) {
                        addWatchedFriend(feedItem, watchedNameText, true);
                    }                    
                    playerView.showMask(false);
                    break;
                }
                // Events 11 and 20003 stop the marquee, restore the title and mask for style 1,
                // and clear lastFeedId so the next playback of this feed can report again.
                case 11:
                case 20003: {
                    // 显示标题
                    hotMarqueeView.stop();
                    if(cardStyle == 1){
                        titleText.setVisibility(View.VISIBLE);
                        setTitle(FeedCardView.this.feedItem);
                        playerView.showMask(true);
                    }
                    // Without this reset the dedupe in addWatchedFriend would skip a report for a
                    // replay of the same feed.
                    lastFeedId = 0;
                    break;
                }
                case 10000: {
                    playerView.showMask(false);
                    break;
                }
                case 10007: {
                    showMarquee();
                    break;
                }
                case 10006: {
                    hideMarquee();
                    break;
                }
                default:
                    break;
            }

            // Returns false whatever the event id.
            return false;
        }

       
    }

    
    /**
     * If suppressCallback is set, this call is swallowed and the flag cleared. In the detail page
     * the activity replies to the comment; in a list the fragment opens input for the feed and
     * scrolls so the card stays in view above the input.
     */
    private void onCommentClick(View view, FeedItem feedItem, CmtInfo comment, int position,
            int cmtPos) {
        // The flag works once: the first call after it is set does nothing and clears it.
        if (suppressCallback) {
            suppressCallback = false;
            return;
        }
        // The context is cast to FeedDetailActivity only here, where inDetailPage has confirmed
        // its type.
        if (inDetailPage) {
            ((FeedDetailActivity) context).replyComment(comment);
        } else {
            suppressCallback = false;
            if (fragment != null) {
                fragment.showCommentInput(feedItem, comment);
                // 减去被点评论之后各条评论的高度
                int height = getHeight();
                // The offset is the card height minus every comment row below the tapped one, so
                // with a 600-pixel card, cmtPos 2 and rows 3 and 4 of 40 pixels each, the offset
                // is 520.
                if (cmtPos >= 0) {
                    LinearLayout cm = (LinearLayout) findViewById(R.id.ll_cm_layout);
                    for (int m = cmtPos + 1; m < cm.getChildCount(); m++) {
                        height -= cm.getChildAt(m).getHeight();
                    }
                }
                // Without a ChannelFragment no input is opened and no scroll happens.
                fragment.scrollToPositionWithOffset(position, height);

            }
        }
    }

    /**
     * Subclasses inflate and return their layout here; it runs from the base constructor before
     * subclass field initializers, so cardStyle must be set inside this method.
     */
    protected abstract View createCardView();

    /**
     * Only style 1 has an inline player; other styles return null.
     */
    @Override
    public WrapVideoPlayerBaseView getVideoPlayer() {
       
        return cardStyle == 1 ? playerView : null;
    }

    /**
     * Returns the video icon of the inline player, which is looked up only for style 1.
     */
    @Override
    public View getViewPlaceholder() {
        
         return playerView.getVideoIcon();
        
    }

    /**
     * Sends a display report under the card's reportName.
     */
    @Override
    public void mtaReport() {
        ReportUtils.reportDisplay(reportName);
    }
}
