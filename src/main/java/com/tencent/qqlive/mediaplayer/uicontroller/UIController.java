/*
 * Connects a TVK media player and a UIManager overlay placed inside a host ViewGroup, turning
 * overlay actions into player or DLNA calls and player events into overlay updates. The host calls
 * the constructor, then initController, which builds mVideoInfoUI and may start episode and
 * live-info requests. It then calls attachTo, which stores the player and view, registers the
 * player callbacks once and creates the UIManager with mPlayerLis. Two UIControllerListener
 * objects share the controller's fields. mPlayerLis drives the local player, and mDlnaLis drives
 * the DLNA manager while casting; UIManager is switched between them with setListener.
 * Recommendation and episode results arrive through callbacks and are kept in synchronized fields,
 * with FsCache as the fallback for recommendations.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import static com.tencent.qqlive.mediaplayer.config.UIconfig.mScheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.api.TVK_DlnaDevice;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_IDlnaMgr.DlnaListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnAdClickedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCaptureImageListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnCompletionListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnControllerClickListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnErrorListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnMidAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnNetVideoInfoListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPermissionTimeoutListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPostrollAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnPreAdListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparedListener;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer.OnVideoPreparingListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.RecommadInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.config.UIconfig.RESPANSESTATE;
import com.tencent.qqlive.mediaplayer.config.UIconfig.SCHEME;
import com.tencent.qqlive.mediaplayer.episode.EpisodeCallBack;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.episode.EpisodeRequestParas;
import com.tencent.qqlive.mediaplayer.episode.EpisodeService;
import com.tencent.qqlive.mediaplayer.http.AsyncHttpClient;
import com.tencent.qqlive.mediaplayer.http.AsyncHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendCallBack;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.recommend.RecommendRequestParas;
import com.tencent.qqlive.mediaplayer.recommend.RecommendService;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener.RECOMMANDSTATE;
import com.tencent.qqlive.mediaplayer.uicontroller.api.IUIController;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * Implements DlnaListener so that startDlna can register this instance and receive cast state
 * changes in onStateChanged. Implements IUIController so the host can drive it through
 * initController, attachTo, the inform calls and the window calls.
 */
public class UIController implements DlnaListener, IUIController
{

	/**
	 * Message codes for mHandler: PRELOADING runs mPlayerLis.preLoading and DLNASEARCH runs
	 * dlnaSearch, both on the handler's thread.
	 */
	private static final int	PRELOADING							= 1;

	private static final int	DLNASEARCH							= 2;

	private static final String	FILENAME							= "UIController";

	private static final String	TAG									= "MediaPlayerMgr";

	private static final String	DEFAULT_RECOMMEND_CACHE				= "default_recommend_cache";

	private static final String	DEFAULT_EPISODE_CACHE				= "default_episode_cache";

	/**
	 * Context passed to the constructor; it is used for screen orientation checks, toasts and
	 * openMediaPlayer.
	 */
	Context						mContext;

	/**
	 * Context of the attached group's root view, set in attachTo. The fullscreen code casts it to
	 * Activity, so the root view must belong to an Activity before fullscreen is entered or left.
	 */
	Context						acitvityContext;

	ViewGroup					mGroupView;

	UIManager					mUiManager;

	TVK_IMediaPlayer			mMediaPlayer;

	VideoInfoUI					mVideoInfoUI						= null;

	TVK_DlnaDevice				mDlnaDevice;

	TVK_IDlnaMgr				mDlnaManager;

	/**
	 * Set by reOpen. Under LIMIT_STYPE, a true value makes InformStartPlay start normal playback
	 * instead of entering try-play again.
	 */
	boolean						mIsOpen								= false;

	/**
	 * Set when InformStartPlay puts the overlay into try-play. A later reOpen with play type 2
	 * then just resumes playback and clears this flag instead of reopening.
	 */
	boolean						mIsTryPlay							= false;

	// 投屏操作窗口
	private boolean				mIsDlnaShowing						= false;

	/**
	 * Group layout height, paired with mLastWidth. Both are captured before the view goes
	 * fullscreen (in attachTo, in the DLNA fullScreenOnClick and on an ad fullscreen click), and
	 * exitFullScreen writes them back.
	 */
	int							mLastHeigth							= 0;

	int							mLastWidth							= 0;

	OnControllerClickListener	mOnControllerClickListener;

	private AsyncHttpClient		mHttpClient;

	/**
	 * Set once configListeners has registered the callbacks. Any later attachTo leaves the
	 * registered callbacks unchanged, even if it passes a different player.
	 */
	private boolean				mIsListenerInit						= false;

	/**
	 * Play time taken from live info on success and reset to 0 on failure.
	 */
	int							mTryTime							= 0;

	/**
	 * Listener handed to UIManager when attachTo creates it; its methods act on the local player.
	 * prepareDlnaOnClick swaps it for mDlnaLis, and stopDlnaByCancel and onStateChanged(1) swap it
	 * back.
	 */
	UIControllerListener		mPlayerLis							= new UIControllerListener()
		{

																		@Override
																		public void startPlayOnClick(
																				boolean isplay)
																		{
																			// Only this method guards against a missing player.
																			// Several other methods here call mMediaPlayer
																			// directly and need attachTo to have run first.
																			if (mMediaPlayer == null)
																			{
																				LogUtil.printTag(
																						FILENAME,
																						0,
																						10,
																						TAG,
																						"mMediaPlayer is null");
																			}
																			else
																			{
																				if (isplay)
																					mMediaPlayer
																							.start();
																				else
																					mMediaPlayer
																							.pause();
																			}

																		}

																		@Override
																		public void prepareDlnaOnClick()
																		{
																			// Order matters: the cast view is shown and local
																			// playback paused before the listener swap. The swap
																			// sends every later overlay action to the DLNA
																			// manager; startDlna then picks a device and casts
																			// from the current local position.
																			mUiManager
																					.showDlnaView(mGroupView);
																			mMediaPlayer
																					.pause();
																			mUiManager
																					.setListener(mDlnaLis);
																			startDlna();
																			mUiManager
																					.playTimer();
																		}

																		@Override
																		public void changeDlnaDeviceOnClick()
																		{
																		}

																		@Override
																		public void stopDlnaByCancel()
																		{

																		}

																		@Override
																		public int getDlnaVolume()
																		{
																			return 0;
																		}

																		@Override
																		public void setDlnaVolume(
																				int volume)
																		{

																		}

																		@Override
																		public boolean isHaveDlnaDecive()
																		{
																			// Reports false when no DLNA manager has been
																			// obtained yet, either from dlnaSearch or from
																			// startDlna.
																			if (mDlnaManager != null)
																				return mDlnaManager
																						.isHasDevice();
																			return false;
																		}

																		@Override
																		public String getDlnaDeviceName()
																		{
																			return null;
																		}

																		@Override
																		public void startDanmuOnClick(
																				boolean isstart)
																		{

																		}

																		@Override
																		public void seekPlayOnClick(
																				int time)
																		{
																			mMediaPlayer
																					.seekTo(time);
																		}

																		@Override
																		public long getPlayPostion()
																		{
																			return mMediaPlayer
																					.getCurrentPostion();
																		}

																		@Override
																		public void fullScreenOnClick()
																		{
																			// Only requests fullscreen from the host callback,
																			// with a null argument, when the screen is not
																			// already landscape. Unlike the DLNA version, this
																			// method does not rotate or resize anything itself.
																			int orientaion = Utils
																					.getScreenOrientation(mContext);
																			if (orientaion != Configuration.ORIENTATION_LANDSCAPE)
																			{
																				if (mOnControllerClickListener != null)
																				{
																					mOnControllerClickListener
																							.onFullScreenClick(null);
																				}
																			}

																		}

																		@Override
																		public long getTotlePlayTime()
																		{
																			return mMediaPlayer
																					.getDuration();
																		}

																		@Override
																		public VideoInfoUI getVideoInfoUI()
																		{
																			return mVideoInfoUI;
																		}

																		@Override
																		public int getTryTime()
																		{
																			// The try-play time is the play time stored in
																			// mVideoInfoUI, which SetNetVideoInfo,
																			// upDatePlayTime and onSurfaceDestoryed update.
																			return mVideoInfoUI
																					.getmPlayTime();
																		}

																		@Override
																		public void reOpen(
																				int time,
																				String vid,
																				String defn,
																				RecommadInfo recomandinfo)
																		{
																			// Does nothing before attachTo has supplied both the
																			// player and the overlay.
																			if (mMediaPlayer == null
																					|| mUiManager == null)
																			{
																				return;

																			}
																			// If try-play is active for play type 2, only the
																			// overlay and the player are resumed; the video is
																			// not reopened.
																			if (mIsTryPlay
																					&& mVideoInfoUI
																							.getmPlayType() == 2)
																			{
																				mUiManager
																						.startPlay();
																				mMediaPlayer
																						.start();
																				mIsTryPlay = false;
																			}
																			else
																			{
																				// Reopening drops the cached recommendation and
																				// resets its state. This makes the next preload
																				// request recommendations for the new vid.
																				mIsOpen = true;
																				mRecommendInfo = null;
																				mRecommadState = RECOMMANDSTATE.NO_REQUEST;
																				// A non-null defn marks a definition switch, so the
																				// overlay is stopped before the player changes
																				// stream.
																				if (defn != null)
																				{
																					mUiManager
																							.stopPlay(
																									true,
																									false);
																				}
																				// When no definition is given, the current one from
																				// SetNetVideoInfo is reused. Example: reOpen(120,
																				// "v2", null, info) with current "hd" gives newdefn
																				// "hd", stops the player and reopens "v2" at 120.
																				String newdefn = defn;
																				if (defn == null
																						&& mVideoInfoUI
																								.getmCurDefn() != null)
																				{
																					newdefn = mVideoInfoUI
																							.getmCurDefn()
																							.getmDefn();
																				}
																				// The new vid is written both as vid and as cid of
																				// the shared video info, so openMediaPlayer below
																				// uses it.
																				if (vid != null)
																				{
																					mVideoInfoUI.setmVid(vid);
																					mVideoInfoUI
																							.getmVideoInfo()
																							.setVid(
																									vid);
																					mVideoInfoUI
																							.getmVideoInfo()
																							.setCid(
																									vid);
																				}
																				// Example: reOpen(0, null, "shd", null) calls
																				// switchDefinition("shd") and then still reopens
																				// with "shd" at position 0.
																				if (defn != null)
																					mMediaPlayer
																							.switchDefinition(newdefn);
																				else
																					mMediaPlayer
																							.stop();
																				if (mOnControllerClickListener != null)
																				{
																					mOnControllerClickListener
																							.onReopenClick(recomandinfo);
																				}
																				// Reopens with the stored user and video info. The
																				// last argument is passed as 0.
																				mMediaPlayer
																						.openMediaPlayer(
																								mContext,
																								mVideoInfoUI
																										.getmUserInfo(),
																								mVideoInfoUI
																										.getmVideoInfo(),
																								newdefn,
																								time,
																								0);
																				// In LIMIT_STYPE, the limit view is removed once a
																				// full reopen has been started.
																				if (mScheme == SCHEME.LIMIT_STYPE)
																				{
																					mUiManager
																							.reMoveLimitView();
																				}
																			}

																		}

																		@Override
																		public void preLoading()
																		{
																			// Under LIMIT_STYPE, a nonzero exem value from the
																			// net video info suppresses the recommendation
																			// request.
																			if (mScheme == SCHEME.LIMIT_STYPE
																					&& mVideoInfoUI
																							.getmExem() != 0)
																			{
																				return;
																			}
																			else
																				getRecommand();
																		}

																		@Override
																		public RecommendInfo getRecommendInfo()
																		{
																			return getmRecommendInfo();
																		}

																		@Override
																		public EpisodeInfo getEpisodeInfo()
																		{
																			return getmEpisodeInfo();
																		}

																		@Override
																		public void setNeedShow(
																				RECOMMANDSTATE state)
																		{
																			setmRecommadState(state);

																		}

																		@Override
																		public RECOMMANDSTATE getRecommandState()
																		{
																			return getmRecommadState();
																		}

																		@Override
																		public void UIClickResponse(
																				RESPANSESTATE state)
																		{
																			// Maps each of the four overlay responses to its
																			// host callback and passes the current video info,
																			// or null before initController. Any other state,
																			// and a missing host listener, is ignored.
																			if (state == RESPANSESTATE.ATTATION_CLICK)
																			{
																				if (mOnControllerClickListener != null)
																					mOnControllerClickListener
																							.onAttationClick(mVideoInfoUI != null ? mVideoInfoUI
																									.getmVideoInfo()
																									: null);
																			}
																			else if (state == RESPANSESTATE.BACK_CLICK)
																			{
																				if (mOnControllerClickListener != null)
																					mOnControllerClickListener
																							.onBackClick(mVideoInfoUI != null ? mVideoInfoUI
																									.getmVideoInfo()
																									: null);
																			}
																			else if (state == RESPANSESTATE.CACHE_CLICK)
																			{
																				if (mOnControllerClickListener != null)
																					mOnControllerClickListener
																							.onCacheClick(mVideoInfoUI != null ? mVideoInfoUI
																									.getmVideoInfo()
																									: null);

																			}
																			else if (state == RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN)
																			{
																				if (mOnControllerClickListener != null)
																					mOnControllerClickListener
																							.onBackOnFullScreenClick(mVideoInfoUI != null ? mVideoInfoUI
																									.getmVideoInfo()
																									: null);
																			}
																		}

																		@Override
																		public void exitFullScreen()
																		{
																			// Restores portrait orientation, clears
																			// FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, and
																			// then reports the exit to the host.
																			WindowManager.LayoutParams attrs = ((Activity) acitvityContext)
																					.getWindow()
																					.getAttributes();
																			((Activity) acitvityContext)
																					.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
																			// Clears only the fullscreen bit and leaves the
																			// other window flags unchanged.
																			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
																			((Activity) acitvityContext)
																					.getWindow()
																					.setAttributes(
																							attrs);
																			((Activity) acitvityContext)
																					.getWindow()
																					.clearFlags(
																							WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

																			// Restores the size saved before fullscreen. If
																			// nothing was saved, this writes back the 0
																			// defaults.
																			LayoutParams lp = mGroupView
																					.getLayoutParams();
																			lp.height = mLastHeigth;
																			lp.width = mLastWidth;
																			mGroupView
																					.setLayoutParams(lp);
																			// Reuses the click mapping so the host sees
																			// onBackOnFullScreenClick with the current video
																			// info.
																			UIClickResponse(RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN);

																		}

																		public void setVideoScaleParam(
																				int modeType,
																				int widht,
																				float ratio)
																		{
																			mMediaPlayer
																					.setVideoScaleParam(
																							modeType,
																							widht,
																							ratio);
																		}

																		public void setXYaxis(
																				int xyaxisType)
																		{
																			mMediaPlayer
																					.setXYaxis(xyaxisType);
																		}

																		public void CaptureImage(
																				final String savePath,
																				final String fileName)
																		{
																			// The capture callback is registered before
																			// captureImageInTime, so the result of this request
																			// reaches the listener that knows savePath and
																			// fileName.
																			mMediaPlayer
																					.setOnCaptureImageListener(new OnCaptureImageListener()
																						{

																							@Override
																							public void onCaptureImageSucceed(
																									TVK_IMediaPlayer mp,
																									int id,
																									int width,
																									int height,
																									Bitmap bitmap)
																							{
																								// Creates the target directory when it is missing
																								// and deletes any old file of the same name before
																								// writing.
																								File path = new File(
																										savePath);
																								if (!path
																										.exists())
																								{
																									// 若不存在，创建目录，可以在应用启动的时候创建
																									path.mkdirs();
																								}
																								File file = new File(
																										savePath,
																										fileName);
																								if (file.exists())
																								{
																									file.delete();
																								}
																								FileOutputStream fOut = null;
																								try
																								{
																									fOut = new FileOutputStream(
																											file);
																									// The bitmap is written as PNG. PNG compression is
																									// lossless, so Bitmap.compress ignores the quality
																									// value of 90.
																									bitmap.compress(
																											Bitmap.CompressFormat.PNG,
																											90,
																											fOut);
																									fOut.flush();
																									fOut.close();
																								}
																								catch (FileNotFoundException e)
																								{
																									LogUtil.printTag(
																											FILENAME,
																											0,
																											20,
																											TAG,
																											"onCaptureImageSucceed:文件未找到");
																									e.printStackTrace();
																								}
																								catch (IOException e)
																								{
																									LogUtil.printTag(
																											FILENAME,
																											0,
																											20,
																											TAG,
																											"onCaptureImageSucceed:IO错误");
																									e.printStackTrace();
																								}
																								finally
																								{
																									// Closes the stream again on every path, including
																									// after the exceptions caught above. Errors from
																									// this close are only printed.
																									if (fOut != null)
																									{
																										try
																										{
																											fOut.close();
																										}
																										catch (IOException e)
																										{
																											e.printStackTrace();
																										}
																									}
																								}

																							}

																							@Override
																							public void onCaptureImageFailed(
																									TVK_IMediaPlayer mp,
																									int id,
																									int errCode)
																							{
																								LogUtil.printTag(
																										FILENAME,
																										0,
																										20,
																										TAG,
																										"onCaptureImageFailed: id = %d, errCode = %d",
																										id,
																										errCode);
																							}
																						});
																			try
																			{
																				// Requests a capture with both arguments 0. The
																				// three checked failures are logged and printed, and
																				// the capture listener stays registered.
																				mMediaPlayer
																						.captureImageInTime(
																								0,
																								0);
																			}
																			catch (IllegalStateException e)
																			{
																				LogUtil.printTag(
																						FILENAME,
																						0,
																						20,
																						TAG,
																						"captureImageInTime:播放器未初始化");
																				e.printStackTrace();
																			}
																			catch (IllegalArgumentException e)
																			{
																				LogUtil.printTag(
																						FILENAME,
																						0,
																						20,
																						TAG,
																						"captureImageInTime:参数错误");
																				e.printStackTrace();
																			}
																			catch (IllegalAccessException e)
																			{
																				LogUtil.printTag(
																						FILENAME,
																						0,
																						20,
																						TAG,
																						"captureImageInTime:截图异常");
																				e.printStackTrace();
																			}

																		}

																		public void startDanmu()
																		{
																			// Danmu start and stop are skipped when no player is
																			// attached.
																			if (null != mMediaPlayer)
																			{
																				mMediaPlayer
																						.startPlayDanmu();
																			}
																		}

																		public void stopDanmu()
																		{
																			if (null != mMediaPlayer)
																			{
																				mMediaPlayer
																						.stopPlayDanmu();
																			}
																		}

																		@Override
																		public boolean onTouch(
																				MotionEvent ev)
																		{
																			if (mMediaPlayer == null)
																				return false;
																			// Forwards the touch to the player with a null first
																			// argument. It returns false when there is no
																			// player, so the event is reported as not consumed.
																			return mMediaPlayer
																					.onTouchEvent(
																							null,
																							ev);
																		};
																	};

		/**
		 * Active listener while casting, installed by prepareDlnaOnClick. Play, seek, position and
		 * volume go to the DLNA manager, while duration and touch still use the local player.
		 */
		UIControllerListener		mDlnaLis							= new UIControllerListener()
																		{

																			@Override
																			public void startPlayOnClick(
																					boolean isplay)
																			{
																				// Acts only when both the local player and the DLNA
																				// manager exist. If the player is missing, only a
																				// log line is written.
																				if (mMediaPlayer == null)
																				{
																					LogUtil.printTag(
																							FILENAME,
																							0,
																							10,
																							TAG,
																							"mDlnaManager is null");
																				}
																				else if (mDlnaManager != null)
																				{
																					if (isplay)
																						mDlnaManager
																								.start();
																					else
																						mDlnaManager
																								.pause();
																				}

																			}

																			@Override
																			public void prepareDlnaOnClick()
																			{

																			}

																			@Override
																			public void changeDlnaDeviceOnClick()
																			{
																				// Changing device simply runs startDlna again, which
																				// searches and casts to the first available device.
																				startDlna();
																			}

																			@Override
																			public void stopDlnaByCancel()
																			{
																				// The cast position is read before the cast is
																				// stopped, so the local player can be seeked to it.
																				// A position of 0 means no seek, and the player
																				// resumes where it was paused.
																				int time = 0;
																				if (mDlnaManager != null)
																					time = (int) mDlnaManager
																							.getCurrentPostion();
																				if (time != 0)
																					mMediaPlayer
																							.seekTo(time);
																				// The listener is swapped back before the cast is
																				// torn down, so later overlay actions reach the
																				// local player again.
																				mUiManager
																						.setListener(mPlayerLis);
																				if (mDlnaManager != null)
																					mDlnaManager
																							.stop();
																				deallocDlna();
																				// Moves the overlay to DLNA state 1, which
																				// onStateChanged also treats as the end of casting,
																				// and then resumes local playback.
																				mUiManager
																						.setDlnaState(1);
																				mUiManager
																						.removeDlnaFlag();
																				mMediaPlayer
																						.start();

																			}

																			@Override
																			public int getDlnaVolume()
																			{
																				// Returns 0 when no DLNA manager exists.
																				if (mDlnaManager != null)
																					return (mDlnaManager
																							.getVolume());
																				else
																					return 0;
																			}

																			@Override
																			public void setDlnaVolume(
																					int volume)
																			{
																				if (mDlnaManager != null)
																					mDlnaManager
																							.setVolume(volume);

																			}

																			@Override
																			public boolean isHaveDlnaDecive()
																			{
																				return mDlnaManager
																						.isHasDevice();
																			}

																			@Override
																			public String getDlnaDeviceName()
																			{
																				// Returns the main name of the device chosen by
																				// startDlna, or null if none was chosen.
																				String name = null;
																				if (mDlnaDevice != null)
																				{
																					name = mDlnaDevice.mainName;
																				}
																				return name;
																			}

																			@Override
																			public void startDanmuOnClick(
																					boolean isstart)
																			{

																			}

																			@Override
																			public void seekPlayOnClick(
																					int time)
																			{
																				if (mDlnaManager != null)
																					mDlnaManager
																							.seekTo(time);

																			}

																			@Override
																			public long getPlayPostion()
																			{
																				if (mDlnaManager != null)
																				{
																					long time = mDlnaManager
																							.getCurrentPostion();
																					return time;
																				}
																				return 0;
																			}

																			@Override
																			public void fullScreenOnClick()
																			{
																				// Unlike the player version, this one enters
																				// fullscreen itself: it requests landscape and
																				// FLAG_FULLSCREEN, saves the current size and
																				// stretches the group to MATCH_PARENT.
																				int orientaion = Utils
																						.getScreenOrientation(mContext);
																				if (orientaion != Configuration.ORIENTATION_LANDSCAPE)
																				{
																					((Activity) acitvityContext)
																							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
																					((Activity) acitvityContext)
																							.getWindow()
																							.setFlags(
																									WindowManager.LayoutParams.FLAG_FULLSCREEN,
																									WindowManager.LayoutParams.FLAG_FULLSCREEN);
																					// The pre-fullscreen size is stored so
																					// exitFullScreen can restore it.
																					LayoutParams lp = mGroupView
																							.getLayoutParams();
																					mLastHeigth = lp.height;
																					mLastWidth = lp.width;
																					lp.width = LayoutParams.MATCH_PARENT;
																					lp.height = LayoutParams.MATCH_PARENT;
																					mGroupView
																							.setLayoutParams(lp);

																				}

																			}

																			@Override
																			public long getTotlePlayTime()
																			{
																				// Duration comes from the local player because it
																				// holds the same video as the cast.
																				return mMediaPlayer
																						.getDuration();
																			}

																			@Override
																			public VideoInfoUI getVideoInfoUI()
																			{
																				return mVideoInfoUI;
																			}

																			@Override
																			public int getTryTime()
																			{
																				return mVideoInfoUI
																						.getmPlayTime();
																			}

																			@Override
																			public void reOpen(
																					int time,
																					String vid,
																					String defn,
																					RecommadInfo recomandinfo)
																			{
																				// Same guard and try-play shortcut as the player
																				// version, except that resuming starts the DLNA cast
																				// instead of the local player.
																				if (mMediaPlayer == null
																						|| mUiManager == null)
																				{
																					return;

																				}
																				if (mIsTryPlay
																						&& mVideoInfoUI
																								.getmPlayType() == 2)
																				{
																					mUiManager
																							.startPlay();
																					if (mDlnaManager != null)
																						mDlnaManager
																								.start();
																					mIsTryPlay = false;
																				}
																				else
																				{
																					// Recommendation state is reset just as in the local
																					// reopen.
																					mIsOpen = true;
																					mRecommendInfo = null;
																					mRecommadState = RECOMMANDSTATE.NO_REQUEST;
																					if (defn != null)
																					{
																						mUiManager
																								.stopPlay(
																										true,
																										false);
																					}

																					// Only the vid of the shared video info changes
																					// here; the cid stays as it was.
																					String newdefn = defn;
																					if (defn == null
																							&& mVideoInfoUI
																									.getmCurDefn() != null)
																					{
																						newdefn = mVideoInfoUI
																								.getmCurDefn()
																								.getmDefn();
																					}
																					if (vid != null)
																					{
																						mVideoInfoUI
																								.getmVideoInfo()
																								.setVid(
																										vid);
																					}
																					// Casts again to the same device with the given
																					// defn. It resumes from the cast's current position,
																					// not from the time argument.
																					if (mDlnaManager != null)
																						mDlnaManager
																								.cast(
																										mDlnaDevice,
																										mVideoInfoUI
																												.getmUserInfo(),
																										mVideoInfoUI
																												.getmVideoInfo(),
																										defn,
																										mDlnaManager
																												.getCurrentPostion(),
																										0);
																				}

																			}

																			@Override
																			public void preLoading()
																			{
																				if (mScheme == SCHEME.LIMIT_STYPE
																						&& mVideoInfoUI
																								.getmExem() != 0)
																				{
																					return;
																				}
																				else
																					getRecommand();
																			}

																			@Override
																			public RecommendInfo getRecommendInfo()
																			{
																				return getmRecommendInfo();
																			}

																			@Override
																			public EpisodeInfo getEpisodeInfo()
																			{
																				return getmEpisodeInfo();
																			}

																			@Override
																			public void setNeedShow(
																					RECOMMANDSTATE state)
																			{
																				setmRecommadState(state);

																			}

																			@Override
																			public RECOMMANDSTATE getRecommandState()
																			{
																				return getmRecommadState();
																			}

																			@Override
																			public void UIClickResponse(
																					RESPANSESTATE state)
																			{
																				if (state == RESPANSESTATE.ATTATION_CLICK)
																				{
																					if (mOnControllerClickListener != null)
																						mOnControllerClickListener
																								.onAttationClick(mVideoInfoUI != null ? mVideoInfoUI
																										.getmVideoInfo()
																										: null);
																				}
																				else if (state == RESPANSESTATE.BACK_CLICK)
																				{
																					if (mOnControllerClickListener != null)
																						mOnControllerClickListener
																								.onBackClick(mVideoInfoUI != null ? mVideoInfoUI
																										.getmVideoInfo()
																										: null);
																				}
																				else if (state == RESPANSESTATE.CACHE_CLICK)
																				{
																					if (mOnControllerClickListener != null)
																						mOnControllerClickListener
																								.onCacheClick(mVideoInfoUI != null ? mVideoInfoUI
																										.getmVideoInfo()
																										: null);

																				}
																				else if (state == RESPANSESTATE.BACK_CLICK_ON_FULLSCREEN)
																				{
																					if (mOnControllerClickListener != null)
																						mOnControllerClickListener
																								.onBackOnFullScreenClick(mVideoInfoUI != null ? mVideoInfoUI
																										.getmVideoInfo()
																										: null);
																				}

																			}

																			@Override
																			public void exitFullScreen()
																			{
																				WindowManager.LayoutParams attrs = ((Activity) acitvityContext)
																						.getWindow()
																						.getAttributes();
																				((Activity) acitvityContext)
																						.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
																				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
																				((Activity) acitvityContext)
																						.getWindow()
																						.setAttributes(
																								attrs);
																				((Activity) acitvityContext)
																						.getWindow()
																						.clearFlags(
																								WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

																				LayoutParams lp = mGroupView
																						.getLayoutParams();
																				lp.height = mLastHeigth;
																				lp.width = mLastWidth;
																				mGroupView
																						.setLayoutParams(lp);

																			}

																			// Scaling, axis, capture and danmu do nothing while
																			// casting.
																			public void setVideoScaleParam(
																					int modeType,
																					int widht,
																					float ratio)
																			{
																			}

																			public void setXYaxis(
																					int xyaxisType)
																			{
																			}

																			public void CaptureImage(
																					String savePath,
																					String fileName)
																			{
																			}

																			public void startDanmu()
																			{
																			}

																			public void stopDanmu()
																			{
																			}

																			@Override
																			public boolean onTouch(
																					MotionEvent ev)
																			{
																				// Touches still go to the local player while
																				// casting.
																				if (mMediaPlayer == null)
																					return false;
																				return mMediaPlayer
																						.onTouchEvent(
																								null,
																								ev);
																			}

																		};

		/**
		 * Progress of the recommendation request. getRecommand sets REQUESTING and then
		 * REQUEST_END, and the overlay sets other values through setNeedShow.
		 */
		RECOMMANDSTATE				mRecommadState						= RECOMMANDSTATE.NO_REQUEST;

		/**
		 * Last recommendation result, either fresh or from FsCache. Synchronized accessors read
		 * and write it, and reOpen clears it.
		 */
		RecommendInfo				mRecommendInfo						= null;

		private IGetLiveInfo.OnGetLiveInfoListener	mLiveInfoLis				= new IGetLiveInfo.OnGetLiveInfoListener()
																			{

																				// Either outcome ends in tryPlay. On success the try
																				// time comes from the live program info; on failure
																				// it is 0, and the overlay is still told to try-play
																				// if it exists.
																				@Override
																				public void onGetLiveInfoSucceed(
																						LiveProgInfo live)
																				{
																					if (mUiManager != null)
																					{
																						mTryTime = live
																								.getPlayTime();
																						mUiManager
																								.tryPlay();
																					}

																				}

																				@Override
																				public void onGetLiveInfoFailed(
																						LiveProgInfo live)
																				{
																					mTryTime = 0;
																					if (mUiManager != null)
																						mUiManager
																								.tryPlay();

																				}
																			};

		private EpisodeInfo				mEpisodeInfo						= null;

		/**
		 * Text response handler that decodes bodies as UTF-8 and only logs the outcome.
		 */
		AsyncHttpResponseHandler		mEspiReponse						= new TextHttpResponseHandler(
																					"UTF-8")
																			{

																				@Override
																				public void onSuccess(
																						int i,
																						Header[] header,
																						String s)
																				{
																					LogUtil.printTag(
																							FILENAME,
																							0,
																							50,
																							TAG,
																							"get espi sucessfull");
																				}

																				@Override
																				public void onFailure(
																						int statusCode,
																						Header[] headers,
																						String responseString,
																						Throwable throwable)
																				{
																					Log.i("debug", "0"
																							+ responseString);

																				}
																			};

		/**
		 * Vid for which a preload was last posted. It is compared by reference in informPreLoad.
		 */
		private String					mPreLoadVid							= null;

		/**
		 * A Handler built with no arguments binds to the Looper of the thread that creates the
		 * controller. That thread must therefore have a Looper, and messages run on it.
		 */
		@SuppressLint("HandlerLeak")
		private Handler					mHandler							= new Handler()
																			{
																				@Override
																				public void handleMessage(
																						Message msg)
																				{
																					super.handleMessage(msg);
																					if (msg != null)
																					{
																						switch (msg.what)
																						{
																						case PRELOADING:
																							// Preloading always goes through mPlayerLis, even
																							// while mDlnaLis is active; both versions behave the
																							// same.
																							mPlayerLis
																									.preLoading();
																							break;
																						case DLNASEARCH:
																							dlnaSearch();
																						}
																					}
																				}

																			};

		/**
		 * True only after a successful fresh recommendation response. A cached fallback on failure
		 * leaves it false.
		 */
		boolean							mIsRecommand						= false;

		/**
		 * True while the host shows a mini window. While set, attach, buffering, prepare and start
		 * calls do not re-add the overlay to the group.
		 */
		boolean							mIsMin								= false;

		public UIController(Context context)
		{
			super();
			mContext = context;
			// Passes the constructor context to Utils.initParams before any other method of this
			// class uses Utils.
			Utils.initParams(context);
		}

		@Override
		public void initController(Context context, TVK_UserInfo userinfo,
				TVK_PlayerVideoInfo videoinfo, String posterpath, long cacheTime,
				long definitionPeriodtime)
		{
			// The episode fetch reads the vid from mVideoInfoUI, so the video info must be stored
			// first.
			SetVideoInfo(userinfo, videoinfo);
			if (UIconfig.mCurrentConfig != null && UIconfig.mCurrentConfig.mHaveEspi)
			{
				fetchEpisodeInfo(0, 5);
			}
			// Live info is requested only under LIMIT_STYPE for play type 1; its callback later
			// starts try-play.
			if (mScheme == SCHEME.LIMIT_STYPE
					&& videoinfo.getPlayType() == 1)
			{
				requireInfo(context, userinfo, videoinfo, posterpath, cacheTime,
						definitionPeriodtime);
			}
			// Shows the loading indicator if the overlay already exists. Before attachTo has
			// created mUiManager, this call does nothing.
			buffering(21);
		}

		public void configListeners()
		{
			if (!mIsListenerInit)
			{
				// After the pre-roll ad is prepared, playback is started through the normal path
				// and the loading indicator is hidden.
				mMediaPlayer.setOnPreAdListener(new OnPreAdListener()
					{

						@Override
						public void onPreAdPreparing(TVK_IMediaPlayer player)
						{
						}

						@Override
						public void onPreAdPrepared(TVK_IMediaPlayer player, long duration)
						{
							InformStartPlay(true, false);
							buffering(22);

						}
					});

				mMediaPlayer.setOnMidAdListener(new OnMidAdListener()
					{

						@Override
						public void onMidAdStartCountdown(TVK_IMediaPlayer player,
								long countdown, long totalTime)
						{
							// The controller is hidden when the mid-roll countdown starts or ends
							// and shown again when the ad completes. The countdown values are
							// passed through but do not change the result.
							InforMidAd(true, (int) totalTime);
						}

						@Override
						public void onMidAdEndCountdown(TVK_IMediaPlayer player, long countdown)
						{
							InforMidAd(true, (int) countdown);
						}

						@Override
						public void onMidAdCountdown(TVK_IMediaPlayer player, long countdown)
						{
						}

						@Override
						public void onMidAdPlayCompleted(TVK_IMediaPlayer player)
						{
							InforMidAd(false, 0);

						}

					});

				mMediaPlayer.setOnPostrollAdListener(new OnPostrollAdListener()
					{

						@Override
						public void onPostrollAdPreparing(TVK_IMediaPlayer player)
						{
						}

						@Override
						public void onPostrollAdPrepared(TVK_IMediaPlayer player, long duration)
						{
							// When a post-roll ad is prepared, the controller is hidden and the
							// player started.
							InformStartPlay(true, true);

						}
					});

				mMediaPlayer.setOnAdClickedListener(new OnAdClickedListener()
					{

						@Override
						public void onAdFullScreenClick(TVK_IMediaPlayer player)
						{
							// Saves the group size when an ad goes fullscreen, so exitFullScreen
							// can restore it.
							LayoutParams lp = mGroupView.getLayoutParams();
							mLastHeigth = lp.height;
							mLastWidth = lp.width;

						}

						@Override
						public void onLandingViewClosed(TVK_IMediaPlayer player)
						{

						}

						@Override
						public void onAdWarnerTipClick(TVK_IMediaPlayer player)
						{

						}

						@Override
						public void onAdExitFullScreenClick(TVK_IMediaPlayer player)
						{

						}

						@Override
						public void onAdReturnClick(TVK_IMediaPlayer player)
						{

						}

						@Override
						public void onAdSkipClick(TVK_IMediaPlayer player, boolean isvip)
						{

						}
					});

				mMediaPlayer.setOnVideoPreparingListener(new OnVideoPreparingListener()
					{

						@Override
						public void onVideoPreparing(TVK_IMediaPlayer player)
						{

						}
					});

				mMediaPlayer.setOnVideoPreparedListener(new OnVideoPreparedListener()
					{

						@Override
						public void onVideoPrepared(TVK_IMediaPlayer player)
						{
							// Once the video is prepared, the controller is shown and the overlay
							// moved back on top. addView appends it as the last, topmost child,
							// and the removeView before it keeps addView from failing on a view
							// that already has a parent.
							if (mUiManager != null)
							{
								mUiManager.showController();
								if (mGroupView != null && mUiManager != null && !mIsMin)
								{
									mGroupView.removeView(mUiManager);
									mGroupView.addView(mUiManager);
								}
							}
							// Same start and hide-loading sequence as after a pre-roll ad.
							InformStartPlay(true, false);
							buffering(22);

						}
					});

				mMediaPlayer.setOnCompletionListener(new OnCompletionListener()
					{

						@Override
						public void onCompletion(TVK_IMediaPlayer player)
						{
							// On completion the overlay is stopped, and the second argument is
							// true only when exem is nonzero. This reads mVideoInfoUI, so
							// initController must have stored it.
							if (mUiManager != null)
							{
								if (mVideoInfoUI.getmExem() != 0)
									mUiManager.stopPlay(false, true);
								else
									mUiManager.stopPlay(false, false);
							}
						}
					});

				mMediaPlayer.setOnPermissionTimeoutListener(new OnPermissionTimeoutListener()
					{

						@Override
						public void onPermissionTimeout(TVK_IMediaPlayer player)
						{
							// When the permission time runs out, the overlay is told that try-play
							// is complete.
							if (mUiManager != null)
							{
								mUiManager.tryPlayComplete();
							}
						}

					});

				mMediaPlayer.setOnNetVideoInfoListener(new OnNetVideoInfoListener()
					{

						@Override
						public void onNetVideoInfo(TVK_IMediaPlayer player, TVK_NetVideoInfo info)
						{
							// Net video info from the player fills titles, definitions, play time,
							// exem and duration into mVideoInfoUI.
							SetNetVideoInfo(info);
						}
					});

				mMediaPlayer.setOnErrorListener(new OnErrorListener()
					{

						@Override
						public boolean onError(TVK_IMediaPlayer player, int what, int extra,
								int error, String errUrl, Object message)
						{
							// Passes every player error to the overlay and always returns true.
							mUiManager.playerror(what, extra, error, errUrl, message);
							return true;
						}
					});

				mMediaPlayer.setOnInfoListener(new OnInfoListener()
					{

						@Override
						public boolean onInfo(TVK_IMediaPlayer player, int what, Object message)
						{
							// Info codes 21 and 22 show and hide the loading indicator. Other
							// codes are ignored, and the method always returns false.
							switch (what)
							{
							case 21:
								buffering(21);
								break;
							case 22:
								buffering(22);
								break;
							}
							return false;
						}
					});
				mIsListenerInit = true;
			}

		}

		public void InformStartPlay(boolean isFrist, boolean isPostRoll)
		{
			// The post-roll path only hides the controller and starts the player, and only when
			// both exist.
			if (isPostRoll)
			{
				if (mMediaPlayer != null && mUiManager != null)
				{
					mUiManager.hideController();
					mMediaPlayer.start();
				}
			}
			else
			{
				// The non-post-roll path calls showController before its null check, so mUiManager
				// must already exist.
				mUiManager.showController();
				if (mMediaPlayer != null && mUiManager != null)
				{
					if (mScheme == SCHEME.LIMIT_STYPE)
					{
						// In LIMIT_STYPE, the first start with a nonzero exem enters try-play and
						// sets mIsTryPlay. After reOpen has set mIsOpen, or when exem is 0, normal
						// playback starts.
						if (!mIsOpen && mVideoInfoUI != null && mVideoInfoUI.getmExem() != 0)
						{
							mUiManager.tryPlay();
							mIsTryPlay = true;
						}
						else
						{
							mUiManager.startPlay();
							mMediaPlayer.start();
						}
					}
					else
					{
						mUiManager.startPlay();
						mMediaPlayer.start();

					}
				}
			}

		}

		@Override
		public void attachTo(ViewGroup view, TVK_IMediaPlayer player)
		{
			mMediaPlayer = player;
			mGroupView = view;
			// Listeners are configured before the overlay exists. They check mUiManager when they
			// fire, so the order only needs the player to be non-null.
			configListeners();
			// Detaches any overlay from an earlier attach before a new UIManager replaces it.
			if (mGroupView != null && mUiManager != null && !mIsMin)
			{
				mGroupView.removeView(mUiManager);
			}
			// The DLNA search is posted to the handler rather than run inline. It reads
			// mCurrentConfig, which must be non-null at this point.
			if (UIconfig.mCurrentConfig.mHaveDlna)
				mHandler.sendEmptyMessage(DLNASEARCH);
			// The context is taken from the root view so the later Activity casts use the hosting
			// Activity. This needs mGroupView to be non-null.
			acitvityContext = mGroupView.getRootView().getContext();
			mUiManager = new UIManager(acitvityContext, mPlayerLis);
			// Adds the new overlay and records the group's current size as the size to restore
			// after fullscreen.
			if (mGroupView != null && mUiManager != null && !mIsMin)
			{
				mGroupView.addView(mUiManager);
				LayoutParams lp = mGroupView.getLayoutParams();
				mLastHeigth = lp.height;
				mLastWidth = lp.width;
			}
			if (mGroupView != null && mUiManager != null)
			{
				mUiManager.setmActivityContext(acitvityContext);
			}

		}

		public void SetVideoInfo(TVK_UserInfo userinfo, TVK_PlayerVideoInfo videoinfo)
		{
			// A null video info keeps the previous mVideoInfoUI. Otherwise a fresh one replaces
			// it, dropping earlier definitions, title and play time.
			if (videoinfo == null)
			{
				return;
			}
			mVideoInfoUI = new VideoInfoUI();
			mVideoInfoUI.setmVid(videoinfo.getVid());
			mVideoInfoUI.setmCid(videoinfo.getCid());
			mVideoInfoUI.setmPlayType(videoinfo.getPlayType());
			mVideoInfoUI.setmUserInfo(userinfo);
			mVideoInfoUI.setmVideoInfo(videoinfo);
		}

		public void SetNetVideoInfo(TVK_NetVideoInfo netvideoinfo)
		{
			// Needs mVideoInfoUI from initController. Every call rebuilds the definition list, but
			// the current definition is set from the top-level value only when none is set yet.
			mVideoInfoUI.setmTitle(netvideoinfo.getmTitle());
			List<DefnInfoUI> defnlist = new ArrayList<DefnInfoUI>();
			if (mVideoInfoUI.getmCurDefn() == null && netvideoinfo.getCurDefinition() != null)
			{
				DefnInfoUI curdefn = new DefnInfoUI();
				curdefn.setmDefn(netvideoinfo.getCurDefinition().getmDefn());
				// An empty or null definition name is replaced with "" on the incoming object
				// itself before it is copied.
				if (TextUtils.isEmpty(netvideoinfo.getCurDefinition().getmDefnName()))
				{
					netvideoinfo.getCurDefinition().setmDefnName("");
				}

				curdefn.setmDefnShowName(netvideoinfo.getCurDefinition().getmDefnName());
				curdefn.setIsVip(netvideoinfo.getCurDefinition().isVip());
				mVideoInfoUI.setmCurDefn(curdefn);
			}
			if (netvideoinfo.getDefinitionList() != null)
			{
				for (int i = 0; i < netvideoinfo.getDefinitionList().size(); i++)
				{
					DefnInfoUI defninfo = new DefnInfoUI();
					defninfo.setmDefn(netvideoinfo.getDefinitionList().get(i).getmDefn());
					defninfo.setmDefnShowName(netvideoinfo.getDefinitionList().get(i)
							.getmDefnName());
					defninfo.setIsVip(netvideoinfo.getDefinitionList().get(i).isVip());
					// The list entry whose code matches the current definition becomes mCurDefn,
					// so the current selection is the same object as its list entry. Example:
					// current "hd" with list [sd, hd, shd] gives three entries, and mCurDefn is
					// the second one.
					if (netvideoinfo
							.getCurDefinition()
							.getmDefn()
							.equals(netvideoinfo.getDefinitionList().get(i).getmDefn()))
					{
						mVideoInfoUI.setmCurDefn(defninfo);
					}
					defnlist.add(defninfo);
				}
			}
			else
			{
				// Without a list from the player, the list holds just the current definition,
				// which may be null.
				defnlist.add(mVideoInfoUI.getmCurDefn());
			}
			mVideoInfoUI.setmDefnList(defnlist);
			mVideoInfoUI.setmPlayTime(netvideoinfo.getPlayTime());
			mVideoInfoUI.setmExem(netvideoinfo.getmExem());
			mVideoInfoUI.setmDuration(netvideoinfo.getDuration());
		}

		public void DealError(int framework_err, int what, int extra, String errUrl, Object message)
		{
			// Errors are shown only when an overlay exists and the configuration enables the
			// controller.
			if (mUiManager == null || !UIconfig.mCurrentConfig.mHaveController)
				return;
			mUiManager.playerror(framework_err, what, extra, errUrl, message);
		}

		private void requireInfo(Context context, TVK_UserInfo userinfo,
				TVK_PlayerVideoInfo videoinfo, String posterpath, long cacheTime,
				long definitionPeriodtime)
		{
			// A new live-info fetcher is created per call and reports to mLiveInfoLis. Only the
			// user info, vid and poster path are passed on.
			LiveGetInfo_V5 live_info = LiveGetInfo_V5.create();
			live_info.setOnGetLiveInfoListener(mLiveInfoLis);
			live_info.inquireInfo(userinfo, videoinfo.getVid(), posterpath);

		}

		@Override
		public void onStateChanged(int state)
		{
			// Every state is shown on the overlay. State 1 also switches control back to the local
			// player, unregisters from DLNA and stops local playback.
			mUiManager.setDlnaState(state);
			// 断开链接,取消投屏
			if (state == 1)
			{
				// 取消listener切换回上一次listener
				mUiManager.setListener(mPlayerLis);
				deallocDlna();
				mUiManager.removeDlnaFlag();
				mMediaPlayer.stop();
			}
		}

		@Override
		public void onDlnaDeviceChange()
		{

		}

		@Override
		public void OnNetVideoInfo(TVK_NetVideoInfo videoinfo)
		{
		}

		@Override
		public void setOnControllerClickListener(OnControllerClickListener onclick)
		{
			mOnControllerClickListener = onclick;

		}

		public void startDlna()
		{

			// The overlay is put in DLNA state 0 before the manager is fetched. If the factory
			// returns no DLNA instance, the method returns at that point.
			mUiManager.setDlnaState(0);
			mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
			if (mDlnaManager == null)
				return;
			// Shows a long toast reporting whether the manager has a device.
			Toast.makeText(mContext, "mDlnaMgr.isHasDevice() = " + mDlnaManager.isHasDevice(),
					Toast.LENGTH_LONG).show();
			mDlnaManager.search(false);
			// The first available device is chosen. With none available, mDlnaDevice keeps its
			// previous value, possibly null, and that value is cast to.
			if (!mDlnaManager.getAvaiableDevice().isEmpty())
			{
				mDlnaDevice = mDlnaManager.getAvaiableDevice().get(0);
			}
			long time = 0;
			if (mMediaPlayer != null)
			{
				time = mMediaPlayer.getCurrentPostion();
			}
			if (mDlnaManager != null)
			{
				// Registers this controller for state callbacks and casts from the local position.
				// It needs a current definition in mVideoInfoUI, which SetNetVideoInfo provides.
				mDlnaManager.register(this);
				mDlnaManager.cast(mDlnaDevice, mVideoInfoUI.getmUserInfo(),
						mVideoInfoUI.getmVideoInfo(), mVideoInfoUI.getmCurDefn().getmDefn(), time,
						0);
			}

		}

		public void deallocDlna()
		{
			// Stops state callbacks to this controller; the manager reference itself is kept.
			if (mDlnaManager != null)
				mDlnaManager.unRegister(this);
		}

		public RECOMMANDSTATE getmRecommadState()
		{
			return mRecommadState;
		}

		public void setmRecommadState(RECOMMANDSTATE mIsRecommand)
		{
			this.mRecommadState = mIsRecommand;
		}

		/**
		 * Synchronized so a result written by the recommendation callback is seen by overlay
		 * reads.
		 */
		public synchronized RecommendInfo getmRecommendInfo()
		{
			return mRecommendInfo;
		}

		public synchronized void SetmIsGetRecommandInfo(RecommendInfo info)
		{
			this.mRecommendInfo = info;
		}

		/**
		 * Clears the result without taking the lock used by the synchronized accessors.
		 */
		public void releasemRecommadInfo()
		{
			mRecommendInfo = null;
		}

		final void getRecommand()
		{
			// 设置请求参数
			RecommendRequestParas requireParas = new RecommendRequestParas.RecommendRequestParasBuilder(
					mVideoInfoUI.getmVid()).size(25).build();

			// 请求回调接口
			RecommendCallBack requireCallBack = new RecommendCallBack()
				{
					@Override
					public void onSuccess(RecommendInfo recommendInfo)
					{
						// 请求成功，返回RecommendInfo中会有请求到的推荐数据
						RecommendInfo info = recommendInfo;
						LogUtil.printTag("", 0, 50, TAG, "[recommendinfo]recommend size"
								+ info.getCoverItemsList().size());
						// The count is checked against a row size: 4 in portrait, 6 otherwise.
						// Example: 10 items give 2 rows in portrait and 1 in landscape; 3 items
						// give 0 rows.
						int orientation = Utils.getScreenOrientation(mContext);
						int number = info.getCoverItemsList().size();
						// 竖屏的时候只要四条
						int shownumber = 0;
						if (orientation == Configuration.ORIENTATION_PORTRAIT)
							shownumber = number / 4;
						else
							shownumber = number / 6;
						// With too few items for a single row, the cached result is used instead.
						// If there is no cache, the method returns and the state stays REQUESTING.
						if (shownumber <= 0)
						{
							info = (RecommendInfo) FsCache.getInstance().getDataObj(
									DEFAULT_RECOMMEND_CACHE);
							if (info == null)
								return;
						}
						else
						{
							// A result with at least one full row replaces the cached fallback.
							FsCache.getInstance().put(DEFAULT_RECOMMEND_CACHE, info);
						}
						SetmIsGetRecommandInfo(info);
						// The recommendation view is shown only if the overlay asked for it
						// through setNeedShow before the response arrived. Otherwise the result
						// waits in mRecommendInfo.
						if ((mRecommadState == RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == RECOMMANDSTATE.NEED_REQUEST)
								&& mUiManager != null)
						{
							mUiManager.showRecommand(info);
						}
						mRecommadState = RECOMMANDSTATE.REQUEST_END;
						mIsRecommand = true;
					}

					@Override
					public void onFailure(RecommendInfo recommendInfo)
					{
						LogUtil.printTag("", 0, 20, TAG, "[recommendinfo] errorcode ="
								+ recommendInfo.getCgiCode() + " errMsg ="
								+ recommendInfo.getErrMsg());
						// 请求错误,需要打印错误码和错误描述
						RecommendInfo info = (RecommendInfo) FsCache.getInstance().getDataObj(
								DEFAULT_RECOMMEND_CACHE);
						// On failure the cached result is used in the same way. With no cache,
						// nothing changes and the state stays REQUESTING.
						if (info != null)
						{
							SetmIsGetRecommandInfo(info);
							if ((mRecommadState == RECOMMANDSTATE.JUST_NEED_SHOW || mRecommadState == RECOMMANDSTATE.NEED_REQUEST)
									&& mUiManager != null)
							{
								mUiManager.showRecommand(info);
							}
							mRecommadState = RECOMMANDSTATE.REQUEST_END;
							mIsRecommand = false;
						}
					}
				};

			// 推荐接口 ， 获取推荐列表
			mIsRecommand = false;
			// The flags are reset before the request goes out, so a fast callback sees REQUESTING
			// and then overwrites it.
			mRecommadState = RECOMMANDSTATE.REQUESTING;
			RecommendService.getInstance().getRecommendInfo(requireParas, requireCallBack);

		}

		@Override
		public void informJustStart(boolean isAdOnly)
		{
			// When only an ad is starting, the controller is hidden. Otherwise it is shown, moved
			// back on top unless the mini window is active, and started.
			if (isAdOnly)
			{
				if (mUiManager != null)
					mUiManager.hideController();
			}
			else
			{
				mUiManager.showController();
				if (mGroupView != null && mUiManager != null && !mIsMin)
				{
					mGroupView.removeView(mUiManager);
					mGroupView.addView(mUiManager);
				}
				if (mUiManager != null)
					mUiManager.startPlay();
			}

		}

		public void upDatePlayTime(int second)
		{
			// Updates do nothing, and reads return 0, until initController has stored video info.
			if (mVideoInfoUI != null)
			{
				mVideoInfoUI.setmPlayTime(second);
			}
		}

		public int getCurrentPlayTime()
		{
			if (mVideoInfoUI != null)
				return mVideoInfoUI.getmPlayTime();
			return 0;
		}

		final void buffering(int dealwhat)
		{
			if (mUiManager != null)
			{
				// Re-adds the overlay on top, unless the mini window is active, before the loading
				// indicator changes. Code 21 shows it and 22 hides it, and only when the
				// controller is enabled.
				if (mGroupView != null && !mIsMin)
				{
					mGroupView.removeView(mUiManager);
					mGroupView.addView(mUiManager);
				}
				if (dealwhat == 21 && UIconfig.mCurrentConfig.mHaveController)
				{
					mUiManager.ShowLoading();
				}
				if (dealwhat == 22 && UIconfig.mCurrentConfig.mHaveController)
				{
					mUiManager.HideLoading();
				}
			}

		}

		protected Header[] getHeaders()
		{
			// Builds a fresh array on each call with two fixed headers, Host and User-Agent.
			return new Header[] { new BasicHeader("Host", "sdkinfo.video.example"),
					new BasicHeader("User-Agent", "qqlive") };
		}

		/**
		 * Synchronized so the episode result written by the request callback is seen by overlay
		 * reads.
		 */
		public synchronized EpisodeInfo getmEpisodeInfo()
		{
			return mEpisodeInfo;
		}

		public synchronized void setmEpisodeInfo(EpisodeInfo mEpisodeInfo)
		{
			this.mEpisodeInfo = mEpisodeInfo;
		}

		public void releasemmEpisodeInfo()
		{
			mEpisodeInfo = null;
		}

		public void fetchEpisodeInfo(int from, int endnum)
		{
			// The range is sent as a two-element selector. Example: initController passes (0, 5),
			// giving [0, 5] for the current vid.
			List<Integer> dataselector = new ArrayList<Integer>();
			Integer fromInt = new Integer(from);
			Integer to = new Integer(endnum);
			dataselector.add(fromInt);
			dataselector.add(to); 

			// 设置请求参数
			EpisodeRequestParas requireParas = new EpisodeRequestParas();
			requireParas.setVid(mVideoInfoUI.getmVid());
			requireParas.setDataSelector(dataselector);

			// 请求回调接口
			EpisodeCallBack requireCallBack = new EpisodeCallBack()
				{
					@Override
					public void onSuccess(EpisodeInfo recommendInfo)
					{
						LogUtil.printTag("", 0, 50, "Episode",
								"[Episodeinfo]Episode size"
										+ recommendInfo.getVideoDataItemList().size());
						// Stores the episode result and copies its item type into mVideoInfoUI.
						setmEpisodeInfo(recommendInfo);
						mVideoInfoUI.setVideoItemType(recommendInfo.getmVideoItemType());
					}

					@SuppressWarnings("deprecation")
					@Override
					public void onFailure(EpisodeInfo recommendInfo)
					{
						// A failed request is only logged, and any earlier episode info is kept.
						LogUtil.printTag("", 0, 20, "Episode",
								"[Episodeinfo] errorcode =" + recommendInfo.getCgiCode()
										+ " errMsg =" + recommendInfo.getErrMsg());
					}
				};

			EpisodeService.getInstance().getEpisodeInfo(requireParas, requireCallBack);

		}

		@Override
		public void onSurfaceCreated()
		{

		}

		@Override
		public void onSurfaceDestoryed()
		{
			// Subtracts the seconds already played from the stored play time, using integer
			// division of the millisecond position. Example: 300 stored with position 120500 ms
			// gives 300 - 120 = 180. This reads mMediaPlayer directly, so attachTo must have run.
			if (mVideoInfoUI != null)
				mVideoInfoUI.setmPlayTime(mVideoInfoUI.getmPlayTime()
						- (int) mMediaPlayer.getCurrentPostion() / 1000);
		}

		/**
		 * 每次给进度条其他操作一次预加载
		 */
		@Override
		public void informPreLoad()
		{
			// A preload is posted only when the current vid is not the same String object as the
			// last one preloaded. The debug log runs on every call.
			if (mVideoInfoUI != null && mPreLoadVid != mVideoInfoUI.getmVid())
			{
				mPreLoadVid = mVideoInfoUI.getmVid();
				mHandler.sendEmptyMessage(PRELOADING);
			}
			Log.i("debug", "test for preloading!");

		}

		final void InforMidAd(boolean isAd, int countDown)
		{
			// During an ad the controller is hidden; afterwards it is shown again. countDown does
			// not change the result.
			if (isAd)
			{
				if (mUiManager != null)
					mUiManager.hideController();
			}
			else
			{
				if (mUiManager != null)
					mUiManager.showController();
			}

		}

		@Override
		public boolean getIsRecommand()
		{
			return mIsRecommand;
		}

		@Override
		public void InformShowRecommend()
		{
			// Before recommendations are shown, the overlay is stopped with both flags false.
			if (mUiManager != null)
				mUiManager.stopPlay(false, false);

		}

		@Override
		public void dealMiniWindow(boolean isMin)
		{
			// Entering the mini window detaches the overlay and sets mIsMin, which stops the
			// re-add steps elsewhere. Leaving it clears the flag and puts the overlay back on top.
			if (isMin && mUiManager != null)
			{
				mGroupView.removeView(mUiManager);
				mIsMin = true;
			}
			else
			{
				if (mUiManager != null)
				{
					mIsMin = false;
					mGroupView.removeView(mUiManager);
					mGroupView.addView(mUiManager);
				}
			}

		}

		@Override
		public void resetUI()
		{
			// Empties the overlay and detaches it from the group. mUiManager and mIsMin are left
			// as they are.
			if (mUiManager != null && mGroupView != null)
			{
				mUiManager.removeAllViews();
				mGroupView.removeView(mUiManager);
			}
		}

		final void dlnaSearch()
		{
			// Runs from the handler after attachTo. It fetches the DLNA instance and starts a
			// search, so startDlna can find devices later.
			if (UIconfig.mCurrentConfig.mHaveDlna)
			{
				mDlnaManager = TVK_SDKMgr.getProxyFactory().getDlnaInstance();
				// 开启搜索
				if (mDlnaManager != null)
				{
					mDlnaManager.search(false);
				}
			}
		}

}
