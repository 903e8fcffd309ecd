/*
 * A toolbar under a timeline video item that shows like, comment, share and "more" buttons plus a
 * recommend-reason text, bound to one RmdVideoItem by setData. Clicks branch in onClick: likes go
 * through a lazily created LikeController, whose likeResult and updateLikeKey callbacks update the
 * icon, the count and the item; comments open on the detail fragment; share fades a splash in and
 * out and then takes a screenshot; "more" builds a dialog with report and cache items. The view
 * registers on EventBus in initView and onAttachedToWindow, and PlayerMessage events for the bound
 * vid replay a like click or close the player end view. Like and comment counts are written back
 * into the item's vidItemExtInfo and forwarded to HomeActivity or SecondClassActivity.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.manager.ScreenShotManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.message.PlayerMessage;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.download.AlbumDownloadModel;
import com.tencent.videopioneer.download.view.DownloadActionHelper;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.controller.LikeController;
import com.tencent.videopioneer.ona.dialog.ToastUtil;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.UserPermManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.MoreFloatLayerDialog;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.videodetail.view.newversion.IListItemBaseView;
import com.tencent.videopioneer.ona.view.ReportPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class TimelinePlayerToolbar extends IListItemBaseView implements
		android.view.View.OnClickListener, LikeController.LikeListener,
		ViewActionListener, BaseModel.IModelListener, ShareManager.ShareListener {

	private ImageView mMoreView;
	private ImageView mLikeImageView;
	private TextView mLikeNumView;

	private TextView mRecommendReasonView;

	private RelativeLayout mLikeLayout;

	private RelativeLayout mCommentLayout;

	private TextView mCommentNumView;

	/**
	 * Created on the first like click for the vid bound at that moment, and reused for later
	 * clicks.
	 */
	private LikeController mLikeController;

	/**
	 * A new dialog is built on every "more" click, so this only refers to the latest one.
	 */
	MoreFloatLayerDialog mMoreFloatLayerDialog;

	/**
	 * Created on the first cache click and passed to DownloadActionHelper; onLoadFinish hands it
	 * back when loading ends.
	 */
	AlbumDownloadModel mDownloadModel;

	private int mVideoType;

	private String recommendReasonStr;

	private ViewActionListener mActionListener;

	private ReportPopupWindow mReportView;

	/**
	 * Set by setFromPage; a value of 1 hides the more button and gates the player-end reset in
	 * onEvent.
	 */
	private int fromType;

	public TimelinePlayerToolbar(Context context) {
		super(context);
		initView(context);
	}

	public TimelinePlayerToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * mContext is set in initView, and mRmdVideoItem and mRecAlgInfo are set by setData; the click
	 * paths read them without checking that setData has run.
	 */
	Context mContext;
	RmdVideoItem mRmdVideoItem;
	ImageView mShare;
	TraceInfo mRecAlgInfo;

	private void initView(Context context) {
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View rootView = inflater.inflate(R.layout.timeline_player_toolbar, this);
	
		mMoreView = (ImageView) rootView.findViewById(R.id.more);
		mShare = (ImageView) rootView.findViewById(R.id.share);
		mLikeLayout = (RelativeLayout) rootView.findViewById(R.id.like_layout);
		mLikeImageView = (ImageView) rootView.findViewById(R.id.like);
		mLikeNumView = (TextView) rootView.findViewById(R.id.like_num);

		mCommentLayout = (RelativeLayout) rootView
				.findViewById(R.id.comment_layout);
		mCommentNumView = (TextView) rootView.findViewById(R.id.comment_num);

		mRecommendReasonView = (TextView) rootView
				.findViewById(R.id.recommend_reason); 

		mCommentLayout.setOnClickListener(this);
		mLikeLayout.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mMoreView.setOnClickListener(this);
		// Both initView and onAttachedToWindow register, so the isRegistered check stops a second
		// registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(
				this);
	}

	public  void setRecommnedReasonView( String reasonStr){
		recommendReasonStr = reasonStr;
		// The reason view is shown only in debug builds and only for a non-empty reason; the
		// stored string itself is not written into the view.
		if (Logger.isDebug() &&   !TextUtils.isEmpty(recommendReasonStr)) {
			  mRecommendReasonView.setText("                            ");
			mRecommendReasonView.setVisibility(VISIBLE);
		} else {
			mRecommendReasonView.setVisibility(GONE);
		}
	}

	public void setFromPage(int fromPage) {
		fromType = fromPage;
		if (mMoreView != null) {
			// setData repeats this check, so a later rebind keeps the visibility chosen here.
			if (fromType != 1) {
				mMoreView.setVisibility(View.VISIBLE);
			} else {
				mMoreView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		if (!EventBus.getDefault().isRegistered(this))EventBus.getDefault().register(
				this);
		super.onAttachedToWindow();
	}

	@Override
	public void setData(Object data) {
		// Null data leaves the previous item and view state in place; data of another type fails
		// the cast.
		if (data != null) {
			mRmdVideoItem = (RmdVideoItem) data;
			mRecAlgInfo = new TraceInfo();
			// Parsed on every bind so that the click reports carry the current item's algorithm
			// trace fields.
			mRecAlgInfo.parseJson(mRmdVideoItem.recAlgInfo);

			if (mRmdVideoItem.vidItemExtInfo != null) {
				// A zero or negative count shows as empty text rather than "0".
				if (mRmdVideoItem.vidItemExtInfo.recommendnum > 0) {
					mLikeNumView.setText(StringUtils.formatPlayCount(mRmdVideoItem.vidItemExtInfo.recommendnum));
				} else {
					mLikeNumView.setText("");
				}

				mLikeImageView.setSelected(mRmdVideoItem.vidItemExtInfo.recommend);

			} else {
				mLikeImageView.setSelected(false);
			}

			// Needed here as well because setFromPage may have run before the views held an item.
			if (fromType != 1) {
				mMoreView.setVisibility(View.VISIBLE);
			} else {
				mMoreView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 *
	 * @param commentNum
	 *            submitted comment num.
	 */
	public void updateCommentNum(long commentNum) {
		// Zero or negative counts only hide the view; the item's stored count is left unchanged in
		// that case.
		if (commentNum > 0) {
			if (mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo != null) {
				mRmdVideoItem.vidItemExtInfo.commentNum = commentNum;
			}
			mCommentNumView.setText(StringUtils.formatPlayCount(commentNum));
			mCommentNumView.setVisibility(VISIBLE);
			// Only HomeActivity and SecondClassActivity receive the new count; any other host gets
			// just the view update.
			if (mRmdVideoItem != null && mContext instanceof HomeActivity) {
				((HomeActivity) mContext).updateCommentNum(mRmdVideoItem.vid,
						commentNum);
			} else if (mRmdVideoItem != null && mContext instanceof SecondClassActivity) {
				((SecondClassActivity) mContext).forwardTagCount(
						mRmdVideoItem.vid, commentNum);
			}
		} else {
			mCommentNumView.setVisibility(GONE);
		}
	}

	public void onEvent(PlayerMessage message) {
		// A message that arrives while detached unregisters the view; onAttachedToWindow registers
		// it again when it returns to the window.
		if (!isAttachedToWindow()) {
			// if current view is not showing, unregister event bus.
			EventBus.getDefault().unregister(this);
		} else if (message != null && getVid() != null
				&& message.vid != null
				&& TextUtils.equals(getVid(), message.vid)) {
			// Messages act only on the toolbar whose bound vid equals the message vid, so other
			// toolbars in the list ignore them.
			switch (message.what) {
	        case 30310:
				// performClick sends this through onClick's like_layout branch, so it follows
				// exactly the same path as a tap.
				mLikeLayout.performClick();
				if(getContext() instanceof ParentActivity && ((ParentActivity)getContext()).isDetailShowing()) {
					ReportUtils.reportClickWithSubtype("likeLayer", "likeBtn", "selected");
					VideoDetailActivity.logStatus("report", "like click detail");
				}
	            break;
	        // The player end view is reset only for fromType 1 while the detail state is active.
	        case 30312:
	        	DetailFragment detailFragment = ((ParentActivity)getContext()).getDetailFragment();
				if (detailFragment != null && VideoDetailActivity.isDetailStateActive() && fromType == 1) {
					detailFragment.resetPlayerState();
					detailFragment.playerEndViewDismiss();
				}
	            break;
			default:
				break;
			}
		}
	}

	private String getVid() {
		return mRmdVideoItem != null ? mRmdVideoItem.vid : null;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.share:
			// With no network a toast is shown and no share work starts.
			if (!NetworkUtil.isNetworkAvailable(mContext)) {
				Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
			} else {
				onShareClick();
			}
			break;
        case R.id.comment_layout:   
			// Comments open only when the host is a ParentActivity that currently has a detail
			// fragment.
			if(mContext instanceof ParentActivity && ((ParentActivity)mContext).getDetailFragment() != null){
				((ParentActivity)mContext).getDetailFragment().showComments();
			}
			break;
		case R.id.more: 
			doMoreFlayerOperation(v);
			break; 
		case R.id.like_layout:
			// A like is sent only when a detail fragment exists; a visible player end view is
			// closed first so the like happens on the normal player state.
			DetailFragment detailFragment = ((ParentActivity)getContext()).getDetailFragment();
			if (detailFragment != null) {
				if (detailFragment.isPlayerEndShowing()) {
					// dismiss playerEnd view
					detailFragment.resetPlayerState();
					detailFragment.playerEndViewDismiss();
				}
				doLikeClickOperation();
			}
			break;
		default:
			break;
		}
	}

	private void doLikeClickOperation() {
		if (mRmdVideoItem != null) {
			if (mLikeController == null) {
				mLikeController = new LikeController(mContext, mRmdVideoItem.vid);
				mLikeController.setListener(this);
			}

			// 2 adds the like, 3 removes it
			byte b = 2;
			String action = "selected";
			if (mLikeImageView.isSelected()) {
				b = 3;
				action = "unselected";
			}
			// Without operateData no like request is sent, but the click is still reported below.
			if( mRmdVideoItem.operateData!=null ){
				mLikeController.sendLike(mRmdVideoItem.operateData.likeKey,	b);
			}
			// The extra report field is "1" only when ext info exists with operationType 1;
			// otherwise, including when ext info is null, it is "0".
			String operationType = mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.operationType == 1 ? "1" : "0";
            ReportUtils.reportClickWithParamsAndExtra(mRmdVideoItem.vid, "videoBigCard", "likeBtn", action, mRecAlgInfo, operationType);
		}
	}

	private void onShareClick() {
		Object screenShot = null;
		final LinearLayout layout;

		if (mContext instanceof ParentActivity) {
			// Any exception along the chain of getters leaves screenShot null, which ends the
			// share below.
			try {
				screenShot = ((ParentActivity) mContext).getFloatFragment().getPlayerView().getSinglePlayerView().getSplash();
			} catch (Exception e) {
				e.printStackTrace();
				screenShot = null;
			}
		} else {
			screenShot = null;
		}

		// Only a LinearLayout splash starts the share; in any other case the click does nothing.
		if (screenShot instanceof LinearLayout) {
			layout = (LinearLayout) screenShot;
		} else {
			layout = null;
		}

		if (null != layout) {
			// Share is disabled for 1000 ms so repeated taps do not start overlapping animations
			// and screenshots.
			mShare.setClickable(false);
			mShare.postDelayed(new Runnable() {
				@Override
				public void run() {
					mShare.setClickable(true);
				}
			}, 1000);

			layout.setVisibility(View.VISIBLE);

			// fade the splash in, then out, then take a shot for sharing
			ObjectAnimator animatorAlpha = ObjectAnimator
					.ofFloat( layout, "alpha", new float[] { 0, 1.0f });
			// Fade in takes 150 ms and fade out 250 ms, so the screenshot starts about 400 ms
			// after the tap.
			animatorAlpha.setDuration(150L);
			animatorAlpha.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat( layout, "alpha",
							new float[] { 1.0f, 0 });
					animatorAlpha.setDuration(250L);
					animatorAlpha.addListener(new Animator.AnimatorListener() {

						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// The splash is hidden before the screenshot is taken.
							if (null != layout) {
								layout.setVisibility(View.GONE);
							}
							if (mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo!= null && mRmdVideoItem.vidItemExtInfo.operationType == 1) {
							}
							final ArrayList<String> actionReport = new ArrayList<String>();
							// The report is a flat list of alternating keys and values, for
							// example "module", "videoBigCard"; setData always creates
							// mRecAlgInfo, so the list is empty only when the item was never
							// bound.
							if (mRecAlgInfo != null) {
								actionReport.add("module");
								actionReport.add("videoBigCard");
								actionReport.add("target");
								actionReport.add("shareBtn");
								actionReport.add("video_id");
								actionReport.add(mRmdVideoItem.vid + "");
								actionReport.add("bucketid");
								actionReport.add(mRecAlgInfo.getBucketId());
								actionReport.add("seqnum");
								actionReport.add(mRecAlgInfo.getSeqNum());
								actionReport.add("algid");
								actionReport.add(mRecAlgInfo.getAlgId());
								actionReport.add("reason");
								actionReport.add(mRecAlgInfo.getReason());
								actionReport.add("position");
								actionReport.add(mRecAlgInfo.getPosition());
							}
							if(((ParentActivity) mContext).getShareFragment() != null){
								((ParentActivity) mContext).getShareFragment().setShareMode(0);
							}
							// The screenshot comes from the shared SimplePlayer's media player;
							// both success and failure then open the share UI.
							ScreenShotManager controller = new ScreenShotManager((ParentActivity)mContext, SimplePlayer.getInstance().getMediaPlayer(), null);
							controller.shotScreen(new ScreenShotManager.IScreenShotListener() {
								// On success the captured bitmap is passed with mode 3; on failure
								// a null bitmap is passed with mode 1.
								@Override
								public void onShotSuccess(long time, String path, Bitmap bitmapO) {
									((ParentActivity) mContext)
											.showShareVideo(mRmdVideoItem, bitmapO, 3, 4,
													actionReport);
								}

								@Override
								public void onShotStart() {
								}

								@Override
								public void onShotFailed(int errorType, String errorCode) {
									((ParentActivity) mContext)
											.showShareVideo(mRmdVideoItem, null, 1, 4,
													actionReport);
								}
							});
						}

						@Override
						public void onAnimationCancel(Animator animation) {

						}
					});
					animatorAlpha.start();

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			animatorAlpha.start();

		}
	}

	private void doMoreFlayerOperation( final View view) {

		mMoreFloatLayerDialog = new MoreFloatLayerDialog(mContext);
		// Built with the icon that DownloadActionHelper chooses for the current item.
		MoreFloatLayerDialog.MoreFloatLayerItemView cacheItem = new MoreFloatLayerDialog.MoreFloatLayerItemView(
				DownloadActionHelper.getInstance().getNormalCacheIcon( mRmdVideoItem),
				R.string.more_float_layer_cache, new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDownloadModel == null) {
							mDownloadModel = new AlbumDownloadModel();
						}
						try {
							mMoreFloatLayerDialog.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// This toolbar is passed as the model listener, so loading the download
						// model ends in onLoadFinish.
						DownloadActionHelper.getInstance().onDownloadClick(
								mContext, mRmdVideoItem, mMoreFloatLayerDialog,
								mDownloadModel, TimelinePlayerToolbar.this);
						ReportUtils.reportClickWithExtra(
								"moreToolsLayer",
								"downloadBtn",
								mRmdVideoItem != null ? mRmdVideoItem.vid
										: "");
					}
				});
		MoreFloatLayerDialog.MoreFloatLayerItemView reportItem = new MoreFloatLayerDialog.MoreFloatLayerItemView(
				R.drawable.morefloatlayer_unlike_bg,
				R.string.more_float_layer_report, new OnClickListener() {

					@Override
					public void onClick(View v) { 
						try {
							mMoreFloatLayerDialog.cancel();
						} catch (Exception e) {
							e.printStackTrace();
						}
						doReportOperation(view);
						ReportUtils.reportClick("moreToolsLayer", "reportBtn");

					}
				});

		// The report item is added only when the repost flag is 1, and it is added before the
		// cache item.
		if (UserPermManager.getInstance().getRepostFlag() == 1) {
			mMoreFloatLayerDialog.addItem(reportItem);
		}
		mMoreFloatLayerDialog.addItem(cacheItem);

		// A failure to show the dialog is printed and the display report is skipped.
		try {
			mMoreFloatLayerDialog.show();

			ReportUtils.reportDisplay("moreToolsLayer");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This needs an item with operateData. Unless a popup is already showing, a new one is created
	 * with the videoDetailKey of the current item. A popup that is already showing is not shown again.
	 */
	final void doReportOperation(View v){
		if (mRmdVideoItem != null && mRmdVideoItem.operateData != null ) {
			if (mReportView == null || !mReportView.isShowing()) {
				mReportView = new ReportPopupWindow(mContext, mRmdVideoItem.operateData.videoDetailKey);
			}
			if (mReportView != null && !mReportView.isShowing()) {
				mReportView.show(v);
			}
		}
	}
	
	/**
	 * Does nothing when no report popup exists or it is not showing.
	 */
	public void dismissReportWindow(){
		if (mReportView != null && mReportView.isShowing()) {
			mReportView.dismiss();
		} 
	}

	@Override
	public void updateLikeData() {
		// Toggles from the current icon state, for example 5 likes selected becomes 4 unselected,
		// and 5 unselected becomes 6 selected.
		if (mLikeImageView.isSelected()) {
			mLikeImageView.setSelected(false);
			if (mRmdVideoItem.vidItemExtInfo != null) {
				// The guard stops the count from going below zero when it is already 0.
				if (mRmdVideoItem.vidItemExtInfo.recommendnum > 0)
					mRmdVideoItem.vidItemExtInfo.recommendnum -= 1;
				updateLikeView(mRmdVideoItem.vidItemExtInfo.recommendnum);
				mRmdVideoItem.vidItemExtInfo.recommend = false;
			}
		} else {
			mLikeImageView.setSelected(true);

			if (mRmdVideoItem.vidItemExtInfo != null) {
				mRmdVideoItem.vidItemExtInfo.recommendnum += 1;
				updateLikeView(mRmdVideoItem.vidItemExtInfo.recommendnum);
				mRmdVideoItem.vidItemExtInfo.recommend = true;
			}

		}
	}

	private void updateLikeView(long likeNum) {
		// Negative counts clamp to 0; 12000 goes through formatPlayCount, 0 shows empty text and
		// 42 shows "42".
		if (likeNum < 0) {
			likeNum = 0;
		}

		if (likeNum >= 10000) {
			mLikeNumView.setText(StringUtils.formatPlayCount(likeNum));
		} else if (likeNum == 0) {
			mLikeNumView.setText("");
		} else {
			mLikeNumView.setText(likeNum + "");
		}
	}

	@Override
	public void delVideo() {
		deleteVideo();

	}

	private void deleteVideo() {

	}

	@Override
	public void updateLikeKey(String key) { 
		if( mRmdVideoItem.operateData!=null ){
			mRmdVideoItem.operateData.likeKey = key;
			((ParentActivity)getContext()).getDetailFragment().setLikeKey(key);
		}
	}

	@Override
	public void likeResult(int result) {
		// A result of 0 leaves the icon unchanged and shows a toast only while it is selected; any
		// other result toggles through updateLikeData.
		if (result == 0) {
			
				if (mLikeImageView.isSelected()) { 
					Toast toast = ToastUtil.makeToast(2000, true);
					if (toast != null) toast.show();
				}
		} else {
			updateLikeData();
		}
		// Both hosts receive the vid, the like flag (false when ext info is null) and the like
		// key.
		if (mContext instanceof HomeActivity) {
			((HomeActivity) mContext).updateLikeStatus(mRmdVideoItem.vid,
					mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.recommend,
					mRmdVideoItem.operateData.likeKey);
		} else if (mContext instanceof SecondClassActivity) {
			((SecondClassActivity) mContext).forwardTagChange(
					mRmdVideoItem.vid, mRmdVideoItem.vidItemExtInfo != null && mRmdVideoItem.vidItemExtInfo.recommend,
					mRmdVideoItem.operateData.likeKey);
		}
	}

	@Override
	public void onShareSuccess(int shareType, ShareData shareData,
			ShareUIData uiData) {
		// Each share outcome callback removes this listener, so the toolbar receives only one
		// outcome per share.
		ShareManager.getInstance().removeListener(this);  
	}

	@Override
	public void onShareFailed(int shareType, int errorType, ShareData shareData,
			ShareUIData uiData) {
		ShareManager.getInstance().removeListener(this); 
	}

	@Override
	public void onShareCanceled(int shareType, ShareData shareData,
			ShareUIData uiData) {
		ShareManager.getInstance().removeListener(this); 

	}

	@Override
	public void onAuthenticationFailed(int shareType, int errorType,
			ShareData shareData, ShareUIData uiData) {
		ShareManager.getInstance().removeListener(this); 

	}

	@Override
	public void onLoginCanceled(int shareType, ShareData shareData,
			ShareUIData uiData) {
		ShareManager.getInstance().removeListener(this); 
	}

	@Override
	public void onLoginFailed(int shareType, int errorType, ShareData shareData,
			ShareUIData uiData) {
		ShareManager.getInstance().removeListener(this); 

	}

	@Override
	public void onViewActionClick(Action action, View view, Object data) {
		if(action!=null){ 
			if(action.preReadType == 9){// public comments.
				 // For preReadType 9 the action data is read as the comment text; empty text
				 // changes nothing.
				 String commentcontent = (String)data;
				 if(!TextUtils.isEmpty(commentcontent)){
					 RmdVideoItem rmdVideo = mRmdVideoItem;
					 // put the comment first in the item's reason list.
					 RichReason richReason = new RichReason();
					 richReason.id = "----1";
					 richReason.content = commentcontent;
					 richReason.person = new PersonalInfo();
					 // The head image is filled in only when a user account exists; otherwise the
					 // person has no face URL.
					 if(LoginManager.getInstance().getUserAccount()!=null){
						 richReason.person.faceImageUrl = LoginManager.getInstance().getUserHeadUrl();
					 }
					 if( rmdVideo.richReasonList == null){
						 rmdVideo.richReasonList = new ArrayList<RichReason>();
				 	 }
				 	 // Inserted at index 0 so the new comment comes before the item's other
				 	 // reasons, and the list is created when absent.
				 	 rmdVideo.richReasonList.add(0, richReason);
				 	 
				 	 // like detail for the comment; it is built but not stored
				 	 RecLikeDetail recLikeDetail = new RecLikeDetail();
				 	 // Empty reportParams gives a message id of 0; any other value is parsed as a
				 	 // long.
				 	 recLikeDetail.ddwMsgId = TextUtils.isEmpty(action.reportParams) ? 0 :Long.valueOf(action.reportParams).longValue();
				 	 recLikeDetail.dwLikeNum = 1;
				 	 recLikeDetail.strNick = LoginManager.getInstance().getUserNickname();
				 	 recLikeDetail.strContent = commentcontent; 
				 	 recLikeDetail.ddwUin = Long.valueOf(LoginManager.getInstance().getQQUin());
					 recLikeDetail.strHead= LoginManager.getInstance().getUserHeadUrl(); 
					 // The time is stored in seconds, since epoch milliseconds are divided by
					 // 1000.
					 recLikeDetail.setDwTime((int)(System.currentTimeMillis()/1000));
				 }
			}else if(action.preReadType == 25){
				 Toast toast = ToastUtil.makeToast(2000, true);
				 if (toast != null) toast.show();
			}
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode,
			boolean isBackGoundData, boolean isEnd, Object data) {
		// Callback from the download model set up on a cache click; it adds the bound item to the
		// download queue.
		DownloadActionHelper.getInstance().addToDownloadQueue(mContext, model,
				mDownloadModel, mRmdVideoItem, this);

	}

	public void release() {
		// The counterpart to the registrations in initView and onAttachedToWindow; the host calls
		// it when the toolbar is discarded.
		if(EventBus.getDefault().isRegistered(this))EventBus.getDefault().unregister(this);
	}

}
