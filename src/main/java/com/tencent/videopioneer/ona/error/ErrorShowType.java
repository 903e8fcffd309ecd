package com.tencent.videopioneer.ona.error;

/**错误展示类型
 * @FileName: com.tencent.videopioneer.ona.error.ErrorShowType.java
 * @Description: 错误展示类型
 */
public enum ErrorShowType {
	Default(0, "default"),
	ErrorPage(1, "errorpage"),
	/**
	 * 提供文字提示
	 */
	Text(2, "text"),
	/**
	 * 提供弹窗
	 */
	Dialog(3, "dialog"),
	/**
	 * 提供toast
	 */
	Toast(4, "toast");
	/**
	 * Each constant carries a fixed numeric code and a lowercase tag; both are final.
	 */
	private ErrorShowType(int code, String showTypeString) {
		this.code = code;
		this.tag = showTypeString;
	}
	private final int code;
	private final String tag;

	public int getValue() {
		return code;
	}

	/** The type whose tag is the text (any case); Default for an unknown or empty one. */
	public static ErrorShowType valueOfString(String showType) {
		for (ErrorShowType type : values()) {
			if (type.tag.equalsIgnoreCase(showType)) {
				return type;
			}
		}
		return Default;
	}
}
