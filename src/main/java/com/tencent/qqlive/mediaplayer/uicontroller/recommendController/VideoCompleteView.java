/*
 * Shows the overlay that appears when playback ends. It has a top title bar, a pager of
 * recommended items with a dot indicator, a replay button and a bottom banner that downloads,
 * installs or opens an external app. The constructor builds the parts in order: createViewUI, then
 * CreateRePlayUI, then createTitleUI. When the size changes after the first layout, updateUI
 * rebuilds all three parts through mHandler. The banner's look follows mBannarState, which
 * getBannarState sets from package and file checks and which the download code changes through
 * UPDATEMORE and UPDATEBANNAR_DOWNLOAD messages. Item clicks arrive as GETRECOMMANDVID followed by
 * RECOMMAND_CLICK, and after the installer is launched a 200 ms timer polls until the package
 * appears.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.recommendController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.mediaplayer.auth.AppKeyManager;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.recommend.RecommendInfo;
import com.tencent.qqlive.mediaplayer.report.UserEventReport;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.Download;
import com.tencent.qqlive.mediaplayer.uicontroller.DownloadObserver;
import com.tencent.qqlive.mediaplayer.uicontroller.HttpDownload;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.IVideoCompleteView;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.IOUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放完成后显示的View
 * 
 */
public class VideoCompleteView extends FrameLayout implements IVideoCompleteView {
	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_LADNSCAPE = 6;

	public static final int DEFAULT_ITEM_NUM_PER_VIEWPATER_PORTRAIT = 4;

	public static final int DEFAULT_VIEWPAGER_NUM = 3;

	/**
	 * 进入播放页的状态
	 */
	private int mstate = 0;// 0表示 屏幕第一次调用onsizechanged(刚进入) 1表示后面的onsizechanged(进入播放页后的改变横屏竖屏)

	/**
	 * Pager of recommendation pages; touLis also passes it every raw touch on this view, so swipes
	 * anywhere on the overlay can move it.
	 */
	FlingGallery mGallery;

	/**
	 * Index of the last item reported by GETRECOMMANDVID; it stays -1 until one arrives, and
	 * RECOMMAND_CLICK sends analytics only when it lies between 0 and 30.
	 */
	int mCurrentId = -1;

	private LinearLayout mViewPaperLayout;

	/**
	 * Four labels give the adapter a count of four pages; the text itself is never shown, because
	 * getView builds a ShowView by position.
	 */
	private final String[] mLabelArray = new String[] { "View1", "View2", "View3", "View4" };

	private LinearLayout mFillTitle;
	private LinearLayout mTitleLayout;
	private LinearLayout mMoreLayout;
	private LinearLayout mFinishedShowLayout;
	private LinearLayout mPowerLayout;
	private ImageView mMore;

	private BatteryView mPower;

	TextView mDanmu;

	private LinearLayout mRePlayLayout;

	private TextView mTitle;

	private ImageView mBack;

	private BannarState mLastState;

	/**
	 * Poll timer made by startPollTimer; it is replaced on each start and cancelled on detach or
	 * once the install is seen.
	 */
	private Timer mTimer;

	/**
	 * Banner lifecycle: NODOWNLOAD becomes DOWNLOADING when a download starts, DOWNLOADED at
	 * progress 100 or when an apk file is found, and INSTALLED when the package is found.
	 */
	public enum BannarState {
		NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
	};

	/**
	 * mProgressBar and mProcessText are created only when the banner is built in DOWNLOADING
	 * state; updateBANNARDownload checks both for null before writing.
	 */
	private ProgressBar mProgressBar;

	private TextView mProcessText;//进度百分比

	BannarState mBannarState = BannarState.NODOWNLOAD;

	RecommendInfo mRecommendInfo;
	Context mContext;

	/**
	 * true为横屏模式 false相反
	 */
	boolean mIsfullScreen = false;

	/**
	 * Bound to the looper of the thread that builds the view, so worker threads and timer tasks
	 * send UI changes here instead of touching views directly.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg == null)
				return;
			switch (msg.what) {
			case GETRECOMMANDVID:
				// GETRECOMMANDVID carries the item index in arg1 and its vid in obj;
				// RECOMMAND_CLICK reads both, so it relies on this message arriving first.
				mCurrentId = msg.arg1;
				mCurrentClickVid = (String) msg.obj;
				break;
			case UPDATEBANNAR_DOWNLOAD:// 更新下载信息
				// arg1 is the download percentage; 100 ends the download state.
				updateBANNARDownload(msg.arg1);
				break;
			case UPDATEUI://刷新横屏与竖屏
				updateUI();
				break;
			case UPDATEMORE://刷新最下面按钮的那一行
				updateMore();
				break;
			case RECOMMAND_CLICK:

				// Analytics is sent only for indices 0 to 30 when the item list exists; the
				// dealDownload call below runs either way.
				if (mCurrentId >= 0 && mCurrentId <= 30) {
					if (mRecommendInfo != null && mRecommendInfo.getCoverItemsList() != null)
						UserEventReport.reportUserEvent("finish_recommend_click", "vid",
								mRecommendInfo.getRequestVid(), "rlist",
								mRecommendInfo.getCoverItemsList().get(mCurrentId).getAlginfo(), "rtype",
								mRecommendInfo.getRtype());
				}
				// Passing the clicked vid makes an installed app open on that item rather than on
				// the current video.
				dealDownload(mCurrentClickVid);
				break;
			default:
				break;
			}
		};
	};

	UIControllerListener mLis;

	/**
	 * getBannarState must run before createViewUI, because the banner icon, text and color are
	 * chosen from mBannarState. The three build calls add children in order, so the replay button
	 * and title bar are drawn over the main column.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public VideoCompleteView(Context context, RecommendInfo info, UIControllerListener lis) {
		super(context);
		mLis = lis;
		// touLis returns false after feeding mGallery, so normal click handling still runs.
		setOnTouchListener(touLis);
		mContext = context;
		mRecommendInfo = info;
		getBannarState();
		createViewUI();
		CreateRePlayUI();
		createTitleUI();
		// Marks the next onSizeChanged as the initial layout, which must not trigger a rebuild.
		mstate = 0;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			mIsfullScreen = false;
		} else {
			mIsfullScreen = true;
		}
		// An empty listener makes this view clickable, so taps on the overlay are consumed here
		// and don't reach views underneath.
		setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Builds the main vertical column and adds it to fill this FrameLayout: a spacer as tall as
	 * the title bar, the pager with its indicator, a divider and the banner row. Sizes depend on
	 * orientation and on the mHaveRDBack config, and updateUI calls this again after removing the
	 * old column.
	 */
	private void createViewUI() {
		mFinishedShowLayout = new LinearLayout(mContext);
		mFinishedShowLayout.setGravity(Gravity.TOP);
		mFinishedShowLayout.setOrientation(LinearLayout.VERTICAL);
		mFinishedShowLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
				Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F));
		new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mFillTitle = new LinearLayout(mContext);
		// The spacer is as tall as the overlaid title bar, so the pager starts below it; in
		// landscape at density 2 that is 52 × 2 = 104 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getCurrentHeigth());
		// The no-op mLisTodo makes the spacer consume taps itself; the same listener is attached
		// to the other filler rows below.
		mFillTitle.setOnClickListener(mLisTodo);
		mFinishedShowLayout.addView(mFillTitle, params);
		mViewPaperLayout = new LinearLayout(mContext);
		mViewPaperLayout.setOrientation(LinearLayout.VERTICAL);
		mGallery = new FlingGallery(mContext, mHandler, mRecommendInfo);
		mGallery.setPaddingWidth(5);
		mGallery.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mLabelArray) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new ShowView is built on every call and convertView is ignored; the view gets
				// the shared handler and its position.
				return new ShowView(mContext, mRecommendInfo, position, mLis, mHandler, false);
			}
		});
		LinearLayout tmp = new LinearLayout(mContext);
		tmp.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams tmpParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		tmp.addView(mGallery, tmpParams);

		LinearLayout indicatorLayout = new LinearLayout(mContext);// 点放在另一个layout

		CircleFlowIndicator indicator = new CircleFlowIndicator(mContext);
		mGallery.setFlowIndicator(indicator);
		// The portrait back-row layout centres the dots; every other layout pins them to the
		// bottom.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			indicatorLayout.setGravity(Gravity.CENTER);
		} else {
			indicatorLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
		}
		indicatorLayout.addView(indicator);
		indicatorLayout.setOnClickListener(mLisTodo);
		// Both children have MATCH_PARENT height, so LinearLayout splits the space inversely to
		// the weights: the pager (0.15) gets 85% and the indicator row (0.85) gets 15%.
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.15f);

		mViewPaperLayout.addView(tmp, param2);

		LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.85f);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			param3.gravity = Gravity.CENTER;
		} else {
			param3.gravity = Gravity.CENTER | Gravity.BOTTOM;
		}
		// The margins are density-scaled; at density 2 that is 4 px in portrait and 10 px in
		// landscape.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			param3.bottomMargin = (int) (2 * Utils.sDensity);
		} else {
			param3.bottomMargin = (int) (5 * Utils.sDensity);
		}
		mViewPaperLayout.addView(indicatorLayout, param3);

		mMoreLayout = new LinearLayout(mContext);

		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_over.9.png", Utils.DIRECTORY.RECOMMOND,
				mContext, Utils.sDensity));
		// DOWNLOADING stacks a text row over a progress bar; the other states put an icon and a
		// label side by side. updateMore rebuilds the same content, so a change here needs
		// matching edits there.
		if (mBannarState == BannarState.DOWNLOADING) {
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			TextView downloading = new TextView(mContext);
			downloading.setText("下载中...");
			downloading.setTextColor(Color.WHITE);
			downloading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mProcessText = new TextView(mContext);
			// Starts at "00%", the same two-digit form that updateBANNARDownload writes.
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			layout.addView(downloading);
			layout.addView(mProcessText);
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
			mProgressBar.setIndeterminate(false);
			mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png",
					Utils.DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			// The default horizontal style's progress drawable is a LayerDrawable. Each layer is
			// replaced by id with an asset image, and the progress layer is wrapped in a
			// ClipDrawable cut from the left so that setProgress shows it in proportion.
			LayerDrawable layerDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
			Drawable[] porgress = new Drawable[layerDrawable.getNumberOfLayers()];
			for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
				switch (layerDrawable.getId(i)) {
				case android.R.id.background:
					porgress[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;

				case android.R.id.secondaryProgress:
					porgress[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;
				case android.R.id.progress:
					Drawable progressDrawable = layerDrawable.getDrawable(i);
					Drawable d = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					ClipDrawable clip = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
					// Copies the current level so the new clip starts at the same fill as the
					// layer it replaces.
					clip.setLevel(progressDrawable.getLevel());
					porgress[i] = clip;
					break;
				}
			}
			LayerDrawable drawable = new LayerDrawable(porgress);
			mProgressBar.setProgressDrawable((Drawable) drawable);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			mMoreLayout.addView(layout, param);
			// The bar height is 8 raw pixels, not density-scaled like its margins.
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
			param.gravity = Gravity.CENTER;
			param.leftMargin = (int) (30 * Utils.sDensity);
			param.rightMargin = (int) (30 * Utils.sDensity);
			param.topMargin = (int) (2 * Utils.sDensity);
			mMoreLayout.addView(mProgressBar, param);
			// A rounded orange pill replaces the asset background set above; alpha 242 of 255 is
			// about 95% opaque.
			GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
			gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
			gropbackground.setColor(Color.rgb(0xff, 0x70, 0x00));
			gropbackground.setAlpha(242);
			mMoreLayout.setBackgroundDrawable(gropbackground);
		} else {
			Drawable drawable;
			String text = "";
			// The background color encodes the state: green for INSTALLED, blue for DOWNLOADED,
			// and orange for NODOWNLOAD, as in DOWNLOADING.
			if (mBannarState == BannarState.INSTALLED) {
				drawable = Utils.DRAWABLEFROMASSETS("icon_open.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F);
				text = " 看更多相关推荐，打开示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setColor(Color.rgb(0x5A, 0xBA, 0x4A));
				gropbackground.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(gropbackground);
			} else if (mBannarState == BannarState.DOWNLOADED) {
				drawable = Utils.DRAWABLEFROMASSETS("icon_ok.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F);
				text = " 看更多相关推荐，安装示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setAlpha(242);
				gropbackground.setColor(Color.rgb(0x50, 0xb1, 0xe9));
				mMoreLayout.setBackgroundDrawable(gropbackground);
			} else {
				drawable = Utils.DRAWABLEFROMASSETS("icon_download.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F);
				text = " 看更多相关推荐，下载示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setColor(Color.rgb(0xff, 0x70, 0x00));
				gropbackground.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(gropbackground);
			}
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView image = new ImageView(mContext);
			image.setImageDrawable(drawable);
			image.setScaleType(ScaleType.CENTER);
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(text);
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tv.setTextColor(Color.WHITE);
			mMoreLayout.addView(image, param);
			// The image and the label share one LayoutParams object, so this leftMargin applies to
			// both views.
			param.leftMargin = (int) (1 * Utils.sDensity);
			mMoreLayout.addView(tv, param);
		}
		// In portrait, INVISIBLE keeps the spacer's height for the back-row title bar, while GONE
		// drops it when the title bar is hidden.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (UIconfig.mCurrentConfig.mHaveRDBack) {
				mFillTitle.setVisibility(View.INVISIBLE);
			} else {
				mFillTitle.setVisibility(View.GONE);
			}
		}
		// The pager column is the only weighted child with MATCH_PARENT height, so it takes
		// whatever height the fixed-height spacer, divider and banner rows leave.
		LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, 0.4f);
		mFinishedShowLayout.addView(mViewPaperLayout, param4);

		// 分隔线
		LinearLayout lineLayout = new LinearLayout(mContext);
		TextView line = new TextView(mContext);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			line.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND,
					mContext, Utils.sDensity / 2F));
		} else {
			line.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND,
					mContext, Utils.sDensity / 3F));
		}
		TextView line2 = new TextView(mContext);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			line2.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_new3.9.png", Utils.DIRECTORY.RECOMMOND,
					mContext, Utils.sDensity / 2F));
		} else {
			line2.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("line_center.9.png", Utils.DIRECTORY.RECOMMOND,
					mContext, Utils.sDensity / 3F));
		}
		lineLayout.setOnClickListener(mLisTodo);
		// With MATCH_PARENT widths the weights invert: line gets 35% of the width and line2 gets
		// 65%.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			lineLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					0.65f));
			lineLayout.addView(line2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 0.35f));
		} else {
			lineLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		LinearLayout.LayoutParams param5;
		// The divider row is 10 dp tall with 15 dp side margins in portrait and 13 dp with 20 dp
		// margins in landscape.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			param5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (10 * Utils.sDensity));
			param5.leftMargin = (int) (15 * Utils.sDensity);
			param5.rightMargin = (int) (15 * Utils.sDensity);
		} else {
			param5 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (13 * Utils.sDensity));
			param5.leftMargin = (int) (20 * Utils.sDensity);
			param5.rightMargin = (int) (20 * Utils.sDensity);
		}
		mFinishedShowLayout.addView(lineLayout, param5);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			lineLayout.setVisibility(View.GONE);
		}

		int moreLayoutHeigth = 0;
		int moreLayoutMargin = 0;
		// 按钮View布局
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			// The banner is 280 × 33 dp in portrait and 350 × 40 dp in landscape, the width coming
			// from getCurrentWidth.
			moreLayoutHeigth = (int) (33 * Utils.sDensity);
			moreLayoutMargin = (int) (10 * Utils.sDensity);
		} else {
			moreLayoutHeigth = (int) (40 * Utils.sDensity);
			moreLayoutMargin = (int) (10 * Utils.sDensity);
		}
		LinearLayout.LayoutParams param6 = new LinearLayout.LayoutParams(getCurrentWidth(), moreLayoutHeigth);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			param6.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		} else {
			param6.gravity = Gravity.CENTER;
		}
		LinearLayout param6Layout = new LinearLayout(mContext);
		param6Layout.setGravity(Gravity.CENTER);
		param6Layout.addView(mMoreLayout, param6);
		// The row is the margin plus the title height; in portrait without the back row at density
		// 2 that is 20 + 80 = 100 px.
		LinearLayout.LayoutParams param7 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, moreLayoutMargin
				+ getCurrentHeigth());
		mFinishedShowLayout.addView(param6Layout, param7);

		param6Layout.setOnClickListener(mLisTodo);
		// Only the inner pill starts the banner action; the row around it uses the no-op listener.
		mMoreLayout.setOnClickListener(mDownloadOrLauch);
		LayoutParams params11 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params11.gravity = Gravity.TOP;
		addView(mFinishedShowLayout, params11);
	}

	/**
	 * An installed package wins. Otherwise an apk in the app's download directory, or in the
	 * external Download folder, means DOWNLOADED, and anything else is NODOWNLOAD. This method
	 * never produces DOWNLOADING.
	 */
	private void getBannarState() {
		PackageInfo info = null;
		try {
			info = mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (info != null) {
			mBannarState = BannarState.INSTALLED;
		} else {
			File f = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
			if (f.exists()) {
				mBannarState = BannarState.DOWNLOADED;
			} else {
				String fileName = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
				File fa = new File(fileName);
				if (fa.exists()) {
					mBannarState = BannarState.DOWNLOADED;
				} else {
					mBannarState = BannarState.NODOWNLOAD;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void CreateRePlayUI() {
		mRePlayLayout = new LinearLayout(mContext);
		mRePlayLayout.setOrientation(LinearLayout.HORIZONTAL);
		ImageView clip = new ImageView(mContext);
		float size = 0;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			// In portrait the icon is scaled by 9/20 of the density instead of 1/2.
			size = Utils.sDensity * 9F / 20F;// 9/20
		} else {
			size = Utils.sDensity / 2F;
		}
		clip.setImageDrawable(Utils.DRAWABLEFROMASSETS("icon_replay.png", Utils.DIRECTORY.RECOMMOND, mContext,
				size));
		clip.setScaleType(ScaleType.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		mRePlayLayout.addView(clip, params);
		TextView text = new TextView(mContext);
		text.setText(" 重新播放");
		text.setTextColor(Color.WHITE);
		text.setGravity(Gravity.CENTER);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		} else {
			text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		// View.setAlpha exists only from API 14, hence the guard.
		if (Build.VERSION.SDK_INT >= 14)
			text.setAlpha(255);
		text.setBackgroundColor(0);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mRePlayLayout.addView(text, params);
		// Only the label is clickable, not the icon. The overlay removes itself from its parent
		// before calling mLis.reOpen, and mLis is skipped when null.
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getParent() != null) {
					removeAllViews();
					((ViewGroup) getParent()).removeView(VideoCompleteView.this);
				}
				if (mLis != null)
					mLis.reOpen(0, null, null, null);

			}
		});
		LayoutParams params2 = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params2.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			params2.rightMargin = (int) (Utils.sDensity * 15);
			if (UIconfig.mCurrentConfig.mHaveRDBack) {
				// For example, in portrait with the back row at density 2 the margin is 60 + 24 =
				// 84 px.
				params2.bottomMargin = getCurrentHeigth() + (int) (12 * Utils.sDensity);
			} else {
				params2.bottomMargin = getCurrentHeigth() + (int) (18 * Utils.sDensity);
			}
		} else {
			params2.rightMargin = (int) (Utils.sDensity * 20);
			params2.bottomMargin = getCurrentHeigth() + (int) (22 * Utils.sDensity);
		}
		addView(mRePlayLayout, params2);
	}

	/**
	 * Rebuilds the three parts in construction order after removing each old root. The new roots
	 * are appended, so the stacking stays main column, then replay, then title, and the progress
	 * fields point at the new views.
	 */
	final void updateUI() {
		removeView(mFinishedShowLayout);
		createViewUI();
		removeView(mRePlayLayout);
		CreateRePlayUI();
		removeView(mTitleLayout);
		createTitleUI();
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (mstate != 0) {
			mHandler.sendEmptyMessage(UPDATEUI);
		} else {
			mstate = 1;
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Redraws only the banner content for the current mBannarState and keeps mMoreLayout with its
	 * click listener. The labels here have no leading space, unlike those in createViewUI.
	 */
	final void updateMore() {
		mMoreLayout.removeAllViews();
		mMoreLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		if (mBannarState == BannarState.DOWNLOADING) {
			mMoreLayout.setOrientation(LinearLayout.VERTICAL);
			mMoreLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			TextView downloading = new TextView(mContext);
			downloading.setText("下载中...");
			downloading.setTextColor(Color.WHITE);
			downloading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			mProcessText = new TextView(mContext);
			mProcessText.setText("00%");
			mProcessText.setTextColor(Color.WHITE);
			mProcessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			layout.addView(downloading);
			layout.addView(mProcessText);
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

			mProgressBar.setIndeterminate(false);
			mProgressBar.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("progress_bg.9.png",
					Utils.DIRECTORY.RECOMMOND, mContext, Utils.sDensity));
			mProgressBar.setMax(100);
			mProgressBar.setProgress(0);
			mProgressBar.setMinimumHeight(1);
			LayerDrawable layerDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
			Drawable[] porgress = new Drawable[layerDrawable.getNumberOfLayers()];
			for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
				switch (layerDrawable.getId(i)) {
				case android.R.id.background:
					porgress[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;

				case android.R.id.secondaryProgress:
					porgress[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					break;
				case android.R.id.progress:
					Drawable progressDrawable = layerDrawable.getDrawable(i);
					Drawable d = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png",
							Utils.DIRECTORY.COMMON, mContext, Utils.sDensity * 3 / 2);
					ClipDrawable clip = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
					clip.setLevel(progressDrawable.getLevel());
					porgress[i] = clip;
					break;
				}
			}

			LayerDrawable drawable = new LayerDrawable(porgress);

			mProgressBar.setProgressDrawable((Drawable) drawable);

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			mMoreLayout.addView(layout, param);
			param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 8);
			param.gravity = Gravity.CENTER;
			param.leftMargin = (int) (30 * Utils.sDensity);
			param.rightMargin = (int) (30 * Utils.sDensity);
			param.topMargin = (int) (2 * Utils.sDensity);
			mMoreLayout.addView(mProgressBar, param);
			// This asset background is replaced at once by the orange GradientDrawable below.
			mMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("button_orange.9.png", Utils.DIRECTORY.RECOMMOND,
					mContext, Utils.sDensity));
			GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
			gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
			gropbackground.setColor(Color.rgb(0xff, 0x70, 0x00));
			gropbackground.setAlpha(242);
			mMoreLayout.setBackgroundDrawable(gropbackground);
		} else {
			Drawable drawable;
			String text = "";
			if (mBannarState == BannarState.INSTALLED) {
				drawable = Utils.DRAWABLEFROMASSETS("icon_open.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F);
				text = "看更多相关推荐，打开示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setColor(Color.rgb(0x5A, 0xBA, 0x4A));
				gropbackground.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(gropbackground);
			} else if (mBannarState == BannarState.DOWNLOADED) {
				drawable = Utils.DRAWABLEFROMASSETS("icon_ok.png", Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F);
				text = "看更多相关推荐，安装示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setAlpha(242);
				gropbackground.setColor(Color.rgb(0x50, 0xb1, 0xe9));
				mMoreLayout.setBackgroundDrawable(gropbackground);
			} else {
				drawable = Utils.DRAWABLEFROMASSETS("icon_download.png", Utils.DIRECTORY.COMMON, mContext,
						Utils.sDensity / 2F);
				text = "看更多相关推荐，下载示例应用";
				GradientDrawable gropbackground = new GradientDrawable();// 创建drawable
				gropbackground.setCornerRadius((int) (Utils.sDensity * 50));
				gropbackground.setColor(Color.rgb(0xff, 0x70, 0x00));
				gropbackground.setAlpha(242);
				mMoreLayout.setBackgroundDrawable(gropbackground);
			}
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			param.gravity = Gravity.CENTER;
			mMoreLayout.setOrientation(LinearLayout.HORIZONTAL);
			ImageView image = new ImageView(mContext);
			image.setImageDrawable(drawable);
			image.setScaleType(ScaleType.CENTER);
			TextView tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setText(text);
			if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			} else {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			}
			tv.setTextColor(Color.WHITE);
			mMoreLayout.addView(image, param);
			param.leftMargin = (int) (1 * Utils.sDensity);
			mMoreLayout.addView(tv, param);
		}

	}

	/***
	 * 从下载表段更新button文字为百分比
	 */
	@SuppressLint("DefaultLocale")
	final void updateBANNARDownload(int progress) {

		// At 100 the state becomes DOWNLOADED and the banner is redrawn. Lower values update the
		// bar and a two-digit label: 7 gives "07%", 42 gives "42%", and 0 or a negative value
		// gives "00%".
		if (progress == 100) {
			mBannarState = BannarState.DOWNLOADED;
			// Clearing mDownloadState lets the next banner click reach the DOWNLOADED branch of
			// dealDownload.
			mDownloadState = false;
			updateMore();
		} else {
			String dec = "";
			if (progress < 10 && progress > 0) {
				dec = String.format("0%d", progress);
			} else if (progress >= 10) {
				dec = String.format("%d", progress);
			} else {
				dec = "00";
			}
			// Progress is dropped unless the banner was last built in DOWNLOADING state.
			if (mProcessText != null && mProgressBar != null) {
				mProgressBar.setProgress(progress);
				mProcessText.setText(dec + "%");
			}
		}
	}

	/***
	 * 顶部标题栏
	 */
	private void createTitleUI() {
		// Builds the title bar laid over the top: a back arrow, the title, a bullet toggle, a more
		// button and a battery/clock column. In portrait the whole bar is hidden unless
		// mHaveRDBack is set, in which case only the back arrow and a back label stay.
		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setGravity(Gravity.TOP);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
				Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2F));

		mBack = new ImageView(mContext);
		int padding = (int) (16 * Utils.sDensity);
		mBack.setPadding(padding, 0, 0, 0);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext,
					Utils.sDensity / 2F));
		} else {
			mBack.setImageDrawable(Utils.DRAWABLEFROMASSETS("ic_back_bg_player.png", Utils.DIRECTORY.COMMON, mContext,
					Utils.sDensity / 2F));
		}
		LinearLayout.LayoutParams paramBack = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mBack.setScaleType(ScaleType.CENTER);
		mTitleLayout.addView(mBack, paramBack);
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(mBackListener);
		mTitle = new TextView(mContext);
		// With the portrait back row, the title shows a back label at 14 dp; otherwise it shows
		// the video title from mLis, or empty text.
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT
				&& UIconfig.mCurrentConfig.mHaveRDBack) {
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			mTitle.setText("返回");
			mTitle.setOnClickListener(mBackListener);
		} else {
			if (mLis != null && mLis.getVideoInfoUI() != null && mLis.getVideoInfoUI().getmTitle() != null)
				mTitle.setText(mLis.getVideoInfoUI().getmTitle());
			else {
				mTitle.setText("");
			}
			mTitle.setOnClickListener(mLisTodo);
			mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		}
		// Set after the branch, this replaces mBackListener from the back-row case, so the title
		// text never triggers back; only mBack does.
		mTitle.setOnClickListener(mLisTodo);
		mTitle.setTextColor(Color.WHITE);
		mTitle.setSingleLine(true);
		mTitle.setEllipsize(TruncateAt.END);
		mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 0.5f);
		mTitleLayout.addView(mTitle, titleLayout);
		mDanmu = new TextView(mContext);
		titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.leftMargin = (int) (12 * Utils.sDensity);
		titleLayout.rightMargin = (int) (12 * Utils.sDensity);
		titleLayout.gravity = Gravity.CENTER;
		mDanmu.setGravity(Gravity.CENTER);
		// The padded text goes with bullet_on, and mDanmuListener swaps it with the unpadded text
		// and bullet_off.
		mDanmu.setText("     弹幕");
		mDanmu.setTextSize(14);
		mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x00));
		mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON, mContext,
				Utils.sDensity * 4 / 5F));
		mTitleLayout.addView(mDanmu, titleLayout);
		mDanmu.setOnClickListener(mDanmuListener);
		// INVISIBLE rather than GONE keeps the space for these controls, so the title and power
		// column stay where they are.
		mDanmu.setVisibility(View.INVISIBLE);

		mMore = new ImageView(mContext);
		mMore.setScaleType(ScaleType.CENTER);
		mMore.setImageDrawable(Utils.DRAWABLEFROMASSETS("player_morebt_normal.png", Utils.DIRECTORY.COMMON, mContext,
				Utils.sDensity * 2 / 3F));
		titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		titleLayout.leftMargin = (int) (12 * Utils.sDensity);
		titleLayout.rightMargin = (int) (12 * Utils.sDensity);
		mTitleLayout.addView(mMore, titleLayout);
		mMore.setVisibility(View.INVISIBLE);
		mMore.setOnClickListener(mShowMoreListener);
		mPowerLayout = new LinearLayout(mContext);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.setOrientation(LinearLayout.VERTICAL);
		mPower = new BatteryView(mContext);
		mPower.setScaleType(ScaleType.CENTER);
		titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		mPowerLayout.setGravity(Gravity.CENTER);
		mPowerLayout.addView(mPower, titleLayout);
		titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		DigitalClock clock = new DigitalClock(mContext);
		clock.setGravity(Gravity.CENTER);
		clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		clock.setTextColor(Color.rgb(0xb3, 0xb3, 0xb3));
		mPowerLayout.addView(clock, titleLayout);
		mPowerLayout.setOnClickListener(mLisTodo);
		titleLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		titleLayout.leftMargin = (int) (12 * Utils.sDensity);
		titleLayout.rightMargin = (int) (16 * Utils.sDensity);
		titleLayout.gravity = Gravity.CENTER;
		mTitleLayout.addView(mPowerLayout, titleLayout);		
		// The bar height comes from getCurrentHeigth, so it lines up with the spacer in the main
		// column.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getCurrentHeigth());
		layoutParams.gravity = Gravity.TOP;
		addView(mTitleLayout, layoutParams);
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (UIconfig.mCurrentConfig.mHaveRDBack) {
				mDanmu.setVisibility(View.GONE);
				mPowerLayout.setVisibility(View.GONE);
				mMore.setVisibility(View.GONE);
			} else {
				mTitleLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Shared height for the title bar, the spacer and the replay and banner offsets. At density 3
	 * it is 90 px in portrait with the back row, 120 px in portrait without it, and 156 px in
	 * landscape.
	 */
	private int getCurrentHeigth() {
		int height = 0;
		if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
			if (UIconfig.mCurrentConfig.mHaveRDBack) {
				height = (int) (30 * Utils.sDensity);
			} else {
				height = (int) (40 * Utils.sDensity);
			}
		} else {
			height = (int) (52 * Utils.sDensity);
		}
		return height;
	}
  /**
   * Banner width: 280 dp in portrait and 350 dp in landscape, for example 560 or 700 px at density
   * 2.
   */
  private int getCurrentWidth(){
	  int width = 0;
	  if(Utils.getScreenOrientation(mContext)==Configuration.ORIENTATION_PORTRAIT){
		  width = (int) (280*Utils.sDensity);
	  }else{
		  width = (int) (350*Utils.sDensity);
	  }
	  return width;
  }
	/*
	 * 事件监听
	 */
	View.OnClickListener mBackListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Acts only in landscape: it clears mIsfullScreen and asks the listener to leave full
			// screen. In portrait, or when mLis is null, a tap does nothing.
			if (Utils.getScreenOrientation(mContext) != Configuration.ORIENTATION_PORTRAIT) {
				if(mLis != null){
					mIsfullScreen = false;
					mLis.exitFullScreen();
				}
			}
		}
	};

	/**
	 * Bullet toggle state; it starts true to match the bullet_on look set in createTitleUI.
	 */
	boolean mIsBullet = true;

	View.OnClickListener mDanmuListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mDanmu != null) {
				// Each tap flips the text, color, background and mIsBullet together, so they stay
				// in step.
				if (mIsBullet) {
					mDanmu.setText("弹幕");
					mDanmu.setTextColor(Color.WHITE);
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", Utils.DIRECTORY.COMMON,
							mContext, Utils.sDensity * 4 / 5F));
					mIsBullet = false;
				} else {
					mDanmu.setText("     弹幕");
					mDanmu.setTextColor(Color.rgb(0xff, 0x70, 0x00));
					mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_on.png", Utils.DIRECTORY.COMMON,
							mContext, Utils.sDensity * 4 / 5F));
					mIsBullet = true;
				}
			}
		}
	};
	/**
	 * Set while a download started from NODOWNLOAD is running; dealDownload ignores every call
	 * while it is true, and updateBANNARDownload clears it at 100.
	 */
	private boolean mDownloadState = false;
	/**
	 * Banner click: it reports analytics, then passes null, so an installed app opens on the
	 * current video.
	 */
	OnClickListener mDownloadOrLauch = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(mRecommendInfo != null){
				UserEventReport.reportUserEvent("finish_recommend_banner_click", "vid", mRecommendInfo.getRequestVid());
			}
			dealDownload(null);
		}
	};
	/**
	 * Vid of the last item reported by GETRECOMMANDVID; it starts empty.
	 */
	String mCurrentClickVid = "";

	OnTouchListener touLis = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches go to the pager first; returning false leaves the event for normal handling.
			mGallery.onGalleryTouchEvent(event);
			return false;
		}
	};

	View.OnClickListener mShowMoreListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		}
	};

	View.OnClickListener mLisTodo = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private boolean mIsNeedUpdate = false;

	/**
	 * True between launching the installer and seeing the package installed; it keeps the poll
	 * timer running and makes onAttachedToWindow restart it.
	 */
	private boolean mIsNeedDelete = false;

	/**
	 * Fallback download on a worker thread. It builds the request URL with the config id, marks
	 * DOWNLOADING, asks the handler to redraw, then runs HttpDownload, which gets mHandler.
	 */
	@SuppressLint("DrawAllocation")
	private final Runnable mDownloadRunnable = new Runnable() {
		@Override
		public void run() {
			HashMap<String, String> params = new HashMap<>();
			params.put("confid", AppKeyManager.getConfigId());
			Uri baseUri = Uri.parse("http://mcgi.example/commdatav2?cmd=4&platform=aphone");
			Builder builder = baseUri.buildUpon();
			// Appends each map entry as a query parameter; here that is just the config id.
			for (Iterator<String> it = params.keySet().iterator(); it.hasNext();) {
				String key = it.next();
				builder.appendQueryParameter(key, params.get(key));
			}
			String url = builder.toString();
			HttpDownload down = new HttpDownload();
			// The state is written on the worker thread, while the redraw itself runs on the
			// handler's thread.
			mBannarState = BannarState.DOWNLOADING;
			mHandler.sendEmptyMessage(UPDATEMORE);
			down.download(mContext, url, mHandler);
		}
	};

	/**
	 * A Thread can start only once, so dealDownload replaces this one whenever its state is no
	 * longer NEW.
	 */
	private Thread mDownloadThread = new Thread(mDownloadRunnable);

	/**
	 * Acts on the banner state and ignores calls while mDownloadState is true. INSTALLED opens the
	 * app, NODOWNLOAD starts a download, DOWNLOADED launches the installer and starts polling, and
	 * DOWNLOADING does nothing.
	 */
	final void dealDownload(String vid) {
		if (!mDownloadState) {
			if (mBannarState == BannarState.INSTALLED) {// 已安装则直接打开
				String id = "";
				// A null vid means a banner click, so the current video's vid is used; if the
				// listener or its info is missing, id stays null.
				if (mLis != null && mLis.getVideoInfoUI() != null && vid == null) {
					id = mLis.getVideoInfoUI().getmVid();
				} else {
					id = vid;
				}
				Utils.openApp("", "com.tencent.qqlive", mContext, id, null);
				mIsNeedUpdate = true;
			} else if (mBannarState == BannarState.NODOWNLOAD) {
				mDownloadState = true;
				HashMap<String, String> params = new HashMap<>();
				params.put("confid", AppKeyManager.getConfigId());
				Uri baseUri = Uri.parse("http://mcgi.example/commdatav2?cmd=4&platform=aphone");
				Builder builder = baseUri.buildUpon();
				for (Iterator<String> it = params.keySet().iterator(); it.hasNext();) {
					String key = it.next();
					builder.appendQueryParameter(key, params.get(key));
				}
				String url = builder.toString();
				// The default 2 applies if the query throws. In PackageManager, 2 is
				// COMPONENT_ENABLED_STATE_DISABLED, so a failed lookup takes the thread fallback.
				int downloadState = 2;
				try {
					downloadState = mContext.getPackageManager().getApplicationEnabledSetting(
							"com.android.providers.downloads");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Uses the thread fallback when the system download provider is disabled in any of
				// the three ways, or on API levels below 9; otherwise it uses the system download
				// path.
				if (downloadState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
						|| downloadState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
						|| downloadState == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
						|| Build.VERSION.SDK_INT < 9) {
					try {
						if (mDownloadThread.getState() != Thread.State.NEW) {
							mDownloadThread = new Thread(mDownloadRunnable);
						}
						mDownloadThread.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Download down = null;
					try {
						// If building the Download fails, the code falls back to the thread and
						// returns before any observer is registered.
						down = new Download(mContext, url, mHandler);
					} catch (Exception e) {
						e.printStackTrace();
						if (mDownloadThread.getState() != Thread.State.NEW) {
							mDownloadThread = new Thread(mDownloadRunnable);
						}
						mDownloadThread.start();
						return;
					}
					down.startQuery();
					mBannarState = BannarState.DOWNLOADING;
					mHandler.sendEmptyMessage(UPDATEMORE);
					// The observer watches the downloads content URI and its children for this
					// download id and reports through mHandler.
					DownloadObserver observer = new DownloadObserver(mHandler, mContext, down.getmDownloadId());
					mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true,
							observer);
				}
			} else if (mBannarState == BannarState.DOWNLOADED) {
				// Locations are tried in order: the app's download directory, the external
				// Download folder, then the app's external files directory, which is used even if
				// the file is absent.
				String url = Environment.getExternalStorageDirectory() + "/Download/TencentVideo.apk";
				File file = null;

				try {
					file = FileSystem.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
					if (!file.exists()) {
						file = new File(url);
						if (!file.exists()) {
							file = new File(mContext.getExternalFilesDir(null), "TencentVideo.apk");
						}
					}
				} catch (Exception ioe) {
					if (!file.exists()) {
						file = new File(url);
						if (!file.exists()) {
							file = new File(mContext.getExternalFilesDir(null), "TencentVideo.apk");
						}
					}
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is needed to start an activity from a Context that is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				try {
					mContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the flags stay unchanged and no polling starts.
					Toast.makeText(mContext, "安装失败", Toast.LENGTH_SHORT).show();
					return;
				}

				// These flags make dealStartApp check for the package and make onAttachedToWindow
				// resume polling.
				mIsNeedUpdate = true;
				mIsNeedDelete = true;
				startPollTimer();

			}
		}
	}

	/**
	 * Cancels any previous timer so only one polls. After 200 ms and then every 200 ms it posts
	 * dealStartApp to mHandler, so the check and the view updates run on the handler's thread, not
	 * the Timer thread.
	 */
	private void startPollTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						dealStartApp();
					}
				});
			}
		}, 200, 200);
	}

	/**
	 * Runs only while the banner is visible. With mIsNeedDelete set it rereads the state, and once
	 * INSTALLED it deletes the apk, redraws the banner and stops the timer; with mIsNeedDelete
	 * clear it stops at once. While the banner is hidden, ticks do nothing and the timer keeps
	 * running.
	 */
	final void dealStartApp() {
		if (mMoreLayout != null) {
			if (mMoreLayout.getVisibility() == View.VISIBLE) {
				if (mIsNeedDelete) {
					getBannarState();
					if (mBannarState == BannarState.INSTALLED) {
						mIsNeedDelete = false;
						File f = FileSystem
								.getProperFile(TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
						if (f.exists()) {
							// Only the copy in the app's download directory is deleted; a copy in
							// the external Download folder stays.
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
	}

	/**
	 * Private message codes, matched against msg.what in mHandler; any class posting to the
	 * handler must use the same numbers, for example 7 for download progress.
	 */
	private static final int GETRECOMMANDVID = 11;

	private static final int RECOMMAND_CLICK = 10;

	private static final int UPDATEMORE = 3;

	private static final int UPDATEBANNAR_DOWNLOAD = 7;

	private static final int UPDATEUI = 1;

	/**
	 * Loads a bitmap for an ImageButton. It tries the memory cache first, then a file in the
	 * recommend directory named after the URL's last path segment, downloading that file when it
	 * is missing. The result is set in onPostExecute.
	 */
	class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
		private String mImageUrl;
		private ImageButton mImageButton;

		public LoadImageTask() {
		}

		public LoadImageTask(ImageButton imageButton) {
			this.mImageButton = imageButton;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			mImageUrl = params[0];
			Bitmap cacheImage = ImageLoader.getInstance().getBitmapFromMemoryCache(mImageUrl);

			// A cache hit skips disk and network entirely.
			return cacheImage == null ? loadImage(mImageUrl) : cacheImage;

		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			if (bmp != null)
				addImage(bmp);
		}

		private Bitmap loadImage(String mImageUrl) {
			// For a URL ending in "/a/pic.jpg" the file name is "pic.jpg", so URLs with the same
			// last segment share one file.
			String fileName = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1);
			File file = FileSystem.getProperFile(mContext, "recommend", fileName);
			if (!file.exists()) {
				downloadImage(mImageUrl);
			}
			if (mImageUrl != null) {
				Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
				if (bmp != null) {
					// Caches the decoded bitmap under the full URL, so later tasks for that URL
					// skip decoding.
					ImageLoader.getInstance().addBitmapToMemoryCache(mImageUrl, bmp);
					return bmp;
				}
			}

			return null;
		}

		private void addImage(Bitmap value) {
			if (mImageButton != null)
				mImageButton.setImageBitmap(value);
		}

		/**
		 * Streams the image into the target file only when IOUtil.createFile returns true. Any
		 * exception deletes the partial file, so it is not decoded later as if it were complete.
		 * Connecting times out after 5 s and reading after 15 s.
		 */
		private void downloadImage(String mImageUrl) {
			BufferedOutputStream bos = null;
			BufferedInputStream bis = null;
			HttpURLConnection urlConn = null;
			File file = null;
			try {
				String fileName = mImageUrl.substring(mImageUrl.lastIndexOf("/") + 1);
				file = FileSystem.getProperFile(mContext, "recommend", fileName);
				if (IOUtil.createFile(file)) {
					URL url = new URL(mImageUrl);
					urlConn = (HttpURLConnection) url.openConnection();
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(15 * 1000);
					urlConn.setDoInput(true);
					urlConn.setDoOutput(false);
					bis = new BufferedInputStream(urlConn.getInputStream());
					bos = new BufferedOutputStream(new FileOutputStream(file));
					byte[] b = new byte[1024];
					int len;
					while ((len = bis.read(b)) != -1) {
						bos.write(b, 0, len);
						bos.flush();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				if (file != null && file.exists()) {
					file.delete();
				}
			} finally {
				// Closes the streams and disconnects in the finally block whatever the outcome; a
				// close failure is only printed.
				try {
					if (bis != null)
						bis.close();
					if (bos != null)
						bos.close();
					if (urlConn != null)
						urlConn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resumes install polling after reattachment if an install was started while the view was
		// detached.
		if (mIsNeedDelete) {
			startPollTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops polling so no timer keeps posting into mHandler for a detached view.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void addViewTo(ViewGroup mRootView) {
		// Attaches this overlay to the given root with that root's default layout params.
		mRootView.addView(this);
	}
	
}
