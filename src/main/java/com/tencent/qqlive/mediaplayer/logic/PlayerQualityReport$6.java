package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.c_2;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Sends one "boss_cmd_vv" report. It writes "net_ok" into val$params itself, so the caller's map
 * is changed too.
 */
class PlayerQualityReport$6
  implements Runnable
{
  final PlayerQualityReport this$0;
  private final Context val$finalContext;
  private final HashMap val$params;

  PlayerQualityReport$6(PlayerQualityReport report, Context context, HashMap params)
  {
    this.this$0 = report;
    this.val$finalContext = context;
    this.val$params = params;
  }

  public void run()
  {
    Properties properties = new Properties();
    boolean networkAvailable = VcSystemInfo.isNetworkAvailable(this.val$finalContext);
    // 1 = network available, 2 = not available
    this.val$params.put("net_ok", String.valueOf(networkAvailable ? 1 : 2));
    Iterator iterator = this.val$params.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        // Added after the loop, unlike the other reports, so general parameters override
        // val$params entries with the same key.
        this.this$0.addGeneralPara(properties);
        c_2.a(this.val$finalContext, "boss_cmd_vv", properties, MtaOptions.getMtaSpecifInfo());
        return;
      }
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      // Null keys or values are skipped because Properties rejects them.
      if ((key != null) && (value != null))
      {
        LogUtil.printTag("", 0, 40, "PlayerQualityReport", "reportVV() " + key + "=" + value);
        properties.put(key, value);
      }
    }
  }
}
