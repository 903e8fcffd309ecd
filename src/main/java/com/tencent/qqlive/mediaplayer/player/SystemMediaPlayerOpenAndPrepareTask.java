/*
 * Runnable that calls openAndPreparedWithSurface on the owner, on whatever thread runs it.
 */
package com.tencent.qqlive.mediaplayer.player;

class SystemMediaPlayerOpenAndPrepareTask
  implements Runnable
{
  final SystemMediaPlayer owner;

  SystemMediaPlayerOpenAndPrepareTask(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    this.owner.openAndPreparedWithSurface();
  }
}
