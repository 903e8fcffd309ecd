/*
 * Carries what is needed to present one error: how it is shown, a detail message, a dialog title,
 * button keys with their matching button texts, and the exception behind it. Every field is final
 * and is set by the six-argument constructor, which the five-argument one calls with no exception.
 * fromQQLiveException turns a template instance into one bound to an exception, filling a %s in
 * the detail with the error code.
 */
package com.tencent.videopioneer.ona.error;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * 表示一个错误提示包含的信息
 */
public class ShowInfo {
	/**
	 * 表示如何显示一个错误信息
	 */
	private final ErrorShowType showType;

	/**
	 * 一个错误信息中可能包含格式化字符串%s，需要进行转换为特定的值
	 */
	private final String detail;

	/**
	 * 对话框的标题
	 */
	private final String title;

	/**
	 * 对话框中的操作文字关键字
	 */
	private final List<Integer> buttonKeys;

	/**
	 * 对话框中的操作文字
	 */
	private final List<String> buttonTexts;

	/**
	 * 抛出的异常
	 */
	private final QQLiveException exception;

	/**
	 * 
	 * @param showType 提示类型
	 * @param detail 提示信息，可以包含格式化字符串%s
	 * @param title 对话框标题
	 * @param buttonKeys 对话框可操作Key
	 * @param buttonTexts 对话框可操作Key对应的回调执行文字
	 */
	public ShowInfo(ErrorShowType showType, String detail, String title,
			List<Integer> buttonKeys, List<String> buttonTexts) {
		// Template form with no exception attached; fromQQLiveException attaches one later.
		this(showType, detail, title, buttonKeys, buttonTexts, null);
	}
	
	/**
	 * Builds a new ShowInfo from a template, copying its type, title and buttons and attaching the
	 * given exception; only the detail text may differ from the template.
	 */
	public static ShowInfo fromQQLiveException(
			ShowInfo exceptionShowInfo, 
			QQLiveException qqliveException) {
		String e = exceptionShowInfo.getDetail();
		ShowInfo showInfo;
		// An empty or null detail is rejected in debug builds; otherwise the template is copied
		// with its detail unchanged.
		if (TextUtils.isEmpty(e)) {
			if (QQLiveLog.isDebug()) {
				throw new IllegalStateException(
						"exceptionShowInfo's detail can't be null!");
			}
			showInfo = new ShowInfo(
					exceptionShowInfo.getShowType(),
					exceptionShowInfo.getDetail(),
					exceptionShowInfo.getTitle(),
					exceptionShowInfo.getButtonKeys(),
					exceptionShowInfo.getButtonTexts(),
					qqliveException);
		} else {
			// Only details containing %s are formatted, e.g. a detail of "Failed (%s)" with error
			// code -805 becomes "Failed (-805)".
			if (e.contains("%s")) {
				try {
					e = String.format(e, qqliveException.getErrorCode());
				} catch (IllegalFormatException formatE) {
					// A detail with more specifiers than the single argument, such as "%s/%s",
					// fails to format; debug builds rethrow, release builds keep the unformatted
					// detail.
					if (QQLiveLog.isDebug()) {
						throw formatE;
					}
				}
			}
			showInfo = new ShowInfo(
					exceptionShowInfo.getShowType(),
					e,
					exceptionShowInfo.getTitle(),
					exceptionShowInfo.getButtonKeys(),
					exceptionShowInfo.getButtonTexts(),
					qqliveException);
		}
		return showInfo;
	}
	
	/**
	 * 
	 * @param showType 提示类型
	 * @param detail 提示信息，可以包含格式化字符串%s
	 * @param title 对话框标题
	 * @param buttonKeys 对话框可操作Key
	 * @param buttonTexts 对话框可操作Key对应的回调执行文字
	 * @param exception 异常详细信息
	 */
	public ShowInfo(ErrorShowType showType, String detail, String title,
			List<Integer> buttonKeys, List<String> buttonTexts,
			QQLiveException exception) {
		this.showType = showType;
		this.detail = detail;
		this.title = title;
		// Null lists stay null; non-null lists are wrapped in read-only views so getter callers
		// cannot modify them, though later changes by whoever passed the list still show through.
		if (buttonKeys == null) {
			this.buttonKeys = null;
		} else {
			this.buttonKeys = Collections.unmodifiableList(buttonKeys);
		}
		if (buttonTexts == null) {
			this.buttonTexts = null;
		} else {
			this.buttonTexts = Collections.unmodifiableList(buttonTexts);
		}
		this.exception = exception;
	}

	/**
	 * 返回提示类型
	 * 
	 * @return 一个提示类型
	 */
	public ErrorShowType getShowType() {
		return showType;
	}

	/**
	 * 返回提示内容
	 * 
	 * @return 一个提示内容字符串
	 */
	public String getDetail() {
		return detail;
	}

	/**
	 * 返回对话框标题
	 * 
	 * @return 一个对话框标题的字符串
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * 返回对话框可操作Key
	 * @return 对话框可操作Key的列表
	 */
	public List<Integer> getButtonKeys() {
		return buttonKeys;
	}

	/**
	 * 返回对话框可操作按钮文字
	 * @return 对话框可操作按钮文字的列表
	 */
	public List<String> getButtonTexts() {
		return buttonTexts;
	}

	/**
	 * 返回异常
	 * @return 抛出的异常
	 */
	public QQLiveException getException() {
		return exception;
	}

	/**
	 * Mixes every field with multiplier 31, counting null fields as 0; the show type contributes
	 * its getValue() rather than its own hash code.
	 */
	@Override
	public int hashCode() {
		 final int prime = 31;
		    int result = 1;
		    result = prime * result
		        + ((buttonKeys == null) ? 0 : buttonKeys.hashCode());
		    result = prime * result
		        + ((buttonTexts == null) ? 0 : buttonTexts.hashCode());
		    result = prime * result + ((detail == null) ? 0 : detail.hashCode());
		    result = prime * result + ((exception == null) ? 0 : exception.hashCode());
		    result = prime * result + showType.getValue();
		    result = prime * result + ((title == null) ? 0 : title.hashCode());
		    return result;
	}

	/**
	 * Equal only for the exact same class with all six fields equal; the button lists compare
	 * element by element in order.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ShowInfo other = (ShowInfo) obj;
		if (detail == null) {
			if (other.detail != null)
				return false;
		} else if (!detail.equals(other.detail))
			return false;
		// Show types are compared by reference, not with equals.
		if (showType != other.showType)
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
	    if (this.exception == null) {
	      if (other.exception != null)
	        return false;
	    } else if (!this.exception.equals(other.exception)) {
	      return false;
	    }
	    if (this.buttonKeys == null) {
	      if (other.buttonKeys != null)
	        return false;
	    } else if (!this.buttonKeys.equals(other.buttonKeys)) {
	      return false;
	    }
	    if (this.buttonTexts == null) {
	      if (other.buttonTexts != null)
	        return false;
	    } else if (!this.buttonTexts.equals(other.buttonTexts)) {
	      return false;
	    }
		return true;
	}
}
