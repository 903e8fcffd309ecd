/*
 * Presents errors described by a ShowInfo as a toast, a dialog or an error page, after an optional
 * veto from an IDetailShowerLisener. Error pages are kept in a map keyed by module id. The
 * single-page constructor stores its page under IGNORE_MODULE_ID, so that page is used whatever
 * module the exception names. Each page shown is recorded in two index-aligned lists, one of
 * ShowInfos and one of the showing objects, which dismissShowInfo later walks to hide and remove
 * entries.
 */
package com.tencent.qqlive.ona.error;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.error.ErrorShowType;
import com.tencent.videopioneer.ona.error.QQLiveException;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 异常展现管理类
 * 用于统一在出现错误时展现错误信息
 *
 */

public class ErrorShower {

	/**
	 * The key the single-page constructor uses; isIgnoreModuleId recognizes a map that holds only
	 * this key.
	 */
	private static final int IGNORE_MODULE_ID = -3414098;

	/**
	 * One default button key (1) and two default button labels, filled by initDefault.
	 * doShowErrorPage falls back to the key when a ShowInfo has no button keys.
	 */
	private final List<Integer> defaultKeys = new ArrayList<Integer>(1);

	private final List<String> defaultTexts = new ArrayList<String>(2);

	private Map<Integer, IErrorPage> mErrorPageMaps;
	private Context mContext;
	private IShowerLisener mExceptionShowerLisener;

	/**
	 * @param showerLisener
	 * @param errorPage 所有的模块共用一个error page
	 */
	public ErrorShower(Context context, IShowerLisener showerLisener, IErrorPage errorPage) {
		// In debug builds a missing context or listener throws. Otherwise the constructor returns
		// with every field left unset and initDefault not run.
		if (context == null || showerLisener == null) {
			if (QQLiveLog.isDebug()) {
				throw new IllegalArgumentException("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
			}
			return;
		}

		// A null page leaves mErrorPageMaps null, so the loading and isShown methods return early.
		if (errorPage != null) {
			Map<Integer, IErrorPage> errorPageMap = new HashMap<Integer, IErrorPage>();
			errorPageMap.put(IGNORE_MODULE_ID, errorPage);
			mErrorPageMaps = errorPageMap;
		}

		mContext = context;
		mExceptionShowerLisener = showerLisener;

		initDefault(context);
	}

	/**
	 *
	 * @param context
	 * @param showerLisener
	 * @param errorPageMaps ( key: moduleId, value: ErrorPage )
	 */
	public ErrorShower(Context context, IShowerLisener showerLisener, Map<Integer, IErrorPage> errorPageMaps) {
		// Same checks as the single-page constructor, and an empty page map is also rejected.
		if (context == null || showerLisener == null || Utils.isEmpty(errorPageMaps)) {
			if (QQLiveLog.isDebug()) {
				throw new IllegalArgumentException("\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a");
			}
			return;
		}


		mContext = context;
		mExceptionShowerLisener = showerLisener;
		// The caller's map is stored by reference, so entries the caller adds or removes later are
		// seen here.
		mErrorPageMaps = errorPageMaps;

		initDefault(context);
	}

	/**
	 * True for the map built by the single-page constructor, and for any caller map whose only key
	 * is IGNORE_MODULE_ID.
	 */
	private boolean isIgnoreModuleId() {
		return (!Utils.isEmpty(mErrorPageMaps) && mErrorPageMaps.size() == 1 && mErrorPageMaps.containsKey(IGNORE_MODULE_ID));
	}

	/**
	 * Which page is first depends on the map's iteration order; with several pages and an
	 * unordered map this choice is not fixed.
	 */
	public void showLoading(boolean isShow) {
		if (Utils.isEmpty(mErrorPageMaps)) {
			return;
		}

		// only the first non-null page is updated
		for (Map.Entry<Integer, IErrorPage> entry : mErrorPageMaps.entrySet()) {
			IErrorPage page = entry.getValue();
			if (page != null) {
				page.showLoadingView(isShow);
				break;
			}
		}
	}

	/**
	 * An unknown module id, or one mapped to null, does nothing.
	 */
	public void showLoading(int moduleId, boolean isShow) {
		if (Utils.isEmpty(mErrorPageMaps)) {
			return;
		}

		IErrorPage page = mErrorPageMaps.get(moduleId);
		if (page !=  null) {
			page.showLoadingView(isShow);
		}
	}

	/**
	 * Reports the first non-null page in iteration order. It returns false when the map is empty
	 * or holds only nulls.
	 */
	public boolean isShown() {
		if (Utils.isEmpty(mErrorPageMaps)) {
			return false;
		}

		for (Map.Entry<Integer, IErrorPage> entry : mErrorPageMaps.entrySet()) {
			IErrorPage page = entry.getValue();
			if (page != null) {
				return page.isShown();
			}
		}

		return false;
	}

	public boolean isShown(int moduleId) {
		if (Utils.isEmpty(mErrorPageMaps)) {
			return false;
		}

		IErrorPage page = mErrorPageMaps.get(moduleId);
		if (page !=  null) {
			return page.isShown();
		}

		return false;
	}

	/**
	 * Runs once per successfully built instance, appending to the final default lists and creating
	 * the display lists.
	 */
	private void initDefault(Context context) {
		defaultKeys.add(1);
		defaultTexts.add(context.getString(R.string.exception_dialog_default_button_text_1));
		defaultTexts.add(context.getString(R.string.exception_dialog_default_button_text_2));

		displayingExceptionShowInfos = new ArrayList<ShowInfo>();
		displayingObjs = new ArrayList<Object>();
	}


	/**
	 * Parallel lists: entry i of displayingObjs is the page or dialog showing entry i of
	 * displayingExceptionShowInfos. putDisplaying and removeDisplay change both lists together to
	 * keep the indexes aligned.
	 */
	private List<ShowInfo> displayingExceptionShowInfos;
	private List<Object> displayingObjs;




	/**
	 * static exception case
	 * @return exception detail
	 */
	public String show(int errCode) {
		// If ErrorManager finds no ShowInfo, show(ShowInfo, Object) returns null and nothing is
		// displayed.
		ShowInfo showInfo = ErrorManager.getShowInfo(errCode);
		return show(showInfo, null);
	}


	public String show(int errCode, Object extra) {
		ShowInfo showInfo = ErrorManager.getShowInfo(errCode);
		return show(showInfo, extra);
	}

	public String show(int moduleType, int errorType, Object extra) {
		ShowInfo showInfo = ErrorManager.getShowInfo(moduleType, errorType);
		return show(showInfo, extra);
	}

	public String show(int moduleId, int moduleType, int errCode, Object extra) {
		ShowInfo showInfo = ErrorManager.getShowInfo(moduleId, moduleType, errCode);
		return show(showInfo, extra);
	}


	/**
	 * dynamic exception case
	 * @param exception QQLiveException
	 * @return exception detail
	 */
	public String show(QQLiveException exception) {
		ShowInfo showInfo = ErrorManager.getShowInfo(exception);
		return show(showInfo, null);
	}


	public String show(QQLiveException exception, Object extra) {
		ShowInfo showInfo = ErrorManager.getShowInfo(exception);
		return show(showInfo, extra);
	}

	/**
	 * Returns the detail text both when the info is displayed and when the listener vetoes it, and
	 * returns null only for a null showInfo.
	 */
	public String show(ShowInfo showInfo, Object extra) {
		if (showInfo == null) {
			return null;
		}
		boolean ignore = false;
		// The listener sees the infos currently on screen plus the new one; returning true skips
		// display entirely.
		if (mExceptionShowerLisener != null && mExceptionShowerLisener instanceof IDetailShowerLisener) {
			IDetailShowerLisener detailListener = (IDetailShowerLisener)mExceptionShowerLisener;

			ignore = detailListener.beforeExceptionInfoShow(displayingExceptionShowInfos, showInfo);

		}
		if (ignore) {
			return showInfo.getDetail();
		}

		switch (showInfo.getShowType()) {
		case Toast:
			Toast.makeText(mContext, showInfo.getDetail(), Toast.LENGTH_SHORT).show();
			break;

		case Dialog:
			showDialog(showInfo, extra);
			break;

		case ErrorPage:
			showErrorPage(showInfo, extra);
			break;

		// The Default show type is handled the same way as ErrorPage.
		case Default:
			showDefault(showInfo, extra);
			break;

		default:
			break;
		}

		return showInfo.getDetail();
	}

	/**
	 * Walks backward so that removing index i does not shift entries not yet visited. Every
	 * recorded entry equal to showInfo is removed, and ShowInfo.equals compares all fields.
	 * Dialogs are dismissed and pages are hidden through showLoadingView(false).
	 */
	public void dismissShowInfo(ShowInfo showInfo) {
		for (int i=displayingExceptionShowInfos.size()-1;i>=0;i--) {
			if (displayingExceptionShowInfos.get(i).equals(showInfo)) {
				// The bounds check guards an index that exists in the info list but not in the
				// object list.
				if (i<displayingObjs.size() && displayingObjs.get(i) != null) {
					Object displayingObj = displayingObjs.get(i);
					if (displayingObj instanceof Dialog) {
						((Dialog)displayingObj).dismiss();
					} else if (displayingObj instanceof IErrorPage) {
						((IErrorPage)displayingObj).showLoadingView(false);
					}
				}
				removeDisplay(i);
			}
		}
	}



	// ============================= Show Logic ===========================

	private void showDefault(ShowInfo showInfo, Object extra) {
		showErrorPage(showInfo, extra);
	}

	private void showDialog(ShowInfo showInfo, Object extra) {

	}

	/**
	 * In single-page mode the shared page shows any error. Otherwise the page is picked by the
	 * module id of showInfo's exception, so this path needs a ShowInfo that carries an exception.
	 * If no page is mapped to that id, nothing is shown.
	 */
	private void showErrorPage(ShowInfo showInfo, Object extra) {
		if (isIgnoreModuleId() && !Utils.isEmpty(mErrorPageMaps)) {
			IErrorPage errorPage = mErrorPageMaps.get(IGNORE_MODULE_ID);
			doShowErrorPage(showInfo, errorPage, extra);
		} else if (!isIgnoreModuleId() && !Utils.isEmpty(mErrorPageMaps)) {
			int moduleId = showInfo.getException().getModuleId();
			IErrorPage errorPage = mErrorPageMaps.get(moduleId);
			if (errorPage != null) {
				doShowErrorPage(showInfo, errorPage, extra);
			}
		}
	}

	/**
	 * Shows the detail text on the page, then records the info and page pair so dismissShowInfo
	 * can find them later.
	 */
	private void doShowErrorPage(ShowInfo showInfo, IErrorPage errorPage, Object extra) {
		List<Integer> buttonKeys = showInfo.getButtonKeys();
		int key = Utils.isEmpty(buttonKeys) ? defaultKeys.get(0) : showInfo.getButtonKeys().get(0);
		if (errorPage != null) {
			errorPage.showErrorView(showInfo.getDetail());
			putDisplaying(showInfo, errorPage);
		}
	}

	private void putDisplaying(ShowInfo showInfo, Object obj) {
		displayingExceptionShowInfos.add(showInfo);
		displayingObjs.add(obj);
	}

	/**
	 * An out-of-range index is ignored, leaving both lists unchanged.
	 */
	private void removeDisplay(int index) {
		if (index >= 0 && index < displayingObjs.size()) {
			displayingExceptionShowInfos.remove(index);
			displayingObjs.remove(index);
		}
	}

	private void removeDisplay(ShowInfo showInfo, Object obj) {
		int index = displayingObjs.indexOf(obj);
		displayingExceptionShowInfos.remove(index);
		displayingObjs.remove(index);
	}

}
