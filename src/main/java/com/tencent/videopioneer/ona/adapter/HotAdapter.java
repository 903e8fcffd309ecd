/*
 * Backs a pull-to-refresh list with a flat list of ItemWrapper rows, each holding a protocol
 * struct and a view-type code that getView maps to a row view class. The feed constructor pairs a
 * TimeLineRmdLoader with a VideoRecommendModel and listens for remind keys; the tag constructor
 * uses only a SecondClassPageLoader. Both models report through onLoadFinish: page results replace
 * the rows, and a recommendation result adds one video after the row passed to
 * insertRecommendVideo, which the next getView of that row animates in. Deletion plays a collapse
 * animation first, and the row is removed from the model's list and from the rows only when it
 * ends. release undoes the registrations the constructor made.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.message.RemindNotifier;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.manager.RequestCacheManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.AbstractListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.SecondClassPageLoader;
import com.tencent.videopioneer.ona.model.TimeLineRmdLoader;
import com.tencent.videopioneer.ona.model.VideoRecommendModel;
import com.tencent.videopioneer.ona.onaview.AlbumListItemView;
import com.tencent.videopioneer.ona.onaview.HistoryLineView;
import com.tencent.videopioneer.ona.onaview.HotItemSmallView;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.onaview.LikeRmdDiscoverView;
import com.tencent.videopioneer.ona.onaview.MineAttentVplusView;
import com.tencent.videopioneer.ona.onaview.MovieListItemView;
import com.tencent.videopioneer.ona.onaview.OperateAlbumView;
import com.tencent.videopioneer.ona.onaview.RmdInterestView;
import com.tencent.videopioneer.ona.onaview.RmdTagDiscoverView;
import com.tencent.videopioneer.ona.onaview.SecClassTagDiscoverView;
import com.tencent.videopioneer.ona.onaview.TLRmdVPlusView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SecondClassPageResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendResponse;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/** 热点Feeds列表中item显示adapter
 */
public class HotAdapter
		extends BaseAdapter
		implements RemindNotifier.RemindListener ,BaseModel.IModelListener{

	/**
	 * Used only to build new row views in getView.
	 */
	private Context context = null;

	/**
	 * The page loader, whose class depends on the constructor. loadHotData and loadMoreHotData
	 * cast it to TimeLineRmdLoader and getSecondClassResponse casts it to SecondClassPageLoader,
	 * so each of them fits only one of the two modes.
	 */
	private AbstractListModel dataModel = null;
	/**
	 * Rows in display order. They are rebuilt from the loader's list on each page load. In feed
	 * mode they can also hold a time-line row (type 10) and inserted recommendations, which the
	 * loader's list lacks.
	 */
	private ArrayList<ItemWrapper> items = new ArrayList<ItemWrapper>();

	private ViewActionListener actionListener = null;
	private LoadCallback callback = null;

	/**
	 * Row index where the pending recommended video will go, or -3 when nothing is pending. It is
	 * set to the chosen row plus one and reset to -3 once the insert is shown, dropped or cleared.
	 */
	private int insertPos = -3;
	/**
	 * Row that last started a recommendation request; calling insertRecommendVideo again with the
	 * same row does nothing. clearItems resets it to -3.
	 */
	private int lastInsertPos = -3;
	/**
	 * Wrapper added by the last insert. getView animates only when both the index and this
	 * identity match, so a different wrapper sitting at that index is not animated.
	 */
	private ItemWrapper insertedItem = null;
	/**
	 * Vids that have already started a request since the last reload. Because HashSet.add returns
	 * false for a vid already present, the same video cannot ask twice.
	 */
	private HashSet<String> insertedVids = new HashSet<String>();

	/**
	 * Given to the time-line row (type 10). While it is null, that row is shown without being
	 * bound.
	 */
	private PullToRefreshListView2 listView;

	/**
	 * True only for the tag constructor. ItemWrapper uses it to pick type 0 instead of 1 for
	 * TagDiscover, and small item views receive it.
	 */
	private boolean secondClassMode;
	/**
	 * Created only by the feed constructor. It stays null in tag mode, so insertRecommendVideo
	 * does nothing there.
	 */
	private VideoRecommendModel recommendModel;
	private int videoType;
	private String tagId;
	/**
	 * Holds a count taken from the last page load: the loader's video count in tag mode and its
	 * item count in feed mode.
	 */
	private long pageTime;

	/**
	 * Registers the adapter with both models and with RemindNotifier, so onLoadFinish and
	 * onRemindKey start firing; release reverses all three.
	 */
	public HotAdapter(Context context) {
		this.context = context;
		// ----初始化loader----
		dataModel = new TimeLineRmdLoader(TimeLineRmdLoader.TAB_FEED, TimeLineRmdLoader.firstPageSize, "HotAdapter" + LoginManager.getInstance().getUserId());
		dataModel.register(this);

		recommendModel = new VideoRecommendModel();
		recommendModel.register(this);
		RemindNotifier.getInstance().addListener(this);
	}

	/**
	 * Only the page loader is registered here. There is no recommendation model and no remind
	 * listener, so inserts and remind updates stay inactive. tagId and videoType are forwarded to
	 * several row views.
	 */
	public HotAdapter(Context context, String tagId, int videoType) {
		this.context = context;
		secondClassMode = true;
		this.tagId = tagId;
		this.videoType = videoType;
		dataModel = new SecondClassPageLoader(SecondClassPageLoader.defaultPageSize, tagId);
		dataModel.register(this);
	}

	/**
	 * The null checks let this run in tag mode, where recommendModel was never created; the remind
	 * listener is removed in both modes.
	 */
	public void release() {
		if (dataModel != null) {
			dataModel.unregister(this);
		}
		if (recommendModel != null) {
			recommendModel.unregister(this);
		}
		RemindNotifier.getInstance().removeListener(this);
	}

	/**
	 * Valid only after the tag constructor, when dataModel is a SecondClassPageLoader.
	 */
	public SecondClassPageResponse getSecondClassResponse() {
		return dataModel != null ? ((SecondClassPageLoader) dataModel).getResponse() : null;
	}

	/**
	 * 设置用户点击、长按视频后的处理类
	 *
	 * @see ViewActionListener
	 * */
	public void setActionListener(ViewActionListener listener) {
		actionListener = listener;
	}


	public void setCallback(LoadCallback callback)
	{
		this.callback = callback;
	}


	/**
	 * Hooks for the host. onLoadResult fires only for page loads, never for recommendation
	 * results.
	 */
	public interface LoadCallback {

        /** 数据变化，UI刷新的通知 */
		public void onDataChanged();

		/** 数据加载的回调，参数包含错误码、是否还有更多数据、是否刷新和数据时候为空
		 * onLoadFinish所传递过来的参数
		 * */
		public void onLoadResult(int code, boolean loadMoreEnable, boolean refresh, boolean isEmpty, Object extral);

		/** 删除某个视频后的回调；插入推荐视频后也会以null调用 */
		public void onItemRemoved(String vid);
	}



	/**
	 * Feed mode only. The cached rows arrive later through onLoadFinish.
	 */
	public void loadHotData() {
		((TimeLineRmdLoader) dataModel).loadFromCacheAsync();
	}

	/**
	 * Feed mode only. The merged list comes back through onLoadFinish.
	 */
	public void loadMoreHotData() {
		((TimeLineRmdLoader) dataModel).getNextPageData();
	}

	/**
	 * Works with either loader; results arrive through onLoadFinish.
	 */
	public void refreshData() {
		dataModel.refreshData();
	}


	public int size()
	{
		return items==null? 0: items.size();
	}





	@Override
	public int getCount() {
		return items==null? 0: items.size();
	}

	public void setListView(PullToRefreshListView2 listView)
	{
		this.listView =listView;
	}


	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	/**
	 * The code comes from the wrapper and must lie in 0..13 to fit getViewTypeCount.
	 */
	@Override
	public int getItemViewType(int position) {
		return items.get(position).viewType;
	}

	/**
	 * ListView needs every getItemViewType result to be below this count; ItemWrapper's fallback
	 * code 13 is the highest produced.
	 */
	@Override
	public int getViewTypeCount() {
		return 14;
	}

	/** 根据不同的协议类型，刷新相应的view信息 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ItemWrapper wrapper = items.get(position);
		View view = null;

		// Each case reuses convertView only when it already has the right class, otherwise builds
		// a new view, then binds the row data. Types 2 and 3 share LikeRmdDiscoverView but bind
		// different data classes.
		switch (wrapper.viewType) {
			case 0:
				// For types 0, 7, 8 and 9, a recycled view of the same class is reused and
				// rebound with this row's data.
				if (!(convertView instanceof SecClassTagDiscoverView)) {
					view = new SecClassTagDiscoverView(context);
				}
				else
				{
					view=convertView;
				}
				((SecClassTagDiscoverView) view).setTagId(tagId);
				((SecClassTagDiscoverView) view).setVideoType(videoType);
				TagDiscover tagDiscover = (TagDiscover) wrapper.data;
				((SecClassTagDiscoverView) view).setData(tagDiscover);
				break;
			case 1:

				if (!(convertView instanceof RmdTagDiscoverView)) {
					view =  new RmdTagDiscoverView(context);
				}
				else
				{
					view=convertView;
				}
				((RmdTagDiscoverView) view).setData((TagDiscover) wrapper.data);
				break;

			case 2:
				if (!(convertView instanceof LikeRmdDiscoverView)) {
					view = new LikeRmdDiscoverView(context);
				}
				else
				{
					view=convertView;
				}
				((LikeRmdDiscoverView) view).setIActionListener(actionListener);
				((LikeRmdDiscoverView) view).setData((LikeRmdDiscover) wrapper.data);
				break;
			case 3:
				if (!(convertView instanceof LikeRmdDiscoverView)) {
					view = new LikeRmdDiscoverView(context);
				}
				else
				{
					view=convertView;
				}
				((LikeRmdDiscoverView) view).setIActionListener(actionListener);
				((LikeRmdDiscoverView) view).setData((VideoLikeList) wrapper.data);
				break;
			case 4:
				{
					boolean isDelete = false;
					// A view tagged as deleted has been collapsed to GONE by CollapseAnimation, so
					// types 4 and 5 build a fresh view instead of reusing it.
					if (convertView != null && convertView.getTag(R.id.delete_item) != null) {
						isDelete = (Boolean) convertView.getTag(R.id.delete_item);
					}
					if (convertView == null || !(convertView instanceof HotItemSmallView) || isDelete) {
						view = new HotItemSmallView(context);
					} else {
						view = convertView;
					}
					((HotItemSmallView) view).setVideoFrom(videoType);
					((HotItemSmallView) view).setData(wrapper.data, position, secondClassMode);
					((HotItemSmallView) view).setOnActionListener(actionListener);
					((HotItemSmallView) view).callBySecondClass();
				}
				break;

			case 5:
				{
					boolean isDelete = false;
					if (convertView != null && convertView.getTag(R.id.delete_item) != null) {
						isDelete = (Boolean) convertView.getTag(R.id.delete_item);
					}
					if (convertView == null || !(convertView instanceof HotItemView) || isDelete) {
						view = new HotItemView(context);
					} else {
						view = convertView;
					}
					if (view != null) {
						HotItemView ItemV = (HotItemView) view;
						RmdVideoItem videoItem = (RmdVideoItem) wrapper.data;
						ItemV.setOnActionListener(actionListener);
						// videoType is passed on only when a tag id exists, which is in tag mode.
						if (!TextUtils.isEmpty(tagId)) {
							ItemV.setVideoFrom(videoType);
						}
						ItemV.setData(videoItem, position);
					}
				}
				break;

			// 电影条
			case 6:
				if (!(convertView instanceof MovieListItemView)) {
					view = new MovieListItemView(context);
				}
				else
				{
					view=convertView;
				}

				((MovieListItemView) view).setIActionListener(actionListener);
				((MovieListItemView) view).setMovieLibInfo(tagId, 2);
				((MovieListItemView) view).setData((MovieList) wrapper.data);
				break;
			// Vplus条
			case 7:

				if (!(convertView instanceof MineAttentVplusView)) {
					view = new MineAttentVplusView(context);
				}
				else
				{
					view=convertView;
				}
				((MineAttentVplusView) view).setData((TagDiscover) wrapper.data);
				break;
			// 时间线 Vplus 用户条
			case 8:

				if (!(convertView instanceof TLRmdVPlusView)) {
					view = new TLRmdVPlusView(context);
				}
				else
				{
					view=convertView;
				}
				((TLRmdVPlusView) view).setData((TagDiscover) wrapper.data);
				break;
			// 专辑列表
			case 9:

				if (!(convertView instanceof AlbumListItemView)) {
					view = new AlbumListItemView(context);
					// videoType 7 switches a newly built album view to its Vplus form; a reused
					// view keeps the form it was built with.
					if(videoType==7)
					{
						((AlbumListItemView) view).setVplus();
					}

				}
				else
				{
					view=convertView;
				}
				((AlbumListItemView) view).setVideoType(videoType);
				((AlbumListItemView) view).setData((AlbumList) wrapper.data);
				((AlbumListItemView) view).setAlbumId(tagId);
				break;

			// ----时间线----
			case 10:


				if (!(convertView instanceof HistoryLineView)) {
					view = new HistoryLineView(context);
				}
				else
				{
					view=convertView;
				}
				// Forces the row visible, whatever visibility the recycled view carried.
				view.setVisibility(View.VISIBLE);
				if (listView != null) {
					((HistoryLineView) view).setData(listView, HistoryLineView.INTEREST);
				}
				break;

			// 操作专辑
			case 11:
				if (!(convertView instanceof OperateAlbumView)) {
					view = new OperateAlbumView(context);
				}
				else
				{
					view=convertView;
				}

				((OperateAlbumView) view).setIActionListener(actionListener);
				((OperateAlbumView) view).setData((RmdVideoItem) wrapper.data);
				break;

			// 兴趣推荐
			case 12:
				if (!(convertView instanceof RmdInterestView)) {
					view = new RmdInterestView(context);
				}
				else
				{
					view=convertView;
				}

				((RmdInterestView) view).setIActionListener(actionListener);
				((RmdInterestView) view).setData((InterestList) wrapper.data);
				break;

			// Any other type returns convertView unchanged, which may be null.
			default:
				view = convertView;
		}


		// Plays the entry animation once. Clearing insertPos and insertedItem stops later getView
		// calls for this row from replaying it.
		if(position == insertPos && wrapper == insertedItem)
		{
			Logger.verbose("rmd_insert","real insert - pos:"+insertPos);
			playInsertAnimation(view);
			insertPos = -3;
			insertedItem = null;
		}
		return view;
	}




	/** Feeds流的天天推荐反馈 */
	public void insertRecommendVideo(int insertPos) {
		Logger.verbose("rmd_insert","call insertRecommendVideo insertPos:"+insertPos);
		// A repeat call for the row that last started a request is ignored.
		if (lastInsertPos == insertPos)
		{

			return;
		}
		// Needs an index within items and feed mode. The row's data is cast to RmdVideoItem
		// without a type check.
		if (insertPos < items.size() && recommendModel !=null) {
			RmdVideoItem rmdVieoItem = (RmdVideoItem)items.get(insertPos).data;
			Logger.verbose("rmd_insert","rmdVieoItem- title:"+ rmdVieoItem.title + " id:"+rmdVieoItem.vid);
			// Each vid can start at most one request until clearItems. Example: choosing row 4
			// sets lastInsertPos to 4 and insertPos to 5, and the video from requestRecommend is
			// later added at row 5 in onLoadFinish.
			if (rmdVieoItem != null && insertedVids.add(rmdVieoItem.vid)) {
				lastInsertPos = insertPos;
				this.insertPos = insertPos + 1;

				// 请求相关推荐视频
				ItemWrapper itemWrapper =items.get(insertPos);
				RmdVideoItem video = (RmdVideoItem) itemWrapper.data;
				recommendModel.requestRecommend(video.vid);

			}
		}
	}

	/**
	 * Reveals a newly inserted row. It starts with a bottom padding of minus its height. Over 1000
	 * ms it fades in, scales up from 80% about its centre and brings that padding back to 0. At
	 * the end, the half-play view inside it, if present, fades out over 1000 ms and stays hidden
	 * because of setFillAfter. If the view has not been laid out yet, its height is 0 and only the
	 * fade and scale show.
	 */
	private void playInsertAnimation(final View v){
		final int targetHeight = v.getHeight();

		//make it invisible

		v.setPadding(0,0,0,-targetHeight);

		// Moves the padding from -targetHeight to 0 within the set's 1000 ms.
		final Animation collapseAnimation = new HeightCollapseAnimation(targetHeight,v);

		final View halfPlayAnimView = v.findViewById(R.id.half_play_anim_view);

		Animation pulseOut = new AlphaAnimation(1f, 0f);
		pulseOut.setDuration(1000);
		pulseOut.setFillAfter(true);


		// 组合动画
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f,1f,0.8f,1f,ScaleAnimation.RELATIVE_TO_SELF,0.5f,ScaleAnimation.RELATIVE_TO_SELF,0.5f);


		// true makes the three children share the set's interpolator.
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setDuration(1000);

		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(collapseAnimation);
		animationSet.addAnimation(scaleAnimation);


		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				if (halfPlayAnimView != null) {
					halfPlayAnimView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (halfPlayAnimView != null) {
					halfPlayAnimView.startAnimation(pulseOut);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		v.startAnimation(animationSet);


	}

	public long getPageTime() {
		return pageTime;
	}

	/**
	 * Single entry point for both models. A recommendation result adds one video to the rows; a
	 * page result rebuilds the rows and is reported to the callback.
	 */
	@Override
	public void onLoadFinish(BaseModel model, int result, boolean loadMoreEnable, boolean append, Object cookie) {
		// A recommendation result arriving while FloatVideoFragment.isInList() is false is
		// discarded and the pending insert cancelled.
		if (model instanceof VideoRecommendModel) {

			VideoRecommendResponse response = ((VideoRecommendModel) model).getResponse();
			// Needs FloatVideoFragment to report being in the list, at least one returned video,
			// and a pending insert; only the first returned video is used.
			if (FloatVideoFragment.isInList() && response != null && response.videos!= null&&response.videos.size()>0 && insertPos != -3) {
				RmdVideoItem recommends = response.videos.get(0).videoInfo;
				//校验是否有重复的
				for (ItemWrapper itemWrapper: items)
				{
					if (itemWrapper.data instanceof RmdVideoItem)
					{
						RmdVideoItem videoItem = (RmdVideoItem)itemWrapper.data;
						// A video row with the same id and cid counts as a duplicate, and the
						// pending insert is cancelled.
						if (TextUtils.equals(videoItem.id, recommends.id) && TextUtils.equals(videoItem.cid, recommends.cid) )
						{
							//完全重复 丢弃
							insertPos = -3;

							return;
						}
					}
				}

				ItemWrapper data = new ItemWrapper(recommends, secondClassMode);
				// Added to the adapter rows only, not to the loader's list, so the next page load,
				// which rebuilds items from that list, drops it.
				items.add(insertPos,data);
				// Remembered so that the next getView of this row animates it.
				insertedItem = data;
				reportRecAlg(recommends);

				Logger.verbose("adapter_trace"," HotAdapter onLoadFinish before notifyDataSetChanged");
				notifyDataSetChanged();
				if (callback!=null)
				{
					// Per the interface, onItemRemoved with null signals an insert.
					callback.onItemRemoved(null);
				}
			}
			else
			{
				// Any failed condition cancels the pending insert. lastInsertPos and insertedVids
				// stay set, so the same row or video does not ask again.
				insertPos = -3;
			}
		}
		else {
			if (model instanceof SecondClassPageLoader) {
				// Here pageTime takes the loader's video count.
				pageTime = ((SecondClassPageLoader) model).getVideoNum();
				clearItems();
				items.addAll(((SecondClassPageLoader) model).getDataList());
				Logger.verbose("adapter_trace"," HotAdapter onLoadFinish before notifyDataSetChanged 003");
				notifyDataSetChanged();
			}
			else if (model instanceof TimeLineRmdLoader) {

				// Reads from dataModel rather than model; in feed mode the only registered
				// TimeLineRmdLoader is dataModel.
				ArrayList<ItemWrapper>  mData  = ((TimeLineRmdLoader) dataModel).getDataList();

				// An empty page leaves the current rows in place; the callback below still runs.
				if (!TextFormatUtils.isEmptyCollection(mData)) {
					clearItems();
					items.addAll(mData);
					// A nonzero loadedSize puts a time-line row (type 10) at that index. For
					// example, loadedSize 8 places it between row 7 and the row that was at 8.
					if (((TimeLineRmdLoader)dataModel).loadedSize!= 0 ) {
						ItemWrapper line = new ItemWrapper(null,10);
						items.add(((TimeLineRmdLoader)dataModel).loadedSize,line);
					}
					Logger.verbose("adapter_trace"," HotAdapter onLoadFinish before notifyDataSetChanged 002");
					notifyDataSetChanged();
				}

				if (model != null) {
					pageTime = ((TimeLineRmdLoader) model).getItemCount();

					RequestCacheManager.getInstance().setLimits(((TimeLineRmdLoader) model).getPopNum(), ((TimeLineRmdLoader) model).getRefreshInterval());

				}
			}

			if (callback != null) {

				// isEmpty checks the loader's list, not items, so time-line and inserted rows are
				// not counted. The append flag goes into the refresh argument.
				callback.onLoadResult(result, loadMoreEnable, append, TextFormatUtils.isEmptyCollection(dataModel.getDataList()), cookie);
			}
		}
	}

	/**
	 * Reports the inserted video as displayed as soon as it is added, before any view is drawn for
	 * it.
	 */
	private void reportRecAlg(RmdVideoItem rmdVideoItem)
	{
		TraceInfo traceInfo = new TraceInfo();
		traceInfo.parseJson(rmdVideoItem.recAlgInfo);
		ReportUtils.reportVideoDisplay(rmdVideoItem, traceInfo, "videoBigCard");
	}

	/**
	 * Also resets all insert bookkeeping, so after a reload any row or video can start a
	 * recommendation again.
	 */
	private void clearItems() {
		if (items != null) {
			items.clear();
		}
		lastInsertPos = -3;
		insertPos = -3;
		insertedVids.clear();
	}

	/**
	 * Collapses the view from its measured height while fading it out, over 500 ms. The listener
	 * is attached to the collapse part. A null view is ignored, and its listener is never used.
	 */
	private void animateHide(View v, Animation.AnimationListener l) {
		if (v != null) {
			int height = v.getMeasuredHeight();
			CollapseAnimation anim = new CollapseAnimation(v, height);
			if (l != null) {
				anim.setAnimationListener(l);
			}
			anim.setInterpolator(new AccelerateDecelerateInterpolator());

			AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

			AnimationSet animationSet = new AnimationSet(true);
			animationSet.addAnimation(anim);
			animationSet.addAnimation(alphaAnimation);
			animationSet.setDuration(500);

			v.startAnimation(animationSet);
		}
	}

	/**
	 * The actual removal happens in the listener, not here.
	 */
	private void deleteWithAnimation(final View v, final String vid) {
		DeleteAnimationListener l = new DeleteAnimationListener(vid, v);
		animateHide(v, l);
	}

	/**
	 * Public entry for deletion; the row stays in the data until the animation listener runs.
	 */
	public void removeItemAnimated(View v, String vid) {
		deleteWithAnimation(v, vid);



	}

	/**
	 * Matches by reference, not by vid, so an equal but separate object gives -1.
	 */
	public int indexOfItem(RmdVideoItem item) {
		if (items != null && item != null) {
			for (int pos = 0; pos < items.size(); pos++) {

				if(items.get(pos).data == item)
				{
					return pos;
				}
			}
		}

		return -1;
	}

	/**
	 * Removes only the first match from the loader's list but every match from items. It scans
	 * items backwards so that each removal does not shift indices still to be checked. Both
	 * compare item.id with the vid argument.
	 */
	private void deleteItemByVid(String vid ){
		Logger.verbose("adapter_trace"," delItemAndLoad in vid="+vid);
		if (!TextFormatUtils.isEmptyCollection(dataModel.getDataList())) {
			Iterator<ItemWrapper> it = dataModel.getDataList().iterator();
			while (it.hasNext()) {
				ItemWrapper v = it.next();
				if (v.data instanceof RmdVideoItem ) {
					RmdVideoItem item = (RmdVideoItem) (v.data);
					if (item != null && TextUtils.equals(vid, item.id)) {
						it.remove();
						break;
					}
				}
			}
		}

		if (!TextFormatUtils.isEmptyCollection(items)) {
			for (int i = items.size() - 1; i >= 0; i--) {
				if (items.get(i).data instanceof RmdVideoItem) {
					RmdVideoItem item = (RmdVideoItem) items.get(i).data;
					if (item != null && TextUtils.equals(vid, item.id)) {
						items.remove(i);
					}
				}
			}
			// onDataChanged fires only when items was non-empty; onItemRemoved below fires
			// regardless.
			if (callback != null) {
				callback.onDataChanged();
			}
		}
		if (callback != null)
			callback.onItemRemoved(vid);

		Logger.verbose("adapter_trace"," delItemAndLoad out vid="+vid);
	}


	/**
	 * Updates only the first video row whose RemindNotifier key equals key. It clears its
	 * recommend flag and lowers recommendnum by one (for example, 5 becomes 4), then redraws.
	 */
	@Override
	public void onRemindKey(String key) {
		Logger.verbose("like", "onDataDisLike:" + key);
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).data instanceof RmdVideoItem) {
				RmdVideoItem item = (RmdVideoItem) items.get(i).data;
				if (TextUtils.equals(key, RemindNotifier.buildKey(item))) {
					item.getVidItemExtInfo().recommend = false;
					item.getVidItemExtInfo().recommendnum -= 1;
					Logger.verbose("adapter_trace"," HotAdapter onDataDisLike before notifyDataSetChanged");
					notifyDataSetChanged();
					return;
				}
			}
		}
	}


	/**
	 * Finishes a delete once the collapse animation ends: it removes the data, tags the view as
	 * deleted so types 4 and 5 won't reuse it, and redraws.
	 */
	private class DeleteAnimationListener implements Animation.AnimationListener {

		private String vid;
		private View v;

		private DeleteAnimationListener(String vid, View v) {
			this.vid = vid;
			this.v = v;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			deleteItemByVid(vid);
			v.setTag(R.id.delete_item, true);
			notifyDataSetChanged();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * Shrinks the layout height in step with interpolated time; startH 200 at 0.25 gives 200 - 50
	 * = 150. At time 1 the view goes GONE, and its height drops to 1 if it was 2 or more.
	 */
	private class CollapseAnimation extends Animation {

		View v;
		int startH;

		public CollapseAnimation(View v, int startH) {
			super();
			this.v = v;
			this.startH = startH;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			int height;
			if (interpolatedTime == 1) {
				v.setVisibility(View.GONE);

				if (v.getLayoutParams().height >= 2) {
					v.getLayoutParams().height = 1;

					v.requestLayout();
				}


			} else {
				height = startH - (int) (startH * interpolatedTime);
				v.getLayoutParams().height = height;

				v.requestLayout();
			}


		}

		/**
		 * true because the layout height changes on each step.
		 */
		@Override
		public boolean willChangeBounds() {
			return true;
		}
	}

	/**
	 * Moves bottom padding from -maxHeight to 0 as time goes from 0 to 1; maxHeight 300 at 0.5
	 * gives padding -150.
	 */
	private class HeightCollapseAnimation extends Animation {

		int maxHeight ;
		View view;

		HeightCollapseAnimation(int maxHeight, View view )
		{
			this.maxHeight = maxHeight;
			this.view = view;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);

			int height = (int)(maxHeight*(1 - interpolatedTime));

			view.setPadding(0,0,0,-height);
		}


	}
}
