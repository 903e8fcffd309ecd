/*
 * Keeps a process-wide list of like keys of the form detailId_likeKey so views can tell whether an
 * item on a detail page was already liked. The list is created on the first add, and until then
 * checks find nothing and removals do nothing.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.util.Log;

import java.util.ArrayList;

public class DetailLikeUtils {
	
	
	/**存储点赞标记*/
	public static ArrayList<String> likeStutasKeys;
	
	
	/**是否已经点过赞*/
	public static boolean isHasUpLikeTag(String detailId ,String likeKey) {
		// A null detail id counts as empty, so the key becomes _likeKey. The composed key is
		// trimmed before lookup, matching how add stores it.
		if(detailId == null) {
			detailId = "";
		}
		likeKey = detailId+"_"+ likeKey;
		if(likeStutasKeys != null && likeStutasKeys.contains(likeKey.trim())) {
			Log.d("===", "  isHasUpLikeTag   *"+ likeKey+"*");
			return true;
		}else {
			Log.d("===", "  isHasUpLikeTag  not "+ likeKey);
			return false;
		}		
	}
	
	/**添加点赞标记*/
	public static void addDetailLikeKey(String detailId ,String likeKey) {
		if(likeStutasKeys == null) {
			likeStutasKeys = new ArrayList<String>();
		}
		String keyString = detailId+"_"+ likeKey;
		// The existence check keeps each key in the list at most once.
		if(!isHasUpLikeTag(detailId,likeKey)) {
			Log.d("===", " add   *"+ keyString +"*");
			likeStutasKeys.add(keyString.trim());
		}
	}
	
	/**删除点赞标记*/
	public static void removeDetailLikeKey(String detailId ,String likeKey) {
		likeKey = detailId+"_"+ likeKey;
		if(likeStutasKeys != null) {
			likeStutasKeys.remove(likeKey);
		}
	}
	
	
}
