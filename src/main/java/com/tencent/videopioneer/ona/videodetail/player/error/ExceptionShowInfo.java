/*
 * Holds the fixed display settings for one error prompt: its show type, title, detail text, button
 * keys and button texts, and optionally the exception that caused it. fromQQLiveException turns
 * such an info into a per-error copy that carries the exception and fills the error code into the
 * detail. equals and hashCode cover every field, so the shower can match a displayed prompt
 * against a later dismiss request.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import com.tencent.videopioneer.ona.error.ErrorShowType;
import com.tencent.videopioneer.ona.error.QQLiveException;
import android.text.TextUtils;

import java.util.Collections;
import java.util.IllegalFormatException;
import java.util.List;

/*
 * 这是异常信息封装。异常提示信息将根据这个类的配置进行显示。
 */
public class ExceptionShowInfo {

    /**
     * Decides the display path the shower takes; hashCode reads its numeric value, so hashing
     * needs it set.
     */
    private final ErrorShowType showType;
    private final String detail;
    /**
     * Read by position: the shower uses entry 0, and for two-button dialogs entry 1, as the key it
     * reports to its listener.
     */
    private final List<Integer> buttonKeys;
    private final List<String> buttonTexts;
    private final String title;
    private final QQLiveException exception;

    public ExceptionShowInfo(ErrorShowType showType, String detail,
                             String title,
                             List<Integer> buttonKeys,
                             List<String> buttonTexts) {
        // Delegates with a null exception, so getException returns null for infos built this way.
        this(showType, detail, title, buttonKeys, buttonTexts, null);
    }

    /*
     * 该方法通过源的showInfo得到简单的拷贝，除了新的ShowInfo的detail加入exception的实际错误码
     */
    public static ExceptionShowInfo fromQQLiveException(ExceptionShowInfo src, QQLiveException exception) {
        ExceptionShowInfo re; String detial = src.getDetail();
        if (!TextUtils.isEmpty(detial)) {
            // Only details that contain a %s placeholder are formatted; other details are copied
            // unchanged.
            if (detial.contains("%s")) {
                try {
                    // For example "Load failed (%s)" with error code 1001 becomes "Load failed
                    // (1001)"; a detail such as "%s %s" lacks a second argument, so the
                    // IllegalFormatException is swallowed and the unformatted text is kept.
                    detial = String.format(detial, exception.getErrorCode());
                } catch(IllegalFormatException e) {}
            }
            re = new ExceptionShowInfo(src.getShowType(), detial, src.getTitle(), src.getButtonKeys(), src.getButtonTexts(),
                    exception);
        }
        else {
            // An empty or null detail is passed through as it is; only the exception is added.
            re = new ExceptionShowInfo(src.getShowType(), src.getDetail(), src.getTitle(), src.getButtonKeys(), src.getButtonTexts(),
                    exception);
        }
        return re;
    }


    public ExceptionShowInfo(ErrorShowType showType, String detail,
                             String title,
                             List<Integer> buttonKeys,
                             List<String> buttonTexts,
                             QQLiveException exception) {
        this.showType = showType;
        this.detail = detail;
        this.title = title;
        // Lists are wrapped in read-only views, not copied, so the getters cannot change them, but
        // later changes to the caller's original list still show through.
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

    public ErrorShowType getShowType() {
        return showType;
    }

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getButtonKeys() {
        return buttonKeys;
    }

    public List<String> getButtonTexts() {
        return buttonTexts;
    }

    public QQLiveException getException() {
        return exception;
    }

    /**
     * Mixes the same six fields that equals compares, multiplying by 31 at each step, so equal
     * infos hash equally; showType adds its numeric value rather than its hash.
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

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ExceptionShowInfo other = (ExceptionShowInfo) obj;
        // Compares field by field, with null equal only to null; showType is compared by identity,
        // which is enough for enum constants. The exception is compared too, so a copy made by
        // fromQQLiveException with a different exception does not equal its source.
        if (detail == null) {
            if (other.detail != null)
                return false;
        } else if (!detail.equals(other.detail))
            return false;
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

        if (buttonKeys == null) {
            if (other.buttonKeys != null)
                return false;
        } else if (!buttonKeys.equals(other.buttonKeys))
            return false;
        if (buttonTexts == null) {
            if (other.buttonTexts != null)
                return false;
        } else if (!buttonTexts.equals(other.buttonTexts))
            return false;

        return true;
    }

}
