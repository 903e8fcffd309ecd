/*
 * Logs the definitions carried by the manager's net video info, then hands that info to the
 * listener. The definition names are joined with a trailing comma, so definitions A and B log as
 * "A,B,".
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.Iterator;

class NetVideoInfoTask implements Runnable {
	  final MediaPlayerManager manager ;
	 NetVideoInfoTask(MediaPlayerManager manager){
		 this.manager = manager ;
  	}

	@Override
	public void run() {
		if(manager.mNetVInfo != null && manager.mNetVInfo.getDefinitionList() != null)
        {
            String definitions = "";
            for(Iterator iterator = manager.mNetVInfo.getDefinitionList().iterator(); iterator.hasNext();)
            {
                TVK_NetVideoInfo.DefnInfo definfo = (TVK_NetVideoInfo.DefnInfo)iterator.next();
                String withDefinition = (new StringBuilder(String.valueOf(definitions))).append(definfo.getmDefn()).toString();
                definitions = (new StringBuilder(String.valueOf(withDefinition))).append(",").toString();
            }

            LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", (new StringBuilder("PlayVideoWithGetVInfoRet, curDef: ")).append(manager.mNetVInfo.getCurDefinition() != null ? manager.mNetVInfo.getCurDefinition().getmDefn() : null).append(" list: ").append(definitions).toString());
        }
        // The listener is called even when the info or its list is null; in that case only the
        // logging is skipped.
        manager.mLisMgr.onNetVideoInfo(manager, manager.mNetVInfo);
	}
}
