package com.tencent.videopioneer.views;

class HorizontalListView$3 implements Runnable
{
  final HorizontalListView listView;

  HorizontalListView$3(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public void run()
  {
    // Requests layout later, from wherever this runnable is posted.
    this.listView.requestLayout();
  }
}
