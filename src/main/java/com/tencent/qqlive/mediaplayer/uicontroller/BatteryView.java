/*
 * Shows the battery charge as this image's drawable level, from 0 to 100, by listening for the
 * sticky battery broadcast while attached to a window and unregistering on detach.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.ImageView;

/**
 * The battery level in the controls' title bar: the image's level is the battery's charge, 0 to
 * 100, kept up to date while the view is attached.
 */
public class BatteryView extends ImageView {
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update(intent);
        }
    };

    public BatteryView(Context context) {
        super(context);
    }

    private void update(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras read as level 0 out of scale 100. The level is scaled to a percent, so 37
        // of 50 gives 74, and a scale of 0 or less gives 0.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        setImageLevel(scale > 0 ? level * 100 / scale : 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering for the sticky broadcast returns its last intent, so the level shows at once
        // instead of waiting for the next change.
        update(getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }
}
