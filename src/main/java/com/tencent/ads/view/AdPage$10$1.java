package com.tencent.ads.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

class AdPage$10$1 implements Runnable {
    final AdPage$10 listener;
    private final ImageView val$imgView;
    private final Bitmap val$bitmap;

    AdPage$10$1(AdPage$10 listener, ImageView imageView, Bitmap bitmap) {
        this.listener = listener;
        this.val$imgView = imageView;
        this.val$bitmap = bitmap;
    }

    @Override
    public void run() {
        // Runs on the UI thread via post; clearing clickability stops further taps from reloading
        // this image.
        this.val$imgView.setClickable(false);
        this.listener.val$adPage.setAdImage(this.val$imgView, this.val$bitmap);
    }
}
