/*
 * Builds the file paths and memory keys under which model data is cached, and deletes cached
 * files. Most path builders join a base directory, a fixed model name, an id and the ".cache"
 * suffix. getCacheDir and getFilesDir come from CacheFileUtils, and the check-update paths come
 * from ImageLoaderUtils.ViewUtilsHolder.getRootDir. The delete helpers reuse the same builders and
 * suffix, so a path built here is the same path later removed.
 */
package com.tencent.videopioneer.ona.manager;

import android.text.TextUtils;

import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;

import java.io.File;

public class CachePaths {
    public static final String getCacheDir() {
        return CacheFileUtils.getCacheDir();
    }

    /**
     * The suffix is shared by every "*Path" builder except getCheckUpdateDirPath, and by
     * deleteAllCacheFiles, so changing it orphans files already written under the old suffix.
     */
    public static final String getCacheSuffix() {
        return ".cache";
    }

    /**
     * String concatenation renders a null id as "null", so a null user id gives a name such as
     * "TimeLineRmdListModelnull.cache" rather than an exception.
     */
    public static final String getTimeLineRmdListPath(String user_id) {
        return getCacheDir() + "/TimeLineRmdListModel" + user_id + getCacheSuffix();
    }
    public static final String getDynamicListPath(int dynamic_version) {
        return getCacheDir() + "/DynamicListModel" + dynamic_version + getCacheSuffix();
    }
    public static final String getPersonInfoPath(Long user_id) {
        return getCacheDir() + "/GetPersonInfoModel" + user_id + getCacheSuffix();
    }
    public static final String getUserTagListPath(Long user_id) {
        return getCacheDir() + "/GetUserTagListModel" + user_id + getCacheSuffix();
    }
    public static final String getUserOptionVideoListPath(int user_id) {
        return getCacheDir() + "/GetUserOptionVideoListModel" + user_id + getCacheSuffix();
    }
    public static final String getChatListPath(String user_id) {
        return getCacheDir() + "/ChatListModel" + user_id + getCacheSuffix();
    }
    public static final String getNewMsgCountPath(Long user_id) {
        return getCacheDir() + "/GetNewMsgCountModel" + user_id + getCacheSuffix();
    }
    public static final String getMediaDetailPath(String video_id) {
        return getCacheDir() + "/MediaDetailModel" + video_id + getCacheSuffix();
    }
    public static final String getDetailCommentListPath(String feed_id) {
        return getCacheDir() + "/GetDetailCommentListModel" + feed_id + getCacheSuffix();
    }
    /**
     * Unlike the other builders, the user id comes before the model name, for example id "42"
     * gives "<cacheDir>/42userinfo.cache".
     */
    public static final String getUserInfoPath(String userid) {
        return getCacheDir() + "/" + userid + "userinfo"+ getCacheSuffix();
    }
    /**
     * Follow data lives in the files directory, not the cache directory, so deleteAllCacheFiles
     * does not reach it; an empty id falls back to a single shared "Follow.cache".
     */
    public static final String getFollowPath(String userid) {
        if (!TextUtils.isEmpty(userid))
            return CacheFileUtils.getFilesDir() + "/Follow"+userid+getCacheSuffix();
        return CacheFileUtils.getFilesDir() + "/Follow"+getCacheSuffix();
    }
    /**
     * A non-empty key is joined with an underscore, for example key "abc" gives
     * "GetFirstSearchInfoModel_abc.cache", while a null or empty key gives the bare
     * "GetFirstSearchInfoModel.cache".
     */
    public static final String getFirstSearchInfoPath(String key) {
        if (TextUtils.isEmpty(key))
            return CacheFileUtils.getFilesDir() + "/GetFirstSearchInfoModel"+getCacheSuffix();
        return CacheFileUtils.getFilesDir() + "/GetFirstSearchInfoModel"+"_" + key + getCacheSuffix();
    }
    public static final String getCheckUpdatePath(String uin) {
        return ImageLoaderUtils.ViewUtilsHolder.getRootDir() + "/" + uin + "CheckUpdateModel" + getCacheSuffix();
    }
    /**
     * Returns a directory path ending in "/" with no suffix, nested under the uin, whereas
     * getCheckUpdatePath names a single file next to it.
     */
    public static final String getCheckUpdateDirPath(String uin) {
        return ImageLoaderUtils.ViewUtilsHolder.getRootDir() + "/" + uin + "/CheckUpdateModel/" ;
    }


    /**
     * Returns an in-memory cache key rather than a file path; null parts become "null", so eid
     * "e1" with the rest null gives "DetailVideoListModel_e1_null_null_null_null".
     */
    public static final String getDetailVideoListKey(String eid, String pid, String tagid, String tabid, String sourceId){ // 客户端缓存
        return "DetailVideoListModel_" + eid + "_" + pid + "_" + tagid+"_"+tabid+"_" +sourceId;
    }
    // 清除动态缓存
    public static void deleteDynamicListCache() {
        // Only the file for dynamic_version 0 is removed; files written for other versions stay.
        String path = getDynamicListPath(0);
        File taskFile = new File(path);
        if (taskFile.exists()) {
            taskFile.delete();
        }
    }

    /**
     * Deletes every ".cache" file under the cache directory, descending into subdirectories.
     */
    public static void deleteAllCacheFiles() {
        String path = getCacheDir();
        File file = new File(path);
        if (file.exists()) {
            deleteFilesWithSuffix(path, getCacheSuffix(), true);
        }
    }

    public static void deleteFile(String path) {
        File taskFile = new File(path);
        if (taskFile.exists()) {
            taskFile.delete();
        }
    }

    /**
     * Walks the entries of path, deletes regular files whose name ends in suffix, and recurses
     * into subdirectories.
     */
    public static void deleteFilesWithSuffix(String path, final String suffix,
                                              boolean deleteSub) {
        File[] files = new File(path).listFiles();
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            if (f.isFile()) {
                // Compares the tail of the path with the suffix, for example "a/b.cache" (length
                // 9) with ".cache" (length 6) takes substring(3), which is ".cache".
                if (f.getPath().substring(f.getPath().length() - suffix.length()).equals(suffix)) {
                    deleteFile(f.getPath());
                }
                if (!deleteSub) {
                    return;
                }
            } else if (f.isDirectory() && f.getPath().indexOf("/.") == -1) {
                // Directories whose path contains "/." (hidden directories) are not entered.
                deleteFilesWithSuffix(f.getPath(), suffix, deleteSub);
            }
        }
    }
}
