/*
 * Keeps process-wide static state about the user's page path and the content in view, which report
 * code such as MTAReport reads when building events. setPageId shifts a three-deep history of page
 * names and counts steps. The other setters each store one value, and most string getters turn a
 * null or empty value into "". getMid asks the stats SDK for the device identifier on demand and
 * caches it. getPageIdFromName converts page names into the numeric second-level page codes.
 */
package com.tencent.qqlive.ona.logreport;

import android.text.TextUtils;

import com.tencent.stat.StatConfig;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;

/**
 * 记录关键路径上面的一些变量，提供给需要使用的地方
 */
public class CriticalPathLog {

	/**
	 * Starts as "" and the page-id getters return it unchanged, so before the first setPageId all
	 * three history names read as "".
	 */
	private static String mPageId = ""; // 当前打开的页面名，该页面点击某个元素进入下一个页面。
	private static String mRefPageId = "";// 上一个页面名，点击某个元素进入当前页面
	private static String mLastRefPageId = ""; // 上一个次页面名，点击后进入上一个页面
	/**
	 * Grows by one on each setPageId and returns to zero only through resetPageSetp.
	 */
	private static int mPageStep = 0;// 页面步骤，记录从应用启动到当前第几部了
	private static String mCallType = "";
	private static String mVid = ""; // 点击到播放界面时的Vid，也就是refid
	private static String mCid = ""; // 当前打开页的Cid，也就是参数id
	private static String mLid = ""; // 当前打开页的Lid，也就是参数id
	private static String mPid = ""; // 当前点击的pid
	private static String mPageVid = ""; // 当前打开页的Vid，也就是参数id
	private static String mPageCid = ""; // 当前打开页的Cid，也就是参数id
	private static String mPagePid = ""; // 当前打开页的Pid，也就是参数id, 剧集
    private static String mFrom = ""; // 点击播放时候的from
	private static String mChannelId = ""; // Channel Id
	private static String mListId = ""; // List Id
	private static String mMid = ""; // 唯一用户标识
	/**
	 * Defaults to 0 until setOpenVipRefPageId is called.
	 */
	private static int mOpenVipRefPageId;
	private static long mAppStartTime = 0;

	public final static int REMARK_OPENFROM_SKIPAD = 1;// 1:打开skipad
	public final static int REMARK_OPENFROM_PLAYPAGE = 2;// 2:打开播放页
	public final static int REMARK_OPENFROM_USERCENTER = 3;// 3:打开用户中心
	public final static int REMARK_OPENFROM_VIPCHANNEL = 4;// 4:打开vip频道
	/**
	 * These codes reuse the numbers of the group above, e.g. 1 is both REMARK_OPENFROM_SKIPAD and
	 * this, so a value's meaning depends on which group the reader expects.
	 */
	public final static int REMARK_OPENFROM_2ND_CHANNELPAGE = 1;// 1:打开二级页，原频道页
	public final static int REMARK_OPENFROM_2ND_LISTPAGE = 2;// 2:打开二级页，原列表页
	public final static int REMARK_OPENFROM_2ND_RELATED = 3;// 3:打开二级页，原视频详请页
	public final static int REMARK_OPENFROM_2ND_USERCENTER = 4;// 4:打开二级页，原用户中心页
    public final static int REMARK_OPENFROM_2ND_MYCENIMA = 5;// 5:打开二级页，原电影列表页
    /**
     * Same value as the literal fallback returned by getPageIdFromName.
     */
    public final static int REMARK_OPENFROM_2ND_OTHER          = 999;//其它情况

	public final static int REMARK_OPENFROM_LIVE = 5;// 5:打开直播推荐列表页
	public final static int REMARK_OPENFROM_TOOLS = 6;// 6:打开应用宝工具箱
	public final static int REMARK_OPENFROM_SETTINGMENU = 7;// 7:打开设置菜单
	public final static int REMARK_OPENFROM_USERPROFILE = 8;// 8:打开用户个人中心

	public static String getPageId() {
		return mPageId;
	}

	public static String getRefPageId() {
		return mRefPageId;
	}

	public static int setOpenVipRefPageId(int openVipRefPageId) {
		mOpenVipRefPageId = openVipRefPageId;
		// Hands back the value just stored so a caller can set and use it in one expression.
		return mOpenVipRefPageId;
	}
	
	public static int getOpenVipRefPageId() {
		return mOpenVipRefPageId;
	}

	public static String getLastRefPageId() {
		return mLastRefPageId;
	}

	public static int getOpenVipLastRefPageId() {
		// Converts the page before the referring page into a second-level code, e.g.
		// "VideoDetailActivity" gives 3 and an empty history gives 999.
		return getPageIdFromName(mLastRefPageId);
	}

	public static int getPageStep() {
		return mPageStep;
	}

	public static String getCallType() {
		return mCallType;
	}

	public static String getVid() {
		// Setters accept null, so this and the similar getters below return "" rather than null to
		// report code.
		return TextUtils.isEmpty(mVid) ? "" : mVid;
	}

	public static String getPageVid() {
		return TextUtils.isEmpty(mPageVid) ? "" : mPageVid;
	}

	public static String getPid() {
		return TextUtils.isEmpty(mPid) ? "" : mPid;
	}

	public static String getPagePid() {
		return TextUtils.isEmpty(mPagePid) ? "" : mPagePid;
	}

    public static String getFrom(){
        return TextUtils.isEmpty(mFrom) ? "" : mFrom;
    }

	public static String getCid() {
		return TextUtils.isEmpty(mCid) ? "" : mCid;
	}

	public static String getPageCid() {
		return TextUtils.isEmpty(mPageCid) ? "" : mPageCid;
	}

	/**
	 * The order of the shifts matters: oldest first. After pages A then B, setPageId("C") leaves
	 * last-ref A, ref B, page C and adds one to the step; reversing the lines would lose A.
	 */
	public static void setPageId(String pageId) {
		mLastRefPageId = mRefPageId;
		mRefPageId = mPageId;
		mPageId = pageId;
		mPageStep++;
	}

	/**
	 * 重置页面步骤，重新开始统计
	 */
	public static void resetPageSetp() {
		mPageStep = 0;
	}

	public static void setCallType(String callType) {
		mCallType = callType;
	}

	public static void setVid(String vid) {
		mVid = vid;
	}

	public static void setPageVid(String vid) {
		mPageVid = vid;
	}

	public static void setCid(String cid) {
		mCid = cid;
	}

	public static void setPageCid(String cid) {
		mPageCid = cid;
	}

	public static void setPid(String pid) {
		mPid = pid;
	}

	public static void setPagePid(String pid) {
		mPagePid = pid;
	}

    public static void setFrom(String from) {
        mFrom = from;
    }

	public static String getChannelId() {
		return TextUtils.isEmpty(mChannelId) ? "" : mChannelId;
	}

	public static void setChannelId(String mChannelId) {
		CriticalPathLog.mChannelId = mChannelId;
	}

	public static String getListId() {
		return TextUtils.isEmpty(mListId) ? "" : mListId;
	}

	public static void setListId(String mListId) {
		CriticalPathLog.mListId = mListId;
	}

	public static String getLid() {
		return TextUtils.isEmpty(mLid) ? "" : mLid;
	}

	public static void setLid(String mLid) {
		CriticalPathLog.mLid = mLid;
	}

    /**
     * Matching is exact and case-sensitive; null, empty or unlisted names all give 999.
     */
    public static int getPageIdFromName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("HomeActivityTab0")) {
                return REMARK_OPENFROM_2ND_CHANNELPAGE;
            } else if (name.equals("VideoListExhibitActivity")) {
                return REMARK_OPENFROM_2ND_LISTPAGE;
            } else if (name.equals("VideoDetailActivity")) {
                return REMARK_OPENFROM_2ND_RELATED;
            } else if (name.equals("HomeActivityTab3")) {
                return REMARK_OPENFROM_2ND_USERCENTER;
            } else if (name.equals("PersonalizeListActivity")) {
                return REMARK_OPENFROM_2ND_MYCENIMA;
            }
        }
        return 999;
    }
	
	public static String getMid() {
		// Only a non-empty result stays cached; an empty answer from the SDK makes the next call
		// ask again.
		if(TextUtils.isEmpty(mMid)) {
			mMid = StatConfig.getMid(ApplicationWrapper.getAppContext());
		}
		return mMid;
	}

	public static long getAppStartTime() {
		return mAppStartTime;
	}

	/**
	 * Stored as given, with no unit conversion; MTAReport sends it as a decimal string.
	 */
	public static void setAppStartTime(long mAppStartTime) {
		CriticalPathLog.mAppStartTime = mAppStartTime;
	}
}
