/*
 * Keeps one shared VideoRecommendModel, registered to this helper, and reports a single next video
 * to recommend. loadNext asks the model for a recommendation for an id and stores the caller's
 * listener. The model answers through onLoadFinish, which takes the first video of the response if
 * it has a non-empty vid. That video is cached in mNextRmdVideoItem and passed to the listener
 * with a success flag. onVideoStop drops both the listener and the cached item.
 */
package com.tencent.videopioneer.views.player;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.model.VideoRecommendModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoRecommendResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.recVideoInfo;

/**
 * Singleton that asks VideoRecommendModel for a recommendation and reports the next item to
 * the one listener passed to loadNext.
 */
public class FloatVideoRecommendHelper implements BaseModel.IModelListener 
{
	private RmdVideoItem mNextRmdVideoItem;							///下一个要推荐播放的RmdVideoItem
	private VideoRecommendModel mRecommendModel;
	
	/**
	 * volatile is needed for the double-checked locking below, so other threads see a fully built
	 * instance and not a partly built one.
	 */
	private static volatile FloatVideoRecommendHelper instance;		///Helper instance.
	
	/**
	 * 获取当前类的实例
	 */
	public static FloatVideoRecommendHelper getInstance()
	{
		// The outer check skips locking once the instance exists; the inner check stops two
		// threads that both saw null from each building one.
		if (instance == null) 
		{
			synchronized (FloatVideoRecommendHelper.class) 
			{
				if (instance == null)
				{
					instance = new FloatVideoRecommendHelper();
				}
			}
		}
		return instance;
	}
	
	protected FloatVideoRecommendHelper()
	{
		mRecommendModel = new VideoRecommendModel();
		// Because of this registration, every model result comes back through onLoadFinish below.
		mRecommendModel.register(this);
	}

	public RmdVideoItem getNextRmdVideoItem() 
	{
		return mNextRmdVideoItem;
	}
	
	/**
	 * 取下一个RmdVideoItem并异步通知异步回调事件。
	 */
	public void loadNext(String aId, OnRecommendListener l)
	{
		// Only one listener is kept, so a second call replaces the first and the earlier caller
		// never gets its result.
		mRecommendModel.requestRecommend(aId);
		mRecommendListener = l;
	}
	
	public void onVideoStop()
	{
		// With the listener cleared, a response that arrives after the stop still updates the
		// cached item but is reported to no one.
		mRecommendListener = null;
		this.mNextRmdVideoItem = null;							//停的时候，也就清空一下吧。
	}
	

	public void onPageResume()
	{
		
	}
	
	public void onPagePause()
	{
		
	}
	
	/**
	 * 异步回调接口
	 */
	public interface OnRecommendListener
	{
		public void onLoadFinish(boolean isSuccess, RmdVideoItem nextRmdItem);
	}	
	
	/**
	 * Recommend列表异步回调Listener
	 */
	private OnRecommendListener mRecommendListener;
	
	@Override
	public void onLoadFinish(BaseModel baseModel, int errCode, boolean hasNextPage, boolean isFirstPageData, Object returnValue) 
	{
		if (baseModel != null)
		{
			VideoRecommendModel float_video_recommend = (VideoRecommendModel)baseModel;
			VideoRecommendResponse vrr = float_video_recommend.getResponse();
			// A null response, null list or empty list clears the cached item, so the listener
			// gets false with null.
			if (vrr == null || vrr.videos == null || vrr.videos.size() <= 0)
			{
				this.mNextRmdVideoItem = null;
			}
			else
			{
				// Only the first recommendation is used; a null videoInfo or an empty vid counts
				// as failure just like an empty list.
				recVideoInfo recInfo = vrr.videos.get(0);
				RmdVideoItem videoItem = recInfo.videoInfo;
				if (videoItem == null || TextUtils.isEmpty(videoItem.vid))
					this.mNextRmdVideoItem = null;
				else
					this.mNextRmdVideoItem = videoItem;
			}
		}
		else
		{
			this.mNextRmdVideoItem = null;
		}
		
		// Success is derived only from whether an item was cached, so isSuccess is true exactly
		// when nextRmdItem is non-null.
		if (this.mRecommendListener != null)
			this.mRecommendListener.onLoadFinish(this.mNextRmdVideoItem != null, this.mNextRmdVideoItem);
	}

}
