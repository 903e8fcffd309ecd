/*
 * Returns one shared model per key. Each method builds the key with ModelConst and returns the
 * model ModelManager holds under it. If there is none, it constructs one and stores it, so later
 * calls with the same id get the same object. A null id, or a null ext for the detail list,
 * returns null without touching the manager.
 */
package com.tencent.videopioneer.ona.manager;

import com.tencent.videopioneer.ona.onamodel.ONAChapterListModel;
import com.tencent.videopioneer.ona.onamodel.ONADetailVideoListModel;
import com.tencent.videopioneer.ona.onamodel.ONAVideoDetailModel;

/**  
 * Model的工厂
 */   
public class ModelFactory {
	
	//********************* VD页 ****************************************
	public static ONAChapterListModel createONAChapterListModel(String chapterId) {
		if (chapterId == null) {
			return null;
		}
		ONAChapterListModel mModel = null;
		String modelKey = ModelConst.getChapterListModelKey(chapterId);
		mModel = (ONAChapterListModel) ModelManager.getInstance().getModel(modelKey);
		if (mModel == null) {
			mModel = new ONAChapterListModel(chapterId);
			ModelManager.getInstance().putModel(modelKey, mModel);
		}
		return mModel;
	}
	
	public static ONAVideoDetailModel  createONAVideoDetailModel(String mVideoId) {//加载VD页的json产生的model
		if (mVideoId == null) {
			return null;
		}
		ONAVideoDetailModel  model = null;
		String modelKey = ModelConst.getVideoDetailsModelKey(mVideoId);
		model = (ONAVideoDetailModel) ModelManager.getInstance().getModel(modelKey);
		if (model == null) {
			model = new ONAVideoDetailModel(mVideoId);
			ModelManager.getInstance().putModel(modelKey, model);
		}
		return model;
	}
	
	/**
	 * Only ext is null-checked and passed to the constructor. lid, cid, vid and cacheKey only make
	 * the key distinct, so the same ext with another vid gets a separate model.
	 */
	public static ONADetailVideoListModel createONADetailVideoListModel(String lid, String cid, String vid, String cacheKey, String ext) {
		if (ext == null) {
			return null;
		}
		ONADetailVideoListModel model = null;
		String modelKey = ModelConst.getDetailVideoListModelKey(lid, cid, vid, cacheKey, ext);
		model = (ONADetailVideoListModel) ModelManager.getInstance().getModel(modelKey);
		if (model == null) {
			model = new ONADetailVideoListModel(ext);
			ModelManager.getInstance().putModel(modelKey, model);
		}
		return model;
	}
}
