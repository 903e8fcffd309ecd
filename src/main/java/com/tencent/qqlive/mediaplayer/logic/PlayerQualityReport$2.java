package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.omg.stat.c_2;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Sends one "boss_cmd_adevent" report made of the general parameters merged with val$params.
 */
class PlayerQualityReport$2
  implements Runnable
{
  final PlayerQualityReport this$0;
  private final HashMap val$params;
  private final Context val$context;

  PlayerQualityReport$2(PlayerQualityReport report, HashMap params, Context context)
  {
    this.this$0 = report;
    this.val$params = params;
    this.val$context = context;
  }

  public void run()
  {
    Properties properties = new Properties();
    // Added first, so a val$params entry with the same key overrides a general one.
    this.this$0.addGeneralPara(properties);
    Iterator iterator = this.val$params.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
      {
        c_2.a(this.val$context, "boss_cmd_adevent", properties, MtaOptions.getMtaSpecifInfo());
        return;
      }
      Map.Entry entry = (Map.Entry)iterator.next();
      String key = (String)entry.getKey();
      String value = (String)entry.getValue();
      // Properties throws on null keys or values, so those entries are dropped.
      if ((key != null) && (value != null))
        properties.put(key, value);
    }
  }
}
