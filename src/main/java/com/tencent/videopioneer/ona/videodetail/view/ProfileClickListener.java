/*
 * Opens the profile action for one person with the owning view's context, passing the actor id as
 * a string, then the actor name, then the face image URL.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

class ProfileClickListener implements View.OnClickListener {
    final SecondClassHorizontalImgView view;
    final PersonalInfo info;
    
    ProfileClickListener(SecondClassHorizontalImgView view, PersonalInfo info){
        this.view = view;
        this.info = info;
    }
    
    @Override
    public void onClick(View v) {
        JumpUrlUtils.startAction("profile", view.context, new String[]{"" + info.actorId, info.actorName, info.faceImageUrl});        
    }

}
