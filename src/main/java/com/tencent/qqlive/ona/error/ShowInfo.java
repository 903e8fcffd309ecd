/*
 * Describes how one error is presented: its show type, detail text, title, button keys and labels,
 * and an optional exception. All fields are final, and the button lists are stored as read-only
 * views. fromQQLiveException builds a copy tied to an exception and fills a "%s" in the detail
 * with that exception's error code. equals and hashCode compare every field, which lets
 * ErrorShower.dismissShowInfo match displayed entries by value.
 */
package com.tencent.qqlive.ona.error;

import android.text.TextUtils;

import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.error.ErrorShowType;
import com.tencent.videopioneer.ona.error.QQLiveException;

import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;

/**
 * 异常展现信息
 * 包括展现方式，具体内容
 *
 */

public class ShowInfo {

	private final ErrorShowType showType;
	private final String detail_;
	private final String title;
	/**
	 * Read-only views built in the constructor; a null list stays null, and getters return these
	 * views as they are.
	 */
	private final List<Integer> buttonKeys_;
	private final List<String> buttonTexts_;
	private final QQLiveException exception;


	public ShowInfo(ErrorShowType showType, String detail, String title,
			List<Integer> buttonKeys, List<String> buttonTexts) {
		this(showType, detail, title, buttonKeys, buttonTexts, null);
	}

	/**
	 * create a new ShowInfo from the old one and the exception; a "%s" in the detail is
	 * replaced by the exception's error code
	 */
	public static ShowInfo fromQQLiveException(ShowInfo oldInfo, QQLiveException exception) {
		ShowInfo newInfo = null;
		String detail = oldInfo.getDetail();
		if (!TextUtils.isEmpty(detail)) {
			// Only a detail containing "%s" is formatted. For example, "Network error (%s)" with
			// error code 1001 becomes "Network error (1001)".
			if (detail.contains("%s")) {
				try {
					detail = String.format(detail, exception.getErrorCode());
				} catch (IllegalFormatException e) {
					if (QQLiveLog.isDebug()) {
						throw e;
					}
				}
			}
			newInfo = new ShowInfo(oldInfo.getShowType(), detail, oldInfo.getTitle(),
					oldInfo.getButtonKeys(), oldInfo.getButtonTexts(), exception);
		} else {
			// An empty or null detail throws in debug builds. Otherwise all fields are copied
			// unchanged and only the exception is added.
			if (QQLiveLog.isDebug()) {
				throw new IllegalStateException("exceptionShowInfo's detail can't be null!");
			}
			newInfo = new ShowInfo(oldInfo.getShowType(), oldInfo.getDetail(), oldInfo.getTitle(),
					oldInfo.getButtonKeys(), oldInfo.getButtonTexts(), exception);
		}

		return newInfo;
	}

	public ShowInfo(ErrorShowType showType, String detail, String title,
			List<Integer> buttonKeys, List<String> buttonTexts, QQLiveException exception) {
		this.showType = showType;
		detail_ = detail;
		this.title = title;
		// unmodifiableList wraps without copying, so later changes the caller makes to the
		// original list still show through these fields.
		if (null == buttonKeys)
			buttonKeys_ = null;
		else
			buttonKeys_ = Collections.unmodifiableList(buttonKeys);

		if (null == buttonTexts)
			buttonTexts_ = null;
		else
			buttonTexts_ = Collections.unmodifiableList(buttonTexts);

		this.exception = exception;
	}

	public ErrorShowType getShowType() {
		return showType;
	}

	/**
	 * @return the detail_
	 */
	public String getDetail() {
		return detail_;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the buttonKeys_
	 */
	public List<Integer> getButtonKeys() {
		return buttonKeys_;
	}

	/**
	 * @return the buttonTexts_
	 */
	public List<String> getButtonTexts() {
		return buttonTexts_;
	}

	/**
	 * @return the exception
	 */
	public QQLiveException getException() {
		return exception;
	}

	/**
	 * Combines the same six fields that equals compares, so equal infos hash alike. showType is
	 * added through getValue(), so unlike the other fields it must be non-null here.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((buttonKeys_ == null) ? 0 : buttonKeys_.hashCode());
		result = prime * result + ((buttonTexts_ == null) ? 0 : buttonTexts_.hashCode());
		result = prime * result + ((detail_ == null) ? 0 : detail_.hashCode());
		result = prime * result + ((exception == null) ? 0 : exception.hashCode());
		result = prime * result + showType.getValue();
		result = prime * result + ((title == null) ? 0 : title.hashCode());
		return result;
	}

	/**
	 * Equal only for the same class with all six fields matching; a null field matches only a null
	 * field.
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
		if (detail_ == null) {
			if (other.detail_ != null)
				return false;
		} else if (!detail_.equals(other.detail_))
			return false;
		// Show types are enum constants, so they are compared by identity.
		if (showType != other.showType)
			return false;
		if (title == null) {
			if (other.title != null)
				return false;
		} else if (!title.equals(other.title))
			return false;
		if (exception == null) {
			if (other.exception != null)
				return false;
		} else if (!exception.equals(other.exception))
			return false;
		if (buttonKeys_ == null) {
			if (other.buttonKeys_ != null)
				return false;
		} else if (!buttonKeys_.equals(other.buttonKeys_))
			return false;
		if (buttonTexts_ == null) {
			if (other.buttonTexts_ != null)
				return false;
		} else if (!buttonTexts_.equals(other.buttonTexts_))
			return false;
		return true;
	}

	
}
