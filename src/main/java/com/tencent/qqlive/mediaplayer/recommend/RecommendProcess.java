/*
 * Fetches recommendations for one id and delivers them through a RecommendCallBack, using FsCache
 * to pass results between runs. execute first validates the parameters. Without a callback it
 * posts at once. With a callback it uses a cached result stored under the id if there is one,
 * otherwise it posts when the network is available, or falls back to the last successful result
 * when offline. The response handler parses the reply, stores it under the id and, if successful,
 * also as the default fallback; it then delivers to a callback that is not cancelled and removes
 * the per-id entry. A run without a callback therefore leaves a result under the id for a later
 * run with a callback to pick up.
 */
package com.tencent.qqlive.mediaplayer.recommend;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.AsyncHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import org.apache.http.Header;

public class RecommendProcess {
	private static final String TAG = "Recommend";
	private static final String FILE_NAME = "RecommendProcess.java";
	private static final String RECOMMEND_URL = "http://recommend.example/fcgi-bin/like";
	/**
	 * Cache key of the latest reply with cgi code 0, used as the offline fallback.
	 */
	private static final String DEFAULT_RECOMMEND_CACHE = "default_recommend_cache";

	/**
	 * These three constants are sent as msgtype, tablist and playright; the builder's msgType,
	 * tablist and playright values are not read by this class.
	 */
	private static final int DEFAULT_MSGTYPE = 171;
	private static final int DEFAULT_TABLIST = 9;
	private static final int DEFAULT_PLAYRIGHT = 8;

	RecommendRequestParas mRecommendRequestParas = null;
	RecommendCallBack mRecommendCallBack = null;

	public RecommendProcess(RecommendRequestParas recommendRequestParas,
			RecommendCallBack recommendCallBack) {

		this.mRecommendRequestParas = recommendRequestParas;
		this.mRecommendCallBack = recommendCallBack;

	}

	public void execute() {
		// Invalid parameters are reported to the callback with -10007; without a callback the call
		// just returns.
		if (!isValidate(mRecommendRequestParas)) {
			if (mRecommendCallBack != null) {
				RecommendInfo recommendInfo = new RecommendInfo();
				recommendInfo.setCgiCode(-10007);
				recommendInfo.setErrMsg("recommendRequestParas is illegal");
				mRecommendCallBack.onFailure(recommendInfo);
			}
			return;
		}

		// No callback: post without checking the cache, so the reply is only stored in FsCache
		// under the id and, if successful, as the default fallback.
		if (mRecommendCallBack == null) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] getRequestUrl = " + getRequestUrl());
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] getQueryParams = " + getQueryParams());

			HttpUtils.post(getRequestUrl(), getQueryParams(),
				mRecommendResponseHandler);
			
		} else {
			RecommendInfo tInfo = (RecommendInfo) FsCache.getInstance()
					.getDataObj(mRecommendRequestParas.getId());
			// A hit under the id means an earlier run already got a reply; it is delivered and
			// then removed so it is used only once.
			if (tInfo == null) {
				if (VcSystemInfo.isNetworkAvailable(TencentVideo
						.getApplicationContext())) {
					LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] getRequestUrl = " + getRequestUrl());
					LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] getQueryParams = " + getQueryParams());
					HttpUtils.post(getRequestUrl(), getQueryParams(),
							mRecommendResponseHandler);
				} else {
					// Offline and no per-id result: serve the last successful reply, which may
					// belong to another id.
					RecommendInfo cacheRecommendInfo = (RecommendInfo) FsCache
							.getInstance().getDataObj(DEFAULT_RECOMMEND_CACHE);

					if (cacheRecommendInfo != null) {
						mRecommendCallBack.onSuccess(cacheRecommendInfo);
					} else {
						RecommendInfo mRecommendInfo = new RecommendInfo();

						// -10011 marks no network and no fallback result.
						mRecommendInfo.setCgiCode(-10011);
						mRecommendInfo.setErrMsg("network is uncavailable");

						mRecommendCallBack.onFailure(mRecommendInfo);
					}
				}
			} else {
				if (tInfo.getCgiCode() == 0) {
					mRecommendCallBack.onSuccess(tInfo);
				} else {
					mRecommendCallBack.onFailure(tInfo);
				}
				FsCache.getInstance().remove(mRecommendRequestParas.getId());
			}
		}

	}

	private boolean isValidate(RecommendRequestParas tRecommendRequestParas) {

		if (tRecommendRequestParas == null) {
			LogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas is null");
			return false;
		}

		if (TextUtils.isEmpty(tRecommendRequestParas.getId())) {
			LogUtil.printTag(FILE_NAME, 522, 10, TAG, "[recommend] RecommendRequestParas's id is empty");
			return false;
		}

		return true;
	}

	private String getRequestUrl() {
		return ConfigUrl.onHost(RECOMMEND_URL);
	}

	private RequestParams getQueryParams() {
		// Starts from the caller's extra parameters and then adds the fixed keys. Each call builds
		// a new object with a new random value, so the parameters written to the log differ from
		// the ones posted.
		RequestParams params = new RequestParams(
				mRecommendRequestParas.getExtraParamsMap());

		params.put("id", mRecommendRequestParas.getId());
		params.put("msgtype", DEFAULT_MSGTYPE);
		params.put("tablist", DEFAULT_TABLIST);
		params.put("playright", DEFAULT_PLAYRIGHT);
		params.put("uin", mRecommendRequestParas.getUin());
		params.put("size", mRecommendRequestParas.getSize());
		params.put("otype", "json");
		params.put("mta", VcSystemInfo.getDeviceID(TencentVideo
				.getApplicationContext()));
		params.put("defn",mRecommendRequestParas.getDefn());
		params.put("srcid",PlayerStrategy.getPlayerChannelId());
		params.put("guid",TencentVideo.getStaGuid());
		params.put("playerver",PlayerStrategy.getPlayerVersion());
		params.put("playerchannelid",PlayerStrategy.getPlayerChannelId());
		params.put("thirdappver",VcSystemInfo.getAppVersionCode(TencentVideo.getApplicationContext(),
	                TencentVideo.getApplicationContext().getPackageName()));
		
		params.put("random", Double.valueOf(Math.random()));
		params.put("configid",PlayerStrategy.getAdChId());
		return params;
	}

	private AsyncHttpResponseHandler mRecommendResponseHandler = new TextHttpResponseHandler(
			"UTF-8") {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			LogUtil.printTag(FILE_NAME, 679, 40, TAG, "[recommend]" + "return = "
					+ responseString);
			
			// The constructor catches every parse exception, so failures come back here as a
			// nonzero cgi code in tInfo rather than as a throw.
			RecommendInfo tInfo = new RecommendInfo(responseString);
			tInfo.setRequestVid(mRecommendRequestParas.getId());
			
			// Stored before delivery, so a run without a callback still leaves the result for a
			// later run.
			FsCache.getInstance().put(mRecommendRequestParas.getId(), tInfo);
			
			if (tInfo.getCgiCode() == 0) {
				FsCache.getInstance().put(
						DEFAULT_RECOMMEND_CACHE,
						tInfo);
			}
			
			if (mRecommendCallBack == null) {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "recommend callback is null");
			} else {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "recommend callback canceled: " + mRecommendCallBack.isCancelled());
				if (!mRecommendCallBack.isCancelled()) {
					if (tInfo.getCgiCode() == 0) {
						mRecommendCallBack.onSuccess(tInfo);
					} else {
						mRecommendCallBack.onFailure(tInfo);
					}
				}
				// Removed even when the callback was cancelled, so the next execute with this id
				// posts again.
				FsCache.getInstance().remove(mRecommendRequestParas.getId());
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
		    // HTTP failures are never cached, and nothing is reported when there is no callback or
		    // it is cancelled.
		    if (mRecommendCallBack == null) {
		        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "recommend callback is null");
		    } else {
		        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[recommend] callback canceled: " + mRecommendCallBack.isCancelled());
		        if (!mRecommendCallBack.isCancelled()) {
		        	LogUtil.printTag(FILE_NAME, 679, 20, TAG, "[recommend] return = "
		        			+ "statusCode" + statusCode + "; responseString " + responseString + "; throwable" + (throwable!=null?throwable.toString():""));

		        	   // A null throwable is still passed to ErrorCodeUtil, and the message is
		        	   // then empty.
		        	   int errCode = ErrorCodeUtil
		                       .getErrCodeByThrowable(throwable);
		               String errMsg = throwable != null ? throwable.toString() : "";// 简单的将错误信息返回。

		               RecommendInfo recommendInfo = new RecommendInfo();
		               recommendInfo.setCgiCode(errCode);
		               recommendInfo.setErrMsg(errMsg);

		               mRecommendCallBack.onFailure(recommendInfo);
		        }
		    }
		}
	};
}
