/*
 * Keeps page tracking for log reports in static fields shared by the whole process: the current
 * and previous page IDs, a step count, and the call type, vid, pid and from values.
 */
package com.tencent.videopioneer.ona.logreport;

import android.text.TextUtils;

public class CriticalPathLog {
	private static String mPageId = "";
	private static String mRefPageId = "";
	private static int mPageStep = 0;
	private static String mCallType = "";
	private static String mVid = "";
	private static String mPid = "";
	private static String mFrom = "";
	/**
	 * Empty page IDs read as a single space, while empty vid, pid and from values read as an empty
	 * string.
	 */
	public static String getPageId() {
		return TextUtils.isEmpty(mPageId) ? " " : mPageId;
	}
	public static String getRefPageId() {
		return TextUtils.isEmpty(mRefPageId) ? " " : mRefPageId;
	}
	public static int getPageStep() {
		return mPageStep;
	}
	public static String getCallType() {
		return mCallType;
	}
	public static String getVid(){
		return TextUtils.isEmpty(mVid) ? "" : mVid;
	}
	public static String getPid(){
		return TextUtils.isEmpty(mPid) ? "" : mPid;
	}
	public static String getFrom(){
		return TextUtils.isEmpty(mFrom) ? "" : mFrom;
	}
	/**
	 * Shifts the current page into the referring one and counts a step: from a fresh start,
	 * setPageId("A") and then setPageId("B") leave ref A, page B and step 2. resetPageSetp zeroes
	 * only the step.
	 */
	public static void setPageId(String pageId) {
		mRefPageId = mPageId;
		mPageId = pageId;
		mPageStep ++;
	}
	public static void resetPageSetp() {
		mPageStep = 0;
	}
	public static void setCallType(String callType) {
		mCallType = callType;
	}
	public static void setVid(String vid){
		mVid = vid;
	}
	public static void setPid(String pid){
		mPid = pid;
	}
	public static void setFrom(String from){
		mFrom = from;
	}
}
