/*
 * Shows a pull-to-refresh list of recommended videos: either the general hot feed or, when the
 * arguments carry CLASS_ID, a single class feed with header refresh blocked. onCreateView inflates
 * the layout and then builds a HotAdapter. The adapter's load answers arrive through LoadCallback
 * in onLoadResult, which updates the tips view, the list state and the player position.
 * refreshMode records the last load direction and is shared with HeaderRefreshListener. Playback
 * is handed to an injected FloatVideoFragment, which is fed scroll events and item indexes, and
 * item views report user actions through onViewActionClick, keyed on the action's preReadType.
 */
package com.tencent.videopioneer.ona.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.player.view.PlayerGestureListenView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonInputView.EmoticonSendListener;
import com.tencent.videopioneer.emoticon.EmoticonPanel;
import com.tencent.videopioneer.event.SelectionEvent;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.adapter.HotAdapter;
import com.tencent.videopioneer.ona.adapter.HotAdapter.LoadCallback;
import com.tencent.videopioneer.ona.dialog.ToastUtil;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.TimeLineRmdLoader;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.onaview.IVideoType;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.PageIds;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.TLAutoPlayListView2;
import com.tencent.videopioneer.views.player.HotPagePlayerView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import de.greenrobot.event.EventBus;

public class HotFragment extends BaseFragment implements OnClickListener,
		OnScrollListener, EmoticonSendListener, LoadCallback,
		ViewActionListener {

	/**
	 * Shows the default user image while loading, on an empty URI and on failure, caches in memory
	 * and on disk, and decodes as RGB_565, which uses two bytes per pixel instead of four.
	 */
	public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.default_user_image)
			.showImageOnFail(R.drawable.default_user_image)
			.showImageOnLoading(R.drawable.default_user_image).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();

	protected View placeholderView = null;
	protected CommonTipsView tipsView = null;
	protected TLAutoPlayListView2 refreshListView = null;
	protected HotAdapter adapter = null;
	protected ListView listView;
	protected FloatVideoFragment floatVideoFragment;
	View likeOkTips;
	private TextView newDataTips;
	private String tipText;
	private EmoticonPanel emoticonPopup;
	private RefreshRunnable refreshRunnable;
	/**
	 * Holds the last load direction, PULL_DOWN or PULL_UP. HeaderRefreshListener also writes it,
	 * and showLoadedState scrolls to the first row only for PULL_DOWN.
	 */
	int refreshMode;
	/**
	 * Set by an animated removal; the next touch scroll redraws the adapter once and clears it.
	 */
	private boolean needNotify;
	LikeSelectView likeSelectView;
	private boolean canLoad = true;
	private boolean dataLoaded = false;
	/**
	 * Set by createContentView; initAdapter builds nothing until it is true.
	 */
	private boolean viewCreated = false;
	protected String classId;
	protected int classType;
	/**
	 * Makes onResume call refreshData only the first time.
	 */
	private boolean firstResume = true;
	/**
	 * Package-visible so DelayedRefreshTask can post to it; it is bound to the looper of the
	 * thread that constructs the fragment.
	 */
	Handler handler = new UiHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (adapter != null) {
			refreshMode = TimeLineRmdLoader.PULL_DOWN;
		}
		// Class arguments switch the fragment to the class feed; CLASS_TYPE is read only when
		// CLASS_ID is present.
		if (null != getArguments()) {
			if (getArguments().containsKey("CLASS_ID")) {
				classId = getArguments().getString("CLASS_ID");
				classType = getArguments().getInt("CLASS_TYPE");
			}
		}

	}


	@Override
	public void onFragmentVisibilityChanged(boolean isVisible) {
		super.onFragmentVisibilityChanged(isVisible);
		// Page reporting is skipped inside SecondClassActivity and while a detail view is showing;
		// any other host is cast to ParentActivity, so it must be one.
		if(getActivity() != null && !(getActivity() instanceof SecondClassActivity) && !((ParentActivity) getActivity()).isDetailShowing()){
			CriticalPathLog.setPageId("interestPage");
			MTAReport.reportUserEvent("video_pioneer_page_display");
		}
		if (getActivity() != null) {
			DlnaStateHelper.updateFragmentForCast(this, "");
			// With no detail showing, player gestures are switched off and the adapter is redrawn;
			// with a detail showing, they are switched on.
			if (!((ParentActivity) getActivity()).isDetailShowing()) {
				PlayerGestureListenView.GESTURE_SWITCH = false;
				onDataSetChanged();
				PageIds.setCurrentPage(PageIds.hotAgePage);
				// Coming back from the landscape player with continuePlay set restarts playback
				// and returns early, which skips onHostResume and the list resume below.
				if (isVisible && VideoPlayerView.toLandActivity && VideoPlayerView.continuePlay) {
					if (floatVideoFragment != null) {
						floatVideoFragment.restartPlay();
					}
					return;
				}
			} else {
				PlayerGestureListenView.GESTURE_SWITCH = true;
			}
			// The player is not resumed while its share dialog is up.
			if (floatVideoFragment != null && !floatVideoFragment.isShareDialogShowing()) {
				floatVideoFragment.onHostResume();
			}
			if (refreshListView != null) {
				refreshListView.onResume();
			}
		}
	}

	@Override
	public void pausePlayer() {
		if (floatVideoFragment != null) {
			floatVideoFragment.onHostPause();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initAdapter needs the list widget and tips view, so it must run after createContentView.
		View view = createContentView(inflater, container);
		
		initAdapter();
		return view;
	}
	
	/**
	 * EventBus subscriber, registered in onResume and unregistered in onPause. event.position
	 * counts data rows, so the header count is added: position 3 with one header selects row 4,
	 * offset by event.top pixels.
	 */
	public void onEvent(SelectionEvent event){
		
		if(null != listView && event!=null){
			listView.setSelectionFromTop(event.position + listView.getHeaderViewsCount(),event.top);
		}
	}

	protected View createContentView(LayoutInflater inflater, ViewGroup container){
		View view = inflater.inflate(R.layout.fragment_hot_layout, container,
				false);
		initTipViews(view);
		refreshListView = (TLAutoPlayListView2)view.findViewById(R.id.channel_listview);
		refreshListView.setOnScrollListener(this);
		refreshListView.setOnRefreshListener(new HeaderRefreshListener(this));
		// The list stays hidden until a successful, non-empty load reaches showLoadedState.
		refreshListView.setVisibility(View.GONE);
		// Class feeds cannot refresh from the header.
		if(!TextUtils.isEmpty(classId)){
			refreshListView.blockHeadRefresh();
		}
		// Passes whatever float player is set at this moment, so setFloatVideoFragment must be
		// called before the view is created for touches to reach it.
		refreshListView.setListViewTouchEventHandler(floatVideoFragment);
		viewCreated = true;
		return view;
	}
	
	public void setFloatVideoFragment(FloatVideoFragment floatVideoFragment){
		this.floatVideoFragment = floatVideoFragment;
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	public void initTipViews(View view){
		tipsView = (CommonTipsView)view.findViewById(R.id.tip_view);
		// The tips view and the new-data banner both route clicks to onClick.
		tipsView.setOnRefreshListenser(this);
		likeOkTips = view.findViewById(R.id.like_ok_tips);
		newDataTips = (TextView)view.findViewById(R.id.new_data_tips);
		newDataTips.setOnClickListener(this);
	}

	@Override
	public void onDestroyView(){
		super.onDestroyView();
		// Releasing and nulling the adapter lets initAdapter build a fresh one when the view is
		// recreated.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if(tipsView!= null)
			tipsView.exitWithResetData();
	}
	
	/**
	 * Runs after a successful, non-empty load: a pull-down result scrolls to the top, the loading
	 * view hides, and the list appears.
	 */
	private void showLoadedState(){
		if (refreshMode == TimeLineRmdLoader.PULL_DOWN) {
			listView.setSelection(0);
		}
		tipsView.showLoadingView(false);
		refreshListView.setVisibility(View.VISIBLE);
		dataLoaded = false;
	}

	/**
	 * Builds the adapter at most once per view, and only if canLoad is set, the view exists, no
	 * adapter exists yet and an activity is attached. Class feeds start with refreshData, a
	 * visible loading view and PULL_UP; the hot feed starts with loadHotData and PULL_DOWN.
	 */
	protected void initAdapter() {

		if (canLoad) {
			if (viewCreated) {
				if (adapter == null) {
					if (getActivity() != null) {
						if (TextUtils.isEmpty(classId)){
							adapter = new HotAdapter(getActivity());
						} else {
							adapter = new HotAdapter(getActivity(), classId, classType);
						}
						adapter.setCallback(this);
						adapter.setActionListener(this);
						// listView is the inner ListView used for selection and child scans, and
						// it stays null until this line runs.
						listView = (ListView) refreshListView.getRefreshableView();
						refreshListView.setAdapter(adapter);
						adapter.setListView(refreshListView);
						if (!TextUtils.isEmpty(classId)) {
							adapter.refreshData();
							tipsView.showLoadingView(true);
							refreshMode = TimeLineRmdLoader.PULL_UP;
						} else {
							adapter.loadHotData();
							refreshMode = TimeLineRmdLoader.PULL_DOWN;
						}
					}
				}
			}
		}
	}

	@Override
	public void refreshData() {
		if(floatVideoFragment != null)
			floatVideoFragment.onRefreshStart();
		if (adapter != null) {
			refreshListView.pullDownToRefresh();
			refreshMode = TimeLineRmdLoader.PULL_DOWN;
		}
	}

	@Override
	public void onDataChanged() {
		if (refreshListView != null) {
		}
		// When the adapter has no items left, more hot data is requested as a pull-down.
		if (adapter.size() == 0) {
			adapter.loadMoreHotData();
			refreshMode = TimeLineRmdLoader.PULL_DOWN;
		}
	}

	@Override
	public void onItemRemoved(String playId) {
		// Only an active player with a non-empty removed id is updated; it gets that id and its
		// current item's index in the adapter.
		if (floatVideoFragment != null && !TextUtils.isEmpty(playId)
				&& FloatVideoFragment.isPlayerActive()) {
			adapter.notifyDataSetChanged();
			floatVideoFragment.onDataChanged(playId,
					adapter.indexOfItem(floatVideoFragment.getCurrentVideoItem()));
		}
	}

	@Override
	public void onLoadResult(int errCode, boolean loadMore, boolean isLoadedAll, boolean isDataEmpty, Object extra) {

		// tipText is rebuilt on every result and passed to onRefreshComplete at the end; null
		// means no tip.
		tipText = null;
		adapter.notifyDataSetChanged();
		if (null != tipsView && tipsView.isShown()) {
			tipsView.showLoadingView(false);
		}
		if (errCode == 0) { // 请求成功
			// A successful result with no data shows an error view only for loadMore; a successful
			// result with data may build a count tip and then reveals the list.
			if (isDataEmpty) { // 没有数据
				if (loadMore) {
					tipsView.showErrorView("正在为你寻找更多好看视频，稍后再试试吧~", R.drawable.ic_blankpage_error);
				}
			} else {
				// extra counts as a Boolean flag; null or any other type counts as false.
				boolean hasFriends = extra != null && extra instanceof Boolean ? ((Boolean)extra).booleanValue() : false;
				// The count tip is built only for loadMore results whose flag is false, using the
				// adapter's getPageTime value formatted into hot_tips_first.
				if (loadMore && !hasFriends) {
					long newCnt = adapter.getPageTime();
					tipText = String.format(getResources().getString(R.string.hot_tips_first), new Object[]{newCnt});
				}
				dataLoaded = true;
				if (canLoad) {
					showLoadedState();
				}
			}
		} else { // 请求失败
			// On a failure with no data, the placeholder and a full error view appear, with the
			// code in the message. With data already shown, the placeholder hides and a toast or
			// tip is used instead.
			if (isDataEmpty) {
				if (placeholderView != null) {
					placeholderView.setVisibility(View.VISIBLE);
				}
				if (NetworkErrorUtils.isNetworkError(errCode)) {
					tipsView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
				} else {
					tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
				}
			} else {
				if (placeholderView != null)
					placeholderView.setVisibility(View.GONE);
				if (NetworkErrorUtils.isNetworkError(errCode)) {
					Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
				} else if(errCode == -865){
					if (loadMore) {
						Toast.makeText(getActivity(), "正在为你寻找更多好看视频，稍后再试试吧~", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), "没有更多视频啦，点击下方小红点试试吧~", Toast.LENGTH_SHORT).show();
					}
				} else if(errCode == 400){
					tipText = getResources().getString(R.string.timeline_no_data2);
				} else {
					Toast.makeText(getActivity(), "数据拉取失败，请稍后重试(" + errCode + ")", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		// Every path ends the refresh on the list, passing the tip if there is one.
		refreshListView.onRefreshComplete(isLoadedAll, errCode, tipText);

		// After each load, an active player gets its current item's new index and no removed id.
		if (floatVideoFragment != null && FloatVideoFragment.isPlayerActive()) {
			floatVideoFragment.onDataChanged((String) null, adapter
					.indexOfItem(floatVideoFragment.getCurrentVideoItem()));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		if (null != floatVideoFragment) {
			this.floatVideoFragment.handleListScrollState(view, scrollState);
		}
		// The redraw deferred by an animated removal happens when the next finger scroll starts.
		if (needNotify && scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			adapter.notifyDataSetChanged();
			needNotify = false;
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			postScrollCheck();
		}
	}

	/**
	 * Each idle state cancels any pending check and reposts it 200 ms later, so only the last idle
	 * within that window runs.
	 */
	private void postScrollCheck() {
		if(refreshRunnable == null){
			refreshRunnable = new RefreshRunnable();
		}
		if(refreshListView != null){
			refreshListView.removeCallbacks(refreshRunnable);
			refreshListView.postDelayed(refreshRunnable, 200);
		}
	}

	
	public class RefreshRunnable implements Runnable{

		@Override
		public void run() {
			if(refreshListView == null){
				return;
			}
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (floatVideoFragment != null) {
			this.floatVideoFragment.onListScrolled(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onViewActionClick(Action action, View view, Object extra) {
		// The extra's type depends on the branch: RmdVideoItem for 290, String for 16 and 24, and
		// a non-null Integer for 20, since it is unboxed directly.
		if(action.preReadType == 290){
			if(extra != null && extra instanceof RmdVideoItem){
				// The list's own player pauses before the activity shows the chosen video.
				refreshListView.pauseCurrentPlayer();
				((ParentActivity)getActivity()).showVideo(((RmdVideoItem)extra), 2);
			}
		}else if(action.preReadType == 1){
			int[] loc = new int[2];
			view.getLocationOnScreen(loc);
		}else if(action.preReadType == 16){
			// The view is kept so that EmoticonDismissListener and onSend can reach it later.
			likeSelectView = (LikeSelectView)view;
			showEmoticonInput((String)extra);
		}else if(action.preReadType == 0){
			hideEmoticonInput();
		}else if(action.preReadType == 17){
			showTips("同步至动态！以后会推荐更多同类视频");
		}else if(action.preReadType == 20){
			int errCode = (Integer)extra;
			if(errCode == 0) {
				showTips("取消喜欢成功");
			} else {
				showTips("取消喜欢失败(" + errCode + ")");
			}
		} else if(action.preReadType == 100){
			// Only views that report a video type start playback; the action tag must be an
			// RmdVideoItem, and a missing or non-Integer extra uses index 0.
			if(view instanceof IVideoType){
				int index = extra != null && extra instanceof Integer ? (Integer)extra : 0;
				RmdVideoItem item = (RmdVideoItem)action.getTag();
				if(floatVideoFragment != null){
					floatVideoFragment.startPlay(view, item, index, ((IVideoType)view).getVideoType());
				}
			}
		}else if(action.preReadType == 289){
			refreshData();
		} else if (action.preReadType == 24) {
			// The adapter redraw is put off until the next touch scroll (see
			// onScrollStateChanged).
			needNotify = true;
			adapter.removeItemAnimated(view, (String) extra);
			Toast toast = ToastUtil.makeToast(1000, false);
			if (toast != null) toast.show();
		} else if (action.preReadType == 25) {
			Toast toast = ToastUtil.makeToast(1000, true);
			if (toast != null) toast.show();
		} else if (action.preReadType == 26){
			// Walks three levels up from a player view; if that ancestor is a HotItemView, it
			// opens the detail at the comment-edit location.
			if(view != null && view instanceof HotPagePlayerView){
				ViewGroup myroot = (ViewGroup)view.getParent();
				if(myroot.getParent() != null && myroot.getParent().getParent() != null){
					ViewGroup subroot = (ViewGroup)myroot.getParent().getParent();
					if(subroot instanceof HotItemView){
						((HotItemView)subroot).jumpToDetail("location_comment_edit");
					}
				}
			}
		} else if (action.preReadType == 291) {
			int index = extra != null && extra instanceof Integer ? (Integer)extra : 0;
			adapter.insertRecommendVideo(index);
		}
	}
	
	private void showTips(String tips){
		((TextView)likeOkTips.findViewById(R.id.tips)).setText(tips);
		// Only a hidden tip is shown and scheduled to hide; calls while it is visible change the
		// text but do not extend the three-second timer.
		if(likeOkTips != null && likeOkTips.getVisibility() == View.GONE){
			likeOkTips.setVisibility(View.VISIBLE);
			handler.postDelayed(new DelayedRefreshTask(this), 3000);
		}
	}
	

	public void showEmoticonInput(String screenText) {
		// The panel is built once and reused, with this fragment as its send listener.
		if(emoticonPopup == null){
			emoticonPopup = new EmoticonPanel(getActivity(), this);
			emoticonPopup.setOnDismissListener(new EmoticonDismissListener(this));
		}
		// Each call hides the extra options and prefills the text; a panel that is already showing
		// is only updated.
		emoticonPopup.getInputView().setExtraOptionsVisible(false);
		emoticonPopup.getInputView().setText(screenText);
		if (emoticonPopup.isShowing()) {
		} else {
			emoticonPopup.show();
		}
	}

	public void hideEmoticonInput() {
		if (emoticonPopup != null) {
			emoticonPopup.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the first resume refreshes; registration here pairs with the unregister in onPause.
		if(firstResume){
			firstResume = false;
			refreshData();
		}
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPullStateChanged(boolean headerOrFooter, int mode, int lastLoadCnt) {
	}

	@Override
	public void onPullProgress(boolean headerOrFooter, int mode, int progress) {
	}

	@Override
	public void onTabSelected(int index2) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tip_view:
			// Taps retry only from the error state: class feeds refresh as PULL_UP, and the hot
			// feed loads more as PULL_DOWN.
			if (tipsView.isErrorView()) {
				tipsView.showLoadingView(true);
				if(!TextUtils.isEmpty(classId)){
					adapter.refreshData();
					refreshMode = TimeLineRmdLoader.PULL_UP;
				} else {
					adapter.loadMoreHotData();
					refreshMode = TimeLineRmdLoader.PULL_DOWN;
				}
			}
			break;
		case R.id.new_data_tips:
			// The banner is hidden before a full refresh.
			if(null != newDataTips && newDataTips.getVisibility() == View.VISIBLE){
				newDataTips.setVisibility(View.GONE);
			}
			refreshData();
			break;
		}
	}

	@Override
	public boolean onSend(View view, String emoticonText) {
		boolean result = false;
		// Whitespace-only text is refused with a toast and returns false; otherwise the text goes
		// to the stored LikeSelectView, if any, and true is returned.
		if (emoticonText.trim().length() == 0) {
			ToastUtils.showLong(getActivity(), R.string.suggest_text_empty);
		} else {
			if (likeSelectView != null) {
				likeSelectView.onEmoticonSent(emoticonText);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Location and picture picking are not handled; both return false.
	 */
	@Override
	public boolean onLBSClick(View v) {
		return false;
	}

	@Override
	public boolean onPicPickerClick(View v) {
		return false;
	}

	public void updateVideoNum(VideoInfo videoInfo) {
		if (refreshListView != null) {
			refreshListView.updateNumView(videoInfo);
		}
	}

	@Override
	public void onDataSetChanged(){
		super.onDataSetChanged();
		if(adapter != null)
			adapter.notifyDataSetChanged();
	}

	/**
	 * Pushes the like state to each visible HotItemView; it needs initAdapter to have run, because
	 * listView is null before that.
	 */
	public void updateLikeStatus(final String vid, final boolean isLike, final String likeKey){
		int cnt = listView.getChildCount();
		for(int i = 0; i < cnt; i++){
			View view = listView.getChildAt(i);
			if(view != null){
				if(view instanceof HotItemView){
					((HotItemView)view).synLikeStatus(vid, isLike, likeKey);
				}
			}
		}
	}
	
	/**
	 * Uses the same scan of visible rows as updateLikeStatus, but pushes comment counts.
	 */
	public void updateCommentNum(final String vid, final long commentNum){
		int cnt = listView.getChildCount();
		for(int i = 0; i < cnt; i++){
			View view = listView.getChildAt(i);
			if(view != null){
				if(view instanceof HotItemView){
					((HotItemView)view).synCommentNum(vid, commentNum);
				}
			}
		}
	}
	
}
