package com.tencent.videopioneer.views;

import android.database.DataSetObserver;

class HorizontalListView$2 extends DataSetObserver
{
  final HorizontalListView listView;

  HorizontalListView$2(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public void onChanged()
  {
    // Marks the data as changed and re-arms the low-data notice, so it can fire again for the new
    // data.
    this.listView.mDataChanged = true;
    this.listView.mHasNotifiedRunningLowOnData = false;
    this.listView.unpressTouchedChild();
    this.listView.invalidate();
    this.listView.requestLayout();
  }

  public void onInvalidated()
  {
    this.listView.mHasNotifiedRunningLowOnData = false;
    this.listView.unpressTouchedChild();
    // Invalidated data clears the list's state before the layout is redone.
    this.listView.reset();
    this.listView.invalidate();
    this.listView.requestLayout();
  }
}
