/*
 * Shows an overlay for a limited or trial video: a pill to play or replay the trial, and a second
 * pill that downloads, installs or opens a companion app, depending on its current state.
 * getBannarState derives that state from the package manager and from a downloaded APK under the
 * external Download directory. Each rebuild goes through updateUI, which removes and recreates
 * both child layouts, and callers reach it by posting to mHandler. Download progress comes back
 * through the same handler, and after the installer is launched a 200 ms timer polls until the app
 * shows as installed, then deletes the APK.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils.DIRECTORY;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.ILimitPlayView;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LimitPlayView extends FrameLayout implements ILimitPlayView{
	private LinearLayout mTitleLayout;
	private ImageView mBack;
	private LinearLayout mBeforePlayLayout;
	private LinearLayout mLimitMoreLayout;

	/**
	 * Holds the state seen before the latest getBannarState call, so onMeasure can tell whether
	 * the companion app's state has changed.
	 */
	private BannarState mLastState;

	/**
	 * Scratch layout params, reassigned before every addView in createLimitUI.
	 */
	private LinearLayout.LayoutParams lp;
	private ProgressBar mProgressBar;
	private TextView mProcessText;

	/**
	 * Ordered by progress: nothing downloaded, download in progress, APK on disk, package
	 * installed.
	 */
	public enum BannarState {
		NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
	}
	

	/**
	 * Runs on the thread that created the view, so the rebuilds it triggers happen on the UI
	 * thread. UPDATEUI and UPDATEMORE both lead to a full rebuild, and UPDATEDOWNLOAD carries a
	 * percentage in arg1.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg != null) {
				switch (msg.what) {
				case UPDATEUI:
					updateUI();
					break;
				case UPDATEMORE:
					updateUI();
					break;
				case UPDATEDOWNLOAD:
					updateBANNARDownload(msg.arg1);
					break;
				default:
					break;
				}
			}
		}
	};

	// 状态
	private Boolean mTryPlayState = false;

	// 试看时间
	private int mTryPlayTime;

	// 更新下载进度
	private final static int UPDATEDOWNLOAD = 7;

	// 底部的几个状态
	BannarState mBannarState = BannarState.NODOWNLOAD;

	private final static int UPDATEUI = 1;
	// 更新 多ui
	private final static int UPDATEMORE = 2;
	// 下载中
	boolean mDownloadState = false;

	/**
	 * Acts according to mBannarState, and only when no download is running: opens the installed
	 * app, starts a download, or hands the APK to the package installer.
	 */
	View.OnClickListener mDownloadOrLauch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (!mDownloadState) {

				if (mBannarState == BannarState.INSTALLED) {
					String mVid = "";
					String mCid = "";
					if (mLis != null) {
						mVid = mLis.getVideoInfoUI().getmVid();
						mCid = mLis.getVideoInfoUI().getmCid();
					}
					// Passes the current video's vid and cid, which stay empty strings when there
					// is no listener. mIsNeedUpdate then lets onMeasure rebuild if the state
					// differs on return.
					Utils.openApp("", "com.tencent.qqlive", mContext, mVid,
							mCid);
					mIsNeedUpdate = true;
				} else if (mBannarState == BannarState.NODOWNLOAD) {
					// Set before any download path starts, so a second tap cannot start another
					// one. It is reset if the Download helper cannot be created.
					mDownloadState = true;
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("confid", AppKeyManager.getConfigId());
					Uri.Builder builder = Uri.parse(
							"http://media-api.example/commdatav2?cmd=4&platform=aphone")
													 .buildUpon();
					// 增加请求参数
					for (String key : paramsMap.keySet()) {
						builder.appendQueryParameter(key, paramsMap.get(key));
					}
					String url = builder.toString();
					PackageManager pm = mContext.getPackageManager();

					int state = pm
							.getApplicationEnabledSetting("com.android.providers.downloads");
					// 系统下载管理器被禁用时改用自带的下载线程
					if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
							|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
							|| state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
						// A Thread can be started only once, so a fresh one wraps the same
						// runnable whenever the old one has already left the NEW state.
						if (mDownloadThread.getState() != Thread.State.NEW) {
							mDownloadThread = new Thread(mDownloadRunnable);
						}
						mDownloadThread.start();
					} else {
						Download d = null;
						try {
							d = new Download(mContext, url, mHandler);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (d == null) {
							mDownloadState = false;
							return;
						}
						d.startQuery();
						mBannarState = BannarState.DOWNLOADING;
						mHandler.sendEmptyMessage(UPDATEMORE);
						DownloadObserver downloadObserver = new DownloadObserver(
								mHandler, mContext, d.getmDownloadId());
						mContext.getContentResolver().registerContentObserver(
								Uri.parse("content://downloads/"), true,
								downloadObserver);
					}
				} else if (mBannarState == BannarState.DOWNLOADED) {
					// Must match the path that getBannarState and the deletion code check, or the
					// state would never move past DOWNLOADED.
					String m_strFileName = Environment
							.getExternalStorageDirectory()
							+ "/Download/TencentVideo.apk";
					Intent new_intent = new Intent(Intent.ACTION_VIEW);
					new_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					new_intent.setDataAndType(
							Uri.fromFile(new File(m_strFileName)),
							"application/vnd.android.package-archive");
					mContext.startActivity(new_intent);
					// Both flags are set so that measuring, attaching and the poll timer all
					// re-check the state after the installer returns.
					mIsNeedUpdate = true;
					mIsNeedDelete = true;
					startPollTimer();
				}
			}
		}
	};
	Timer mTimer;

	/**
	 * Replaces any running timer, so at most one poll task exists. The task first runs after 200
	 * ms and then every 200 ms until dealStartApp cancels it.
	 */
	private void startPollTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		TimerTask tt = new TimerTask() {

			@Override
			public void run() {
				dealStartApp();
			}
		};

		mTimer.schedule(tt, 200, 200);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes polling after a reattach if the APK still waits to be deleted, since
		// onDetachedFromWindow cancels the timer.
		if (mIsNeedDelete) {
			startPollTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Body of the fallback download thread. It builds the same query URL as the click path, marks
	 * DOWNLOADING, posts a rebuild so the progress bar appears, then blocks in
	 * HttpDownload.download while the handler receives progress.
	 */
	final Runnable mDownloadRunnable = new Runnable() {

		@Override
		public void run() {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("confid", AppKeyManager.getConfigId());
			Uri.Builder builder = Uri.parse(
					"http://media-api.example/commdatav2?cmd=4&platform=aphone")
									 .buildUpon();
			// 增加请求参数
			for (String key : paramsMap.keySet()) {
				builder.appendQueryParameter(key, paramsMap.get(key));
			}
			String url = builder.toString();
			HttpDownload hd = new HttpDownload();
			mBannarState = BannarState.DOWNLOADING;
			mHandler.sendEmptyMessage(UPDATEMORE);
			hd.download(mContext, url, mHandler);
		}
	};

	Thread mDownloadThread = new Thread(mDownloadRunnable);

	View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only leaves full screen when not in portrait, because in portrait the title bar
			// holding this button is hidden.
			if (Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT
					&& mLis != null) {
				mIsfullScreen = false;
				mLis.exitFullScreen();
			}
		}
	};

	boolean mIsfullScreen = false;
	Context mContext;

	// 监听
	UIControllerListener mLis;

	/**
	 * lis must be non-null here, since getTryTime is called on it at once. No child views are
	 * built yet: they appear once updateUI runs, which onSizeChanged triggers by posting UPDATEUI.
	 */
	public LimitPlayView(Context context, UIControllerListener lis, Boolean tryState){
		super(context);
		mLis = lis;
		mTryPlayTime = mLis.getTryTime();
		mContext = context;

		mTryPlayState = tryState;

		getBannarState();
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mIsfullScreen = false;
		} else {
			mIsfullScreen = true;
		}
		// The empty listener makes the whole overlay clickable, so taps on empty areas stop here
		// instead of reaching the views below.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 消费点击事件
			}
		});

	}

	// 创建限免UI
	@SuppressLint("DefaultLocale")
	private void createLimitUI() {
		// Builds a vertical stack weighted 0.45 / 0.1 / 0.45: the trial pill, an empty spacer,
		// then the action pill. The stack is centred in a box sized by getCurrentWidth and
		// getCurrentHeigth.
		GradientDrawable mTryPlayDrawable;
		mBeforePlayLayout = new LinearLayout(mContext);

		mBeforePlayLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout mTryPlayLayout = new LinearLayout(mContext);
		mTryPlayLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTryPlayLayout.setGravity(Gravity.CENTER);
		mTryPlayDrawable = new GradientDrawable();
		mTryPlayDrawable.setCornerRadius((int) (50f * Utils.sDensity));
		mTryPlayDrawable.setColor(Color.rgb(34, 35, 36));
		mTryPlayDrawable.setAlpha(242);
		mTryPlayLayout.setBackgroundDrawable(mTryPlayDrawable);
		ImageView mTryPlayIdentify = new ImageView(mContext);
		// The icon scale is density/2 in portrait and density*2/3 in landscape. For example, at
		// density 3 that gives 1.5 and 2.
		if (mTryPlayState) {
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				mTryPlayIdentify.setImageDrawable(Utils.DRAWABLEFROMASSETS(
						"icon_replay.png", DIRECTORY.RECOMMOND, mContext,
						Utils.sDensity / 2));
			} else {
				mTryPlayIdentify.setImageDrawable(Utils.DRAWABLEFROMASSETS(
						"icon_replay.png", DIRECTORY.RECOMMOND, mContext,
						Utils.sDensity * 2 / 3));
			}
		} else {
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				mTryPlayIdentify.setImageDrawable(Utils.DRAWABLEFROMASSETS(
						"icon_play.png", DIRECTORY.RECOMMOND, mContext,
						Utils.sDensity / 2));
			} else {
				mTryPlayIdentify.setImageDrawable(Utils.DRAWABLEFROMASSETS(
						"icon_play.png", DIRECTORY.RECOMMOND, mContext,
						Utils.sDensity * 2 / 3));
			}
		}
		TextView mTryPlayTextView = new TextView(mContext);
		if (mTryPlayState) {
			mTryPlayTextView.setText("重新播放");
		} else {
			// Splits the trial seconds for the label. For example, 90 gives 1 minute and 30
			// seconds, which selects the minute-and-second format, and 120 gives the minute-only
			// form. A trial time of 0 selects the not-supported text.
			int mMinute = mTryPlayTime / 60;
			int mSecond = mTryPlayTime % 60;
			if (mMinute == 0 && mSecond != 0) {
				mTryPlayTextView.setText(String.format("试看%d秒", mSecond));
			} else if (mMinute != 0 && mSecond == 0) {
				mTryPlayTextView.setText(String.format("试看%d分", mMinute));
			} else if (mMinute != 0 && mSecond != 0) {
				mTryPlayTextView.setText(String.format("试看%d分%d秒", mMinute,
						mSecond));
			} else {
				mTryPlayTextView.setText("暂不支持试看");
			}
		}

		mTryPlayTextView.setTextColor(Color.WHITE);
		mTryPlayTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
		mTryPlayTextView.setGravity(Gravity.CENTER);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		mTryPlayLayout.addView(mTryPlayIdentify, lp);
		mTryPlayLayout.addView(mTryPlayTextView, lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 0.45F);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		mTryPlayLayout.setOnClickListener(mTryPlayLis);
		mBeforePlayLayout.addView(mTryPlayLayout, lp);
		lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, 0.1F);
		mBeforePlayLayout.addView(new TextView(mContext), lp);

		mLimitMoreLayout = new LinearLayout(mContext);
		mLimitMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Only while DOWNLOADING does the action pill show the progress text and bar.
		// updateBANNARDownload relies on mProgressBar and mProcessText being created here.
		if (mBannarState == BannarState.DOWNLOADING) {
			mLimitMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mLimitMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout mProcessLayout = new LinearLayout(mContext);
			mProcessLayout.setOrientation(LinearLayout.HORIZONTAL);
			TextView m = new TextView(mContext);
			m.setText("下载中...");
			m.setTextColor(Color.WHITE);
			m.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getTextSize());
			mProcessText = new TextView(mContext);
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					getTextSize());
			mProcessLayout.addView(m);
			mProcessLayout.addView(mProcessText);

			mProgressBar = new ProgressBar(mContext, null,
					android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setIndeterminate(false);
			mProgressBar
					.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
							"progress_bg.9.png", DIRECTORY.RECOMMOND, mContext,
							Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);

			// Rebuilds the progress layers from assets. Background and secondary progress both get
			// the seekbar background image, and progress gets a left-gravity ClipDrawable that
			// keeps the current level, so the image is revealed in proportion to the progress.
			LayerDrawable layer_drawable = (LayerDrawable) mProgressBar
					.getProgressDrawable();
			Drawable[] new_layers = new Drawable[layer_drawable
					.getNumberOfLayers()];
			for (int i = 0; i < layer_drawable.getNumberOfLayers(); i++) {
				int layer_id = layer_drawable.getId(i);
				switch (layer_id) {
				case android.R.id.background:
					new_layers[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;
				case android.R.id.secondaryProgress:
					new_layers[i] = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_background_1.9.png",
							DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;
				case android.R.id.progress:
					Drawable progress_mask_layer = layer_drawable
							.getDrawable(i);
					Drawable mClipDrawable = Utils.DRAWABLEFROMASSETS(
							"setting_bright_seekbar_progress.9.png",
							DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					ClipDrawable clip_drawable = new ClipDrawable(
							mClipDrawable, Gravity.LEFT,
							ClipDrawable.HORIZONTAL);
					clip_drawable.setLevel(progress_mask_layer.getLevel());
					new_layers[i] = clip_drawable;
					break;
				default:
					break;
				}
			}
			LayerDrawable new_layer_drawable = new LayerDrawable(new_layers);
			mProgressBar.setProgressDrawable(new_layer_drawable);

			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			lp.bottomMargin = (int) (Utils.sDensity * 2);
			mLimitMoreLayout.addView(mProcessLayout, lp);
			// The bar is 8 px high, not scaled by density, and inset 30 dp on each side.
			lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 8);
			lp.gravity = Gravity.CENTER;
			lp.leftMargin = (int) (30 * Utils.sDensity);
			lp.rightMargin = (int) (30 * Utils.sDensity);
			lp.topMargin = (int) (Utils.sDensity * 2);
			mLimitMoreLayout.addView(mProgressBar, lp);

			GradientDrawable mLimitMoreDrawable = new GradientDrawable();
			mLimitMoreDrawable.setCornerRadius((int) (50f * Utils.sDensity));
			mLimitMoreDrawable.setColor(Color.rgb(255, 112, 0));
			mLimitMoreDrawable.setAlpha(242);
			mLimitMoreLayout.setBackgroundDrawable(mLimitMoreDrawable);

		} else {
			String mTempText2 = "观看";
			if (mLis != null) {

				// In landscape the label is prefixed with the video length, formatted the way the
				// trial time is. A missing info object or a zero duration keeps the default word.
				if (mLis.getVideoInfoUI() != null
						&& mLis.getVideoInfoUI().getmDuration() != 0) {
					int mMinute = mLis.getVideoInfoUI().getmDuration() / 60;
					int mSecond = mLis.getVideoInfoUI().getmDuration() % 60;
					if (mMinute == 0 && mSecond != 0) {
						mTempText2 = String.format("看%d秒", mSecond);
					} else if (mMinute != 0 && mSecond == 0) {
						mTempText2 = String.format("看%d分", mMinute);
					} else if (mMinute != 0 && mSecond != 0) {
						mTempText2 = String.format("看%d分%d秒", mMinute, mSecond);
					} else {
						mTempText2 = "观看";
					}
				}
			}

			String mTempText = "";
			// Each state gets its own label ending and background colour: green to open, blue to
			// install, orange to download.
			if (mBannarState == BannarState.INSTALLED) {
				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					mTempText = "观看完整版，打开示例应用";
				} else {
					mTempText = mTempText2 + "完整版，打开示例应用";
				}

				GradientDrawable mDrawable = new GradientDrawable();
				mDrawable.setCornerRadius((int) (50f * Utils.sDensity));
				mDrawable.setColor(Color.rgb(90, 186, 74));
				mDrawable.setAlpha(242);
				mLimitMoreLayout.setBackgroundDrawable(mDrawable);
			} else if (mBannarState == BannarState.DOWNLOADED) {
				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					mTempText = "观看完整版，安装示例应用";
				} else {
					mTempText = mTempText2 + "完整版，安装示例应用";
				}
				GradientDrawable mDrawable = new GradientDrawable();
				mDrawable.setCornerRadius((int) (50f * Utils.sDensity));
				mDrawable.setColor(Color.rgb(80, 177, 233));
				mDrawable.setAlpha(242);
				mLimitMoreLayout.setBackgroundDrawable(mDrawable);
			} else {
				if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
					mTempText = "观看完整版，下载示例应用";
				} else {
					mTempText = mTempText2 + "完整版，下载示例应用";
				}
				GradientDrawable mDrawable = new GradientDrawable();
				mDrawable.setCornerRadius((int) (50f * Utils.sDensity));
				mDrawable.setColor(Color.rgb(255, 112, 0));
				mDrawable.setAlpha(242);
				mLimitMoreLayout.setBackgroundDrawable(mDrawable);
			}
			TextView mLimitMoreTextView = new TextView(mContext);
			mLimitMoreTextView.setGravity(Gravity.CENTER);
			mLimitMoreTextView.setText(mTempText);

			mLimitMoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					getTextSize());
			mLimitMoreTextView.setTextColor(Color.WHITE);
			lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.CENTER;
			mLimitMoreLayout.addView(mLimitMoreTextView, lp);
		}

		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 0.45F);
		lp.gravity = Gravity.CENTER;
		mBeforePlayLayout.addView(mLimitMoreLayout, lp);
		mLimitMoreLayout.setOnClickListener(mDownloadOrLauch);
		// The overlay box is 200x100 dp in portrait and 350x130 dp in landscape. At density 2, for
		// example, portrait gives 400x200 px.
		LayoutParams layout_lp = new LayoutParams(getCurrentWidth(),
				getCurrentHeigth());
		layout_lp.gravity = Gravity.CENTER;
		addView(mBeforePlayLayout, layout_lp);
	}

	/**
	 * Runs on the Timer thread every 200 ms, and only does anything while the action pill is
	 * visible. When a delete is pending and the package now shows as installed, it deletes the
	 * APK, posts a rebuild and stops polling. With no delete pending it just stops the timer.
	 */
	final void dealStartApp() {
		if (mLimitMoreLayout.getVisibility() == View.VISIBLE) {
			if (mIsNeedDelete) {
				getBannarState();
				if (mBannarState == BannarState.INSTALLED) {
					mIsNeedDelete = false;
					File f = new File(Environment.getExternalStorageDirectory()
							+ "/Download/TencentVideo.apk");
					if (f.exists()) {
						f.delete();
					}
					mHandler.sendEmptyMessage(UPDATEMORE);
					mTimer.cancel();
				}
			} else {
				mTimer.cancel();
			}
		}
	}

	/**
	 * Text size in dip: 15 in portrait, 20 otherwise.
	 */
	private int getTextSize() {
		return Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT ? 15
				: 20;
	}

	private int getCurrentHeigth() {
		int CurHeight;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			CurHeight = (int) (100f * Utils.sDensity);
		} else {
			CurHeight = (int) (130f * Utils.sDensity);
		}
		return CurHeight;
	}

	private int getCurrentWidth() {
		int CurWidth;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			CurWidth = (int) (200f * Utils.sDensity);
		} else {
			CurWidth = (int) (350f * Utils.sDensity);
		}
		return CurWidth;
	}

	/**
	 * Title bar height: 40 dp in portrait, 52 dp otherwise.
	 */
	private int getTitleHeigth() {
		int CurHeight;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			CurHeight = (int) (40f * Utils.sDensity);
		} else {
			CurHeight = (int) (52f * Utils.sDensity);
		}
		return CurHeight;
	}

	// 更新页面
	final void updateUI() {
		// Each child layout is removed before it is recreated, so repeated calls replace views
		// rather than stacking them. The title is added last and so draws above the body.
		removeView(mBeforePlayLayout);
		createLimitUI();
		removeView(mTitleLayout);
		createTitleUI();
	}

	private void createTitleUI() {
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		mBack = new ImageView(mContext);
		mBack.setPadding((int) (16 * Utils.sDensity), 0, 0, 0);
		mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png",
				DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
		LinearLayout.LayoutParams mBackLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		mBack.setScaleType(ScaleType.CENTER);
		mTitleLayout.addView(mBack, mBackLayout);

		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(mBackListener);
		LayoutParams mTitleParam = new LayoutParams(
				LayoutParams.MATCH_PARENT, getTitleHeigth());
		mTitleParam.gravity = Gravity.TOP;
		addView(mTitleLayout, mTitleParam);
		// Hidden in portrait, where the back button would have no effect.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mTitleLayout.setVisibility(View.GONE);
		}
	}

	// 横竖屏切换时同步全屏状态并刷新界面
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Keeps mIsfullScreen in step with the orientation and tells the listener only when it
		// actually changes. Then it posts UPDATEUI so the rebuild runs after the current layout
		// pass, using the sizes for the new orientation.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (mIsfullScreen && mLis != null) {
				mIsfullScreen = false;
				mLis.exitFullScreen();
			}
		} else {
			if (!mIsfullScreen && mLis != null) {
				mIsfullScreen = true;
				mLis.fullScreenOnClick();
			}
		}
		mHandler.sendEmptyMessage(UPDATEUI);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	// 试看的监听
	View.OnClickListener mTryPlayLis = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mLis != null) {
				mLis.reOpen(0, null, null, null);
			}
		}
	};

	@SuppressLint("DefaultLocale")
	final void updateBANNARDownload(int progress) {
		// Reaching 100 ends the download: the state becomes DOWNLOADED, new clicks are allowed,
		// and the pill is rebuilt as an install button. Lower values update the bar and a
		// two-digit label, for example 5 becomes "05%", 42 becomes "42%", and 0 stays "00%".
		if (progress == 100) {
			mBannarState = BannarState.DOWNLOADED;
			mDownloadState = false;
			updateUI();
		} else {
			mProgressBar.setProgress(progress);
			String mProgressStr = "00";
			if (progress < 10 && progress > 0) {
				mProgressStr = String.format("0%d", progress);
			} else if (progress >= 10) {
				mProgressStr = String.format("%d", progress);
			}
			mProcessText.setText(mProgressStr + "%");
		}

	}

	/**
	 * Set after opening or installing the app. It stays set until onMeasure sees the state change,
	 * so every measure pass re-checks until then.
	 */
	boolean mIsNeedUpdate = false;
	/**
	 * Set after the installer is launched, and cleared once the package is installed and the APK
	 * deleted.
	 */
	boolean mIsNeedDelete = false;

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 判定状态
		if (mIsNeedDelete) {
			// The same cleanup as dealStartApp, done here too so that a layout pass after
			// returning from the installer deletes the APK even if the timer is not running.
			getBannarState();
			if (mBannarState == BannarState.INSTALLED) {
				mIsNeedDelete = false;
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/Download/TencentVideo.apk");
				if (f.exists()) {
					f.delete();
				}
			}
		}
		if (mIsNeedUpdate) {
			mLastState = mBannarState;
			getBannarState();
			// Rebuilds only when the state differs from the one before this check, so measuring
			// with nothing changed costs just the lookup.
			if (mLastState != mBannarState) {
				updateUI();
				mIsNeedUpdate = false;
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 仅仅用于检测状态
	private void getBannarState() {
		// An installed package takes priority over an APK file on disk. A missing package throws
		// NameNotFoundException, which leaves the info null and falls through to the file check.
		PackageInfo sPackageInfo = null;
		try {
			sPackageInfo = mContext.getPackageManager().getPackageInfo(
					"com.tencent.qqlive", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (sPackageInfo != null) {
			mBannarState = BannarState.INSTALLED;
		} else {
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/Download/TencentVideo.apk");
			if (f.exists()) {
				mBannarState = BannarState.DOWNLOADED;
			} else {
				mBannarState = BannarState.NODOWNLOAD;
			}
		}
	}

	@Override
	public void addViewTo(ViewGroup viewGroup) {
		// Attaches this overlay to the given parent, which then triggers onAttachedToWindow and
		// the first size change.
		viewGroup.addView(this);
		
	}

	@Override
	public void removeViewFrom(ViewGroup viewGroup) {
		viewGroup.removeView(this);
		
	}

}
