/*
 * Returns the DetailVideoListModel for one combination of detail parameters, creating it on first
 * use. The combination is turned into a key by CachePaths.getDetailVideoListKey and kept in the
 * ModelMemoryCache singleton, so later calls with the same five values share one model.
 */
package com.tencent.videopioneer.ona.manager;

import com.tencent.videopioneer.ona.detail.DetailVideoListModel;

public class DetailModelLoader {

    public static DetailVideoListModel getOrCreateDetailModel(final String eid, final String pid, final String tagid, final String tabid, String sourceId) {

        DetailVideoListModel detailModel = null;

        // A null sourceId returns null without touching the cache; the other parameters may be
        // null and simply become "null" in the key.
        if(sourceId==null)return detailModel;
        String key = CachePaths.getDetailVideoListKey(eid, pid, tagid,tabid, sourceId);
        detailModel = (DetailVideoListModel) ModelMemoryCache.getInstance().getModel(key);
        // On a miss, including after the cache has dropped a weakly held model, a new model is
        // built and stored, which also stamps its last-used time and key.
        if (detailModel == null) {
            detailModel = new DetailVideoListModel(sourceId);
            ModelMemoryCache.getInstance().putModel(key, detailModel);
        }

        return detailModel;
    }
}
