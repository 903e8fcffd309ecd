package com.tencent.ads.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.tencent.ads.service.AdImageRequest;

class AdPage$10 implements AdImageRequest.ImageLoadListener {
    final AdPage val$adPage;
    private final AdImageRequest val$load;
    private final ImageView val$imgView;

    AdPage$10(AdPage adPage, AdImageRequest adImageRequest, ImageView imageView) {
        this.val$adPage = adPage;
        this.val$load = adImageRequest;
        this.val$imgView = imageView;
    }

    @Override
    public void onReceived(Bitmap bitmap) {
        // A cancelled request or a null bitmap is dropped; otherwise the view update is posted to
        // run on the page's UI thread.
        if (!this.val$load.isCanceled() && bitmap != null) {
            this.val$adPage.post(new AdPage$10$1(this, this.val$imgView, bitmap));
        }
    }
}
