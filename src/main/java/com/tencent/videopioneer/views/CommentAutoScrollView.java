/*
 * Shows a bottom-anchored column of up to three like/comment bubbles over the video player, adding
 * one row per tick: the first tick comes 300 ms after start, then one every 1600 ms. A state
 * machine (STOP, PAUSE, PLAY) is driven by play, pause, stop and by player events, and it starts
 * or halts a self-reposting Runnable. A CommentDataManager polls for entries and returns them
 * through commentDataCallback into mList. Each tick, innerScrollCommentAnim takes a row from the
 * recycle queue, fills it from mList at mCommentIndex, slides the column up by one row height and
 * fades the older rows. Items added locally are spliced just ahead of the cursor.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.PlayerManager;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerExitListener;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.fragment.HotFragment;
import com.tencent.videopioneer.ona.manager.CommentDataManager;
import com.tencent.videopioneer.ona.protocol.comment.Comment;
import com.tencent.videopioneer.ona.protocol.jce.LikeAndCommentItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class CommentAutoScrollView extends FrameLayout implements PlayerExitListener, CommentDataManager.CommentDataCallback {
	/**
	 * mState starts at STOP, and reset always returns it there.
	 */
	private static final int PLAY = 0;
	private static final int PAUSE = 1;
	private static final int STOP = 2;
	private int mState = STOP;

	/**
	 * These static, non-final values are shared by every instance. The longer one times the slide
	 * and the row fades; the shorter one times the control-bar fades.
	 */
	private static int ANIMATION_DURATION = 500; // 字幕动画的时间
	private static int ANIMATION_DURATION_SMALL = 300; // 部分动画的时间
	private LinearLayout mWrapLinearLayout;

	/**
	 * Measured in initView from a freshly inflated row. It is read only when mTranslateAnimation
	 * is built, so zeroing it in reset does not change that animation.
	 */
	private int mScrollHeight; // 每行字幕的高度
	private Animation mTranslateAnimation; // 整个字幕滚动窗口的平移动画
	private View mNewCommentLinearLayout; // 当前动画中新出现的一行字幕

	private LinearLayout mLinearLayout;
	private Animation mOutIconScaleAnim;
	private Animation mTopViewFadeOutAnim;
	private DecelerateInterpolator mTransInterpolator; // 减速的缓动

	/**
	 * Cursor into mList for the next entry to show. It advances on every tick, even past the end,
	 * so it can reach mList.size() + 2.
	 */
	private int mCommentIndex; // 当前字幕数据对象的索引
	/**
	 * initView fills this queue with four rows. Ticks poll rows from it, and rows trimmed off the
	 * top are added back.
	 */
	private LinkedList mCommentViewArray; // 装载回收view的缓存
	private CommentDataManager mCommentScrollViewMgr;
	private boolean mIsPlayControllerShow; // 播放器底部控制条是否显示

	private TextView mNewCommentTextView;
	private CircularImageView mNewCommentImageView;
	private View mNewCommentContentBg;
	private View mNewCommentHeadBg;
	private WeakReference wContext;
	/**
	 * While true, play, pause, addComment and the state part of stop do nothing.
	 * forbidPlayerStateChanged and a false ORIENTATION_CHANGE set it; allowPlayerStateChanged,
	 * reset and a permitted true ORIENTATION_CHANGE clear it.
	 */
	private boolean mForbidPlayerState;

	/**
	 * Attached to each row as its tag, so reused rows need no findViewById.
	 */
	private static class ViewHolder {
		TextView textView;
		CircularImageView imageView;
		View contentBgView;
		View headBgView;
	}

	/**
	 * Only content and url are drawn. userId picks the background, and content alone is the
	 * duplicate key in commentDataCallback.
	 */
	public static class DataItem {
		public String url; // 头像url
		public String content; // 内容
		public static final int LIKE = 0;
		public static final int COMMENT = 1;

		public int type; // 0代表like,1代表comment
		public String userId = ""; // 用户uin
		public String commentId = "";
		
		public DataItem(int type){
			super();
			this.type = type;
		}
		public DataItem(){
			super();
		}
	}
	/**
	 * Entries in display order. Polled batches and inserted items grow it; only play(DataItem) and
	 * reset clear it.
	 */
	ArrayList mList = new ArrayList();
	/**
	 * The context is held weakly. init builds the rows and animations and registers for player
	 * events straight away.
	 */
	public CommentAutoScrollView(Context context,AttributeSet attrs) {
		super(context,attrs);
		wContext = new WeakReference(context);
		init();
	}

	public void play(RmdVideoItem video){
		if (!mForbidPlayerState ) {
			if (mState == STOP) {
				// From STOP no tick is scheduled here; the first non-empty batch reaching
				// commentDataCallback starts the ticker. From PAUSE the ticker restarts at once,
				// while PLAY returns without re-registering.
				initManager(video);
			} else if (mState == PAUSE) {

				startCallBack();
			} else if (mState == PLAY) {
				return;
			}
			mState = PLAY;
			setVisibility(VISIBLE);
			if (mCommentScrollViewMgr != null) {
				mCommentScrollViewMgr.startPolling();
			}
			// Registration is repeated on each start because stop and reset remove the listener.
			if(PlayerManager.getInstance().getEventDispatcher() != null)
			PlayerManager.getInstance().getEventDispatcher().addListener(this);
		}
		
	}
	/**
	 * mList, the cursor and the shown rows are kept, and polling is only stopped, so play resumes
	 * where it left off.
	 */
	public void pause(){
		if (!mForbidPlayerState) {
			if (mState == PLAY) {
				mState = PAUSE;
				removeCallBack();
				setVisibility(GONE);
				if (mCommentScrollViewMgr != null) {
					mCommentScrollViewMgr.stopPolling();
				}
			}
		}
		
	}
	
	public void stop(){
		// The listener is removed before the forbid check, so events stop arriving even while
		// forbidden. reset at the end also clears mForbidPlayerState.
		if(PlayerManager.getInstance().getEventDispatcher() != null)
		PlayerManager.getInstance().getEventDispatcher().removeListener(this);
		if (!mForbidPlayerState) {
			if (mState != STOP) {
				mState = STOP;
				removeCallBack();
				setVisibility(GONE);
				clearAllAnimation();
				mLinearLayout.removeAllViews();
				if (mCommentScrollViewMgr != null) {
					mCommentScrollViewMgr.cancelPolling();
				}
				reset();
			}
		}
		
	}
	
	/**
	 * Null input gives null, and an object of any other type gives a new item with default fields.
	 * RecLikeDetail maps to type 0 and Comment to type 1.
	 */
	public LikeAndCommentItem changeRmViedoItemToLikeCommItem(Object info){//将单获取的点赞和评论转换成LikeCommentItem
		LikeAndCommentItem lac = null;
		if(info == null){
			return lac;
		}
		lac = new LikeAndCommentItem();
		if (info instanceof RecLikeDetail){		
			
			RecLikeDetail likeDetail = (RecLikeDetail)info;
			lac.dwTime = likeDetail.dwTime;
			lac.ddwUin = likeDetail.ddwUin;
			lac.strHead = likeDetail.strHead;
			lac.strNick =  likeDetail.strNick;
			lac.strContent = likeDetail.strContent;
			lac.type = 0;
			lac.itemId = "" + likeDetail.ddwMsgId;
			
		}else if (info instanceof Comment){
			Comment commDetail = (Comment)info;
			// The cast keeps only the low 32 bits of the post time.
			lac.dwTime = (int) commDetail.ddwPostTime;
			lac.ddwUin = commDetail.stUserInfo.ddwUin;
			lac.strHead = commDetail.stUserInfo.strHead;
			lac.strNick =  commDetail.stUserInfo.strNick;
			lac.strContent = commDetail.strContent;
			lac.type = 1;
			lac.itemId = commDetail.strCommentId;
		}	
		return lac;
		
	}
	public int getState() {

		return mState;

	}

	public void forbidPlayerStateChanged() {
		// stop() ends in reset(), which clears the flag, so the flag must be set after it.
		stop();
		mForbidPlayerState = true;
	}

	public void allowPlayerStateChanged() {

		mForbidPlayerState = false;
	}

	private void play(DataItem item) {
		// Starts a one-item ticker with no data manager. initView builds and adds a fresh row
		// column and recycle queue.
		initView();
		mList.clear();
		mList.add(item);
		mState = PLAY;
		setVisibility(VISIBLE);
		startCallBack();
		if(PlayerManager.getInstance().getEventDispatcher() != null)
		PlayerManager.getInstance().getEventDispatcher().addListener(this);
	}
	public void addComment(DataItem item){
		if (!mForbidPlayerState) {
			if (mState == STOP) {
				play(item);
				// Only in the STOP case is the toast shown, with its text chosen by network
				// availability.
				if (wContext != null && wContext.get() != null) {
				if (NetworkUtil.isNetworkAvailable((Context) wContext.get()))
					ToastUtils.showToast(
							(Context) wContext.get(), "已评论成功", 2000);
				else
					ToastUtils.showToast(
							(Context) wContext.get(), "网络不给力，请稍后重试！", 2000);
				}
			} else {
				// The item goes two places past the cursor when it can. With index 3 and size 10
				// it lands at 5. With index 3 and size 4 it is appended at 4. Index size+1 moves
				// the cursor back to the end and appends; index size+2 restarts with just this
				// item.
				if(mCommentIndex+2 < mList.size()){
					mList.add(mCommentIndex+2,item);
				}else if(mCommentIndex +1 <= mList.size()){
					mList.add(mCommentIndex+1,item);
				}else if(mCommentIndex <= mList.size()){
					mList.add(mCommentIndex,item);
				}else if(mCommentIndex == mList.size() + 1){
					mCommentIndex = mList.size();
					mList.add(item);
				}else if(mCommentIndex == mList.size() + 2){
					stop();
					play(item);
				}
				startCallBack();
			}
		}
		
	}
	/**
	 * Needs a running, unforbidden ticker. Unlike the DataItem overload it does not call
	 * startCallBack.
	 */
	public void addComment(Object info){//添加单个评论或点赞
		if(mState == STOP){
			return;
		}
		if(mForbidPlayerState){
			return;
		}
		LikeAndCommentItem lac = changeRmViedoItemToLikeCommItem(info);
		if(lac != null){
			DataItem item = new DataItem();
			item.content = lac.strContent;
			item.url = lac.strHead;
			
			if(lac.type == 0){
				item.type = DataItem.LIKE;
			}else{
				item.type = DataItem.COMMENT;
			}
			// The logged-in user's id is stored whatever the source uin, so setCommentHeadBg gives
			// this item the own-comment background.
			String userId = LoginManager.getInstance().getUserId();
			item.userId = userId;
			// This first test uses <=, so with index 3 and size 5 the item is appended at 5. The
			// last branch moves the cursor to the end and appends.
			if(mCommentIndex + 2 <= mList.size()){
				mList.add(mCommentIndex+2,item);
			}else if(mCommentIndex +1 <= mList.size()){
				mList.add(mCommentIndex+1,item);
			}else if(mCommentIndex <= mList.size()){
				mList.add(mCommentIndex,item);
			}else{
				mCommentIndex = mList.size();
				mList.add(item);
			}
		}
		
		
	}
	
	@Override
	public void commentDataCallback(ArrayList list) {
		if(list == null||list.size() == 0)return;
		// mLaunched makes only the first non-empty batch in PLAY start the ticker.
		if(!mLaunched && mState == PLAY){
			startCallBack();
			mLaunched = true;
		}
		ArrayList array = new ArrayList();
		// Each incoming item is checked only against mList, not against others in the same batch.
		// Two equal-content items in one batch are both added.
		for(DataItem item : (ArrayList<DataItem>)list){
			boolean isAdd = true;
			for(DataItem item2 : (ArrayList<DataItem>)mList){
				if(TextUtils.equals(item.content, item2.content)){
					isAdd = false;
					break;
				}
				
			}
			if(isAdd){
				array.add(item);
			}
		}
		mList.addAll(array);
	}
	
	/**
	 * True from startCallBack until the chain ends or removeCallBack runs, so repeat calls never
	 * post twice.
	 */
	boolean mCallBackRunning;
	private void startCallBack(){
		if(!mCallBackRunning){
			mCallBackRunning = true;
			postDelayed(mRunnable, 300);
		}
	}
	private void removeCallBack(){
		if(mCallBackRunning){
			mCallBackRunning = false;
			removeCallbacks(mRunnable);
		}
		
	}
	
	private void clearAllAnimation() {
		// Clears only this view's animation; child row animations stay as they are.
		clearAnimation();
	}

	private void reset() {
		if(PlayerManager.getInstance().getEventDispatcher() != null)
		PlayerManager.getInstance().getEventDispatcher().removeListener(this);
		mCommentIndex = 0;
		mState = STOP;
		mScrollHeight = 0;
		// stop has already cancelled polling, so dropping the reference lets the next play from
		// STOP bind a fresh manager.
		mCommentScrollViewMgr = null;
		mCommentViewArray.clear();

		mList.clear();
		mForbidPlayerState = false;
		mCallBackRunning = false;
		mLaunched = false;
	
		
	}

	private void init() {
		
		// initView must run first because initAnimation reads the mScrollHeight it measures.
		initView();
		initAnimation();
		if(PlayerManager.getInstance().getEventDispatcher() != null)
		PlayerManager.getInstance().getEventDispatcher().addListener(this);
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		// Returns false for every event type.
		switch (event.getEventType()) {
		case Event.UIEvent.CONTROLLER_SHOW: // 底部控制条显示
			playerBottomControllerShow();
			break;
		case Event.UIEvent.CONTROLLER_HIDE: // 底部控制条隐藏
			playerBottomControllerHide();
			break;
		case Event.PlayerEvent.PAUSE: // 暂停
			pause();
			break;
			
		case Event.PluginEvent.DLNA_STATUS_CHANGE:
			// Only integer statuses 0 and 7 change visibility; any other value is ignored.
			if(event.getData() != null && event.getData() instanceof Integer ){
				int index = (Integer)event.getData();
				if(index == 0){
					setVisibility(View.GONE);
				}else if(index == 7){
					setVisibility(View.VISIBLE);
				}
			}
			break;
		case Event.UIEvent.ORIENTATION_CHANGE: // 禁止或允许播放状态变化
			// True re-enables state changes only inside a ParentActivity whose detail view is not
			// showing. False stops and then forbids, in that order, for the reason given in
			// forbidPlayerStateChanged.
			if ((Boolean) (event.getData())) {
				if (null != wContext && null != wContext.get()) {
					if (wContext.get() instanceof ParentActivity) {
						if (!((ParentActivity) wContext.get()).isDetailShowing()) {
							mForbidPlayerState = false;
						}
					}
				}
			} else {
				stop();
				mForbidPlayerState = true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	private void initManager(RmdVideoItem video) {
		
		mCommentScrollViewMgr = new CommentDataManager();
		
		// The manager reports entries back through commentDataCallback.
		mCommentScrollViewMgr.bindVideoItem(video, this);
		
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		mOutIconScaleAnim = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mOutIconScaleAnim.setDuration(ANIMATION_DURATION_SMALL);
		
		mTransInterpolator = new DecelerateInterpolator();
		// 字幕平移动画 
		mTranslateAnimation = new TranslateAnimation(0, 0, mScrollHeight, 0);
		// Moving from one row height below to rest with fill-after makes the newly added bottom
		// row seem to push the others up.
		mTranslateAnimation.setInterpolator(mTransInterpolator);
		mTranslateAnimation.setDuration(ANIMATION_DURATION);
		mTranslateAnimation.setFillAfter(true);
	}

	/**
	 * 初始化字幕行View
	 * 
	 */
	private void initView() {
		// One row is inflated only to measure its height. Four more are prebuilt for reuse, and
		// buildSingleCommentView covers an empty queue.
		initCommentLinearLayout();
		mNewCommentLinearLayout = buildSingleCommentView();
		if (mNewCommentLinearLayout != null) {
			//测量view的高度
			measureView(mNewCommentLinearLayout);
			mScrollHeight = mNewCommentLinearLayout.getMeasuredHeight();
			// 添加缓存
			mCommentViewArray = new LinkedList();
			for (int i = 0; i < 4; i++) {
				View ll = buildSingleCommentView();
				if (ll != null) {
					mCommentViewArray.add(ll);
				}
			}
		}

	}

	
	private void initCommentLinearLayout() {
		if (wContext != null && wContext.get() != null) {
			// A vertical column sits inside a wrapper that fills the parent's height with bottom
			// gravity, so rows stack from the bottom edge.
			mLinearLayout = new LinearLayout((Context) wContext.get());
			mWrapLinearLayout = new LinearLayout((Context) wContext.get());
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mLinearLayout.setPadding(0, 0, 0, 3);
			mWrapLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mWrapLinearLayout.setGravity(Gravity.BOTTOM);
			mWrapLinearLayout.addView(mLinearLayout);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addView(mWrapLinearLayout, layoutParams);
		}
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Never consumes touches, so they fall through to the player underneath.
		return false;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While the control bar is shown, children get no touches either, leaving taps to the
		// controls.
		return mIsPlayControllerShow ? false : super.dispatchTouchEvent(event);
	}
	
	private final View buildSingleCommentView(){
		View convertView;
		if (wContext != null && wContext.get() != null) {
			// A null root means the row has no layout params until added; measureView handles
			// that.
			convertView = LayoutInflater.from((Context) wContext.get()).inflate(
					R.layout.comment_autoscroll_item, null);
			ViewHolder holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_comment_autoscroll);
			holder.imageView = (CircularImageView) convertView.findViewById(R.id.icon_vs);
			holder.contentBgView = convertView.findViewById(R.id.fl_comment_auto_scroll_text);
			holder.headBgView = convertView.findViewById(R.id.fl_comment_auto_scroll_head);
			convertView.setTag(holder);
			return convertView;
		}
		return null;
	}
	Runnable mRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(mCallBackRunning && mList.size() > 0){
				innerScrollCommentAnim();
				// Reschedules only while the flag holds and the list is non-empty. The 1600 ms
				// period leaves time for the 500 ms scroll to finish. If the list is empty, the
				// chain ends and clears mCallBackRunning, so a later startCallBack can repost.
				postDelayed(mRunnable, 1600);
			} else {
				mCallBackRunning = false;
			}
			
		}
	};
	/**
	 * Set once the data callback first starts the ticker, and cleared by reset.
	 */
	boolean mLaunched;
	/**
	 * 开始显示一条评论
	 */
	final void innerScrollCommentAnim() {
		// Falls back to inflating a row when the recycle queue is empty.
		mNewCommentLinearLayout = (View) mCommentViewArray.poll();
		if (mNewCommentLinearLayout == null) {
			mNewCommentLinearLayout = buildSingleCommentView();
		}
		ViewHolder holder = (ViewHolder) mNewCommentLinearLayout.getTag();
		mNewCommentTextView = holder.textView;
		mNewCommentImageView = holder.imageView;
		mNewCommentContentBg = holder.contentBgView;
		mNewCommentHeadBg = holder.headBgView;

		// 添加新的评论到字幕中

		if (mCommentIndex < mList.size()) {
			DataItem item = (DataItem) mList.get(mCommentIndex);
			mNewCommentTextView.setText(item.content);
			mNewCommentLinearLayout.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayWithOptions(item.url, mNewCommentImageView, HotFragment.defaultOptions);
		} else if(mCommentIndex == mList.size() + 2){
			pause();
			return;
		}else{
			mNewCommentLinearLayout.setVisibility(View.INVISIBLE);
		}
		mLinearLayout.addView(mNewCommentLinearLayout);
		setCommentHeadBg();

		// 开始平移动画
		mLinearLayout.startAnimation(mTranslateAnimation);

		
		
		// The middle row starts at alpha 0 when the controls are shown, because
		// playerBottomControllerShow hid it.
		if (mIsPlayControllerShow) {
			mTopViewFadeOutAnim = new AlphaAnimation(0, 0.5f);
			mTopViewFadeOutAnim.setDuration(ANIMATION_DURATION);
			mTopViewFadeOutAnim.setFillAfter(true);
		} else {
			
			mTopViewFadeOutAnim = new AlphaAnimation(1f, 0.5f);
			mTopViewFadeOutAnim.setDuration(ANIMATION_DURATION);
			mTopViewFadeOutAnim.setFillAfter(true);
		}

		// 超过三行时回收最前面的行
		while (mLinearLayout.getChildCount() > 3) {
			// Rows beyond three return to the recycle queue; with mCommentIndex this bounds the
			// column at three rows.
			mCommentViewArray.add(mLinearLayout.getChildAt(0));
			mLinearLayout.removeViewAt(0);
		}
		// 处理显示评论的动画效果:激活的评论渐变，同时前边评论透明度加深
		int childCount = mLinearLayout.getChildCount();
		// With two rows the older dims to 0.5. With three, the middle dims to 0.5 and the top
		// fades from 0.5 to 0, so it is gone before the next tick recycles it. Spacer rows are
		// skipped.
		if (childCount == 2) {
			mLinearLayout.getChildAt(0).startAnimation(mTopViewFadeOutAnim);
		} else if (childCount == 3) {
			if (mLinearLayout.getChildAt(1).getVisibility() == View.VISIBLE) {
				mLinearLayout.getChildAt(1).startAnimation(mTopViewFadeOutAnim);
			}

			mTopViewFadeOutAnim = new AlphaAnimation(0.5f, 0f);
			mTopViewFadeOutAnim.setDuration(ANIMATION_DURATION);
			mTopViewFadeOutAnim.setFillAfter(true);
			if (mLinearLayout.getChildAt(0).getVisibility() == View.VISIBLE) {
				mLinearLayout.getChildAt(0).startAnimation(mTopViewFadeOutAnim);
			}
		}
		// While the controls are shown the new row fades out, staying hidden until
		// playerBottomControllerHide fades it back in.
		if (mIsPlayControllerShow) {
			if ( mCommentIndex < mList.size()) {
				Animation anim = new AlphaAnimation(1.0f, 0.0f);
				anim.setDuration(ANIMATION_DURATION);
				anim.setFillAfter(true);
				if (mNewCommentLinearLayout != null) {
					mNewCommentLinearLayout.startAnimation(anim);
				}
			}
		}
		// Advancing on spacer ticks too is how the size+2 pause check is reached.
		mCommentIndex++;
	}

	/**
	 * 设置字幕的头像背景色和内容背景，自己发的评论使用单独的背景
	 */
	private final void setCommentHeadBg() {
		// Picks one of four head backgrounds at random. An own entry overrides this with
		// background 2 and the own-content background, while spacer rows keep the content
		// background the recycled row already had.
		int headIndex = new Random().nextInt(4);

		int bg;
		switch (headIndex) {
		case 0:
			bg = R.drawable.bg_video_comment_1;
			break;
		case 1:
			bg = R.drawable.bg_video_comment_2;
			break;
		case 2:
			bg = R.drawable.bg_video_comment_3;
			break;
		default:
			bg = R.drawable.bg_video_comment_4;
			break;
		}
		if (mNewCommentLinearLayout != null) {
		if(mList != null && mCommentIndex < mList.size()){

			if(mList.get(mCommentIndex) != null
					&& TextUtils.equals(((DataItem)mList.get(mCommentIndex)).userId, LoginManager.getInstance().getUserId())){
				mNewCommentContentBg.setBackgroundResource(R.drawable.bg_video_comment_myself);
				bg = R.drawable.bg_video_comment_2;
			}else{
				mNewCommentContentBg.setBackgroundResource(R.drawable.bg_video_comment);
			}
		}
			mNewCommentHeadBg.setBackgroundResource(bg);
		}
		
	}
	
	/**
	 * 处理播放底部控制条显示
	 */
	public void playerBottomControllerShow() {
		// Only the newest row is faded; older rows keep their dimmed alpha.
		mIsPlayControllerShow = true;
		
		if (getVisibility() == View.VISIBLE) {
			Animation anim = new AlphaAnimation(1.0f, 0.0f);
			anim.setDuration(ANIMATION_DURATION_SMALL);
			anim.setFillAfter(true);
			// mCommentIndex has already moved past the newest row, so this checks that the
			// newest row holds an entry.
			if (mNewCommentLinearLayout != null && mCommentIndex <= mList.size()) {
				mNewCommentLinearLayout.startAnimation(anim);
			}
		}
	}

	/**
	 * 处理播放底部控制条消失
	 */
	public void playerBottomControllerHide() {
		// Mirrors playerBottomControllerShow, fading the newest row back to full opacity.
		mIsPlayControllerShow = false;
		
		if (getVisibility() == View.VISIBLE) {
			Animation anim = new AlphaAnimation(0.0f, 1.0f);
			anim.setFillAfter(true);// 动画结束后保持
			anim.setDuration(ANIMATION_DURATION_SMALL);
			if (mNewCommentLinearLayout != null &&mCommentIndex <= mList.size()) {
				mNewCommentLinearLayout.startAnimation(anim);
			}
		}
	}
	/**
	 * 计算view的高度
	 * @param child
	 */
	private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED, so the width is measured unconstrained. Height is
        // exact only for a fixed positive layout height, otherwise the row's natural height.
        int childWidthSpec = getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }
	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Once detached, the view no longer gets dispatcher events. State, polling and the ticker
		// are left as they are.
		if(PlayerManager.getInstance().getEventDispatcher()!=null)
		PlayerManager.getInstance().getEventDispatcher().removeListener(this);
	}
}
