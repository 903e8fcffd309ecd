/*
 * Shows the owner's next notice, then posts owner.rollRunnable on the owner's handler to run 10
 * seconds later.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

class RefreshRunnable
  implements Runnable
{
  final WatchSameView owner;

  RefreshRunnable(WatchSameView view)
  {
    owner = view;
  }
  
  @Override
  public void run()
  {
    owner.showNextNotice();
    owner.handler.postDelayed(owner.rollRunnable, 10000L);
  }
}
