/*
 * Connects a danmaku (scrolling comment) overlay to a video player. The public start attaches the
 * danmaku view to the player's layout, builds a DMCommentModel for the target id and begins a 400
 * ms timer. Each tick is posted to mHandler, and every tenth tick asks the model to refresh
 * comments for the play position, or for the last stamp when live. When the model reports back,
 * onLoadCommentListFinish turns each DMComment into a Comment, colors popular ones and hands the
 * page to DanmakuSource. mDanmuState goes back to STATE_INIT on stop(), so the next start reloads
 * everything through loadVideo; cookies parsed by setCookie fill the shared QQAcountInfo holder.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.bullet.api.IBulletManager;
import com.tencent.qqlive.mediaplayer.bullet.controller.Comment;
import com.tencent.qqlive.mediaplayer.bullet.controller.DanmakuExternalData;
import com.tencent.qqlive.mediaplayer.bullet.controller.PageComments;
import com.tencent.qqlive.mediaplayer.bullet.data.Config;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuInfo;
import com.tencent.qqlive.mediaplayer.bullet.data.DanmakuSource;
import com.tencent.qqlive.mediaplayer.bullet.data.Heap;
import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuFactory;
import com.tencent.qqlive.mediaplayer.bullet.logic.DanmakuTimer;
import com.tencent.qqlive.mediaplayer.bullet.logic.DrawHandler;
import com.tencent.qqlive.mediaplayer.bullet.logic.OnDanmakuClickListener;
import com.tencent.videopioneer.ona.protocol.jce.DMComment;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuSurfaceView;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakuTextureView;
import com.tencent.qqlive.mediaplayer.bullet.ui.DanmakusRetainer;
import com.tencent.qqlive.mediaplayer.bullet.ui.IDanmakuView;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.videopioneer.ona.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BulletController
		implements
			DMCommentModel.IDMCommentModelListener,
			IBulletManager,
			OnDanmakuClickListener {

	/**
	 * Process-wide holder for login fields filled by setCookie; getInstance creates it lazily with
	 * double-checked locking on the class object.
	 */
	public static class QQAcountInfo {

		private String userid;
		private String usersession;
		private String openid;
		private String access_tocken;
		private static QQAcountInfo _instance = null;

		public static QQAcountInfo getInstance() {
			if (null == _instance) {
				synchronized (QQAcountInfo.class) {
					if (null == _instance)
						_instance = new QQAcountInfo();

				}
			}
			return _instance;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getUsersession() {
			return usersession;
		}

		public void setUsersession(String usersession) {
			this.usersession = usersession;
		}

		public String getOpenid() {
			return openid;
		}

		public void setOpenid(String openid) {
			this.openid = openid;
		}

		public String getAccess_tocken() {
			return access_tocken;
		}

		public void setAccess_tocken(String access_tocken) {
			this.access_tocken = access_tocken;
		}

		/**
		 * Returns the outer class's static cookie string, last stored by setCookie or SetCookies,
		 * rather than a field of this holder.
		 */
		public String getWXCookies() {
			return mCookies;
		}

		private String uin;
		private String luin;
		private String skey;
		private String lskey;

		public String getUin() {
			return uin;
		}

		public void setUin(String uin) {
			this.uin = uin;
		}

		public String getLuin() {
			return luin;
		}

		public void setLuin(String luin) {
			this.luin = luin;
		}

		public String getSkey() {
			return skey;
		}

		public void setSkey(String skey) {
			this.skey = skey;
		}

		public String getLskey() {
			return lskey;
		}

		public void setLskey(String lskey) {
			this.lskey = lskey;
		}

	}

	/**
	 * updateBulletPlayMills asks for new comments once per this many timer ticks, so with 400 ms
	 * ticks a refresh is requested about every 4 seconds.
	 */
	private static final int MULTIPLE_INTERVAL = 10;
	private static final String FILENAME = "BulletController";
	// 每过一段时间调用一次
	private static final int TIMER_INTERVAL = 400;
	private static final String TAG = "MediaPlayermgr";
	/**
	 * In the grouping pass of onLoadCommentListFinish, a time point divisible by this value closes
	 * a group, and that group's most praised comment may be colored.
	 */
	private final int praisedTimeInterval = 3;
	/**
	 * Share of comments treated as top by praise count: 100 comments give 8, and any list shorter
	 * than 25 gets 1 after clamping.
	 */
	private final float topComentRatio = 0.08f;
	private final int popularInterval = 5; // 热度阈值
	/**
	 * When false, loadVideo hides the view, clears hasBullet and drops mBulletView, so later calls
	 * skip all danmaku work.
	 */
	private boolean isHaveDanmu = true;

	private String mTargetId = "";
	private boolean mIsTryWatch = false;
	/**
	 * Set in the constructor to a texture or surface variant; getBulletView and the public start
	 * cast it to View.
	 */
	IDanmakuView mBulletView;
	private DanmakuSource mBulletSource;
	private DanmakuTextureView mBulletTextureView;
	// 弹幕反馈入库
	private DMPostCommentModel dmPostCommentModel;
	private DMCommentModel dmCommentModel;

	private final String BulletOpenFlag = "BulletOpenFlag";
	private boolean isBulletOpenDefault;
	private final Context activity;

	private boolean hasBullet;

	private AnimationSet maAnimationSet;
	private Animation mFadeUpAnimation;
	private boolean mIsPraised = false;
	View mPraiseAnimTv;
	/**
	 * Bound to the main looper so the runnable that hides the praise icon touches the view on the
	 * UI thread.
	 */
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private boolean isLoadReported;
	private ViewGroup mView;
	/**
	 * Static, so it is shared by every controller and is what QQAcountInfo.getWXCookies returns.
	 */
	private static String mCookies;
	private QQAcountInfo qqlogin;
	private int mCurrentTime;
	boolean mIsLive = false;
	/**
	 * Non-null while ticking; startTimer and toggle check it so a second timer is never created
	 * over a live one.
	 */
	Timer mDanmuTimer;
	TVK_IMediaPlayer mPlayer;

	/**
	 * Set to true only in the prepared callback or on a direct restart in start(); stop(boolean)
	 * and loadVideo clear it, and isOpend reports it.
	 */
	boolean isStarted;

	public enum danmuState {
		STATE_RUNNING, STATE_PAUSE, STATE_INIT
	}

	private danmuState mDanmuState = danmuState.STATE_INIT;
	/**
	 * One shared instance, so destroyTimer can remove any posts still queued on mHandler.
	 */
	Runnable mTimerTaskRunnable = new Runnable() {

		@Override
		public void run() {
			updateBulletPlayMills();
		}

	};
	/**
	 * Counts timer ticks and is never reset, so after a timer restart the every-tenth-tick cadence
	 * continues from the old count.
	 */
	private long mInteruptTick = 0;

	/**
	 * Created without an explicit looper, so it binds to the looper of the thread that builds the
	 * controller; timer ticks are posted here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	public BulletController(Context context, boolean isTextureView) {
		this.activity = context;
		isStarted = false;
		hasBullet = true;
		if (isTextureView) {
			mBulletView = new DanmakuTextureView(activity);
		} else {
			mBulletView = new DanmakuSurfaceView(activity);
		}

		utils.init(context);
	}

	/**
	 * Runs from start() only in STATE_INIT. It resets the top margin, hides the view, empties or
	 * creates the source, builds the animation and praise icon once, and replaces the comment
	 * model.
	 */
	private void loadVideo()
	{

		LogUtil.printTag(FILENAME, 0, 50, TAG, "loadVideo()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait: " + this.toString());
		isLoadReported = false;

		// Try-watch mode uses the larger top margin; either branch asks the retainer for new
		// margins and relayouts the view so rows match the new margin.
		if (mIsTryWatch) {
			Config.getBaseConfig().setMarginTop(
					Config.getBaseConfig().DEFAULT_MARGIN_TOP_HAS);
			DanmakusRetainer.R2LDanmakusRetainer.requestNewMargin();
			mBulletView.requestlayout();
		} else {
			Config.getBaseConfig().setMarginTop(
					Config.getBaseConfig().DEFAULT_MARGIN_TOP);
			DanmakusRetainer.R2LDanmakusRetainer.requestNewMargin();
			mBulletView.requestlayout();
		}

		// Kept hidden until start() makes it visible.
		mBulletView.setVisible(View.GONE);
		if (!isHaveDanmu) {
			hasBullet = false;
			mBulletView = null;
			return;
		}

		isStarted = false;

		hasBullet = true;
		if (null == mBulletSource) {
			mBulletSource = new DanmakuSource();
		} else {
			mBulletSource.clear();
		}
		mBulletView.setOnDanmakuClickListener(this);
		mBulletView.setParser(mBulletSource);
		if (maAnimationSet == null) {

			// Moves the icon up 50 dp, scaled by screen density, while fading it out; both parts
			// last 1200 ms, the same delay showFadeUpAnimation uses before hiding it.
			Animation translateAnim = new TranslateAnimation(
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
					Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, -50.0f
							* utils
									.getDeviceDisplayMetrics(
											TencentVideo
													.getApplicationContext()).density);
			translateAnim.setDuration(1200);
			translateAnim.setFillBefore(true);

			Animation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
			alphaAnim.setDuration(1200);

			maAnimationSet = new AnimationSet(true);
			maAnimationSet.addAnimation(translateAnim);
			maAnimationSet.addAnimation(alphaAnim);
		}
		// The icon is attached only when a layout was already given through the public start.
		if (mPraiseAnimTv == null) {
			mPraiseAnimTv = new ImageView(TencentVideo.getApplicationContext());
			((ImageView) mPraiseAnimTv).setImageDrawable(Utils
					.DRAWABLEFROMASSETS(
							"bullet_praise.png",
							Utils.DIRECTORY.COMMON,
							TencentVideo.getApplicationContext(),
							utils.getDeviceDisplayMetrics(
									TencentVideo.getApplicationContext()).density
									* 2.0f / 3.0f));

			if (null != mView) {
				mView.addView(mPraiseAnimTv, new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT));
				mPraiseAnimTv.setVisibility(View.GONE);
			}
		}
		// The old model's listener is detached before it is replaced, so its late results don't
		// reach this controller.
		if (null != dmCommentModel) {
			dmCommentModel.setListener(null);
			dmCommentModel = null;
		}
		String targetid = buildTargetid(mTargetId);
		dmCommentModel = new DMCommentModel(targetid, mIsLive);
		dmCommentModel.setListener(this);
		dmCommentModel.refreshUserConfig();

		dmPostCommentModel = new DMPostCommentModel(targetid);
	}

	/**
	 * Builds the model's query string: id "abc" gives "targetid=abc&type=1" when live and
	 * "targetid=abc&type=2" otherwise.
	 */
	private String buildTargetid(String targetid)
	{
		if (mIsLive) {
			targetid = "targetid=" + targetid + "&type=1";
		} else {
			targetid = "targetid=" + targetid + "&type=2";
		}
		return targetid;
	}

	/**
	 * Acts only after the view has started; after seeking, toggle(true) restarts drawing from the
	 * new position and makes sure the timer runs.
	 */
	@Override
	public void seek(long positon) {

		LogUtil.printTag(FILENAME, 0, 50, TAG, "seek()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait:" + "," + "time:" + positon);
		if (hasBullet && isStarted) {
			if (null != mBulletView) {
				mBulletView.seekTo(positon);
				toggle(true);
			}
		}
	}

	/**
	 * Does nothing while the target id is empty. On the first start it registers a prepared
	 * callback and calls prepare(); the callback marks the view started and starts it at live time
	 * or at the player position. Later calls start the view directly.
	 */
	private void start() {
		if(!TextUtils.isEmpty(mTargetId)) {
			if (mDanmuState == danmuState.STATE_INIT)
				loadVideo();
			LogUtil.printTag(FILENAME, 0, 50, TAG, "start()" + ":hasBullet:" + hasBullet + ","
					+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait:");

			if (null != dmCommentModel)
				dmCommentModel.setUserConfig(1);
			if (hasBullet) {
				if (null != mBulletView) {
					if (mBulletView.getVisible() != View.VISIBLE) {
						mBulletView.setVisible(View.VISIBLE);
					}
					if (!isStarted) {
						mBulletView
								.setCallback(new DrawHandler.Callback() {
									@Override
									public void prepared() {
										isStarted = true;
										mBulletView.resume();

										// Live streams start from the clock in milliseconds,
										// on-demand video from the player's current position.
										if (mIsLive)
											mBulletView.start(getLiveTime());
										else
											mBulletView.start(mPlayer.getCurrentPostion());
									}

									@Override
									public void updateTimer(
											DanmakuTimer timer) {
									}
								});
						mBulletView.prepare();
					} else {
						if (mIsLive) {
							mBulletView.start(getLiveTime());
						} else {
							mBulletView.start(mPlayer.getCurrentPostion());
						}
						isStarted = true;
					}
				}
			}
		}
	}

	/**
	 * With isClear the screen is wiped, the view stopped and the source emptied; without it the
	 * view is only paused. Both hide the view and clear isStarted, so the next start() goes
	 * through prepare() again.
	 */
	private void stop(boolean isClear) {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "stop()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isClear:" + isClear
				+ "," + "isPortrait:");
		if (hasBullet) {
			if (null != mBulletView) {

				if (isClear) {
					mBulletView.clear(true);
					mBulletView.stop();
					isStarted = false;
				} else {
					mBulletView.pause();
				}
				if (mBulletView.getVisible() != View.GONE) {
					mBulletView.setVisible(View.GONE);
				}

				isStarted = false;

			}
			if (null != mBulletSource && isClear) {
				mBulletSource.clear();
			}
		}

	}

	@Override
	public void pause() {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "pause()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait:");
		if (hasBullet) {
			if (null != mBulletView) {
				mBulletView.pause();
			}
		}
	}

	/**
	 * Detaches this controller from the comment model and drops the model.
	 */
	private void releaseModel() {
		// 释放DMCommentModel
		if (null != dmCommentModel) {
			dmCommentModel.setListener(null);
			dmCommentModel = null;
		}
	}

	/**
	 * Always cancels the timer; the view is released and the model detached only when both are
	 * present.
	 */
	@Override
	public void release() {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "release()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait:");
		destroyTimer();
		if (null != mBulletView && null != dmCommentModel) {
			mBulletView.release();
			dmCommentModel.setListener(null);

			dmCommentModel = null;
		}

	}

	/**
	 * Plays the rising icon 20 dp above the clicked item, then posts a like only when a QQ id or a
	 * WeChat open id is non-empty.
	 */
	@SuppressLint("NewApi")
	private void praise(DanmakuInfo item) {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "praise()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:");
		if (hasBullet) {
			showFadeUpAnimation(
					(int) item.x,
					(int) item.top
							- utils.dpToPx(TencentVideo.getApplicationContext(),
									20));

			// && binds tighter than ||, so this reads as a non-empty QQ id or a non-empty open id.
			if (TencentVideo.getQQ() != null && !TencentVideo.getQQ().isEmpty()
					|| TencentVideo.getWxOpenID() != null
					&& !TencentVideo.getWxOpenID().isEmpty()) {
				dmPostCommentModel.postLike(item.commentID);
			}

			Object externalData = item.externalData;
			int op = 0;
			if (externalData instanceof DanmakuExternalData) {
				DanmakuExternalData data = (DanmakuExternalData) externalData;
				op = data.isOp;

			}

		}
	}

	/**
	 * Places the icon by setting its padding to (x, y) inside wrap-content params, resets the set
	 * so it can replay, and hides the icon after 1200 ms to match the animation length.
	 */
	private void showFadeUpAnimation(final int x, final int y) {
		if (null != maAnimationSet) {
			if (null != mPraiseAnimTv) {
				int[] location = new int[2];
				mPraiseAnimTv.getLocationOnScreen(location);
				maAnimationSet.reset();
				FrameLayout.LayoutParams tvLayoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);

				mPraiseAnimTv.setPadding(x, y, 0, 0);
				mPraiseAnimTv.setLayoutParams(tvLayoutParams);

				mPraiseAnimTv.setVisibility(View.VISIBLE);
				mPraiseAnimTv.startAnimation(maAnimationSet);

				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (null != mPraiseAnimTv
								&& mPraiseAnimTv.getVisibility() != View.GONE) {
							mPraiseAnimTv.setVisibility(View.GONE);
						}

					}
				}, 1200);
			}
		}
	}

	@SuppressLint("NewApi")
	private void changeBulletEnable(boolean isEnable) {
	}

	/**
	 * Hiding only pauses and keeps loaded comments; showing runs start() and creates the timer if
	 * none exists.
	 */
	@Override
	public void toggle(boolean show) {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "toggle()" + ":hasBullet:" + hasBullet + ","
				+ "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + "," + "isPortrait:" + ","
				+ "isStart:" + show);

		if (!show) {
			stop(false);
		} else {
			start();
			if (mDanmuTimer == null)
				startTimer();
		}

	}

	/**
	 * Server time in milliseconds, falling back to the device clock when the server returns 0;
	 * callers divide by 1000 to get seconds.
	 */
	final long getLiveTime() {
		long time = TimeUtils.getServerTime();
		if (time == 0)
			time = System.currentTimeMillis();
		return time;
	}

	/**
	 * Sets the flag that onTouchEvent returns, marking the touch as consumed by a danmaku click.
	 */
	@Override
	public void onClick(DanmakuInfo item) {

		mIsPraised = true;
		praise(item);
	}

	/**
	 * Clears the flag, forwards the event, and returns true only if onClick ran during the
	 * forwarded call.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mIsPraised = false;
		if (null != mBulletView) {
			mBulletView.onTouchEv(event);
		}

		return mIsPraised;
	}

	// QQ COOKIE
	public void setCookie(String content) {
		mCookies = content;
		String[] names = content.split(";");
		qqlogin = QQAcountInfo.getInstance();
		String luin = "";
		for (int i = 0; i < names.length; i++) {
			if (names[i].indexOf("luin") >= 0) {
				luin = names[i].split("=")[1];
				// A value such as "o0123456" is stored as "123456".
				if (luin.startsWith("o0")) {
					luin = luin.substring(2);
				}
				qqlogin.setLuin(luin);

			} else if (names[i].indexOf("lskey") >= 0) {
				qqlogin.setLskey(names[i].split("=")[1]);
			} else if (names[i].indexOf("skey") >= 0) {
				qqlogin.setSkey(names[i].split("=")[1]);
			} else if (names[i].indexOf("uin") >= 0) {
				luin = names[i].split("=")[1];
				if (luin.startsWith("o0")) {
					luin = luin.substring(2);
				}
				qqlogin.setUin(luin);
			} else if (names[i].indexOf("openid") >= 0) {
				String openid = names[i].split("=")[1];
				qqlogin.setOpenid(openid);

			} else if (names[i].indexOf("access_token") >= 0) {
				String access_token = names[i].split("=")[1];
				qqlogin.setAccess_tocken(access_token);
			} else if (names[i].indexOf("vuid") >= 0) {
				String userid = names[i].split("=")[1];
				qqlogin.setUserid(userid);
			} else if (names[i].indexOf("sessionKey") >= 0) {
				String usersession = names[i].split("=")[1];
				qqlogin.setUsersession(usersession);
			}

		}
	}

	/**
	 * Stores the login cookie first so the post that follows carries the current account fields.
	 */
	@Override
	public void addComment(String cookie, String content) {

		setCookie(cookie);
		onCommentSubmit(content);
	}

	/**
	 * Shows the user's own comment at once and then posts it with a time in seconds; any exception
	 * is caught and printed.
	 */
	public void onCommentSubmit(String msgString) {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentSubmit()" + ":hasBullet:" + hasBullet
				+ "," + "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + ",isPortrait:" + ","
				+ "content:" + msgString);
		try {
			if (hasBullet) {
				if (null != mBulletView) {
					BaseDanmaku danmaku = DanmakuFactory
							.createDanmaku(1);
					danmaku.text = msgString;
					danmaku.majorPriority = 3;// 调整自己的弹幕优先级
					danmaku.repeatTime = 9000; // 自己的弹幕重复
					danmaku.canPraise = false;
					danmaku.textSize = Config.getBaseConfig().getTextSize();
					danmaku.textColor = Color.WHITE;
					danmaku.borderColor = Color.WHITE;
					mBulletView.addDanmakuNow(danmaku);
				}

				if (null != dmPostCommentModel) {

					// Live posts use the server clock and on-demand posts use the play position,
					// both converted from milliseconds to seconds.
					if (mIsLive) {
						dmPostCommentModel.postComment(msgString,
								getLiveTime() / 1000);
					} else {
						dmPostCommentModel.postComment(msgString,
								mPlayer.getCurrentPostion() / 1000);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same on-screen display as onCommentSubmit, without posting anything.
	 */
	public void onCommentSubmitLocal(String msgString) {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentSubmit()" + ":hasBullet:" + hasBullet
				+ "," + "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + ",isPortrait:" + ","
				+ "content:" + msgString);
		if (hasBullet) {
			if (null != mBulletView) {
				BaseDanmaku danmaku = DanmakuFactory
						.createDanmaku(1);
				danmaku.text = msgString;
				danmaku.majorPriority = 3;// 调整自己的弹幕优先级
				danmaku.repeatTime = 9000; // 自己的弹幕重复
				danmaku.canPraise = false;
				danmaku.textSize = Config.getBaseConfig().getTextSize();
				danmaku.textColor = Color.WHITE;
				danmaku.borderColor = Color.WHITE;
				mBulletView.addDanmakuNow(danmaku);
			}
		}
	}

	public void onCommentCancel() {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "onCommentCancel()" + ":hasBullet:" + hasBullet
				+ "," + "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + ",isPortrait:");
	}

	/**
	 * Continue flag 0 builds and installs a page of comments; flag 1 calls release(), dropping the
	 * view and model; flag 2 does not release.
	 */
	@Override
	public void onLoadCommentListFinish() {
		LogUtil.printTag(FILENAME, 0, 50, TAG, "onLoadCommentListFinish()" + ":hasBullet:" + hasBullet
				+ "," + "isBulletOpen:" + "," + "isStarted:" + isStarted + "mBulletView:" + ",isPortrait:");

		if (null != dmCommentModel) {
			if (dmCommentModel.getContinueFlag() == 0) {
				if (dmCommentModel.getCommentList() != null
						&& !dmCommentModel.getCommentList().isEmpty()) {
					if (null != mBulletSource) {
						LogUtil.printTag(FILENAME, 0, 50, TAG, "onLoadCommentListFinish:"
								+ dmCommentModel.getCommentList().size());
						long base = 0;
						if (mIsLive) {
							// For live streams, base is the first comment's time point minus the
							// live time in seconds. Subtracting it moves the page so the first
							// comment lands at the current live time. For example, a first point
							// of 1000 and a server time of 990 give a base of 10, so a comment at
							// 1005 is placed at 995.
							base = ((DMComment) dmCommentModel.getCommentList().get(0)).dwTimePoint
									- (getLiveTime() / 1000);
						}

						PageComments pageComments = new PageComments();
						for (DMComment comment : (ArrayList<DMComment>) dmCommentModel.getCommentList()) {
							Comment newComment = new Comment();
							// dwIsOp 4 maps to type 10 and every other value to type 1.
							newComment.setType(comment.dwIsOp == 4 ? 10 : 1);
							// 保存头像url
							if (comment.dwIsOp == 0
									|| TextUtils.isEmpty(comment.strHeadUrl)) {
								newComment.setHeadUrl("");
							} else {
								newComment.setHeadUrl(comment.strHeadUrl);
							}

							// For dwIsOp 1 or 2 with a nickname, the text becomes "nick:hello";
							// otherwise the raw content is used.
							if ((comment.dwIsOp == 1 || comment.dwIsOp == 2)
									&& !TextUtils.isEmpty(comment.strNickName)) {
								newComment.setContent(comment.strNickName + ":"
										+ comment.sContent);
							} else {
								newComment.setContent(comment.sContent);
							}

							newComment.setFriend(comment.dwIsFriend == 1);
							newComment.setPraiseCount(comment.dwUpCount);
							newComment.setOp(comment.dwIsOp);
							newComment.setSelf(comment.dwIsSelf == 1);
							if (!mIsLive) {
								newComment
										.setTimePoint(comment.dwTimePoint);
							} else {
								newComment
										.setTimePoint(comment.dwTimePoint - base);
							}
							newComment.setColor(Color.WHITE);
							newComment.setCommentId(comment.ddwCommentId);
							pageComments.addComment(newComment);
						}
						List<Comment> comments = pageComments.getCommentList();
						// 计算弹幕的热度
						if (comments != null && !comments.isEmpty()
								&& comments.size() > 3) {
							int commentCount = (int) (comments.size() * topComentRatio);
							if (commentCount < 1) {
								commentCount = 1;
							}
							if(commentCount > 0){
								// Fills the heap up to commentCount; once it is full, a comment
								// replaces the heap's first entry only if it has more praises than
								// that entry.
								Heap heap = new Heap(commentCount);
								for (Comment comment : comments) {
									if (heap.size() < commentCount) {
										heap.add(comment);
									} else if (((Comment) heap.first()).getPraiseCount() < comment
											.getPraiseCount()) {
										heap.deleteTop();
										heap.add(comment);
									}
								}

								// Colors comments whose praises reach both the heap's first entry
								// and popularInterval; if that entry holds 7, a comment with 7 is
								// colored, one with 6 stays white, and one with 4 stays white even
								// when the entry holds 3.
								for (Comment comment : comments) {
									if (comment.getPraiseCount() >= ((Comment) heap.first())
											.getPraiseCount()
											&& comment.getPraiseCount() >= popularInterval) {
										comment.setColor(Config.getBaseConfig().getPraisedColor());
									} else {
										comment.setColor(Color.WHITE);
									}
								}
							}

							// Walks in list order, tracking the most praised comment since the
							// last group closed. A group closes at a time point divisible by 3
							// whose next comment has a different time. Points 1,2,3,3,4 with
							// praises 0,6,2,1,9 close at the second 3 and color the 6-praise
							// comment.
							Comment maxComment = null;
							int listSize = comments.size();
							for (int i = 0; i < listSize; i++) {
								Comment comment = comments.get(i);
								long time = comment.getTimePoint();
								if (null == maxComment) {
									maxComment = comment;
								} else if (maxComment.getPraiseCount() < comment
										.getPraiseCount()) {
									maxComment = comment;
								}
								if (time % praisedTimeInterval == 0) {
									if (i + 1 < listSize) {
										Comment nextComment = comments.get(i + 1);
										if (nextComment.getTimePoint() == comment
												.getTimePoint()) {
											continue;
										}
									}
									// Live pages color each group's top comment whatever its
									// count; on-demand pages need at least popularInterval
									// praises.
									if (maxComment.getPraiseCount() >= popularInterval
											|| mIsLive) {
										maxComment
												.setColor(Config.getBaseConfig().getPraisedColor());
									}
									maxComment = null;
								}
							}

						}
						// The page is installed even when the popularity passes were skipped.
						mBulletSource.setPageComments(pageComments);
					}
				}
			} else if (dmCommentModel.getContinueFlag() == 1) {
				changeBulletEnable(false);
				release();
			} else if (dmCommentModel.getContinueFlag() == 2) {
				changeBulletEnable(false);
			}
		}
	}

	@Override
	public boolean beforeClick() {
		return true;
	}

	@Override
	public View getBulletView() {
		return (View) mBulletView;
	}

	/**
	 * Reports whether the danmaku view has started drawing, not whether loading was requested.
	 */
	@Override
	public boolean isOpend() {
		return isStarted;
	}

	/**
	 * Only acts after a start; it wipes the screen, stops the timer and returns to STATE_INIT, so
	 * the next start() reloads through loadVideo.
	 */
	@Override
	public void stop() {
		if (mDanmuState != danmuState.STATE_INIT) {
			stop(true);

			if (mDanmuTimer != null)
				destroyTimer();

			mDanmuState = danmuState.STATE_INIT;

		}
	}

	@Override
	public void resume() {
		if (null != mBulletView) {

			mBulletView.resume();
		}

	}

	/**
	 * Live streams refresh from the model's last stamp. On-demand positions are turned from
	 * milliseconds into seconds, plus 3 when isBackWard; updateBulletPlayMills passes true, so
	 * 12,345 ms requests 15.
	 */
	public void checkBulletComment(long playMills, boolean force, boolean isBackWard) {
		if (dmCommentModel != null && hasBullet) {
			if (mIsLive)
				dmCommentModel.refreshData(dmCommentModel.getLastStamp());
			else if (isBackWard)
				dmCommentModel.refreshData(playMills / 1000 + 3);
			else
				dmCommentModel.refreshData(playMills / 1000);
		}

	}

	/**
	 * Records the player, live flag and layout, then moves the view into the layout if its parent
	 * differs. With a non-empty target id and a state other than RUNNING it restarts the timer,
	 * resets any non-INIT state through stop(), and starts again.
	 */
	@Override
	@SuppressLint("NewApi")
	public void start(TVK_IMediaPlayer mPlayer, boolean isLive, ViewGroup layout) {
		this.mIsLive = isLive;
		this.mPlayer = mPlayer;
		this.mView = layout;
		View bulletView = (View) mBulletView;
		if (bulletView != null && layout != null && bulletView.getParent() != layout) {
			if (bulletView.getParent() instanceof ViewGroup) {
				((ViewGroup) bulletView.getParent()).removeView(bulletView);
			}
			layout.addView(bulletView); // the danmaku show over this view
		}
		if (mTargetId != null && !mTargetId.isEmpty()
				&& mDanmuState != danmuState.STATE_RUNNING) {
			if (mDanmuTimer != null)
				destroyTimer();
			startTimer();
			// stop() puts the state back to INIT, so start() below runs loadVideo again.
			if (mDanmuState != danmuState.STATE_INIT)
				stop();

			start();
			mDanmuState = danmuState.STATE_RUNNING;

		}
	}

	@Override
	public void SetCookies(String cookies) {
		mCookies = cookies;
		setCookie(cookies);
	}

	@Override
	public void requestTargetId(String topic_id, int cid) {

	}

	@Override
	public void addComment(String comment) {
		onCommentSubmitLocal(comment);
	}

	@Override
	public void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack callBack) {

	}

	/**
	 * Must be set before the public start or toggle, since start() does nothing while the id is
	 * empty.
	 */
	@Override
	public void settargetid(String targetid) {
		mTargetId = targetid;
	}

	@Override
	public void praiseComment(long commentId) {
	}

	@Override
	public void onGetUserCfgFinish(int ret) {

	}

	@Override
	public void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback listener) {
	}

	/**
	 * A java.util.Timer thread fires at once and then every TIMER_INTERVAL ms; each run posts the
	 * runnable to mHandler so the work runs on that handler's thread.
	 */
	private void startTimer() {
		if (mDanmuTimer == null) {
			mDanmuTimer = new Timer("MediaPlayerManager.startTimer");
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					if (mDanmuTimer != null) {
						mHandler.post(mTimerTaskRunnable);
					}
				}
			};
			mDanmuTimer.schedule(task, 0, TIMER_INTERVAL);
		}
	}

	/**
	 * Cancelling stops future runs; removeCallbacks drops any run already posted but not yet
	 * handled.
	 */
	private void destroyTimer() {
		if (mDanmuTimer != null) {
			mDanmuTimer.cancel();
			mDanmuTimer = null;
			mHandler.removeCallbacks(mTimerTaskRunnable);
		}
	}

	/**
	 * Runs only when PlayerStrategy.BULLET_ENABLE is set; tick 0 refreshes at once, then ticks 10,
	 * 20 and so on.
	 */
	public void updateBulletPlayMills() {
		if (PlayerStrategy.BULLET_ENABLE) {
			long playMills = mPlayer.getCurrentPostion();
			if (mInteruptTick % MULTIPLE_INTERVAL == 0) {
				checkBulletComment(playMills, false, true);
			}
			mInteruptTick += 1;

		}
	}
}
