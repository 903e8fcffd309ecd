/*
 * Log sink handed to the player SDK by AppInitManager.initSdk. Each of the five level methods
 * ignores its arguments and returns 0, so no SDK message reaches any log.
 */
package com.tencent.videopioneer.ona.base;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;

final class SdkLogListener implements TVK_SDKMgr.OnLogListener {

  @Override
  public int v(final String className, final String msg) {
    return 0;
  }

  @Override
  public int d(final String className, final String msg) {
    return 0;
  }

  @Override
  public int i(final String className, final String msg) {
    return 0;
  }

  @Override
  public int w(final String className, final String msg) {
    return 0;
  }

  @Override
  public int e(final String className, final String msg) {
    return 0;
  }
}
