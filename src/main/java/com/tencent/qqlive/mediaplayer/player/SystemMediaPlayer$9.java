package com.tencent.qqlive.mediaplayer.player;

/**
 * Runs the open-and-prepare step that needs a surface.
 */
class SystemMediaPlayer$9
  implements Runnable
{
  final SystemMediaPlayer owner;

  SystemMediaPlayer$9(SystemMediaPlayer player)
  {
    this.owner = player;
  }
  
  @Override
  public void run()
  {
    this.owner.openAndPreparedWithSurface();
  }
}
