/*
 * Turns pull gestures on the list into adapter loads. Pulling the header loads more hot data and
 * records PULL_DOWN, and pulling the footer refreshes and records PULL_UP. showLoadedState reads
 * refreshMode later to decide whether to jump to the top.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.ona.model.TimeLineRmdLoader;
import com.tencent.videopioneer.views.PullToRefreshBase2;

class HeaderRefreshListener implements PullToRefreshBase2.OnRefreshListener {
  final HotFragment fragment;

  HeaderRefreshListener(HotFragment hotfragment) {
    fragment = hotfragment;
  }

  @Override
  public void onHeaderRefresh() {
    fragment.adapter.loadMoreHotData();
    fragment.refreshMode = TimeLineRmdLoader.PULL_DOWN;
  }

  @Override
  public void onFooterRefresh() {
    fragment.adapter.refreshData();
    fragment.refreshMode = TimeLineRmdLoader.PULL_UP;
  }

  @Override
  public void onTipsAnimationStart() {
  }

  @Override
  public void onTipsAnimationFinish() {
  }
}
