/*
 * Base for paged list models that fetch a first page on refresh and later pages on demand, and can
 * prefetch the next page in the background. refreshData and getNextPageData send requests through
 * the subclass's send methods. onProtocolRequestFinish tells a refresh response from a page
 * response by request id and stores the page context and hasNextPage in either the foreground or
 * the background fields. onLoadSuccessProcessData then puts the items into mDataList or, for a
 * prefetch, into mNextPageData. getNextPageData serves a prefetched page from memory and starts
 * the next prefetch, while subclasses supply request sending, response checks and the extraction
 * of items, context and hasNextPage.
 */
package com.tencent.videopioneer.ona.model.base;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.util.ArrayList;

//数据model，用于根据response来构造数据和给UI层传递 消息的基类
public abstract class BasePreGetNextPageModel<DataType> extends
		BaseModel implements IProtocolListener {
	private static final String TAG = "BasePreGetNextPageModel";

	public boolean mHasNextPage = true;//是否有下一页
	/**
	 * hasNextPage from the last background prefetch, copied into mHasNextPage when that page is
	 * served.
	 */
	protected boolean mBackgroundHasNextPage = false;// 判断后台拉的数据是否还有下页

	// 翻页需要的参数信息
	protected String mPageContext = "";
	protected String mPullUpPageContext = "";
	protected String mPullDownPageContext = "";
	/**
	 * Page context from the last prefetch response, copied into mPageContext when that page is
	 * served.
	 */
	protected String mBackgroundPageContext = "";

	/**
	 * -1 means no refresh is in flight; otherwise it holds the pending refresh id.
	 */
	protected int nRefreshNetWorkRequest = -1;//拉取数据seq码
	public int nNextPageNetWorkRequest = -1;
	/**
	 * True while the pending page request is a prefetch, which decides whether its result is
	 * cached silently or shown to listeners.
	 */
	protected boolean mNextPageIsBackgroundRequest = false;

	public ArrayList<DataType> mDataList = null;//缓存下来的数据

	public ArrayList<DataType> mNextPageData = null;//缓存的下页数据

	// 是否需要在后台预读下页
	protected boolean isNeedPreReadNextPage = true;

	public BasePreGetNextPageModel() {
		super();

		mDataList = new ArrayList<DataType>();
		mNextPageData = new ArrayList<DataType>();
	}

	/**
	 * 手动刷新数据，外部调用
	 */
	public void refreshData() {
		synchronized (this) {
			// Does nothing while a refresh is pending, so repeated pulls do not start a second
			// request.
			if (nRefreshNetWorkRequest == -1) {
				refreshDataFromNetWork();
			}
		}
	}

	/**
	 * 为本地UI返回本地数据,
	 * 还有下页,无下页外部会刷新UI
	 */
	public void getNextPageData() {
		QQLiveLog.i(TAG, "getNextPageData," + this);
		synchronized (this) {
			// Serves the prefetched page: with 20 items shown and 20 prefetched, mDataList grows
			// to 40, mNextPageData empties and the background paging state becomes current.
			if (!mNextPageData.isEmpty()) {
				mDataList.addAll(mNextPageData);
				mNextPageData.clear();
				mHasNextPage = mBackgroundHasNextPage;
				mPageContext = mBackgroundPageContext;
				sendMessageToUI(this, 0, false, mHasNextPage);
				QQLiveLog.i(TAG, "getNextPageData return mem data,"+this);

				// The request is started first and only then marked as a prefetch, so its response
				// goes into mNextPageData instead of to the UI.
				if (mBackgroundHasNextPage && isNeedPreReadNextPage) {
					getNextPageFromNetWork();
					mNextPageIsBackgroundRequest = true;
					QQLiveLog.i(TAG, "getNextPageData bg request,"+this);
				}
			} else {
				// 需要后台请求
				if (mHasNextPage) {
					// With the flag false, getNextPageFromNetWork reuses a prefetch that is still
					// pending, so its response is shown rather than cached.
					mNextPageIsBackgroundRequest = false;
					getNextPageFromNetWork();
					QQLiveLog.i(TAG, "getNextPageData request,"+this);
				} else {
					// 若本地返回，通知UI刷新
					sendMessageToUI(this, 0, false, mHasNextPage);
					QQLiveLog.i(TAG, "getNextPageData end,"+this);
				}
			}
		}
	}

	/**
	 * 获取当前的请求翻页信息是否可以继续往下翻页
	 */
	public boolean isHasNextPage() {
		synchronized (this) {
			return mHasNextPage;
		}
	}

	public ArrayList<DataType> getDataList() {
		synchronized (this) {
			QQLiveLog.i(TAG, "getDataList:"+ mDataList.size());
			return mDataList;
		}
	}

	// 清理所有缓存数据，下次请求将以无缓存的方式去请求网络数据。
	public void clearData() {
		synchronized (this) {
			mDataList.clear();
			mNextPageData.clear();
			mHasNextPage = false;

			mBackgroundHasNextPage = false;
			mPageContext = "";
			mBackgroundPageContext = "";

			if (nRefreshNetWorkRequest != -1) {
				ProtocolManager.getInstance().cancelRequest(nRefreshNetWorkRequest);
				nRefreshNetWorkRequest = -1;
			}
			if (nNextPageNetWorkRequest != -1) {
				ProtocolManager.getInstance().cancelRequest(nNextPageNetWorkRequest);
				nNextPageNetWorkRequest = -1;
			}
			mNextPageIsBackgroundRequest = false;

			// 清理完 所有数据与翻页数据，准备重新从头翻页
		}
	}

	// 从网络获取最新数据
	protected synchronized int refreshDataFromNetWork() {
		QQLiveLog.i(TAG, "refreshDataFromNetWrok,"+this);
		// A refresh cancels both pending requests and drops the prefetched page, so a page built
		// on the old context is not appended after the new first page.
		if (nRefreshNetWorkRequest != -1) {
			ProtocolManager.getInstance().cancelRequest(nRefreshNetWorkRequest);
			nRefreshNetWorkRequest = -1;
		}

		if (nNextPageNetWorkRequest != -1) {
			ProtocolManager.getInstance().cancelRequest(
					nNextPageNetWorkRequest);
			nNextPageNetWorkRequest = -1;
			mNextPageIsBackgroundRequest = false;
		}

		mNextPageData.clear();
		nRefreshNetWorkRequest = sendRefreshDataRequest();
		return nRefreshNetWorkRequest;
	}

	// 注意拉取下页消息会用幂等方法，如果有此协议重复请求这次的返回值会是同一个。
	protected synchronized int getNextPageFromNetWork() {
		int nRequestId = -1;

		// Returns the pending prefetch id without sending again and clears the flag, which turns
		// that prefetch into a foreground request.
		if (mNextPageIsBackgroundRequest) {
			nRequestId = nNextPageNetWorkRequest;
			mNextPageIsBackgroundRequest = false;
		} else {
			// A page request already pending is reused, which is the idempotent behaviour noted
			// above.
			if (nNextPageNetWorkRequest != -1) {
				nRequestId = nNextPageNetWorkRequest;
			} else {
				nNextPageNetWorkRequest =  sendGetNextPageRequest();
                nRequestId = nNextPageNetWorkRequest;
			}
		}
		return nRequestId;
	}

	// 处理拉取成功的数据：刷新时插到列表头部，翻页时追加到列表或缓存为下页数据。
	protected void onLoadSuccessProcessData(JceStruct poResponse,boolean isRefresh, int errCode) {
		if (poResponse != null) {
			// A null item list is treated as empty.
			ArrayList<DataType> voList = getResponseResultList(poResponse, isRefresh);
			if(voList == null)
				voList = new ArrayList<DataType>();
			// Refresh items go to the front of mDataList, and an empty refresh sets mHasNextPage
			// to false.
			if (isRefresh) {
				// 只有有数据的时候再去做是否有下页的判断。
				if (!voList.isEmpty())
					{
					if(voList != null)
						mDataList.addAll(0,voList);
					}
				else
					mHasNextPage = false;
				getPullDownPageContext(voList);
				sendMessageToUI(this, errCode, isRefresh, mHasNextPage);
				if (mHasNextPage) {
				}
			} else {
				// Prefetched items are only cached; listeners are not told until getNextPageData
				// serves them.
				if (mNextPageIsBackgroundRequest) {
					mNextPageData.addAll(voList);
					mNextPageIsBackgroundRequest = false;
				} else {
					if (voList != null)
						mDataList.addAll(voList);

					// An empty page ends paging even if the response said there are more.
					if (voList.isEmpty())
						mHasNextPage = false;

					getPullUpPageContext(voList);
					sendMessageToUI(this, errCode, isRefresh, mHasNextPage);
					if (mHasNextPage) {
					}
				}
			}
		}
	}

	@Override
	public void onProtocolRequestFinish(int requestId, int errCode,
			JceStruct poRequest, JceStruct poResponse) {
		boolean isRefresh;
		// Any id other than the pending refresh id is handled as the page request.
		if (requestId == nRefreshNetWorkRequest) {
			nRefreshNetWorkRequest = -1;
			isRefresh = true;
		} else {
			nNextPageNetWorkRequest = -1;
			isRefresh = false;
		}

		if (errCode == 0 && poResponse != null) {
			int responseCode = checkResponseIsSuccess(poResponse);
			if (responseCode == 0) {
				QQLiveLog.i(TAG, "onProtocoRequestFinish,errCode:"+responseCode+",isFirst:"+isRefresh+",isBg:"+mNextPageIsBackgroundRequest+","+this);
				// Prefetch responses write only the background fields, so the paging state the UI
				// is on stays unchanged until getNextPageData serves the page.
				if (mNextPageIsBackgroundRequest) {
					mBackgroundPageContext = getPageContextFromResponse(poResponse);
					mBackgroundHasNextPage = getHasNextPageFromResponse(poResponse);
				} else {
					mPageContext = getPageContextFromResponse(poResponse);
					mHasNextPage = getHasNextPageFromResponse(poResponse);
				}
				onLoadSuccessProcessData(poResponse, isRefresh, responseCode);
			}else if(isRefresh){
				sendMessageToUI(this, responseCode, isRefresh, mHasNextPage);
				QQLiveLog.i(TAG, "onProtocoRequestFinish refresh,errCode:"+responseCode+","+this);
			} else {
				QQLiveLog.i(TAG, "onProtocoRequestFinish nextPage,errCode:"+responseCode+",isBg:"+mNextPageIsBackgroundRequest+","+this);
				// A failed prefetch is silent, and clearing the flag makes the next
				// getNextPageData send a foreground request.
				if (!mNextPageIsBackgroundRequest) {
					sendMessageToUI(null, responseCode, isRefresh,
							mHasNextPage);
				}
				mNextPageIsBackgroundRequest = false;
			}
		} else {
			if(isRefresh){
				// Transport failures report hasNextPage as true, whatever the stored value is.
				sendMessageToUI(this, errCode, isRefresh, true);
				QQLiveLog.i(TAG, "onProtocoRequestFinish refresh,errCode:"+errCode+","+this);
			} else {
				QQLiveLog.i(TAG, "onProtocoRequestFinish nextPage,errCode:"+errCode+",isBg:"+mNextPageIsBackgroundRequest+","+this);
				if (!mNextPageIsBackgroundRequest) {
					sendMessageToUI(this, errCode, isRefresh,
							true);
				}
				mNextPageIsBackgroundRequest = false;
			}
		}
	}

	/**
	 * Empty by default; called after the items are merged, with the page's item list, so
	 * subclasses can derive paging state from the items.
	 */
	protected void getPullUpPageContext(ArrayList<DataType> voList) {
	}

	protected void getPullDownPageContext(ArrayList<DataType> voList) {
	}

	protected abstract boolean getHasNextPageFromResponse(JceStruct poResponse);

	protected abstract String getPageContextFromResponse(JceStruct poResponse);

	protected abstract int sendGetNextPageRequest();

	protected abstract int sendRefreshDataRequest();

	// 处理网络请求回来的数据包，根据应答码判断是否调用loadsucess。
	protected abstract int checkResponseIsSuccess(JceStruct poResponse);

	/**
	 * May return null, which onLoadSuccessProcessData treats as an empty page.
	 */
	protected abstract ArrayList<DataType> getResponseResultList(JceStruct poResponse, boolean isRefresh);
}
