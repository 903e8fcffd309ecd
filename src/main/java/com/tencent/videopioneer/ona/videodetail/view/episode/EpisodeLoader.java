/*
 * Pages an episode list from a VideoDetailPageModel into an EpisodeSelectView. The load methods
 * register this loader on the model and request a page, and onLoadFinish unregisters it before
 * handling the reply. In request mode 1, a successful reply can chain another mode 1 request, or a
 * mode 0 request. In mode 0, requests continue until the model reports the first page. Every reply
 * ends in appendItems. A failure keeps the model's page context: offline, the loader waits for
 * NetworkMonitor2's onConnected; online, it retries once through retryOnError.
 */
package com.tencent.videopioneer.ona.videodetail.view.episode;

import android.text.TextUtils;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.model.VideoDetailPageModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeSelectView;

import java.util.ArrayList;

/**
 * 分集加载器
 * 
 */
public class EpisodeLoader implements NetworkMonitor2.NetworkListener,
		com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener {
	/**
	 * Created lazily and kept across loads; isRunning reports whether it is set, and cancel clears
	 * it.
	 */
	private VideoDetailPageModel model;
	private EpisodeSelectView view;
	/**
	 * Set only when the model is first created, so later loadEpisodes calls leave it unchanged;
	 * the mode 0 follow-up in onLoadFinish requests from it.
	 */
	private String pageContext;
	/**
	 * Stays -1 until the first load; onLoadFinish chains requests only for modes 1 and 0.
	 */
	private int requestMode = -1;
	private ArrayList items;
	private int pageCount = 1;
	private boolean isEnd = false;
	private boolean isEndBackward = false;
	/**
	 * 失败配置
	 */
	private String errorPageContext;
	/**
	 * Allows one automatic retry after a failure; cleared after the next successful reply.
	 */
	private boolean retrying = false;
	private boolean waitingNetwork = false;

	public EpisodeLoader(EpisodeSelectView view) {
		this.view = view;
	}

	public void loadEpisodes(String pageContext, int requestMode, int pageCount) {
		if (model == null) {
			model = new VideoDetailPageModel();
			this.pageContext = pageContext;
		}
		this.pageCount = pageCount;
		this.requestMode = requestMode;
		// Registered on every call because onLoadFinish unregisters before it handles a reply.
		model.register(this);
		VideoDetailActivity.logStatus("909090", "getEposdieData " + pageCount + " type "
				+ this.requestMode);
		model.requestEpisodes(pageContext, requestMode, pageCount);
	}

	/**
	 * Always requests mode 1, page 1, from the factory's page context, and leaves the stored
	 * pageContext unchanged.
	 */
	public void loadTrailerEpisodes() {
		if (model == null) {
			model = new VideoDetailPageModel();
		}
		model.register(this);
		VideoDetailActivity.logStatus("909090",
				"updateTrailerEpisode   "
						+ MediaDetailViewFactory.getInstance().getPageContext());
		requestMode = 1;
		pageCount = 1;
		model.requestEpisodes(MediaDetailViewFactory.getInstance()
				.getPageContext(), requestMode, pageCount);
	}

	public boolean isRunning() {
		return model != null;
	}

	public void cancel() {
		if (model != null) {
			model.cancelRequest();
			model = null;
		}
	}

	/**
	 * Resumes from the context saved on failure, or from the factory's context if none was saved,
	 * always with page count 1 and the last request mode.
	 */
	public void retryOnError() {
		if (model == null) {
			model = new VideoDetailPageModel();
		}
		model.register(this);
		VideoDetailActivity.logStatus("909090", "pageContextWhenError is " + errorPageContext
				+ "  " + MediaDetailViewFactory.getInstance().getPageContext());
		if (TextUtils.isEmpty(errorPageContext)) {
			errorPageContext = MediaDetailViewFactory.getInstance()
					.getPageContext();
		}
		loadEpisodes(errorPageContext, requestMode, 1);
	}

	@Override
	public void onLoadFinish(BaseModel baseModel, int errCode, boolean isFirst,
			boolean isLastPage, Object data) {
		if (baseModel instanceof VideoDetailPageModel) {
			model.unregister(this);
			if (errCode == 0) {
				if (model.getEpisodes() != null) {
					items = model.getEpisodes();
					VideoDetailActivity.logStatus("909090", "isend " + isFirst + "   "
							+ (!isLastPage));
					// Mode 1: a last page triggers another mode 1 request from the model's new
					// context. Otherwise that context is stored in the factory, and a mode 0
					// request is started from the stored pageContext when the view has earlier
					// items and this is not the first page.
					if (requestMode == 1) {
						isEnd = isLastPage;
						if (isLastPage) {
							// 一直加载到最前面
							loadEpisodes(model.getPageContext(),
									1, pageCount);
						} else {
							VideoDetailActivity.logStatus("909090",
									"set the new pagecontext  when fetch the last"
											+ model.getPageContext());
							// 每次刷新数据都缓存最后一条信息
							MediaDetailViewFactory.getInstance().setPageContext(
									model.getPageContext());
							if (view != null && view.isHasPrev() && !isFirst) {
								loadEpisodes(pageContext,
										0, pageCount);
							}
						}
					} else if (requestMode == 0) {
						isEndBackward = isLastPage;
						if (!isFirst) {
							// 一直加载到最前面
							loadEpisodes(model.getPageContext(),
									0, pageCount);
						}
					}
					// 当前已经在最前面的时候特殊处理
					boolean isLastItem = (!(isLastPage || !isFirst))
							|| (!(isLastPage || view == null || view.isHasPrev()));
					view.appendItems(items, isLastItem, requestMode);
				} else {
					// With no episodes, the previously held items are passed again, marked last,
					// which ends the view's loading.
					view.appendItems(items, true, requestMode);
				}
				if (retrying) {
					retrying = false;
				}
			} else {
				errorPageContext = model.getPageContext();
				// Offline failures wait for connectivity. Online, the first failure retries; a
				// failure during a retry passes the old items, marked last.
				if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
					NetworkMonitor2.getInstance().register(EpisodeLoader.this);
					waitingNetwork = true;
				} else if (!retrying) {
					retrying = true;
					this.retryOnError();
				} else {
					view.appendItems(items, true, requestMode);
				}
			}
		}

	}

	@Override
	public void onConnected(APN apn) {
		if (waitingNetwork) {
			// Unregistering before retrying means each outage leads to a single retry.
			NetworkMonitor2.getInstance().unregister(this);
			this.retryOnError();
			waitingNetwork = false;
		}

	}

	@Override
	public void onDisconnected(APN apn) {

	}

	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {

	}

}
