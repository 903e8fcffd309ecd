/*
 * Runs a full-screen share panel for one recommended video. show() takes the video item and an
 * optional cover bitmap, animates the cover into place and requests per-channel share info from
 * VideoShareInfoModel. It also registers this object with ShareManager and the player's event
 * dispatcher. A grid icon click goes through onShareIconClick to doShare, which either composes a
 * 640x640 image for channel 109 or hands ShareData to ShareManager, then sends a ModifyShareModel
 * report once a share id is known. ShareManager success callbacks send a VideoShareLoader report
 * and close the panel through the cancel button, and release() undoes the registrations that
 * show() made.
 */
package com.tencent.videopioneer.ona.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerExitListener;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.report.PlaybackReporter;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.ModifyShareModel;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.model.VideoShareLoader;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.share.ModifyShareResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ShareInfoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.share.WeixinShare;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.shareui.ShareIconGrid;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.SizeChangedRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * One instance is the listener for all three models it creates, so onLoadFinish tells them apart
 * by the model's runtime type.
 */
public class ShareFragment extends BaseFragment implements PlayerExitListener, BaseModel.IModelListener,
		ShareManager.ShareListener, ShareIconGrid.OnShareIconClickListener, SizeChangedRelativeLayout.OnSizeChangedListener {

	private SizeChangedRelativeLayout rootLayout;
	private FrameLayout background;
	private LinearLayout shareLine1Layout;
	ImageView video_cover;
	private ShareIconGrid shareGrid;
	TextView cancelButton;
	RelativeLayout shareGridLayout;
	RmdVideoItem videoItem;
	Bitmap coverBitmap;
	/**
	 * Screen Y where the cover's entry animation starts; stays 0 unless setStartY is called before
	 * show().
	 */
	private int startY;
	/**
	 * Read only when the cover's entry animation ends; if true then, the panel closes itself at
	 * once through the cancel button.
	 */
	private boolean pendingState;
	/**
	 * Static, so it is shared by every instance: show() sets it and release() clears it.
	 */
	public static boolean isShareVisible = false;

	public static boolean isTypeThree = false;

	/**
	 * -1 means no share id is known; doShare parses it from the channel's share info, and it is
	 * also sent with the success report.
	 */
	private long shareId;

	private VideoShareInfoModel shareInfoModel;

	private ModifyShareModel shareReportModel; // 上报信息

	/**
	 * Channel of the last icon click; onShareSuccess reports this value, not the channelId the
	 * callback receives.
	 */
	private int shareChannel;

	private ArrayList reportParams;

	private ShareUIData shareUiData;
	private ShareData shareData;
	private VideoShareLoader pageShareReportModel; // 页面分享上报
	private Handler mainHandler;
	private int shareType;
	/**
	 * Becomes true only when doShare hands data to ShareManager; show() resets it, and the
	 * channel-109 image path leaves it unchanged.
	 */
	private boolean isShareLaunched;
	/**
	 * getShareImagePath joins this directory under external storage with shareImageName.
	 */
	public static String shareDirPath = "/KanKan/share/";
	public static String shareImageName = "weixin_circle.png";
	/**
	 * Static and filled in onCreate from the display metrics; show() sizes and scales the cover
	 * from these values.
	 */
	static int screenWidth;
	static int screenHeight;
	/**
	 * The first non-empty URL kept here is reused by later clicks until release() clears it.
	 */
	String shareImageUrl;
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;

		// Bound to the main looper, so posted work runs on the UI thread.
		mainHandler = new Handler(Looper.getMainLooper());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = null;
		// If inflation or binding throws, the error is printed and a null view is returned
		// instead.
		try {
			rootView = inflater.inflate(R.layout.share_fragment, container,
					false);
			bindViews(rootView);
			// 总是拦截触摸
			rootView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Consuming every touch stops touches from reaching views under the overlay.
					return true;
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
			rootView = null;
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Grid clicks go to onShareIconClick; the cancel button routes through
	 * ParentActivity.handleBack when that activity reports the share panel showing, and otherwise
	 * calls release() directly.
	 */
	private void bindViews(View rootView) {
		rootLayout = (SizeChangedRelativeLayout) rootView.findViewById(R.id.root_layout);

		background = (FrameLayout) rootView.findViewById(R.id.background);
		video_cover = (ImageView) rootView.findViewById(R.id.video_cover);
		shareGridLayout = (RelativeLayout) rootView.findViewById(R.id.share_grid_layout);
		shareGrid = (ShareIconGrid) rootView.findViewById(R.id.share_grid);
		shareGrid.setOnShareIconClickListener(this);

		cancelButton = (TextView) rootView.findViewById(R.id.share_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the shown panel closes as Back's share branch closes it: the container goes too
				if (getActivity() instanceof ParentActivity && ((ParentActivity) getActivity()).isShareShowing()) {
					((ParentActivity) getActivity()).handleBack();
				} else {
					release();
				}
			}
		});

		shareLine1Layout = (LinearLayout) rootView.findViewById(R.id.share_line1);
	}

	/**
	 * Undoes show(): clears the visible flag, detaches from player events, ShareManager and size
	 * callbacks, hides the views, drops the info model and resets the image URL and share id.
	 */
	public void release() {
		isShareVisible = false;
		SimplePlayer.getInstance().getEventDispatcher().removeListener(this);
		
		video_cover.setVisibility(View.INVISIBLE);
		shareGridLayout.setVisibility(View.INVISIBLE);
		cancelButton.setVisibility(View.INVISIBLE);

		if (shareInfoModel != null) {
			shareInfoModel.unregister(this);
			shareInfoModel = null;
		}

		shareImageUrl = "";
		shareId = -1;
		// This also recycles a bitmap the caller passed to show(), so the caller can't draw that
		// bitmap after the panel closes.
		if(coverBitmap!=null && !coverBitmap.isRecycled()){
			coverBitmap.recycle();
		}
		coverBitmap = null;

		ShareManager.getInstance().removeListener(this);
		rootLayout.setOnSizeChangedListener(null);
		// Only share type 4 asks a ParentActivity to refresh its back button.
		if (shareType == 4 && getActivity() instanceof ParentActivity) {
			((ParentActivity) getActivity()).updateBackButton();
		}
	}

	/**
	 * Requires bindViews to have run and videoItem to be non-null; any exception is printed and
	 * swallowed, which can leave the panel half shown.
	 */
	public void show(RmdVideoItem videoItem,Bitmap coverBitmap,int shareType, ArrayList params) {
		try {
			rootLayout.setOnSizeChangedListener(this);
			isShareVisible = true;
			isShareLaunched = false;
			SimplePlayer.getInstance().getEventDispatcher().addListener(this);
			
			this.videoItem = videoItem;
			this.coverBitmap = coverBitmap;
			this.shareType = shareType;
			this.reportParams = params;
			// Type 3 sets the static flag; any other type leaves it as it was.
			if(this.shareType ==3){
				isTypeThree = true;
			}
			com.nineoldandroids.animation.ObjectAnimator.ofFloat(background, "alpha", new float[] { 0f, 1f })
			.setDuration(400L).start();
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) video_cover.getLayoutParams();
			layoutParams.width = screenWidth;
			// Integer division runs before the multiply: for width 1080, 1080/16 is 67 and 67*9
			// gives 603 rather than 607.5.
			layoutParams.height = screenWidth / 16 * 9;
			video_cover.setLayoutParams(layoutParams);

			video_cover.setY(0);
			if(coverBitmap==null){
				ImageLoaderUtils.displayWithOptions(this.videoItem.imageUrl, video_cover, HotItemView.options);
			}else{
				video_cover.setImageBitmap(coverBitmap); 
			}
			video_cover.setVisibility(View.VISIBLE);
			shareGridLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			
			// Slides the cover from startY to 30dp below the top, decelerating, over the same
			// 400ms as the fade and the scale.
			ObjectAnimator ma = ObjectAnimator.ofFloat(video_cover, View.Y,
					new float[] { (float) startY, DisplayUtils.dp2px(getActivity(), 30.0f) });
			ma.setDuration(400);
			ma.setInterpolator(new DecelerateInterpolator());
			ma.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
				
					if (getPendingState()) {
						cancelButton.performClick();
						if (getActivity() instanceof ParentActivity) {
							((ParentActivity) getActivity())
									.updateBackButton();
						}
					}
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationStart(Animator animation) {

				}
			});
			ma.start();
			// Shrinks the cover to leave 25dp on each side: at 1080px and density 3 that is
			// 1080-150=930, a scale of about 0.861 around the view's pivot.
			int scrWidth = screenWidth - AppUtils.dp2px(25.0f, getResources()) * 2;
			
			float scale = (float)scrWidth / screenWidth;
			
			Animator scaleX = ObjectAnimator.ofFloat(video_cover, "scaleX", new float[] { 1, scale });
			scaleX.setDuration(400);
			scaleX.start();
			Animator scaleY = ObjectAnimator.ofFloat(video_cover, "scaleY", new float[] { 1, scale });
			scaleY.setDuration(400);
			scaleY.start();
			
			// 请求分享数据
			if (shareInfoModel != null) {
				// The previous model is unregistered so that a late callback from an earlier video
				// can't reach this panel.
				shareInfoModel.unregister(this);
				shareInfoModel = null;
			}
			shareId = -1;
			// Type-2 items request by cid with kind 2, others by vid with kind 1; the vid is
			// passed either way.
			if (videoItem.cIdType == 2) {
				// 专辑
				shareInfoModel = new VideoShareInfoModel(videoItem.cid, 2,
						videoItem.vid, 0, shareType);
			} else {
				shareInfoModel = new VideoShareInfoModel(videoItem.vid, 1,
						videoItem.vid, 0, shareType);
			}
			shareInfoModel.register(this);
			shareInfoModel.requestShareInfo();
			// Clearing first leaves this fragment as the only listener for share results.
			ShareManager.getInstance().clearListeners();
			ShareManager.getInstance().addListener(this);

			// Only a bitmap supplied by the caller is encoded here; a cover taken later from the
			// drawing cache in doShare is not.
			if(this.coverBitmap!=null){
				uploadCover();
			}
			PlaybackReporter.getInstance().pauseReport();
			MTAReport.reportUserEvent("video_pioneer_click", "click_type", "enter_share");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean bIsReload,
			boolean bIsFinish, Object lParam) {
		// The share-info data is not used here; doShare reads shareInfoModel.getShareInfo() at
		// click time, so a click before the load still falls back to the video item.
		if (model instanceof VideoShareInfoModel) {
			if (errCode == 0) {
				@SuppressWarnings("unchecked")
				Set<Map.Entry<Integer, ShareInfoItem>> shareInfos = shareInfoModel
						.getShareInfo().entrySet();
				Iterator<Map.Entry<Integer, ShareInfoItem>> iter = shareInfos
						.iterator();
				while (iter.hasNext()) {
					@SuppressWarnings("unused")
					Map.Entry<Integer, ShareInfoItem> entry = iter.next();
				}
			} else {
				ToastUtils.showLong(getActivity(), "获取默认文案失败:" + errCode);
				logDebug("onLoadFinish:" + errCode);
			}
		} else if (model instanceof ModifyShareModel) {
			if (errCode == 0) {
				logDebug("上报信息");
				// The response is read from the shareReportModel field, not from the model
				// argument.
				ModifyShareResponse reponse = shareReportModel.getResponse();
				logDebug("" + reponse.shareId);
				logDebug(reponse.imageUrl);
				logDebug(reponse.wording);

			} else {
				logDebug("上报信息");
			}
		} else if(model instanceof VideoShareLoader){
			if (errCode == 0) {
				logDebug("页面分享ok");
			} else {
				logDebug("页面分享fail");
			}
		}
	}

	/**
	 * Sets the share mode before the next show(); mode 3 is the one show() marks in isTypeThree,
	 * any other mode clears that mark.
	 */
	public void setShareMode(int shareMode) {
		isTypeThree = shareMode == 3;
	}

	/**
	 * Must be set before show(), which reads it when starting the Y animation.
	 */
	public void setStartY(int startY) {
		this.startY = startY;
	}

	/**
	 * Has an effect only if set before the entry animation ends.
	 */
	public void setPendingState(boolean pendingState) {
		this.pendingState = pendingState;
	}

	public boolean getPendingState() {
		return this.pendingState;
	}

	public boolean isShareLaunched() {
		return isShareLaunched;
	}

	@Override
	public void onShareIconClick(int channelId, ShareIcon shareICon) {
		if (shareInfoModel != null) {
			Map<Integer, ShareInfoItem> shareInfoMap = shareInfoModel
					.getShareInfo();
			this.shareChannel = channelId;
			// A missing map takes the same fallback as a missing entry and also shows a failure
			// toast.
			if (shareInfoMap != null) {
				doShare(shareInfoMap.get(this.shareChannel), shareChannel);
			} else {
				doShare(null, this.shareChannel);
				ToastUtils.showLong(getActivity(), "拉取分享数据失败");
			}
			// Each click reports a copy of the list handed to show() with one platform/channel
			// pair appended.
			ArrayList params = new ArrayList();
			if(reportParams!=null){
				params.addAll(reportParams);
			}
			params.add("platform");
			params.add(""+channelId);
			MTAReport.reportUserEvent("video_pioneer_share", params);
		}
	}

	/**
	 * Builds title, description, image URL and target link from the channel's share info, or from
	 * videoItem when that is null, then launches the share and sends the modify report; it always
	 * returns true.
	 */
	private boolean doShare(ShareInfoItem shareInfoItem, int channelId) {
		// 填充分享需要用的数据
		String shareTitle;
		String shareSubTitle;
		
		String shareDesc;
		String shareTargetUrl;
		if (shareInfoItem != null) {
			logDebug("shareid:"+shareInfoItem.shareid);
			logDebug("开始分享:" + shareInfoItem.shareTitle);
			logDebug("分享连接:" + shareInfoItem.shareUrl);
			try {
				// Any failure while parsing leaves shareId at -1, which later skips the modify
				// report.
				shareId = Long.valueOf(shareInfoItem.shareid);
			} catch (Throwable e) {
				e.printStackTrace();
				shareId = -1;
			}
			shareTitle = shareInfoItem.shareTitle;
			if (channelId == 106 || channelId == 105) {
				shareSubTitle = ""; // 105、106 渠道不传副标题
			} else {
				shareSubTitle = shareInfoItem.shareSubtitle;
			}

			// The description always mirrors the subtitle, so channels 105 and 106 also get an
			// empty description.
			shareDesc = shareSubTitle;
			if(shareImageUrl==null|| shareImageUrl.length()==0){
				shareImageUrl = shareInfoItem.shareImageUrl;
			}
			shareTargetUrl = shareInfoItem.shareUrl;

		} else {

			shareTitle = videoItem.title;
			if (channelId == 106 || channelId == 105) {
				shareSubTitle = "";
			} else {
				shareSubTitle = shareTitle;

			}

			shareDesc = shareSubTitle;
			
			if(shareImageUrl==null|| shareImageUrl.length()==0){
				shareImageUrl = videoItem.imageUrl;
			}
			// The fallback link is fixed and does not depend on the video.
			shareTargetUrl = "http://videoshare.example/index.html";

		}

		// Without a cover bitmap, the cover view's drawing cache is copied; if that throws,
		// coverBitmap stays null.
		if (coverBitmap == null) {
			try {
				video_cover.setDrawingCacheEnabled(true);
				coverBitmap = Bitmap.createBitmap(video_cover.getDrawingCache());
				video_cover.setDrawingCacheEnabled(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Channel 109 shares a composed image through WeixinShare under type 104 instead of going
		// through ShareManager.share.
		if (channelId == 109) {
			Bitmap shareBitmap = null;
			try{
				shareBitmap = buildShareImage(shareInfoItem);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(shareBitmap!=null){
				ShareManager.getInstance().setShareType(104);
				ShareManager.getInstance().setActivity(getActivity());
				WeixinShare.getInstance().shareImage(104, shareBitmap, "");
				// The composed bitmap is recycled as soon as shareImage returns; the JPEG copy
				// that buildShareImage wrote stays on disk.
				recycleBitmap(shareBitmap);
			}else{
				ToastUtils.showLong(getActivity(), "分享朋友圈失败");
			}
			
		} else {
			shareData = null;
			// Channels 104 and 105 carry the cover bitmap itself; the others carry only the image
			// URL.
			if (channelId == 104 || channelId == 105) {
				
			shareData = new ShareData(shareTitle, "", shareDesc, shareImageUrl,
						shareTargetUrl, coverBitmap);
			} else {
				shareData = new ShareData(shareTitle, "", shareDesc, shareImageUrl,
						shareTargetUrl);
			}
			
			shareData.setCid(videoItem.cid);
			shareData.setVid(videoItem.vid);
			shareUiData = new ShareUIData(ShareUIData.UIType.ActivityEdit,
					false, true, true);
			ShareManager.getInstance().share(getActivity(), channelId,
					shareData, shareUiData);
			isShareLaunched = true;
		}
		// 先判定当前界面是不是有shareid,没有的话，就不上报分享数据。
		if (shareId == -1) {
			logDebug("没有shareid，禁止上报分享数据");
		} else {
			// Only the newest report model stays registered.
			if (shareReportModel != null) {
				shareReportModel.unregister(this);
				shareReportModel = null;
			}
			shareReportModel = new ModifyShareModel(shareId, shareImageUrl, "",
					1);
			shareReportModel.register(this);
			shareReportModel.sendModify();
		}

		return true;
	}

	// share result

	@Override
	public void onShareSuccess(int channelId, ShareData shareData,
			ShareUIData shareUIData) {
		logDebug("onShareSuccess");
		try {
			if(mainHandler!=null){
				mainHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
					}
				}, 1000);
			}
			
			
			// The success toast appears only for channel 102 when both data objects are null.
			if (102 == channelId && shareData == null
					&& shareUIData == null) {
				if(getActivity()!=null) {
		            ToastUtils.showLong(getActivity(), "分享QQ空间成功");
		        }

			}

			// 分享成功上报
			if (pageShareReportModel != null) {
				pageShareReportModel = null;
			}
			pageShareReportModel = new VideoShareLoader(videoItem.vid, (byte) 1, shareChannel, shareId, true);
			pageShareReportModel.register(this);
			pageShareReportModel.requestShare();

			if(cancelButton!=null){
				cancelButton.performClick();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	

	

	@Override
	public void onShareFailed(int channelId, int errCode, ShareData shareData,
			ShareUIData shareUIData) {
		logDebug("onShareFailed");
		// This check tests errCode, not the channel, for 102.
		if (102 == errCode && shareData == null
				&& shareUIData == null) {
			ToastUtils.showLong(getActivity(), "分享QQ空间失败");
		}
	}

	@Override
	public void onShareCanceled(int nChannelId, ShareData shareData,
			ShareUIData shareUIData) {
		logDebug("onShareCanceled");
	}

	@Override
	public void onAuthenticationFailed(int nChannelId, int errCode,
			ShareData shareData, ShareUIData shareUIData) {
		logDebug("onAuthenticationFailed");
	}

	@Override
	public void onLoginCanceled(int nChannelId, ShareData shareData,
			ShareUIData shareUIData) {
		logDebug("onLoginCanceled");
	}

	@Override
	public void onLoginFailed(int nChannelId, int errCode, ShareData shareData,
			ShareUIData shareUIData) {
		logDebug("onLoginFailed");
	}

	/**
	 * JPEG encoding at quality 100 runs on its own thread. It compresses a copy of coverBitmap
	 * taken when the thread is started.
	 */
	private void uploadCover() {
		final Bitmap cover = coverBitmap.copy(Bitmap.Config.ARGB_8888, false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				byte[] data = compressBitmap(cover);
				// The copy belongs to the worker thread and is recycled there, so release() can
				// recycle coverBitmap without waiting for the encoding.
				recycleBitmap(cover);
				if (data != null) {
					logDebug(bytesToHex(data));
				}
			}
		},"uploadCover").start();
	}

	/**
	 * Returns null for a null bitmap; otherwise returns the whole JPEG held in memory.
	 */
	private byte[] compressBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
		return stream.toByteArray();
	}

	/**
	 * Each byte becomes two hex digits, high nibble first; masking avoids sign extension, so byte
	 * -91 (0xA5) gives 'a' and '5', upper-cased to "A5".
	 */
	private static String bytesToHex(byte[] byteArray) {
		StringBuilder sb = new StringBuilder(byteArray.length * 2);
		for (byte b : byteArray) {
			sb.append(Integer.toHexString((b & 0xF0) >>> 4));
			sb.append(Integer.toHexString(b & 0x0F));
		}
		return sb.toString().toUpperCase();
	}

	@Override
	public boolean onEvent(PlayerEvent event) {
		// Event 302 closes the panel after 500ms, but only when the host is a HomeActivity; every
		// event returns false.
		switch (event.getId()) {
		case 302: {
			// 关闭当前的分享界面
			if (getActivity() instanceof HomeActivity) {
				((HomeActivity) getActivity()).getHandler().postDelayed(
						new Runnable() {

							@Override
							public void run() {
								release();

							}
						}, 500);
			}
			break;
		}
		}
		return false;
	}

	/**
	 * The body is empty, so messages passed here produce no output.
	 */
	private static void logDebug(String log) {
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	/**
	 * Draws a 640x640 card: a 360px cover band with overlays, a title of up to two lines, a QR
	 * code with caption, the avatar, the nickname and a watermark. It saves the card as a JPEG and
	 * returns the bitmap, which the caller owns. Failing to decode a resource returns null.
	 */
	private Bitmap buildShareImage(ShareInfoItem shareInfoItem){
		int bmpWidth = 640;
		int bmpHeight = 640;
		Bitmap bitmap = null;
		try{
			 bitmap = Bitmap.createBitmap(bmpWidth, bmpHeight,
					Bitmap.Config.ARGB_8888);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		//画封面
		if(coverBitmap ==null){
			video_cover.setDrawingCacheEnabled(true);
			coverBitmap = Bitmap.createBitmap(video_cover.getDrawingCache());
			video_cover.setDrawingCacheEnabled(false);
		}
		
		int coverWidth = coverBitmap.getWidth();
		int coverHeight = coverBitmap.getHeight();
		// The cover is scaled to 360px tall: a 1080x607 cover gives a scale of about 1.686 and a
		// width of 640, so it is drawn at x=0; wider covers get a negative x and are cut at both
		// edges.
		float scale = coverHeight / 360.0f;
		int tranformedWidth = (int) (coverWidth / scale);
		int tranformedHeight = (int) (coverHeight / scale);			
		// Passing false keeps coverBitmap alive for later shares.
		Bitmap transformedCover = scaleBitmap(coverBitmap, tranformedWidth, tranformedHeight, false);
		if(transformedCover==null){
			return null;
		}
		paint.reset();
		canvas.drawBitmap(transformedCover, (640 - tranformedWidth) / 2, 0,
				null);
		
		// Bitmap.createBitmap can return its source when nothing changes, so the result is
		// recycled only if it is a different object.
		if (transformedCover != coverBitmap) {
			recycleBitmap(transformedCover);
		}
		Bitmap bitmapPause = null;
		try{
			bitmapPause = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_share_play);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		// Every decoded asset is drawn at two-thirds size, for example 60px becomes 40px.
		int nw = (int) ((float) bitmapPause.getWidth() / 1.5f);
		int nh = (int) ((float) bitmapPause.getHeight() / 1.5f);
		bitmapPause = scaleBitmap(bitmapPause, nw, nh, true);
		if (bitmapPause == null) {
			return null;
		}
		paint.reset();
		
		// Sits 30px in from the left and bottom edges of the 360px cover band.
		canvas.drawBitmap(bitmapPause, 0 + 30, 360 - 30 - nh, null);
		recycleBitmap(bitmapPause);
		// 时间文字
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(16);
		Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
		paint.getFontMetricsInt(fontMetrics);
		String timeStr = videoItem.timeDesc;
		// Adding 30 makes nw the play icon's right edge; the duration text starts 4px beyond it,
		// near the icon's vertical middle.
		nw+=30;
		canvas.drawText(timeStr, nw + 4, 360 - 30 - nh / 2 + 8 + fontMetrics.top - fontMetrics.ascent, paint);

		Bitmap bitmapRec;
		try{
			bitmapRec = BitmapFactory.decodeResource(getResources(), R.drawable.ic_rec);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		int nrw = (int) ((float) bitmapRec.getWidth() / 1.5f);
		int nrh = (int) ((float) bitmapRec.getHeight() / 1.5f);
		bitmapRec = scaleBitmap(bitmapRec, nrw, nrh, true);
		if (bitmapRec == null) {
			return null;
		}
		paint.reset();
		canvas.drawBitmap(bitmapRec, 640 - 30 - nrw, 0 + 30, null);
		recycleBitmap(bitmapRec);
		paint.reset();

		Bitmap bitmapBoardTop;
		try{
			bitmapBoardTop = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_share_frame_up);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		int nw2 = (int) ((float) bitmapBoardTop.getWidth() / 1.5f);
		int nh2 = (int) ((float) bitmapBoardTop.getHeight() / 1.5f);

		bitmapBoardTop = scaleBitmap(bitmapBoardTop, nw2, nh2, true);
		if (bitmapBoardTop == null) {
			return null;
		}
		paint.reset();
		canvas.drawBitmap(bitmapBoardTop, 60 - 30, 52 - 22, null);
		recycleBitmap(bitmapBoardTop);

		Bitmap bitmapBoardBottom;
		try{
			bitmapBoardBottom = BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_share_frame_down);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		int nw3 = (int) ((float) bitmapBoardBottom.getWidth() / 1.5f);
		int nh3 = (int) ((float) bitmapBoardBottom.getHeight() / 1.5f);

		bitmapBoardBottom = scaleBitmap(bitmapBoardBottom, nw3, nh3, true);
		if (bitmapBoardBottom == null) {
			return null;
		}
		paint.reset();
		canvas.drawBitmap(bitmapBoardBottom, 640 - 30 - nw3, 360 - 30
				- nh3, null);
		recycleBitmap(bitmapBoardBottom);

		// 标题
		String title = "";
		if(shareInfoItem!=null && shareInfoItem.shareTitle!=null && shareInfoItem.shareTitle.length()>0){
			title = shareInfoItem.shareTitle;
		}else if(videoItem!=null && videoItem.title!=null && videoItem.title.length()>0){
			title  = videoItem.title;
		}
		
		if (title.length() > 0) {

			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(0xFF2E2F31);
			paint.setTextSize(32);
			paint.setStrokeWidth(8);
			int width = (int) paint.measureText(title);
			float startX = 30.f;
			// A title wider than 530px is cut from the end to fit line one at y=424, and the rest
			// goes to line two at y=464, cut the same way with no ellipsis; an 800px title yields
			// about 530px plus about 270px.
			if (width <= 530) {
				canvas.drawText(title, startX, 444, paint);
			} else {
				String line1 = title;
				while (width > 530) {
					line1 = line1.substring(0, line1.length() - 1);
					width = (int) paint.measureText(line1);
					// Stops the loop when even one character is wider than 530px.
					if (line1.length() == 0) {
						break;
					}
				}
				if (line1.length() != title.length()) {
					canvas.drawText(line1, startX, 424, paint);
					String line2 = title.substring(line1.length(),
							title.length());
					int width2 = (int) paint.measureText(line2);
					while (width2 > 530) {
						line2 = line2.substring(0, line2.length() - 1);
						width2 = (int) paint.measureText(line2);
						if (line2.length() == 0) {
							break;
						}
					}
					canvas.drawText(line2, startX, 464, paint);
				} else {
					canvas.drawText(line1, startX, 444, paint);
				}
			}
		}

		paint.reset();
		// 点文字
		Bitmap bitmapPoint;
		try{
			bitmapPoint = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_share_point);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		int nwPoint = (int) ((float) bitmapPoint.getWidth() / 1.5f);
		int nhPoint = (int) ((float) bitmapPoint.getHeight() / 1.5f);
		bitmapPoint = scaleBitmap(bitmapPoint, nwPoint, nhPoint, true);
		if (bitmapPoint == null) {
			return null;
		}
		canvas.drawBitmap(bitmapPoint, 0 + 30, 496 - nhPoint, null);
		recycleBitmap(bitmapPoint);

		
		String shareURL = "http://videoshare.example/";
		// The QR code encodes the channel's share link when it has one, otherwise the fixed
		// fallback.
		if(shareInfoItem!=null && shareInfoItem.shareUrl!=null){
			shareURL = shareInfoItem.shareUrl;
		}
		Bitmap qrCodeBitmap = null;
		try{
			// scaleDimen(10) is 20, so the 140px code sits at x=20, y=498.
			qrCodeBitmap = createQrCode(shareURL, 140, 140);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}	
		paint.reset();
		canvas.drawBitmap(qrCodeBitmap, 0 + scaleDimen(10, getResources()),
				498, null);
		
		//二维码说明
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(0xFFA2A5A8);
		paint.setTextSize(28);
		canvas.drawText("长按二维码播放视频", 166, 496+40, paint);
		
		
		Bitmap currentBitmap = null;
		//头像
		String imageurl = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
		// loadImageSync blocks the calling thread until the avatar loads; if it returns null, the
		// bundled default image is used.
		currentBitmap = ImageLoader.getInstance().loadImageSync(imageurl);
		if (currentBitmap == null) {
			try{
				currentBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.default_user_image);
			}catch(OutOfMemoryError ex){
				ex.printStackTrace();
				return null;
			}
			
		}
		// Scales the avatar to 30x30 and recycles the source, giving a circle of radius 15.
		Bitmap iconBitmap = scaleBitmap(currentBitmap, 30, 30, true);
		if (iconBitmap == null) {
			return null;
		}
		int radius = iconBitmap.getWidth() / 2;
		BitmapShader shader = new BitmapShader(iconBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		// The square is filled white before the circle is drawn, so the corners match the card's
		// white background rather than staying transparent.
		Bitmap noWhiteToIconBitmap = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas iconCanvas = new Canvas(noWhiteToIconBitmap);
		Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		backPaint.setColor(0xffffffff); // 白色
		backPaint.setStyle(Paint.Style.FILL);
		iconCanvas.drawRect(new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()), backPaint);

		// 画圆形头像
		Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 画笔
		circlePaint.setAntiAlias(true);
		circlePaint.setShader(shader);
		iconCanvas.drawCircle(radius, radius, radius, circlePaint);
		iconCanvas.save();
		canvas.drawBitmap(noWhiteToIconBitmap, 166, 592, null);
		recycleBitmap(iconBitmap);
		recycleBitmap(noWhiteToIconBitmap);

		// 用户名
		float fromX = 30 + scaleDimen(10, getResources()) + 30 - 30;
		paint.reset();
		paint.setAntiAlias(true);
		paint.setColor(0xFFA2A5A8);
		paint.setTextSize(20);
		String user = "";

		com.tencent.videopioneer.component.login.userinfo.InnerUserAccount userInfo = LoginManager.getInstance().getUserAccount();
		if (userInfo != null && userInfo.getNickName() != null) {
			user = userInfo.getNickName();
		}

		// Nicknames longer than 8 characters are cut to 8 plus "...", so "abcdefghij" becomes
		// "abcdefgh...".
		if (user.length() > 8) {
			user = user.substring(0, 8);
			user = user + "...";
		}
		canvas.drawText(user, 204, 615, paint);
		
		// The branding text starts 8px after the nickname's measured end, at x=204.
		float continueX = paint.measureText(user);
		continueX += (204 + 8);
		
		//企鹅看看字样
		canvas.drawText("来自企鹅看看", continueX, 615, paint);
		paint.reset();

		Bitmap leiBitmap  = null;
		try{
			leiBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_share_watermark);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			return null;
		}
		int nwl = (int) ((float) leiBitmap.getWidth() / 1.5f);
		int nhl = (int) ((float) leiBitmap.getHeight() / 1.5f);
		leiBitmap = scaleBitmap(leiBitmap, nwl, nhl, true);
		if (leiBitmap == null) {
			return null;
		}
		// Right-aligned and centred in the bottom 144px: with nhl=60 its top lands at
		// 640-42-60=538.
		canvas.drawBitmap(leiBitmap, 640 - nwl, 640
				- (144 - nhl) / 2 - nhl, null);
		recycleBitmap(leiBitmap);
		canvas.save();
		
		
		// The same file is replaced on every call; a write failure is only printed, and the bitmap
		// is still returned.
		File file = new File(getShareImagePath());
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	/**
	 * Detaches from ShareManager and the player dispatcher even if release() was never called.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		ShareManager.getInstance().removeListener(this);
		if(SimplePlayer.getInstance().getEventDispatcher()!=null){
			SimplePlayer.getInstance().getEventDispatcher().removeListener(this);
		}
	}
	
	/**
	 * Scales with separate x and y factors and filtering; an OutOfMemoryError returns null. With
	 * bRecycle true the origin is recycled even when scaling failed, so callers can't reuse it.
	 */
	private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight,boolean bRecycle) {

		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = (float) newWidth / width;
		float scaleHeight = (float) newHeight / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
		Bitmap newBM;
		try{
			newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
		}catch(OutOfMemoryError ex){
			ex.printStackTrace();
			newBM = null;
		}
		
		if (!bRecycle)
			return newBM;
		if (origin != null && !origin.isRecycled()) {
			origin.recycle();
		}
		return newBM;
	}
	
	private void recycleBitmap(Bitmap bitmap){
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
	/**
	 * Creates the directory as a side effect, then returns the absolute path of the fixed image
	 * name inside it.
	 */
	public static String getShareImagePath(){
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()+shareDirPath;
		File dir = new File(path);
		if(!dir.exists()){
			dir.mkdirs();
		}
		path = path + shareImageName;
		File file = new File(path);
		return file.getAbsolutePath();
		
	}
	/**
	 * Encodes with a UTF-8 hint and writes pixels row by row, black for set modules and white
	 * otherwise; in a 140-wide code, pixel (3,2) sits at index 2*140+3=283.
	 */
	public Bitmap createQrCode(String content,int mWidth,int mHeight)
	{
		Bitmap bitmap = null;
	    // 生成二维矩阵,编码时指定大小
		
		Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
		BitMatrix matrix = null;
		try {
			matrix = new QRCodeWriter().encode(content,BarcodeFormat.QR_CODE, mWidth, mHeight,hst);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		int width = mWidth;
	    int height = mHeight;
	    // 二维矩阵转为一维像素数组（一直横着排）
	    int[] pixels = new int[width * height];
	    for (int y = 0; y < height; y++)
	    {
	        for (int x = 0; x < width; x++)
	        {
	            if (matrix.get(x, y))
	                pixels[y * width + x] = 0xff000000;
	            else
	                pixels[y * width + x] = 0xffffffff;
	        }
	    }
	    bitmap = Bitmap.createBitmap(width, height,
	            Bitmap.Config.ARGB_8888);
	    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	    return bitmap;
	}
	
	/**
	 * Ignores the Resources argument and always doubles: 10 gives 20.
	 */
	private static int scaleDimen(int id, Resources r) {
		int scale = 2;
		return id * scale;
	}
	@Override
	public void onFragmentVisibleChanged(boolean visible) {
		super.onFragmentVisibleChanged(visible);
		
	}
}
