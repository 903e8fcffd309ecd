package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.Iterator;

class MediaPlayerManager$17
  implements Runnable
{
  final MediaPlayerManager this$0;

  MediaPlayerManager$17(MediaPlayerManager manager)
  {
    this.this$0 = manager;
  }

  @Override
  public void run()
  {
    // The log runs only when both the info and its definition list exist; the listener below is
    // still notified even when mNetVInfo is null.
    if ((this.this$0.mNetVInfo != null) && (this.this$0.mNetVInfo.getDefinitionList() != null))
    {
      String str = "";
      Iterator iterator = this.this$0.mNetVInfo.getDefinitionList().iterator();
      while (iterator.hasNext())
      {
        TVK_NetVideoInfo.DefnInfo defnInfo = (TVK_NetVideoInfo.DefnInfo)iterator.next();
        // Every definition gets a trailing comma, so two definitions "a" and "b" log as "a,b,".
        str = str + defnInfo.getmDefn() + ",";
      }
      LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "PlayLiveVideoWithCGIRet, curDef: " + this.this$0.mNetVInfo.getCurDefinition().getmDefn() + " list: " + str);
    }
    this.this$0.mLisMgr.onNetVideoInfo(this.this$0, this.this$0.mNetVInfo);
  }
}
