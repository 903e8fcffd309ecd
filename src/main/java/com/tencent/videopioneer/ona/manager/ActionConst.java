/*
 * Maps action names from jump urls to the activity classes that open them. resolveActivity first
 * checks a fixed list of short names and aliases, several of which share one activity. Any other
 * name falls back to reflection, which loads a class from the activity package only when
 * isJumpTarget finds a matching enum constant. The enum constants therefore act as the whitelist
 * for that reflective path.
 */
package com.tencent.videopioneer.ona.manager;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.activity.AlbumListActivity;
import com.tencent.videopioneer.ona.activity.AllAlbumActivity;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.InterestExploreActivity;
import com.tencent.videopioneer.ona.activity.MovieLibActivity;
import com.tencent.videopioneer.ona.activity.InterestTagsActivity;
import com.tencent.videopioneer.ona.activity.PersonalPageActivity;
import com.tencent.videopioneer.ona.activity.RelatedInterestActivity;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.activity.SettingActivity;
import com.tencent.videopioneer.ona.activity.VPWebViewActivity;
import com.tencent.videopioneer.ona.activity.VPlusListActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;

public class ActionConst {
    /** 外跳Activity类型 */
    public static enum JumpActionConstant {
        /**
         * Each constant name is the prefix KActionName_ plus a simple class name; isJumpTarget
         * compares names as strings, so renaming a constant changes which classes resolveActivity
         * may load.
         */
        KActionName_HomeActivity,
        KActionName_SearchActivity,
        KActionName_VPWebViewActivity,
        KActionName_PersonalPageActivity,
        KActionName_SettingActivity,
        KActionName_InterestExploreActivity,
        KActionName_InterestTagsSecondClassActivity,
        KActionName_InterestTagsActivity,
        KActionName_MovieLibActivity,
        KActionName_RelatedInterestActivity,
        KActionName_AllAlbumActivity,
        KActionName_VPlusListActivity,
        KActionName_MessageActivity,
        KActionName_FeedDetailActivity;

        /**
         * Returns null for null, empty or unknown names. TextUtils.equals tolerates null, so a
         * null name falls through every branch to isJumpTarget, which rejects it. Example:
         * "setting" matches a branch directly, while "SettingActivity" matches none, passes
         * isJumpTarget through KActionName_SettingActivity and is loaded as
         * com.tencent.videopioneer.ona.activity.SettingActivity.
         */
        public static Class resolveActivity(String actionName) {
            Class clazz = null;
            if (TextUtils.equals("detail", actionName)
                    || TextUtils.equals("VideoDetailActivity", actionName)) { // 播放界面
                clazz = VideoDetailActivity.class;
            } else if (TextUtils.equals("profile", actionName)) { // 个人页面
                clazz = PersonalPageActivity.class;
            } else if (TextUtils.equals("secondclassification", actionName)
                    || TextUtils.equals("secondInterestTag", actionName)) { // 二级分类页
                clazz = SecondClassActivity.class;
            } else if (TextUtils.equals("setting", actionName)) { // 设置界面
                clazz = SettingActivity.class;
            } else if (TextUtils.equals("search", actionName)) { // 搜索界面
                clazz = SearchActivity.class;
            } else if (TextUtils.equals("interestFind", actionName)) { // 发现兴趣
                clazz = InterestExploreActivity.class;
            } else if (TextUtils.equals("interestTag", actionName)) { // 标签界面
                clazz = InterestTagsActivity.class;
            } else if (TextUtils.equals("movieList", actionName)) { // 电影库
                clazz = MovieLibActivity.class;
            } else if (TextUtils.equals("relativeTag", actionName)) { // 相关标签/频道
                clazz = RelatedInterestActivity.class;
            } else if (TextUtils.equals("AlbumList", actionName)) { // 所有频道
                clazz = AllAlbumActivity.class;
            } else if (TextUtils.equals("h5", actionName)) { // 网页
                clazz = VPWebViewActivity.class;
            }else if (TextUtils.equals("vplusList", actionName)) { // vplus列表
				clazz = VPlusListActivity.class;
			}else if (TextUtils.equals("albumVideoList", actionName)
					|| TextUtils.equals("AlbumListActivity", actionName)) { // 频道视频列表
				clazz = AlbumListActivity.class;
			}else if (TextUtils.equals("channeltl", actionName)
					|| TextUtils.equals("hometl", actionName)
					|| TextUtils.equals("dynamictl", actionName)) { // 首页
				clazz = HomeActivity.class;
			} else if (isJumpTarget(actionName)) {
				try {
					clazz = Class.forName("com.tencent.videopioneer.ona.activity." + actionName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			}

			return clazz;
		}

		/**
		 * Scans all constants and returns true only when "KActionName_" + actionName exactly
		 * equals a constant name, so matching is case-sensitive.
		 */
		private static boolean isJumpTarget(String actionName) {
			if (TextUtils.isEmpty(actionName)) {
				return false;
			}
			String constantName = "KActionName_" + actionName;
			for (JumpActionConstant constant : values()) {
				if (constant.name().equals(constantName)) {
					return true;
				}
			}
			return false;
		}
	}

}
