package com.tencent.videopioneer.views;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListView$1 implements View.OnTouchListener
{
  final HorizontalListView listView;

  HorizontalListView$1(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    // Every touch goes to the gesture detector; its result decides whether the touch is consumed.
    return this.listView.mGestureDetector.onTouchEvent(event);
  }
}
