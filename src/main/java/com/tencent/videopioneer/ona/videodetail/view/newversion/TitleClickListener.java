/*
 * Click handler for TitleItemView: only when a title info is bound and its showRightView is true
 * does it send an Action with preReadType 281, plus that info's clickData, to the view's action
 * listener, if one is set.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class TitleClickListener
  implements View.OnClickListener
{
  final TitleItemView owner;

  TitleClickListener(TitleItemView view)
  {
    owner = view;
  }
  
  @Override
  public void onClick(View v)
  {
    if ((owner.titleInfo != null) && (owner.titleInfo.showRightView == true)) {
      Action action = new Action();
      action.preReadType = 281;
      if (owner.actionListener != null) {
        owner.actionListener.onViewActionClick(action, null, owner.titleInfo.clickData);
      }
    }
  }
}
