/*
 * Toggles the ad's sound on each click and flips the volume icon's selected state to match.
 */
package com.tencent.ads.view;

import android.view.View;

import com.tencent.ads.utility.SLog;

class VolumeClickListener implements View.OnClickListener
{
    private final AdView adView;

    VolumeClickListener(AdView adView)
    {
        this.adView = adView;
    }

    @Override
    public void onClick(View v)
    {
        SLog.v("onClick : " + adView.mCurrentVolume);

        adView.imgVolume.setSelected(!adView.imgVolume.isSelected());

        // Example: a volume of 60 becomes 0. The next click, with the volume at 0, restores
        // mLastUnmuteVolume.
        if (adView.mCurrentVolume > 0)
        {
            // 当前有声音，点击之后静音
            adView.setAdVolume(0);
        }
        else
        {
            // 当前是静音，点击之后开启声音
            adView.setAdVolume(adView.mLastUnmuteVolume);
        }
    }
}
