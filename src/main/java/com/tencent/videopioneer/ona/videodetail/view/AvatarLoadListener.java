/*
 * Drives the header avatar through one image load. While loading and on failure, userHeadView
 * shows a placeholder chosen by the VIP flag. On success, the bitmap becomes the avatar and a
 * blurred copy fills topImageView. SecondClassHeadView.loadAvatar creates one per load, and it
 * writes straight into the owner's package-visible image fields.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.util.GaussianBlur;

class AvatarLoadListener implements ImageLoadingListener {
    final SecondClassHeadView owner;
    final boolean isVip;
    
    AvatarLoadListener(SecondClassHeadView owner, boolean isVip){
        this.owner = owner;
        this.isVip = isVip;
    }
    
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (isVip) {
            owner.userHeadView.setImageResource(R.drawable.icon_v_touxiang);
        } else {
            owner.userHeadView.setImageResource(R.drawable.icon_xingqu_default);
        }
        // The top banner gets its default image only at start, so a failed load leaves that
        // default showing.
        owner.topImageView.setImageResource(R.drawable.img_profile_avatar_default);
        
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {        
        if (isVip) {
            owner.userHeadView.setImageResource(R.drawable.icon_v_touxiang);
        } else {
            owner.userHeadView.setImageResource(R.drawable.icon_xingqu_default);
        }   
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap leaves the placeholders set at start unchanged.
        if (null != loadedImage) {
            owner.userHeadView.setImageBitmap(loadedImage);
            GaussianBlur.blurAsync(owner.topImageView, loadedImage, 15);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {}

}
