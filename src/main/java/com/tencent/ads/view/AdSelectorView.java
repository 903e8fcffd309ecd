package com.tencent.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.utility.Utils2;

/**
 * Lets the user pick which ad to watch: a caption over one image (with its text) per ad. Starts
 * hidden; a tap on an ad tells the listener its index.
 */
public class AdSelectorView extends LinearLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView caption;
    private final LinearLayout options;
    private AdSelectorListener listener;
    private int duration;

    public AdSelectorView(Context context, int orientation) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        caption = new TextView(context);
        caption.setTextColor(Color.WHITE);
        caption.setTextSize(16);
        addView(caption);
        options = new LinearLayout(context);
        addView(options);
        onOrientationChanged(orientation);
        setVisibility(GONE);
    }

    public void setCaption(String text) {
        caption.setText(text);
    }

    /**
     * Seconds the user has to choose.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAdSelectorListener(AdSelectorListener listener) {
        this.listener = listener;
    }

    public void setAdItems(AdItem[] items) {
        options.removeAllViews();
        int size = (int) (96 * Utils2.density);
        for (int i = 0; i < items.length; i++) {
            final int index = i;
            LinearLayout option = new LinearLayout(getContext());
            option.setOrientation(VERTICAL);
            option.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(items[i].getSelectorImage());
            option.addView(image, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setTextColor(Color.WHITE);
            text.setText(items[i].getAdSelectorText());
            option.addView(text);
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdItemSelected(index);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (8 * Utils2.density), 0, (int) (8 * Utils2.density), 0);
            options.addView(option, params);
        }
    }

    /**
     * Options stand side by side in landscape (2) and one under another in portrait (1).
     */
    public void onOrientationChanged(int orientation) {
        options.setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);
    }

    public void postSetVisibility(final int visibility) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(visibility);
            }
        });
    }
}
