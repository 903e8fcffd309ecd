/*
 * Runnable that writes a MediaDetailModel's response to the protocol cache under that model's
 * cacheKey, and only when the response carries a non-empty vdModule list.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.ona.protocol.ProtocolPackage;

/**
 * 
 * @description 缓存写入任务
 */
class CacheWriteTask implements Runnable {
    
    final MediaDetailModel source;
    
    CacheWriteTask(MediaDetailModel source) {
        this.source = source;
    }
    
    @Override
    public void run() {
        if (source.response != null && source.response.getVdModule() != null && source.response.getVdModule().size() > 0){
            ProtocolPackage.writeToCache(source.response, source.cacheKey);
        }
    }
    
}
