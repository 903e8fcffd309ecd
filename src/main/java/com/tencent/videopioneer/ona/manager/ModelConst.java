/*
 * Builds the string keys under which models are kept in ModelManager and the file paths of their
 * caches. Keys join a model name with an id. Most cache paths place "<name><id>.cache" under
 * FileUtil.getAndroidCacheDir(); the search-rank path uses FileUtil.getCacheDir() instead. Ids are
 * concatenated as given, so a null id becomes the text "null". clearData deletes one of these
 * files.
 */
package com.tencent.videopioneer.ona.manager;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.utils.FileUtil;

import java.io.File;

/** 
 * Model的常量
 */   
public class ModelConst {
	// *********************** model key ****************************************************
	protected static final String KModel_ChapterListModel = "ChapterListModel";// 每日推荐页
	protected static final String KModel_VideoDetailsModel = "VideoDetailsModel";
	protected static final String KModel_TimeLineRmdListModel = "TimeLineRmdListModel";// 时间轴推荐信息列表Model
	protected static final String KModel_DetailWatchingPageModelModel = "DetailWatchingPageModel";// 观看历史页
	protected static final String KModel_GetPersonInfoModel = "GetPersonInfoModel";//个人中心
	protected static final String KModel_GetUserOptionVideoListModel = "GetUserOptionVideoListModel";// 个人中心视频列表
	protected static final String KModel_ChatListModel = "ChatListModel";//聊天详情列表
	protected static final String KModel_ChatListFailedItemsModel = "ChatListFialedItemsModel";//聊天详情列表
	protected static final String KModel_GetNewMsgCountModel = "GetNewMsgCountModel";//获取最新消息总数
	protected static final String KModel_SearchRankModel = "SearchRankModel";//搜索排行榜model
	protected static final String KModel_DetailVideoListModel = "DetailVideoListModel";// 激发列表页视频详情
	
	public static final String getChapterListModelKey(String chapterId) {
		// No separator: chapter "12" gives "ChapterListModel12", while the video key below gives
		// "VideoDetailsModel_12".
		return KModel_ChapterListModel + chapterId;
	}

	public static final String getChapterListModelCachePath(String chapterId) {
		// Example: "12" gives "<android cache dir>/ChapterListModel12.cache".
		return FileUtil.getAndroidCacheDir() + "/" + KModel_ChapterListModel + chapterId + ".cache";
	}
	
	// ********************** video *******************************
	
	public static final String getVideoDetailsModelKey(String vid) {
		return KModel_VideoDetailsModel + "_" + vid;
	}
	
	// ********************* timeline *************************************
	public static final String getTimeLineRmdListModelKey(int index) {
		return KModel_TimeLineRmdListModel + "_" + index;
	}
	
	/**
	 * No "_" here, unlike getTimeLineRmdListModelKey.
	 */
	public static final String getTimeLineRmdListCachePath(String cidnum) {
		return FileUtil.getAndroidCacheDir() + "/" + KModel_TimeLineRmdListModel + cidnum + ".cache";
	}
	/**
	 * 获得热点内容 缓存路径
	 * @param index
	 * @return
	 */
	public static final String getDynamicListCachePath(int index){
		// The name is written inline rather than taken from a constant; clearData deletes the
		// index 0 file.
		return FileUtil.getAndroidCacheDir()+"/DynamicListModel"+index+".cache";
	}
	
	// ************** 观看历史 ***********************************
	
	public static final String getDetailWatchPageCachePath(int inputTime) {
		return FileUtil.getAndroidCacheDir() + "/" + KModel_DetailWatchingPageModelModel + inputTime + ".cache";
	}
	
	// ********************  用户信息 ***********************
	/**
	 * 获取个人页信息的 缓存路径
	 * @param person_id
	 * @return
	 */
	public static final String getPersonalPgaeCachePath(Long person_id){
		// person_id is a boxed Long, so null yields ".../GetPersonInfoModelnull.cache".
		return FileUtil.getAndroidCacheDir() + "/" + KModel_GetPersonInfoModel+ person_id+ ".cache";
	}
	/**
	 * 获得个人页的用户操作过的视频列表的 缓存路径
	 * @param index
	 * @return
	 */
	public static final String getUserOptionVideoListCachePath(int index){
		return FileUtil.getAndroidCacheDir() + "/" + KModel_GetUserOptionVideoListModel+ index+ ".cache";
	}
	
	/**
	 * 获得聊天详情列表的缓存路径
	 * @param uin
	 * @return
	 */
	public static final String getChatListCachePath(String uin){
		return FileUtil.getAndroidCacheDir() + "/" + KModel_ChatListModel+ uin+ ".cache";
	}

	public static final String getChatListFiledItemsCachePath(String uin){
		return FileUtil.getAndroidCacheDir() + "/" + KModel_ChatListFailedItemsModel+ uin+ ".cache";
	}
	
	/**
	 * 获得最新消息总数信息列表的缓存路径
	 * @param uin
	 * @return
	 */
	public static final String getMessageCountCachePath(Long uin){
		return FileUtil.getAndroidCacheDir() + "/" + KModel_GetNewMsgCountModel+ uin+ ".cache";
	}

	public static final String getVipInfoCachePath(String uin) {
		// The uin comes first: "123" gives "<android cache dir>/123userinfo.cache".
		return FileUtil.getAndroidCacheDir() + "/" + uin + "userinfo.cache";
	}
	
	/**搜索排行榜缓存路径*/
	public static final String getSearchRankModelCachePath(String groupId) {
		// Empty or null groupId gives "SearchRankModel.cache"; otherwise the id follows an
		// underscore, e.g. "SearchRankModel_7.cache".
		if(TextUtils.isEmpty(groupId)){
			return FileUtil.getCacheDir() + "/" + KModel_SearchRankModel + ".cache";
		}
		return FileUtil.getCacheDir() + "/" + KModel_SearchRankModel+"_"+groupId + ".cache";
	}
	
	// ************************激发列表页视频详情**********************************************
	public static final String getDetailVideoListModelKey(String lid, String cid, String vid, String vt, String transferURI) {
		// All five parts are joined with "_". ModelFactory passes its cacheKey and ext arguments
		// in the vt and transferURI positions.
		return KModel_DetailVideoListModel + "_" + lid + "_" + cid + "_" + vid + "_" + vt + "_" + transferURI;
	}
	
	public static void clearData() {
		// 清除热点列表缓存
		String dynamicPath = getDynamicListCachePath(0);
		File dynamic = new File(dynamicPath);
		if (dynamic.exists()) {
			dynamic.delete();
		}
	}
}
