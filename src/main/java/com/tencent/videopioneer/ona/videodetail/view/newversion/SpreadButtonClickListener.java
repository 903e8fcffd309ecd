/*
 * Click handler for SpreadButtonView: builds an Action with preReadType 274 and reports it, with
 * the view's current expanded flag boxed as a Boolean, to the view's action listener; without a
 * listener the click does nothing.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class SpreadButtonClickListener
  implements View.OnClickListener
{
  final SpreadButtonView owner;

  SpreadButtonClickListener(SpreadButtonView view)
  {
    owner = view;
  }
  
  @Override
  public void onClick(View v)
  {
    Action action = new Action();
    action.preReadType = 274;
    if (owner.actionListener != null) {
      owner.actionListener.onViewActionClick(action, null, Boolean.valueOf(owner.expanded));
    }
  }
}
